package leaderboard;

import com.facebook.m.t.s.h_2;
import com.facebook.m.t.s.u_2;
import com.google.android.gms.games.AnnotatedData;
import com.google.android.gms.games.LeaderboardsClient;
import com.google.android.gms.games.leaderboard.LeaderboardScore;
import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.android.gms.tasks.Task;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Play Games leaderboard scores for the game (all-time, public): each load ends in h_2.nGcScRt
 * with the scores as a JSON array of {rank, score, name}, or "" when they can't be had.
 */
public final class LeaderboardManager {
    private static final LeaderboardManager instance = new LeaderboardManager();

    public static LeaderboardManager getInstance() {
        return instance;
    }

    public void loadTopScores(String leaderboardId) {
        load(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, false);
    }

    public void loadPlayerCenteredScores(String leaderboardId) {
        load(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME, LeaderboardVariant.COLLECTION_PUBLIC, true);
    }

    public void loadPlayerScore(String leaderboardId) {
        LeaderboardsClient client = client(leaderboardId);
        if (client != null) {
            client.loadCurrentPlayerLeaderboardScore(leaderboardId, LeaderboardVariant.TIME_SPAN_ALL_TIME,
                    LeaderboardVariant.COLLECTION_PUBLIC).addOnCompleteListener(task -> {
                JSONArray json = new JSONArray();
                // get() is null when the player has no score on this board. The answer is then
                // "[]", not "".
                LeaderboardScore score = task.isSuccessful() ? task.getResult().get() : null;
                if (score != null) {
                    json.put(toJson(score));
                }
                // Failure gives "" and success gives a JSON array, so the game can tell a failed
                // load from an empty one.
                h_2.nGcScRt(leaderboardId, task.isSuccessful() ? json.toString() : "");
            });
        }
    }

    /** Loads top or player-centred scores, as many as u_2's leaderboard size. */
    public void load(String leaderboardId, int timeSpan, int collection, boolean playerCentered) {
        LeaderboardsClient client = client(leaderboardId);
        if (client == null) {
            return;
        }
        // The size is read on every load, so a change in u_2 applies from the next call.
        int size = u_2.getInstance().size;
        Task<AnnotatedData<LeaderboardsClient.LeaderboardScores>> task = playerCentered
                ? client.loadPlayerCenteredScores(leaderboardId, timeSpan, collection, size)
                : client.loadTopScores(leaderboardId, timeSpan, collection, size);
        // Without an executor, Task listeners run on the main thread.
        task.addOnCompleteListener(done -> {
            if (!done.isSuccessful()) {
                h_2.nGcScRt(leaderboardId, "");
                return;
            }
            JSONArray json = new JSONArray();
            for (LeaderboardScore score : done.getResult().get().getScores()) {
                json.put(toJson(score));
            }
            h_2.nGcScRt(leaderboardId, json.toString());
        });
    }

    /** The client of the signed-in player; without an id or a player the game gets "". */
    private static LeaderboardsClient client(String leaderboardId) {
        // A null or empty id skips the client lookup entirely.
        LeaderboardsClient client = leaderboardId != null && !leaderboardId.isEmpty()
                ? h_2.getInstance().leaderboards() : null;
        // Every path without a client still answers the game with "", so it is never left waiting
        // for a callback.
        if (client == null) {
            h_2.nGcScRt(leaderboardId, "");
        }
        return client;
    }

    /**
     * rank and score are longs. name is the holder's display name.
     */
    private static JSONObject toJson(LeaderboardScore score) {
        JSONObject json = new JSONObject();
        try {
            json.put("rank", score.getRank()).put("score", score.getRawScore())
                    .put("name", score.getScoreHolderDisplayName());
        } catch (Exception e) {
            // put only fails on non-finite numbers
        }
        return json;
    }
}
