/*
 * Builds the About screen and its licence bottom sheet in Jetpack Compose, with every Composer
 * call written out. AboutScreen looks up a CollectContinuation view model when the caller leaves
 * it to defaults, and collects its uiState. It then lays out a column with a header, a divider and
 * a full-size Surface, whose content is a DataGroupReader that holds the saveable showSheet state.
 * LicencesBottomSheet puts LicencesBottomSheetContent (a title row with a close icon) and
 * AboutText into a bottom sheet. Each composable follows the same pattern: startRestartGroup,
 * build a dirty bitmask from the changed flags, then emit or skipToGroupEnd, and finally
 * endRestartGroup with a restart lambda that calls the same function again.
 */
package com.pelmelin.demo.app.composables.screens;

import android.app.Activity;
import android.content.Context;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.layout.WindowInsetsPadding_androidKt;
import androidx.compose.material3.SheetState;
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
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.lifecycle.viewmodel.CreationExtras;
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner;
import androidx.lifecycle.viewmodel.compose.ViewModelKt;

import app.about.ApduLogger;
import app.about.CollectContinuation;
import app.codec.serializers.BoundedPool;
import app.compose.ComposeJavaKt;
import app.screens.DataGroupReader;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDBottomSheetKt;
import com.pelmelin.demo.app.composables.ReadIDDividerKt;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.CoroutineScope;

import nl.galtatia.nfciddocshowcase.R;

