// Stand-in for the ad service's reward of a watched video.
package com.google.android.gms.ads.reward;

/**
 * No type or amount, unlike the SDK's reward.
 */
public interface RewardItem {
}
