/*
 * Lets one Function2 emit the Compose content of several screens, so a fragment can pass itself in
 * as target and get back its screen body. invoke handles the preview form first, then honours the
 * composer's skip request, then switches on kind and casts target to the type that branch needs.
 * Navigation callbacks are kept in the composer's remembered slots, so later compositions reuse
 * the lambda built in the first one.
 */
package app.animation;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.compose.ComposeJavaKt;

import nl.galtatia.nfciddocshowcase.R;

import com.pelmelin.core.activities.BaseActivity;
import com.pelmelin.demo.app.composables.screens.AboutScreenKt;
import com.pelmelin.demo.app.composables.screens.CallToActionScreenKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenCoKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenKt;

import app.screens2.AboutFragment;
import app.screens2.BaseScreenFragment;
import app.screens2.CallToActionFragment;
import app.screens2.WelcomeFragment;
import app.viewmodel2.MainViewModel;
import app.viewmodel2.ScanCounterViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Composed content chosen by kind: 1 the share label of the header (target = label resource),
 * 5 the about screen, 6 the end screen, 7 the welcome screen (target = the fragment that shows it).
 * Built with (viewModel, changed) it restarts the welcome screen preview.
 */
public final class ScreenContentLambda implements Function2 {
    /**
     * -1 marks the preview form; 1, 5 and 6 have their own branches, and every other value, 7
     * included, falls through to the welcome screen branch.
     */
    public final int kind;
    public final Object target;
    /**
     * Read only by the preview form; the (kind, target) constructor sets it to 0.
     */
    public final int changed;

    public ScreenContentLambda(int kind, Object target) {
        this.kind = kind;
        this.target = target;
        this.changed = 0;
    }

    public ScreenContentLambda(MainViewModel viewModel, int changed) {
        this.kind = -1;
        this.target = viewModel;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int flags = (Integer) changedArg;
        // The preview form returns before the skip check, so it runs even when the composer could
        // skip; changed | 1 sets the lowest bit of the stored flags before updateChangedFlags
        // passes them on.
        if (this.kind == -1) {
            WelcomeScreenCoKt.welcomeScreenPreview((MainViewModel) this.target, composer, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
            return Unit.INSTANCE;
        }
        // When the low two bits equal 2 and the composer is skipping, nothing is redrawn: flags 6
        // (binary 110) masks to 2 and skips, while flags 3 masks to 3 and composes.
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        switch (this.kind) {
            case 1:
                // The share icon, described by the label.
                ComposeJavaKt.Icon(PainterResources_androidKt.painterResource(R.drawable.ic_share, composer, 0),
                        StringResources_androidKt.stringResource((Integer) this.target, composer, 0), ComposeJavaKt.getUnspecifiedColor(), composer, 0);
                break;
            case 5: {
                AboutFragment fragment = (AboutFragment) this.target;
                // backTo runs at the same point in every composition, which keeps its remembered
                // slot in line with the one read the time before.
                AboutScreenKt.AboutScreen(fragment.uiResources, Modifier.Companion, null, backTo(fragment, composer), composer, 0);
                break;
            }
            case 6: {
                CallToActionFragment fragment = (CallToActionFragment) this.target;
                CallToActionScreenKt.callToActionScreen(fragment.uiResources, Modifier.Companion,
                        (ScanCounterViewModel) fragment.viewModel.getValue(), backTo(fragment, composer), composer, 384);
                break;
            }
            // The cast throws ClassCastException when target is not a WelcomeFragment.
            default: {
                WelcomeFragment fragment = (WelcomeFragment) this.target;
                // The welcome screen hands on the screen its state asks for (end screen, settings,
                // about).
                Object onNext = composer.rememberedValue();
                // The slot is empty only on the first composition; the lambda stored then, with
                // the fragment it captured, serves every later one.
                if (onNext == Composer.Companion.getEmpty()) {
                    onNext = (Function1) cls -> {
                        // A detached fragment has no activity, and a host that is not a
                        // BaseActivity can't navigate, so in either case the request is dropped.
                        if (fragment.getActivity() instanceof BaseActivity) {
                            ((BaseActivity) fragment.getActivity()).nextTo((Class) cls, null);
                        }
                        return Unit.INSTANCE;
                    };
                    composer.updateRememberedValue(onNext);
                }
                WelcomeScreenKt.WelcomeScreenContent(fragment.uiResources, Modifier.Companion, null, (Function1) onNext, composer, 0);
                break;
            }
        }
        return Unit.INSTANCE;
    }

    // Back from an end or about screen returns to the welcome screen.
    private static Function0 backTo(BaseScreenFragment fragment, Composer composer) {
        // Uses the same remembered-slot pattern as the welcome branch: the first composition
        // stores the callback and later ones reuse it.
        Object onBack = composer.rememberedValue();
        if (onBack == Composer.Companion.getEmpty()) {
            onBack = (Function0) () -> {
                fragment.navigateTo(WelcomeFragment.class);
                return Unit.INSTANCE;
            };
            composer.updateRememberedValue(onBack);
        }
        return (Function0) onBack;
    }
}
