/*
 * Posts a share tweet built from a unit name and reports the outcome to a listener after the
 * player confirms a result dialog. The four-argument launchTwitter stores the activity, optional
 * image path, message and listener in static fields. The private launchTwitter then either sends
 * the tweet at once when the helper's login is verified, or opens TwitterOAuthLogInActivity with
 * REQUEST_CODE_TWITTER. The host activity must pass that result to onActivityResult, which
 * completes the tweet from the stored fields. Both paths end in didTweet, whose OK button calls
 * the stored listener. Overloads given no listener report to native tweetCompleted.
 */
package jp.rensaro.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import java.util.EventListener;

import jp.rensaro.Social.ShareUtils;
import jp.rensaro.Social.TwitterOAuthHelper;
import jp.rensaro.Social.TwitterOAuthLogInActivity;

@SuppressWarnings("JniMissingFunction")
public class TwitterRewardHelper {

    private static final String TAG = "TwitterRewardHelper";

    private static Activity   mActivity = null;
    private static String     mFilePath = null;

    public final static int REQUEST_CODE_TWITTER = 1001;
    public static TwitterOAuthHelper tweet_hlp = null;
    public static String tweet = "";

    /**
     * Only one listener is held at a time; each launch replaces it, so overlapping launches report
     * to the most recent caller.
     */
    private static TwitterRewardListener listener = null;


    public interface TwitterRewardListener extends EventListener {
        void onTweet(boolean result);
    }

    /**
     * Kept private so that only launchTwitter can replace the listener.
     */
    private static void setTwitterRewardListener(TwitterRewardListener value) { listener = value; }
    public static TwitterRewardListener getTwitterRewardListener() { return listener; }


    public TwitterRewardHelper() {
    }

    //ツイート完了呼び出し
    protected static void didTweet(final boolean result){
        // The listener is looked up when OK is pressed, not when the dialog is built, so it
        // receives whichever listener is current at that moment. A null listener is skipped.
        AlertDialog.Builder  alert = new AlertDialog.Builder(mActivity);

        String title = (result)?"Tweet完了":"Tweet失敗";
        String message = (result)?"Tweetしました！":"Tweetに失敗しました...";

        alert.setTitle(title);
        alert.setMessage(message);
        alert.setCancelable(false);
        alert.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        TwitterRewardListener listener = getTwitterRewardListener();
                        if (listener!=null) listener.onTweet(result);
                    }
                });
        alert.show();
    }


    /**
     * No path and no listener: the tweet is text only, and the result goes to native
     * tweetCompleted.
     */
    public static void launchTwitter(Activity activity, String unitName) {
        launchTwitter(activity, unitName, null, new TwitterRewardListener() {
            @Override
            public void onTweet(boolean result) {
                tweetCompleted(result);
            }
        });
    }

    /**
     * Text-only tweet whose result goes to the caller's listener.
     */
    public static void launchTwitter(Activity activity, String unitName, TwitterRewardListener listener) {
        launchTwitter(activity, unitName, null, listener);
    }

    /**
     * Tweet with an image path whose result goes to native tweetCompleted.
     */
    public static void launchTwitter(Activity activity, String unitName, String filePath) {
        launchTwitter(activity, unitName, filePath, new TwitterRewardListener() {
            @Override
            public void onTweet(boolean result) {
                tweetCompleted(result);
            }
        });
    }

    /**
     * メソッド説明:
     *   Twitter起動/ツイートをするメソッド
     *   過去にOAuth認証済みのメソッドが呼ばれ、認証がされていた場合はそのままツイートする
     *   認証がされていない場合は、WEBページへ飛ばしてOAuth認証を行い、
     *   ツイートまで操作する
     *
     */
    public static void launchTwitter(Activity activity, String unitName, String filePath, TwitterRewardListener listener) {
        Log.d(TAG, "launchTwitter() ... ツイート");

        mActivity = activity;
        mFilePath = filePath;
        // The message comes from ShareUtils for the given unit name and is kept for the login
        // callback.
        tweet = ShareUtils.getTweetMessage(activity, unitName);
        setTwitterRewardListener(listener);
        launchTwitter();
    }

    private static void launchTwitter() {
        Log.d(TAG, "launchTwitter()");

        // Created lazily and reused; it is reset only by an exception below or by a finished login
        // callback.
        if( tweet_hlp == null ){
            tweet_hlp = new TwitterOAuthHelper(mActivity);
        }

        if( mActivity != null ){
            mActivity.runOnUiThread( new Runnable(){
                public void run( ){
                    try {
                        // An unverified login opens the login page and resumes in
                        // onActivityResult; a verified one sends the tweet now and shows the
                        // result dialog.
                        if (!tweet_hlp.verify_logindata()) {
                            Intent intent = new Intent(mActivity, TwitterOAuthLogInActivity.class);
                            intent.putExtra("URL", tweet_hlp.get_AuthenticationURL());
                            mActivity.startActivityForResult(intent, REQUEST_CODE_TWITTER);
                        } else {
                            boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);
                            didTweet(result);
                        }
                    } catch (Exception e) {
                        // Dropping the helper makes the next launch start with a fresh one; the
                        // failure is then shown through the result dialog.
                        tweet_hlp = null;
                        //Twitter起動失敗
                        didTweet(false);
                        e.printStackTrace();
                        Log.d(TAG, "Twitter起動失敗 Error");
                    }

                }
            });
        }
    }

    /**
     * メソッド説明:
     *   コールバックメソッド.
     *   TwitterOAuthが通った後に呼ばれる
     *
     * @param reqcode
     * @param rescode
     * @param data
     */
    public static void onActivityResult(int reqcode, int rescode, Intent data) {
        // With no helper there is no pending login, so the result is ignored.
        if (tweet_hlp == null) return;

        //tweet_hlpは使い捨てのインスタンスなので、使い終わったらnullをセットしておく
        if (!tweet_hlp.verify_logindata()) {
            // This runs only while the login is still unverified: the helper receives the result
            // data, posts the stored tweet and path, and is then discarded.
            boolean result = tweet_hlp.onActivityResult(reqcode, rescode, data, tweet, mFilePath);
            didTweet(result);
            tweet_hlp = null;
        }

    }




    //Native methods
    private static native void   tweetCompleted(boolean result);
}
