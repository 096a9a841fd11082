package nl.galtatia.mrtd.model;

/**
 * Whether a document (version) has a chip this app can read, as the document metadata tells.
 */
public enum NFCChipSupport {
	SUPPORTED,
	UNSUPPORTED,
	NO_NFC_CHIP,
	UNKNOWN
}
