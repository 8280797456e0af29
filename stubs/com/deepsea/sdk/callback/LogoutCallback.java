/* Stand-in for the deepsea game SDK (outside code that can't be had here); see README. */
package com.deepsea.sdk.callback;

public interface LogoutCallback {
    void onLogoutSuccess();
    void onLogoutFailed();
}
