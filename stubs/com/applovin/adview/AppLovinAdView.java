/* Stand-in for the AppLovin ad SDK (see AppLovinSdk): a banner-type ad, drawn as a solid placeholder. */
package com.applovin.adview;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.TextView;

import com.applovin.sdk.AppLovinAdSize;

public class AppLovinAdView extends TextView {

    private static final String TAG = "AppLovinAdView";

    public AppLovinAdView(AppLovinAdSize size, Context context) {
        super(context);
        float density = context.getResources().getDisplayMetrics().density;
        setLayoutParams(new LayoutParams((int) (size.getWidth() * density), (int) (size.getHeight() * density)));
        setBackgroundColor(Color.rgb(255, 193, 7));
        setTextColor(Color.BLACK);
        setGravity(Gravity.CENTER);
    }

    /**
     * Only logs and sets the text AD; the real view fetches an ad over the network.
     */
    public void loadNextAd() {
        Log.i(TAG, "loadNextAd");
        setText("AD");
    }

    public void pause() {
        Log.i(TAG, "pause");
    }

    public void resume() {
        Log.i(TAG, "resume");
    }
}
