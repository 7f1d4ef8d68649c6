package com.google.firebase.firestore;

import java.util.Map;

/** Stand-in for Cloud Firestore: a document of a query result, which always exists. */
public class QueryDocumentSnapshot extends DocumentSnapshot {
    QueryDocumentSnapshot(String id, Map<String, Object> data) {
        super(id, data);
    }
}
