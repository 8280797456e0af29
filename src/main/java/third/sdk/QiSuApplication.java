/*
 * Gives the ad manager its application-level init when the process starts, before any activity.
 */
package third.sdk;

import android.app.Application;

import com.teldenia.AdvertiseManager;

public class QiSuApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AdvertiseManager.defaultManager(this).advertiseInitInApplication(this);
    }
}