public final class AboutScreenKt {
    /**
     * Shows text through ReadIDText with readid_margin_small padding. Each parameter has a 3-bit
     * slot in changed and dirty: 2 means known unchanged, 4 means changed, and 0 means unknown, so
     * the composer is asked. Bit 2 of defaults means the caller left modifier out.
     */
    public static final void AboutText(final String text, final UIResources uiResources, Modifier modifier, Composer composer, final int changed, final int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-706163118);
        int dirty = (changed & 6) == 0 ? (composerImpl.changed(text) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            // When the caller sets the high bit of the uiResources slot (64), the value is
            // compared by instance with changedInstance; otherwise changed is used.
            dirty |= ((changed & 64) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 32 : 16;
        }
        Modifier modifier2 = modifier;
        if ((defaults & 4) != 0) {
            // When modifier is defaulted its slot is set to 384 without checking the argument,
            // because Modifier.Companion is used in its place.
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(modifier2) ? 256 : 128;
        }
        // Mask 147 (128+16+2+1) keeps bit 0 and the low bit of each of the three slots. With text,
        // uiResources and modifier all unchanged the result is 2+16+128=146, so the body is
        // skipped if the composer allows it. Any changed argument, or bit 0 being set (147), makes
        // the body run.
        if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
            if ((defaults & 4) != 0) {
                modifier2 = Modifier.Companion;
            }
            float marginSmall = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin_small, composerImpl, 0);
            Modifier paddedModifier = ComposeJavaKt.padding(modifier2, 0.0f, marginSmall, 0.0f, marginSmall);
            int stableFlags = UIResources.$stable << 27;
            // The text slot (dirty & 14) passes through as ReadIDText's first slot. The
            // uiResources slot moves up by 24, from bits 4-6 to bits 28-30, which is the slot of
            // the tenth parameter. Defaults mask 508 (bits 2-8) marks the seven placeholders from
            // false through 0 as defaulted, so ReadIDText uses its own values for them.
            ReadIDTextKt.ReadIDText(text, paddedModifier, false, 0L, null, null, null, 0L, 0, uiResources, composerImpl, stableFlags | (dirty & 14) | ((dirty << 24) & 1879048192), 508);
        } else {
            composerImpl.skipToGroupEnd();
        }
        // A null scope means there is nothing to restart. Otherwise the lambda reruns AboutText
        // with changed | 1; bit 0 set forces that rerun not to skip.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // On a defaulted call this already holds Modifier.Companion. The restart still passes
            // the original defaults, so the default is resolved again.
            Modifier restartModifier = modifier2;
            scope.updateScope((c, f) -> {
                AboutText(text, uiResources, restartModifier, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Builds the screen. onBack goes both to the header and to the system back handler, and
     * viewModel is optional.
     */
    public static final void AboutScreen(final UIResources uiResources, Modifier modifier, CollectContinuation viewModel, final Function0 onBack, final Composer composer, final int changed) {
        // Declared final and set on every path, so the restart lambda can capture whichever view
        // model this pass used.
        final CollectContinuation viewModel2;
        int dirtyAfterDefaults;
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(onBack, "onBack");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-495113388);
        int dirty = (changed & 6) == 0 ? (((changed & 8) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // The viewModel slot is always marked 128 (unchanged), so the view model on its own
            // never prevents skipping.
            dirty |= 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onBack) ? 2048 : 1024;
        }
        // 1171 = 1024+128+16+2+1: bit 0 plus the low bit of all four slots. Skipping needs every
        // slot to read unchanged (1170) and bit 0 to be clear.
        if ((dirty & 1171) != 1170 || !composerImpl.getSkipping()) {
            composerImpl.startDefaults();
            // The default is resolved when bit 0 of changed is clear or composerImpl.getDefaultsInvalid() holds.
            // Otherwise the passed viewModel is kept.
            if ((changed & 1) == 0 || composerImpl.getDefaultsInvalid()) {
                ViewModelStoreOwner owner = LocalViewModelStoreOwner.INSTANCE.getCurrent(composerImpl, LocalViewModelStoreOwner.$stable);
                if (owner == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                // Owners without a default factory get CreationExtras.Empty as creation extras.
                CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
                // The view model is fetched by class from the owner's ViewModelStore, so later
                // passes get the stored instance instead of a new one.
                viewModel2 = (CollectContinuation) ViewModelKt.viewModel(Reflection.getOrCreateKotlinClass(CollectContinuation.class), owner, null, null, extras, composerImpl, 0, 0);
                // -897 is ~896. It clears the viewModel slot (bits 7-9) once the default is
                // resolved, so that slot is not forwarded to children.
                dirtyAfterDefaults = dirty & (-897);
            } else {
                // Skips only the defaults group, keeping what was recorded for it.
                composerImpl.skipToGroupEnd();
                dirtyAfterDefaults = dirty & (-897);
                viewModel2 = viewModel;
            }
            composerImpl.endDefaults();
            // The Context is read once here and used both for the background colour lookup and
            // inside the Surface content.
            final Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object[] inputs = new Object[0];
            Object remembered = composerImpl.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                // Built only when the value read back is Composer.Companion.getEmpty(). Later passes reuse the stored
                // instance as the initializer for showSheet.
                remembered = new BoundedPool(13);
                composerImpl.updateRememberedValue(remembered);
            }
            // inputs is empty, so the saved value is never reset by a key change. It is restored
            // after configuration changes through saved instance state.
            MutableState showSheet = (MutableState) RememberSaveableKt.<Object>rememberSaveable(inputs, null, null, (Function0<Object>) remembered, composerImpl, 0, 6);
            // Reading uiState through a State makes the Surface content recompose whenever the
            // view model's flow emits.
            final State uiState = SnapshotStateKt.collectAsState(viewModel2.uiState, null, composerImpl, 0, 1);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The column keeps clear of the system bars.
            Modifier columnModifier = WindowInsetsPadding_androidKt.systemBarsPadding(modifierCompanion);
            // The node steps below build by hand the Column that stacks the header, divider and
            // Surface from the top, centred horizontally.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), composerImpl, 0);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, columnModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The compound key hash is written to the node only when the node is being inserted or
            // when the hash differs from the remembered one, which avoids a node update on every
            // pass.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                composerImpl.updateRememberedValue(Integer.valueOf(compoundKeyHash)); composerImpl.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            // onBack's slot (bits 10-12) is shifted down by 3 into bits 7-9 for the header.
            ReadIDHeaderKt.ReadIDHeader(uiResources, onBack, composerImpl, (UIResources.$stable << 3) | ((dirtyAfterDefaults << 3) & 112) | ((dirtyAfterDefaults >> 3) & 896));
            ReadIDDividerKt.ReadIDDivider(null, composerImpl, 0, 1);
            // BACKGROUND_COLOR is resolved through UIResources with the current context, and the
            // int is turned into a Compose Color.
            long backgroundColor = ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR));
            // The Surface fills the remaining space. Its content lambda is remembered under a
            // fixed key and receives the caller's modifier, showSheet, context, the view model and
            // the collected uiState.
            ComposeJavaKt.Surface(SizeKt.fillMaxSize(modifierCompanion, 1.0f), backgroundColor, (Function2) ComposableLambdaKt.rememberComposableLambda(-1235581085, true, new DataGroupReader(modifier, uiResources, showSheet, context, viewModel2, uiState), composerImpl, 54), composerImpl, 0);
            composerImpl.endNode();
            // BackHandler is always enabled. onBack's slot moves from bits 10-12 down to bits 4-6,
            // the slot of BackHandler's second parameter.
            BackHandlerKt.BackHandler(true, onBack, composerImpl, (dirtyAfterDefaults >> 6) & 112, 0);
        } else {
            composerImpl.skipToGroupEnd();
            // On a skipped pass the caller's viewModel is kept, so the restart lambda captures it.
            viewModel2 = viewModel;
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                // changed | 1 sets bit 0, so the rerun does not skip. It also keeps viewModel2
                // instead of resolving the default again, unless the composer reports the defaults
                // as invalid.
                AboutScreen(uiResources, modifier, viewModel2, onBack, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Stores value boxed as a Boolean, because MutableState holds objects.
     */
    public static final void setBooleanState(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * Section header text coloured with readid_title_color, padded by readid_margin only as the
     * second of the four padding values.
     */
    public static final void AboutTitle(final int textRes, final UIResources resources, Composer composer, final int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(653949224);
        int dirty = (changed & 6) == 0 ? (composerImpl.changed(textRes) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.changed(resources) : composerImpl.changedInstance(resources)) ? 32 : 16;
        }
        // 19 = 16+2+1: the body is skipped only when textRes and resources both read unchanged and
        // bit 0 is clear.
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0);
            Modifier modifier = ComposeJavaKt.padding(Modifier.Companion, 0.0f, dimensionResource, 0.0f, 0.0f);
            long titleColor = ColorResources_androidKt.colorResource(R.color.readid_title_color, composerImpl, 0);
            // The textRes slot passes through unchanged. The resources slot moves up by 3, from
            // bits 4-6 to bits 7-9, to match its third position in ReadIDSectionHeaderText.
            ReadIDTextKt.ReadIDSectionHeaderText(textRes, modifier, resources, Long.valueOf(titleColor), composerImpl, (dirty & 14) | (UIResources.$stable << 6) | ((dirty << 3) & 896));
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                AboutTitle(textRes, resources, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows a string resource through ReadIDText inside a centred Column that has readid_margin
     * padding on all four sides.
     */
    public static final void AboutDescription(final int textRes, final UIResources resources, Composer composer, final int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1796884951);
        int dirty = (changed & 6) == 0 ? changed | (composerImpl.changed(textRes) ? 4 : 2) : changed;
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.changed(resources) : composerImpl.changedInstance(resources)) ? 32 : 16;
        }
        if ((dirty & 19) != 18 || !composerImpl.getSkipping()) {
            float margin = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0);
            Modifier modifier = ComposeJavaKt.padding(Modifier.Companion, margin, margin, margin, margin);
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getCenterHorizontally(), composerImpl, 0);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, modifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                composerImpl.updateRememberedValue(Integer.valueOf(compoundKeyHash)); composerImpl.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            // Defaults mask 1020 (bits 2-9) leaves textRes, the empty formatArgs and resources as
            // the only arguments the caller supplies; ReadIDText takes its defaults for the rest.
            ReadIDTextKt.ReadIDText(textRes, new Object[0], null, false, 0L, null, null, null, 0L, 0, resources, composerImpl, dirty & 14, UIResources.$stable, 1020);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                AboutDescription(textRes, resources, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Title row of the licence sheet: the title in bold 20sp, a flexible spacer and a close icon.
     * Tapping the icon hides sheetState and then calls onClose.
     */
    public static final void LicencesBottomSheetContent(final int titleRes, final UIResources resources, final SheetState sheetState, final Function0 onClose, Composer composer, final int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(620799498);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(titleRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.changed(resources) : composerImpl.changedInstance(resources)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(sheetState) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 2048 : 1024;
        }
        // The same four-slot skip test as AboutScreen: every slot must read unchanged and bit 0
        // must be clear.
        if ((dirty & 1171) != 1170 || !composerImpl.getSkipping()) {
            Object remembered = composerImpl.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (remembered == empty) {
                // Created only when the stored value is Composer.Companion.getEmpty(). The holder keeps the same
                // coroutineScope across later passes.
                CoroutineScope createdScope = EffectsKt.createCompositionCoroutineScope(EmptyCoroutineContext.INSTANCE, composerImpl);
                remembered = createdScope;
                composerImpl.updateRememberedValue(remembered);
            }
            final CoroutineScope coroutineScope = (CoroutineScope) remembered;
            float dimensionResource = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0);
            // A null Activity leaves maxLines at Integer.MAX_VALUE.
            Activity activity = ActivityUtilsKt.findActivity(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()));
            // The title is kept to a single line while the activity is locked to landscape.
            int maxLines = Integer.MAX_VALUE;
            if (activity != null && activity.getRequestedOrientation() == 0) {
                maxLines = 1;
            }
            Modifier.Companion modifierCompanion = Modifier.Companion;
            Modifier modifier = ComposeJavaKt.padding(modifierCompanion, dimensionResource, dimensionResource, dimensionResource, dimensionResource);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // Row children are aligned to the start and centred vertically. The 48 flag tells
            // rowMeasurePolicy that the alignment argument is static.
            MeasurePolicy measurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, modifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                composerImpl.updateRememberedValue(Integer.valueOf(compoundKeyHash)); composerImpl.apply(Integer.valueOf(compoundKeyHash), setCompositeKeyHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            Object[] formatArgs = new Object[0];
            Object remembered2 = composerImpl.rememberedValue();
            if (remembered2 == empty) {
                // The lambda captures nothing, so it is built once and reused. It marks the title
                // as a heading for accessibility services.
                remembered2 = (Function1) receiver -> {
                    SemanticsPropertiesKt.heading((SemanticsPropertyReceiver) receiver);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(remembered2);
            }
            Modifier titleModifier = SemanticsModifierKt.semantics(modifierCompanion, false, (Function1) remembered2);
            long fontSize = TextUnitKt.getSp(20);
            FontWeight fontWeight = FontWeight.Companion.getBold();
            long titleColor = ColorResources_androidKt.colorResource(R.color.licences_bottomsheet_title_text_color, composerImpl, 0);
            // Defaults mask 312 (bits 3, 4, 5 and 8) defaults the false, 0L, null and second 0L
            // placeholders; the modifier, style, colour and maxLines are supplied. In the second
            // flags word the resources slot moves from bits 4-6 down to bits 1-3.
            ReadIDTextKt.ReadIDText(titleRes, formatArgs, titleModifier, false, 0L, null, ComposeJavaKt.textStyle(titleColor, fontSize, fontWeight, null), Long.valueOf(titleColor), 0L, maxLines, resources, composerImpl, dirty & 14, UIResources.$stable | ((dirty >> 3) & 14), 312);
            // A weighted spacer with fill set to true takes the free width, which pushes the close
            // icon to the row's end.
            SpacerKt.Spacer(RowScopeInstance.INSTANCE.weight(modifierCompanion, 1.0f, true), composerImpl, 0);
            Painter closeIcon = PainterResources_androidKt.painterResource(R.drawable.ic_close, composerImpl, 0);
            String closeDescription = StringResources_androidKt.stringResource(R.string.close, composerImpl, 0);
            // The close action is rebuilt when the coroutine scope instance changed, or when the
            // sheetState slot reads 256 or the onClose slot reads 2048 (both meaning changed).
            // Otherwise the remembered lambda is reused.
            boolean invalid = composerImpl.changedInstance(coroutineScope) | ((dirty & 896) == 256) | ((dirty & 7168) == 2048);
            Object remembered3 = composerImpl.rememberedValue();
            if (invalid || remembered3 == empty) {
                remembered3 = (Function0) () -> {
                    // The sheet slides away first; onClose runs once it is hidden.
                    ComposeJavaKt.hide(coroutineScope, sheetState, onClose);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(remembered3);
            }
            // Defaults mask 120 (bits 3-6) leaves alignment, content scale, alpha and colour
            // filter to Image's defaults.
            ImageKt.Image(closeIcon, closeDescription, ComposeJavaKt.clickable(modifierCompanion, (Function0) remembered3), null, null, 0.0f, null, composerImpl, 0, 120);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                LicencesBottomSheetContent(titleRes, resources, sheetState, onClose, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Shows the licence entry given by image in a bottom sheet: its titleResId with a close
     * button, then the string from its textResId.
     */
    public static final void LicencesBottomSheet(final ApduLogger image, final UIResources resources, final Function0 onClose, Composer composer, final int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1370269619);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(image) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.changed(resources) : composerImpl.changedInstance(resources)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changedInstance(onClose) ? 256 : 128;
        }
        // 147 covers bit 0 and the slots of image, resources and onClose. Skipping needs all three
        // to be unchanged.
        if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
            // One sheetState is shared by ReadIDBottomSheet and the close button, so hiding it
            // from the button acts on this same sheet.
            SheetState sheetState = ComposeJavaKt.rememberSheetState(composerImpl, 0);
            ReadIDBottomSheetKt.ReadIDBottomSheet(sheetState, resources, onClose, ComposableLambdaKt.rememberComposableLambda(-1988132110, true, (Function3) (scope, c, f) -> {
                // The sheet shows the licence title with its close button, then the licence text.
                LicencesBottomSheetContent(image.titleResId, resources, sheetState, onClose, (Composer) c, UIResources.$stable << 3);
                // Defaults bit 4 leaves modifier out, so AboutText pads Modifier.Companion.
                AboutText(StringResources_androidKt.stringResource(image.textResId, (Composer) c, 0), resources, null, (Composer) c, UIResources.$stable << 3, 4);
                return Unit.INSTANCE;
            }, composerImpl, 54), composerImpl, (UIResources.$stable << 3) | 3072 | (dirty & 112) | (dirty & 896));
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope((c, f) -> {
                LicencesBottomSheet(image, resources, onClose, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
                return Unit.INSTANCE;
            });
        }
    }
}
