/*
 * Creates one video ad object in doOnCreate, keeps it in a static field and starts its preload,
 * whose outcome is only logged; nothing in this class shows the ad.
 */
package jp.rensaro.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdLoadListener;

/**
 * AppLovin's video (rewarded) ads: one is preloaded at start, once AppLovinHelper has started the SDK.
 */
public class MovieAdsHelper {

    private static final String TAG = "MovieAdsHelper";

    private static AppLovinIncentivizedInterstitial movieAd;

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");

        // A second doOnCreate replaces the stored object and starts a new preload.
        movieAd = AppLovinIncentivizedInterstitial.create(activity);
        movieAd.preload(new AppLovinAdLoadListener() {
            @Override
            public void adReceived(AppLovinAd ad) {
                Log.d(TAG, "video ad preloaded");
            }

            @Override
            public void failedToReceiveAd(int errorCode) {
                Log.d(TAG, "video ad failed to preload:" + errorCode);
            }
        });
    }
}
