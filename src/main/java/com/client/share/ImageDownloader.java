/*
 * A Runnable for a background thread that fetches the URL, decodes the body into a Bitmap and
 * posts it to the main looper for the callback. Any failure is only logged, so the callback does
 * not run on error.
 */
package com.client.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Downloads the image at url and hands it to the callback on the main thread. */
public class ImageDownloader implements Runnable {
    private final String url;
    private final ImageCallback callback;

    public ImageDownloader(String url, ImageCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // An HTTP error status makes getInputStream throw, so a 404 ends in the catch;
            // SdkJobsTest expects no share then.
            try (InputStream in = conn.getInputStream()) {
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // decodeStream gives null for bytes that are not an image, and the callback is
                // skipped.
                if (bitmap != null) {
                    new Handler(Looper.getMainLooper()).post(() -> callback.PostHandler(bitmap));
                }
            } finally {
                // try-with-resources closes the stream first, then this finally disconnects.
                conn.disconnect();
            }
        } catch (Exception e) {
            Log.e("SHLog", "image download failed: " + url, e);
        }
    }
}
