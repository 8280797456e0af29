/* Stand-in for the deepsea game SDK (outside code that can't be had here); see README. */
package com.deepsea.sdk.callback;

import com.deepsea.login.LoginResult;

public interface LoginCallback {
    void onLoginSuccess(int code, LoginResult result);
    void onLoginFailed(int code, String msg);
    void onLoginError(String msg);
}
