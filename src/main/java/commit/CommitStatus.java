package commit;

import androidx.annotation.Keep;

/**
 * Whether a client-server session was committed to the server yet.
 */
@Keep
public enum CommitStatus {
    UNCOMMITTED,
    COMMITTED
}
