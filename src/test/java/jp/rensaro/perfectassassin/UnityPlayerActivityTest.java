/*
 * Robolectric tests of start-up and the back button, using one activity per test that setup drives
 * to the resumed, visible state. They check that the ad overlay sits directly in the game view,
 * that a Flurry session is logged at start and at stop with the resource key, and that back opens
 * an exit dialog only in scenes 1 and 2, titled in English or Japanese by locale.
 */
package jp.rensaro.perfectassassin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.View;

import com.unity3d.player.UnityPlayer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import jp.rensaro.Advertising.SceneManager;

@RunWith(RobolectricTestRunner.class)
public class UnityPlayerActivityTest {

    private final ActivityController<UnityPlayerActivity> controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
    private final UnityPlayerActivity activity = controller.get();

    @After
    public void restoreLocale() {
        // Locale.setDefault is process-wide, so without this reset the Japanese locale would carry
        // into later tests.
        Locale.setDefault(Locale.US);
    }

    @Test
    public void startShowsOverlayOnGameViewAndRunsAnalyticsSession() {
        ArrayList<View> overlays = new ArrayList<View>();
        activity.getWindow().getDecorView().findViewsWithText(overlays, "advertisingLayout", View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        assertEquals(1, overlays.size());
        assertTrue(overlays.get(0).getParent() instanceof UnityPlayer);

        String key = activity.getString(R.string.flurry_api_key);
        assertEquals("session started, key=" + key, lastFlurryLog());
        // Pausing then stopping must end the session with the same key.
        controller.pause().stop();
        assertEquals("session ended, key=" + key, lastFlurryLog());
    }

    @Test
    public void backOpensExitDialogOnlyInSelectAndLoadScenes() {
        // In scene 3, back does nothing: no dialog appears, and the activity keeps running.
        SceneManager.setScene(activity, 3);
        activity.onBackPressed();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertFalse(activity.isFinishing());

        SceneManager.setScene(activity, 2);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Exit Application", shadowOf(dialog).getTitle().toString());
        // The negative button only closes the dialog.
        click(dialog, AlertDialog.BUTTON_NEGATIVE);
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        SceneManager.setScene(activity, 1);
        activity.onBackPressed();
        // The positive button finishes the activity.
        click(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitDialogIsJapaneseUnderJapanLocale() {
        Locale.setDefault(Locale.JAPAN);
        SceneManager.setScene(activity, 1);
        activity.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // 終了 means exit.
        assertEquals("終了", shadowOf(dialog).getTitle().toString());
        click(dialog, AlertDialog.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Runs main-thread work queued by the click before the caller checks.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String lastFlurryLog() {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("FlurryAgent");
        // Fails if nothing was logged under FlurryAgent.
        return logs.get(logs.size() - 1).msg;
    }
}
