package nl.galtatia.mrtd.model;

import java.util.List;
import java.util.Objects;

import java.io.Serializable;
import java.security.spec.KeySpec;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEResult;

/**
 * The authentication protocol status for this document.
 */
public class AccessControlStatus implements Serializable {
	/**
	 * Why a protocol ended in its verdict. One is kept for each of BAC, PACE and EAC-TA, and each
	 * is null after the no-argument constructor.
	 */
	public static enum ReasonCode {
		/** Code indicating that the returned result was unknown. */
		UNKNOWN,
		/** Code indicating that the authentication protocol succeeded. */
		SUCCEEDED,
		/**
		 * Code indicating that this protocol is known to be supported, but no
		 * actual attempt to perform this protocol was made.
		 */
		PRESENCE_DETECTED,
		/** Code indicating that this protocol was not supported. */
		NOT_SUPPORTED,
		/**
		 * Code indicating that an exception was thrown when attempting to
		 * perform this protocol.
		 */
		UNEXPECTED_EXCEPTION_FAILURE,
		/**
		 * Code indicating that an error occurred due to unsupported symmetric
		 * keys.
		 */
		UNSUPPORTED_KEY_TYPE_FAILURE,
		/** Code indicating a failure due to incorrect READ configuration. */
		READ_ERROR_CONFIG_FAILURE,
		/** Code indicating that an alternative protocol was used to read this file. */
		USING_ALTERNATIVE_CONTROL,
		/** Code indicating there were not enough credentials to perform this protocol. */
		INSUFFICIENT_CREDENTIALS
	}

	
	/**
	 * Verdict of the particular authentication protocol for this document.
	 * {@code UNKNOWN} is used for the initial state.
	 * 
	 * @see #bac
	 * @see #pace
	 * @see #eacTA
	 */
	public static enum Verdict {
		/** The initial state of the verdict. */
		UNKNOWN(false, false),
		/**
		 * This protocol was not implemented by the document, or no test was
		 * performed.
		 */
		NOT_PRESENT(false, false),
		/**
		 * This protocol was present, but no authentication was actually
		 * performed for this protocol.
		 */
		PRESENT_NOT_PERFORMED(true, false),
		/**
		 * This protocol was present, but authenticating the document with this
		 * protocol failed.
		 */
		PRESENT_FAILED(true, false),
		/**
		 * This protocol was present, and authentication of the document with
		 * this protocol succeeded.
		 */
		PRESENT_SUCCEEDED(true, true);
	
		/**
		 * isPresent is true for every PRESENT_* value. isSucceeded is true only for
		 * PRESENT_SUCCEEDED, so a failed or unperformed run counts as present but not succeeded.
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

	private static final long serialVersionUID = 1223379260619466063L;
	/**
	 * Each protocol's verdict, reason, key and result are written together by a single setter
	 * call.
	 */
	private Verdict bac;
	private ReasonCode bacReason;
	private BACResult bacResult;
	private Verdict eacTA;
	private ReasonCode eacTAReason;
	private EACTAResult eacTAResult;
	private Verdict pace;
	private ReasonCode paceReason;
	private PACEInfo paceInfo;
	private PACEResult paceResult;
	private AccessKeySpec triedBACKey;
	private AccessKeySpec triedPACEKey;
	private List<AccessCredentialType> credentialTypesUsed;

	/** The kind of credential an access key is. */
	public static enum AccessCredentialType {
		NONE,
		UNKNOWN,
		BAC,
		BAP,
		CAN
	}

	/**
	 * Starts every protocol at UNKNOWN, with null reasons, keys, PACE info and results. Each
	 * isXPresent and isXSucceeded then returns false until a setter runs.
	 */
	public AccessControlStatus() {
		setAll(Verdict.UNKNOWN, null);
	}

