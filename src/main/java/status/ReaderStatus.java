package status;

/**
 * The kind of credential an access key is.
 */
public enum ReaderStatus {
    NONE,
    UNKNOWN,
    BAC,
    BAP,
    CAN
}
