package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for Google Play Games leaderboards. There is no server: scores are kept in memory, per
 * leaderboard the best score of each player, for all time spans and collections alike; the
 * leaderboard screens are plain intents.
 */
public final class LeaderboardsClient {
    private static final Map<String, Map<String, LeaderboardScore>> boards = new HashMap<>();
    private final GoogleSignInAccount player;

    LeaderboardsClient(GoogleSignInAccount player) {
        this.player = player;
    }

    public void submitScore(String leaderboardId, long score) {
        synchronized (boards) {
            Map<String, LeaderboardScore> board = boards.computeIfAbsent(leaderboardId, k -> new HashMap<>());
            LeaderboardScore best = board.get(player.getId());
            if (best == null || best.getRawScore() < score) {
                board.put(player.getId(), new LeaderboardScore(0, score, player.getDisplayName(), player.getId()));
            }
        }
    }

    public Task<Intent> getAllLeaderboardsIntent() {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARDS"));
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    /**
     * span and collection are ignored: every time span and collection sees the same all-time best
     * scores, unlike Play Games, which keeps daily, weekly and friends boards apart.
     */
    public Task<AnnotatedData<LeaderboardScores>> loadTopScores(String leaderboardId, int span, int collection,
            int maxResults) {
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(
                ranked.subList(0, Math.min(maxResults, ranked.size())))));
    }

    public Task<AnnotatedData<LeaderboardScores>> loadPlayerCenteredScores(String leaderboardId, int span,
            int collection, int maxResults) {
        List<LeaderboardScore> ranked = ranked(leaderboardId);
        int at = 0;
        for (LeaderboardScore s : ranked) {
            if (s.holderId.equals(player.getId())) {
                at = (int) s.getRank() - 1;
            }
        }
        int from = Math.max(0, Math.min(at - maxResults / 2, ranked.size() - maxResults));
        return Tasks.forResult(new AnnotatedData<>(new LeaderboardScores(
                ranked.subList(from, Math.min(from + maxResults, ranked.size())))));
    }

    public Task<AnnotatedData<LeaderboardScore>> loadCurrentPlayerLeaderboardScore(String leaderboardId, int span,
            int collection) {
        for (LeaderboardScore s : ranked(leaderboardId)) {
            if (s.holderId.equals(player.getId())) {
                return Tasks.forResult(new AnnotatedData<>(s));
            }
        }
        return Tasks.forResult(new AnnotatedData<>(null));
    }

    private static List<LeaderboardScore> ranked(String leaderboardId) {
        List<LeaderboardScore> list = new ArrayList<>();
        synchronized (boards) {
            list.addAll(boards.getOrDefault(leaderboardId, new HashMap<>()).values());
        }
        list.sort((a, b) -> Long.compare(b.getRawScore(), a.getRawScore()));
        List<LeaderboardScore> ranked = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            LeaderboardScore s = list.get(i);
            ranked.add(new LeaderboardScore(i + 1, s.getRawScore(), s.getScoreHolderDisplayName(), s.holderId));
        }
        return ranked;
    }

    public static final class LeaderboardScores {
        private final LeaderboardScoreBuffer scores;

        LeaderboardScores(List<LeaderboardScore> scores) {
            this.scores = new LeaderboardScoreBuffer(scores);
        }

        public LeaderboardScoreBuffer getScores() {
            return scores;
        }
    }
}
