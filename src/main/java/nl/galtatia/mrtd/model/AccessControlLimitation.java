package nl.galtatia.mrtd.model;

/**
 * An access control protocol a document version is known not to offer on a platform.
 */
public enum AccessControlLimitation {
	NONE,
	NO_BAC,
	NO_PACE,
	UNKNOWN
}
