/*
 * Keeps one AppLovin SDK instance and one MREC rectangle view in static fields, both set by
 * doOnCreate, which must run first; before it the getter returns null and the pause and resume
 * calls do nothing. showAd builds and shows an interstitial dialog on the UI thread and reports
 * back to the Unity object NativeManager through finishInterstitial.
 */
package jp.rensaro.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinInterstitialAd;
import com.applovin.adview.AppLovinInterstitialAdDialog;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinSdk;
import com.unity3d.player.UnityPlayer;

/**
 * AppLovin: the rectangle (MREC) ad and the interstitial.
 */
public class AppLovinHelper {

    private static final String TAG = "AppLovinHelper";

    private static AppLovinSdk sdk;
    private static AppLovinAdView rectangleAdView;

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        AppLovinSdk.initializeSdk(activity);
        sdk = AppLovinSdk.getInstance(activity);

        rectangleAdView = new AppLovinAdView(AppLovinAdSize.MREC, activity);
        // The view starts loading its first ad here, and getRectangleAdView later hands out this
        // same view.
        rectangleAdView.loadNextAd();
    }

    public static AppLovinAdView getRectangleAdView() {
        return rectangleAdView;
    }

    public static void doOnResume() {
        if (rectangleAdView != null) rectangleAdView.resume();
    }

    public static void doOnPause() {
        if (rectangleAdView != null) rectangleAdView.pause();
    }

    /**
     * The game waits for FinishInterstial, so it is sent when the ad closes, or at once when the
     * SDK has not been started and nothing can be shown.
     */
    public static void showAd(final Activity activity, int rate) {
        // The rate is only logged; nothing below depends on it.
        Log.d(TAG, "showAd:" + rate);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (sdk == null) {
                    finishInterstitial();
                    return;
                }
                // A new dialog on each call, tied to the activity passed to this call.
                AppLovinInterstitialAdDialog dialog = AppLovinInterstitialAd.create(sdk, activity);
                dialog.setAdDisplayListener(new AppLovinAdDisplayListener() {
                    @Override
                    public void adDisplayed(AppLovinAd ad) {
                        Log.d(TAG, "interstitial displayed");
                    }

                    @Override
                    public void adHidden(AppLovinAd ad) {
                        // Hiding, not display, sends the message, so the game continues only once
                        // the ad is closed.
                        finishInterstitial();
                    }
                });
                dialog.show();
            }
        });
    }

    private static void finishInterstitial() {
        UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
    }
}
