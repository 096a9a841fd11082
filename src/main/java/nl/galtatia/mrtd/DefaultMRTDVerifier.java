package nl.galtatia.mrtd;

import java.security.cert.TrustAnchor;
import java.util.Collections;
import java.util.Map;
import java.util.Set;

import net.sf.scuba.smartcards.ResponseAPDU;

import nl.galtatia.mrtd.model.ActiveAuthenticationResult;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.VerificationStatus;

import org.jmrtd.lds.SODFile;
import org.jmrtd.protocol.CAResult;

/**
 * A verifier that doesn't perform any verification.
 * <p>
 * Use the {@link MRTDVerifier} interface to create a verifier with the required functionality for your solution. You can
 * default the methods you don't require to this class. Results are always reported as present but not checked.
 *
 */
public class DefaultMRTDVerifier implements MRTDVerifier {
	
	@Override
	public boolean verifyAA(DocumentType documentType, ActiveAuthenticationResult aaResult, VerificationStatus verificationStatus) {
		// Marks AA as present but not checked with NO_VERIFIER, keeps aaResult in the status, and
		// returns false.
		verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.NO_VERIFIER, aaResult);
		return false;
	}

	@Override
	public void verifyDS(SODFile sodFile, VerificationStatus verificationStatus) {
		// DS, CS and HT are all reported as present but not checked with NO_VERIFIER.
		verificationStatus.setDS(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.NO_VERIFIER);
	}

	@Override
	public void verifyCS(SODFile sodFile, VerificationStatus verificationStatus) {
		verificationStatus.setCS(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.NO_VERIFIER, null);
	}

	@Override
	public void verifyHT(Map<Integer, byte[]> filesToMap, SODFile sodFile, VerificationStatus verificationStatus) {
		verificationStatus.setHT(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.NO_VERIFIER, null);
	}

	@Override
	public Set<TrustAnchor> getTrustAnchors() {
		// No trust anchors; the returned set cannot be modified.
		return Collections.emptySet();
	}

	@Override
	public boolean verifyEACCA(DocumentType documentType, CAResult caResult, ResponseAPDU wrappedResponse, ResponseAPDU unwrappedResponse, VerificationStatus verificationStatus) {
		// Unlike the other methods, this leaves verificationStatus unchanged and only returns
		// false.
		return false;
	}

}
