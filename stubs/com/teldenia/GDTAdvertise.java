/* Stand-in for the GDT ad SDK (ad services are not rebuilt): rhAdParam.cnf names it, and it logs
 * each event that it gets with what it got. See README. */
package com.teldenia;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

public class GDTAdvertise implements AdvertiseSdk {
    private static final String TAG = "GDTAdvertise";

    private void log(String event, Object target) {
        Log.d(TAG, event + " " + target.getClass().getName());
    }

    private void log(String event, PaymentInfo info) {
        Log.d(TAG, event + " name=" + info.name + " orderNo=" + info.orderNo);
    }

    @Override
    public void advertiseInitInApplication(Application app) {
        log("advertiseInitInApplication", app);
    }

    @Override
    public void advertiseInit(Activity activity) {
        log("advertiseInit", activity);
    }

    @Override
    public void login(Activity activity) {
        log("login", activity);
    }

    @Override
    public void active(Activity activity) {
        log("active", activity);
    }

    @Override
    public void registration(Activity activity) {
        log("registration", activity);
    }

    @Override
    public void callPayment(Activity activity, PaymentInfo paymentInfo) {
        log("callPayment", paymentInfo);
    }

    @Override
    public void paymentFinish(Activity activity, PaymentInfo paymentInfo) {
        log("paymentFinish", paymentInfo);
    }

    @Override
    public void onResume(Activity activity) {
        log("onResume", activity);
    }

    @Override
    public void onPause(Activity activity) {
        log("onPause", activity);
    }
}
