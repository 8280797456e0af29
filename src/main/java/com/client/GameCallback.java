package com.client;

/** SDK results handed back to the game page. */
public interface GameCallback {
    void onSdkLoginCallback(boolean ok, String data);

    void onSdkLogoutCallback(boolean ok, String data);

    void onSdkPaymentCallback(boolean ok, String data);
}
