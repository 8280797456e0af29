/* Stand-in for the deepsea game SDK (outside code that can't be had here); see README. */
package com.deepsea.util;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

public class Utils {
    /** The value of key in the key=value lines of the assets file; null where the file or key is missing. */
    public static String getParamCnfValuebyKey(Context context, String file, String key) {
        try (BufferedReader in = new BufferedReader(new InputStreamReader(
                context.getAssets().open(file), StandardCharsets.UTF_8))) {
            for (String line; (line = in.readLine()) != null; ) {
                int eq = line.indexOf('=');
                if (eq > 0 && line.substring(0, eq).trim().equals(key)) {
                    return line.substring(eq + 1).trim();
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }
}
