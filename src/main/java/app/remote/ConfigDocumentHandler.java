/*
 * Gathers every document of a Firestore query result, with its id, into one JsonMap and passes
 * that map's string form, with true, to f_2.nRdFSeMjAct.
 */
package app.remote;

import json.JsonMap;

import com.facebook.m.t.s.f_2;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.firestore.QueryDocumentSnapshot;
import com.google.firebase.firestore.QuerySnapshot;

import util.TaskScheduler;

public final class ConfigDocumentHandler implements OnSuccessListener<QuerySnapshot> {

    public final String collection;
    public final String label;

    public ConfigDocumentHandler(String collection, String label) {
        this.collection = collection;
        this.label = label;
    }

    @Override
    public void onSuccess(final QuerySnapshot docs) {
        TaskScheduler scheduler = TaskScheduler.scheduler;
        // The loop and the call run later as a zero-delay TaskScheduler task rather than inside
        // the Firestore success callback itself.
        scheduler.schedule(() -> {
            JsonMap map = new JsonMap();
            for (QueryDocumentSnapshot doc : docs) {
                String id = doc.getId();
                map.put(doc.getData(), id);
            }
            f_2.nRdFSeMjAct(true, map.toString());
        }, 0L);
    }

}
