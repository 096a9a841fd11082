package nl.galtatia.mrtd;

import java.util.Map;

import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.CAResult;
import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.SODFile;
import org.jmrtd.protocol.PACECAMResult;

/**
 * Each check writes its outcome into the VerificationStatusBuilder it is given. verifyAA,
 * verifyPACECAM and verifyEACCA also return whether their check succeeded, while verify returns
 * the resulting VerificationStatus. The hash, document signer and country signer checks all take
 * the SODFile as their source. verifyEACCA needs the challenge exactly as the chip used it.
 */
public interface MRTDVerifier {

    /**
     * Takes no arguments and returns nothing. The effect on a verification already running depends
     * on the implementation.
     */
    public void cancel();

    /**
     * Runs the full suite of verifications, using the set configuration options.
     *
     * @param documentType      the type of the verified document
     * @param config            the verifier configuration
     * @param dataGroups        the data groups
     * @param sodFile           the SODFile to verify
     * @param activeAuthResult  the active authentication result object
     * @param chipAuthResult    the chip authentication result object
     * @return the verification status
     */
    public VerificationStatus verify(final DocumentType documentType,
                                     final VerifierConfig config,
                                     final Map<Integer, byte[]> dataGroups,
                                     final SODFile sodFile,
                                     final ActiveAuthenticationResult activeAuthResult,
                                     final CAResult chipAuthResult);

    /**
     * Runs the verification of the {@link ActiveAuthenticationResult}.
     *
     * @param documentType the type of the verified document
     * @param result the active authentication result (including any exceptions) to verify
     * @param builder to add the verification data to
     * @return the outcome of the active authentication check
     */
    public boolean verifyAA(final DocumentType documentType, ActiveAuthenticationResult result, VerificationStatusBuilder builder);

    /**
     * Verify the passive authentication hashes.
     *
     * @param dataGroups the hashes calculated locally to verify
     * @param sodFile the SODfile with the trusted hashes
     * @param builder to add the verification data to
     */
    public void verifyHT(Map<Integer, byte[]> dataGroups, SODFile sodFile, VerificationStatusBuilder builder);

    /**
     * Verify the document signer signature and certificate chain.
     *
     * @param sodFile the SODfile with the document signer certificate and signature
     * @param builder to add the verification data to
     */
    public void verifyDS(SODFile sodFile, VerificationStatusBuilder builder);

    /**
     * Verify the country signer certificate and signature.
     *
     * @param sodFile the SODfile with the country signer certificate and signature
     * @param builder to add the verification data to
     */
    public void verifyCS(SODFile sodFile, VerificationStatusBuilder builder);

    /**
     * Verifies a completed PACE CAM result.
     *
     * @param cardSecurityFile the card security file
     * @param result the PACE CAM result
     * @param builder to add the verification data to
     *
     * @return whether the PACE CAM check was successful
     */
    public boolean verifyPACECAM(CardSecurityFile cardSecurityFile, PACECAMResult result, VerificationStatusBuilder builder);

    /**
     * Verifies EACCA.
     *
     * @param documentType the type of the verified document
     * @param result the EACCA result (with or without exception)
     * @param currentChallenge the current challenge, as used by the chip
     * @param builder to add the verification data to
     *
     * @return whether the EACCA check was successful
     */
    public boolean verifyEACCA(DocumentType documentType,
                               CAResult result,
                               byte[] currentChallenge,
                               VerificationStatusBuilder builder);
}
