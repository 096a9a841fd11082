package com.pelmelin.demo.app.composables.screens;

import app.animation.CallbackDispatcher;
import app.codec.serializers.BoundedPool;
import app.compose.ComposeLambda;
import app.listeners.OnFailureLambda;
import app.prefs.DefaultSettingsType;
import app.prefs.FeatureFlag;
import app.readid.config.NfcFlowSettings;
import app.screens.EndScreenContent;
import app.screens.ObserverEffect;
import app.screens.ReviewLaunchListener;
import app.ui3.HeaderOrCallToActionContent;
import app.ui3.RecomposeBlock;
import app.viewmodel2.ScanCounterViewModel;
import app.viewmodel2.UiState;

import app.camera.session.t1_2;

import app.compose.ui.m_2;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.app.g1_2;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.common.api.Status;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import d5.r_2;

import e1.h_2;
import e1.u_2;
import e1.w_2;

import h2.l0_2;

import java.util.HashMap;
import java.util.Locale;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import l1.c3_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d2_2;
import o1.d_2;
import o1.e1_2;
import o1.e2_2;
import o1.h1_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;
import o1.u0_2;

import rd.x_2;

import te.e0_2;

import app.support.c2_2;
import app.support.gd_2;
import app.support.l1_2;
import app.support.m1_2;
import app.support.r1_2;
import app.support.t0_2;

import app.ui.support.s6_2;

import w1.f_2;

import z2.k_2;
import z2.o_2;

