/*
 * Bridges the game to the SDKEntry platform SDK and reports key events to AdvertiseManager. The
 * game calls init once with its activity and GameCallback, and it must come first, because the
 * sdk, act and callback fields are set only there and every other method uses them. Login, logout
 * and payment results return asynchronously and are forwarded to the GameCallback as a success
 * flag plus a string. Role reports and payment requests arrive as JSON strings and are unpacked
 * into the SDK's own parameter lists. The lifecycle methods just forward the host activity's
 * events to the SDK.
 */
package com.client;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.util.Log;
import android.widget.Toast;

import com.client.share.ImageCallback;
import com.client.share.ImageDownloader;
import com.client.share.ShareUtils;
import com.client.bridge.SdkConfig;
import com.deepsea.login.LoginResult;
import com.deepsea.sdk.SDKEntry;
import com.deepsea.sdk.callback.ExitCallback;
import com.deepsea.sdk.callback.InitCallback;
import com.deepsea.sdk.callback.LoginCallback;
import com.deepsea.sdk.callback.LogoutCallback;
import com.deepsea.sdk.callback.PayCallback;
import com.teldenia.AdvertiseManager;
import com.teldenia.PaymentInfo;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkBridge {
    /**
     * Single shared bridge, created on first use in getInstance and never replaced.
     */
    private static SdkBridge instance = null;
    private static String TAG = "SHLog";
    private GameCallback callback;			//游戏回调对象
    private SDKEntry sdk;
    private Activity act;
    private String uid;						//用户id

    public static SdkBridge getInstance() {
        // The class lock is taken on every call, so two threads calling at once cannot create two
        // bridges.
        synchronized (SdkBridge.class) {
            if (instance == null) {
                instance = new SdkBridge();
            }
        }
        return instance;
    }

    /**
     * Private so instances come only from getInstance.
     */
    private SdkBridge()
    {

    }

    /**
     * Must run before login, pay, uploadInfo, share, exit or any lifecycle forwarder, since those
     * read sdk, act and callback, which are null until set here.
     */
    public void init(final Activity activity, final GameCallback gameCallback)
    {
        Log.d(TAG,"sdk init");
        callback = gameCallback;
        this.act = activity;
        sdk = SDKEntry.getSdkInstance();

        // The trailing true sets landscape mode. A successful init is only logged; a failure or
        // error shows the SDK's message as a toast and is not reported to the game.
        sdk.initSdk(act, false, new InitCallback() {
                    @Override
                    public void onInitSuccess(int code, String msg) {
                        Log.d(TAG, "onInitSuccess :" +code+"String :"+msg);
                    }

                    @Override
                    public void onInitFailed(int code, String msg) {
                        Log.d(TAG, "onInitFailed :" +code+"String :"+msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onInitError(String msg) {
                        Log.d(TAG, "onInitError :" +msg);
                        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                    }
                }
        ,
        // 设置是否横屏
        true);

        // The logout listener is registered once here and carries every logout outcome, including
        // one started by logout(), to onSdkLogoutCallback with an empty message.
        sdk.sdkOnCreate(activity);
        sdk.setSDKLogoutListener(activity, new LogoutCallback() {
            @Override
            public void onLogoutSuccess() {
                gameCallback.onSdkLogoutCallback(true,"");
            }

            @Override
            public void onLogoutFailed() {
                gameCallback.onSdkLogoutCallback(false,"");
            }
        });
    }

    public void login()
    {
        Log.d(TAG,"sdk login");
        sdk.login(act, new LoginCallback() {

            @Override
            public void onLoginSuccess(int code, LoginResult result) {
                // Only code 0 counts as a login; any other code reaching onLoginSuccess produces
                // no game callback.
                if (code == 0) {
                    String token = result.getToken();
                    uid = result.getUid();

                    // The game receives a JSON string such as {"uid":"u1","token":"t1"}; uid is
                    // also kept in the field.
                    JSONObject info = new JSONObject();
                    try{
                        info.put("uid",uid);
                        info.put("token",token);
                    }catch (JSONException e)
                    {
                        e.printStackTrace();
                    }
                    // The shared loggedIn flag is set before the game is notified, so code
                    // reacting to the callback already sees it as true.
                    SdkConfig.loggedIn = true;
                    callback.onSdkLoginCallback(true,info.toString());
                    AdvertiseManager.defaultManager(act).login(act);
                }
            }
            @Override
            public void onLoginFailed(int code, String msg) {

            }

            @Override
            public void onLoginError(String msg) {

            }

        });
    }

    /**
     * The result does not come back here; it arrives through the listener set in init.
     */
    public void logout()
    {
        Log.d(TAG, "sdk logout");
        sdk.logOut();
    }

    /**
     * Parses a role report and forwards it with a numeric type code. A missing required key makes
     * getString or getInt throw, and the method then returns without uploading anything.
     */
    public void uploadInfo(String info)
    {
        int _type = 0;
        String serverId = null;
        String serverName = null;
        String roleName = null;
        String roleId = null;
        String roleLevel = null;
        String createTime = "";
        String diamond = "暂无此参数";
        String vipLevel = "暂无此参数";

        try {
            JSONObject result = new JSONObject(info);
            // Read with getInt, so a value that cannot be read as an int aborts the upload; for
            // example 12 becomes the string "12".
            serverId = result.getInt("serverId")+"";
            serverName = result.getString("serverName");
            roleName = result.getString("roleName");
            roleId = result.getString("roleId");
            roleLevel = result.getString("roleLevel");
            // Optional field: optString yields an empty string when the key is absent, so it never
            // aborts the upload.
            createTime = result.optString("createTime"); //创建角色时间
            diamond = result.getString("hasGold");
            vipLevel = result.getString("vipLevel");
            // An empty level is replaced by "1", so the SDK never receives a blank role level.
            roleLevel = roleLevel == null ? "" : roleLevel;
            if (null == roleLevel || roleLevel.equals("")) {
                roleLevel = "1";
            }

            // Maps the type text to SDK codes: SetRoleInfo gives 102, CreateRoleInfo gives 101,
            // RoleUpdateLevel gives 103. Any other text leaves 0 and is still uploaded.
            if (result.getString("type").equals("SetRoleInfo"))// 设置角色信息
            {
                _type = 102;
            } else if (result.getString("type").equals("CreateRoleInfo"))//角色创建
            {
                _type = 101;
                // Only role creation is reported to the ad manager as a registration.
                AdvertiseManager.defaultManager(act).registration(act);
            } else if (result.getString("type").equals("RoleUpdateLevel"))//角色升级
            {
                _type = 103;
            }
        }catch (JSONException e)
        {
            e.printStackTrace();
            return;
        }

        // Reached only when every required key parsed.
        sdk.uploadUserInfo(_type, act, roleId, roleName, roleLevel, serverId, serverName, diamond, vipLevel, createTime);
    }

    /**
     * Every key is read with optString, so a missing key becomes an empty string. If the text is
     * not valid JSON at all, the exception is only printed, every value stays null, and the
     * request still goes out.
     */
    public void pay(String jsonObj)
    {
        Log.d(TAG, "sdk pay"+jsonObj);

        String uname = null; 						// 用户id
        String role_id = null; 						// 角色ID
        String role_name = null; 					// 角色名称
        String role_level = null; 					// 角色等级
        String server_id = null; 					// 区服id
        String server_name = null; 					// 区服名称
        String game_no = null; 						// 游戏单号
        String order_desc = null; 					// 商品描述
        String order_name = null; 					// 商品名称
        String product_name = null; 				// 商品名称
        String pay_money = null; 					// 商品价格
        String ext = null;							// 扩展参数

        try {
            JSONObject result = new JSONObject(jsonObj);
            uname = result.optString("uid");
            role_id = result.optString("role_id");
            role_name = result.optString("role_name");
            role_level = result.optString("role_level");
            server_id = result.optString("server_id");
            server_name = result.optString("server_name");
            game_no = result.optString("game_no");
            order_desc = result.optString("order_desc");
            order_name = result.optString("order_name");
            product_name = result.optString("product_name");
            pay_money = result.optString("pay_money");
            ext = result.optString("ext");
        }catch (JSONException e)
        {
            e.printStackTrace();
        }

        HashMap<String, Object> params = new HashMap<String, Object>();
        // The same uid value is sent under both the uname and uid keys.
        params.put("uname", uname); 				// 用户名
        params.put("uid", uname); 					// 用户id
        params.put("role_id", role_id);				// 角色ID
        params.put("role_name", role_name); 		// 角色名称
        params.put("role_level", role_level); 		// 角色等级
        params.put("server_id", server_id);			// 区服id
        params.put("server_name", server_name); 	// 区服名称
        params.put("game_no", game_no);
        params.put("pay_money", pay_money); 		// 商品价格
        params.put("order_desc", order_desc); 		// 商品描述
        params.put("order_name", order_name); 		// 商品名称
        params.put("product_name", product_name); 	// 商品名称
        params.put("ext", ext);						// 扩展参数

        // One PaymentInfo, holding the product name and the game's order number, goes to the ad
        // manager when the order starts and again on success; it is final so the callback can
        // reach it.
        final PaymentInfo paymentInfo = new PaymentInfo();
        paymentInfo.name = product_name;
        paymentInfo.orderNo = game_no;
        AdvertiseManager.defaultManager(act).callPayment(act, paymentInfo);

        // Success reports true with the SDK message. Failure and error both report false, and only
        // success calls paymentFinish.
        sdk.pay(params, new PayCallback() {
            @Override
            public void onPaySuccess(int code, String msg) {
                Log.d(TAG, "onPaySuccess :code:" + code + "msg:" + msg);
                callback.onSdkPaymentCallback(true, msg);
                AdvertiseManager.defaultManager(act).paymentFinish(act, paymentInfo);
            }

            @Override
            public void onPayFailed(int code, String msg) {
                Log.d(TAG, "onPayFailed :" + msg);
                callback.onSdkPaymentCallback(false, msg);
            }

            @Override
            public void onPayError(String msg) {
                Log.d(TAG, "onPayError :" + msg);
                callback.onSdkPaymentCallback(false, msg);
            }

        }, act);
    }

    public void exit()
    {
        Log.d(TAG, "sdk exit");
        // The process is killed only when the SDK's exit dialog returns true; otherwise the game
        // keeps running.
        sdk.exitGame(act, new ExitCallback() {

            @Override
            public void onExit(boolean result) {
                if (result == true) {
                    System.exit(0);
                }
            }
        });
    }

    /**
     * Only imgUrl is kept from the JSON. If parsing fails it stays null and is still handed to the
     * downloader.
     */
    public void share(String jsonObj)
    {
        Log.d(TAG, "sdk share"+jsonObj);

        String imgUrl = null; //分享图标URL

        try {
            JSONObject result = new JSONObject(jsonObj);
            result.optString("title");
            result.optString("desc");
            result.optString("link");
            imgUrl = result.optString("imgUrl");
        }catch  (JSONException e)
        {
            e.printStackTrace();
        }

        Intent textIntent = new Intent();
        textIntent.setAction(Intent.ACTION_SEND);

        // The downloaded bitmap is saved to the gallery first, and the saved result is then shared
        // through ShareUtils.
        ImageDownloader downloader = new ImageDownloader(imgUrl, new ImageCallback() {

            @Override
            public void PostHandler(Bitmap bitmap) {
                ShareUtils.originalShareImage(act, ShareUtils.saveImageToGallery(bitmap));
            }
        });
        // The download runs on a new thread so the caller is not blocked by network access.
        new Thread(downloader).start();
    }



    /**
     * These forwarders use sdk without a null check, so the activity must call init before its
     * first lifecycle event reaches the bridge.
     */
    public void onResume(Activity activity)
    {
        sdk.sdkOnResume(activity);
    }

    public void onStop(Activity activity)
    {
        sdk.sdkOnStop(activity);
    }


    public void onStart(Activity activity)
    {
        sdk.sdkOnStart(activity);
    }

    public void onPause(Activity activity)
    {
        sdk.sdkOnPause(activity);
    }


    public void onRestart(Activity activity)
    {
        sdk.sdkOnRestart(activity);
    }


    public void onDestroy(Activity activity)
    {
        sdk.sdkOnDestroy(activity);
    }


    public void onNewIntent(Activity mainActivity, Intent intent) {
        sdk.sdkOnNewIntent(mainActivity, intent);
    }

    public void onConfigurationChanged(Configuration newConfig)
    {
        sdk.onConfigurationChanged(newConfig);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        sdk.handleResult(requestCode, resultCode, data);
    }

    public void onRequestPermissionsResult(Activity activity,int requestCode, String[] permissions, int[] grantResults) {

    }
}
