package nl.galtatia.mrtd.readermodel;

import java.math.BigInteger;
import java.security.PrivateKey;

import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * An EAC Chip Authentication exchange: the chip key used, the protocol OID, the terminal's
 * ephemeral private key and the chip's first secure-messaging response after the key change.
 */
public final class CAResult {

    public final BigInteger keyId;
    public final String oid;
    public final PrivateKey ephemeralPrivateKey;
    public final ResponseAPDU encryptedResponse;

    public CAResult(BigInteger keyId, String oid, PrivateKey ephemeralPrivateKey, ResponseAPDU encryptedResponse) {
        this.keyId = keyId;
        this.oid = oid;
        this.ephemeralPrivateKey = ephemeralPrivateKey;
        this.encryptedResponse = encryptedResponse;
    }
}
