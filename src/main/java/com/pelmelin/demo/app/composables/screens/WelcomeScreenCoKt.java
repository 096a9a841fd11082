package com.pelmelin.demo.app.composables.screens;

import app.animation.ScreenContentLambda;
import app.screens.FinishActivityAction;
import app.screens.WelcomeScreenComposable;
import app.ui3.ReadIdSectionContent;
import app.ui3.RecomposeBlock;
import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;

import app.compose.ui.m_2;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.HyperLinkTextKt;
import com.pelmelin.demo.app.composables.ReadIDDialogKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.l_2;
import o1.p_2;

import te.e0_2;

import app.support.c2_2;
import app.support.d2_2;
import app.support.mf_2;

public final class WelcomeScreenCoKt {
    /**
     * Parameter slots: mainUiState uses bits 2/4, viewModel 16/32, uiResources 128/256 with 512
     * picking f or h, and onNext 8192/16384. Bits 1024/2048 are not used.
     */
    public static final void welcomeScreen(MainUiState mainUiState, MainViewModel viewModel, UIResources uiResources, Function1 onNext, Composer composer, int i) {
        Intrinsics.checkNotNullParameter(mainUiState, "uiState");
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(872291681);
        int $dirty;
        if ((i & 6) == 0) {
            $dirty = (composerImpl.h(mainUiState) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.h(viewModel) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            $dirty |= ((i & 512) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 256 : 128;
        }
        if ((i & 24576) == 0) {
            $dirty |= composerImpl.h(onNext) ? 16384 : 8192;
        }
        // 8339 = 1 + 2 + 16 + 128 + 8192. Skipping needs the low bit of every used slot set and
        // bit 0 clear.
        if (($dirty & 8339) == 8338 && composerImpl.x()) {
            composerImpl.L();
        } else {
            // The three dialog checks are independent, so more than one dialog can be emitted in a
            // single pass.
            if (mainUiState.showNfcNotSupported) {
                composerImpl.Q(-1994498183);
                // ($dirty >> 6) & 14 moves uiResources from slot 2 to slot 0, so 256 becomes 4 and
                // 512 becomes 8. $dirty & 112 keeps viewModel in slot 1.
                WelcomeScreenKt.NfcUnsupportedDialog(uiResources, viewModel, composerImpl, UIResources.$stable | (($dirty >> 6) & 14) | ($dirty & 112));
            } else {
                composerImpl.Q(-1997177730);
            }
            composerImpl.p(false);
            if (mainUiState.showInvalidInstallationSource) {
                composerImpl.Q(-1994385777);
                showInvalidInstallationSourceDialog(uiResources, viewModel, composerImpl, UIResources.$stable | (($dirty >> 6) & 14) | ($dirty & 112));
            } else {
                composerImpl.Q(-1997177730);
            }
            composerImpl.p(false);
            if (mainUiState.showAppExpiredDialog) {
                composerImpl.Q(-1994272162);
                WelcomeScreenKt.ExpiredAppDialog(uiResources, viewModel, composerImpl, ($dirty & 112) | (UIResources.$stable | (($dirty >> 6) & 14)));
            } else {
                composerImpl.Q(-1997177730);
            }
            composerImpl.p(false);
            Class cls = mainUiState.nextFragment;
            if (cls != null) {
                // onNext runs before the reset, in the same pass that saw nextFragment.
                onNext.invoke(cls);
                // Reset the state once navigation has been handed off
                e0_2 mutableStateFlow = viewModel.uiState;
                Object value;
                // Loops until g returns true, rebuilding the copy from a fresh getValue() each
                // time so fields changed meanwhile are not overwritten with stale ones.
                while (!mutableStateFlow.g(value = mutableStateFlow.getValue(), MainUiState.copyState((MainUiState) value, false, false, null, false, 23))) {}
            }
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new RecomposeBlock(mainUiState, viewModel, uiResources, onNext, i);
        }
    }

    public static final void showInvalidInstallationSourceDialog(final UIResources uiResources, final MainViewModel viewModel, Composer composer, int i) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1652068332);
        int $dirty;
        if ((i & 6) == 0) {
            $dirty = (((i & 8) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.h(viewModel) ? 32 : 16;
        }
        if (($dirty & 19) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            Activity activityFindActivity = ActivityUtilsKt.findActivity((Context) composerImpl.k(AndroidCompositionLocals_androidKt.b));
            // The finish action is rebuilt when the activity or viewModel changes. Plain | keeps
            // both checks running.
            boolean changed = composerImpl.h(activityFindActivity) | composerImpl.h(viewModel);
            Object rememberedValue = composerImpl.G();
            if (changed || rememberedValue == l_2.a) {
                rememberedValue = new FinishActivityAction(activityFindActivity, viewModel, 0);
                composerImpl.Y(rememberedValue);
            }
            // uiResources already sits in slot 0, so $dirty & 14 passes its bits on unchanged.
            ReadIDDialogKt.ReadIDDialog(uiResources, null, R.string.dialog_app_invalid_installation_source_title,
                    R.string.dialog_app_invalid_installation_source_message, (Function0) rememberedValue, null, composerImpl,
                    UIResources.$stable | ($dirty & 14));
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new WelcomeScreenComposable(uiResources, viewModel, i, 0);
        }
    }

    // Returns true when the app was not installed by the Play Store
    public static final boolean hasInvalidInstallationSource(Context context) {
        String installerPackageName;
        Context applicationContext = context.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
        try {
            // getInstallerPackageName is deprecated from API 30, so newer devices read the
            // installer from getInstallSourceInfo instead.
            if (Build.VERSION.SDK_INT >= 30) {
                installerPackageName = applicationContext.getPackageManager().getInstallSourceInfo(applicationContext.getPackageName()).getInstallingPackageName();
            } else {
                installerPackageName = applicationContext.getPackageManager().getInstallerPackageName(applicationContext.getPackageName());
            }
        } catch (Throwable th) {
            // Any Throwable is passed to mf_2.a and treated as no installer, so the method then
            // returns true.
            mf_2.a(th);
            installerPackageName = null;
        }
        // Returns true for null, for empty, and for any installer other than exactly
        // "com.android.vending".
        return installerPackageName == null || installerPackageName.length() == 0
                || !installerPackageName.equals("com.android.vending");
    }

    public static final void welcomeText(UIResources uiResources, Composer composer, int i) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-331009463);
        int $dirty;
        if ((i & 6) == 0) {
            $dirty = (((i & 8) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if (($dirty & 3) == 2 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.Q(142129864);
            String welcomeTextResource = d2_2.b(composerImpl, R.string.welcome);
            String urlHyperLinkTextDescription = d2_2.b(composerImpl, R.string.welcome_2);
            String urlHyperLinkTextUrl = d2_2.b(composerImpl, R.string.about_privacy_url);
            float margin = c2_2.a(composerImpl, R.dimen.readid_margin);
            // ($dirty << 9) & 7168 moves uiResources from slot 0 to slot 3: 4 becomes 2048 and 2
            // becomes 1024.
            HyperLinkTextKt.UrlHyperLinkText(welcomeTextResource, urlHyperLinkTextDescription, urlHyperLinkTextUrl, uiResources,
                    androidx.compose.foundation.layout.a_2.j(m_2.a, 0.0f, margin, 0.0f, 0.0f, 13), composerImpl,
                    (UIResources.$stable << 9) | (($dirty << 9) & 7168));
            composerImpl.p(false);
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ReadIdSectionContent(uiResources, i, 3);
        }
    }

    /**
     * Emits no content. It only registers a restart block that calls again with the same viewModel
     * and i.
     */
    public static final void welcomeScreenPreview(final MainViewModel viewModel, Composer composer, final int i) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-855962390);
        if ((i & 1) == 0 && composerImpl.x()) {
            composerImpl.L();
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ScreenContentLambda(viewModel, i);
        }
    }
}
