package com.facebook;

import android.content.Intent;

/**
 * Stand-in for the Facebook SDK: receives the activity results of Facebook screens. The stand-in
 * opens no screen, so no result is ever its own.
 */
public interface CallbackManager {
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    class Factory {
        public static CallbackManager create() {
            // Never claims a result.
            return (requestCode, resultCode, data) -> false;
        }
    }
}
