/* Stand-in for the deepsea game SDK (outside code that can't be had here); see README. */
package com.deepsea.sdk.callback;

public interface InitCallback {
    void onInitSuccess(int code, String msg);
    void onInitFailed(int code, String msg);
    void onInitError(String msg);
}