public final class CallToActionScreenKt {
    /**
     * Runs the lifecycle observer effect for viewModel. The lifecycleOwner argument is replaced by
     * composerImpl.k(j5.b_2.a) unless bit 0 of i is set, so callers may pass null, as
     * callToActionScreen does.
     */
    public static final void callToActionEffects(LifecycleOwner lifecycleOwner, ScanCounterViewModel viewModel, Composer composer, int i) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1777263603);
        int $dirty;
        // lifecycleOwner is never compared. With no caller bits in its slot it is marked 2
        // outright, so it never blocks skipping.
        if ((i & 6) == 0) {
            $dirty = i | 2;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.h(viewModel) ? 32 : 16;
        }
        // 19 keeps bit 0 plus the low bit of each of the two slots. 18 means lifecycleOwner is
        // marked 2 and viewModel 16, with bit 0 clear. Any other pattern runs the body.
        if (($dirty & 19) == 18 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.N();
            if ((i & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
            } else {
                lifecycleOwner = (LifecycleOwner) composerImpl.k(j5.b_2.a);
            }
            composerImpl.q();
            Object[] args = new Object[0];
            Object rememberedValue = composerImpl.G();
            p0_2 empty = l_2.a;
            // The factory is created once and kept, so later passes reuse the same BoundedPool.
            if (rememberedValue == empty) {
                rememberedValue = new BoundedPool(14);
                composerImpl.Y(rememberedValue);
            }
            u0_2 savedState = (u0_2) s6_2.b(args, null, (Function0) rememberedValue, composerImpl, 0, 6);
            // Plain | rather than || makes all three checks run on every pass. The observer is
            // rebuilt when any of savedState, viewModel or lifecycleOwner differs.
            boolean changed = composerImpl.f(savedState) | composerImpl.h(viewModel) | composerImpl.h(lifecycleOwner);
            Object rememberedValue2 = composerImpl.G();
            if (changed || rememberedValue2 == empty) {
                rememberedValue2 = new ObserverEffect(lifecycleOwner, viewModel, savedState);
                composerImpl.Y(rememberedValue2);
            }
            d_2.c(lifecycleOwner, (Function1) rememberedValue2, composerImpl);
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            // Re-entry passes the original i and the lifecycleOwner resolved above.
            endRestartGroup.d = new HeaderOrCallToActionContent(i, 1, lifecycleOwner, viewModel);
        }
    }

    public static final void callToActionScreen(UIResources uiResources, Modifier modifier, ScanCounterViewModel viewModel, Function0 onBack, Composer composer, int i) {
        // viewModel is dereferenced here, before any parameter check, so it must be non-null.
        e0_2 mutableUiState = viewModel.mutableUiState;
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-934863572);
        int $dirty;
        if ((i & 6) == 0) {
            // Bit 8 of i picks which of f and h compares uiResources.
            $dirty = (((i & 8) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            $dirty |= composerImpl.h(viewModel) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            $dirty |= composerImpl.h(onBack) ? 2048 : 1024;
        }
        // 1171 = 1 + 2 + 16 + 128 + 1024: bit 0 plus the low bit of each parameter slot. The body
        // is skipped only when all four slots carry that low bit and bit 0 is clear.
        if (($dirty & 1171) == 1170 && composerImpl.x()) {
            composerImpl.L();
        } else {
            composerImpl.N();
            if ((i & 1) != 0 && !composerImpl.w()) {
                composerImpl.L();
            }
            composerImpl.q();
            e2_2 localContext = AndroidCompositionLocals_androidKt.b;
            Context context = (Context) composerImpl.k(localContext);
            float dimensionResource = c2_2.a(composerImpl, R.dimen.readid_margin);
            e0_2 uiState = viewModel.uiState;
            NfcFlowSettings settings = viewModel.preferencesRepository;
            d2_2 uiState2 = gd_2.a(uiState, composerImpl);
            g1_2 contract = new g1_2(3);
            boolean changed = composerImpl.h(viewModel);
            Object rememberedValue = composerImpl.G();
            if (changed || rememberedValue == l_2.a) {
                rememberedValue = new CallbackDispatcher(14, viewModel);
                composerImpl.Y(rememberedValue);
            }
            c.i flowLauncher = l1_2.a(contract, (Function1) rememberedValue, composerImpl);
            // Passes null for lifecycleOwner, which the effect replaces. ($dirty >> 3) & 112 moves
            // viewModel from slot 2 to slot 1: 256 becomes 32 and 128 becomes 16. Bit 0 stays
            // clear.
            callToActionEffects(null, viewModel, composerImpl, ($dirty >> 3) & 112);
            w_2 measure = u_2.a(h_2.c, a2.b_2.n, composerImpl, 0);
            int i2 = composerImpl.P;
            e1_2 localMap = composerImpl.m();
            m_2 modifierCompanion = m_2.a;
            Modifier modifierDefaultModifier = a2.a_2.c(composerImpl, modifierCompanion);
            k_2.F0.getClass();
            o_2 constructor = z2.j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(constructor);
            } else {
                composerImpl.b0();
            }
            d_2.O(composerImpl, z2.j.e, measure);
            d_2.O(composerImpl, z2.j.d, localMap);
            z2.i setCompositeKeyHash = z2.j.f;
            if (composerImpl.O || !Intrinsics.areEqual(composerImpl.G(), i2)) {
                t0_2.s(i2, composerImpl, i2, setCompositeKeyHash);
            }
            d_2.O(composerImpl, z2.j.c, modifierDefaultModifier);
            // ($dirty << 6) & 896 moves uiResources from slot 0 to slot 2: 4 becomes 256 and 2
            // becomes 128.
            ReadIDHeaderKt.ReadIDHeaderTitle((Boolean) settings.nfcFlow.get(Boolean.FALSE, "preference_should_share_personal_data"), R.string.share_data_action, uiResources, composerImpl, (($dirty << 6) & 896) | (UIResources.$stable << 6), 0);
            long colorLong = l0_2.b(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR));
            c3_2.a(androidx.compose.foundation.layout.c_2.b(modifierCompanion, 1.0f), null, colorLong, 0L, 0.0f, 0.0f, f_2.b(-512675715, new EndScreenContent(modifier, dimensionResource, uiResources, context, viewModel), composerImpl), composerImpl, 12582918, 122);
            composerImpl.p(true);
            // Reads the uiState2 value captured in this pass, so this branch and the flow branch
            // below can both run in the same pass.
            if (((UiState) uiState2.getValue()).showInAppReviewDialog) {
                composerImpl.Q(-1949295106);
                // Clear the review request before showing the in-app review
                Object currentState;
                Flow it;
                // Each attempt rebuilds from a fresh getValue(), so a flow written in the meantime
                // is carried over. Only the review flag is set to false.
                do {
                    currentState = mutableUiState.getValue();
                    it = ((UiState) currentState).flow;
                } while (!mutableUiState.g(currentState, new UiState(false, it)));
                // A new review request starts each time requestInAppReview runs its body. Clearing
                // the flag first means the next pass no longer reaches this call.
                requestInAppReview(composerImpl, 0);
            } else {
                composerImpl.Q(-1956237866);
            }
            composerImpl.p(false);
            // Tests the value captured before the loop above. If both flags were set, the review
            // flag is already false by the time this branch writes.
            if (((UiState) uiState2.getValue()).flow != null) {
                composerImpl.Q(-1949165030);
                Flow flow = ((UiState) uiState2.getValue()).flow;
                Activity activityFindActivity = ActivityUtilsKt.findActivity((Context) composerImpl.k(localContext));
                Pair[] initialFeatureFlags = new Pair[2];
                FeatureFlag useVulkan = FeatureFlag.UseVulkan;
                // Vulkan follows the stored preference, with NfcFlowSettings.defaultSettings
                // passed as the fallback. The NFC UX redesign flag is always ENABLED here.
                DefaultSettingsType vulkanSetting = (DefaultSettingsType) settings.nfcFlow.get(NfcFlowSettings.defaultSettings, "preference_should_use_vulkan");
                initialFeatureFlags[0] = new Pair(useVulkan, vulkanSetting);
                FeatureFlag useNfcUXRedesign = FeatureFlag.UseNfcUXRedesign;
                DefaultSettingsType enabled = DefaultSettingsType.ENABLED;
                initialFeatureFlags[1] = new Pair(useNfcUXRedesign, enabled);
                WelcomeScreenKt.launchFlow(activityFindActivity, flow, flowLauncher, x_2.d(initialFeatureFlags));
                // The flow has been launched, so drop it from the state
                Object currentState;
                boolean showInAppReviewDialog;
                // Keeps whatever showInAppReviewDialog holds at each attempt and sets flow to
                // null, so the same flow is not launched again on the next pass.
                do {
                    currentState = mutableUiState.getValue();
                    showInAppReviewDialog = ((UiState) currentState).showInAppReviewDialog;
                } while (!mutableUiState.g(currentState, new UiState(showInAppReviewDialog, null)));
            } else {
                composerImpl.Q(-1956237866);
            }
            composerImpl.p(false);
            // ($dirty >> 6) & 112 moves onBack from slot 3 to slot 1: 2048 becomes 32 and 1024
            // becomes 16.
            m1_2.a(false, onBack, composerImpl, ($dirty >> 6) & 112);
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new RecomposeBlock(uiResources, modifier, viewModel, onBack, i, 2);
        }
    }

    /**
     * Requests an in-app review and attaches success and failure listeners to the resulting task.
     * The body is skipped only when i is 0 and composerImpl.x() returns true.
     */
    public static final void requestInAppReview(Composer composer, int i) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(341558304);
        if (i == 0 && composerImpl.x()) {
            composerImpl.L();
        } else {
            Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
            Activity activity = ActivityUtilsKt.findActivity(context);
            Context applicationContext = context.getApplicationContext();
            // Falls back to the composable's own context when getApplicationContext returns null.
            Context reviewContext = applicationContext != null ? applicationContext : context;
            Object[] packageName = new Object[1];
            t1_2 reviewManager = new t1_2(new j9.f_2(reviewContext));
            j9.f_2 reviewClient = (j9.f_2) reviewManager.b;
            packageName[0] = reviewClient.b;
            r_2 logger = j9.f_2.c;
            logger.b("requestInAppReview (%s)", packageName);
            k9.k_2 reviewService = reviewClient.a;
            c8.o_2 reviewTask;
            if (reviewService == null) {
                // No usable Play Store: fail the review request with error code -1
                Object[] formatArgs = new Object[0];
                // 6 is Log.ERROR, so this message is logged only when the PlayCore tag is loggable
                // at error level.
                if (Log.isLoggable("PlayCore", 6)) {
                    Log.e("PlayCore",
                            r_2.d(logger.b, "Play Store app is either not installed or not the official version", formatArgs));
                }
                Locale locale = Locale.getDefault();
                Integer errorCode = -1;
                HashMap errorMessages = l9.a_2.a;
                Integer errorKey = -1;
                // The ternary binds after the string concatenation, so the reference link is
                // appended only when errorMessages has key -1. Otherwise the text is "Review
                // Error(-1): ".
                String messageId = String.format(locale, "Review Error(%d): %s", errorCode,
                        !errorMessages.containsKey(errorKey) ? ""
                        : (String) errorMessages.get(errorKey)
                        + " (https://developer.android.com/reference/com/google/android/play/core/review/model/ReviewErrorCode.html#"
                        + (String) l9.a_2.b.get(errorKey) + ")");
                // The task carries status code -1, and no request is posted in this branch.
                Status status = new Status(-1, messageId, null, null);
                reviewTask = r1_2.b(new e7.l_2(status));
            } else {
                c8.h_2 taskCompletionSource = new c8.h_2();
                j9.d_2 reviewRequest = new j9.d_2(reviewClient, taskCompletionSource, taskCompletionSource);
                k9.h_2 reviewTaskRunnable = new k9.h_2(reviewService, taskCompletionSource, taskCompletionSource, reviewRequest);
                reviewService.a().post(reviewTaskRunnable);
                // reviewTask comes from the same taskCompletionSource that is handed to both
                // reviewRequest and the posted runnable.
                reviewTask = taskCompletionSource.a;
            }
            Intrinsics.checkNotNullExpressionValue(reviewTask, "requestReviewFlow(...)");
            // The success listener is rebuilt when activity or reviewManager changes.
            // reviewManager is built anew above on every pass that reaches here.
            boolean changed = composerImpl.h(activity) | composerImpl.h(reviewManager);
            Object rememberedValue = composerImpl.G();
            p0_2 empty = l_2.a;
            if (changed || rememberedValue == empty) {
                rememberedValue = new ReviewLaunchListener(activity, reviewManager);
                composerImpl.Y(rememberedValue);
            }
            reviewTask.a((c8.c_2) rememberedValue);
            // The failure listener has no keys, so it is created once and reused for every later
            // task.
            Object rememberedValue2 = composerImpl.G();
            if (rememberedValue2 == empty) {
                rememberedValue2 = new OnFailureLambda(1);
                composerImpl.Y(rememberedValue2);
            }
            reviewTask.b((c8.d_2) rememberedValue2);
        }
        h1_2 endRestartGroup = composerImpl.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ComposeLambda(i);
        }
    }
}
