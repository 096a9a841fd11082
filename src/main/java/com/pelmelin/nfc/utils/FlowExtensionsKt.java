/*
 * Answers two questions for a flow's result screen: does an NFC result have anything to show, and
 * should a verification outcome be shown? Both return false for any flow that is not an NFCFlow,
 * and hasNFCResultData uses isVerificationResultShown as one of its signals.
 */
package com.pelmelin.nfc.utils;

import com.pelmelin.core.configuration.NFCResultDataMode;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.nfc.flows.base.NFCFlow;
import com.pelmelin.nfc.results.NFCResult;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.SessionType;
import nl.galtatia.mrtd.model.VerificationStatus;

public final class FlowExtensionsKt {
    /**
     * Returns false when the flow is not an NFCFlow or no result is given, since there is then no
     * result screen configuration to consult.
     */
    public static final boolean hasNFCResultData(Flow flow, ReadIDSession readIDSession, NFCResult nFCResult) {
        if (flow instanceof NFCFlow && nFCResult != null) {
            NFCFlow nFCFlow = (NFCFlow) flow;
            // Content exists if any one signal holds: a data mode other than NONE, a face or
            // signature image that is both enabled and present, or a verification result that is
            // shown. For example, mode NONE with face display enabled and a non-null face image
            // yields true.
            if (nFCFlow.getNFCResultScreenConfiguration().getNFCResultDataMode() == NFCResultDataMode.NONE
                    && (!nFCFlow.getNFCResultScreenConfiguration().shouldShowFaceImage() || nFCResult.getFaceImage() == null)
                    && (!nFCFlow.getNFCResultScreenConfiguration().shouldShowSignatureImage() || nFCResult.getSignatureImage() == null)
                    && !isVerificationResultShown(flow, readIDSession)) {
                if (nFCFlow.getNFCResultScreenConfiguration().getNFCResultDataMode() == NFCResultDataMode.ALL) {
                    DocumentContent documentContent = readIDSession != null ? readIDSession.getDocumentContent() : null;
                    String mRZString = documentContent instanceof ICAODocumentContent ? ((ICAODocumentContent) documentContent).getMRZString() : documentContent instanceof EDLDocumentContent ? ((EDLDocumentContent) documentContent).getSAIString() : null;
                    if ((mRZString != null ? ReadIDSessionExtensionsKt.splitIntoFixedLines(mRZString) : null) != null) {
                        return true;
                    }
                }
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The flow must be non-null, but the session may be null, which yields false.
     */
    public static final boolean isVerificationResultShown(Flow flow, ReadIDSession readIDSession) {
        NFCSession nFCSession;
        Intrinsics.checkNotNullParameter(flow, "<this>");
        if (flow instanceof NFCFlow) {
            NFCFlow nFCFlow = (NFCFlow) flow;
            if (nFCFlow.getNFCResultScreenConfiguration().shouldShowVerificationResult()) {
                // A null session, a missing NFC session and a missing status all collapse to null
                // here.
                VerificationStatus verificationStatus = (readIDSession == null || (nFCSession = readIDSession.getNFCSession()) == null) ? null : nFCSession.getVerificationStatus();
                if (verificationStatus != null) {
                    // The session is non-null here because the status came from it; a LIGHT
                    // session never shows the result, even when a status exists.
                    return readIDSession.getSessionType() != SessionType.LIGHT;
                }
                return false;
            }
        }
        return false;
    }
}
