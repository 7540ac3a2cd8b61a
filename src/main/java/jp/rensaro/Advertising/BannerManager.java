/*
 * Supplies a new RelativeLayout tagged "bannerLayout" and a Japanese-language check. Its create,
 * pause and destroy hooks hold no logic, and AdvertisingManager calls only doOnPause.
 */
package jp.rensaro.Advertising;

import android.app.Activity;
import android.util.Log;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public class BannerManager {

    private static final String TAG = "BannerManager";

    public static void doOncreate(Activity activity, FrameLayout RootView) {
        Log.v(TAG, "doOnCreate()");
    }

    /**
     * Returns a fresh layout on each call, so callers own the instance they add to their
     * hierarchy.
     */
    public static RelativeLayout getView(Activity activity) {
        RelativeLayout bannerLayout = new RelativeLayout(activity);

        bannerLayout.setContentDescription("bannerLayout");
        RelativeLayout.LayoutParams relativeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        relativeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        relativeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);

        return bannerLayout;
    }

    /**
     * Checks only the language code of the resources' configuration locale, so ja_JP and any other
     * ja region both return true. This differs from the ja_JP equality used in
     * AdvertisingManager.showExitDialog.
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

    public static void doOnDestroy(Activity activity) {

    }

    public static void doOnPause(Activity activity) {

    }
}
