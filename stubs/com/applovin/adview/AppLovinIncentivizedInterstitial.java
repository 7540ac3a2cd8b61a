/* Stand-in for the AppLovin ad SDK (see AppLovinSdk): video (rewarded) ads; preloading one only logs. */
package com.applovin.adview;

import android.content.Context;
import android.util.Log;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

public class AppLovinIncentivizedInterstitial {

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    /**
     * Succeeds at once; SDK fetches first.
     */
    public void preload(AppLovinAdLoadListener listener) {
        Log.i("AppLovinIncentivized", "preload: placeholder video ad");
        if (listener != null) listener.adReceived(new AppLovinAd() {
        });
    }
}
