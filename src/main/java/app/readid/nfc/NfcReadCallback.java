/*
 * Turns MRTD reading callbacks into dialog states sent through a coroutine ProducerScope. Every
 * callback logs under one tag. Only tag found, LDS start, data group progress, LDS finished,
 * verification start and finish, and document finished also call DialogAction.dispatch, each time
 * passing the scope and the shared Ref.ObjectRef. Progress goes to 20 when LDS reading starts,
 * moves through the 20 to 100 band while data groups are read, and is set to 100 when LDS reading
 * ends. onDocumentFinished sends the final result and then closes the scope.
 */
package app.readid.nfc;

import android.nfc.Tag;

import com.pelmelin.core.utils.LogUtils;

import app.verification.ReadingState;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.security.spec.KeySpec;
import java.util.Map;

import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.nfcjmrtd.MRTDProgressCallback;

import nfcstate.DocumentResultState;
import nfcstate.ProgressState;
import nfcstate.TagFoundState;
import nfcstate.VerificationFinishedState;
import nfcstate.VerificationStartState;


import kotlinx.coroutines.channels.ProducerScope;

public final class NfcReadCallback implements MRTDProgressCallback {
    /**
     * Scope whose channel receives the dispatched states; onDocumentFinished closes it.
     */
    public final ProducerScope view;

    /**
     * Shared reference handed unchanged to every dispatch; this class never reads or replaces its
     * value.
     */
    public final Ref.ObjectRef stateHolder;


    public NfcReadCallback(ProducerScope view, Ref.ObjectRef stateHolder) {
        this.view = view;
        this.stateHolder = stateHolder;
    }


    @Override
    public final void onAccessControlFinished(ReadIDSession session, KeySpec accessKey, AccessControlStatus accessControlStatus, ReadingState readerStatus) {
        // No callback null-checks the session argument, so it may be null; the checked arguments
        // fail fast when null.
        Intrinsics.checkNotNullParameter(accessKey, "accessKey");
        Intrinsics.checkNotNullParameter(accessControlStatus, "accessControlStatus");
        Intrinsics.checkNotNullParameter(readerStatus, "readerStatus");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onAccessControlFinished: " + accessControlStatus);
    }


    @Override
    public final void onAccessControlStart(ReadIDSession session, KeySpec keySpec) {
        Intrinsics.checkNotNullParameter(keySpec, "keySpec");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onAccessControlStart");
    }


    @Override
    public final void onDGFinished(ReadIDSession session, int dgNumber, byte[] dgBytes, ReadingState readerStatus) {
        Intrinsics.checkNotNullParameter(readerStatus, "readerStatus");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onDGFinished " + dgNumber + ": " + readerStatus);
    }


    @Override
    public final void onDGProgress(ReadIDSession session, int dgNumber, int progress, int totalProgress, int totalBytes, int maxDGBytes) {
        // These lines are logged on every progress call, so a large data group produces one pair
        // of log lines per callback.
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onDGProgress " + dgNumber);
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "Total bytes: " + totalBytes + "/" + maxDGBytes);
        // Maps bytes read into the 20 to 100 band: 5000 of 10000 bytes passes 40.0f to Math.round, then
        // 20 is added. A maxDGBytes of 0 gives infinity or NaN instead of throwing.
        int updatedProgressState = Math.round(((float) totalBytes / maxDGBytes) * 80) + 20;
        ProgressState progressState = new ProgressState(updatedProgressState);
        DialogAction.dispatch(this.view, this.stateHolder, progressState);
    }


    @Override
    public final void onDGStart(ReadIDSession session, int dgNumber) {
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onDGStart " + dgNumber);
    }


    @Override
    public final void onDocumentFinished(ReadIDSession session, byte[] sodBytes, Map dgMap, ReadingState readerStatus) {
        Intrinsics.checkNotNullParameter(readerStatus, "readerStatus");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onDocumentFinished: " + readerStatus);
        // True for READING or FAILED_CAN_CONTINUE; every other ReadingState gives false.
        boolean canContinue = readerStatus == ReadingState.READING || readerStatus == ReadingState.FAILED_CAN_CONTINUE;
        // The attempt count comes straight from the reader status.
        DocumentResultState documentResultState = new DocumentResultState(readerStatus.attempts, canContinue);
        DialogAction.dispatch(this.view, this.stateHolder, documentResultState);
        // The result state is the last one: the view's channel is closed after it has been dispatched.
        this.view.close(null);
    }


    @Override
    public final void onDocumentStart(ReadIDSession session, DocumentType documentType) {
        Intrinsics.checkNotNullParameter(documentType, "documentType");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onDocumentStart: " + documentType);
    }


    @Override
    public final void onLDSFinished(ReadIDSession session, byte[] sodBytes, Map dgMap, ReadingState readerStatus) {
        Intrinsics.checkNotNullParameter(readerStatus, "readerStatus");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onLDSFinished: " + readerStatus);
        // Sets the top of the 20 to 100 band used by onDGProgress, independent of how many bytes
        // were counted.
        ProgressState progressState = new ProgressState(100);
        DialogAction.dispatch(this.view, this.stateHolder, progressState);
    }


    @Override
    public final void onLDSStart(ReadIDSession session, Map dgLengthMap, int ldsSize, byte[] documentCSCA, Object cscaData, byte[] documentDSCert, Object dscData, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
        // Only these three arguments are checked; the CSCA, the certificate and their data objects
        // may be null.
        Intrinsics.checkNotNullParameter(dgLengthMap, "dgLengths");
        Intrinsics.checkNotNullParameter(accessControlStatus, "accessControlStatus");
        Intrinsics.checkNotNullParameter(verificationStatus, "verificationStatus");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onLDSStart");
        // 20 matches the lowest value onDGProgress produces for zero bytes read, so progress does
        // not drop when the first data group reports.
        ProgressState progressState = new ProgressState(20);
        DialogAction.dispatch(this.view, this.stateHolder, progressState);
    }


    @Override
    public final void onTagFound(ReadIDSession session, Tag tag) {
        Intrinsics.checkNotNullParameter(tag, "tag");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onTagFound: " + tag);
        // A single shared TagFoundState instance is dispatched, carrying no tag data; the tag
        // itself only reaches the log.
        DialogAction.dispatch(this.view, this.stateHolder, TagFoundState.INSTANCE);
    }


    @Override
    public final void onVerificationFinished(ReadIDSession session, ReadingState readerStatus) {
        Intrinsics.checkNotNullParameter(readerStatus, "readerStatus");
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onVerificationFinished: " + readerStatus);
        // Only READING counts as success here, so FAILED_CAN_CONTINUE gives false, unlike the
        // canContinue rule in onDocumentFinished.
        VerificationFinishedState verificationFinishedState = new VerificationFinishedState(readerStatus == ReadingState.READING);
        DialogAction.dispatch(this.view, this.stateHolder, verificationFinishedState);
    }


    @Override
    public final void onVerificationStart(ReadIDSession session) {
        LogUtils.INSTANCE.i("ReadNFCDocumentUseCase", "onVerificationStart");
        // Dispatches the shared VerificationStartState instance, which carries no data.
        DialogAction.dispatch(this.view, this.stateHolder, VerificationStartState.INSTANCE);
    }
}
