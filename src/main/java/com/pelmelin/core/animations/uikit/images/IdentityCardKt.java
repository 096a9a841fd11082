/*
 * Draws stylized identity-card images for an animation. Each of the six card composables sizes a
 * card from one width, picks a corner radius and a background color, and hands a remembered
 * content lambda to IdentityCardSurface. IdentityCardSurface resolves the default colors and
 * alignment, then renders through VectorJavaKt.Surface. The four PlaceholderLines composables lay
 * out two faint text-like bars in a column scaled by width. Every composable here follows one
 * restart protocol: open a group, merge per-argument change bits into a dirty mask, skip when
 * nothing changed, then register a callback with the end scope so it can be recomposed on its own.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxScopeInstance;

import androidx.annotation.Keep;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.res.ColorResources_androidKt;

import app.ui.document.DocumentPageContent;
import app.ui.document.DocumentPreview;
import app.ui.document.IdentityCardPage;
import app.ui.document.IdentityCardPassportHolder;
import app.ui.document.IdentityPageSwitch;
import app.ui.document.LayoutSection;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;
import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.StylizedTextLineKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.ui.graphics.Shape;


import androidx.compose.material3.ContentColorKt;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import kotlin.jvm.functions.Function2;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

/**
 * Holds only static composables and no fields, so all sizing flows through the width arguments.
 */
