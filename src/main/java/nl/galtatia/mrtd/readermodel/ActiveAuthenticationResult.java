package nl.galtatia.mrtd.readermodel;

import kotlin.Triple;

/**
 * An Active Authentication exchange: the key information (public key, signature algorithm,
 * digest algorithm), the challenge sent to the chip and the chip's response.
 */
public final class ActiveAuthenticationResult {

    public final Triple<Object, Object, Object> keyInfo;
    public final byte[] challenge;
    public final byte[] response;

    public ActiveAuthenticationResult(Triple<Object, Object, Object> keyInfo, byte[] challenge, byte[] response) {
        this.keyInfo = keyInfo;
        this.challenge = challenge;
        this.response = response;
    }
}
