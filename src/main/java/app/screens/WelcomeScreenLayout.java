/*
 * Composes the welcome screen into the slot that supplies PaddingValues. It calls WelcomeHost,
 * then builds a padded, vertically scrolling column. That column holds a header column with the
 * title and welcome text, a weighted spacer, and a bottom column with WelcomeContent, which is
 * told whether the device is in portrait. It then calls welcomeScreenPreview and welcomeScreen
 * with the current MainUiState and sets a back handler that finishes the activity. When the
 * padding is unchanged and the composer allows skipping, the whole body is skipped.
 */
package app.screens;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.activity.compose.BackHandlerKt;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.State;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.compose.ComposeJavaKt;
import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenCoKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

/**
 * The three invoke arguments are, in order, the padding values, the composer and the changed bit
 * flags.
 */
public final class WelcomeScreenLayout implements Function3 {

    public final MainViewModel $viewModel;
    public final Activity $activity;

    public WelcomeScreenLayout(MainViewModel mainViewModel, float hPadding, UIResources uiResources, Function1 onNavigateCallback, Activity activity, State uiState) {
        this.$viewModel = mainViewModel;
        this.$hPadding = hPadding;
        this.$uiResources = uiResources;
        this.$onNavigateCallback = onNavigateCallback;
        this.$activity = activity;
        this.$uiState$delegate = uiState;
    }

    /**
     * Used as the start, end and top padding of the scroll column. The bottom padding stays 0.
     */
    public final float $hPadding;
    public final UIResources $uiResources;
    public final Function1 $onNavigateCallback;
    /**
     * Read twice in invoke: once to subscribe this scope and once to pass the MainUiState to
     * welcomeScreen.
     */
    public final State $uiState$delegate;

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        PaddingValues paddingValues = (PaddingValues) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        Intrinsics.checkNotNullParameter(paddingValues, "paddingValues");

