package com.solbevio.privacywebtoolsC;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Stand-in for the game's native side of WebViewToolsWrapper (the engine's .so): prints what the game receives. */
@Implements(WebViewToolsWrapper.class)
public class ShadowWebViewToolsWrapper {
    @Implementation
    protected static void openWebState(String status) {
        System.out.println("engine <- openWebState(" + status + ")");
    }

    @Implementation
    protected static void openEmail(String email) {
        System.out.println("engine <- openEmail(" + email + ")");
    }

    @Implementation
    protected static void deletePlayerData(String deleteId) {
        System.out.println("engine <- deletePlayerData(" + deleteId + ")");
    }
}
