/*
 * Log entry kinds that carry one integer value, each with a format pattern that takes it.
 */
package app.verification;

/** Reading-log entry kinds (ChallengeHolder); the ordinal is written to the log. */
public enum ChallengeHolder {
    FEATURE_DETECTION_AA_MULTIPLE_INFOS("feature detection aa multiple infos: %d"),
    LDS_DG_OPENED_INPUT_STREAM("lds dg opened input stream: %d"),
    LDS_DG_READ_BYTES("lds dg read bytes: %d"),
    LDS_DG_RETURN_FROM_RESUME_CACHE("lds dg return from resume cache: %d"),
    LDS_DG_RETURN_PREVIOUSLY_READ("lds dg return previously read: %d"),
    LDS_START("lds start: %d");

    /**
     * Every pattern has exactly one %d, so it takes one integer argument; inserting a constant
     * anywhere but the end shifts the logged ordinals.
     */
    public final String pattern;

    ChallengeHolder(String pattern) {
        this.pattern = pattern;
    }
}
