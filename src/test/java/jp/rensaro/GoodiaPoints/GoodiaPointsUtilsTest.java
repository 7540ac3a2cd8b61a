/*
 * Checks GoodiaPointsUtils storage per app name: int and numeric-string amounts are added, totals
 * stay between 0 and 9999, and an app without a provider reads 0 and keeps nothing.
 */
package jp.rensaro.GoodiaPoints;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import jp.rensaro.perfectassassin.UnityPlayerActivity;

@RunWith(RobolectricTestRunner.class)
public class GoodiaPointsUtilsTest {

    private static final String APP = "WigTyurun";

    private final Activity activity = Robolectric.setupActivity(UnityPlayerActivity.class);

    @Test
    public void pointsGoThroughProviderAndStayWithinLimits() {
        assertEquals(0, GoodiaPointsUtils.getGoodiaPoints(activity, APP));
        GoodiaPointsUtils.setGoodiaPoints(activity, APP, 120);
        GoodiaPointsUtils.addGoodiaPoints(activity, APP, "30");
        // 120 + 30 = 150, read back as the string "150".
        assertEquals("150", GoodiaPointsUtils.getGoodiaPointsAsString(activity, APP));

        // 150 + 20000 is capped at 9999, and then 9999 - 10000 stops at 0.
        GoodiaPointsUtils.addGoodiaPoints(activity, APP, 20000);
        assertEquals(9999, GoodiaPointsUtils.getGoodiaPoints(activity, APP));
        GoodiaPointsUtils.addGoodiaPoints(activity, APP, -10000);
        assertEquals(0, GoodiaPointsUtils.getGoodiaPoints(activity, APP));
    }

    @Test
    public void appWithoutProviderReadsZeroAndWritesNothing() {
        GoodiaPointsUtils.setGoodiaPoints(activity, APP, 77);
        // This write is dropped, and it leaves APP's 77 untouched.
        GoodiaPointsUtils.setGoodiaPoints(activity, "OtherGame", 500);
        assertEquals(0, GoodiaPointsUtils.getGoodiaPoints(activity, "OtherGame"));
        assertEquals(77, GoodiaPointsUtils.getGoodiaPoints(activity, APP));
    }
}
