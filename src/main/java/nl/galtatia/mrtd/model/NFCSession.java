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
		return features;
	}
}
