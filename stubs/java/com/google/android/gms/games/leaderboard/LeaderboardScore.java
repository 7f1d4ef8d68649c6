package com.google.android.gms.games.leaderboard;

/** Stand-in for Google Play Games services: one player's score on a leaderboard. */
public final class LeaderboardScore {
    private final long rank;
    private final long rawScore;
    private final String holderName;
    public final String holderId;

    public LeaderboardScore(long rank, long rawScore, String holderName, String holderId) {
        this.rank = rank;
        this.rawScore = rawScore;
        this.holderName = holderName;
        this.holderId = holderId;
    }

    public long getRank() {
        return rank;
    }

    public long getRawScore() {
        return rawScore;
    }

    public String getScoreHolderDisplayName() {
        return holderName;
    }
}
