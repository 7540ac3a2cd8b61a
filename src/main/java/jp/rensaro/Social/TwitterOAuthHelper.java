/*
 * Runs the twitter4j OAuth flow across two calls on one instance: get_AuthenticationURL stores a
 * request token and returns its login URL, and onActivityResult later trades the verifier for an
 * access token using that stored request token, so both calls must go to the same instance. The
 * access token pair is saved in private preferences and is set on the client before each post.
 */
package jp.rensaro.Social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.File;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import jp.rensaro.perfectassassin.R;
import twitter4j.StatusUpdate;
import twitter4j.Twitter;
import twitter4j.TwitterFactory;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;

/**
 * OAuth login and tweets through twitter4j. The access token is kept in SharedPreferences.
 * Android forbids the network on the UI thread, where the callers are, so each network call runs
 * on a worker thread that the call waits for.
 */
public class TwitterOAuthHelper {

    private static final String TAG = "TwitterOAuthHelper";

    /**
     * onActivityResult ignores any result whose request code differs from this value.
     */
    public final static int REQUEST_CODE_TWITTER = 1001;

    private static final String PREFERENCES = "TwitterOAuth";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_TOKEN_SECRET = "access_token_secret";

    private final Activity mActivity;
    private final Twitter mTwitter;
    private RequestToken mRequestToken;

    public TwitterOAuthHelper(Activity activity) {
        mActivity = activity;
        mTwitter = new TwitterFactory().getInstance();
        mTwitter.setOAuthConsumer(activity.getString(R.string.twitter_consumer_key),
                activity.getString(R.string.twitter_consumer_secret));
    }

    public boolean verify_logindata() {
        return getPreferences().getString(KEY_TOKEN, null) != null;
    }

    public String get_AuthenticationURL() throws Exception {
        // If the request fails, the exception reaches the caller and mRequestToken keeps its
        // earlier value.
        mRequestToken = onWorker(new Callable<RequestToken>() {
            public RequestToken call() throws Exception {
                return mTwitter.getOAuthRequestToken(mActivity.getString(R.string.twitter_callback_url));
            }
        });
        return mRequestToken.getAuthenticationURL();
    }

    public boolean Send_Tweet(final String tweet, final String filePath) {
        SharedPreferences prefs = getPreferences();
        // Set before every post, so a token saved by onActivityResult is used by the next call.
        mTwitter.setOAuthAccessToken(new AccessToken(prefs.getString(KEY_TOKEN, null), prefs.getString(KEY_TOKEN_SECRET, null)));
        try {
            onWorker(new Callable<Object>() {
                public Object call() throws Exception {
                    StatusUpdate update = new StatusUpdate(tweet);
                    if (filePath != null) update.media(new File(filePath));
                    return mTwitter.updateStatus(update);
                }
            });
            // Reached only if updateStatus returned; any failure in the worker comes back from
            // future.get as an ExecutionException and gives false.
            return true;
        } catch (Exception e) {
            Log.w(TAG, "Send_Tweet failed", e);
            return false;
        }
    }

    /**
     * The login page's result: the callback URL carries oauth_verifier, which gives the access
     * token. Then the tweet is sent.
     */
    public boolean onActivityResult(int reqcode, int rescode, Intent data, String tweet, String filePath) {
        // A cancel, another request code or a result without a URI returns false at once, with no
        // post and no change to the saved tokens.
        if (reqcode != REQUEST_CODE_TWITTER || rescode != Activity.RESULT_OK || data == null || data.getData() == null) {
            return false;
        }
        final String verifier = data.getData().getQueryParameter("oauth_verifier");
        try {
            AccessToken token = onWorker(new Callable<AccessToken>() {
                public AccessToken call() throws Exception {
                    return mTwitter.getOAuthAccessToken(mRequestToken, verifier);
                }
            });
            // Written only after the exchange has succeeded; apply updates the in-memory
            // preferences at once, so Send_Tweet below already reads the new token.
            getPreferences().edit()
                    .putString(KEY_TOKEN, token.getToken())
                    .putString(KEY_TOKEN_SECRET, token.getTokenSecret())
                    .apply();
        } catch (Exception e) {
            Log.w(TAG, "OAuth failed", e);
            return false;
        }
        return Send_Tweet(tweet, filePath);
    }

    private SharedPreferences getPreferences() {
        return mActivity.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * One new thread per call; get blocks the caller until the task ends and rethrows any failure
     * wrapped in an ExecutionException.
     */
    private static <T> T onWorker(Callable<T> task) throws Exception {
        FutureTask<T> future = new FutureTask<T>(task);
        new Thread(future).start();
        return future.get();
    }
}
