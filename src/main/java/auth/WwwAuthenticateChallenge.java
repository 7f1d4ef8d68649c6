/*
 * Handles HTTP 401 challenges read from the WWW-Authenticate header, taking the preferred schemes
 * from the config's target list. INSTANCE is a shared ready-made instance.
 */
package auth;

import cz.msebera.android.httpclient.HttpStatus;
import cz.msebera.android.httpclient.client.config.RequestConfig;

import java.util.Collection;

public class WwwAuthenticateChallenge extends ChallengeHandler {
    public static final WwwAuthenticateChallenge INSTANCE = new WwwAuthenticateChallenge();

    public WwwAuthenticateChallenge() {
        super(HttpStatus.SC_UNAUTHORIZED, "WWW-Authenticate");
    }

    @Override
    Collection getPreferredAuthSchemes(RequestConfig config) {
        return config.getTargetPreferredAuthSchemes();
    }
}
