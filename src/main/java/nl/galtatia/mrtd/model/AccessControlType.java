package nl.galtatia.mrtd.model;

/**
 * The access control protocol a chip was opened with.
 */
public enum AccessControlType {
	UNKNOWN,
	BAC,
	BAP,
	PACE,
	TA
}
