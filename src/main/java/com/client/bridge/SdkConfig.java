package com.client.bridge;

/**
 * Login flag shared process-wide; SdkJobsTest expects it true after login.
 */
public class SdkConfig {
    // 是否已登录
    public static boolean loggedIn = false;
}
