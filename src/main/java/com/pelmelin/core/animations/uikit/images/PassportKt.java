/*
 * Composes the pages of a passport illustration, each sized from a single width: a cover, a blank
 * page, a photo page, a rotated barcode page and a block of placeholder text lines. Each page
 * entry derives its other side and corner radius from width, builds a corner shape and a sized
 * modifier (rotated for the cover and barcode pages), then hands them with a content lambda to
 * PassportPage. PassportPage fills in inner-page colors from the UI resources and a TopStart
 * alignment when the caller omits them, then draws a Surface. Every composable here computes dirty
 * flags from changed, skips when nothing reports a change, and registers a restart lambda at the
 * end.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxScopeInstance;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;
import com.pelmelin.core.configuration.UIResources;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.internal.Intrinsics;

import androidx.compose.ui.graphics.Shape;

import androidx.compose.ui.draw.RotateKt;

import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

import app.ui.document.DocumentPageContent;
import app.ui.document.DocumentPreview;
import app.ui.document.IdentityCardPassportHolder;
import app.ui.document.IdentityPageSwitch;
import app.ui.document.LayoutSection;
import app.ui.document.PassportCoverPageContent;
import app.ui.document.PassportPage;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;

public final class PassportKt {
    // Pages use the TD3 passport aspect ratio (88 / 125 = 0.704).
    @Keep
    public static final void PassportBarcodePage_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed,
            int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1980938858);
        // Bit 1 of defaults means the caller omitted modifier. The modifier slot is then marked
        // settled (6) without a comparison, and Modifier.Companion is substituted below.
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Width is compared only when the caller left its 0x30 bits empty (32 changed, 16
        // unchanged). The body is skipped only when (dirty & 0x13) == 18, meaning modifier 2,
        // width 16 and bit 1 clear, and the composer is skipping.
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(width) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // Before rotation the barcode page is taller than it is wide. For example, width 88
            // gives length 88 / 0.704 = 125.
            float length = width / 0.704F;
            // The shape puts the radius on the middle two corner arguments only. The modifier is
            // rotated 90 degrees before it is sized to width by length.
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            // Defaults 12 is 4 | 8, so PassportPage replaces the two 0L colors with its inner-page
            // colors but keeps alignment Alignment.Companion.getBottomCenter(). Changed 221184 is 0x36000, which fills the
            // alignment and content slots so PassportPage tests neither.
            PassportPage(VectorJavaKt.roundedCornerShape(0.0F, cornerRadius, cornerRadius, 0.0F),
                    VectorJavaKt.size(RotateKt.rotate(modifier, 90.0F), width, length), 0L, 0L, Alignment.Companion.getBottomCenter(),
                    ComposableLambdaKt.rememberComposableLambda(-423890830, true, new PassportPage(0, length), composerImpl, 54), composerImpl,
                    221184, 12);
        }
        // The restart lambda captures the modifier after defaulting, together with the original
        // changed and defaults; the trailing 9 goes to DocumentPageContent as is.
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(finalModifier, width, changed, defaults, 9));
        }
    }

    @Keep
    public static final void PassportBlankPage_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed,
            int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(30211646);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(width) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // The blank page is wider than tall, with height 0.704 * width, so width 125 gives 88.
            // The radius goes on the last two corner arguments.
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            // Changed 196608 (0x30000) settles the content slot for the singleton lambda. Defaults
            // 28 (4 | 8 | 16) makes PassportPage replace both 0L colors with inner-page colors and
            // the null alignment with TopStart.
            PassportPage(VectorJavaKt.roundedCornerShape(0.0F, 0.0F, cornerRadius, cornerRadius),
                    VectorJavaKt.size(modifier, width, 0.704F * width), 0L, 0L, null,
                    ComposableSingletons$PassportKt.passportComposable, composerImpl, 196608, 28);
        }
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(finalModifier, width, changed, defaults, 11));
        }
    }

    @Keep
    public static final void PassportCoverPage_uFdPcIQ(Modifier modifier, float width, PassportOrientation orientation,
            Composer composer, int changed, int defaults) {
        // A null orientation throws here, before the restart group starts.
        Intrinsics.checkNotNullParameter(orientation, "orientation");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1360308621);
        int modifierDefault = defaults & 1;
        int dirty;
        Modifier resolvedModifier;
        if (modifierDefault != 0) {
            dirty = changed | 6;
            resolvedModifier = modifier;
        } else if ((changed & 6) == 0) {
            resolvedModifier = modifier;
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            resolvedModifier = modifier;
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(width) ? 32 : 16;
        }
        // Orientation is compared by its ordinal (256 changed, 128 unchanged). The cover skips
        // only when (dirty & 0x93) == 146, that is when modifier, width and orientation all report
        // unchanged.
        if ((((changed & 0x180) == 0 ? dirty | (composerImpl.changed(orientation.ordinal()) ? 256 : 128) : dirty)
                & 0x93) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                resolvedModifier = Modifier.Companion;
            }
            // The cover keeps the barcode page's width-by-length size and corner arguments, but
            // its rotation comes from orientation: 0 for PORTRAIT, 90 for LANDSCAPE.
            float length = width / 0.704F;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            // Both cover colors are read from the UI resources current in composition, so
            // PassportPage's inner-page defaults are not used.
            UIResources resources = composerImpl.consume(UIResourcesProviderKt.getLocalUIResources());
            // With defaults 0 the cover supplies PASSPORT_COLOR, PASSPORT_SYMBOL_COLOR and
            // alignment Alignment.Companion.getTopCenter() itself, so none of PassportPage's fallbacks apply.
            PassportPage(VectorJavaKt.roundedCornerShape(0.0F, cornerRadius, cornerRadius, 0.0F),
                    VectorJavaKt.size(RotateKt.rotate(resolvedModifier, orientation.getRotationDegrees()), width, length),
                    VectorJavaKt.readIdColor(resources, UIResources.ReadIDColor.PASSPORT_COLOR, composerImpl, 0),
                    VectorJavaKt.readIdColor(resources, UIResources.ReadIDColor.PASSPORT_SYMBOL_COLOR, composerImpl, 0), Alignment.Companion.getTopCenter(),
                    ComposableLambdaKt.rememberComposableLambda(88480379, true, new PassportPage(1, length), composerImpl, 54), composerImpl, 221184, 0);
        }
        // The cover's restart lambda also captures orientation, so a restart keeps the same
        // rotation.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PassportCoverPageContent(resolvedModifier, width, orientation, changed, defaults));
        }
    }

    @Keep
    public static final void PassportPhotoPage_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed,
            int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1401192348);
        int modifierDefault = defaults & 1;
        int dirty;
        if (modifierDefault != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((((changed & 0x30) == 0 ? dirty | (composerImpl.changed(width) ? 32 : 16) : dirty) & 0x13) == 18
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            // The photo page uses the same landscape size as the blank page. Its content lambda is
            // given both height and width, e.g. width 125 gives height 88.
            float height = 0.704F * width;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            // The corner shape, changed 196608 and defaults 28 match the blank page, so the
            // inner-page colors and TopStart alignment apply here too.
            PassportPage(VectorJavaKt.roundedCornerShape(0.0F, 0.0F, cornerRadius, cornerRadius), VectorJavaKt.size(modifier, width, height),
                    0L, 0L, null,
                    ComposableLambdaKt.rememberComposableLambda(-1953261660, true, new DocumentPreview(height, width, 8), composerImpl, 54),
                    composerImpl, 196608, 28);
        }
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(finalModifier, width, changed, defaults, 10));
        }
    }

    // Two stylized placeholder text lines in a column, half and full width.
    public static final void PassportTextLines(float width, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1848065079);
        if ((((changed & 6) == 0 ? (composerImpl.changed(width) ? 4 : 2) | changed : changed) & 3) == 2
                && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            float lineHeight = width * 0.015F;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.02F * width), Alignment.Companion.getStart(), composerImpl, 0);
            // The column node gets its measure policy, locals and modifier. The node is created
            // while inserting and reused otherwise. The compound key hash is written only when
            // inserting or when the remembered value differs.
            int compositeKeyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, companion);
            ComposeUiNode.Companion nodeCompanion = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 setCompositeKeyHash = LayoutNodes.setPolicyAndLocals(composerImpl, measurePolicy, localMap);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), compositeKeyHash)) {
                LayoutNodes.setKeyHash(composerImpl, compositeKeyHash, setCompositeKeyHash);
            }
            ComposeJavaKt.updaterSet(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            Modifier halfWidth = SizeKt.fillMaxWidth(companion, 0.5F);
            ProvidableCompositionLocal localContentColor = ContentColorKt.getLocalContentColor();
            // Both lines take the current content color, at 0.4 alpha for the half-width line and
            // 0.8 for the full-width line. Changed 6 settles their modifier argument.
            StylizedTextLineKt.StylizedTextLine(halfWidth, lineHeight,
                    VectorJavaKt.copyAlpha(composerImpl.consume(localContentColor), 0.4F), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 1.0F), lineHeight,
                    VectorJavaKt.copyAlpha(composerImpl.consume(localContentColor), 0.8F), composerImpl, 6, 0);
            composerImpl.endNode();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda captures width and the original changed.
            scope.updateScope(new IdentityPageSwitch(changed, width, 5));
        }
    }

    // Inner page surface; colors and alignment fall back to defaults when their bits in defaults are set.
    public static final void PassportPage(Shape shape, Modifier modifier, long color, long contentColor,
            Alignment alignment, ComposableLambda content, Composer composer, int changed, int defaults) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1841396176);
        int dirty;
        // Each parameter has its own bit slot in dirty: shape 0x6, modifier 0x30, color 0x180,
        // contentColor 0xc00, alignment 0x6000 and content 0x30000. The higher bit of a slot means
        // changed and the lower bit means unchanged.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(shape) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            int colorFlag;
            // A color whose defaults bit is set counts as unchanged (128), because its passed
            // value is replaced in the defaults block.
            if ((defaults & 4) == 0 && composerImpl.changed(color)) {
                colorFlag = 256;
            } else {
                colorFlag = 128;
            }
            dirty |= colorFlag;
        }
        if ((changed & 0xc00) == 0) {
            int contentColorFlag;
            if ((defaults & 8) == 0 && composerImpl.changed(contentColor)) {
                contentColorFlag = 2048;
            } else {
                contentColorFlag = 1024;
            }
            dirty |= contentColorFlag;
        }
        int alignmentDefault = defaults & 0x10;
        Alignment resolvedAlignment;
        if (alignmentDefault != 0) {
            // An omitted alignment is marked settled (0x6000) without a comparison.
            dirty |= 0x6000;
            resolvedAlignment = alignment;
        } else if ((changed & 0x6000) == 0) {
            resolvedAlignment = alignment;
            dirty |= composerImpl.changed(alignment) ? 16384 : 8192;
        } else {
            resolvedAlignment = alignment;
        }
        if ((0x30000 & changed) == 0) {
            dirty |= composerImpl.changedInstance(content) ? 131072 : 65536;
        }
        // 74898 is 0x12492: all six parameters report unchanged and bit 1 is clear. Only then,
        // while the composer is skipping, is the body skipped.
        if ((0x12493 & dirty) == 74898 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // When bit 1 of changed is set and the composer reports that defaults are still valid,
            // the default expressions are skipped and the passed colors and alignment are kept.
            // Otherwise each omitted value is resolved.
            composerImpl.startDefaults();
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                if ((defaults & 4) != 0) {
                    // Clearing 0x380 or 0x1c00 removes the comparison result recorded for a
                    // defaulted color.
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    dirty &= ~0x1c00;
                }
            } else {
                if ((defaults & 4) != 0) {
                    color = VectorJavaKt.readIdColor(composerImpl.consume(UIResourcesProviderKt.getLocalUIResources()),
                            UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR, composerImpl, 0);
                    dirty &= ~0x380;
                }
                if ((defaults & 8) != 0) {
                    contentColor = VectorJavaKt.readIdColor(composerImpl.consume(UIResourcesProviderKt.getLocalUIResources()),
                            UIResources.ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR, composerImpl, 0);
                    dirty &= ~0x1c00;
                }
                if (alignmentDefault != 0) {
                    // An omitted alignment resolves to TopStart. The cover and barcode pages pass
                    // their own alignment and bypass this.
                    resolvedAlignment = Alignment.Companion.getTopStart();
                }
            }
            composerImpl.endDefaults();
            // The surface takes the modifier, shape and both colors. Its content lambda is built
            // from resolvedAlignment and the caller's content through LayoutSection.
            VectorJavaKt.Surface(modifier, shape, color, contentColor,
                    (Function2) ComposableLambdaKt.rememberComposableLambda(-1324131659, true, new LayoutSection(resolvedAlignment, content, 2), composerImpl, 54),
                    composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart lambda receives color, contentColor and alignment after default
            // resolution, together with the original changed and defaults.
            scope.updateScope(new IdentityCardPassportHolder(shape, modifier, color, contentColor, resolvedAlignment, content,
                    changed, defaults, 1));
        }
    }
}
