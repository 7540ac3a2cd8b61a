/*
 * Stand-in for the AppLovin ad SDK, which can't be had here: no ad network is reached, and every ad
 * is a solid placeholder that says "AD". Only the members that the app calls.
 */
package com.applovin.sdk;

import android.content.Context;
import android.util.Log;

public class AppLovinSdk {

    private static AppLovinSdk instance;

    /**
     * Only logs and makes the instance; the real SDK also starts its ad services.
     */
    public static void initializeSdk(Context context) {
        Log.i("AppLovinSdk", "initializeSdk");
        getInstance(context);
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) instance = new AppLovinSdk();
        return instance;
    }
}
