/*
 * Acts as the error, success and read-request callback for MRTD reading and funnels each outcome
 * into one ResumeHandle. Errors resume it with a failure built from the throwable, a success
 * resumes it with a Bitmap, and a finished read request resumes it with the request itself.
 */
package app.nfc.callbacks;

import android.graphics.Bitmap;

import async.ResumeHandle;

import checks.NullChecks;

import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfcjmrtd.MRTDReadRequest;
import nl.galtatia.nfcjmrtd.MRTDReadRequestBuilder;

import support.ResultFailures;

public final class MrtdReadHandler implements ErrorHandler, MRTDReadRequestBuilder.ResultCallback, SuccessHandler {
    public final int variant;

    public MrtdReadHandler(ResumeHandle continuation, int variant) {
        this.variant = variant;
        this.continuation = continuation;
    }

    public final ResumeHandle continuation;

    @Override
    public void onError(Throwable th) {
        switch (this.variant) {
            case 0:
                // Both variants check the throwable and resume with ResultFailures.of(th), so
                // variant does not change error handling.
                NullChecks.checkParameter(th, "throwable");
                this.continuation.resume(ResultFailures.of(th));
                return;
            default:
                NullChecks.checkParameter(th, "throwable");
                this.continuation.resume(ResultFailures.of(th));
                return;
        }
    }

    @Override
    public void onSuccess(Object obj) {
        // The cast throws ClassCastException if the success value is not a Bitmap, before anything
        // is resumed.
        Bitmap bitmap = (Bitmap) obj;
        this.continuation.resume(bitmap);
    }

    @Override
    public void onResult(MRTDReadRequest mRTDReadRequest) {
        NullChecks.checkParameter(mRTDReadRequest, "it");
        this.continuation.resume(mRTDReadRequest);
    }
}
