/*
 * Loads the splash and ad-frequency configuration when the Activity is created, then decides from
 * a rate value whether to show an AppLovin interstitial or report straight back to Unity. The rank
 * variant only logs configuration, and the back-key hook holds no logic.
 */
package jp.rensaro.Advertising;

import android.app.Activity;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.EventListener;

import jp.rensaro.Advertising.Providers.AppLovinHelper;

public class SplashAdManager {

    private static final String TAG = "SplashAdManager";

    public interface SplashAdListener extends EventListener {
        void onClose();
    }

    public static void doOnCreate(Activity activity) {
        CheckSplSpfJson.load(activity);
    }

    public static void showOptionalAd(Activity _activity, int rate){
        showOptionalAd(_activity, rate, null);
    }

    public static void showOptionalAd(Activity _activity, int rate, SplashAdListener listener){
        Log.d(TAG, "showOptionalAd:" + rate);
        Log.d(TAG, "adSplashFrequency:" + CheckSplSpfJson.getAdSplashFrequency());

        // Example: a rate of 2 or higher goes to AppLovinHelper.showAd with the same rate. A rate
        // of 1, 0 or a negative value sends FinishInterstial to the NativeManager object with an
        // empty argument, so the Unity side proceeds without an ad.
        if(rate >= 2){
            showApplovinOptionalAd(_activity, rate);
        } else {
            UnityPlayer.UnitySendMessage("NativeManager", "FinishInterstial", "");
        }
    }

    public static void showOptionalAdRank(Activity _activity, final SplashAdListener listener){
        Log.d(TAG, "showOptionalAdRank");
        Log.d(TAG, "splashTypeRankStr:" + CheckSplSpfJson.getSplashTypeRank());
    }

    public static void showApplovinOptionalAd(Activity _activity, int rate) {
        AppLovinHelper.showAd(_activity, rate);
    }

    /**
     * Same language-code test as BannerManager.isJapaneseLanguage, so any ja region counts as
     * Japanese.
     */
    public static boolean isJapaneseLanguage(Activity activity) {
        // 言語コード 　 → 　ja
        String language = activity.getResources().getConfiguration().locale.getLanguage();
        if(language.equals("ja")) {
            //日本語
            Log.d(TAG, "日本語");
            return true;
        } else {
            return false;
        }
    }

    public static void doOnBackPressed(Activity _activity)
    {

    }

}
