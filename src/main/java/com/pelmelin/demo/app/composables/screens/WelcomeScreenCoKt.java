/*
 * Composes the welcome screen's dialogs and navigation from MainUiState, and checks where the app
 * was installed from. welcomeScreen shows the NFC-unsupported, invalid-installation-source and
 * expired-app dialogs, each in its own replace group, so more than one can appear in the same
 * composition. When the state names a next screen class, welcomeScreen calls onNext with it and
 * then rewrites MainViewModel.uiState with compare-and-set. showInvalidInstallationSourceDialog
 * passes ReadIDDialog a remembered action built from the current activity and the view model.
 * hasInvalidInstallationSource asks the package manager for the installer package, and welcomeText
 * lays out the welcome text with a privacy link.
 */
package com.pelmelin.demo.app.composables.screens;

import app.animation.ScreenContentLambda;
import app.compose.ComposeJavaKt;
import app.screens.FinishActivityAction;
import app.ui3.ReadIdSectionContent;
import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.HyperLinkTextKt;
import com.pelmelin.demo.app.composables.ReadIDDialogKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import nl.galtatia.nfciddocshowcase.R;

public final class WelcomeScreenCoKt {
    /**
     * Everything here runs during composition, so onNext is called from inside composition
     * whenever the body runs with a non-null nextFragment. mainUiState and onNext are checked for
     * null; viewModel and uiResources are not.
     */
    public static final void welcomeScreen(MainUiState mainUiState, MainViewModel viewModel, UIResources uiResources, Function1 onNext, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(mainUiState, "uiState");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(872291681);
        int $dirty;
        if ((i & 6) == 0) {
            // mainUiState is compared by instance identity: 4 marks it changed and 2 marks it
            // unchanged.
            $dirty = (composerImpl.changedInstance(mainUiState) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.changedInstance(viewModel) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            // For uiResources, bit 512 picks the comparison: equality when the bit is clear,
            // identity when it is set.
            $dirty |= ((i & 512) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 256 : 128;
        }
        if ((i & 24576) == 0) {
            $dirty |= composerImpl.changedInstance(onNext) ? 16384 : 8192;
        }
        // The mask 8339 keeps bit 0 and the unchanged bit of each parameter. With i = 0 and
        // nothing changed, $dirty = 2 | 16 | 128 | 8192 = 8338 and the body can be skipped. A
        // changed onNext gives 2 | 16 | 128 | 16384 = 16530, and 16530 & 8339 = 146, so the body
        // runs.
        if (($dirty & 8339) == 8338 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (mainUiState.showNfcNotSupported) {
                composerImpl.startReplaceGroup(-1994498183);
                // (($dirty >> 6) & 14) moves uiResources' flags from 128..512 down to 2..8, the
                // callee's first slot, and ($dirty & 112) keeps viewModel's flags in the second
                // slot. For example, $dirty = 8338 gives 2 | 16 = 18.
                WelcomeScreenKt.NfcUnsupportedDialog(uiResources, viewModel, composerImpl, UIResources.$stable | (($dirty >> 6) & 14) | ($dirty & 112));
            } else {
                composerImpl.startReplaceGroup(-1997177730);
            }
            composerImpl.endReplaceGroup();
            if (mainUiState.showInvalidInstallationSource) {
                composerImpl.startReplaceGroup(-1994385777);
                showInvalidInstallationSourceDialog(uiResources, viewModel, composerImpl, UIResources.$stable | (($dirty >> 6) & 14) | ($dirty & 112));
            } else {
                composerImpl.startReplaceGroup(-1997177730);
            }
            composerImpl.endReplaceGroup();
            if (mainUiState.showAppExpiredDialog) {
                composerImpl.startReplaceGroup(-1994272162);
                // Passes the same flags as the first dialog, only combined in a different order.
                WelcomeScreenKt.ExpiredAppDialog(uiResources, viewModel, composerImpl, ($dirty & 112) | (UIResources.$stable | (($dirty >> 6) & 14)));
            } else {
                composerImpl.startReplaceGroup(-1997177730);
            }
            composerImpl.endReplaceGroup();
            // onNext receives the Class object itself, and the state rewrite below runs only if
            // onNext returns normally.
            Class cls = mainUiState.nextFragment;
            if (cls != null) {
                onNext.invoke(cls);
                // Reset the state once navigation has been handed off
                MutableStateFlow mutableStateFlow = viewModel.uiState;
                Object value;
                // Loops until compareAndSet returns true, rebuilding the copy from a fresh getValue() each
                // time so fields changed meanwhile are not overwritten with stale ones.
                while (!mutableStateFlow.compareAndSet(value = mutableStateFlow.getValue(), MainUiState.copyState((MainUiState) value, false, false, null, false, 23))) {}
            }
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> { welcomeScreen(mainUiState, viewModel, uiResources, onNext, c, RecomposeScopeImplKt.updateChangedFlags(i | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows a dialog built from the invalid-installation-source title and message strings. Only
     * uiResources' flag bits ($dirty & 14) are forwarded to ReadIDDialog.
     */
    public static final void showInvalidInstallationSourceDialog(final UIResources uiResources, final MainViewModel viewModel, Composer composer, int i) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1652068332);
        int $dirty;
        if ((i & 6) == 0) {
            $dirty = (((i & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.changedInstance(viewModel) ? 32 : 16;
        }
        // The mask 19 keeps bit 0 and the unchanged bits of both parameters. With i = 0 and both
        // parameters unchanged, $dirty = 2 | 16 = 18 and the body can be skipped.
        if (($dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Activity activityFindActivity = ActivityUtilsKt.findActivity(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // The remembered action is rebuilt only when the found activity or viewModel is a
            // different instance.
            boolean changed = composerImpl.changedInstance(activityFindActivity) | composerImpl.changedInstance(viewModel);
            Object rememberedValue = composerImpl.rememberedValue();
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new FinishActivityAction(activityFindActivity, viewModel, 0);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            ReadIDDialogKt.ReadIDDialog(uiResources, null, R.string.dialog_app_invalid_installation_source_title,
                    R.string.dialog_app_invalid_installation_source_message, (Function0) rememberedValue, null, composerImpl,
                    UIResources.$stable | ($dirty & 14));
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> { showInvalidInstallationSourceDialog(uiResources, viewModel, c, RecomposeScopeImplKt.updateChangedFlags(i | 1)); return Unit.INSTANCE; });
        }
    }

    // Returns true when the app was not installed by the Play Store
    public static final boolean hasInvalidInstallationSource(Context context) {
        String installerPackageName;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        try {
            // API 30 and above use getInstallSourceInfo, which throws when the package is not
            // found; older versions use getInstallerPackageName.
            if (Build.VERSION.SDK_INT >= 30) {
                installerPackageName = applicationContext.getPackageManager().getInstallSourceInfo(applicationContext.getPackageName()).getInstallingPackageName();
            } else {
                installerPackageName = applicationContext.getPackageManager().getInstallerPackageName(applicationContext.getPackageName());
            }
        } catch (Throwable th) {
            // Any Throwable is turned into a failure and treated as no installer, so the method
            // then returns true.
            ResultKt.createFailure(th);
            installerPackageName = null;
        }
        // Only the exact Play Store package name gives false. For example, "com.android.vending"
        // gives false, while null, an empty string or any other installer gives true.
        return installerPackageName == null || installerPackageName.length() == 0
                || !installerPackageName.equals("com.android.vending");
    }

    /**
     * Shows the welcome text followed by a link whose description and URL both come from string
     * resources.
     */
    public static final void welcomeText(UIResources uiResources, Composer composer, int i) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-331009463);
        int $dirty;
        if ((i & 6) == 0) {
            $dirty = (((i & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        // With bit 0 clear and uiResources unchanged, $dirty & 3 is 2 and the body can be skipped.
        // A changed value (4) or a restart (bit 0 set) makes the result differ from 2, so the body
        // runs.
        if (($dirty & 3) == 2 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startReplaceGroup(142129864);
            String welcomeTextResource = StringResources_androidKt.stringResource(R.string.welcome, composerImpl, 0);
            String urlHyperLinkTextDescription = StringResources_androidKt.stringResource(R.string.welcome_2, composerImpl, 0);
            String urlHyperLinkTextUrl = StringResources_androidKt.stringResource(R.string.about_privacy_url, composerImpl, 0);
            // Only the second of the four padding values is the margin; the other three are zero.
            float margin = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0);
            // (($dirty << 9) & 7168) moves uiResources' flags from 2..8 up to 1024..4096, the
            // fourth-parameter slot that matches its argument position; for example, 2 becomes
            // 1024.
            HyperLinkTextKt.UrlHyperLinkText(welcomeTextResource, urlHyperLinkTextDescription, urlHyperLinkTextUrl, uiResources,
                    ComposeJavaKt.padding(Modifier.Companion, 0.0f, margin, 0.0f, 0.0f), composerImpl,
                    (UIResources.$stable << 9) | (($dirty << 9) & 7168));
            composerImpl.endReplaceGroup();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ReadIdSectionContent(uiResources, i, 3));
        }
    }

    /**
     * When bit 0 of i is clear and the composer can skip, the group is skipped. The restart object
     * keeps viewModel and i for later recompositions.
     */
    public static final void welcomeScreenPreview(final MainViewModel viewModel, Composer composer, final int i) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-855962390);
        if ((i & 1) == 0 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ScreenContentLambda(viewModel, i));
        }
    }
}
