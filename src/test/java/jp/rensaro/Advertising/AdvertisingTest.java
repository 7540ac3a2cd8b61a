/*
 * Robolectric tests of the ad layer on a full UnityPlayerActivity: before each test the window
 * size is set and AppLovin is started through AdvertisingManager. They check where the rectangle
 * ad sits, when the game is told an optional interstitial has ended, and the values read from the
 * shipped splspf.json. Game messages are counted from log lines under the tag Unity, so the checks
 * rely on UnityPlayer logging each UnitySendMessage in that exact form.
 */
package jp.rensaro.Advertising;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;

import jp.rensaro.perfectassassin.UnityPlayerActivity;

/** A 1080x1920 px screen, the game's own size, so that one game unit is one pixel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class AdvertisingTest {

    /**
     * A field initializer, so JUnit builds a new activity for each test method.
     */
    private final UnityPlayerActivity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

    @Before
    public void startAds() {
        SceneManager.setWindowSize(activity, 1080, 1920);
        AdvertisingManager.doOnCreateApplovin();
    }

    @Test
    public void rectangleAdIsPinnedToOverlayBottom() {
        ViewGroup overlay = (ViewGroup) find(activity.getWindow().getDecorView(), "advertisingLayout",
                View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // The overlay's first child holds the ad as its own first child, and that must be the very
        // object showRectangle returns.
        RelativeLayout holder = (RelativeLayout) overlay.getChildAt(0);
        assertSame(UnityPlayerActivity.showRectangle(), holder.getChildAt(0));

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.getLayoutParams();
        assertEquals(RelativeLayout.TRUE, params.getRules()[RelativeLayout.ALIGN_PARENT_BOTTOM]);
        assertEquals(10, params.bottomMargin);
    }

    @Test
    public void optionalAdTellsGameAtOnceForLowRateAndOnCloseOtherwise() {
        // Rate 1 messages the game at once and opens no dialog.
        SplashAdManager.showOptionalAd(activity, 1);
        assertEquals(1, finishInterstitialMessages());
        assertNull(ShadowDialog.getLatestDialog());

        // Rate 2 opens a dialog, and the count stays at 1 until it is closed.
        SplashAdManager.showOptionalAd(activity, 2);
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        assertEquals(1, finishInterstitialMessages());

        find(ad.getWindow().getDecorView(), "Close", View.FIND_VIEWS_WITH_TEXT).performClick();
        // Runs main-thread work queued by the click before the dialog and the count are checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ad.isShowing());
        assertEquals(2, finishInterstitialMessages());
    }

    @Test
    public void shippedSettingsAreReadAndPlaceTheRectangle() {
        assertEquals("F", CheckSplSpfJson.getRectangleType());
        assertEquals("E", CheckSplSpfJson.getRectangleEndType());
        assertEquals(3, CheckSplSpfJson.getAdSplashFrequency());
        assertEquals("applovin", CheckSplSpfJson.getSplashTypeRank());

        RelativeLayout rectangle = SceneManager.getDynamicRectangleAd(activity, 100);
        // Input 100 must give a topMargin of -380, which is 480 px less than the value passed.
        assertEquals(100 - 480, ((RelativeLayout.LayoutParams) rectangle.getLayoutParams()).topMargin);
    }

    /**
     * Exactly one match is required, so a duplicate or missing view fails here.
     */
    private static View find(View root, String text, int flags) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, flags);
        assertEquals(1, found.size());
        return found.get(0);
    }

    private static int finishInterstitialMessages() {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity")) {
            if (item.msg.equals("UnitySendMessage(NativeManager, FinishInterstial, )")) count++;
        }
        return count;
    }
}
