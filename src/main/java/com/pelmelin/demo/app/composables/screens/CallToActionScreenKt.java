/*
 * Composes the call-to-action screen and acts on the view model's state. The screen is a column
 * holding a header and a full-size surface, whose content is built from the view model.
 * callToActionScreen collects ScanCounterViewModel.uiState as Compose state and checks two of its
 * fields on each composition. A pending review request calls requestInAppReview, and a pending
 * flow is launched through an activity-result launcher; right after each is acted on, it is
 * cleared from the shared MutableStateFlow with compare-and-set. callToActionEffects adds a
 * DisposableEffect keyed on the lifecycle owner, whose effect object receives the owner, the view
 * model and a saveable state.
 */
package com.pelmelin.demo.app.composables.screens;

import app.animation.CallbackDispatcher;
import app.codec.serializers.BoundedPool;
import app.compose.ComposeJavaKt;
import app.prefs.DefaultSettingsType;
import app.prefs.FeatureFlag;
import app.readid.config.NfcFlowSettings;
import app.screens.EndScreenContent;
import app.screens.ObserverEffect;
import app.screens.ReviewLaunchListener;
import app.ui3.HeaderOrCallToActionContent;
import app.viewmodel2.ScanCounterViewModel;
import app.viewmodel2.UiState;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.BackHandlerKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.flow.MutableStateFlow;

import nl.galtatia.nfciddocshowcase.R;

