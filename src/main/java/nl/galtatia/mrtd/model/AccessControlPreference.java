package nl.galtatia.mrtd.model;

/**
 * Which access control a read prefers or allows: BAC only, PACE only, either (AUTO), or either with
 * BAC or PACE first.
 */
public enum AccessControlPreference {
    BAC_ONLY,
    PACE_ONLY,
    AUTO,
    BAC_PREFERRED,
    PACE_PREFERRED
}
