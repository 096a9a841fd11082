/*
 * Holds one record of scanning-library settings: configuration and version strings for the
 * library, NFC and OCR, a country code, and flags for OCR, QR, PACE, chip-read and
 * stored-credential use. The timestamp comes from AbstractTimeStamped. Each value has a plain
 * getter, a setter, and a fluent with-method that calls the setter and returns the same object.
 * equals, hashCode and toString cover every field plus the timestamp, so two records match only
 * when all values and the timestamp agree.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.Lib;

/**
 * Final, so the exact-class check in equals admits only LibImpl instances; another Lib
 * implementation with identical values is never equal to one.
 */
public final class LibImpl extends AbstractTimeStamped<Lib> implements Lib {

	/**
	 * Strings start as null and booleans as false until set; equals, hashCode and toString all
	 * accept those defaults.
	 */
	private String libConfig;
	private String libraryVersion;
	private String nfcConfig;
	private String ocrConfig;
	private boolean ocrUsed;
	private boolean qrUsed;
	private boolean paceUsed;
	private boolean chipRead;
	private String nfcVersion;
	private String ocrVersion;
	private String mccCountryCode;
	private boolean storedCred;

	public LibImpl() {
		// Passes the Lib interface type up to AbstractTimeStamped, which owns the timestamp read
		// through getTimestamp().
		super(Lib.class);
	}

	@Override
	public String getLibConfig() {
		return this.libConfig;
	}

	@Override
	public void setLibConfig(String value) {
		this.libConfig = value;
	}

	@Override
	public String getLibraryVersion() {
		return this.libraryVersion;
	}

	@Override
	public void setLibraryVersion(String value) {
		this.libraryVersion = value;
	}

	@Override
	public String getNFCConfig() {
		return this.nfcConfig;
	}

	@Override
	public void setNFCConfig(String value) {
		this.nfcConfig = value;
	}

	@Override
	public String getOCRConfig() {
		return this.ocrConfig;
	}

	@Override
	public void setOCRConfig(String value) {
		this.ocrConfig = value;
	}

	@Override
	public boolean isChipRead() {
		return this.chipRead;
	}

	@Override
	public void setChipRead(boolean value) {
		this.chipRead = value;
	}

	@Override
	public boolean isOCRUsed() {
		return this.ocrUsed;
	}

	@Override
	public void setOCRUsed(boolean value) {
		this.ocrUsed = value;
	}

	@Override
	public boolean isPACEUsed() {
		return this.paceUsed;
	}

	@Override
	public void setPACEUsed(boolean value) {
		this.paceUsed = value;
	}

	@Override
	public boolean isStoredCred() {
		return this.storedCred;
	}

	@Override
	public void setStoredCred(boolean value) {
		this.storedCred = value;
	}

	@Override
	public String getMCCCountryCode() {
		return this.mccCountryCode;
	}

	@Override
	public void setMCCCountryCode(String value) {
		this.mccCountryCode = value;
	}

	@Override
	public Lib withLibConfig(String value) {
		// Every with-method mutates this instance through its setter and returns it, so new
		// LibImpl().withOCRUsed(true).withQRUsed(true) sets both flags on one object rather than
		// building copies.
		setLibConfig(value);
		return this;
	}

	@Override
	public Lib withLibraryVersion(String value) {
		setLibraryVersion(value);
		return this;
	}

	@Override
	public Lib withNFCConfig(String value) {
		setNFCConfig(value);
		return this;
	}

	@Override
	public Lib withOCRConfig(String value) {
		setOCRConfig(value);
		return this;
	}

	@Override
	public Lib withChipRead(boolean value) {
		setChipRead(value);
		return this;
	}

	@Override
	public Lib withOCRUsed(boolean value) {
		setOCRUsed(value);
		return this;
	}

	@Override
	public Lib withPACEUsed(boolean value) {
		setPACEUsed(value);
		return this;
	}

	@Override
	public Lib withStoredCred(boolean value) {
		setStoredCred(value);
		return this;
	}

	@Override
	public Lib withMCCCountryCode(String value) {
		setMCCCountryCode(value);
		return this;
	}

	@Override
	public String getOCRVersion() {
		return this.ocrVersion;
	}

	@Override
	public void setOCRVersion(String value) {
		this.ocrVersion = value;
	}

	@Override
	public Lib withOCRVersion(String value) {
		setOCRVersion(value);
		return this;
	}

	@Override
	public String getNFCVersion() {
		return this.nfcVersion;
	}

	@Override
	public void setNFCVersion(String value) {
		this.nfcVersion = value;
	}

	@Override
	public Lib withNFCVersion(String value) {
		setNFCVersion(value);
		return this;
	}

