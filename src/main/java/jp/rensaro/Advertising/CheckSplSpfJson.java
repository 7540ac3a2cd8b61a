/*
 * Reads the asset splspf.json into four static fields when load is called, and each getter just
 * returns its field; a missing file or bad JSON is logged and leaves the fields as they were.
 */
package jp.rensaro.Advertising;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

import java.io.InputStream;
import java.util.Scanner;

/**
 * The app's ad settings, read once at start from the JSON shipped in assets. Until then the
 * getters return empty strings and zero.
 */
public class CheckSplSpfJson {

    private static final String TAG = "CheckSplSpfJson";

    private static final String FILE_NAME = "splspf.json";

    private static String rectangleType = "";
    private static String rectangleEndType = "";
    private static int adSplashFrequency = 0;
    private static String splashTypeRank = "";

    public static void load(Context context) {
        try {
            InputStream in = context.getAssets().open(FILE_NAME);
            // The \\A delimiter matches only at the start of input, so next() returns the whole
            // file as one token; an empty file throws NoSuchElementException, which is caught
            // below.
            JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
            in.close();

            // optString and optInt give an empty string or 0 for a missing key, so absent keys
            // load as those defaults.
            rectangleType = json.optString("rectangleType");
            rectangleEndType = json.optString("rectangleEndType");
            adSplashFrequency = json.optInt("adSplashFrequency");
            splashTypeRank = json.optString("splashTypeRank");
        } catch (Exception e) {
            Log.w(TAG, "Could not read " + FILE_NAME, e);
        }
    }

    public static String getRectangleType() {
        return rectangleType;
    }

    public static String getRectangleEndType() {
        return rectangleEndType;
    }

    public static int getAdSplashFrequency() {
        return adSplashFrequency;
    }

    public static String getSplashTypeRank() {
        return splashTypeRank;
    }
}
