/*
 * Composable functions for a welcome screen and a helper that starts the document-reading flow.
 * WelcomeScreenContent resolves a MainViewModel, registers an activity-result launcher, collects
 * the view model's UI state and builds a Scaffold from content lambdas. WelcomeContent and
 * NavigationButtons lay out two buttons that call onNext through NavigateAction. ExpiredAppDialog
 * and NfcUnsupportedDialog show ReadIDDialog with fixed string resources and a remembered callback
 * bound to the view model, and WelcomeHost attaches a lifecycle-keyed DisposableEffect with state
 * that is kept through saved-instance restore. launchReadIDFlow fills an Intent for a Flow with
 * feature-flag and randomized extras, launches it and applies a slide transition. Each composable
 * checks per-parameter change bits, skips its body when nothing changed, and registers a restart
 * lambda that calls itself again with bit 0 of changed set.
 */
package com.pelmelin.demo.app.composables.screens;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.activity.compose.ActivityResultRegistryKt;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.EffectsKt;
import androidx.compose.runtime.MutableState;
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
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.compose.LocalLifecycleOwnerKt;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.animation.CallbackDispatcher;
import app.codec.serializers.BoundedPool;
import app.compose.ComposeJavaKt;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.demo.app.composables.ReadIDDialogKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.random.Random;

import nl.galtatia.nfciddocshowcase.R;

import app.prefs.DefaultSettingsType;
import app.prefs.FeatureFlag;

import app.screens.ActivityTransitions;
import app.screens.FinishActivityAction;
import app.screens.GetStartedButtonContent;
import app.screens.LifecycleObserverEffect;
import app.screens.NavigateAction;
import screens.NavigationButtonContent;
import app.screens.WelcomeScreenLayout;

import app.serial.DeferredAction;

import app.ui3.BackButtonContent;

import app.viewmodel2.MainViewModel;

/**
 * Holds only static composables and helpers; nothing here keeps state outside the Composer's
 * remembered slots.
 */
public final class WelcomeScreenKt {

