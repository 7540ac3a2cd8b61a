/*
 * Stand-in for the Flurry analytics SDK, which can't be had here: nothing is sent anywhere. It keeps
 * the key it was started with and logs each session that opens and ends.
 */
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public class FlurryAgent {

    private static final String TAG = "FlurryAgent";

    private static String apiKey;

    public static void init(Context context, String key) {
        apiKey = key;
        Log.i(TAG, "init, key=" + key);
    }

    public static void onStartSession(Context context) {
        Log.i(TAG, "session started, key=" + apiKey);
    }

    public static void onEndSession(Context context) {
        Log.i(TAG, "session ended, key=" + apiKey);
    }
}
