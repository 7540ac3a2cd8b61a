/* Stand-in for the AppLovin ad SDK (see AppLovinSdk): told whether an ad loaded. */
package com.applovin.sdk;

public interface AppLovinAdLoadListener {
    void adReceived(AppLovinAd ad);

    void failedToReceiveAd(int errorCode);
}
