/*
 * Takes a downloaded bitmap; ImageDownloader calls it on the main thread.
 */
package com.client.share;

import android.graphics.Bitmap;

public interface ImageCallback {
    void PostHandler(Bitmap bitmap);
}
