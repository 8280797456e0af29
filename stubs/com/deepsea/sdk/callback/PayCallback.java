/* Stand-in for the deepsea game SDK (outside code that can't be had here); see README. */
package com.deepsea.sdk.callback;

public interface PayCallback {
    void onPaySuccess(int code, String msg);
    void onPayFailed(int code, String msg);
    void onPayError(String msg);
}
