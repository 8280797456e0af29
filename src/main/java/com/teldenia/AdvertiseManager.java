/*
 * Single entry point for ad-tracking events. It builds its AdvertiseSdk once through
 * AdvertiseFactory and forwards each call to it. When no implementation was configured or built,
 * every method quietly does nothing.
 */
package com.teldenia;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

public class AdvertiseManager {
    private static AdvertiseManager instance = null;
    /**
     * Null when the factory found no configured class or could not build one, which is why each
     * method checks it.
     */
    private AdvertiseSdk advertise = null;

    private AdvertiseManager(Context context){
        this.advertise = AdvertiseFactory.GetAdvertise(context);
    }

    /**
     * Only the context from the first call is used to build the instance; later contexts are
     * ignored.
     */
    public static AdvertiseManager defaultManager(Context context) {
        if (instance == null) {
            synchronized (AdvertiseManager.class) {
                if (instance == null) {
                    instance = new AdvertiseManager(context);
                }
            }
        }
        return instance;
    }

    public void advertiseInitInApplication(Application app){
        if (advertise != null) {
            advertise.advertiseInitInApplication(app);
        }
    }

    public void advertiseInit(Activity activity){
        if(advertise != null){
            advertise.advertiseInit(activity);
        }
    }

    public void login(Activity activity){
        if(advertise != null){
            advertise.login(activity);
        }
    }

    public void active(Activity activity){
        if(advertise != null){
            advertise.active(activity);
        }
    }

    public void registration(Activity activity){
        if(advertise != null){
            advertise.registration(activity);
        }
    }

    public void callPayment(Activity activity, PaymentInfo paymentInfo){
        if(advertise != null){
            advertise.callPayment(activity, paymentInfo);
        }
    }

    public void paymentFinish(Activity activity, PaymentInfo paymentInfo) {
        if(advertise != null){
            advertise.paymentFinish(activity, paymentInfo);
        }
    }

    public void onResume(Activity activity){
        if (advertise != null) {
            advertise.onResume(activity);
        }
    }

    public void onPause(Activity activity){
        if (advertise != null) {
            advertise.onPause(activity);
        }
    }
}
