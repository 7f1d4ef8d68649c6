package app.remote;

import json.JsonMap;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import util.TaskScheduler;

/**
 * Collects every document of a query into one JSON map and hands it to the bridge.
 */
public final class ConfigDocumentHandler implements OnSuccessListener<QuerySnapshot> {

    public final String key;
    public final String label;

    public ConfigDocumentHandler(String s, String s1) {
        this.key = s;
        this.label = s1;
    }

    @Override
    public void onSuccess(final QuerySnapshot docs) {
        final String key = this.key;
        final String label = this.label;
        TaskScheduler scheduler = TaskScheduler.scheduler;
        // The fields are captured first so the queued task reads fixed values.
        scheduler.schedule(() -> {
            JsonMap map = new JsonMap();
            for (QueryDocumentSnapshot doc : docs) {
                String id = doc.getId();
                // Arguments go value first, then key, so each entry is keyed by document id.
                map.put(doc.getData(), id);
            }
            f_2.nRdFSeMjAct(true, map.toString());
        }, 0L);
    }

}
