/* Stand-in for the AppLovin ad SDK (see AppLovinSdk): an ad that was loaded. */
package com.applovin.sdk;

public interface AppLovinAd {
}
