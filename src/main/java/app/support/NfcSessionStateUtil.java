/*
 * Stores access-control outcomes in a ReadIDSession's internal "NFCState" through the
 * reflection-style state proxy. It reads the current state, replaces it when it is missing or of
 * another type, adds one result and writes the state back.
 */
package app.support;

import passport.nfc.AccessControlResult;
import passport.nfc.SessionState;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.AccessControlType;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import app.verification.ReadingState;

import kotlin.jvm.internal.Intrinsics;

public abstract class NfcSessionStateUtil {
	/** Records the result of an access control in the session's NFC state. */
	public static void recordAccessControl(
		ReadIDSession session,
		AccessControlType type,
		AccessControlStatus status,
		ReadingState readerStatus
	) {
		// Only type and readerStatus are checked here; session and status pass through unchecked.
		Intrinsics.checkNotNullParameter(type, "type");
		Intrinsics.checkNotNullParameter(readerStatus, "readerStatus");
		ReadIDSessionInternalStateProxy proxy = ReadIDSessionInternalStateProxy.INSTANCE;
		// The state is read by name, so the same "NFCState" key must be used for the write below.
		Object state = proxy.getInternalState(session, "NFCState");
		// A missing or foreign value is replaced by a fresh SessionState, which drops whatever was
		// stored before.
		if (!(state instanceof SessionState)) {
			state = new SessionState();
		}
		SessionState sessionState = (SessionState) state;
		// The result is keyed by the state's current count, which this method does not change.
		sessionState.attributes.put(sessionState.count, new AccessControlResult(type, status, readerStatus));
		// The write-back is needed because a freshly created SessionState is not yet held by the
		// session.
		proxy.setInternalState(session, "NFCState", sessionState);
	}
}
