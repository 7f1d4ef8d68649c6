package com.google.android.gms.ads.rewarded;

/** Stand-in for the Google Mobile Ads SDK's RewardItem (handed to the reward listener). */
public final class RewardItem {
}
