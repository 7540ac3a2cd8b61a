/*
 * Forwards the host Activity's lifecycle, back-key and focus callbacks to the scene, splash,
 * banner and ad-provider helpers, and shows a localized exit confirmation. doOnCreate builds the
 * ad overlay through SceneManager, loads the splash configuration, starts Flurry and keeps the
 * Activity in a static field. doOnCreateApplovin reads that field, so it must be called after
 * doOnCreate. The back key depends on SceneManager.currentScene, which the game sets through
 * SceneManager.setScene.
 */
package jp.rensaro.Advertising;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.FrameLayout;

import java.util.Locale;

import jp.rensaro.Advertising.Providers.AppLovinHelper;
import jp.rensaro.Advertising.Providers.FlurryHelper;
import jp.rensaro.Advertising.Providers.MovieAdsHelper;

public class AdvertisingManager {

    private static final String TAG = "GameAdvertising";

    /**
     * Set by doOnCreate and read only by doOnCreateApplovin, which takes no Activity argument of
     * its own.
     */
    private static Activity _activity;

    public static void doOnCreate(Activity activity, FrameLayout baseLayout){
        Log.v(TAG, "doOnCreate()");

        _activity = activity;

        // Must run before doOnCreateApplovin: it creates the overlay layout that InitRectangles
        // later attaches the bottom rectangle to.
        SceneManager.doOnCreate(activity, baseLayout);
        SplashAdManager.doOnCreate(activity);

        // 広告まわりの初期化
        FlurryHelper.doOnCreate(activity);
    }

    /**
     * Provider setup kept apart from doOnCreate. InitRectangles here uses the overlay built in
     * doOnCreate and scales its margin by the size passed to SceneManager.setWindowSize.
     */
    public static void doOnCreateApplovin() {
        AppLovinHelper.doOnCreate(_activity);
        MovieAdsHelper.doOnCreate(_activity);
        SceneManager.InitRectangles(_activity);
    }

    public static void doOnStart(Activity activity) {
        Log.v(TAG, "doOnStart()");
        FlurryHelper.doOnStart(activity);
    }

    public static void doOnResume(Activity activity) {
        Log.v(TAG, "doOnResume()");

        AppLovinHelper.doOnResume();
    }

    public static void doOnPause(Activity activity) {
        Log.v(TAG, "doOnPause()");
        BannerManager.doOnPause(activity);
        AppLovinHelper.doOnPause();
    }

    public static void doOnStop(Activity activity){
        Log.v(TAG, "doOnStop()");
        FlurryHelper.doOnStop(activity);
    }

    public static void doOnDestroy(Activity activity){
        Log.v(TAG, "doOnDestroy()");
    }

    public static void doOnRestart(Activity activity) {
        Log.v(TAG, "doOnRestart()");
    }

    /**
     * The exit dialog opens only when the current scene is SCENE_SELECT or SCENE_LOAD. Other scenes
     * ignore the back key here.
     */
    public static void doOnBackPressed(final Activity activity){
        Log.v(TAG, "doOnBackPressed()");

        if(SceneManager.currentScene == SceneManager.GameSceneCode.SCENE_SELECT.getValue() || SceneManager.currentScene == SceneManager.GameSceneCode.SCENE_LOAD.getValue())
        {
            showExitDialog(activity);
        }

    }

    public static void doOnWindowFocusChanged(Activity activity, boolean hasFocus) {
        SceneManager.doOnWindowFocusChanged(activity, hasFocus);
    }

    public static void showExitDialog(final Activity activity)
    {

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        // 言語判定
        if(Locale.getDefault().equals(Locale.JAPAN)){
            builder.setTitle("終了");
            builder.setMessage("アプリを終了しますか？");
            builder.setPositiveButton("はい", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Finishing the Activity is the only action taken; the negative button's empty
                    // listener just lets the dialog dismiss.
                    activity.finish();
                }
            });
            builder.setNegativeButton("いいえ", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        } else {
            builder.setTitle("Exit Application");
            builder.setMessage("Are you sure?");
            builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    activity.finish();
                }
            });
            builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                }
            });
        }
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