public final class IdentityCardKt {
    /**
     * Back of the CNIS card: height is 0.7047619 × width, so width 210 gives height 148. The TD2
     * corner radius is computed once and shared by the shape and the IdentityCardPage content. The
     * background comes from the readid_cnis_identity_card_color resource.
     */
    @Keep
    public static final void CNISBackIdentityCard__orJrPs(float width, Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1043614445);
        // Bits 1–2 (mask 6) describe width: if the caller has not already classified it, the
        // composer is asked, and 4 is recorded for changed or 2 for unchanged.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Bit 2 of defaults means modifier was omitted, so its slot (mask 0x30) is filled with
        // 0x30 and the omitted value is never compared.
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 0x20 : 0x10;
        }
        // Mask 0x13 keeps the force bit and the two unchanged bits; the body is skipped only when
        // the result is 18 (width 2 plus modifier 0x10, force clear) and the composer allows
        // skipping.
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            Modifier resolvedModifier = (defaults & 2) != 0 ? Modifier.Companion : modifier;
            float height = 0.7047619f * width;
            float TD2IdentityCardCornerRadius_5rwHm24 = ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width);
            // Defaults 24 flags contentColor and alignment as omitted while the color is supplied;
            // changed 196608 (0x30000) fills the content slot, so IdentityCardSurface bypasses its
            // instance check.
            IdentityCardSurface(VectorJavaKt.roundedCornerShape(TD2IdentityCardCornerRadius_5rwHm24), VectorJavaKt.size(resolvedModifier, width, height), ColorResources_androidKt.colorResource(R.color.readid_cnis_identity_card_color, composerImpl, 0), 0L, null, ComposableLambdaKt.rememberComposableLambda(-83173224, true, new IdentityCardPage(height, width, TD2IdentityCardCornerRadius_5rwHm24), composerImpl, 54), composerImpl, 196608, 24);
            // Written back so the restart callback captures the modifier actually used rather than
            // the omitted argument.
            modifier = resolvedModifier;
        } else {
            // Nothing changed, so the previous output of this group is kept.
            composerImpl.skipToGroupEnd();
        }
        // The callback is registered only when endRestartGroup returns a scope; it carries the
        // same changed and defaults masks, and the trailing value differs in each card composable
        // of this file.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(width, modifier, changed, defaults, 7));
        }
    }

    /**
     * Front of the CNIS card: same size rule and color as the back, but its content is a
     * DocumentPreview built from height, width and 6, and it receives no corner radius.
     */
    @Keep
    public static final void CNISFrontIdentityCard__orJrPs(float width, Modifier modifier, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-246777463);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((defaults & 2) != 0) {
            dirty |= 0x30;
        } else if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            Modifier resolvedModifier = (defaults & 2) != 0 ? Modifier.Companion : modifier;
            float height = 0.7047619f * width;
            // The radius is computed inline here because only the shape uses it.
            IdentityCardSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width)), VectorJavaKt.size(resolvedModifier, width, height), ColorResources_androidKt.colorResource(R.color.readid_cnis_identity_card_color, composerImpl, 0), 0L, null, ComposableLambdaKt.rememberComposableLambda(-817456834, true, new DocumentPreview(height, width, 6), composerImpl, 54), composerImpl, 196608, 24);
            modifier = resolvedModifier;
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(width, modifier, changed, defaults, 6));
        }
    }

    /**
     * The parameter order is reversed relative to the CNIS cards: modifier takes the first slot
     * (mask 6, defaults bit 1) and width the second (mask 0x30). Height is 0.6306075 × width, so
     * width 100 gives about 63.06, a flatter card than the TD2 ratio.
     */
    @Keep
    public static final void TD1BackIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-489479417);
        // An omitted modifier sets both bits of its slot, so it never counts as changed.
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Width has no default, so it is compared unless the caller already classified it.
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            // The default is applied only in the non-skipping branch; on a skip the argument stays
            // as passed, and the callback still carries defaults bit 1, so the next run resolves
            // it again.
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion;
            }
            float height = 0.6306075f * width;
            // Defaults 28 also flags color, so IdentityCardSurface replaces the 0L color with the
            // readid_identity_card_color resource.
            IdentityCardSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getTD1IdentityCardCornerRadius_5rwHm24(width)), VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(1968024572, true, new DocumentPreview(height, width, 5), composerImpl, 54), composerImpl, 196608, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(modifier, width, changed, defaults, 5));
        }
    }

    /**
     * Front of the TD1 card: sizing, radius and default color match the TD1 back; only the
     * DocumentPreview selector (3), the lambda key and the callback value (4) differ.
     */
    @Keep
    public static final void TD1FrontIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1068014467);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion;
            }
            float height = 0.6306075f * width;
            IdentityCardSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getTD1IdentityCardCornerRadius_5rwHm24(width)), VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(-58773202, true, new DocumentPreview(height, width, 3), composerImpl, 54), composerImpl, 196608, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(modifier, width, changed, defaults, 4));
        }
    }

    /**
     * Back of the TD2 card: TD1-style parameters combined with the TD2 ratio and corner radius, so
     * width 105 gives height 74.
     */
    @Keep
    public static final void TD2BackIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(26041032);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion;
            }
            float height = 0.7047619f * width;
            IdentityCardSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width)), VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(-1811422275, true, new DocumentPreview(width, height, 7), composerImpl, 54), composerImpl, 196608, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(modifier, width, changed, defaults, 8));
        }
    }

    /**
     * Front of the TD2 card: same size, radius and default color as the TD2 back; the
     * DocumentPreview selector is 4 and the callback value is 3.
     */
    @Keep
    public static final void TD2FrontIdentityCard_rAjV9yQ(Modifier modifier, float width, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-130720798);
        if ((defaults & 1) != 0) {
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(modifier) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(width) ? 0x20 : 0x10;
        }
        if ((dirty & 0x13) != 18 || !composerImpl.getSkipping()) {
            if ((defaults & 1) != 0) {
                modifier = Modifier.Companion;
            }
            float height = 0.7047619f * width;
            IdentityCardSurface(VectorJavaKt.roundedCornerShape(ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width)), VectorJavaKt.size(modifier, width, height), 0L, 0L, null, ComposableLambdaKt.rememberComposableLambda(-1257508467, true, new DocumentPreview(height, width, 4), composerImpl, 54), composerImpl, 196608, 28);
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new DocumentPageContent(modifier, width, changed, defaults, 3));
        }
    }

    /**
     * Card background. It resolves defaults, then draws VectorJavaKt.Surface with the given shape
     * and modifier and a content lambda that pairs the resolved alignment with the caller's
     * content. Defaults bit 4 marks color as omitted. On the default path, contentColor is always
     * taken from a resource and alignment from Alignment.TopStart whatever was passed, which is
     * why callers here pass 0L and null.
     */
    public static final void IdentityCardSurface(Shape shape, Modifier modifier, long color, long contentColor, Alignment alignment, ComposableLambda content, Composer composer, int changed, int defaults) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-974125689);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(shape) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changed(modifier) ? 0x20 : 0x10;
        }
        // The color slot is bits 7–9: an omitted color counts as unchanged (0x80); any other color
        // is compared by value.
        if ((changed & 0x180) == 0) {
            dirty |= (defaults & 4) != 0 ? 0x80 : composerImpl.changed(color) ? 0x100 : 0x80;
        }
        // The contentColor slot gets 0x400 (unchanged) when unclassified, and the alignment slot
        // is forced to 0x6000, so neither argument alone ever triggers recomposition.
        int dirtyAll = ((changed & 0xc00) == 0 ? dirty | 0x400 : dirty) | 0x6000;
        // Content is compared by instance unless the caller already filled this slot, as every
        // caller in this file does with 0x30000.
        if ((changed & 0x30000) == 0) {
            dirtyAll |= composerImpl.changedInstance(content) ? 0x20000 : 0x10000;
        }
        Alignment usedAlignment;
        // 74898 is 0x12492, the unchanged bit of each of six slots with the force bit clear; any
        // changed slot or a forced run recomposes the body.
        if ((dirtyAll & 0x12493) != 74898 || !composerImpl.getSkipping()) {
            composerImpl.startDefaults();
            int surfaceDirty;
            // Bit 0 of changed with valid defaults means defaults were resolved on an earlier
            // pass, so the defaults group is skipped and the passed values, including alignment,
            // are kept.
            if ((changed & 1) != 0 && !composerImpl.getDefaultsInvalid()) {
                composerImpl.skipToGroupEnd();
                // Clears the color slot when color was defaulted and clears the contentColor slot
                // in every case, matching the default branch.
                surfaceDirty = ((defaults & 4) != 0 ? dirtyAll & ~0x380 : dirtyAll) & ~0x1c00;
                usedAlignment = alignment;
            } else {
                // Defaults: card colors from resources, content alignment from the layout defaults
                if ((defaults & 4) != 0) {
                    color = ColorResources_androidKt.colorResource(R.color.readid_identity_card_color, composerImpl, 0);
                    // The resource color replaces the argument, so the slot bits no longer
                    // describe a caller value.
                    dirtyAll &= ~0x380;
                }
                contentColor = ColorResources_androidKt.colorResource(R.color.readid_identity_card_content_color, composerImpl, 0);
                surfaceDirty = dirtyAll & ~0x1c00;
                usedAlignment = Alignment.Companion.getTopStart();
            }
            // endDefaults must pair with startDefaults before anything is emitted.
            composerImpl.endDefaults();
            // Surface receives a changed mask of 0, so it compares all of its own arguments.
            VectorJavaKt.Surface(modifier, shape, color, contentColor, (Function2) ComposableLambdaKt.rememberComposableLambda(227348364, true, new LayoutSection(usedAlignment, content, 1), composerImpl, 54), composerImpl, 0);
        } else {
            composerImpl.skipToGroupEnd();
            // On a skip the caller's alignment is kept for the restart callback.
            usedAlignment = alignment;
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The callback receives the resolved colors and alignment together with the original
            // changed and defaults masks.
            scope.updateScope(new IdentityCardPassportHolder(shape, modifier, color, contentColor, usedAlignment, content, changed, defaults, 0));
        }
    }

    /**
     * Two stacked bars imitating a labelled field. The first bar spans 75% of the available width
     * at 40% alpha of LocalContentColor; the second is full width at 80% alpha. Both are 0.015 ×
     * width tall and 0.02 × width apart, so width 200 gives 3-unit bars 4 units apart.
     */
    public static final void PlaceholderLinesWidePair(float width, Composer composer, int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(907246880);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // Width is the only parameter, so the body is skipped only when it is unchanged (2) and
        // the force bit is clear.
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            float lineHeight = width * 0.015f;
            // A column measure policy with vertical spacing and start alignment; this and the
            // following node steps emit a column directly rather than through a content lambda.
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.02f * width), Alignment.Companion.getStart(), composerImpl, 0);
            // The key hash and the current locals are captured before the node opens, since both
            // are written into it below.
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, companion);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            // Applies the measure policy and locals and returns the setter used for the key hash.
            Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composerImpl, measurePolicy, localMap);
            // The key hash is written on insertion or when it differs from the remembered value,
            // so an unchanged hash is not rewritten on each recomposition.
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                LayoutNodes.setKeyHash(composerImpl, keyHash, keyHashSetter);
            }
            // The materialized modifier is the empty Modifier, so the column adds no size or
            // decoration of its own.
            ComposeJavaKt.updaterSet(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            Modifier firstLineModifier = SizeKt.fillMaxWidth(companion, 0.75f);
            // The local is read once per bar, and each read gets its own alpha.
            ProvidableCompositionLocal contentColorLocal = ContentColorKt.getLocalContentColor();
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.4f), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 1.0f), lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.8f), composerImpl, 6, 0);
            // Closes the column node; it must be balanced before endRestartGroup.
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IdentityPageSwitch(changed, width, 3));
        }
    }

    /**
     * Same column as PlaceholderLinesWidePair, but the first bar covers half the available width;
     * lineHeight is computed after node setup, which does not change the bars.
     */
    public static final void PlaceholderLinesMidPair(float width, Composer composer, int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1877537887);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.02f * width), Alignment.Companion.getStart(), composerImpl, 0);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, companion);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composerImpl, measurePolicy, localMap);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                LayoutNodes.setKeyHash(composerImpl, keyHash, keyHashSetter);
            }
            ComposeJavaKt.updaterSet(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            float lineHeight = width * 0.015f;
            Modifier firstLineModifier = SizeKt.fillMaxWidth(companion, 0.5f);
            ProvidableCompositionLocal contentColorLocal = ContentColorKt.getLocalContentColor();
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.4f), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 1.0f), lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.8f), composerImpl, 6, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IdentityPageSwitch(changed, width, 2));
        }
    }

    /**
     * Draws the same bars as PlaceholderLinesMidPair: a half-width bar at 40% alpha above a
     * full-width bar at 80% alpha; its restart callback carries 1 instead of 2.
     */
    public static final void PlaceholderLinesHalfPair(float width, Composer composer, int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1176727118);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(width) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            float lineHeight = width * 0.015f;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.02f * width), Alignment.Companion.getStart(), composerImpl, 0);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, companion);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composerImpl, measurePolicy, localMap);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                LayoutNodes.setKeyHash(composerImpl, keyHash, keyHashSetter);
            }
            ComposeJavaKt.updaterSet(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            Modifier firstLineModifier = SizeKt.fillMaxWidth(companion, 0.5f);
            ProvidableCompositionLocal contentColorLocal = ContentColorKt.getLocalContentColor();
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.4f), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 1.0f), lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.8f), composerImpl, 6, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IdentityPageSwitch(changed, width, 1));
        }
    }

    /**
     * Shortest pair: bars at 15% and 30% of the available width, so a 200-wide space gives bars 30
     * and 60 wide; height and spacing use the same 0.015 and 0.02 width factors.
     */
    public static final void PlaceholderLinesShortPair(float width, Composer composer, int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-49367786);
        if ((changed & 6) == 0) {
            dirty = changed | (composerImpl.changed(width) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((dirty & 3) != 2 || !composerImpl.getSkipping()) {
            float lineHeight = width * 0.015f;
            MeasurePolicy measurePolicy = ColumnKt.columnMeasurePolicy(VectorJavaKt.spacedBy(0.02f * width), Alignment.Companion.getStart(), composerImpl, 0);
            int keyHash = composerImpl.getCompoundKeyHash();
            CompositionLocalMap localMap = composerImpl.getCurrentCompositionLocalMap();
            Modifier.Companion companion = Modifier.Companion;
            Modifier materialized = ComposedModifierKt.materializeModifier(composerImpl, companion);
            ComposeUiNode.Companion nodeFactory = ComposeUiNode.Companion;
            Function0 constructor = ComposeUiNode.Companion.getConstructor();
            // Column node: create it when inserting, reuse it otherwise
            composerImpl.startReusableNode();
            if (composerImpl.getInserting()) {
                composerImpl.createNode(constructor);
            } else {
                composerImpl.useNode();
            }
            Function2 keyHashSetter = LayoutNodes.setPolicyAndLocals(composerImpl, measurePolicy, localMap);
            if (composerImpl.getInserting() || !Intrinsics.areEqual(composerImpl.rememberedValue(), keyHash)) {
                LayoutNodes.setKeyHash(composerImpl, keyHash, keyHashSetter);
            }
            ComposeJavaKt.updaterSet(composerImpl, materialized, ComposeUiNode.Companion.getSetModifier());
            Modifier firstLineModifier = SizeKt.fillMaxWidth(companion, 0.15f);
            ProvidableCompositionLocal contentColorLocal = ContentColorKt.getLocalContentColor();
            StylizedTextLineKt.StylizedTextLine(firstLineModifier, lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.4f), composerImpl, 6, 0);
            StylizedTextLineKt.StylizedTextLine(SizeKt.fillMaxWidth(companion, 0.3f), lineHeight, VectorJavaKt.copyAlpha(composerImpl.consume(contentColorLocal), 0.8f), composerImpl, 6, 0);
            composerImpl.endNode();
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new IdentityPageSwitch(changed, width, 4));
        }
    }
}
