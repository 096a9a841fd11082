package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;

import app.function.ClickAction;
import app.function.SuspendFunction2;

import app.material.AppScaffold;

import app.runtime.ComposerImpl;

import app.lang.Unit;

import app.lambda.ComposableLambda;
import app.lambda.ComposableLambdaFactory;

/**
 * kind 0 draws a top bar titled by a remembered DataObject lambda. Any other kind draws a bottom
 * bar with the back chevron from BackButtonContent kind 0. In both cases content is passed as the
 * first argument.
 */
public final class ComposableSlotContent implements SuspendFunction2 {
    // Selects which content this lambda renders.
    public final int kind;
    public final ClickAction content;
    public final UIResources resources;

    public ComposableSlotContent(ClickAction content, UIResources resources, int kind) {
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
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.skipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // The scaffold builds kind 0 for its header slot.
                ComposableLambda titleComposable = ComposableLambdaFactory.rememberComposableLambda(-942232401, new DataObject(this.resources, 1), composer);
                AppScaffold.topBar(this.content, null, false, null, null, null, titleComposable, composer, 805306368);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                // Same skip rule as the kind 0 branch.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.skipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                ComposableLambda backComposable = ComposableLambdaFactory.rememberComposableLambda(-1839760285, new BackButtonContent(this.resources, 0), composer2);
                AppScaffold.bottomBar(this.content, null, false, null, backComposable, composer2, 196608);
                return Unit.INSTANCE;
        }
    }
}
