/*
 * Replays one of two composable calls using arguments captured at construction. invoke casts
 * firstArg and secondArg back for its kind, then calls either the header or the call-to-action
 * effects with the given Composer. The changed word comes from the stored changedFlags, never from
 * the invoke argument, which only has to be an Integer. The constructor takes the flags first,
 * then the kind, then the two arguments.
 */
package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;
import com.pelmelin.demo.app.composables.screens.CallToActionScreenKt;

import app.viewmodel2.ScanCounterViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * kind 0 renders ReadIDHeader from a UIResources and a Function0. Any other kind runs
 * callToActionEffects from a LifecycleOwner and a ScanCounterViewModel. firstArg and
 * secondArg must hold those types, or the casts throw ClassCastException.
 */
public final class HeaderOrCallToActionContent implements Function2 {
    // Selects which content this lambda renders.
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * This is the changed word of the call. invoke sets bit 0 so the replay is forced, then passes
     * the word through updateChangedFlags.
     */
    public final int changedFlags;

    public HeaderOrCallToActionContent(int changedFlags, int kind, Object firstArg, Object secondArg) {
        this.kind = kind;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                UIResources resources = (UIResources) this.firstArg;
                Function0 onAction = (Function0) this.secondArg;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                ReadIDHeaderKt.ReadIDHeader(resources, onAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
            default:
                androidx.lifecycle.LifecycleOwner owner = (androidx.lifecycle.LifecycleOwner) this.firstArg;
                ScanCounterViewModel viewModel = (ScanCounterViewModel) this.secondArg;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                CallToActionScreenKt.callToActionEffects(owner, viewModel, composer2, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
