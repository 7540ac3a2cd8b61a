/*
 * Makes a UnityPlayer the whole content view, then passes each lifecycle callback it overrides,
 * the back press and focus changes to AdvertisingManager, and activity results to the two reward
 * helpers. Going up, super runs before the manager; going down (pause, stop, destroy), the manager
 * runs first, while the activity is still in the state it is leaving.
 */
package jp.rensaro.perfectassassin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import jp.rensaro.Advertising.AdvertisingManager;
import jp.rensaro.Advertising.Providers.AppLovinHelper;
import jp.rensaro.GameUtils.Rewards.HintHelper;
import jp.rensaro.GameUtils.Rewards.TwitterRewardHelper;

/**
 * The app's start: shows the game view and hands the lifecycle to AdvertisingManager.
 */
public class UnityPlayerActivity extends Activity {

    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The game view has to exist before AdvertisingManager.doOnCreate, which is handed it.
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);

        AdvertisingManager.doOnCreate(this, mUnityPlayer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        AdvertisingManager.doOnStart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        AdvertisingManager.doOnResume(this);
    }

    @Override
    protected void onPause() {
        AdvertisingManager.doOnPause(this);
        super.onPause();
    }

    @Override
    protected void onStop() {
        AdvertisingManager.doOnStop(this);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        AdvertisingManager.doOnDestroy(this);
        super.onDestroy();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        AdvertisingManager.doOnRestart(this);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        AdvertisingManager.doOnWindowFocusChanged(this, hasFocus);
    }

    /**
     * AdvertisingManager decides on the exit dialog, so the default (finish) is not called.
     */
    @Override
    public void onBackPressed() {
        AdvertisingManager.doOnBackPressed(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both helpers receive every result, whatever the request code, in this order.
        TwitterRewardHelper.onActivityResult(requestCode, resultCode, data);
        HintHelper.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The rectangle ad view made by AppLovinHelper.doOnCreate.
     */
    public static View showRectangle() {
        // Static, so callers need no activity instance; it returns null until
        // AppLovinHelper.doOnCreate has run.
        return AppLovinHelper.getRectangleAdView();
    }
}
