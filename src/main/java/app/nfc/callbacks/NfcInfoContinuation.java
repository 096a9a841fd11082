/*
 * Suspension frame for NFCInfoRepository.getAllInfo: its fields keep the read instruction, chip
 * support, document info and session across a suspension, and invokeStep re-enters getAllInfo with
 * this frame when the awaited value arrives.
 */
package app.nfc.callbacks;

import async.Resumable;

import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.repositories.NFCInfoRepository;
import com.pelmelin.core.results.NFCChipSupport;

import continuations.SuspendFrame;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

public final class NfcInfoContinuation extends SuspendFrame {
    public final NFCInfoRepository repository;
    public DocNfcReadInstruction readInstruction;
    public NFCChipSupport chipSupport;
    public DocumentInfo documentInfo;
    public ReadIDSession session;
    public Object result;
    public int label;

    @Override
    public final Object invokeStep(Object obj) {
        this.result = obj;
        // Marks the call as a resumption.
        this.label |= Integer.MIN_VALUE;
        // Both leading arguments are null; result is set before the call so getAllInfo can read it
        // from this frame.
        return this.repository.getAllInfo(null, null, this);
    }

    public NfcInfoContinuation(NFCInfoRepository repository, Resumable completion) {
        super(completion);
        this.repository = repository;
    }
}
