package nl.galtatia.mrtd.model;

/**
 * How much of the chip a session takes in: everything, or a LIGHT read whose verification is left
 * out of the results.
 */
public enum SessionType {
	FULL,
	LIGHT
}
