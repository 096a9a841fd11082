/*
 * Draws the body of an identity card, run with a BoxScope receiver, a Composer and changed flags.
 * Unless skipped, it emits an outer column holding three items from top to bottom: a spacer, a
 * coloured band with an inner column of three placeholder-line pairs, and a white block with
 * rounded corners. Every size is a fraction of heightScale or widthScale, so the card scales with
 * the two values given at construction. Each column is emitted by the same steps: node start,
 * policy and locals, key hash, modifier, children, endNode.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.images.IdentityCardKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.res.ColorResources_androidKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.jvm.functions.Function3;

import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.runtime.CompositionLocalMap;

import kotlin.Unit;


import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

public final class IdentityCardPage implements Function3 {
    public final float heightScale;
    public final float widthScale;
    public final float cornerRadius;

    public IdentityCardPage(float heightScale, float widthScale, float cornerRadius) {
        this.heightScale = heightScale;
        this.widthScale = widthScale;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Intrinsics.checkNotNullParameter((BoxScope) p1, "$this$BasicIdentityCard");
        int changed = ((Integer) p3).intValue();
        Composer composer = (Composer) p2;
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            // Reached when the masked flags differ from 16 or the composer is not skipping; for
            // example changed 17 gives 17 & 17 = 17, so the card is emitted again.
            float height = this.heightScale;
            float width = this.widthScale;
            Modifier modifier$default = Modifier.Companion;
            // The vertical parts add up to the full heightScale: paddings 2 × 0.015 plus items
            // 0.07 + 0.55 + 0.35 make 1.0, so heightScale 200 gives 3 + 14 + 110 + 70 + 3 = 200.
            Modifier m = ComposeJavaKt.padding(modifier$default, 0.01f * width, 0.015f * height, 0.01f * width, 0.015f * height);
            Arrangement.Vertical arranger = Arrangement.INSTANCE.getSpaceBetween();
            Alignment.Horizontal alignment = Alignment.Companion.getStart();
            // SpaceBetween pushes the first and last items to the ends of the column and shares
            // any leftover height between the gaps.
            MeasurePolicy rememberLayoutMeasurePolicy = ColumnKt.columnMeasurePolicy(arranger, alignment, composer, 6);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier = ComposedModifierKt.materializeModifier(composer, m);
            ComposeUiNode.Companion uiNodeCompanion = ComposeUiNode.Companion;
            Function0 nodeConstructor = ComposeUiNode.Companion.getConstructor();
            // A node is created only while the composer is inserting; otherwise the existing node
            // is reused, and policy, locals and modifier are then applied to it in that order.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Function2 updater = LayoutNodes.setPolicyAndLocals(composer, rememberLayoutMeasurePolicy, localMap);
            // The key hash is written only on insertion or when the remembered value differs from
            // the current hash, so unchanged passes skip that write.
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                LayoutNodes.setKeyHash(composer, compositeKeyHash, updater);
            }
            ComposeJavaKt.updaterSet(composer, materializedModifier, ComposeUiNode.Companion.getSetModifier());
            Modifier fillFillMaxSizeHeight = VectorJavaKt.height(SizeKt.fillMaxWidth(modifier$default, 1f), height * 0.07f);
            int changedFlags = 0;
            SpacerKt.Spacer(fillFillMaxSizeHeight, composer, changedFlags);
            Modifier surfaceHeight = VectorJavaKt.height(SizeKt.fillMaxWidth(modifier$default, 1f), 0.55f * height);
            Modifier background = VectorJavaKt.background(surfaceHeight, ColorResources_androidKt.colorResource(R.color.readid_identity_card_color, composer, 0));
            // Padding comes after the background, so the colour spans the whole band while its
            // children are inset by 7.5% of widthScale on each side, e.g. 22.5 for widthScale 300.
            Modifier surface = ComposeJavaKt.padding(background, width * 0.075f, 0f, width * 0.075f, 0f);
            // The inner items are spaced by 6% of heightScale and centred vertically as a group.
            Arrangement.Vertical arranger2 = VectorJavaKt.spacedBy(0.06f * height, Alignment.Companion.getCenterVertically());
            Alignment.Horizontal alignment2 = Alignment.Companion.getStart();
            MeasurePolicy rememberLayoutMeasurePolicy2 = ColumnKt.columnMeasurePolicy(arranger2, alignment2, composer, 0);
            int compositeKeyHash2 = composer.getCompoundKeyHash();
            CompositionLocalMap localMap2 = composer.getCurrentCompositionLocalMap();
            Modifier materializedModifier2 = ComposedModifierKt.materializeModifier(composer, surface);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeConstructor);
            } else {
                composer.useNode();
            }
            Function2 updater2 = LayoutNodes.setPolicyAndLocals(composer, rememberLayoutMeasurePolicy2, localMap2);
            if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash2)) {
                LayoutNodes.setKeyHash(composer, compositeKeyHash2, updater2);
            }
            ComposeJavaKt.updaterSet(composer, materializedModifier2, ComposeUiNode.Companion.getSetModifier());
            IdentityCardKt.PlaceholderLinesShortPair(height, composer, changedFlags);
            IdentityCardKt.PlaceholderLinesShortPair(height, composer, changedFlags);
            IdentityCardKt.PlaceholderLinesShortPair(height, composer, changedFlags);
            // Closes the inner column, so the white block below becomes the third item of the
            // outer column rather than a fourth entry in the band.
            composer.endNode();
            Modifier surfaceHeightMedium = VectorJavaKt.height(SizeKt.fillMaxWidth(modifier$default, 1f), height * 0.35f);
            long surfaceColor = VectorJavaKt.white();
            float cornerRadius = this.cornerRadius;
            int changedFlags2 = 0;
            // The white block is 35% of heightScale tall; only the third and fourth corner
            // arguments of its shape get cornerRadius, the first two stay square.
            SpacerKt.Spacer(VectorJavaKt.background(surfaceHeightMedium, surfaceColor, VectorJavaKt.roundedCornerShape(0f, 0f, cornerRadius, cornerRadius)), composer, changedFlags2);
            // Closes the outer column; the two endNode calls must pair with the two
            // startReusableNode calls.
            composer.endNode();
        }
        return Unit.INSTANCE;
    }
}
