/*
 * Log entry kinds that mark the end of a reading step, from feature detection through access
 * control, COM/SOD reading and verification, each with a pattern for one value.
 */
package app.verification;

/** Reading-log entry kinds (CommandKind); the ordinal is written to the log. */
public enum CommandKind {
    FEATURE_DETECTION_END("feature detection end: %s"),
    LDS_DG_END("lds dg end: %s"),
    PRIMARY_ACCESS_CONTROL_BAC_END("primary access control bac end: %s"),
    PRIMARY_ACCESS_CONTROL_END("primary access control end: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_END("primary access control pace end: %s"),
    READ_COM_SOD_END("read com sod end: %s"),
    SECONDARY_ACCESS_CONTROL_END("secondary access control end: %s"),
    SEC_INFO_END("sec info end: %s"),
    VERIFICATION_END("verification end: %s");

    /**
     * Every format has exactly one %s, so any single object fits, and a null prints as "null".
     */
    public final String format;

    CommandKind(String format) {
        this.format = format;
    }
}
