/*
 * Hosts the game page in a web view and passes the activity's lifecycle on to the SDK and ad
 * layers. onCreate maps the web view's page-state messages to the progress bar and initialises
 * SdkBridge with JsBridge as its result callback. It then sends the ad manager its init and active
 * events and loads the game URL. Every later lifecycle callback and result goes to SdkBridge, and
 * resume and pause also go to the ad manager.
 */
package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.ProgressBar;

import com.client.X5client.X5WebView;
import com.client.bridge.JsBridge;
import com.sdk.thirdproject.R;
import com.teldenia.AdvertiseManager;

/** The game screen: the action newxiangwan that the splash starts. */
public class GameActivity extends Activity {
    private X5WebView webView;
    private ProgressBar loading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        loading = findViewById(R.id.loading);
        webView = findViewById(R.id.webview);
        // 0 页面开始加载, 1 加载完成, 2 加载出错
        webView.setMessageHandler(new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Only state 0 shows the bar; 1, 2 and any other value hide it, so a failed load
                // (2) leaves no spinner.
                loading.setVisibility(msg.what == 0 ? View.VISIBLE : View.GONE);
            }
        });
        // JsBridge implements GameCallback, so SDK results handed to it become javascript: calls
        // on the page.
        SdkBridge.getInstance().init(this, JsBridge.getInstance());
        // AdEventsTest expects advertiseInit, then active, then onResume, all after the
        // application-level init.
        AdvertiseManager.defaultManager(this).advertiseInit(this);
        AdvertiseManager.defaultManager(this).active(this);
        // StartTest expects no URL loaded right after launch, with the load coming later.
        webView.loadUrl(getString(R.string.game_url));
    }

    @Override
    protected void onStart() {
        super.onStart();
        SdkBridge.getInstance().onStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        SdkBridge.getInstance().onResume(this);
        AdvertiseManager.defaultManager(this).onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        SdkBridge.getInstance().onPause(this);
        AdvertiseManager.defaultManager(this).onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        SdkBridge.getInstance().onStop(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        SdkBridge.getInstance().onRestart(this);
    }

    @Override
    protected void onDestroy() {
        // Unlike the other callbacks, SdkBridge hears of destruction before super.onDestroy runs.
        SdkBridge.getInstance().onDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        SdkBridge.getInstance().onNewIntent(this, intent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        SdkBridge.getInstance().onConfigurationChanged(newConfig);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SdkBridge.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        SdkBridge.getInstance().onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