	/**
	 * Creates the access control status with the specified values for the
	 * different protocols.
	 * 
	 * @param paceVerdict the Verdict of running PACE
	 * @param paceCode the reason code of running PACE
	 * @param paceKey the access credentials to use for PACE
	 * @param paceInfo the chip's PACE information
	 * @param paceResult the result of the PACE protocol
	 * @param bacVerdict the Verdict of running BAC
	 * @param bacCode the reason code of running BAC
	 * @param bacKey the access credentials to use for BAC
	 * @param bacResult the result of the BAC protocol
	 * @param eactaVerdict the Verdict of running EAC-TA
	 * @param eactaCode the reason code of running EAC-TA
	 * @param eactaResult the result of the EAC-TA protocol
	 */
	public AccessControlStatus(final Verdict paceVerdict, final ReasonCode paceCode, final AccessKeySpec paceKey, final PACEInfo paceInfo, final PACEResult paceResult, final Verdict bacVerdict,
			final ReasonCode bacCode, final AccessKeySpec bacKey, final BACResult bacResult, final Verdict eactaVerdict, final ReasonCode eactaCode, final EACTAResult eactaResult) {
		// A key that is not an AccessKeySpec makes its setter throw IllegalArgumentException, so
		// construction fails.
		setPACE(paceVerdict, paceCode, paceKey, paceInfo, paceResult);
		setBAC(bacVerdict, bacCode, bacKey, bacResult);
		setEACTA(eactaVerdict, eactaCode, eactaResult);
	}

	public AccessControlStatus(final Verdict paceVerdict, final ReasonCode paceCode, final AccessKeySpec paceKey, final PACEInfo paceInfo, final PACEResult paceResult, final Verdict bacVerdict,
			final ReasonCode bacCode, final AccessKeySpec bacKey, final BACResult bacResult, final Verdict eactaVerdict, final ReasonCode eactaCode, final EACTAResult eactaResult,
			final List<AccessCredentialType> credentialTypesUsed) {
		this(paceVerdict, paceCode, paceKey, paceInfo, paceResult, bacVerdict, bacCode, bacKey, bacResult, eactaVerdict, eactaCode, eactaResult);
		this.credentialTypesUsed = credentialTypesUsed;
	}

	/** The kinds of the credentials the read had, or null when not known. */
	public List<AccessCredentialType> getCredentialTypesUsed() {
		return credentialTypesUsed;
	}

	/**
	 * Requires the exact class, so subclass instances never compare equal. Compares the three
	 * verdicts, the three reasons, the BAC, PACE and EAC-TA results and the tried BAC and PACE keys.
	 */
	public boolean equals(final Object otherObj) {
		if (this == otherObj) {
			return true;
		}
		if (otherObj == null) {
			return false;
		}
		if (AccessControlStatus.class != otherObj.getClass()) {
			return false;
		}
		final AccessControlStatus otherStatus = (AccessControlStatus) otherObj;
		if (this.bac != otherStatus.bac) {
			return false;
		}
		if (this.bacReason != otherStatus.bacReason) {
			return false;
		}
		if (this.eacTAReason != otherStatus.eacTAReason) {
			return false;
		}
		if (this.eacTAResult == null) {
			if (otherStatus.eacTAResult != null) {
				return false;
			}
		} else if (!this.eacTAResult.equals(otherStatus.eacTAResult)) {
			return false;
		}
		if (this.eacTA != otherStatus.eacTA) {
			return false;
		}
		if (this.pace != otherStatus.pace) {
			return false;
		}
		if (this.paceReason != otherStatus.paceReason) {
			return false;
		}
		if (this.triedBACKey == null) {
			if (otherStatus.triedBACKey != null) {
				return false;
			}
		} else if (!this.triedBACKey.equals(otherStatus.triedBACKey)) {
			return false;
		}
		if (!Objects.equals(this.bacResult, otherStatus.bacResult) || !Objects.equals(this.triedPACEKey, otherStatus.triedPACEKey) || !Objects.equals(this.paceResult, otherStatus.paceResult)) {
			return false;
		}
		return true;
	}

	/**
	 * Gets the verdict of a Basic Access Control (BAC) run for this document.
	 * 
	 * @return a verdict of the local running of BAC
	 */
	public synchronized Verdict getBAC() {
		// Each getter takes the lock on its own. Reading a verdict and then its reason in two
		// calls can mix values from two different setter calls.
		return bac;
	}

	/**
	 * Gets the reason of a Basic Access Control (BAC) run for this document.
	 * 
	 * @return the local verdict reason
	 */
	public synchronized ReasonCode getBACReason() {
		return bacReason;
	}

