/*
 * Records, for each of five chip checks, a verdict, a reason code and, where the check has one,
 * its detailed result. The getters and setters are synchronized so each field is read and written
 * under one lock. The no-argument constructor starts every check at UNKNOWN through setAll, which
 * calls the per-check setters, and the full constructor runs those five setters in turn. The
 * is...Present and is...Succeeded helpers read the two flags each Verdict carries.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.security.cert.Certificate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The verdicts of verifying a document's chip: active authentication (AA), the certificate chain
 * to the country signer (CS), the document signer's signature on the SOD (DS), the data-group
 * hashes (HT) and EAC chip authentication (EACCA), each with its reason.
 */
public class VerificationStatus implements Serializable {

	/**
	 * Why a verdict was given.
	 */
	public static enum ReasonCode {
		/**
		 * Only a code is kept here: the verdict sits in its own field, so the same code may appear
		 * beside different verdicts.
		 */
		ALL_HASHES_MATCH,
		CERTIFICATE_EXPIRED,
		COULD_NOT_BUILD_CHAIN_FAILURE,
		FOUND_A_CHAIN_SUCCEEDED,
		HASH_MISMATCH_FAILURE,
		NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE,
		NO_VERIFIER,
		NOT_SUPPORTED,
		PRESENCE_DETECTED,
		READ_ERROR_CONFIGURATION_FAILURE,
		READ_ERROR_SOD_FAILURE,
		SIGNATURE_CHECKED,
		SIGNATURE_FAILURE,
		STORED_HASH_NOT_FOUND_FAILURE,
		SUCCEEDED,
		UNEXPECTED_EXCEPTION_FAILURE,
		UNKNOWN,
		UNSUPPORTED_DIGEST_ALGORITHM_FAILURE,
		UNSUPPORTED_KEY_TYPE_FAILURE,
		UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE
	}

	/**
	 * Outcome of one check.
	 */
	public static enum Verdict {
		/** The initial state of the verdict. */
		UNKNOWN(false, false),
		/** The document does not offer this, or it was not tested. */
		NOT_PRESENT(false, false),
		/** Present, but not checked. */
		PRESENT_NOT_CHECKED(true, false),
		/** Present, and the check failed. */
		PRESENT_FAILED(true, false),
		/** Present, and the check succeeded. */
		PRESENT_SUCCEEDED(true, true);

		/**
		 * There are two flags per verdict. UNKNOWN and NOT_PRESENT both give false and false,
		 * while PRESENT_FAILED gives present true and succeeded false, so isSucceeded alone cannot
		 * tell a failed check from an absent one.
		 */
		private final boolean isPresent;
		private final boolean isSucceeded;

		private Verdict(final boolean isPresent, final boolean isSucceeded) {
			this.isPresent = isPresent;
			this.isSucceeded = isSucceeded;
		}

		public boolean isPresent() {
			return isPresent;
		}

		public boolean isSucceeded() {
			return isSucceeded;
		}
	}

	private static final long serialVersionUID = -7290789042412627418L;

	private Verdict aa;
	private ReasonCode aaReason;
	private ActiveAuthenticationResult aaResult;
	private Verdict cs;
	private ReasonCode csReason;
	private List<Certificate> certificateChain;
	private Verdict ds;
	private ReasonCode dsReason;
	private Verdict ht;
	private ReasonCode htReason;
	/**
	 * Keyed by data group number, and setHT stores a TreeMap copy, so iteration runs in ascending
	 * number, for example 1, 2, 11.
	 */
	private Map<Integer, HashMatchResult> hashResults;
	private Verdict eacCA;
	private ReasonCode eacCAReason;
	private CAResult eacCAResult;

	/**
	 * Starts every check at UNKNOWN with no reason and no result.
	 */
	public VerificationStatus() {
		// Passing null leaves every reason null, and setAll also sets every result to null.
		setAll(Verdict.UNKNOWN, null);
	}

	public VerificationStatus(final Verdict htVerdict, final ReasonCode htReason, final Map<Integer, HashMatchResult> hashResults,
			final Verdict dsVerdict, final ReasonCode dsReason, final Verdict csVerdict, final ReasonCode csReason,
			final List<Certificate> certificateChain, final Verdict aaVerdict, final ReasonCode aaReason,
			final ActiveAuthenticationResult aaResult, final Verdict eacCAVerdict, final ReasonCode eacCAReason,
			final CAResult eacCAResult) {
		// Each setter copies its collection, so the map and list given here are not shared with
		// the caller.
		setHT(htVerdict, htReason, hashResults);
		setDS(dsVerdict, dsReason);
		setCS(csVerdict, csReason, certificateChain);
		setAA(aaVerdict, aaReason, aaResult);
		setEACCA(eacCAVerdict, eacCAReason, eacCAResult);
	}

