/*
 * Holds the advertising overlay and the current game scene, and converts positions given in the
 * game's own window units into screen pixels. doOnCreate adds a full-screen RelativeLayout on top
 * of the base layout. setWindowSize records the game's logical width and height and resets the
 * scene to CLEAR. InitRectangles places a bottom rectangle holder inside the overlay. The four
 * layout helpers scale by WINDOW_WIDTH or WINDOW_HEIGHT, which start at 0 and are set only by
 * setWindowSize, so it has to be called before them.
 */
package jp.rensaro.Advertising;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import jp.rensaro.perfectassassin.UnityPlayerActivity;

public class SceneManager {

    private static final String TAG = "SceneManager";

    /**
     * Overlay created in doOnCreate and added to the base layout. InitRectangles adds to it, so it
     * is null until doOnCreate runs.
     */
    private static RelativeLayout fullLayout;
    /**
     * Game-side window size, in the same units as the margins and positions passed to the layout
     * helpers. Stays 0 until setWindowSize.
     */
    private static float WINDOW_WIDTH = 0.0f;
    private static float WINDOW_HEIGHT = 0.0f;
    private final int TEST = 0;
    private static RelativeLayout rectangleBottom;
    private static RelativeLayout rectangleCenter;
    private static RelativeLayout bannerBottom;

    /**
     * Raw scene code last passed to setScene, read directly by AdvertisingManager.doOnBackPressed.
     * It is 0, the SCENE_TITLE value, before any call.
     */
    public static int currentScene;

    public static void doOnCreate(Activity _activity, FrameLayout baseLayout) {
        Log.v(TAG, "onCreate");

        fullLayout = new RelativeLayout(_activity);
        RelativeLayout.LayoutParams fullParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullLayout.setLayoutParams(fullParams);
        fullLayout.setContentDescription("advertisingLayout");

        baseLayout.addView(fullLayout);

    }

