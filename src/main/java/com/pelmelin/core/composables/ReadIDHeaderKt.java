/*
 * Draws a header bar in Jetpack Compose: a full-width column in the configured header color,
 * holding a fixed-height row with the header image, followed by a horizontal divider in the row
 * separator color. ReadIDHeader follows Compose's restart-group protocol. It builds a dirty mask
 * from the changed and defaults bits and skips the body when neither argument changed and the
 * composer allows skipping. Otherwise it emits two nested layout nodes whose start and end calls
 * must stay paired. Colors and the image come from the UIResources composition local, and sizes
 * come from dimension resources.
 */
package com.pelmelin.core.composables;


import androidx.annotation.Keep;
import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;
import com.pelmelin.core.configuration.UIResources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import lambdas.RestartGroupLambda;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDHeaderKt {
    @Keep
    public static final void ReadIDHeader(Function0 onClick, Modifier modifier, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        // Both branches below reach endRestartGroup, including the skip path; a missing end call
        // would unbalance the composer's group stack.
        composerImpl.startRestartGroup(-2054803110);
        // Bit 0 of defaults means onClick was omitted, and bit 1 means modifier was omitted.
        int onClickDefaulted = defaults & 1;
        int dirty;
        // onClick owns bits 1–2 of the dirty mask. A defaulted onClick sets both bits (6).
        // Otherwise, unless the caller already filled them, the composer compares against the
        // previous value and sets 4 when it changed or 2 when it did not.
        if (onClickDefaulted != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(onClick) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefaulted = defaults & 2;
        if (modifierDefaulted != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            // modifier uses the same scheme shifted up by four bits: 32 when changed, 16 when
            // unchanged, and 0x30 when defaulted.
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        // 0x13 keeps bit 0 and the "changed" bit of each parameter, and 18 means both parameters
        // are unchanged. For example, changed=0 with equal arguments gives dirty 2|16=18, and both
        // defaulted gives 6|0x30=54, which also masks to 18; either way the previous output is
        // reused.
        if ((dirty & 0x13) == 18 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (onClickDefaulted != 0) {
                // A missing click action becomes null, which later leaves the image unclickable.
                onClick = null;
            }
            // The empty Modifier is also the base for the row, image and divider, so only the
            // outer column carries the caller's modifier.
            Modifier.Companion emptyModifier = Modifier.Companion;
            if (modifierDefaulted != 0) {
                modifier = emptyModifier;
            }
            // The resources are read from the LocalUIResources composition local, and each color
            // is looked up with the current Android Context.
            UIResources resources = composerImpl.consume(UIResourcesProviderKt.getLocalUIResources());
            Modifier headerModifier = VectorJavaKt.background(modifier,
                    ColorKt.Color(resources.get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.HEADER_COLOR)));

            // Outer column: the header row followed by a separator line
            MeasurePolicy columnPolicy = ColumnKt.columnMeasurePolicy(Arrangement.INSTANCE.getTop(), Alignment.Companion.getStart(), composerImpl, 0);
            // Node emission order: read the key hash and locals, materialize the modifier, then
            // start a reusable node. The node is created on first insertion or reused afterwards,
            // and the measure policy, locals, key hash and modifier are then pushed into it. The
            // matching endNode comes after the divider.
            int columnKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap columnLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composerImpl, headerModifier);
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, columnPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, columnLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            // The key hash is written to the node only on insertion or when it differs from the
            // remembered value, which avoids an update on every recomposition.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), columnKeyHash)) {
                composerImpl.updateRememberedValue(columnKeyHash); composerImpl.apply(columnKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            }
            Function2 modifierSetter = ComposeUiNode.Companion.getSetModifier();
            ComposeJavaKt.updaterSet(composerImpl, columnModifier, modifierSetter);

            // Header row with the configured height spanning the full width
            Modifier rowModifier = SizeKt.fillMaxWidth(VectorJavaKt.height(emptyModifier, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_header_height, composerImpl, 0)), 1.0F);
            MeasurePolicy rowPolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), Alignment.Companion.getTop(), composerImpl, 0);
            int rowKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap rowLocals = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedRowModifier = ComposedModifierKt.materializeModifier(composerImpl, rowModifier);
            // This second node is nested inside the column, reuses the same node constructor, and
            // is closed by the first endNode after the image.
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeConstructor);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, rowPolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, rowLocals, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), rowKeyHash)) {
                composerImpl.updateRememberedValue(rowKeyHash); composerImpl.apply(rowKeyHash, ComposeUiNode.Companion.getSetCompositeKeyHash());
            }
            ComposeJavaKt.updaterSet(composerImpl, materializedRowModifier, modifierSetter);

            // Header image, clickable only when a click action is given
            Painter headerImage = resources.get(UIResources.ReadIDImage.HEADER_IMAGE, composerImpl, 6);
            float horizontal = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0);
            float vertical = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin_small, composerImpl, 0);
            Modifier imageModifier = ComposeJavaKt.padding(SizeKt.fillMaxHeight(emptyModifier, 1.0F), horizontal, vertical, horizontal, vertical);
            // The content description is null. The trailing nulls and zero, together with the
            // default mask 120, leave the remaining Image parameters at their defaults.
            ImageKt.Image(headerImage, null,
                    onClick != null ? ComposeJavaKt.clickable(imageModifier, onClick) : imageModifier, null,
                    null, 0.0F, null, composerImpl, 48, 120);
            // Closes the row, so the divider that follows is the row's sibling inside the column.
            composerImpl.endNode();
            ComposeJavaKt.HorizontalDivider(emptyModifier, ColorKt.Color(resources.get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.ROW_SEPARATOR_COLOR)),
                    composerImpl, 0);
            // Closes the outer column.
            composerImpl.endNode();
        }
        // Captures the arguments after any defaulting: null or the empty Modifier when omitted,
        // and the caller's values on the skip path.
        Function0 finalOnClick = onClick;
        Modifier finalModifier = modifier;
        ScopeUpdateScope restartScope = composerImpl.endRestartGroup();
        // endRestartGroup may return null. When it does not, the registered lambda is what Compose
        // invokes to recompose this group, built from the captured arguments and the original
        // changed and defaults values.
        if (restartScope != null) {
            restartScope.updateScope(new RestartGroupLambda(finalOnClick, finalModifier, changed, defaults, 0));
        }
    }
}
