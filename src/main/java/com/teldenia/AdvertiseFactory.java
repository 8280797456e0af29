/*
 * Builds the ad SDK implementation named in an asset config file by reflection. The class must
 * have a no-argument constructor, which may be private, and must implement AdvertiseSdk. The
 * result is null when no name is configured or the class cannot be built.
 */
package com.teldenia;

import android.content.Context;

import com.deepsea.util.Utils;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

public class AdvertiseFactory {
    private static String TAG = "AdvertiseFactory";
    private static String PREFIX = "AdviseType-";
    private static AdvertiseType currentType = null;

    public enum AdvertiseType {
        GDT,            // 广点通
        TouTiao,        // 头条
    }

    public static AdvertiseSdk GetAdvertise(Context context) {
        // Uses rhAdParam.cnf as the default config file.
        return GetAdvertise(context, "rhAdParam.cnf");
    }

    public static AdvertiseSdk GetAdvertise(Context context, String cnfName) {
        AdvertiseSdk advertise = null;
        String adName = Utils.getParamCnfValuebyKey(context, cnfName, "NAME");
        // A missing or empty NAME entry means no ad SDK, and null is returned without any
        // reflection.
        if (adName == null || adName.equals("")) return null;
        try {
            Class<?> adClass = Class.forName(adName);
            Constructor<?> constructor = adClass.getDeclaredConstructor();
            // Lets a private no-argument constructor be used.
            constructor.setAccessible(true);
            advertise = (AdvertiseSdk) constructor.newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // Still null if any reflection step failed; those exceptions are only printed. A class
        // that does not implement AdvertiseSdk throws ClassCastException from the cast, and that
        // is not caught.
        return advertise;
    }

}
