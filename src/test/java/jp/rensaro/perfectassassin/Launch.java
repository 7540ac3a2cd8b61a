package jp.rensaro.perfectassassin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import jp.rensaro.Advertising.AdvertisingManager;
import jp.rensaro.Advertising.SceneManager;

/**
 * The app's start under Robolectric, not a test: mvn test -Dtest=Launch. Starts UnityPlayerActivity,
 * does what the game does first, and prints the Android log.
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {

    @Test
    public void launch() {
        // The log goes to the console while this runs.
        ShadowLog.stream = System.out;
        UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class)
                .create().start().resume().visible().get();
        // Same order as the AdvertisingTest setup: window size first, then doOnCreateApplovin.
        SceneManager.setWindowSize(activity, 1080, 1920);
        AdvertisingManager.doOnCreateApplovin();
        // Posted tasks are run so their logs print before the run ends.
        ShadowLooper.idleMainLooper();
    }
}
