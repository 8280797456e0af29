/*
 * A singleton that the page calls through @JavascriptInterface methods, which WebView runs off the
 * UI thread. Each method posts the matching SdkBridge call to the main looper. Going the other
 * way, the GameCallback methods build a javascript: URL and load it into the web view given by
 * setWebView. setWebView must be called before any result arrives, because callPage reads webView
 * when its task runs.
 */
package com.client.bridge;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.client.GameCallback;
import com.client.SdkBridge;
import com.client.X5client.X5WebView;

import org.json.JSONObject;

/**
 * The page's calls go to SdkBridge on the main thread; SDK results come back
 * to the page as javascript:fn(ok, "data").
 */
public class JsBridge implements GameCallback {
    private static JsBridge instance = null;
    private X5WebView webView;

    public static JsBridge getInstance() {
        // The class lock keeps lazy creation to one instance when page threads and the UI thread
        // race.
        synchronized (JsBridge.class) {
            if (instance == null) {
                instance = new JsBridge();
            }
        }
        return instance;
    }

    private JsBridge() {
    }

    public void setWebView(X5WebView webView) {
        this.webView = webView;
    }

    /**
     * A new Handler per call is fine, since all of them post to the same main queue in order.
     */
    private void runOnMain(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }

    @JavascriptInterface
    public void login() {
        runOnMain(() -> SdkBridge.getInstance().login());
    }

    @JavascriptInterface
    public void logout() {
        runOnMain(() -> SdkBridge.getInstance().logout());
    }

    @JavascriptInterface
    public void uploadInfo(final String info) {
        runOnMain(() -> SdkBridge.getInstance().uploadInfo(info));
    }

    @JavascriptInterface
    public void pay(final String jsonObj) {
        runOnMain(() -> SdkBridge.getInstance().pay(jsonObj));
    }

    @JavascriptInterface
    public void exit() {
        runOnMain(() -> SdkBridge.getInstance().exit());
    }

    @JavascriptInterface
    public void share(final String jsonObj) {
        runOnMain(() -> SdkBridge.getInstance().share(jsonObj));
    }

    private void callPage(String function, boolean ok, String data) {
        // For logout with ok=true and data "", this gives javascript:onSdkLogoutCallback(true,"");
        // quote escapes quotes and backslashes so data stays one string argument.
        final String js = "javascript:" + function + "(" + ok + "," + JSONObject.quote(data) + ")";
        runOnMain(() -> webView.loadUrl(js));
    }

    @Override
    public void onSdkLoginCallback(boolean ok, String data) {
        callPage("onSdkLoginCallback", ok, data);
    }

    @Override
    public void onSdkLogoutCallback(boolean ok, String data) {
        callPage("onSdkLogoutCallback", ok, data);
    }

    @Override
    public void onSdkPaymentCallback(boolean ok, String data) {
        callPage("onSdkPaymentCallback", ok, data);
    }
}
