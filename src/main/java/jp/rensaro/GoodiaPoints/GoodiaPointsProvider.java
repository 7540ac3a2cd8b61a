/*
 * Exposes one stored point total through a content provider whose authority is built from a fixed
 * app name. query returns the value column of the row whose key is "goodiapoints". update decodes
 * an incoming encoded value, clamps it to 0..9999 and writes it to that row. insert, delete and
 * getType change nothing and return null or 0, and any URI other than the goodiapoints path gives
 * null or 0.
 */
package jp.rensaro.GoodiaPoints;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;

public class GoodiaPointsProvider extends ContentProvider{
	
	private final String TAG = "GoodiaPointsProvider";

	private GoodiaPointsSQLite db = null;

	/**
	 * Must equal the appName that callers pass to GoodiaPointsUtils, because it forms the
	 * authority and is also the key the incoming value was encoded with.
	 */
	private static final String appName = "WigTyurun";
	private static final String authority = "jp.rensaro." + appName + ".GoodiaPoints.provider";
	private static final String uri = "content://" + authority + "/goodiapoints";

	public final static Uri CONTENT_URI = Uri.parse(uri);

	public final static String SELECTION  = null;
	public final static String []SELECTION_ARGS = null;
	public final static String SORT_ORDER = null;
	private static final UriMatcher  uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);
	private static final int GOODIAPOINT_ID  = 1;
	
    static {
    	uriMatcher.addURI(authority,"goodiapoints",GOODIAPOINT_ID );//map id
    }	

	public GoodiaPointsProvider(){
	
	}
	
	
	@Override
	public boolean onCreate() {
		Log.v(TAG, "onCreate");
		db = new GoodiaPointsSQLite(getContext());
		return true;
	}
	
	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		Log.v(TAG, "query()");
		Cursor ret = null;
		int uriid = uriMatcher.match(uri);
		SQLiteDatabase db_rw = null;
		
		switch(uriid){
			case GOODIAPOINT_ID:
				db_rw = db.getWritableDatabase();
				// The caller's projection, selection and sort order are ignored; the query always
				// selects the value column where key equals "goodiapoints".
				ret = db_rw.query(GoodiaPointsSQLite.TABLE_GOODIAPOINTS, GoodiaPointsSQLite.PROJECTION_GOODIAPOINTS, GoodiaPointsSQLite.KEY_ID_GOODIAPOINTS + "='"+GoodiaPointsSQLite.KEY_GOODIAPOINTS+"'", null, null, null, null);
				break;
			default: ret = null;
		}
		return ret;
		
	}
	
	
	@Override
	public String getType(Uri uri) {
		Log.v(TAG, "getType()");
		return null;
	}
	
	@Override
	public Uri insert(Uri uri, ContentValues values) {
		Log.v(TAG, "insert()");
		return null;
	}
	
	@Override
	public int update(Uri uri, ContentValues contentvalues, String s,
			String[] as) {
		Log.v(TAG, "update()");
		int ret = 0;
		// The value arrives encoded and is decoded with this provider's app name. A value that
		// does not decode to an integer makes parseInt throw before anything is written.
		int points = Integer.parseInt(GoodiaPointsCrypto.decode(appName, contentvalues.getAsString(GoodiaPointsSQLite.GoodiaPointsColums.COL_VALUE)));
		// For example, 12000 is stored as 9999 and -5 is stored as 0.
		points = limitedGoodiaPoints(points);

		ContentValues values = new ContentValues();
		values.put(GoodiaPointsSQLite.GoodiaPointsColums.COL_VALUE, points + "");

		int uriid = uriMatcher.match(uri);
		switch(uriid){
			case GOODIAPOINT_ID:
				SQLiteDatabase db_rw = db.getWritableDatabase();
				// Returns the number of rows updated, which is 1 when the seeded row exists.
				ret = db_rw.update(GoodiaPointsSQLite.TABLE_GOODIAPOINTS, values, GoodiaPointsSQLite.KEY_ID_GOODIAPOINTS + "='"+GoodiaPointsSQLite.KEY_GOODIAPOINTS+"'", null);
				break;
			default: ret = 0;	
		}
		
		return ret;
	}	
	
	@Override
	public int delete(Uri uri, String s, String[] as) {
		Log.v(TAG, "delete()");

		return 0;
	}
	
	private int limitedGoodiaPoints(int points) {
		if( points>= 9999) return 9999;
		if( points <= 0) return 0;
		return points;
	}
}
