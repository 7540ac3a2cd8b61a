/*
 * Connects native code to TwitterRewardHelper: each launchTwitter overload starts the tweet flow,
 * with or without an image path, and passes the final success flag to native tweetCompleted once
 * the player confirms the result dialog.
 */
package jp.rensaro.GameUtils.Rewards;

import android.app.Activity;

@SuppressWarnings("JniMissingFunction")
public class TwitterReward {

	private static native void   tweetCompleted(boolean result);
	
	public TwitterReward() {

	}

	public static void launchTwitter(final Activity activity,final String unitID) {
		TwitterRewardHelper.launchTwitter(activity, unitID, new TwitterRewardHelper.TwitterRewardListener () {
			
			@Override
			public void onTweet(boolean result) {
				tweetCompleted(result);
			}		
		});
	}

	public static void launchTwitter(final Activity activity,final String unitID, final String filePath) {
		TwitterRewardHelper.launchTwitter(activity, unitID, filePath, new TwitterRewardHelper.TwitterRewardListener () {
			
			@Override
			public void onTweet(boolean result) {
				tweetCompleted(result);
			}		
		});
	}
}
