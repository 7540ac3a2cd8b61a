/*
 * Robolectric tests of tweet rewards, from the game call through the login page to the posted
 * tweet. Each test starts TwitterStandIn, clears the static tweet helpers of both reward classes
 * and sets up a new activity, then reads posts back through twitter.tweets(). logIn plays the
 * user's part on the login activity.
 */
package jp.rensaro.GameUtils.Rewards;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import jp.rensaro.Social.ShareUtils;
import jp.rensaro.Social.TwitterOAuthLogInActivity;
import jp.rensaro.perfectassassin.R;
import jp.rensaro.perfectassassin.UnityPlayerActivity;
import standin.TwitterStandIn;

@RunWith(RobolectricTestRunner.class)
public class TweetRewardTest {

    /**
     * Used both as the reward unit and as a string resource name, which
     * tweetMessageIsUnitTextThenStoreLinkAndHashtag relies on existing.
     */
    private static final String UNIT = "tweet_reward_stage_clear";

    private TwitterStandIn twitter;
    private UnityPlayerActivity activity;
    /**
     * Boxed, so it stays null until the listener's onTweet is called.
     */
    private Boolean rewarded;

    private final TwitterRewardHelper.TwitterRewardListener listener = new TwitterRewardHelper.TwitterRewardListener() {
        @Override
        public void onTweet(boolean result) {
            rewarded = result;
        }
    };

    @Before
    public void setUp() throws Exception {
        twitter = TwitterStandIn.start();
        TwitterRewardHelper.tweet_hlp = null;
        HintHelper.tweet_hlp = null;
        activity = Robolectric.setupActivity(UnityPlayerActivity.class);
    }

    @Test
    public void firstTweetLogsInThenLaterTweetsPostAtOnceWithImage() throws Exception {
        TwitterRewardHelper.launchTwitter(activity, UNIT, listener);
        logIn(true);
        // Tweet完了 means tweet done; the listener must then have received true.
        assertEquals("Tweet完了", clickOk());
        assertEquals(Boolean.TRUE, rewarded);
        assertEquals(ShareUtils.getTweetMessage(activity, UNIT), lastTweet().text);

        File image = new File(activity.getCacheDir(), "shot.png");
        // Any bytes would do; the check below is only that these exact bytes arrive as the tweet's
        // media.
        byte[] bytes = {(byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff};
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(bytes);
        }
        TwitterReward.launchTwitter(activity, UNIT, image.getPath());
        // No login activity this time: the token saved by the first login is reused.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("Tweet完了", clickOk());
        assertArrayEquals(bytes, lastTweet().media);
    }

    @Test
    public void cancelledLoginFailsAndPostsNothing() throws Exception {
        // Counted first, so the check is that this flow adds no post.
        int before = twitter.tweets().size();
        TwitterRewardHelper.launchTwitter(activity, UNIT, listener);
        // Back on the login page gives RESULT_CANCELED, which must show Tweet失敗 (tweet failed) and
        // pass false to the listener.
        logIn(false);
        assertEquals("Tweet失敗", clickOk());
        assertEquals(Boolean.FALSE, rewarded);
        assertEquals(before, twitter.tweets().size());
    }

    @Test
    public void tweetMessageIsUnitTextThenStoreLinkAndHashtag() {
        String tail = "https://play.google.com/store/apps/details?id=jp.rensaro.perfectassassin\n#PerfectAssassin";
        assertEquals(activity.getString(R.string.tweet_reward_stage_clear) + "\n" + tail, ShareUtils.getTweetMessage(activity, UNIT));
        // An unknown unit gives the tail alone, with no leading newline.
        assertEquals(tail, ShareUtils.getTweetMessage(activity, "no_such_unit"));
    }

    @Test
    public void sharedHintTweetsForItsStage() throws Exception {
        HintHelper.showHintAlert(activity, null, 7);
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("ヒントをもらう？", shadowOf(ask).getTitle().toString());
        // Two items: 0 goes on to the login and a tweet, and 1 declines with no login and no post.
        assertEquals(2, shadowOf(ask).getItems().length);
        shadowOf(ask).clickOnItem(0);
        logIn(true);
        assertEquals("ヒントを獲得", clickOk());
        assertTrue(lastTweet().text.contains("PerfectAssassin ステージ7"));
    }

    @Test
    public void declinedHintPostsNothing() {
        int before = twitter.tweets().size();
        HintHelper.showHintAlert(activity, null, 7);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals(before, twitter.tweets().size());
    }

    /** Answers the login page as the WebView would, agreeing or going back, and hands on the result. */
    private void logIn(boolean agree) throws Exception {
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(TwitterOAuthLogInActivity.class.getName(), started.intent.getComponent().getClassName());
        TwitterOAuthLogInActivity login = Robolectric.buildActivity(TwitterOAuthLogInActivity.class, started.intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) login.findViewById(android.R.id.content)).getChildAt(0);
        String page = shadowOf(webView).getLastLoadedUrl();
        // The login page must be served on the local machine so the test can fetch it.
        assertTrue(page, page.startsWith("http://127.0.0.1:"));
        if (agree) {
            // Agreeing fetches the page without following redirects and hands its Location header
            // to the WebView client as if the page had navigated there.
            HttpURLConnection connection = (HttpURLConnection) new URL(page).openConnection();
            connection.setInstanceFollowRedirects(false);
            shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, connection.getHeaderField("Location"));
        } else {
            login.onBackPressed();
        }
        assertTrue(login.isFinishing());
        // Delivers the login result to the main activity as the system would, under the intent
        // that started the login.
        shadowOf(activity).receiveResult(started.intent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());
    }

    private static String clickOk() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the title of the clicked dialog, read after the click's queued work has run.
        return shadowOf(dialog).getTitle().toString();
    }

    private TwitterStandIn.Tweet lastTweet() {
        List<TwitterStandIn.Tweet> tweets = twitter.tweets();
        return tweets.get(tweets.size() - 1);
    }
}