	public synchronized Verdict getAA() {
		return aa;
	}

	public synchronized ReasonCode getAAReason() {
		return aaReason;
	}

	public synchronized ActiveAuthenticationResult getAAResult() {
		return aaResult;
	}

	public synchronized Verdict getCS() {
		return cs;
	}

	public synchronized ReasonCode getCSReason() {
		return csReason;
	}

	public synchronized List<Certificate> getCertificateChain() {
		// Returns the stored copy itself, not a fresh one, so changes made through it change this
		// status.
		return certificateChain;
	}

	public synchronized Verdict getDS() {
		return ds;
	}

	public synchronized ReasonCode getDSReason() {
		return dsReason;
	}

	public synchronized Verdict getHT() {
		return ht;
	}

	public synchronized ReasonCode getHTReason() {
		return htReason;
	}

	public synchronized Map<Integer, HashMatchResult> getHashResults() {
		return hashResults;
	}

	public synchronized Verdict getEACCA() {
		return eacCA;
	}

	public synchronized ReasonCode getEACCAReason() {
		return eacCAReason;
	}

	public synchronized CAResult getEACCAResult() {
		return eacCAResult;
	}

	public boolean isAAPresent() {
		// A null verdict, which the full constructor and the setters accept, throws
		// NullPointerException here and in the other is... helpers.
		return aa.isPresent();
	}

	public boolean isAASucceeded() {
		return aa.isSucceeded();
	}

	public boolean isCSPresent() {
		return cs.isPresent();
	}

	public boolean isCSSucceeded() {
		return cs.isSucceeded();
	}

	public boolean isDSPresent() {
		return ds.isPresent();
	}

	public boolean isDSSucceeded() {
		return ds.isSucceeded();
	}

	public boolean isHTPresent() {
		return ht.isPresent();
	}

	public boolean isHTSucceeded() {
		return ht.isSucceeded();
	}

	public boolean isEACCAPresent() {
		return eacCA.isPresent();
	}

	public boolean isEACCASucceeded() {
		return eacCA.isSucceeded();
	}

	public synchronized void setAA(final Verdict aaVerdict, final ReasonCode aaReason, final ActiveAuthenticationResult aaResult) {
		this.aa = aaVerdict;
		this.aaReason = aaReason;
		this.aaResult = aaResult;
	}

	public synchronized void setCS(final Verdict csVerdict, final ReasonCode csReason, final List<Certificate> certificateChain) {
		this.cs = csVerdict;
		this.csReason = csReason;
		// Copies into an ArrayList so later changes to the caller's chain do not show here, and
		// null stays null.
		this.certificateChain = certificateChain == null ? null : new ArrayList<>(certificateChain);
	}

	public synchronized void setDS(final Verdict dsVerdict, final ReasonCode dsReason) {
		this.ds = dsVerdict;
		this.dsReason = dsReason;
	}

	public synchronized void setHT(final Verdict htVerdict, final ReasonCode htReason, final Map<Integer, HashMatchResult> hashResults) {
		this.ht = htVerdict;
		this.htReason = htReason;
		// A TreeMap sorts by key and throws NullPointerException on a null key; for example, {2:
		// mismatch, 1: match} is stored as {1, 2}.
		this.hashResults = hashResults == null ? null : new TreeMap<>(hashResults);
	}

	public synchronized void setEACCA(final Verdict eacCAVerdict, final ReasonCode eacCAReason, final CAResult eacCAResult) {
		this.eacCA = eacCAVerdict;
		this.eacCAReason = eacCAReason;
		this.eacCAResult = eacCAResult;
	}

	/**
	 * Sets every check to one verdict and reason and clears the results.
	 */
	public synchronized void setAll(final Verdict verdict, final ReasonCode reasonCode) {
		// Calls the per-check setters while holding this lock, and because Java locks are
		// reentrant the nested synchronized calls do not block. Results and the certificate chain
		// are set to null.
		setAA(verdict, reasonCode, null);
		setCS(verdict, reasonCode, null);
		setDS(verdict, reasonCode);
		setHT(verdict, reasonCode, null);
		setEACCA(verdict, reasonCode, null);
	}

	public String toString() {
		// Lists only the five verdicts, not their reasons or results.
		return "VerificationStatus [aa: " + aa + ", cs: " + cs + ", ds: " + ds + ", ht: " + ht + ", eacCA: " + eacCA + "]";
	}
}
