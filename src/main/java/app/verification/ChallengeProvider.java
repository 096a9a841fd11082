package app.verification;

import java.io.IOException;

/**
 * Hands EF.DG14 to a party that runs chip authentication for the read (e.g. a server) and gets the
 * chip authentication parameters back from it.
 */
public interface ChallengeProvider {
    void sendChipAuthRequest(byte[] dg14);

    BlindedCAParameters fetchChipAuthChallenge(byte[] dg14) throws IOException;
}
