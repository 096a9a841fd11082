package nl.galtatia.mrtd.model;

/**
 * Where on the document the chip is, in the order of the metadata's read location codes (1 to 5).
 */
public enum NFCReadLocation {
	PASSPORT_FRONT_MIDDLE,
	PASSPORT_FRONT_LOW,
	PASSPORT_INNER_BACK_MIDDLE,
	ID_MIDDLE,
	DL_MIDDLE
}
