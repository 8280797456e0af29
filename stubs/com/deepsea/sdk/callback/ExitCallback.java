/* Stand-in for the deepsea game SDK (outside code that can't be had here); see README. */
package com.deepsea.sdk.callback;

public interface ExitCallback {
    void onExit(boolean result);
}