public final class CallToActionScreenKt {
    /**
     * Runs the lifecycle observer effect for viewModel. The lifecycleOwner argument is replaced by
     * composerImpl.consume(LocalLifecycleOwner) unless bit 0 of i is set, so callers may pass null, as
     * callToActionScreen does.
     */
    public static final void callToActionEffects(LifecycleOwner lifecycleOwner, ScanCounterViewModel viewModel, Composer composer, int i) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1777263603);
        int $dirty;
        // Each parameter has its own group of flag bits in i. When the caller left
        // lifecycleOwner's bits (mask 6) at zero, it is marked 2 (unchanged) without any
        // comparison.
        if ((i & 6) == 0) {
            $dirty = i | 2;
        } else {
            $dirty = i;
        }
        // viewModel is compared by instance identity: 32 marks it changed and 16 marks it
        // unchanged.
        if ((i & 48) == 0) {
            $dirty |= composerImpl.changedInstance(viewModel) ? 32 : 16;
        }
        // The mask 19 keeps bit 0 and the unchanged bits of both parameters. For example, i = 0
        // with viewModel unchanged gives $dirty = 2 | 16 = 18, so the body may be skipped. A
        // changed viewModel gives 2 | 32 = 34, and 34 & 19 = 2, so the body runs.
        if (($dirty & 19) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((i & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            } else {
                lifecycleOwner = composerImpl.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            }
            composerImpl.endDefaults();
            // With no inputs, rememberSaveable is not keyed on anything, so its value persists
            // across recompositions and is saved with the instance state.
            Object[] args = new Object[0];
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The init object is created once and remembered, so rememberSaveable gets the same
            // Function0 on every recomposition.
            if (rememberedValue == empty) {
                rememberedValue = new BoundedPool(14);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            MutableState savedState = (MutableState) RememberSaveableKt.<Object>rememberSaveable(args, null, null, (Function0<Object>) rememberedValue, composerImpl, 0, 6);
            // Using | instead of || makes every changed call run, so each one records its value in
            // the slot table. The ObserverEffect is rebuilt when any of the three values differs.
            boolean changed = composerImpl.changed(savedState) | composerImpl.changedInstance(viewModel) | composerImpl.changedInstance(lifecycleOwner);
            Object rememberedValue2 = composerImpl.rememberedValue();
            if (changed || rememberedValue2 == empty) {
                rememberedValue2 = new ObserverEffect(lifecycleOwner, viewModel, savedState);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            // DisposableEffect is keyed only on lifecycleOwner. A new owner disposes the previous
            // effect and runs the current ObserverEffect. A new viewModel or saved state only
            // replaces the remembered lambda and does not rerun it.
            EffectsKt.DisposableEffect(lifecycleOwner, (Function1) rememberedValue2, composerImpl, 0);
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        // endRestartGroup returns null when this scope never needs restarting. Otherwise the scope
        // gets a restart object built from i and the owner as resolved above, not the null the
        // caller passed.
        if (endRestartGroup != null) {
            LifecycleOwner owner = lifecycleOwner;
            endRestartGroup.updateScope(new HeaderOrCallToActionContent(i, 1, owner, viewModel));
        }
    }

    /**
     * Renders the screen and handles pending review and flow requests held in viewModel.uiState.
     * uiResources and onBack are checked for null; modifier and viewModel are not.
     */
    public static final void callToActionScreen(UIResources uiResources, Modifier modifier, ScanCounterViewModel viewModel, Function0 onBack, Composer composer, int i) {
        MutableStateFlow mutableUiState = viewModel.uiState;
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-934863572);
        int $dirty;
        if ((i & 6) == 0) {
            // For uiResources, bit 8 of i picks the comparison: equality through changed when the
            // bit is clear, identity through changedInstance when it is set. 4 marks the value
            // changed and 2 marks it unchanged.
            $dirty = (((i & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2) | i;
        } else {
            $dirty = i;
        }
        if ((i & 48) == 0) {
            $dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((i & 384) == 0) {
            $dirty |= composerImpl.changedInstance(viewModel) ? 256 : 128;
        }
        if ((i & 3072) == 0) {
            $dirty |= composerImpl.changedInstance(onBack) ? 2048 : 1024;
        }
        // The mask 1171 keeps bit 0 and the unchanged bit of each of the four parameters. With i =
        // 0 and nothing changed, $dirty = 2 | 16 | 128 | 1024 = 1170, so the body is skipped if
        // the composer allows it. A restart sets bit 0, the masked value can no longer equal 1170,
        // and the body runs.
        if (($dirty & 1171) == 1170 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            composerImpl.startDefaults();
            if ((i & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
            }
            composerImpl.endDefaults();
            ProvidableCompositionLocal localContext = AndroidCompositionLocals_androidKt.getLocalContext();
            // The local context is read once here and used for the background color and for the
            // surface content.
            Context context = (Context) composerImpl.consume(localContext);
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0);
            MutableStateFlow uiState = viewModel.uiState;
            NfcFlowSettings settings = viewModel.preferencesRepository;
            // collectAsState subscribes to uiState, so each new emission recomposes this function,
            // and the checks on showInAppReviewDialog and flow below see the latest value.
            State uiState2 = SnapshotStateKt.collectAsState(uiState, null, composerImpl, 0, 1);
            ActivityResultContracts.StartActivityForResult contract = new ActivityResultContracts.StartActivityForResult();
            boolean changed = composerImpl.changedInstance(viewModel);
            Object rememberedValue = composerImpl.rememberedValue();
            // The result callback is rebuilt only when viewModel is a different instance, so the
            // launcher always reports to the current view model.
            if (changed || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new CallbackDispatcher(14, viewModel);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            // The launcher is remembered on every composition, outside the branches below, so it
            // already exists when a flow appears in a later state.
            ManagedActivityResultLauncher flowLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(contract, (Function1) rememberedValue, composerImpl, 0);
            // ($dirty >> 3) & 112 moves viewModel's flags from 128/256 to 16/32, which is the slot
            // callToActionEffects reads for its second parameter; for example, 128 (unchanged)
            // becomes 16. Bits 0 to 3 stay clear, so the callee resolves lifecycleOwner itself.
            callToActionEffects(null, viewModel, composerImpl, ($dirty >> 3) & 112);
            // The next lines lay out a column that stacks its children from the top and centers
            // them horizontally. The column node gets Modifier.Companion, not the modifier
            // parameter, which is passed to the surface content instead.
            MeasurePolicy measure = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), composerImpl, 0);
            int i2 = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier modifierDefaultModifier = ComposedModifierKt.materializeModifier(composerImpl, modifierCompanion);
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            // On the first composition a new layout node is created; on later ones the existing
            // node is reused and only properties that changed are set.
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, measure, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The composite key hash is stored and applied only when the node is new or the hash
            // differs from the remembered one.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), i2)) {
                composerImpl.updateRememberedValue(Integer.valueOf(i2)); composerImpl.apply(Integer.valueOf(i2), setCompositeKeyHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, modifierDefaultModifier, ComposeUiNode.Companion.getSetModifier());
            // The header reads the share-personal-data preference, with false as its default.
            // (($dirty << 6) & 896) moves uiResources' flags from 2..8 up to 128..512, the
            // third-parameter slot; for example, 4 (changed) becomes 256.
            ReadIDHeaderKt.ReadIDHeaderTitle((Boolean) settings.nfcFlow.get(Boolean.FALSE, "preference_should_share_personal_data"), R.string.share_data_action, uiResources, composerImpl, (($dirty << 6) & 896) | (UIResources.$stable << 6), 0);
            // The background color comes from uiResources for the current context and is converted
            // to a Compose color packed in a long.
            long colorLong = ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR));
            // The surface fills all available space. Its content is a remembered composable lambda
            // built from modifier, the margin, uiResources, context and viewModel.
            ComposeJavaKt.Surface(SizeKt.fillMaxSize(modifierCompanion, 1.0f), colorLong, (Function2) ComposableLambdaKt.rememberComposableLambda(-512675715, true, new EndScreenContent(modifier, dimensionResource, uiResources, context, viewModel), composerImpl, 54), composerImpl, 0);
            composerImpl.endNode();
            // Each branch opens its own replace group, so switching between branches does not
            // reuse the other branch's slots.
            if (((UiState) uiState2.getValue()).showInAppReviewDialog) {
                composerImpl.startReplaceGroup(-1949295106);
                // Clear the review request before showing the in-app review
                Object currentState;
                Flow it;
                // The loop rereads the state until compare-and-set succeeds, carrying over the
                // latest flow so that a flow set in the meantime is kept. Writing false means the
                // recomposition this write triggers takes the else branch, so one true value leads
                // to a single review request.
                do {
                    currentState = mutableUiState.getValue();
                    it = ((UiState) currentState).flow;
                } while (!mutableUiState.compareAndSet(currentState, new UiState(false, it)));
                requestInAppReview(composerImpl, 0);
            } else {
                composerImpl.startReplaceGroup(-1956237866);
            }
            composerImpl.endReplaceGroup();
            // A non-null flow is launched with the current activity and a map of two feature
            // flags, then cleared from the state below.
            if (((UiState) uiState2.getValue()).flow != null) {
                composerImpl.startReplaceGroup(-1949165030);
                Flow flow = ((UiState) uiState2.getValue()).flow;
                Activity activityFindActivity = ActivityUtilsKt.findActivity((Context) composerImpl.consume(localContext));
                Pair[] initialFeatureFlags = new Pair[2];
                FeatureFlag useVulkan = FeatureFlag.UseVulkan;
                // UseVulkan takes the stored Vulkan preference, with
                // NfcFlowSettings.defaultSettings passed as the lookup's default. UseNfcUXRedesign
                // is always ENABLED.
                DefaultSettingsType vulkanSetting = (DefaultSettingsType) settings.nfcFlow.get(NfcFlowSettings.defaultSettings, "preference_should_use_vulkan");
                initialFeatureFlags[0] = new Pair(useVulkan, vulkanSetting);
                FeatureFlag useNfcUXRedesign = FeatureFlag.UseNfcUXRedesign;
                DefaultSettingsType enabled = DefaultSettingsType.ENABLED;
                initialFeatureFlags[1] = new Pair(useNfcUXRedesign, enabled);
                // The launched flow's result comes back through flowLauncher to the callback
                // remembered above.
                WelcomeScreenKt.launchReadIDFlow(activityFindActivity, flow, flowLauncher, MapsKt.mapOf(initialFeatureFlags));
                // The flow has been launched, so drop it from the state
                Object currentState;
                boolean showInAppReviewDialog;
                // Mirrors the earlier loop: it keeps the latest showInAppReviewDialog and sets
                // flow to null, so a review request set in the meantime is not lost.
                do {
                    currentState = mutableUiState.getValue();
                    showInAppReviewDialog = ((UiState) currentState).showInAppReviewDialog;
                } while (!mutableUiState.compareAndSet(currentState, new UiState(showInAppReviewDialog, null)));
            } else {
                composerImpl.startReplaceGroup(-1956237866);
            }
            composerImpl.endReplaceGroup();
            // ($dirty >> 6) & 112 moves onBack's flags from 1024/2048 to 16/32, BackHandler's
            // second-parameter slot. enabled is always true, so Back presses go to onBack while
            // this screen is composed.
            BackHandlerKt.BackHandler(true, onBack, composerImpl, ($dirty >> 6) & 112, 0);
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda recomposes with the same arguments and bit 0 set in i, which
            // makes the skip test above fail.
            endRestartGroup.updateScope((c, f) -> {
                callToActionScreen(uiResources, modifier, viewModel, onBack, c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Requests an in-app review and attaches success and failure listeners to the resulting task.
     * The body is skipped only when i is 0 and composerImpl.getSkipping() returns true.
     */
    public static final void requestInAppReview(Composer composer, int i) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(341558304);
        if (i == 0 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Activity activity = ActivityUtilsKt.findActivity(context);
            // The review manager is created from the application context when there is one, and
            // from the composition context otherwise.
            Context applicationContext = context.getApplicationContext();
            Context reviewContext = applicationContext != null ? applicationContext : context;
            ReviewManager reviewManager = ReviewManagerFactory.create(reviewContext);
            // requestReviewFlow starts an asynchronous request each time this body runs, and its
            // outcome reaches this code only through the listeners added below.
            Task reviewTask = reviewManager.requestReviewFlow();
            Intrinsics.checkNotNullExpressionValue(reviewTask, "requestReviewFlow(...)");
            boolean changed = composerImpl.changedInstance(activity) | composerImpl.changedInstance(reviewManager);
            Object rememberedValue = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The success listener is built from the found activity and the manager, and is
            // rebuilt when either one is a different instance.
            if (changed || rememberedValue == empty) {
                rememberedValue = new ReviewLaunchListener(activity, reviewManager);
                composerImpl.updateRememberedValue(rememberedValue);
            }
            reviewTask.addOnSuccessListener((OnSuccessListener) rememberedValue);
            Object rememberedValue2 = composerImpl.rememberedValue();
            // The failure listener has no keys, so it is created once for this call site and then
            // reused; failures are only logged under the CallToActionScreen tag.
            if (rememberedValue2 == empty) {
                rememberedValue2 = (OnFailureListener) e -> Log.e("CallToActionScreen", "In-app review request failed", e);
                composerImpl.updateRememberedValue(rememberedValue2);
            }
            reviewTask.addOnFailureListener((OnFailureListener) rememberedValue2);
        }
        ScopeUpdateScope endRestartGroup = composerImpl.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> {
                requestInAppReview(c, RecomposeScopeImplKt.updateChangedFlags(i | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
