/*
 * Collects the outcome of the PACE, BAC and EAC access phases in mutable public fields and turns
 * them into one status.ReadStatus. Each setter replaces one phase's group of fields at once, while
 * toParameters copies the current values into the ReadStatus constructor. credentialTypes is a
 * separate static helper that maps an access key spec to a single reader credential kind.
 */
package app.verification;

import java.util.Collections;
import java.util.List;
import java.util.logging.Logger;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.protocol.PACEResult;

public final class AuthContext {

	public static final Logger logger = Logger.getLogger("nl.galtatia.mrtd");
	public int paceState;
	public int paceMode;
	public PACEInfo paceInfo;
	public AccessKeySpec paceSpec;
	public PACEResult paceResult;
	public AccessKeySpec bacSpec;
	public int bacState;
	public BACResult bacResult;
	public EACTAResult eacResult;
	public int eacParams;
	public int eacMode;
	public int eacFlags;
	/**
	 * Passed unchanged to ReadStatus; no method here assigns it.
	 */
	public List keyType;

	/**
	 * Returns a one-element immutable list. The checks run in order, so a spec whose algorithm is
	 * "BAP" or that is a BapKeySpec maps to BAP before the BAC tests run. A null spec gives NONE
	 * and a PACEKeySpec gives CAN; anything unmatched is logged and gives UNKNOWN.
	 */
	public static List credentialTypes(AccessKeySpec spec) {
		List credentials;

		if (spec == null) {
			credentials = Collections.singletonList(status.ReaderStatus.NONE);
		} else if ("BAP".equals(spec.getAlgorithm()) || spec instanceof bac.BapKeySpec) {
			credentials = Collections.singletonList(status.ReaderStatus.BAP);
		} else if ("BAC".equals(spec.getAlgorithm()) ||
			spec instanceof org.jmrtd.BACKeySpec) {
			credentials = Collections.singletonList(status.ReaderStatus.BAC);
		} else if (spec instanceof org.jmrtd.PACEKeySpec) {
			credentials = Collections.singletonList(status.ReaderStatus.CAN);
		} else {

			String message = "Not able to determine credential type for " + spec.getAlgorithm();
			logger.warning(message);
			credentials = Collections.singletonList(status.ReaderStatus.UNKNOWN);
		}

		return credentials;
	}

	public final status.ReadStatus toParameters() {

		// Fields are read directly, outside the synchronized blocks the setters use; the argument
		// order follows the constructor, not the field order, with eacParams placed between
		// bacState and bacSpec.
		status.ReadStatus parameters = new status.ReadStatus(paceState, paceMode, paceSpec, paceInfo, paceResult, bacState, eacParams, bacSpec, bacResult, eacMode, eacFlags, eacResult, keyType);

		return parameters;
	}

	/**
	 * Each setter writes one phase's fields together under the instance lock. This one also
	 * records the BAC verdict (bacState) and its reason (eacParams).
	 */
	public final void setBacState(int bacState, int eacParams, AccessKeySpec spec, BACResult result) {
		synchronized (this) {
			this.bacState = bacState;
			this.eacParams = eacParams;
			bacSpec = spec;
			bacResult = result;
		}
	}

	/**
	 * Replaces all three EAC terminal authentication fields together.
	 */
	public final void setEacState(int eacMode, int eacFlags, EACTAResult eacResult) {
		synchronized (this) {
			this.eacMode = eacMode;
			this.eacFlags = eacFlags;
			this.eacResult = eacResult;
		}
	}

	/**
	 * Replaces the PACE state, mode, key spec, chosen PACEInfo and protocol result together.
	 */
	public final void setPaceState(int paceState, int paceMode, AccessKeySpec spec, PACEInfo info, PACEResult result) {
		synchronized (this) {
			this.paceState = paceState;
			this.paceMode = paceMode;
			paceSpec = spec;
			paceInfo = info;
			paceResult = result;
		}
	}
}
