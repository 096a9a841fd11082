/*
 * Log entry kinds for a chip read that carry one value as text, most of them failures of a step:
 * feature detection, LDS reading, primary and secondary access control, COM/SOD reading, security
 * info and verification. A few record a non-failure detail, such as
 * VERIFICATION_AA_WITH_CHALLENGE, VERIFICATION_EACCA_WITH_OID and NO_ERROR.
 */
package app.verification;

/** Reading-log entry kinds (ErrorCode); the ordinal is written to the log. */
public enum ErrorCode {
    FEATURE_DETECTION_AA_CANNOT_READ_DG("feature detection aa cannot read dg: %s"),
    FEATURE_DETECTION_AA_EXTENDED_LENGTH_FAILED("feature detection aa extended length failed: %s"),
    FEATURE_DETECTION_AA_PUBLIC_KEY_UNSUPPORTED("feature detection aa public key unsupported: %s"),
    LDS_BUFFERING_FAILED("lds buffering failed: %s"),
    LDS_INSPECTING_FAILED("lds inspecting failed: %s"),
    LDS_READ_DG_FAILED("lds read dg failed: %s"),
    MODEL_NOT_DOWNLOADED("model not downloaded: %s"),
    /**
     * NO_ERROR has ordinal 7, counting from FEATURE_DETECTION_AA_CANNOT_READ_DG at 0; the last
     * constant, VERIFICATION_FAILED, has ordinal 34.
     */
    NO_ERROR("no error: %s"),
    PRIMARY_ACCESS_CONTROL_BAC_FAILED_ACCESS_DENIED("primary access control bac failed access denied: %s"),
    PRIMARY_ACCESS_CONTROL_BAC_FAILED_UNEXPECTEDLY("primary access control bac failed unexpectedly: %s"),
    PRIMARY_ACCESS_CONTROL_CANNOT_READ_COM_WITHOUT_BAC("primary access control cannot read com without bac: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_CAM_FAILED("primary access control pace cam failed: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_CANNOT_PARSE_CARD_ACCESS_FILE("primary access control pace cannot parse card access file: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_CANNOT_READ_CARD_ACCESS_FILE("primary access control pace cannot read card access file: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_FAILED("primary access control pace failed: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_FAILED_ACCESS_DENIED("primary access control pace failed access denied: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_FAILED_UNEXPECTEDLY("primary access control pace failed unexpectedly: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_FALLBACK_TO_BAC_FAILED("primary access control pace fallback to bac failed: %s"),
    PRIMARY_ACCESS_CONTROL_PACE_SUPPORT_FAILED("primary access control pace support failed: %s"),
    PRIMARY_ACCESS_CONTROL_SELECTING_APPLET_FAILED("primary access control selecting applet failed: %s"),
    READ_COM_CANNOT_INTERPRET("read com cannot interpret: %s"),
    READ_COM_FAILED("read com failed: %s"),
    READ_COM_SOD_DG_NUMBERS_NOT_EQUAL("read com sod dg numbers not equal: %s"),
    READ_SOD_CANNOT_INTERPRET("read sod cannot interpret: %s"),
    READ_SOD_FAILED("read sod failed: %s"),
    SEC_INFO_EACCA_HANDLE_DG14_FAILED("sec info eacca handle dg14 failed: %s"),
    SEC_INFO_READ_DG14_FAILED("sec info read dg14 failed: %s"),
    /**
     * UNEXPECTED_EXCEPTION and UNKNOWN_ERROR are separate kinds with separate ordinals, 27 and 28.
     */
    UNEXPECTED_EXCEPTION("unexpected exception: %s"),
    UNKNOWN_ERROR("unknown error: %s"),
    VERIFICATION_AA_FAILED("verification aa failed: %s"),
    VERIFICATION_AA_WITH_CHALLENGE("verification aa with challenge: %s"),
    VERIFICATION_EACCA_FAILED("verification eacca failed: %s"),
    VERIFICATION_EACCA_GET_CHALLENGE_FAILED("verification eacca get challenge failed: %s"),
    VERIFICATION_EACCA_WITH_OID("verification eacca with oid: %s"),
    VERIFICATION_FAILED("verification failed: %s");

    /**
     * Every format ends in exactly one %s. The constants are sorted by name, so a new constant
     * placed where its name sorts renumbers every constant after it in the log.
     */
    public final String format;

    ErrorCode(String format) {
        this.format = format;
    }
}
