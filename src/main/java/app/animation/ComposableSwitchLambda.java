/*
 * Runs one of three composables, chosen by kind: 0 calls VIZAnimationInstruction with a
 * DocumentScanViewModel, 1 calls VIZAnimationScreen with a d2_2 state, and any other value calls
 * TouchPoint with a Modifier. The payload is cast to the type its branch expects, so it must match
 * the kind given at construction. The second constructor always sets kind 2, the Modifier case. f
 * takes a Composer and an Integer, and each call forwards the stored changedFlags with bit 0 set.
 */
package app.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.capture.DocumentScanViewModel;

import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;
import com.pelmelin.mrz.composables.screens.VIZAnimationScreenKt;
import com.pelmelin.nfc.animations.TouchPointKt;
import com.pelmelin.nfc.composables.NFCAnimationInstructionKt;

import o1.d2_2;

import qd.y;

public final class ComposableSwitchLambda implements ee.e_2 {
    public final int kind;
    public final Object payload;
    public final int changedFlags;

    /**
     * The argument order differs from the field order: the first argument becomes changedFlags and
     * the second becomes kind.
     */
    public ComposableSwitchLambda(int i, int i3, Object obj) {
        this.kind = i3;
        this.payload = obj;
        this.changedFlags = i;
    }

    public ComposableSwitchLambda(Modifier modifier, int i) {
        this.kind = 2;
        float f = NFCAnimationInstructionKt.animationSize;
        this.payload = modifier;
        this.changedFlags = i;
    }

    @Override
    public final Object f(Object obj, Object obj1) {
        int i = this.kind;
        y unit = y.a;
        int i3 = this.changedFlags;
        Object obj2 = this.payload;
        switch (i) {
            case 0:
                DocumentScanViewModel documentScanViewModel = (DocumentScanViewModel) obj2;
                Composer composer = (Composer) obj;
                ((Integer) obj1).getClass();
                // Example: changedFlags 6 becomes 7 before it goes to o1.d_2.R, and flags that
                // already have bit 0 set go through unchanged.
                VIZAnimationInstructionKt.VIZAnimationInstruction(documentScanViewModel, composer, o1.d_2.R(i3 | 1));
                return unit;
            case 1:
                d2_2 screenState = (d2_2) obj2;
                Composer composer2 = (Composer) obj;
                ((Integer) obj1).intValue();
                VIZAnimationScreenKt.VIZAnimationScreen(screenState, composer2, o1.d_2.R(i3 | 1));
                return unit;
            default:
                Modifier modifier = (Modifier) obj2;
                float f = NFCAnimationInstructionKt.animationSize;
                Composer composer3 = (Composer) obj;
                ((Integer) obj1).getClass();
                TouchPointKt.TouchPoint(modifier, composer3, o1.d_2.R(i3 | 1));
                return unit;
        }
    }
}
