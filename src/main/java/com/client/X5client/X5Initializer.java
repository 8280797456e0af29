/*
 * Prepares the X5 browser core for the whole app. It allows the core to download without Wi-Fi and
 * turns on the speedy class loader setting, both before initX5Environment starts. It passes the
 * application context, and the callback only logs whether the X5 core ended up in use.
 */
package com.client.X5client;

import android.app.Application;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

import java.util.HashMap;

public class X5Initializer {
    public X5Initializer(Application app) {
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean isX5Core) {
                Log.d("app", " onViewInitFinished is " + isX5Core);
            }

            @Override
            public void onCoreInitFinished() {
            }
        };

        //x5内核初始化接口
        QbSdk.setDownloadWithoutWifi(true);
        HashMap<String, Object> map = new HashMap<>();
        map.put("use_speedy_classloader", true);
        QbSdk.initTbsSettings(map);
        QbSdk.initX5Environment(app.getApplicationContext(), cb);
    }

}