    public static void setWindowSize(final Activity _act, float width, float height){
        Log.v(TAG, "setWindowSize " + width + "x" + height);
        WINDOW_WIDTH = width;
        WINDOW_HEIGHT = height;

        _act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                _act.getResources().getDisplayMetrics();
            }
        });

        // Resetting to CLEAR also overwrites currentScene, so the back key stops opening the exit
        // dialog until SELECT or LOAD is set again.
        setScene(_act, GameSceneCode.CLEAR.getValue());
    }

    public static void InitRectangles(Activity activity){
        // Ten window units above the bottom edge. With a 1920-unit height on a 1280-pixel display,
        // that is 10/1920*1280 = 6.67, truncated to 6 pixels.
        rectangleBottom = getDynamicRectangleEndAd(activity, 10);
        fullLayout.addView(rectangleBottom);
    }

    public static void setScene(final Activity _act, int sceneCode) {
        Log.v(TAG, "setScene:" + sceneCode);
        // Stored before branching, so the value is updated even for codes that match no named
        // scene. SCENE_ENDING_NEW and CLEAR, for example, take the final branch.
        currentScene = sceneCode;

        if (GameSceneCode.SCENE_TITLE.isEquals(sceneCode)) {

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } else if (GameSceneCode.SCENE_ENDING.isEquals(sceneCode)) {

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } else if (GameSceneCode.SCENE_INGAME.isEquals(sceneCode)) {

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } else if (GameSceneCode.SCENE_HELP.isEquals(sceneCode)){

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        }else if (GameSceneCode.SCENE_PAUSE.isEquals(sceneCode)){

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   
                }
            });

        } else if (GameSceneCode.SCENE_SELECT.isEquals(sceneCode)){

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                }
            });

        } else if (GameSceneCode.SCENE_LOAD.isEquals(sceneCode)){

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });

        } else {
            // Clear Scene

            _act.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                }
            });
        }
    }

    /**
     * Codes compared as plain ints against currentScene and setScene's argument. isEquals is the
     * same test as getValue() == code.
     */
    enum GameSceneCode {
        SCENE_TITLE(0),
        SCENE_SELECT(1),
        SCENE_LOAD(2),
        SCENE_INGAME(3),
        SCENE_ENDING(4),
        SCENE_HELP(1000),
        SCENE_PAUSE(10000),
        SCENE_ENDING_NEW(100000),
        CLEAR(999999);

        private final int value;

        private GameSceneCode(int value) {
            this.value = value;
        }

        int getValue(){
            return this.value;
        }

        boolean isEquals(int code){
            if(this.value == code)
            {
                return true;
            }
            return false;
        }
    }

    public static void doOnWindowFocusChanged(Activity _activity, boolean hasFocus) {
    }

    /**
     * Scales each margin from window units to pixels separately by width or height, then sizes the
     * inner layout to the space the margins leave. Example: a window 1080 wide on a 720-pixel
     * display, with left 108 and right 216, gives margins of 72 and 144 and a width of 720-72-144
     * = 504 pixels. The child goes into that inner layout, which sits in a new full-screen wrapper
     * that is returned, not added to the overlay.
     */
    protected static RelativeLayout createRectLayoutByMargins(Activity _activity, View child, int leftMarginOriginal, int topMarginOriginal, int rightMarginOriginal, int bottomMarginOriginal){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displaymetrics);

        // Only logs when the margins exceed the window size; the layout is still built.
        if(topMarginOriginal + bottomMarginOriginal > WINDOW_HEIGHT || leftMarginOriginal + rightMarginOriginal > WINDOW_WIDTH){
            Log.w(TAG, "Your layout is too small, probably will show unexpectedly");
        }

        int leftMargin = (int) (leftMarginOriginal / WINDOW_WIDTH * displaymetrics.widthPixels);
        int topMargin = (int) (topMarginOriginal / WINDOW_HEIGHT * displaymetrics.heightPixels);
        int rightMargin = (int) (rightMarginOriginal / WINDOW_WIDTH * displaymetrics.widthPixels);
        int bottomMargin = (int) (bottomMarginOriginal / WINDOW_HEIGHT * displaymetrics.heightPixels);

        int theWidth = displaymetrics.widthPixels - leftMargin - rightMargin;
        int theHeight = displaymetrics.heightPixels - topMargin - bottomMargin;

        //Init
        RelativeLayout fullLayout = new RelativeLayout(_activity);
        RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullLayout.setLayoutParams(fullLayoutParams);

        RelativeLayout margedLayout = new RelativeLayout(_activity);
        RelativeLayout.LayoutParams margedParams = new RelativeLayout.LayoutParams(theWidth, theHeight);
        margedParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        fullLayout.addView(margedLayout, margedParams);
        margedLayout.addView(child);

        return fullLayout;
    }

    /**
     * Takes a position plus a size in window units and turns them into four margins. Example: a
     * 1000x2000 window on a 500x1000 display, with x 100, y 200 and size 600x400, gives left 50,
     * top 100, right (1000-600-100)/1000*500 = 150 and bottom (2000-400-200)/2000*1000 = 700, so
     * the view is 300x200 pixels. The y coordinate is applied as the top margin.
     */
    protected static RelativeLayout createRectLayoutBySize(Activity _activity, View child, int leftBottomX, int leftBottomY, int theWidth, int theHeight){
        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displaymetrics);

        if(leftBottomX + theWidth > WINDOW_WIDTH || leftBottomY + theHeight > WINDOW_HEIGHT){
            Log.w(TAG, "Your layout is too big, out of bounds, probably will show unexpectedly");
        }

        int leftMargin = (int) (leftBottomX / WINDOW_WIDTH * displaymetrics.widthPixels);
        int topMargin = (int) (leftBottomY / WINDOW_HEIGHT * displaymetrics.heightPixels);
        int rightMargin = (int) ((WINDOW_WIDTH - theWidth - leftBottomX) / WINDOW_WIDTH * displaymetrics.widthPixels);
        int bottomMargin = (int) ((WINDOW_HEIGHT - theHeight - leftBottomY) / WINDOW_HEIGHT * displaymetrics.heightPixels);

        int viewWidth = displaymetrics.widthPixels - leftMargin - rightMargin;
        int viewHeight = displaymetrics.heightPixels - topMargin - bottomMargin;

        //Init
        RelativeLayout fullLayout = new RelativeLayout(_activity);
        RelativeLayout.LayoutParams fullLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullLayout.setLayoutParams(fullLayoutParams);

        RelativeLayout margedLayout = new RelativeLayout(_activity);
        RelativeLayout.LayoutParams margedParams = new RelativeLayout.LayoutParams(viewWidth, viewHeight);
        margedParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        fullLayout.addView(margedLayout, margedParams);
        margedLayout.addView(child);

        return fullLayout;
    }

    /**
     * Drops the alpha byte and prints the remaining 24 bits as six upper-case hex digits. For
     * example, 0xFF336699 becomes "#336699".
     */
    private static String colorToHex(int color) {
        return String.format("#%06X", (0xFFFFFF & color));
    }

    /**
     * Builds an empty, horizontally centred holder whose top margin is the scaled value. When the
     * configured rectangle type is "F" (any case), 480 pixels are subtracted. Example: 960 units
     * of a 1920-unit height on a 1280-pixel display is 640 pixels, so type F gets a top margin of
     * 160 and any other type 640.
     */
    protected static RelativeLayout getDynamicRectangleAd(Activity _activity, int bottomMarginOriginal)
    {

        String rectType = CheckSplSpfJson.getRectangleType();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displaymetrics);

        int bottomMargin = (int) (bottomMarginOriginal / WINDOW_HEIGHT * displaymetrics.heightPixels);

        //Init

        RelativeLayout.LayoutParams fullLayoutParams;
        RelativeLayout margedLayout = new RelativeLayout(_activity);

        if (rectType.equalsIgnoreCase("F")) {
            fullLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            fullLayoutParams.topMargin = bottomMargin - 480;
        } else {
            fullLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            fullLayoutParams.topMargin = bottomMargin;
        }
        margedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        margedLayout.setLayoutParams(fullLayoutParams);

        return margedLayout;
    }

    /**
     * Unlike getDynamicRectangleAd, this pins the holder to the parent's bottom edge and uses the
     * scaled value as a bottom margin. It then adds the view returned by
     * UnityPlayerActivity.showRectangle().
     */
    protected static RelativeLayout getDynamicRectangleEndAd(Activity _activity, int bottomMarginOriginal){

        CheckSplSpfJson.getRectangleEndType();

        DisplayMetrics displaymetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) _activity.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        display.getMetrics(displaymetrics);

        int bottomMargin = (int) (bottomMarginOriginal / WINDOW_HEIGHT * displaymetrics.heightPixels);

        //Init

        RelativeLayout.LayoutParams fullLayoutParams;
        RelativeLayout margedLayout = new RelativeLayout(_activity);

        fullLayoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        fullLayoutParams.bottomMargin = bottomMargin;
        fullLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        margedLayout.setGravity(Gravity.CENTER_HORIZONTAL);
        margedLayout.setLayoutParams(fullLayoutParams);

        margedLayout.addView(UnityPlayerActivity.showRectangle());

        return margedLayout;
    }

    /**
     * True only when an active network exists and its type is Wi-Fi or mobile. No active network,
     * or another type such as Ethernet, gives false.
     */
    private static boolean isOnline(Activity _activity) {
        ConnectivityManager cm =
                (ConnectivityManager) _activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();

        if (netInfo != null) {
            int nType = netInfo.getType();
            if (nType == ConnectivityManager.TYPE_WIFI || nType == ConnectivityManager.TYPE_MOBILE) {
                Log.d("myTag", "NetworkInfo:" + netInfo.getTypeName());
                return true;
            }
        }
        return false;
    }
}