    /**
     * Shows the app-expired dialog, handing ReadIDDialog a remembered FinishActivityAction built
     * from the hosting Activity and the view model.
     */
    public static final void ExpiredAppDialog(UIResources uiResources, MainViewModel mainViewModel, Composer composer, int changed) {
        int dirty;
        Composer startRestartGroup = composer;
        startRestartGroup.startRestartGroup(-211671564);
        // Each parameter owns three bits of changed, starting at bit 1; bits 1-2 (mask 6) being
        // zero means the caller did not say whether uiResources changed, so it is compared here.
        // Bit 3 (mask 8) selects an instance comparison instead of equals. The result is 4 for
        // changed or 2 for same.
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.changed(uiResources) : startRestartGroup.changedInstance(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // Bits 4-6 belong to mainViewModel; 32 marks it changed and 16 marks it the same.
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(mainViewModel) ? 32 : 16;
        }
        // Mask 19 keeps bit 0 (forced) and the low bit of each slot's pair. The value 18 is 2 +
        // 16, meaning both parameters are the same and nothing is forced, so the previous output
        // can be reused.
        if ((dirty & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            Context context = startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Activity activity = ActivityUtilsKt.findActivity(context);
            // The callback is rebuilt only when the Activity or the view model is a different
            // instance, so ReadIDDialog receives a stable Function0 across recompositions.
            boolean changedInstance = startRestartGroup.changedInstance(activity) | startRestartGroup.changedInstance(mainViewModel);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new FinishActivityAction(activity, mainViewModel, 1);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // (dirty & 14) forwards the uiResources bits unchanged, because uiResources is also
            // the first parameter of ReadIDDialog.
            ReadIDDialogKt.ReadIDDialog(uiResources, null, R.string.dialog_app_expired_title, R.string.dialog_app_expired_message, (Function0) rememberedValue, null, startRestartGroup, (dirty & 14) | UIResources.$stable);
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda sets bit 0 in the flags it passes, so on restart the function is
            // treated as forced.
            endRestartGroup.updateScope((c, f) -> { ExpiredAppDialog(uiResources, mainViewModel, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Places the navigation buttons either directly in the caller's layout (fillWidth true) or
     * inside a new column node (fillWidth false). The changed argument comes first here, unlike
     * the other composables.
     */
    public static final void WelcomeContent(int changed, Composer composer, UIResources uiResources, Function1 onNext, boolean fillWidth) {
        int dirty;
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Composer startRestartGroup = composer;
        startRestartGroup.startRestartGroup(1767064460);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.changed(uiResources) : startRestartGroup.changedInstance(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            // fillWidth occupies slot bits 4-6 and onNext occupies bits 7-9, the reverse of
            // NavigationButtons' order.
            dirty |= startRestartGroup.changed(fillWidth) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changedInstance(onNext) ? 256 : 128;
        }
        // 147 is 1 + 2 + 16 + 128 and 146 is 2 + 16 + 128: all three parameters must report the
        // same and there must be no forced recomposition before the body is skipped.
        if ((dirty & 147) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else if (fillWidth) {
            // The two branches use different replace-group keys, so toggling fillWidth discards
            // one subtree and builds the other instead of reusing slots across layouts.
            startRestartGroup.startReplaceGroup(-796676145);
            // The flags are remapped to NavigationButtons' parameter order. (dirty >> 3) & 112
            // moves the onNext bits from 7-9 down to 4-6, for example 256 becomes 32. (dirty << 3)
            // & 896 moves the fillWidth bits up from 4-6 to 7-9, so 32 becomes 256.
            NavigationButtons((dirty & 14) | UIResources.$stable | ((dirty >> 3) & 112) | ((dirty << 3) & 896), startRestartGroup, uiResources, onNext, fillWidth);
            startRestartGroup.endReplaceGroup();
        } else {
            // Buttons that don't fill the width are stacked in a column node
            startRestartGroup.startReplaceGroup(-796598893);
            // The column arranges its children from the top and aligns them to the start edge.
            MeasurePolicy columnMeasurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), startRestartGroup, 0);
            int compositeKeyHash = startRestartGroup.getCompoundKeyHash();
            CompositionLocalMap currentCompositionLocalMap = startRestartGroup.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(startRestartGroup, Modifier.Companion);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            startRestartGroup.startReusableNode();
            // On first insertion a new layout node is created from ComposeUiNode's constructor; on
            // later passes the existing node is reused.
            if (startRestartGroup.getInserting()) {
                startRestartGroup.createNode(nodeFactory);
            } else {
                startRestartGroup.useNode();
            }
            ComposeJavaKt.updaterSet(startRestartGroup, columnMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(startRestartGroup, currentCompositionLocalMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is pushed to the node only when it is inserted or when the
            // remembered hash differs, which avoids redundant node updates on each recomposition.
            if (startRestartGroup.getInserting() || !Intrinsics.areEqual(startRestartGroup.rememberedValue(), Integer.valueOf(compositeKeyHash))) {
                startRestartGroup.updateRememberedValue(Integer.valueOf(compositeKeyHash)); startRestartGroup.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash);
            }
            ComposeJavaKt.updaterSet(startRestartGroup, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            // The same remapped flags are used as in the fillWidth branch; only the surrounding
            // node differs.
            NavigationButtons((dirty & 14) | UIResources.$stable | ((dirty >> 3) & 112) | ((dirty << 3) & 896), startRestartGroup, uiResources, onNext, fillWidth);
            startRestartGroup.endNode();
            startRestartGroup.endReplaceGroup();
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> { WelcomeContent(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c, uiResources, onNext, fillWidth); return Unit.INSTANCE; });
        }
    }

    /**
     * Renders two transparent buttons that both call onNext, through NavigateAction variants 0 and
     * 1, each with its own NavigationButtonContent variant.
     */
    public static final void NavigationButtons(int changed, Composer composer, UIResources uiResources, Function1 onNext, boolean fillWidth) {
        int dirty;
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Composer startRestartGroup = composer;
        startRestartGroup.startRestartGroup(1970162869);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.changed(uiResources) : startRestartGroup.changedInstance(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(onNext) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.changed(fillWidth) ? 256 : 128;
        }
        if ((dirty & 147) == 146 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // Both margins are read from dimension resources on every composition, so resource
            // overrides apply without any code change.
            float margin = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, startRestartGroup, 0);
            float marginSmall = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin_small, startRestartGroup, 0);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // With fillWidth each button stretches to the full width; otherwise it gets padding
            // built from margin and a fixed 32.
            Modifier buttonModifier = fillWidth ? SizeKt.fillMaxWidth(modifierCompanion, 1.0f) : ComposeJavaKt.padding(modifierCompanion, 0.0f, margin, 32, 0.0f);
            float f = 0;
            // The content padding passed to NavigationButtonContent uses margin when fillWidth is
            // set and marginSmall otherwise.
            Modifier padding = fillWidth ? ComposeJavaKt.padding(modifierCompanion, 0.0f, 0.0f, margin, 0.0f) : ComposeJavaKt.padding(modifierCompanion, 0.0f, 0.0f, marginSmall, 0.0f);
            // This reads the dirty bits already computed instead of querying the Composer again.
            // (dirty & 112) == 32 is true only when onNext was reported changed, which is when
            // NavigateAction must be rebuilt.
            boolean changedInstance = (dirty & 112) == 32;
            Object rememberedValue = startRestartGroup.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (changedInstance || rememberedValue == empty) {
                rememberedValue = new NavigateAction(onNext, 0);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            Function0 clickAction = (Function0) rememberedValue;
            PaddingValues paddingValues = ButtonDefaults.INSTANCE.getContentPadding();
            // Color(0) is ARGB 0, a fully transparent container color, so only the content and its
            // icon color show.
            long transparent = ColorKt.Color(0);
            ButtonColors buttonColors = ComposeJavaKt.buttonColors(transparent, ColorResources_androidKt.colorResource(R.color.readid_icon_button_color, startRestartGroup, 0), startRestartGroup, 0);
            // The default mask 364 (bits 2, 3, 5, 6 and 8) makes Button use its own defaults for
            // enabled, shape, elevation, border and interactionSource. As a result the false
            // passed in the enabled position does not disable the button. 805306368 sets the flags
            // for the content lambda slot.
            ButtonKt.Button(clickAction, buttonModifier, false, null, buttonColors, null, null, ComposeJavaKt.paddingValues(f, marginSmall, f, marginSmall), null, (Function3) ComposableLambdaKt.rememberComposableLambda(554000549, true, new NavigationButtonContent(padding, uiResources, fillWidth, 0), startRestartGroup, 54), startRestartGroup, 805306368, 364);
            // The second button keeps a separate remembered slot, so each NavigateAction variant
            // is cached independently, although both are keyed on the same onNext check.
            boolean changedInstance2 = (dirty & 112) == 32;
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (changedInstance2 || rememberedValue2 == empty) {
                rememberedValue2 = new NavigateAction(onNext, 1);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            ButtonKt.Button((Function0) rememberedValue2, buttonModifier, false, null, ComposeJavaKt.buttonColors(transparent, ColorResources_androidKt.colorResource(R.color.readid_icon_button_color, startRestartGroup, 0), startRestartGroup, 0), null, null, ComposeJavaKt.paddingValues(f, marginSmall, f, marginSmall), null, (Function3) ComposableLambdaKt.rememberComposableLambda(1499034652, true, new NavigationButtonContent(padding, uiResources, fillWidth, 1), startRestartGroup, 54), startRestartGroup, 805306368, 364);
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> { NavigationButtons(RecomposeScopeImplKt.updateChangedFlags(changed | 1), c, uiResources, onNext, fillWidth); return Unit.INSTANCE; });
        }
    }

    /**
     * Installs a lifecycle-keyed DisposableEffect that receives the owner, context, view model and
     * a saved state.
     */
    public static final void WelcomeHost(LifecycleOwner lifecycleOwner, MainViewModel mainViewModel, Composer composer, int changed) {
        LifecycleOwner lifecycleOwner2;
        Composer startRestartGroup = composer;
        startRestartGroup.startRestartGroup(1464576629);
        // Slot 1 is forced to 2 ("same") regardless of the caller, and mainViewModel is always
        // compared here. Skipping therefore depends only on the view model instance and bit 0.
        if (((changed | 2 | (startRestartGroup.changedInstance(mainViewModel) ? 32 : 16)) & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
            lifecycleOwner2 = lifecycleOwner;
        } else {
            startRestartGroup.startDefaults();
            // When bit 0 of changed is clear, the passed lifecycleOwner is ignored and read from
            // LocalLifecycleOwner instead. Callers must set bit 0 to supply their own.
            if ((changed & 1) == 0 || startRestartGroup.getDefaultsInvalid()) {
                lifecycleOwner2 = startRestartGroup.consume(LocalLifecycleOwnerKt.getLocalLifecycleOwner());
            } else {
                startRestartGroup.skipToGroupEnd();
                lifecycleOwner2 = lifecycleOwner;
            }
            startRestartGroup.endDefaults();
            Context context = startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object[] keys = new Object[0];
            Object rememberedValue = startRestartGroup.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedValue == empty) {
                // The initializer is remembered with no keys, so it is created once per
                // composition slot and handed to rememberSaveable as its Function0.
                rememberedValue = new BoundedPool(15);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            // rememberSaveable with an empty key array returns the same MutableState across
            // recompositions and restores it after the state is saved and reloaded.
            MutableState savedState = (MutableState) RememberSaveableKt.<Object>rememberSaveable(keys, null, null, (Function0<Object>) rememberedValue, startRestartGroup, 0, 6);
            // The effect object is rebuilt whenever the saved state, context, view model or owner
            // changes. DisposableEffect itself restarts only when lifecycleOwner2 changes, and it
            // then uses whichever effect object is current.
            boolean invalid = startRestartGroup.changed(savedState) | startRestartGroup.changedInstance(context) | startRestartGroup.changedInstance(mainViewModel) | startRestartGroup.changedInstance(lifecycleOwner2);
            Object rememberedValue2 = startRestartGroup.rememberedValue();
            if (invalid || rememberedValue2 == empty) {
                rememberedValue2 = new LifecycleObserverEffect(lifecycleOwner2, context, mainViewModel, savedState);
                startRestartGroup.updateRememberedValue(rememberedValue2);
            }
            EffectsKt.DisposableEffect(lifecycleOwner2, (Function1) rememberedValue2, startRestartGroup, 0);
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The owner resolved in this pass is captured, and the restart lambda sets bit 0, so a
            // restart reuses it instead of reading LocalLifecycleOwner again.
            LifecycleOwner owner = lifecycleOwner2;
            endRestartGroup.updateScope((c, f) -> { WelcomeHost(owner, mainViewModel, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Shows the unsupported-NFC dialog with a remembered DeferredAction bound to the view model.
     */
    public static final void NfcUnsupportedDialog(UIResources uiResources, MainViewModel mainViewModel, Composer composer, int changed) {
        int dirty;
        Composer startRestartGroup = composer;
        startRestartGroup.startRestartGroup(462315386);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.changed(uiResources) : startRestartGroup.changedInstance(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.changedInstance(mainViewModel) ? 32 : 16;
        }
        if ((dirty & 19) == 18 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
        } else {
            // The warning is logged on each composition that is not skipped, not only the first.
            Log.w("WelcomeScreen", "NFC not supported");
            boolean changedInstance = startRestartGroup.changedInstance(mainViewModel);
            Object rememberedValue = startRestartGroup.rememberedValue();
            // DeferredAction is rebuilt only when the view model instance changes.
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                rememberedValue = new DeferredAction(12, mainViewModel);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            ReadIDDialogKt.ReadIDDialog(uiResources, null, R.string.unsupported_nfc_reader_title, R.string.unsupported_nfc_reader_message, (Function0) rememberedValue, null, startRestartGroup, (dirty & 14) | UIResources.$stable);
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope((c, f) -> { NfcUnsupportedDialog(uiResources, mainViewModel, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Builds the welcome Scaffold. Unless defaults are being reused, it replaces the passed
     * modifier and mainViewModel with Modifier.Companion and a view model from the current
     * ViewModelStoreOwner.
     */
    public static final void WelcomeScreenContent(UIResources uiResources, Modifier modifier, MainViewModel mainViewModel, Function1 onNext, Composer composer, int changed) {
        int dirty;
        Modifier modifier2;
        MainViewModel mainViewModel2;
        Intrinsics.checkNotNullParameter(onNext, "onNext");
        Composer startRestartGroup = composer;
        startRestartGroup.startRestartGroup(-1408491137);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.changed(uiResources) : startRestartGroup.changedInstance(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The modifier and view model slots are never compared: fixed bits are ORed in, and bit 7
        // depends on whether the caller marked the view model slot. Only uiResources and onNext
        // are actually checked for the skip test.
        dirty = ((changed & 384) == 0 ? dirty | 176 : dirty | 48) | 3072;
        if ((changed & 24576) == 0) {
            dirty |= startRestartGroup.changedInstance(onNext) ? 16384 : 8192;
        }
        if ((dirty & 9363) == 9362 && startRestartGroup.getSkipping()) {
            startRestartGroup.skipToGroupEnd();
            modifier2 = modifier;
            mainViewModel2 = mainViewModel;
        } else {
            int defaultsDirty;
            startRestartGroup.startDefaults();
            // When bit 0 is set and the stored defaults are still valid, the previous modifier and
            // view model are reused. This is the path the restart lambda takes.
            if ((changed & 1) != 0 && !startRestartGroup.getDefaultsInvalid()) {
                startRestartGroup.skipToGroupEnd();
                // -897 is ~896; it clears bits 7-9, the view model slot, from the flags used
                // afterwards.
                defaultsDirty = dirty & -897;
                modifier2 = modifier;
                mainViewModel2 = mainViewModel;
            } else {
                ViewModelProvider.Factory viewModelFactory = MainViewModel.viewModelFactory;
                ViewModelStoreOwner current = LocalViewModelStoreOwner.INSTANCE.getCurrent(startRestartGroup, LocalViewModelStoreOwner.$stable);
                // A composition without a ViewModelStoreOwner cannot get a MainViewModel, so
                // composing fails with IllegalStateException.
                if (current == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                CreationExtras creationExtras;
                // An owner without a default factory gets CreationExtras.Empty as its creation extras.
                if (current instanceof HasDefaultViewModelProviderFactory) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = CreationExtras.Empty.INSTANCE;
                }
                // The view model is looked up in the owner's store through
                // MainViewModel.viewModelFactory. The instance is shared with any other lookup of
                // MainViewModel in the same store.
                mainViewModel2 = (MainViewModel) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(MainViewModel.class), current, null, viewModelFactory, creationExtras, startRestartGroup, 0, 0);
                defaultsDirty = dirty & -897;
                modifier2 = Modifier.Companion;
            }
            startRestartGroup.endDefaults();
            Context context = startRestartGroup.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Activity activity = ActivityUtilsKt.findActivity(context);
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, startRestartGroup, 0);
            // The launcher registration is wrapped in its own replace group so its remembered
            // slots stay grouped together.
            startRestartGroup.startReplaceGroup(-645267916);
            ActivityResultContracts.StartActivityForResult resultContract = new ActivityResultContracts.StartActivityForResult();
            boolean changedInstance = startRestartGroup.changedInstance(mainViewModel2);
            Object rememberedValue = startRestartGroup.rememberedValue();
            if (changedInstance || rememberedValue == Composer.Companion.getEmpty()) {
                // The result callback is rebuilt only when the view model instance changes, and
                // rememberLauncherForActivityResult keeps one registration.
                rememberedValue = new CallbackDispatcher(16, mainViewModel2);
                startRestartGroup.updateRememberedValue(rememberedValue);
            }
            ManagedActivityResultLauncher rememberLauncher = ActivityResultRegistryKt.rememberLauncherForActivityResult(resultContract, (Function1) rememberedValue, startRestartGroup, 0);
            startRestartGroup.endReplaceGroup();
            // collectAsState subscribes to uiStateFlow and recomposes readers of uiState on each
            // new value. The same State object is passed to both the bottom content and the main
            // layout.
            State uiState = SnapshotStateKt.collectAsState(mainViewModel2.uiStateFlow, null, startRestartGroup, 0, 1);
            // The background color integer from UIResources is converted into a Compose Color for
            // the Scaffold.
            long colorValue = ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR));
            // (defaultsDirty >> 3) & 14 moves the modifier slot from bits 4-6 down to 1-3, because
            // modifier is Scaffold's first parameter. For example, 48 becomes 6.
            ComposeJavaKt.Scaffold(modifier2, (Function2) ComposableLambdaKt.rememberComposableLambda(1573271355, true, new BackButtonContent(uiResources, 1), startRestartGroup, 54), (Function2) ComposableLambdaKt.rememberComposableLambda(899204570, true, new GetStartedButtonContent(context, mainViewModel2, rememberLauncher, dimensionResource, uiResources, uiState), startRestartGroup, 54), colorValue, (Function3) ComposableLambdaKt.rememberComposableLambda(399526736, true, new WelcomeScreenLayout(mainViewModel2, dimensionResource, uiResources, onNext, activity, uiState), startRestartGroup, 54), startRestartGroup, (defaultsDirty >> 3) & 14);
        }
        ScopeUpdateScope endRestartGroup = startRestartGroup.endRestartGroup();
        if (endRestartGroup != null) {
            // The resolved modifier and view model are captured so a restart passes exactly what
            // this pass used.
            Modifier modifier3 = modifier2;
            MainViewModel mainViewModel3 = mainViewModel2;
            endRestartGroup.updateScope((c, f) -> { WelcomeScreenContent(uiResources, modifier3, mainViewModel3, onNext, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1)); return Unit.INSTANCE; });
        }
    }

    /**
     * Starts the reading activity through the launcher. When either activity or flow is null,
     * nothing is cleared or launched.
     */
    public static final void launchReadIDFlow(Activity activity, Flow flow, ActivityResultLauncher activityResultLauncher, Map map) {
        Intrinsics.checkNotNullParameter(activityResultLauncher, "launcher");
        if (activity != null && flow != null) {
            // Data held by ReadIDUI is cleared before the new Intent is created for the flow.
            ReadIDUI.clearAllData();
            Intent createIntent = ReadIDUI.createIntent(activity, flow);
            Intrinsics.checkNotNullParameter(createIntent, "intent");
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                FeatureFlag settingsKey = (FeatureFlag) entry.getKey();
                DefaultSettingsType defaultSettingsType = (DefaultSettingsType) entry.getValue();
                // Entries marked DEFAULT add no extra, so the reading activity falls back to its
                // own setting. ENABLED puts true and any other value puts false under the flag's
                // extraName.
                if (defaultSettingsType != DefaultSettingsType.DEFAULT) {
                    createIntent.putExtra(settingsKey.extraName, defaultSettingsType == DefaultSettingsType.ENABLED);
                }
            }
            createIntent.putExtra("use_new_mrzocr_model", true);
            Random random = Random.Default;
            // nextInt(101) yields 0 to 100 inclusive, so every launch gets a new threshold in that
            // range.
            createIntent.putExtra("mrz_confidence_score_threshold_ab_test", random.nextInt(101));
            createIntent.putExtra("use_video_animations", random.nextBoolean());
            activityResultLauncher.launch(createIntent);
            // On API level 34 the transition goes through ActivityTransitions. On every other
            // level overridePendingTransition applies the slide-in-right and slide-out-left
            // animations.
            if (Build.VERSION.SDK_INT == 34) {
                ActivityTransitions.applySlideRightTransition(activity);
            } else {
                activity.overridePendingTransition(R.anim.readid_slide_in_right, R.anim.readid_slide_out_left);
            }
        }
    }
}
