package com.google.android.gms.games.leaderboard;

import java.util.Iterator;
import java.util.List;

/** Stand-in for Google Play Games services: a page of leaderboard scores. */
public final class LeaderboardScoreBuffer implements Iterable<LeaderboardScore> {
    private final List<LeaderboardScore> scores;

    public LeaderboardScoreBuffer(List<LeaderboardScore> scores) {
        this.scores = scores;
    }

    public int getCount() {
        return scores.size();
    }

    public LeaderboardScore get(int index) {
        return scores.get(index);
    }

    /**
     * Frees nothing in this stub.
     */
    public void release() {
    }

    @Override
    public Iterator<LeaderboardScore> iterator() {
        return scores.iterator();
    }
}
