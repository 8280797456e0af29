/* Stand-in for the deepsea game SDK (outside code that can't be had here): sign-in and billing are
 * not rebuilt; it answers locally so that the app's own code runs. See README. */
package com.deepsea.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.util.Log;

import com.deepsea.login.LoginResult;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;

import java.util.HashMap;
import java.util.UUID;

public class SDKEntry {
    private static final String TAG = "SDKEntry";
    private static SDKEntry instance;
    private static boolean paid = false;
    private LogoutCallback logoutCallback;

    public static synchronized SDKEntry getSdkInstance() {
        if (instance == null) {
            instance = new SDKEntry();
        }
        return instance;
    }

    /** Billing is not rebuilt: pay answers unpaid unless a test's own call sets this. */
    public static void setPaidForTests(boolean value) {
        paid = value;
    }

    public void initSdk(Activity activity, boolean debug, InitCallback callback, boolean landscape) {
        callback.onInitSuccess(0, "init success");
    }

    public void setSDKLogoutListener(Activity activity, LogoutCallback callback) {
        logoutCallback = callback;
    }

    public void login(Activity activity, LoginCallback callback) {
        callback.onLoginSuccess(0, new LoginResult("u" + System.currentTimeMillis(), UUID.randomUUID().toString()));
    }

    public void logOut() {
        if (logoutCallback != null) {
            logoutCallback.onLogoutSuccess();
        }
    }

    public void uploadUserInfo(int type, Activity activity, String roleId, String roleName, String roleLevel,
                               String serverId, String serverName, String diamond, String vipLevel, String createTime) {
        Log.d(TAG, "uploadUserInfo type=" + type + " roleId=" + roleId + " roleName=" + roleName
                + " roleLevel=" + roleLevel + " serverId=" + serverId + " serverName=" + serverName
                + " diamond=" + diamond + " vipLevel=" + vipLevel + " createTime=" + createTime);
    }

    public void pay(HashMap<String, Object> params, PayCallback callback, Activity activity) {
        if (paid) {
            callback.onPaySuccess(0, "paid " + params.get("game_no"));
        } else {
            callback.onPayFailed(-1, "unpaid " + params.get("game_no"));
        }
    }

    public void exitGame(Activity activity, final ExitCallback callback) {
        new AlertDialog.Builder(activity)
                .setMessage("确定退出游戏？")
                .setPositiveButton("确定", (dialog, which) -> callback.onExit(true))
                .setNegativeButton("取消", (dialog, which) -> callback.onExit(false))
                .setCancelable(false)
                .show();
    }

    // Lifecycle and results: nothing to do in a stand-in.
    public void sdkOnCreate(Activity activity) {
    }

    public void sdkOnStart(Activity activity) {
    }

    public void sdkOnResume(Activity activity) {
    }

    public void sdkOnPause(Activity activity) {
    }

    public void sdkOnStop(Activity activity) {
    }

    public void sdkOnRestart(Activity activity) {
    }

    public void sdkOnDestroy(Activity activity) {
    }

    public void sdkOnNewIntent(Activity activity, Intent intent) {
    }

    public void onConfigurationChanged(Configuration newConfig) {
    }

    public void handleResult(int requestCode, int resultCode, Intent data) {
    }
}