        // Mask 6 covers the bits that describe paddingValues. When both are clear, the composer is
        // asked, and the result is 4 if the value changed and 2 if not. For example, changed 0
        // with unchanged padding becomes 2.
        if ((6 & changed) == 0) {
            changed |= composer.changed(paddingValues) ? 4 : 2;
        }
        // Mask 19 keeps bits 1, 2, 16 and the low force bit. The body is skipped only when the
        // result is 18, meaning padding is unchanged and bit 16 is set, and the composer reports
        // skipping. For example, changed 2 gives 2 & 19 = 2, which is not 18, so the body runs.
        if ((changed & 19) != 18 || !composer.getSkipping()) {
            WelcomeScreenKt.WelcomeHost(null, this.$viewModel, composer, 0);
            State uiStateDelegate = this.$uiState$delegate;
            // Reading the state subscribes this scope to its changes.
            uiStateDelegate.getValue();

            Composer composerImpl = composer;
            // startReplaceGroup(946747177) is closed by the endReplaceGroup after the three endNode
            // calls. Each startReusableNode below is closed by one endNode, so these must stay balanced.
            composerImpl.startReplaceGroup(946747177);
            Modifier.Companion modifierCompanion = Modifier.Companion;
            // The column first fills all available space, then takes the slot's padding inside
            // that.
            Modifier paddedModifier = PaddingKt.padding(SizeKt.fillMaxSize(modifierCompanion,
                    1.0F), paddingValues);
            float hPadding = this.$hPadding;
            // The first padding adds hPadding left and right, and the second adds hPadding on top
            // only. For example, hPadding 16 gives 16 on left, right and top and 0 at the bottom.
            // The scroll state is remembered, starts at 0 and is enabled.
            Modifier scrollModifier = ScrollKt.verticalScroll(ComposeJavaKt.padding(ComposeJavaKt.padding(paddedModifier,
                    hPadding, 0.0F, hPadding, 0.0F), 0.0F, hPadding, 0.0F, 0.0F), ScrollKt.rememberScrollState(0, composerImpl, 0, 1), true, null, false);
            // The outer, header and bottom columns all use this top arrangement and centred
            // horizontal alignment.
            Arrangement.Vertical verticalArrangement = Arrangement.INSTANCE.getTop();
            Alignment.Horizontal horizontalAlignment = Alignment.Companion.getCenterHorizontally();

            // Outer scrollable column
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composerImpl, 0);
            // The column node is set up in a fixed order: start the node, build it with
            // nodeConstructor or call useNode() depending on getInserting(), then set the measure policy, locals,
            // key hash and modifier.
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, scrollModifier);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            // getInserting() is true when the node is composed for the first time, so a new node
            // is created. Otherwise the node already at this position is reused.
            if (composerImpl.getInserting()) { composerImpl.createNode(nodeConstructor); } else { composerImpl.useNode(); }
            Function2 setMeasurePolicy = ComposeUiNode.Companion.getSetMeasurePolicy();
            ComposeJavaKt.updaterSet(composerImpl, measurePolicy, setMeasurePolicy);
            Function2 setLocalMap = ComposeUiNode.Companion.getSetResolvedCompositionLocals();
            ComposeJavaKt.updaterSet(composerImpl, localMap, setLocalMap);
            Function2 setCompositeKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is written only when inserting or the stored value differs from
            // compositeKeyHash.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compositeKeyHash)) { composerImpl.updateRememberedValue(Integer.valueOf(compositeKeyHash)); composerImpl.apply(Integer.valueOf(compositeKeyHash), setCompositeKeyHash); }
            Function2 setModifier = ComposeUiNode.Companion.getSetModifier();
            ComposeJavaKt.updaterSet(composerImpl, materializedModifier, setModifier);

            // Header column with the title
            MeasurePolicy headerMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composerImpl, 0);
            int headerKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap headerLocalMap = composerImpl.getCurrentCompositionLocalMap();
            // The header and bottom columns use the bare Modifier.Companion, so only the outer
            // column scrolls and carries padding.
            Modifier headerModifier = ComposedModifierKt.materializeModifier(composerImpl, modifierCompanion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) { composerImpl.createNode(nodeConstructor); } else { composerImpl.useNode(); }
            ComposeJavaKt.updaterSet(composerImpl, headerMeasurePolicy, setMeasurePolicy);
            ComposeJavaKt.updaterSet(composerImpl, headerLocalMap, setLocalMap);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), headerKeyHash)) { composerImpl.updateRememberedValue(Integer.valueOf(headerKeyHash)); composerImpl.apply(Integer.valueOf(headerKeyHash), setCompositeKeyHash); }
            ComposeJavaKt.updaterSet(composerImpl, headerModifier, setModifier);
            // This group holds only the title. Its endReplaceGroup comes before the subtitle, so the
            // subtitle sits outside the group.
            composerImpl.startReplaceGroup(1881768203);
            // UIResources.$stable is passed as-is to welcomeText and WelcomeContent. It is shifted
            // left by 6 for ReadIDTitle and welcomeScreen.
            int stableFlags = UIResources.$stable;
            UIResources uiResources = this.$uiResources;
            ReadIDTextKt.ReadIDTitle(R.string.welcome_title, null, uiResources, composerImpl, stableFlags << 6, 2);
            composerImpl.endReplaceGroup();
            WelcomeScreenCoKt.welcomeText(uiResources, composerImpl, stableFlags);
            // This endNode closes the header column. The welcome text was emitted inside it, after
            // the title group ended.
            composerImpl.endNode();

            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            // Weight 1.0 with fill true makes the spacer take whatever height the column has left
            // after the header and bottom columns.
            SpacerKt.Spacer(new LayoutWeightElement(1.0F, true), composerImpl, 0);

            // Bottom column with the content
            MeasurePolicy contentMeasurePolicy = ColumnKt.columnMeasurePolicy(verticalArrangement, horizontalAlignment, composerImpl, 0);
            int contentKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap contentLocalMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier contentModifier = ComposedModifierKt.materializeModifier(composerImpl, modifierCompanion);
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) { composerImpl.createNode(nodeConstructor); } else { composerImpl.useNode(); }
            ComposeJavaKt.updaterSet(composerImpl, contentMeasurePolicy, setMeasurePolicy);
            ComposeJavaKt.updaterSet(composerImpl, contentLocalMap, setLocalMap);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), contentKeyHash)) { composerImpl.updateRememberedValue(Integer.valueOf(contentKeyHash)); composerImpl.apply(Integer.valueOf(contentKeyHash), setCompositeKeyHash); }
            ComposeJavaKt.updaterSet(composerImpl, contentModifier, setModifier);
            // Reading LocalConfiguration makes a change of configuration recompose this scope.
            // isPortrait is false for landscape and for an undefined orientation.
            boolean isPortrait = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalConfiguration()).orientation == Configuration.ORIENTATION_PORTRAIT;
            Function1 onNavigateCallback = this.$onNavigateCallback;
            WelcomeScreenKt.WelcomeContent(stableFlags, composerImpl, uiResources, onNavigateCallback, isPortrait);
            // The first endNode closes the bottom column and the second closes the outer scroll
            // column. endReplaceGroup then closes group 946747177.
            composerImpl.endNode();
            composerImpl.endNode();
            composerImpl.endReplaceGroup();

            // These two calls come after the group, so they sit outside the column layout.
            // composer and composerImpl are the same object.
            WelcomeScreenCoKt.welcomeScreenPreview(this.$viewModel, composer, 0);
            WelcomeScreenCoKt.welcomeScreen((MainUiState) uiStateDelegate.getValue(), this.$viewModel, uiResources, onNavigateCallback, composer, stableFlags << 6 | 0x1000);

            Activity activity = this.$activity;
            // The back lambda is rebuilt only when the activity differs from the one remembered or
            // the slot is still empty. Otherwise the stored instance is reused across
            // recompositions.
            boolean activityChanged = composerImpl.changedInstance(activity);
            Object onBack = composerImpl.rememberedValue();
            if (activityChanged || onBack == Composer.Companion.getEmpty()) {
                onBack = (Function0) () -> {
                    if (activity != null) {
                        activity.finish();
                    }
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(onBack);
            }
            // Passing true keeps the handler enabled, so the system back press goes to onBack
            // while this is composed. With a null activity, back is consumed and nothing else
            // happens.
            BackHandlerKt.BackHandler(true, (Function0) onBack, composerImpl, 0, 0);
        } else {
            // Skipping keeps the nodes and remembered values from the last composition as they
            // were.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
