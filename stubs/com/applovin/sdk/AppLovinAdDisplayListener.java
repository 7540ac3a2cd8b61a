/* Stand-in for the AppLovin ad SDK (see AppLovinSdk): told when an ad is shown and when it closes. */
package com.applovin.sdk;

public interface AppLovinAdDisplayListener {
    void adDisplayed(AppLovinAd ad);

    void adHidden(AppLovinAd ad);
}
