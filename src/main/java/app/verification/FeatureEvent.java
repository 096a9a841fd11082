/*
 * Log entry kinds that carry no value: the starts of reading steps, presence checks found during
 * feature detection, and verification steps executed or skipped. Each has a fixed description.
 */
package app.verification;

/** Reading-log entry kinds (FeatureEvent); the ordinal is written to the log. */
public enum FeatureEvent {
    /**
     * Ordinal 0; the thirty constants run to VERIFICATION_START at 29.
     */
    CANCELED_BY_USER("canceled by user"),
    FEATURE_DETECTION_AA_DG_NOT_PRESENT("feature detection aa dg not present"),
    FEATURE_DETECTION_AA_DG_PRESENT("feature detection aa dg present"),
    FEATURE_DETECTION_AA_PUBLIC_KEY_IS_NULL("feature detection aa public key is null"),
    FEATURE_DETECTION_EACCA_DG_NOT_PRESENT("feature detection eacca dg not present"),
    FEATURE_DETECTION_EACCA_DG_NOT_READ("feature detection eacca dg not read"),
    FEATURE_DETECTION_EACCA_NOT_PRESENT("feature detection eacca not present"),
    FEATURE_DETECTION_EACCA_PRESENT("feature detection eacca present"),
    FEATURE_DETECTION_START("feature detection start"),
    PRIMARY_ACCESS_CONTROL_BAC_NOT_SUPPORTED("primary access control bac not supported"),
    PRIMARY_ACCESS_CONTROL_BAC_START("primary access control bac start"),
    PRIMARY_ACCESS_CONTROL_NOT_SELECTING_APPLET("primary access control not selecting applet"),
    PRIMARY_ACCESS_CONTROL_PACE_NO_INFO("primary access control pace no info"),
    PRIMARY_ACCESS_CONTROL_PACE_START("primary access control pace start"),
    PRIMARY_ACCESS_CONTROL_START("primary access control start"),
    READ_COM_SOD_START("read com sod start"),
    /**
     * The constants are sorted by name in ASCII order, which puts SECONDARY_ before SEC_INFO_
     * because 'O' sorts before '_'. Keep this in mind when inserting, since every later ordinal
     * moves.
     */
    SECONDARY_ACCESS_CONTROL_START("secondary access control start"),
    SEC_INFO_NOT_READING_DG14("sec info not reading dg14"),
    SEC_INFO_READING_DG14("sec info reading dg14"),
    SEC_INFO_START("sec info start"),
    VERIFICATION_AA_EXECUTED("verification aa executed"),
    VERIFICATION_AA_NOT_REQUESTED("verification aa not requested"),
    VERIFICATION_AA_NO_CONFIG("verification aa no config"),
    VERIFICATION_AA_NO_EXTENDED_LENGTH("verification aa no extended length"),
    VERIFICATION_EACCA_EXECUTED("verification eacca executed"),
    VERIFICATION_EACCA_NOT_PRESENT("verification eacca not present"),
    VERIFICATION_EACCA_NOT_REQUESTED("verification eacca not requested"),
    VERIFICATION_EACCA_NO_CHALLENGE("verification eacca no challenge"),
    VERIFICATION_NO_AA_OR_EACCA("verification no aa or eacca"),
    VERIFICATION_START("verification start");

    /**
     * Plain text with no format specifiers, so it is logged as it stands and takes no argument.
     */
    public final String description;

    FeatureEvent(String description) {
        this.description = description;
    }
}
