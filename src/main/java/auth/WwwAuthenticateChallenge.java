package auth;

import cz.msebera.android.httpclient.client.config.RequestConfig;

import java.util.Collection;

public class WwwAuthenticateChallenge extends ChallengeHandler {
    /**
     * Shared instance; the class holds no state of its own beyond what the constructor passes up.
     */
    public static final WwwAuthenticateChallenge wwwAuthenticate = new WwwAuthenticateChallenge();

    public WwwAuthenticateChallenge() {
        // Binds status 401 to the WWW-Authenticate header name.
        super(401, "WWW-Authenticate");
    }

    @Override
    Collection getChallenges(RequestConfig response) {
        // Challenges come from the config's target challenges, as opposed to any proxy-side set.
        return response.getTargetPreferredAuthSchemes();
    }
}
