/*
 * Serializable holder of session data; visit reuses dataGroupCache entry 14 only when its length
 * matches DG14.
 */
package app.verification;

import java.io.Serializable;
import java.util.HashMap;

import org.jmrtd.AccessKeySpec;

public final class SessionState implements Serializable {
    public final HashMap<Integer, byte[]> dataGroupCache = new HashMap<>();
    public byte[] response;
    public AccessKeySpec accessKey;
    public byte[] resumeBytes;
}
