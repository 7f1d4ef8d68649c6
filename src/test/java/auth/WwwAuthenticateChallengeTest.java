package auth;

import static org.junit.Assert.assertEquals;

import cz.msebera.android.httpclient.client.config.RequestConfig;

import java.util.Arrays;

import org.junit.Test;

public class WwwAuthenticateChallengeTest {
    @Test
    public void targetSchemesAreTheChallengesOf401() {
        // Both lists are set so the test shows the target list is chosen and the proxy's "NTLM" is
        // not.
        RequestConfig config = RequestConfig.custom()
                .setTargetPreferredAuthSchemes(Arrays.asList("Digest", "Basic"))
                .setProxyPreferredAuthSchemes(Arrays.asList("NTLM"))
                .build();
        WwwAuthenticateChallenge challenge = WwwAuthenticateChallenge.INSTANCE;
        // 401 and WWW-Authenticate are the HTTP status and header of a challenge from the target
        // server.
        assertEquals(401, challenge.challengeCode);
        assertEquals("WWW-Authenticate", challenge.headerName);
        assertEquals(Arrays.asList("Digest", "Basic"), challenge.getPreferredAuthSchemes(config));
    }
}