	/**
	 * Gets the result of the last used BAC protocol execution.
	 * 
	 * @return the result
	 */
	public synchronized BACResult getBACResult() {
		return bacResult;
	}

	/**
	 * Gets the verdict of a EAC Terminal Authentication (EAC-TA) run for this
	 * document.
	 * 
	 * @return a verdict of the local running of EAC-TA
	 */
	public synchronized Verdict getEACTA() {
		return eacTA;
	}

	/**
	 * Gets the reason of a EAC Terminal Authentication (EAC-TA) run for this document.
	 * 
	 * @return the local verdict reason
	 */
	public synchronized ReasonCode getEACTAReason() {
		return eacTAReason;
	}

	/**
	 * Gets the result of the last used EAC-TA protocol execution.
	 * 
	 * @return the result
	 */
	public synchronized EACTAResult getEACTAResult() {
		return eacTAResult;
	}

	/**
	 * Gets the verdict of a Password Authenticated Connection Establishment
	 * (PACE) run for this document.
	 * 
	 * @return a verdict of the local running of PACE
	 */
	public synchronized Verdict getPACE() {
		return pace;
	}

	/**
	 * Gets the PACE info of a Password Authenticated Connection Establishment
	 * (PACE) run for this document.
	 * 
	 * @return the PACE info
	 */
	public synchronized PACEInfo getPACEInfo() {
		return paceInfo;
	}
	
	/**
	 * Gets the reason of a Password Authenticated Connection Establishment
	 * (PACE) run for this document.
	 * 
	 * @return the local verdict reason
	 */
	public synchronized ReasonCode getPACEReason() {
		return paceReason;
	}

	/**
	 * Gets the result of the last used PACE protocol execution.
	 * 
	 * @return the result, possibly {@code null}
	 */
	public synchronized PACEResult getPACEResult() {
		return paceResult;
	}

	/**
	 * Gets the BAC key that was tried.
	 * 
	 * @return the access key spec
	 */
	public synchronized KeySpec getTriedBACEntry() {
		return triedBACKey;
	}

	/**
	 * Gets the PACE key that was tried.
	 * 
	 * @return the access key spec
	 */
	public synchronized KeySpec getTriedPACEKey() {
		return triedPACEKey;
	}

	/**
	 * Starts at 12345679 and multiplies by 333667 for each field, wrapping on int overflow. Null
	 * fields add 0. Enum hash codes are identity based, so the result differs between runs and
	 * must not be persisted.
	 */
	public int hashCode() {
		int hash = 12345679;
		hash = hash + (bac == null ? 0 : bac.hashCode());
		hash = hash * 333667 + (bacReason == null ? 0 : bacReason.hashCode());
		hash = hash * 333667 + (eacTAReason == null ? 0 : eacTAReason.hashCode());
		hash = hash * 333667 + (eacTAResult == null ? 0 : eacTAResult.hashCode());
		hash = hash * 333667 + (eacTA == null ? 0 : eacTA.hashCode());
		hash = hash * 333667 + (pace == null ? 0 : pace.hashCode());
		hash = hash * 333667 + (paceReason == null ? 0 : paceReason.hashCode());
		hash = hash * 333667 + (triedBACKey == null ? 0 : triedBACKey.hashCode());
		hash = hash * 333667 + (bacResult == null ? 0 : bacResult.hashCode());
		hash = hash * 333667 + (triedPACEKey == null ? 0 : triedPACEKey.hashCode());
		hash = hash * 333667 + (paceResult == null ? 0 : paceResult.hashCode());
		return hash;
	}

	/**
	 * Gets whether BAC was present.
	 * 
	 * @return {@code true} if BAC was present, {@code false} otherwise
	 */
	public boolean isBACPresent() {
		// Throws NullPointerException if the BAC verdict was set to null. The same holds for the
		// other isX methods and their own verdict.
		return bac.isPresent();
	}

	/**
	 * Gets whether BAC was present and succeeded.
	 * 
	 * @return {@code true} if BAC was present and succeeded, {@code false} otherwise
	 */
	public boolean isBACSucceeded() {
		return bac.isSucceeded();
	}

