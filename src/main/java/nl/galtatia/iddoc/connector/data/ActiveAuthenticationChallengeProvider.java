package nl.galtatia.iddoc.connector.data;

import androidx.annotation.Keep;

/**
 * A session that supplies the active authentication challenge (from the server) instead of the
 * reader making one up.
 */
@Keep
public interface ActiveAuthenticationChallengeProvider {

    byte[] getAAChallenge();

}
