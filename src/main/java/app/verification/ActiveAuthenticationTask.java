/*
 * Wraps one Active Authentication check as a Callable so it can run on an executor: the
 * constructor captures the verifier, document type, Active Authentication result and status
 * builder, and call() hands the last three to the verifier's delegate verifyAA, returning whatever
 * that produces.
 */
package app.verification;

import java.util.concurrent.Callable;

import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.DocumentType;

public final class ActiveAuthenticationTask implements Callable {
    public final AsyncVerifier reader;
    public final DocumentType documentType;
    public final ActiveAuthenticationResult activeAuthResult;
    public final VerificationStatusBuilder verificationStatus;

    public ActiveAuthenticationTask(AsyncVerifier asyncVerifier, DocumentType documentType, ActiveAuthenticationResult activeAuthenticationResult, VerificationStatusBuilder verificationStatusBuilder) {
        this.reader = asyncVerifier;
        this.documentType = documentType;
        this.activeAuthResult = activeAuthenticationResult;
        this.verificationStatus = verificationStatusBuilder;
    }

    @Override
    public final Object call() {
        VerificationStatusBuilder verificationStatus = this.verificationStatus;
        // The builder passed in at construction is the same instance verifyAA receives, so any
        // status it records is visible to the caller.
        return this.reader.delegate.verifyAA(this.documentType, this.activeAuthResult, verificationStatus);
    }
}
