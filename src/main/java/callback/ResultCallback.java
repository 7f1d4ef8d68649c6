package callback;

import json.JsonMap;

/** The result of a Firebase read or download (f_2): whether it succeeded, and the data read. */
public interface ResultCallback {
    void onResult(boolean success, JsonMap data);
}
