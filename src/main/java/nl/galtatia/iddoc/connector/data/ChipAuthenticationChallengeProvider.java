/*
 * Declares a request method and a getter for a Chip Authentication challenge, both taking the same
 * dgList byte array.
 */
package nl.galtatia.iddoc.connector.data;

import androidx.annotation.Keep;

import nl.galtatia.iddoc.connector.api.ChipAuthenticationChallenge;

@Keep
public interface ChipAuthenticationChallengeProvider {

    void requestCAChallenge(byte[] dgList);

    ChipAuthenticationChallenge getCAChallenge(byte[] dgList);

}
