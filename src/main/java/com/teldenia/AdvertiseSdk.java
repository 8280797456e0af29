/*
 * Ad hooks: one for application start, then per-activity init, account, payment and pause/resume
 * events. AdEventsTest shows the order the game sends them in.
 */
package com.teldenia;

import android.app.Activity;
import android.app.Application;

/** An ad SDK that AdvertiseManager hands the game's events to. */
public interface AdvertiseSdk {
    void advertiseInitInApplication(Application app);

    void advertiseInit(Activity activity);

    void login(Activity activity);

    void active(Activity activity);

    void registration(Activity activity);

    void callPayment(Activity activity, PaymentInfo paymentInfo);

    void paymentFinish(Activity activity, PaymentInfo paymentInfo);

    void onResume(Activity activity);

    void onPause(Activity activity);
}
