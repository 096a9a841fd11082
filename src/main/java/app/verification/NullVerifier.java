/*
 * A verifier that runs no checks. Each check method records the same fixed value pair 3, 7 in the
 * builder, and the boolean ones return false.
 */
package app.verification;

import java.util.Map;

import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.CAResult;
import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.SODFile;
import org.jmrtd.protocol.PACECAMResult;

public final class NullVerifier implements MRTDVerifier {
  /*-------------------- MRTDVerifier methods --------------------*/

  @Override
  public final boolean verifyAA(DocumentType documentType, ActiveAuthenticationResult aaResult, VerificationStatusBuilder verificationStatusBuilder) {
    // The card's result is stored as given, and that includes null.
    verificationStatusBuilder.setActiveAuthentication(3, 7, aaResult);
    return false;
  }

  @Override
  public final void verifyCS(SODFile sodFile, VerificationStatusBuilder verificationStatusBuilder) {
    // The 3, 7 pair is stored with no hash details attached.
    verificationStatusBuilder.setDataGroupHashes(3, 7, null);
  }

  @Override
  public final void verifyDS(SODFile sodFile, VerificationStatusBuilder verificationStatusBuilder) {
    verificationStatusBuilder.setPassiveAuthentication(3, 7);
  }

  @Override
  public final boolean verifyEACCA(DocumentType documentType, CAResult caResult, byte[] terminalKeyHash, VerificationStatusBuilder verificationStatusBuilder) {
    verificationStatusBuilder.setChipAuthentication(3, 7, caResult);
    return false;
  }

  @Override
  public final void verifyHT(Map<Integer, byte[]> dataGroups, SODFile sodFile, VerificationStatusBuilder verificationStatusBuilder) {
    verificationStatusBuilder.setHashTables(3, 7, null);
  }

  /**
   * Nothing is ever started in the background, so there is nothing to stop.
   */
  @Override
  public final void cancel() {
  }

  @Override
  public final VerificationStatus verify(DocumentType documentType, VerifierConfig config, Map<Integer, byte[]> dgMap, SODFile sod, ActiveAuthenticationResult aaResult, CAResult caResult) {
    VerificationStatusBuilder verificationStatusBuilder = new VerificationStatusBuilder();
    VerificationStatus status = verificationStatusBuilder.status;
    status.setDataGroups(3, 7, null);
    status.setBac(3, 7);
    status.setPassiveAuthentication(3, 7, null);
    status.setActiveAuthentication(3, 7, aaResult);
    status.setChipAuthentication(3, 7, caResult);
    return verificationStatusBuilder.copy();
  }

  @Override
  public final boolean verifyPACECAM(CardSecurityFile cardSecurityFile, PACECAMResult camResult, VerificationStatusBuilder verificationStatusBuilder) {
    // Unlike the other checks, this one leaves the builder untouched.
    return false;
  }
}
