/*
 * Wraps a points string in Base64 text tagged with the app name, and unwraps it again. For
 * example, encode("abc", "12") encodes "abc###12", and decode with "abc" decodes that text and
 * removes "abc###", giving back "12".
 */
package jp.rensaro.GoodiaPoints;

import android.util.Base64;
import android.util.Log;

/**
 * GoodiaPointsのスコアをエンコード/デコードする為のユーティリティクラス
 *
 */
public class GoodiaPointsCrypto {

	private static final String TAG = "GoodiaPointsCrypto";

	private static final String TOKEN = "###";

	public static String encode(String appName, String points) {
		String str = Base64.encodeToString((appName+TOKEN+points).getBytes(), Base64.DEFAULT);
		Log.d(TAG,"Encoded key='"+appName+"' points='"+points+"' result='"+str+"'");
		return str;
	}

	public static String decode(String appName, String encodedPoints) {
		String decoded = new String(Base64.decode(encodedPoints.getBytes(), Base64.DEFAULT)); //iot###12345
		String str = decoded.replaceAll(appName+TOKEN, "");
		Log.d(TAG,"Decoded key='"+appName+"' encode='"+encodedPoints+"' result='"+str+"'");
		return str;
	}

}
