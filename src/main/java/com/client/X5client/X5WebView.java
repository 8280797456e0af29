/*
 * WebView that wires in the shared JsBridge, the X5 client classes and its page settings, and
 * checks a remote page before loading it. For remote URLs, loadUrl first probes the HTTP status on
 * a background thread. An ErrorHandler on the main thread then loads the page, probes again, or,
 * once retries run out, shows a dialog that restarts the hosting activity. The probe thread and
 * the handler share the url, reloadTimes, reloadOnError and errorMsg fields.
 */
package com.client.X5client;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Base64;
import android.util.Log;

import com.client.bridge.JsBridge;
import com.client.dialog.DialogUtils;
import com.sdk.thirdproject.R;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;

import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class X5WebView extends WebView {
    private JsBridge jsBridge;
    private Context mContext;

    private String url;
    // 错误信息提示
    private String errorMsg = "";
    /**
     * Retries left. Each failed probe that triggers another probe lowers it by one, and it is
     * reset to 3 when the user taps the dialog button.
     */
    private int reloadTimes = 3;
    /**
     * Delay in milliseconds before a probe result is handled on the main thread.
     */
    private long delayMillis = 1500;
    /**
     * Used as both the connect and the read timeout of the status probe.
     */
    private int timeoutMs = 4000;
    /**
     * While true, remote loads are probed first. It becomes false after the first good probe, so
     * later remote URLs load with no check.
     */
    private boolean reloadOnError = true;

    private ErrorHandler errorHandler;
    /**
     * Decoded in init and used as the name under which JsBridge is exposed to page scripts.
     */
    private String encodedInterfaceName = "ZHluYW1pY1NESw==";
    private X5ChromeClient chromeClient = null;
    private X5WebViewClient viewClient = null;

    public X5WebView(Context context) {
        super(context);
        init(context);
    }

    public X5WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        // The shared JsBridge is pointed at this view, so the view created last is the one the
        // bridge talks to.
        jsBridge = JsBridge.getInstance();
        jsBridge.setWebView(this);
        chromeClient = new X5ChromeClient();
        viewClient = new X5WebViewClient();
        this.setWebViewClient(viewClient);
        this.setWebChromeClient(chromeClient);

        WebSettings webSetting = this.getSettings();
        webSetting.setJavaScriptEnabled(true);
        // 设置js可以直接打开窗口，如window.open()
        webSetting.setJavaScriptCanOpenWindowsAutomatically(true);
        // 设置是否允许访问文件数据
        webSetting.setAllowFileAccess(true);
        // 设置布局样式
        webSetting.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 设置是否支持缩放
        webSetting.setSupportZoom(false);
        // 设置支持缩放控件
        webSetting.setBuiltInZoomControls(true);
        webSetting.setUseWideViewPort(true);
        // 设置是否支持多窗口
        webSetting.setSupportMultipleWindows(true);
        // 设置是否启用应用缓存
        webSetting.setAppCacheEnabled(true);
        // 设置是否启用地理定位
        webSetting.setGeolocationEnabled(true);
        // 设置应用缓存的最大容量
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE);
        webSetting.setDomStorageEnabled(true);
        webSetting.setDatabaseEnabled(true);
        webSetting.setPluginState(WebSettings.PluginState.ON_DEMAND);

        webSetting.setCacheMode(WebSettings.LOAD_DEFAULT);

        // Cache, database and geolocation data go in the app's private directories.
        webSetting.setAppCachePath(getContext().getDir("appcache", Context.MODE_PRIVATE).getPath());
        webSetting.setDatabasePath(getContext().getDir("databases", Context.MODE_PRIVATE).getPath());
        webSetting.setGeolocationDatabasePath(getContext().getDir("geolocation", Context.MODE_PRIVATE).getPath());

        this.addJavascriptInterface(jsBridge, decodeBase64(encodedInterfaceName));
    }

    public void setMessageHandler(Handler _messageHandler) {
        viewClient.setMessageHandler(_messageHandler);
    }

    @Override
    public void addJavascriptInterface(Object object, String name) {
        super.addJavascriptInterface(object, name);
    }

    @Override
    public void loadUrl(String url) {
        // 如果是js脚本不进行任何处理
        if (url.startsWith("javascript")) {
            super.loadUrl(url);
        } else if(url.startsWith("file:///")) {
            // 本地地址不做检查
            super.loadUrl(url);
        } else {
            if (reloadOnError) {
                // 在线地址进行异常检查
                checkStatus(url);
            } else {
                super.loadUrl(url);
            }
        }
    }

    /**
     * Skips the probe, so the handler can load a checked URL without calling checkStatus again.
     */
    void loadUrlDirect(String url) {
        super.loadUrl(url);
    }

    /**
     * The URL is stored in a shared field that the probe thread and the handler read later, so a
     * second call before the first finishes replaces the URL being checked.
     */
    public void checkStatus(String _url) {
        this.url = _url;
        new StatusChecker().start();
    }
    /**获取网络状态
     */
    private class StatusChecker extends Thread {
        @Override
        public void run() {
            // Stays 0 when the connection throws, for example on timeout or no network, and the
            // handler treats 0 as no connection.
            int statusCode = 0;
            Looper.prepare();
            try {
                HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                conn.setConnectTimeout(timeoutMs);
                conn.setReadTimeout(timeoutMs);
                statusCode = conn.getResponseCode();
                conn.disconnect();
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // 在主线程处理检查结果
            errorHandler = new ErrorHandler(Looper.getMainLooper());
            errorHandler.removeMessages(0);
            Message msg=new Message();
            msg.arg1=statusCode;
            // The status code travels in arg1, and handling waits delayMillis (1500 ms by
            // default).
            errorHandler.sendMessageDelayed(msg,delayMillis);
        }
    }

    /**异常提示处理
     */
    private class ErrorHandler extends Handler {
        public ErrorHandler(Looper looper){
            super(looper);
        }
        @Override
        public void handleMessage(Message msg){
            super.handleMessage(msg);
            // The view's context is cast to Activity, so this view must be created with an
            // Activity.
            Activity activity=(Activity)getContext();
            String yesMsg = activity.getString(R.string.error_dialog_button);
            String checkTitle = activity.getString(R.string.error_dialog_title);
            // 重置位空，不显示错误信息
            errorMsg = "";
            // Only 0 and 404 count as errors; any other code, such as 200 or 500, is treated as
            // reachable and loads the page. For example, 404 gives the page-not-found text
            // followed by "-code:404".
            if (msg.arg1 == 0) {
                errorMsg = errorMsg + activity.getText(R.string.error_no_connection);
            }
            if (msg.arg1 == 404) {
                errorMsg = activity.getText(R.string.error_page_not_found) +"-code:"+msg.arg1;
            }
            if (errorMsg.equals("")) {
                reloadOnError = false;
                // 网络正常并无错误信息执行正常加载
                loadUrlDirect(url);
            } else {
                // 未超过重载次数时重新检查
                if (reloadTimes > 0) {
                    reloadOnError = true;
                    checkStatus(url);
                    Log.e("SHLog","getStatusMsg:-code:"+msg.arg1+"-reloadErrorTime-"+reloadTimes);
                    reloadTimes--;
                } else {
                    // 超过重载次数时点击按钮将调用activity重启
                    DialogUtils.ShowAlertDialog(activity, checkTitle, errorMsg, yesMsg, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            reloadTimes = 3;
                            if (mContext != null) {
                                Activity activity = (Activity)mContext;
                                activity.finish();
                                Intent intent = activity.getIntent();
                                activity.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }
    /**base64解码
     * @param str 需要解密的编码串
     */
    public String decodeBase64(String str) {
        // Decodes NO_WRAP Base64 and reads the bytes as UTF-8. The result stays empty only if that
        // charset is unsupported.
        String decoded = "";
        try {
            decoded = new String(Base64.decode(str, Base64.NO_WRAP), "utf-8");
            Log.i("Tag","decode wrods = "+decoded);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return decoded;
    }
}
