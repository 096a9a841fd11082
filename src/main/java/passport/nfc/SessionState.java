/*
 * Serializable container for one reading session: an attribute map, a payload, two int fields and
 * an access key.
 */
package passport.nfc;

import java.io.Serializable;
import java.util.HashMap;

import org.jmrtd.AccessKeySpec;

public final class SessionState implements Serializable {
    public final HashMap attributes = new HashMap();
    public Serializable payload;
    public int count;
    public int mode;
    public AccessKeySpec accessKey;
}
