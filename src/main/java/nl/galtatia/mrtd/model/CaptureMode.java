package nl.galtatia.mrtd.model;

/**
 * How a VIZ image was captured.
 */
public enum CaptureMode {
    AUTOMATIC, AUTOMATIC_DEGRADED, MANUAL
}
