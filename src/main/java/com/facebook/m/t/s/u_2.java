package com.facebook.m.t.s;

import com.google.android.gms.games.leaderboard.LeaderboardVariant;
import com.google.firebase.firestore.FirebaseFirestore;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import leaderboard.LeaderboardManager;

/**
 * The game's leaderboards and online values. Leaderboards are Play Games ones (type is the time
 * span: 0 daily, 1 weekly, else all time), loaded through LeaderboardManager. Online values are
 * kept in Cloud Firestore under the signed-in player's id; they reach the game through
 * h_2.nOVsRt.
 */
public class u_2 {
    private static final u_2 instance = new u_2();
    /** How many scores a leaderboard load brings. */
    public int size = 25;

    public static u_2 getInstance() {
        return instance;
    }

    private static int timeSpan(int type) {
        // Any type other than 0 or 1, negatives included, loads the all-time span.
        return type == 0 || type == 1 ? type : LeaderboardVariant.TIME_SPAN_ALL_TIME;
    }

    public void gMJGLBd(String[] ids, int type) {
        for (String id : ids) {
            // One load per id, in array order; an empty array loads nothing.
            LeaderboardManager.getInstance().load(id, timeSpan(type), LeaderboardVariant.COLLECTION_PUBLIC, false);
        }
    }

    /** Friends' scores; what the extras are is not told by the code. */
    public void gMJFLBd(String[] ids, int type, String[] extras) {
        for (String id : ids) {
            LeaderboardManager.getInstance().load(id, timeSpan(type), LeaderboardVariant.COLLECTION_FRIENDS, false);
        }
    }

    /** The scores around the player's. */
    public void gMJLLBd(String[] ids, int type) {
        for (String id : ids) {
            LeaderboardManager.getInstance().load(id, timeSpan(type), LeaderboardVariant.COLLECTION_PUBLIC, true);
        }
    }

    public void sMJLBSs(int size) {
        // Zero or a negative size is ignored and the previous one kept.
        if (size > 0) {
            this.size = size;
        }
    }

    private static String playerId() {
        h_2 h = h_2.getInstance();
        // The Games account's id wins; otherwise the first non-empty of gGgUId and gFbUId.
        if (h.gamesAccount != null) {
            return h.gamesAccount.getId();
        }
        return !h.gGgUId().isEmpty() ? h.gGgUId() : h.gFbUId();
    }

    /** Sends these values (a JSON object) to the player's online values, merged with the others. */
    public static void sOVs(String values) {
        String player = playerId();
        // Nothing is read or written without a player id or with no values.
        if (player.isEmpty() || values == null || values.isEmpty()) {
            return;
        }
        // Only a successful read leads to a write; on a failed read nothing is stored.
        FirebaseFirestore.getInstance().collection("online_values").document(player).get()
                .addOnSuccessListener(doc -> {
                    // Stored fields are copied in first, so keys absent from values stay as they
                    // were and matching keys are overwritten.
                    Map<String, Object> all = new HashMap<>(doc.exists() ? doc.getData() : new HashMap<>());
                    try {
                        JSONObject json = new JSONObject(values);
                        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                            String key = keys.next();
                            // Every value is stored as its string form: 5 becomes "5", and a
                            // nested object becomes its JSON text.
                            all.put(key, json.get(key).toString());
                        }
                    } catch (Exception e) {
                        // Values that do not parse as a JSON object leave the stored document
                        // untouched.
                        return;
                    }
                    // set replaces the whole document, which is why the merged map holds every
                    // field.
                    FirebaseFirestore.getInstance().collection("online_values").document(player).set(all);
                });
    }

    /** The player's online values under these keys, to the game as a JSON object. */
    public void gOVs(String[] keys) {
        String player = playerId();
        // The game always gets an answer; with no player id it is an empty string.
        if (player.isEmpty()) {
            h_2.nOVsRt("");
            return;
        }
        FirebaseFirestore.getInstance().collection("online_values").document(player).get()
                .addOnCompleteListener(task -> {
                    JSONObject json = new JSONObject();
                    Map<String, Object> data = task.isSuccessful() && task.getResult().exists()
                            ? task.getResult().getData() : new HashMap<>();
                    for (String key : keys) {
                        try {
                            // Keys that are not stored are left out rather than sent as null.
                            if (data.containsKey(key)) {
                                json.put(key, data.get(key));
                            }
                        } catch (Exception e) {
                            // a null key is skipped
                        }
                    }
                    // A failed read sends an empty string, while a read that found nothing sends
                    // "{}".
                    h_2.nOVsRt(task.isSuccessful() ? json.toString() : "");
                });
    }
}
