package jp.rensaro.GoodiaPoints;

import android.content.ContentProviderClient;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

/**
 * GoodiaPointsをセットするためのユーティリティクラス
 *
 */

public class GoodiaPointsUtils {

	private static final String TAG = "GoodiaPointsUtils";

	/**
	 * メソッドの説明:
	 *   Goodiaポイントを加算する
	 *
	 * @param context
	 * @param incrPts
	 */
	public static void addGoodiaPoints(final Context context, final String appName, final int incrPts){
		// This reads and then writes. For example, with 9990 stored and incrPts 20, the value
		// 10010 is sent and the provider stores 9999. If the provider is absent, the read gives 0
		// and the write is skipped.
		int curPoints = getGoodiaPoints(context, appName);
		setGoodiaPoints(context, appName, curPoints+incrPts);
	}

	public static void addGoodiaPoints(final Context context, final String appName, final String strIncrPoints){
			// A non-numeric string makes parseInt throw NumberFormatException to the caller.
			int intPoints = Integer.parseInt(strIncrPoints);
			addGoodiaPoints(context, appName, intPoints);
	}

	/**
	 * メソッドの説明:
	 *  GoodiaPointsをセットする
	 *
	 * @param context
	 * @param points
	 */
	public static void setGoodiaPoints(final Context context, final String appName, final int points){
		String strPoints = Integer.toString(points);
		setGoodiaPoints(context, appName, strPoints);
	}


	public static void setGoodiaPoints(final Context context, final String appName, final String points){
		int c = 0;
		if(existsContentProvider(context, appName)) {
			try {
				ContentValues values = new ContentValues();
				values.put(GoodiaPointsSQLite.GoodiaPointsColums.COL_VALUE, GoodiaPointsCrypto.encode(appName, points));
				// The path segment is the key constant "goodiapoints", which is the only path the
				// provider matches.
				Uri updateUri = Uri.parse("content://jp.rensaro." + appName + ".GoodiaPoints.provider/" + GoodiaPointsSQLite.KEY_GOODIAPOINTS);
				c = context.getContentResolver().update(updateUri, values, null, null);
			} catch (Exception e) {
				e.printStackTrace();
				Log.d(TAG, "Provider Not Found");
			}
		}

		// c is the number of rows updated; any other value than 1, including a missing provider or
		// a caught exception, is logged as a failure.
		if (c == 1) Log.d(TAG, "setGoodiaPoints("+points+") OK");
		else Log.d(TAG, "setGoodiaPoints("+points+") FAILED");
	}


	/**
	 * メソッドの説明:
	 *   GoodiaPointsを取得する
	 *
	 * @param context
	 * @return points
	 */
	public static String getGoodiaPointsAsString(final Context context, final String appName) {
		int points = getGoodiaPoints(context, appName);
		return Integer.toString(points);
	}

	public static int getGoodiaPoints(final Context context, final String appName) {
		Cursor mCursor = null;
		int points = 0;

		if(existsContentProvider(context, appName)) {
			try {
				Uri queryUri = Uri.parse("content://jp.rensaro." + appName + ".GoodiaPoints.provider/" + GoodiaPointsSQLite.KEY_GOODIAPOINTS);
				mCursor = context.getContentResolver().query(
						queryUri,
						null,
						null,
						null,
						null);
			} catch (Exception e) {
				mCursor = null;
				e.printStackTrace();
			}

			// When rows exist, the loop keeps the value of the last row; with no cursor or no rows
			// the result stays 0.
			if (mCursor != null && mCursor.moveToFirst()) {
				int index = mCursor.getColumnIndex(GoodiaPointsSQLite.GoodiaPointsColums.COL_VALUE);
				do {
					points = mCursor.getInt(index);
				} while (mCursor.moveToNext());
				mCursor.close();
			}
		}

		Log.d(TAG, "GoodiaPoints="+points);
		return points;
	}

	public static boolean existsContentProvider(final Context context, final String appName) {
		try {
			// Acquiring a client and releasing it at once tests whether the authority resolves; a
			// null client or any exception counts as absent.
			ContentProviderClient cpClient = context.getContentResolver().acquireContentProviderClient("jp.rensaro." + appName + ".GoodiaPoints.provider");
			if (cpClient == null) {
				Log.d(TAG, "Content provider 'jp.rensaro." + appName + ".GoodiaPoints.provider' doesn't exist");
				return false;
			}
			cpClient.release();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

}
