/*
 * Draws a clickable row: a label, then a tinted link icon, both in link_element_color.
 * ReadIDLinkElement compares its six arguments and resolves the defaulted modifier, icon and
 * content description inside a defaults group. It then emits a Row layout node directly through
 * the composer and places a weighted ReadIDText and an Image inside it. The resolved values, not
 * the raw arguments, go to ReadIdLinkContent for the restart.
 */
package com.pelmelin.demo.app.composables;

import androidx.compose.foundation.ImageKt;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.RowKt;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorFilter;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.res.StringResources_androidKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.configuration.UIResources;

import app.ui3.ReadIdLinkContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDLinkElementKt {
    /**
     * Values 2, 4 and 8 in defaults mark modifier, iconRes and contentDescription as omitted. For
     * example, defaults = 12 keeps the given modifier but uses R.drawable.ic_link and a
     * description formatted from link_content_description with the label text.
     */
    public static final void ReadIDLinkElement(int textRes, Modifier modifier, int iconRes, String contentDescription,
            UIResources uiResources, Function0 onClick, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(onClick, "onClick");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-703615151);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int modifierDefault = defaults & 2;
        Modifier currentModifier;
        if (modifierDefault != 0) {
            dirty |= 0x30;
            currentModifier = modifier;
        } else if ((changed & 0x30) == 0) {
            currentModifier = modifier;
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        } else {
            currentModifier = modifier;
        }
        if ((changed & 0x180) == 0) {
            int iconBits;
            // An omitted icon counts as unchanged (128) without asking the composer, since its
            // value is filled in later.
            if ((defaults & 4) == 0 && composerImpl.changed(iconRes)) {
                iconBits = 256;
            } else {
                iconBits = 128;
            }
            dirty |= iconBits;
        }
        String currentDescription;
        if ((changed & 0xc00) == 0) {
            int descriptionBits;
            // An omitted description is likewise recorded as 1024 without a comparison.
            if ((defaults & 8) == 0) {
                currentDescription = contentDescription;
                if (composerImpl.changed(contentDescription)) {
                    descriptionBits = 2048;
                } else {
                    descriptionBits = 1024;
                }
            } else {
                currentDescription = contentDescription;
                descriptionBits = 1024;
            }
            dirty |= descriptionBits;
        } else {
            currentDescription = contentDescription;
        }
        if ((changed & 0x6000) == 0) {
            // Bit 0x8000 marks uiResources as unstable, and the comparison then switches to
            // identity.
            dirty |= ((0x8000 & changed) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources))
                    ? 16384 : 8192;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(onClick) ? 131072 : 65536;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((0x12493 & dirty) == 74898 && composerImpl.getSkipping()) {
            // 0x12493 keeps bit 0 and the low bit of each of the six slots. 74898 (0x12492) means
            // nothing forced and no slot reading different.
            composerImpl.skipToGroupEnd();
        } else {
            // startDefaults and endDefaults bracket the default computation, so a forced rerun can
            // skip it while the defaults are still valid.
            composerImpl.startDefaults();
            Modifier.Companion companion = Modifier.Companion;
            // On a forced rerun with valid defaults, the values passed in are kept. The slots of
            // defaulted arguments are cleared to unknown, so later callees compare those values
            // themselves.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                }
                dirty = (defaults & 8) != 0 ? dirty & ~0x1c00 : dirty;
            } else {
                if (modifierDefault != 0) {
                    currentModifier = companion;
                }
                if ((defaults & 4) != 0) {
                    dirty &= ~0x380;
                    // Clearing bits 0x380 makes painterResource compare the substituted icon id
                    // itself.
                    iconRes = R.drawable.ic_link;
                }
                if ((defaults & 8) != 0) {
                    // The label text is resolved first and inserted as the single format argument
                    // of link_content_description.
                    currentDescription = StringResources_androidKt.stringResource(R.string.link_content_description,
                            new Object[]{StringResources_androidKt.stringResource(textRes, composerImpl, 0)}, composerImpl, 0);
                    dirty &= ~0x1c00;
                }
            }
            composerImpl.endDefaults();
            // The click is attached to the modifier of the whole row, not just the text.
            Modifier clickableModifier = ComposeJavaKt.clickable(currentModifier, onClick);
            Alignment.Vertical verticalAlignment = Alignment.Companion.getCenterVertically();
            // Children are packed at the start and centred vertically.
            MeasurePolicy rowMeasurePolicy = RowKt.rowMeasurePolicy(Arrangement.INSTANCE.getStart(), verticalAlignment, composerImpl, 48);
            // The key hash, the locals and the materialized modifier are read before the node
            // starts and applied to it below.
            int compoundKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composerImpl, clickableModifier);
            Function0 nodeFactory = ComposeUiNode.Companion.getConstructor();
            // Emit the row node, creating it when inserting
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(nodeFactory);
            } else {
                composerImpl.useNode();
            }
            ComposeJavaKt.updaterSet(composerImpl, rowMeasurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
            ComposeJavaKt.updaterSet(composerImpl, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
            Function2 setKeyHash = ComposeUiNode.Companion.getSetCompositeKeyHash();
            // The key hash is stored and applied only when inserting or when it differs from the
            // remembered one; otherwise the node is left as is.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compoundKeyHash)) {
                composerImpl.updateRememberedValue(Integer.valueOf(compoundKeyHash)); composerImpl.apply(Integer.valueOf(compoundKeyHash), setKeyHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            long textColor = ColorResources_androidKt.colorResource(R.color.link_element_color, composerImpl, 0);
            Modifier textPadding = ComposeJavaKt.padding(companion, 0.0F, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0), 0.0F, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0));
            // Weight 1 with fill true gives the text all the width the icon leaves, which pushes
            // the icon to the end of the row.
            Modifier textModifier = RowScopeInstance.INSTANCE.weight(textPadding, 1.0f, true);
            // dirty & 0xe forwards the textRes slot as ReadIDText's first slot.
            ReadIDTextKt.ReadIDText(textRes, new Object[0], textModifier, false, 0L, null, null,
                    Long.valueOf(textColor), 0L, 0, uiResources, composerImpl, dirty & 0xe, UIResources.$stable, 888);
            // dirty >> 6 moves the iconRes slot (bits 7 to 9) to bits 1 to 3 for painterResource,
            // and the description slot (bits 10 to 12) to bits 4 to 6 for Image.
            int iconChanged = dirty >> 6;
            Painter painter = PainterResources_androidKt.painterResource(iconRes, composerImpl, iconChanged & 0xe);
            long iconColor = ColorResources_androidKt.colorResource(R.color.link_element_color, composerImpl, 0);
            // The icon is tinted with the link colour.
            ColorFilter colorFilter = ComposeJavaKt.tint(iconColor);
            ImageKt.Image(painter, currentDescription, ComposeJavaKt.padding(companion, 0.0F, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0), 0.0F, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_margin, composerImpl, 0)),
                    null, null, 0.0F, colorFilter, composerImpl, iconChanged & 0x70, 56);
            // Closes the row node opened by startReusableNode().
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart receives the resolved modifier, icon and description, together with the
            // original changed and defaults.
            scope.updateScope(new ReadIdLinkContent(textRes, currentModifier, iconRes, currentDescription, uiResources,
                    onClick, changed, defaults));
        }
    }
}
