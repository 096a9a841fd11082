/*
 * Builds two button slots. Kind 0 is a text button labelled OK, and any other kind is an icon
 * button that shows the back chevron. In both cases the stored Function0 is the click handler, not
 * the button content. invoke first applies the skip test, then remembers an inner composable
 * lambda under a fixed key and passes it as the button's content. ReadIdScaffoldContent uses kind
 * 0 for its header slot.
 */
package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ButtonKt;
import androidx.compose.material3.IconButtonKt;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import nl.galtatia.nfciddocshowcase.R;


import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSlotContent implements Function2 {
    // Selects which content this lambda renders.
    public final int kind;
    /**
     * Run when the button is clicked: it is handed to TextButton or IconButton as onClick.
     */
    public final Function0 content;
    public final UIResources resources;

    public ComposableSlotContent(Function0 content, UIResources resources, int kind) {
        this.kind = kind;
        this.content = content;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Unchanged inputs: skip this group when the composer allows it.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    Composer composerImpl = composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The label lambda is remembered under a constant key, so the composer reuses one
                // lambda for this slot across recompositions instead of creating a new one each
                // pass.
                Function3 titleComposable = (Function3) ComposableLambdaKt.rememberComposableLambda(-942232401, true, (Function3) (scope, c, f) -> {
                    // The confirm button reads OK.
                    ReadIDTextKt.ReadIDText(R.string.readid_ok, new Object[0], null, false, 0L, null, null, null, 0L, 0, this.resources, (Composer) c, 0, UIResources.$stable, 1020);
                    return Unit.INSTANCE;
                }, composer, 54);
                ButtonKt.TextButton(this.content, null, false, null, null, null, null, null, null, titleComposable, composer, 805306368, 510);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    Composer composerImpl2 = composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The button content is BackButtonContent kind 0, the tinted chevron, built with
                // this object's resources.
                Function2 backComposable = (Function2) ComposableLambdaKt.rememberComposableLambda(-1839760285, true, new BackButtonContent(this.resources, 0), composer2, 54);
                IconButtonKt.IconButton(this.content, null, false, null, null, backComposable, composer2, 196608, 30);
                return Unit.INSTANCE;
        }
    }
}
