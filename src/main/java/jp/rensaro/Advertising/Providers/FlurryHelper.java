/*
 * Passes three activity lifecycle steps to FlurryAgent; the key comes from the string resource
 * flurry_api_key, and doOnCreate has to run before the first doOnStart so the agent is set up
 * before a session opens.
 */
package jp.rensaro.Advertising.Providers;

import android.app.Activity;
import android.util.Log;

import com.flurry.android.FlurryAgent;

import jp.rensaro.perfectassassin.R;

/**
 * Flurry analytics: started with the app's key, one session from start to stop.
 */
public class FlurryHelper {

    private static final String TAG = "FlurryHelper";

    public static void doOnCreate(Activity activity) {
        Log.v(TAG, "doOnCreate()");
        FlurryAgent.init(activity, activity.getString(R.string.flurry_api_key));
    }

    public static void doOnStart(Activity activity) {
        FlurryAgent.onStartSession(activity);
    }

    public static void doOnStop(Activity activity) {
        FlurryAgent.onEndSession(activity);
    }
}
