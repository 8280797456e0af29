/*
 * Passes page-load progress to an optional Handler as empty messages with what set to 0 for
 * started, 1 for finished and 2 for a load error. It keeps every navigation inside the same view
 * and cancels loading when a certificate error occurs.
 */
package com.client.X5client;

import android.graphics.Bitmap;
import android.os.Handler;
import android.util.Log;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class X5WebViewClient extends WebViewClient {
    private Handler messageHandler = null;

    public void setMessageHandler(Handler _messageHandler) {
        this.messageHandler = _messageHandler;
    }

    /**
     * Does nothing until setMessageHandler has supplied a handler.
     */
    private void sendStateMessage(int state) {
        if (null != messageHandler)
            messageHandler.sendEmptyMessage(state);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("SHLog","重定向"+url);
        view.loadUrl(url);
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        sendStateMessage(0);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Log.i("SHLog","网页加载完成1");
        super.onPageFinished(view, url);
        sendStateMessage(1);
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        sendStateMessage(2);
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // Cancelling stops the page from loading when the certificate is rejected.
        handler.cancel();// 证书错误时取消加载
    }

}
