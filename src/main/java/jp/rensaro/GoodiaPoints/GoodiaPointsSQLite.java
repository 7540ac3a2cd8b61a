/*
 * Creates and opens the database that holds the point total. On first creation it makes the
 * goodiapoints table and seeds one row with key "goodiapoints" and value 0; the provider's query
 * and update then address that row by its key. onUpgrade only logs, so a version change leaves the
 * schema unchanged.
 */
package jp.rensaro.GoodiaPoints;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;
import android.util.Log;

public class GoodiaPointsSQLite extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "goodiapoints.db";	
	private static final int DATABASE_VERSION = 1;

	//スコアデータベース用のID
	public static final String TABLE_GOODIAPOINTS  	 	   = "goodiapoints";
	/**
	 * Used both as the table name and as the key value of the single row.
	 */
	public static final String KEY_GOODIAPOINTS = "goodiapoints"; //TABLE = goodiapoints (_id INT PRIMARY KEY , key TEXT, value INT)

	public static final String[]  		PROJECTION_GOODIAPOINTS = { GoodiaPointsColums.COL_VALUE };
	public static final String KEY_ID_GOODIAPOINTS = GoodiaPointsColums.COL_KEY;

	private static final String CREATE_TABLE_GOODIAPOINTS = "CREATE TABLE goodiapoints (_id INT PRIMARY KEY, key TEXT, value INT)";
	/**
	 * Nothing else inserts rows, so without this seed row updates match nothing and queries return
	 * no rows.
	 */
	private static final String INTIALIZE_GOODIAPOINTS = "INSERT INTO goodiapoints ( key,value)"
			+ " VALUES ('goodiapoints','0') ";
	public static final class GoodiaPointsColums implements BaseColumns {
		private GoodiaPointsColums() {
		}

		public static final String COL_KEY	    = "key";
		public static final String COL_VALUE = "value";
	}
	
	public GoodiaPointsSQLite(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
		Log.d("CONTENT_PROVIDER","GoodiaPointsSQLite()");
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Log.d("CONTENT_PROVIDER","onCreate()");
		db.execSQL(CREATE_TABLE_GOODIAPOINTS);
		db.execSQL(INTIALIZE_GOODIAPOINTS);
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		Log.d("CONTENT_PROVIDER","onUpgrade():"+oldVersion+":"+newVersion);
	}
}