	/**
	 * Gets whether EAC-TA was present.
	 * 
	 * @return {@code true} if EAC-TA was present, {@code false} otherwise
	 */
	public boolean isEACTAPresent() {
		return eacTA.isPresent();
	}

	/**
	 * Gets whether EAC-TA was present and succeeded.
	 * 
	 * @return {@code true} if EAC-TA was present and succeeded, {@code false} otherwise
	 */
	public boolean isEACTASucceeded() {
		return eacTA.isSucceeded();
	}

	/**
	 * Gets whether PACE was present.
	 * 
	 * @return {@code true} if PACE was present, {@code false} otherwise
	 */
	public boolean isPACEPresent() {
		return pace.isPresent();
	}

	/**
	 * Gets whether PACE was present and succeeded.
	 * 
	 * @return {@code true} if PACE was present and succeeded, {@code false} if not
	 */
	public boolean isPACESucceeded() {
		return pace.isSucceeded();
	}

	/**
	 * Overwrites all three protocols with one verdict and reason, and clears every key, the PACE
	 * info and all results. The nested setters re-enter the same lock, so other synchronized
	 * callers never see a partial reset.
	 */
	@Deprecated
	public synchronized void setAll(final Verdict verdict, final ReasonCode status) {
		setBAC(verdict, status, null, null);
		setEACTA(verdict, status, null);
		setPACE(verdict, status, null, null, null);
	}

	/**
	 * Updates the BAC-related part.
	 * 
	 * @param bacVerdict a verdict of the BAC protocol run
	 * @param bacReason the local verdict reason
	 * @param bacKey the access key that was tried, can be {@code null}
	 * @param bacResult the result of the BAC protocol
	 */
	public synchronized void setBAC(final Verdict bacVerdict, final ReasonCode bacReason, final KeySpec bacKey, final BACResult bacResult) {
		// This check runs before any field is written, so a rejected call leaves the previous BAC
		// state unchanged.
		if (bacKey != null && !(bacKey instanceof AccessKeySpec)) {
			throw new IllegalArgumentException("Was expecting an access key spec (BAC)");
		}
		this.bac = bacVerdict;
		this.bacReason = bacReason;
		// Stored as an AccessKeySpec, but getTriedBACEntry returns it typed as a KeySpec.
		this.triedBACKey = (AccessKeySpec) bacKey;
		this.bacResult = bacResult;
	}

	/**
	 * Updates the EAC-TA-related part.
	 * 
	 * @param eactaVerdict a (local) verdict of the EAC-TA protocol run
	 * @param eactaReason the local verdict reason
	 * @param eactaResult the result of the EAC-TA protocol
	 */
	public synchronized void setEACTA(final Verdict eactaVerdict, final ReasonCode eactaReason, final EACTAResult eactaResult) {
		// There is no key here, so this setter never throws.
		this.eacTA = eactaVerdict;
		this.eacTAReason = eactaReason;
		this.eacTAResult = eactaResult;
	}

	/**
	 * Updates the PACE-related part.
	 * 
	 * @param paceVerdict a verdict of the PACE protocol run
	 * @param paceReason the local verdict reason
	 * @param paceKey the access key that was tried, can be {@code null}
	 * @param paceInfo PACE protocol info, can be {@code null}
	 * @param paceResult the result of the PACE protocol
	 */
	public synchronized void setPACE(final Verdict paceVerdict, final ReasonCode paceReason, final KeySpec paceKey,
			final PACEInfo paceInfo, final PACEResult paceResult) {
		// As with BAC, a rejected key leaves the previous PACE state unchanged.
		if (paceKey != null && !(paceKey instanceof AccessKeySpec)) {
			throw new IllegalArgumentException("Was expecting an access key spec (PACE)");
		}
		this.pace = paceVerdict;
		this.paceReason = paceReason;
		this.triedPACEKey = (AccessKeySpec) paceKey;
		this.paceInfo = paceInfo;
		this.paceResult = paceResult;
	}

	/**
	 * Shows only the three verdicts. Reasons, keys, PACE info and results are left out.
	 */
	public String toString() {
		return "bac: " + bac + ", pace: " + pace + ", eacTA: " + eacTA + "]";
	}
}
