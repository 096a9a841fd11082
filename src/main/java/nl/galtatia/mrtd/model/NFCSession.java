package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * The chip part of a session: the document type read, how access was gained, the verdicts and the
 * features the chip showed.
 */
public class NFCSession implements Serializable {
	private static final long serialVersionUID = 1L;

	private DocumentType documentType;
	private AccessControlStatus accessControlStatus;
	private VerificationStatus verificationStatus;
	private final Set<String> features = new LinkedHashSet<>();

	public synchronized DocumentType getDocumentType() {
		return documentType;
	}

	public synchronized void setDocumentType(final DocumentType documentType) {
		this.documentType = documentType;
	}

	public synchronized AccessControlStatus getAccessControlStatus() {
		return accessControlStatus;
	}

	public synchronized void setAccessControlStatus(final AccessControlStatus accessControlStatus) {
		this.accessControlStatus = accessControlStatus;
	}

	public synchronized VerificationStatus getVerificationStatus() {
		return verificationStatus;
	}

	public synchronized void setVerificationStatus(final VerificationStatus verificationStatus) {
		this.verificationStatus = verificationStatus;
	}

	public synchronized Set<String> getFeatures() {
		return new LinkedHashSet<>(features);
	}

	public synchronized void onDocumentStart(final DocumentType documentType) {
		this.documentType = documentType;
	}

	/**
	 * The chip features found once COM and SOD are read, as the names the results list: active and
	 * chip authentication when present, PACE when it gave access, and the LDS that was read.
	 */
	public synchronized void onFeaturesDiscovered(final boolean aa, final boolean icaoLds, final boolean edlLds, final boolean ca, final boolean pace) {
		if (icaoLds) features.add("ICAO LDS");
		if (edlLds) features.add("EU eDL LDS");
		if (aa) features.add("Active Authentication");
		if (ca) features.add("Chip Authentication");
		if (pace) features.add("PACE");
	}

	/** Hooks for sessions that report the read as it goes (a server session); nothing to keep here. */
	public void onBACFailed() {
	}

	public void onSODFinished(final byte[] sod, final byte[] com) {
	}

	public void onDGFailed(final int dataGroupNumber) {
	}

	public void onDGFinished(final int dataGroupNumber, final byte[] dataGroupBytes) {
	}
}
