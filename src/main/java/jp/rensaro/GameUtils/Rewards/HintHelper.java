/*
 * Offers the player a hint in exchange for tweeting about the current stage, and reports the
 * outcome to native code through hintNormCompleted. showHintAlert stores the activity, image path
 * and stage in static fields, builds the tweet text, and shows a two-choice dialog. Choosing to
 * share calls launchTwitter, which either sends the tweet at once or opens
 * TwitterOAuthLogInActivity with REQUEST_CODE_TWITTER. In the login case the host activity must
 * pass its result to onActivityResult, which then sends the stored tweet. Both tweet paths end in
 * didNormCompleted, whose OK button passes the result to native code.
 */
package jp.rensaro.GameUtils.Rewards;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

import com.verizon.ads.edition.R;

import jp.rensaro.Social.TwitterOAuthHelper;
import jp.rensaro.Social.TwitterOAuthLogInActivity;

@SuppressWarnings("JniMissingFunction")
public class HintHelper {

    private static final String TAG = "HintHelper";

    /**
     * Static state shared by every method here; showHintAlert must run first so that
     * launchTwitter, onActivityResult and didNormCompleted find the activity, path and stage it
     * stored.
     */
    private static Activity   mActivity = null;
    private static String     mFilePath = null;
    private static int      mCurrentStage;

    /**
     * Request code used to start the login activity; the host activity's result is handed back
     * through onActivityResult.
     */
    public final static int REQUEST_CODE_TWITTER = 1001;
    /**
     * Created lazily in launchTwitter and set back to null only after onActivityResult finishes a
     * login-based tweet, so an already verified helper is reused.
     */
    public static TwitterOAuthHelper tweet_hlp = null;
    /**
     * Built by showHintAlert and read again by the login callback, since the locals of the
     * original call are gone by the time the login finishes.
     */
    public static String tweet = "";


    //Native methods
    private static native void   hintNormCompleted(boolean success);


    public HintHelper() {
    }

    /**
     * メソッド説明:
     *   ヒントをリクエストするダイアログを表示する
     *   選択肢は下記の2つ
     *
     *   1.シェアしてヒントをもらう
     *   2.いらない
     *
     * @param activity
     * @param filePath
     * @param stage
     */
    public static void showHintAlert(Activity activity, String filePath, int stage) {
        Log.d(TAG, "showHintAlert()");

        mActivity = activity;
        mFilePath = filePath;
        mCurrentStage = stage;

        // Spaces are stripped so the app name also works as a hashtag; for example an app name of
        // "Foo Bar" becomes "FooBar" and the tag "#FooBar".
        String appName = mActivity.getResources().getString(R.string.app_name).replaceAll(" ","");
        // The text names the app and the stage, and adds a store link built from this app's
        // package name.
        tweet = "だれか、この問題教えて！！！" +
                "\nAndroidゲーム 「" + appName + " ステージ"+mCurrentStage+"」"+
                "\nhttps://play.google.com/store/apps/details?id=" + mActivity.getPackageName() +
                "\n#" + appName + " #SampleGames";

        if(mActivity != null) {
            // The dialog is built and shown inside a runnable posted to the UI thread.
            mActivity.runOnUiThread(new Runnable() {
                public void run() {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    builder.setTitle( "ヒントをもらう？" );

                    String[] items = new String[] {
                            "シェアしてヒントをもらう",
                            "いらない" };

                    builder.setItems(items, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // which is the index into items: 0 starts the tweet flow, and 1
                                // reports false to native code at once, with no result dialog.
                                switch (which) {
                                    case 0:
                                        launchTwitter();
                                        break;
                                    case 1:
                                        hintNormCompleted(false);
                                        break;
                                }
                            }
                        });
                        // Neither the back key nor a touch outside dismisses the dialog, so the
                        // player must pick one of the two items.
                        builder.setCancelable(false);
                        AlertDialog dlg = builder.create();
                        dlg.setCanceledOnTouchOutside(false);
                        dlg.show();
                }
            });
        }
    }

    private static void onTriggerVideo() {
        Log.d(TAG, "onTriggerVideo()");
    }

    /**
     * メソッド説明:
     *   Twitter起動/ツイートをするメソッド
     *   過去にOAuth認証済みのメソッドが呼ばれ、認証がされていた場合はそのままツイートする
     *   認証がされていない場合は、WEBページへ飛ばしてOAuth認証を行い、
     *   ツイートまで操作する
     *
     */
    private static void launchTwitter() {
        Log.d(TAG, "launchTwitter()");

        // Reusing the helper lets a login that is already verified skip the web login page.
        if( tweet_hlp == null ){
            tweet_hlp = new TwitterOAuthHelper(mActivity);
        }

        if( mActivity != null ){
            mActivity.runOnUiThread( new Runnable(){
                public void run( ){
                    try {
                        // With a verified login the tweet is sent on the spot and the result
                        // dialog is shown; otherwise the login page opens and the flow resumes in
                        // onActivityResult. Any exception here ends as a failed hint.
                        if (tweet_hlp.verify_logindata()) {
                            boolean result = tweet_hlp.Send_Tweet(tweet, mFilePath);
                            didNormCompleted(result);
                        } else {
                            Intent intent = new Intent(mActivity, TwitterOAuthLogInActivity.class);
                            intent.putExtra("URL", tweet_hlp.get_AuthenticationURL());
                            mActivity.startActivityForResult(intent, REQUEST_CODE_TWITTER);
                        }
                    } catch (Exception e) {
                        //Twitter起動失敗
                        didNormCompleted(false);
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
        // With no helper, no login was started, so the result is ignored.
        if (tweet_hlp == null) return;

        //tweet_hlpは使い捨てのインスタンスなので、使い終わったらnullをセットしておく
        if (!tweet_hlp.verify_logindata()) {
            // This runs only while the login is still unverified: the helper receives the result
            // data, sends the stored tweet and path, and is then discarded so the next hint builds
            // a fresh one.
            boolean result = tweet_hlp.onActivityResult(reqcode, rescode, data, tweet, mFilePath);
            didNormCompleted(result);
            tweet_hlp = null;
        }

    }


    //ヒント獲得結果の表示
    public static void didNormCompleted(boolean result){
        // Native code is called only when OK is pressed: true after success, false after failure.
        // The dialog cannot be cancelled, so OK is the only way out.
        AlertDialog.Builder  alert = new AlertDialog.Builder(mActivity);

        if(result) {
            alert.setTitle("ヒントを獲得");
            alert.setMessage("ありがとうございます！\nヒントを表示します。\n\n※ステージの初期状態からスタートします");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    hintNormCompleted(true);
                }
            });
            alert.setCancelable(false);
        } else{
            alert.setTitle("ヒントの獲得に失敗");
            alert.setMessage("ヒントの獲得に失敗しました。");
            alert.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    hintNormCompleted(false);
                }
            });
            alert.setCancelable(false);
        }

        alert.show();
    }
}
