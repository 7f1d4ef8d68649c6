package auth;

import cz.msebera.android.httpclient.client.config.RequestConfig;

import java.util.Collection;

/**
 * Authentication challenge strategy: the response status that asks for authentication and the
 * header that carries the challenges; subclasses pick the preferred schemes from the config.
 */
public abstract class ChallengeHandler {
    final int challengeCode;
    final String headerName;

    /**
     * Package-private: only classes in auth can create a handler and set the status and header
     * name.
     */
    ChallengeHandler(int challengeCode, String headerName) {
        this.challengeCode = challengeCode;
        this.headerName = headerName;
    }

    abstract Collection getPreferredAuthSchemes(RequestConfig config);
}
