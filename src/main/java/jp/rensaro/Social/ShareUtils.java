/*
 * Builds tweet text from resources and the package name alone, with no network access or stored
 * state.
 */
package jp.rensaro.Social;

import android.app.Activity;

import jp.rensaro.perfectassassin.R;

public class ShareUtils {

    /**
     * メソッド説明:
     *   報酬ユニットのツイート文を作る
     *   unitNameと同じ名前の文字列リソースの後に、ストアのリンクとハッシュタグを付ける
     *   文字列リソースがない場合は、リンクとハッシュタグだけにする
     *
     * @param activity
     * @param unitName
     */
    public static String getTweetMessage(Activity activity, String unitName) {
        // Only spaces are removed, so an app name "A B" gives the hashtag #AB, while other
        // characters stay.
        String appName = activity.getResources().getString(R.string.app_name).replaceAll(" ", "");
        int id = activity.getResources().getIdentifier(unitName, "string", activity.getPackageName());
        String text = (id != 0) ? activity.getResources().getString(id) + "\n" : "";

        return text +
                "https://play.google.com/store/apps/details?id=" + activity.getPackageName() +
                "\n#" + appName;
    }
}
