/*
 * Records one NFC read attempt as an immutable value: the access control priority and extended
 * length setting it ran with, its timestamp and its number.
 */
package logdata;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.model.MRTDConfiguration;

/**
 * One NFC read attempt of a log message.
 */
@Keep
public final class NfcAttemptData {
    private final MRTDConfiguration.AccessControlPriority accessControlPriority;
    /**
     * Boxed, so null can stand for a setting that is not known.
     */
    private final Boolean extendedLengthAPDUEnabled;
    private final long timestamp;
    private final int attempt;

    public NfcAttemptData(MRTDConfiguration.AccessControlPriority accessControlPriority, Boolean extendedLengthAPDUEnabled, long timestamp, int attempt) {
        this.accessControlPriority = accessControlPriority;
        this.extendedLengthAPDUEnabled = extendedLengthAPDUEnabled;
        this.timestamp = timestamp;
        this.attempt = attempt;
    }
}
