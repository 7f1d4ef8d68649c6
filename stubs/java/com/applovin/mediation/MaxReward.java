package com.applovin.mediation;

/** Stand-in for the AppLovin MAX reward (handed to onUserRewarded). */
public final class MaxReward {
}