	@Override
	public boolean isQRUsed() {
		return this.qrUsed;
	}

	@Override
	public void setQRUsed(boolean value) {
		this.qrUsed = value;
	}

	@Override
	public Lib withQRUsed(boolean value) {
		setQRUsed(value);
		return this;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Booleans add 1231 for true and 1237 for false, the same values Boolean.hashCode uses;
		// for example, chipRead true with result 1 gives 31 * 1 + 1231 = 1262.
		result = prime * result + ((this.chipRead) ? 1231 : 1237);
		// A null string adds 0, so a missing value still hashes, and equals treats two nulls as
		// equal to match.
		result = prime * result + ((this.libConfig == null) ? 0 : this.libConfig.hashCode());
		result = prime * result + ((this.libraryVersion == null) ? 0 : this.libraryVersion.hashCode());
		result = prime * result + ((this.mccCountryCode == null) ? 0 : this.mccCountryCode.hashCode());
		result = prime * result + ((this.nfcConfig == null) ? 0 : this.nfcConfig.hashCode());
		result = prime * result + ((this.ocrConfig == null) ? 0 : this.ocrConfig.hashCode());
		result = prime * result + ((this.ocrUsed) ? 1231 : 1237);
		result = prime * result + ((this.qrUsed) ? 1231 : 1237);
		result = prime * result + ((this.paceUsed) ? 1231 : 1237);
		result = prime * result + ((this.storedCred) ? 1231 : 1237);
		result = prime * result + ((this.nfcVersion == null) ? 0 : this.nfcVersion.hashCode());
		result = prime * result + ((this.ocrVersion != null) ? this.ocrVersion.hashCode() : 0);
		// Folds the 64-bit timestamp into an int the way Long.hashCode does: for timestamp
		// 0x0000000100000002 the high half 1 XOR the low half 2 gives 3. Because equals also
		// compares the timestamp, equal objects still get equal hashes.
		result = prime * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		// The getClass check above guarantees this cast succeeds.
		LibImpl other = (LibImpl) obj;
		if (this.chipRead != other.chipRead)
			return false;
		// Each string follows the same pattern: both null counts as a match, and otherwise
		// String.equals decides, which avoids calling a method on a null field.
		if (this.libConfig == null) {
			if (other.libConfig != null)
				return false;
		} else if (!this.libConfig.equals(other.libConfig))
			return false;
		if (this.libraryVersion == null) {
			if (other.libraryVersion != null)
				return false;
		} else if (!this.libraryVersion.equals(other.libraryVersion))
			return false;
		if (this.mccCountryCode == null) {
			if (other.mccCountryCode != null)
				return false;
		} else if (!this.mccCountryCode.equals(other.mccCountryCode))
			return false;
		if (this.nfcConfig == null) {
			if (other.nfcConfig != null)
				return false;
		} else if (!this.nfcConfig.equals(other.nfcConfig))
			return false;
		if (this.ocrConfig == null) {
			if (other.ocrConfig != null)
				return false;
		} else if (!this.ocrConfig.equals(other.ocrConfig))
			return false;
		if (this.ocrUsed != other.ocrUsed)
			return false;
		if (this.qrUsed != other.qrUsed)
			return false;
		if (this.paceUsed != other.paceUsed)
			return false;
		if (this.storedCred != other.storedCred)
			return false;
		if (this.ocrVersion == null) {
			if (other.ocrVersion != null)
				return false;
		} else if (!this.ocrVersion.equals(other.ocrVersion))
			return false;
		if (this.nfcVersion == null) {
			if (other.nfcVersion != null)
				return false;
		} else if (!this.nfcVersion.equals(other.nfcVersion))
			return false;
		// The timestamp is compared last, so two records with identical settings taken at
		// different times are unequal.
		return getTimestamp() == other.getTimestamp();
	}

	@Override
	public String toString() {
		// Fields are written in a fixed order starting with the timestamp; appendLast writes the
		// final entry and ends the bracketed list opened by "LibImpl [".
		return new StringBuilderWrapper().append("LibImpl [")
				.append("timestamp", super.getTimestamp())
				.append("libConfig", this.libConfig)
				.append("libraryVersion", this.libraryVersion)
				.append("NFCConfig", this.nfcConfig)
				.append("OCRConfig", this.ocrConfig)
				.append("OCRUsed", this.ocrUsed)
				.append("QRUsed", this.qrUsed)
				.append("PACEUsed", this.paceUsed)
				.append("chipRead", this.chipRead)
				.append("NFCVersion", this.nfcVersion)
				.append("OCRVersion", this.ocrVersion)
				.append("storedCred", this.storedCred)
				.appendLast("MCCCountryCode", this.mccCountryCode).toString();
	}
}
