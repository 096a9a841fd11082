/*
 * Function1 built on Kotlin's FunctionReferenceImpl. The receiver, owner class, name and signature
 * given to the constructor are kept by the superclass, while invoke switches on kind and makes the
 * matching typed call on getBoundReceiver(). Calls to void methods return Unit.INSTANCE; the two
 * image kinds return the decoder's result.
 */
package app.ui;

import java.io.InputStream;

import app.capture.DocumentTypeViewModel;
import app.capture.UiState;
import app.readid.viz.DocumentSelectionFragment;
import app.readid.viz.VizManualInputFragment;

import passport.nfc.ImageDecoder2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.FunctionReferenceImpl;

/**
 * A bound reference to a one-argument method of the receiver, chosen by kind: 1
 * VizManualInputFragment::updateUi, 2 DocumentSelectionFragment::updateButtons, 5
 * ImageDecoder2::getJpgBitmap, 6 ImageDecoder2::getJpg2000Bitmap. invoke calls it on the receiver
 * and returns its result (Unit for a void method).
 */
public final class UiActionLambda extends FunctionReferenceImpl implements Function1 {
    public final int kind;

    /**
     * kind must agree with the receiver's type and the argument type; a mismatch makes the cast in
     * invoke throw ClassCastException.
     */
    public UiActionLambda(int arity, Object receiver, Class owner, String name, String signature, int flags, int unused, int kind) {
        super(arity, receiver, owner, name, signature, flags);
        this.kind = kind;
    }

    @Override
    public Object invoke(Object argument) {
        switch (kind) {
            case 1:
                ((VizManualInputFragment) getBoundReceiver()).updateUi((UiState) argument);
                return Unit.INSTANCE;
            case 2:
                ((DocumentSelectionFragment) getBoundReceiver()).updateButtons((DocumentTypeViewModel.Buttons) argument);
                return Unit.INSTANCE;
            case 5:
                return ((ImageDecoder2) getBoundReceiver()).getJpgBitmap((InputStream) argument);
            case 6:
                return ((ImageDecoder2) getBoundReceiver()).getJpg2000Bitmap((InputStream) argument);
            default:
                // Any kind other than 1, 2, 5 or 6 ends here, and the message names the signature
                // and owner given to the constructor.
                throw new IllegalStateException("No method " + getSignature() + " in " + getOwner());
        }
    }
}
