/*
 * Stores every argument of a ReadIDDialog call, including the dismiss, confirm and cancel
 * callbacks and two string resources, and replays that call with a given Composer. The changed
 * word is the stored changedFlags with bit 0 set, run through updateChangedFlags. The incoming
 * changed argument is only checked to be an Integer.
 */
package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDDialogKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdDialogContent implements Function2 {
    public final UIResources resources;
    public final Function0 onDismiss;
    public final int titleRes;
    public final int messageRes;
    public final Function0 onConfirm;
    public final Function0 onCancel;
    public final int changedFlags;

    public ReadIdDialogContent(UIResources resources, Function0 onDismiss, int titleRes, int messageRes, Function0 onConfirm, Function0 onCancel, int changedFlags) {
        this.resources = resources;
        this.onDismiss = onDismiss;
        this.titleRes = titleRes;
        this.messageRes = messageRes;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ReadIDDialogKt.ReadIDDialog(this.resources, this.onDismiss, this.titleRes, this.messageRes, this.onConfirm, this.onCancel, composer, i);
        return Unit.INSTANCE;
    }
}
