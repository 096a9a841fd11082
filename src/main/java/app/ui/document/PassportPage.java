/*
 * Draws the inside of a passport page, run with a BoxScope receiver, a Composer and changed flags.
 * pageType 0 draws a single barcode icon; any other value builds a globe ImageVector from
 * hand-written path data, draws it, then emits a bottom-aligned column with the readid_passport
 * string and an NFC symbol. All sizes are fractions of scale, so one number sizes the whole page.
 * Both branches skip their work when the flags and composer allow it, and Unit is returned either
 * way.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;
import com.pelmelin.core.animations.uikit.images.BarcodeKt;
import com.pelmelin.core.animations.uikit.images.NfcSymbolKt;
import com.pelmelin.core.animations.uikit.utils.ComposeUtilsKt;

import androidx.compose.foundation.layout.ColumnKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.BoxScope;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.node.ComposeUiNode;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.ui.text.font.FontWeight;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import nl.galtatia.nfciddocshowcase.R;

import kotlin.Unit;


import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

public final class PassportPage implements Function3 {
    /**
     * 0 selects the barcode layout; every other value, negative ones included, selects the globe
     * layout.
     */
    public final int pageType;
    /**
     * Multiplier for every size on the page; scale 400 gives a 48-tall barcode and a 160 by 160
     * globe.
     */
    public final float scale;

    public PassportPage(int type, float scale) {
        this.pageType = type;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        Unit result = Unit.INSTANCE;
        float param2 = scale;
        BoxScope scope = (BoxScope) p1;
        Composer composer = (Composer) p2;
        int changed = ((Integer) p3).intValue();
        Intrinsics.checkNotNullParameter(scope, "$this$BasicPassportPage");

        // Page with the barcode
        if (pageType == 0) {
            // Masks bits 0 and 4: changed 16 gives 16 and may skip, while 17 or 0 give 17 or 0 and
            // always draw.
            if ((changed & 17) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Bottom padding of 0.075 × scale is applied before the height of 0.12 × scale;
                // scale 400 gives 30 and 48.
                Modifier paddingBarcodePadding = ComposeJavaKt.padding(Modifier.Companion, 0f, 0f, 0f, param2 * 0.075f);
                Modifier sizeBarcodeSize = VectorJavaKt.height(paddingBarcodePadding, param2 * 0.12f);
                // withAspectRatio gets its own buildBarcode result, separate from the one Icon
                // draws.
                Modifier m = ComposeUtilsKt.withAspectRatio(sizeBarcodeSize, BarcodeKt.buildBarcode());
                VectorJavaKt.Icon(BarcodeKt.buildBarcode(), m, composer, 48);
            }
        } else {
            // Page with the globe, the title and the NFC symbol
            if ((changed & 17) == 16 && composer.getSkipping()) {
                composer.skipToGroupEnd();
            } else {
                // Every size argument is 84, so the paths below use a 0 to 84 grid; the outline
                // circle is centred on (42, 42) with radius 42 − 2 = 40.
                ImageVector.Builder globeBuilder = VectorJavaKt.imageVectorBuilder("com.pelmelin.core.animations.uikit.images.Globe", 84.0f, 84.0f, 84.0f, 84.0f);
                long defaultTint = VectorJavaKt.black();
                SolidColor outlineBrush = VectorJavaKt.solidColor(defaultTint);
                int fillType = 0; // PathFillType.NonZero
                PathBuilder outlinePath = new PathBuilder();
                // Quarter arcs run clockwise from the top (42, 2) through the right (82, 42), the
                // bottom (42, 82) and the left (2, 42).
                outlinePath.moveTo(42.0f, 2.0f);
                outlinePath.curveToRelative(22.1f, 0.0f, 40.0f, 17.9f, 40.0f, 40.0f);
                outlinePath.lineToRelative(-0.01f, 1.03f);
                outlinePath.curveTo(81.44f, 64.65f, 63.75f, 82.0f, 42.0f, 82.0f);
                outlinePath.curveTo(19.9f, 82.0f, 2.0f, 64.1f, 2.0f, 42.0f);
                PathNode.ReflectiveCurveTo pathNode = new PathNode.ReflectiveCurveTo(19.9f, 2.0f, 42.0f, 2.0f);
                // The closing arc back to (42, 2) is appended to the list returned by getNodes
                // rather than through a builder call.
                ArrayList segments = (ArrayList) outlinePath.getNodes();
                segments.add(pathNode);
                outlinePath.close();
                // After close the point is back at (42, 2); moving up 1.85 and drawing 83.7 down
                // gives a vertical line from y 0.15 to 83.85, and the next two calls draw a
                // horizontal line from x 83.85 to 0.15, both reaching 1.85 past the circle.
                segments.add(new PathNode.RelativeMoveTo(0.0f, -1.85f));
                outlinePath.verticalLineToRelative(83.7f);
                outlinePath.moveTo(83.85f, 42.0f);
                outlinePath.horizontalLineTo(0.15f);
                // The first two paths put their brush after the 1.0 alpha with 4.0 beside it; the
                // two bands drawn later pass their brush before the alpha instead.
                VectorJavaKt.addPath(globeBuilder, segments, null, 1.0f, outlineBrush, 4.0f, 0, 10.0f);
                SolidColor brush = VectorJavaKt.solidColor(defaultTint);
                // Two mirrored arcs: the upper one runs from (70.41, 14) through (41.86, 22.56) to
                // (12, 14); after moving 56 down to (12, 70) the lower one runs through (40.56,
                // 61.44) to (70.41, 70).
                ArrayList pathData = new ArrayList<>(32);
                pathData.add(new PathNode.MoveTo(70.41f, 14.0f));
                pathData.add(new PathNode.RelativeReflectiveCurveTo(-6.15f, 8.56f, -28.55f, 8.56f));
                pathData.add(new PathNode.CurveTo(19.45f, 22.56f, 12.0f, 14.0f, 12.0f, 14.0f));
                pathData.add(new PathNode.RelativeMoveTo(0.0f, 56.0f));
                pathData.add(new PathNode.RelativeReflectiveCurveTo(6.16f, -8.56f, 28.56f, -8.56f));
                pathData.add(new PathNode.RelativeCurveTo(22.41f, 0.0f, 29.85f, 8.56f, 29.85f, 8.56f));
                VectorJavaKt.addPath(globeBuilder, pathData, null, 1.0f, brush, 4.0f, 0, 10.0f);
                // Clip outline for the left band, from (39.97, 0.25) out to (19.4, 42) and back to
                // (19.4 + 20.56, 42 + 41.7) = (39.96, 83.7).
                ArrayList segments2 = new ArrayList<>(32);
                segments2.add(new PathNode.MoveTo(39.97f, 0.25f));
                segments2.add(new PathNode.ReflectiveCurveTo(19.4f, 3.64f, 19.4f, 42.0f));
                segments2.add(new PathNode.RelativeCurveTo(0.0f, 38.37f, 20.56f, 41.7f, 20.56f, 41.7f));
                // addGroup's last argument is the clip path; the other values are the identity
                // transform (no rotation or translation, scale 1), so the group only clips.
                globeBuilder.addGroup("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, segments2);
                SolidColor brush2 = VectorJavaKt.solidColor(defaultTint);
                // The left band has two closed halves: the upper one meets the equator between x
                // 15.41 and 15.41 + 8 = 23.41, and the lower one starts at 19.4 − 4 = 15.4.
                PathBuilder builder = new PathBuilder();
                builder.moveTo(39.97f, 0.25f);
                builder.lineTo(39.3f, -3.7f);
                builder.horizontalLineToRelative(-0.03f);
                builder.lineToRelative(-0.04f, 0.01f);
                builder.lineToRelative(-0.1f, 0.02f);
                builder.lineToRelative(-0.29f, 0.06f);
                builder.curveToRelative(-0.23f, 0.05f, -0.54f, 0.13f, -0.91f, 0.24f);
                builder.curveToRelative(-0.74f, 0.22f, -1.74f, 0.58f, -2.9f, 1.13f);
                builder.curveToRelative(-2.35f, 1.12f, -5.35f, 3.03f, -8.31f, 6.28f);
                builder.curveTo(20.76f, 10.6f, 15.41f, 22.1f, 15.41f, 42.0f);
                builder.horizontalLineToRelative(8.0f);
                builder.curveToRelative(0.0f, -18.45f, 4.93f, -27.84f, 9.24f, -32.57f);
                builder.curveToRelative(2.18f, -2.39f, 4.31f, -3.72f, 5.83f, -4.44f);
                builder.curveToRelative(0.76f, -0.36f, 1.37f, -0.57f, 1.75f, -0.68f);
                builder.lineToRelative(0.4f, -0.11f);
                builder.lineToRelative(0.05f, -0.01f);
                builder.horizontalLineToRelative(-0.05f);
                builder.lineToRelative(-0.66f, -3.94f);
                builder.close();
                builder.moveTo(19.4f, 42.0f);
                builder.horizontalLineToRelative(-4.0f);
                builder.curveToRelative(0.0f, 19.91f, 5.35f, 31.4f, 11.32f, 37.93f);
                builder.curveToRelative(2.96f, 3.25f, 5.97f, 5.16f, 8.31f, 6.27f);
                builder.curveToRelative(1.17f, 0.55f, 2.17f, 0.9f, 2.91f, 1.12f);
                builder.lineToRelative(0.91f, 0.24f);
                builder.lineToRelative(0.3f, 0.06f);
                builder.lineToRelative(0.1f, 0.02f);
                builder.horizontalLineToRelative(0.06f);
                builder.lineToRelative(0.65f, -3.94f);
                builder.lineToRelative(0.65f, -3.96f);
                builder.horizontalLineToRelative(0.01f);
                builder.lineToRelative(0.02f, 0.01f);
                builder.horizontalLineToRelative(0.01f);
                builder.horizontalLineToRelative(-0.05f);
                builder.lineToRelative(-0.4f, -0.11f);
                builder.curveToRelative(-0.37f, -0.12f, -0.98f, -0.32f, -1.74f, -0.68f);
                builder.curveToRelative(-1.51f, -0.72f, -3.64f, -2.04f, -5.82f, -4.42f);
                builder.curveToRelative(-4.3f, -4.72f, -9.23f, -14.09f, -9.23f, -32.54f);
                builder.horizontalLineToRelative(-4.0f);
                builder.close();
                VectorJavaKt.addPath(globeBuilder, builder.getNodes(), brush2, 1.0f, null, 0.0f, 0, 4.0f);
                // clearGroup closes the clip group right after its one path, so the clip applies
                // to the left band only.
                globeBuilder.clearGroup();
                // Mirror of the left clip on the right side, from (43.92, 0.25) out to (63.6, 42)
                // and back to (43.92, 83.75).
                ArrayList segments3 = new ArrayList<>(32);
                segments3.add(new PathNode.MoveTo(43.92f, 0.25f));
                segments3.add(new PathNode.ReflectiveCurveTo(63.6f, 3.64f, 63.6f, 42.0f));
                segments3.add(new PathNode.ReflectiveCurveTo(43.92f, 83.75f, 43.92f, 83.75f));
                globeBuilder.addGroup("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, segments3);
                SolidColor brush3 = VectorJavaKt.solidColor(defaultTint);
                PathBuilder pathBuilder = new PathBuilder();
                pathBuilder.moveTo(43.92f, 0.25f);
                pathBuilder.lineToRelative(-0.69f, 3.94f);
                pathBuilder.horizontalLineToRelative(-0.04f);
                pathBuilder.horizontalLineToRelative(0.04f);
                pathBuilder.lineToRelative(0.35f, 0.1f);
                pathBuilder.curveToRelative(0.36f, 0.11f, 0.93f, 0.32f, 1.64f, 0.67f);
                pathBuilder.curveToRelative(1.42f, 0.71f, 3.45f, 2.02f, 5.53f, 4.41f);
                pathBuilder.curveTo(54.87f, 14.1f, 59.6f, 23.51f, 59.6f, 42.0f);
                // The right band's upper half meets the equator between x 59.6 and 59.6 + 8.01 =
                // 67.61.
                pathBuilder.horizontalLineToRelative(8.01f);
                pathBuilder.curveToRelative(0.0f, -19.87f, -5.1f, -31.33f, -10.82f, -37.9f);
                pathBuilder.curveToRelative(-2.84f, -3.25f, -5.74f, -5.18f, -8.0f, -6.3f);
                pathBuilder.curveToRelative(-1.13f, -0.57f, -2.1f, -0.93f, -2.82f, -1.15f);
                pathBuilder.curveToRelative(-0.37f, -0.12f, -0.67f, -0.2f, -0.9f, -0.25f);
                pathBuilder.lineToRelative(-0.29f, -0.06f);
                pathBuilder.lineToRelative(-0.1f, -0.02f);
                pathBuilder.lineToRelative(-0.04f, -0.01f);
                pathBuilder.horizontalLineToRelative(-0.02f);
                pathBuilder.lineToRelative(-0.7f, 3.94f);
                pathBuilder.close();
                pathBuilder.moveTo(63.6f, 42.0f);
                pathBuilder.horizontalLineToRelative(-4.0f);
                pathBuilder.curveToRelative(0.0f, 18.5f, -4.74f, 27.9f, -8.86f, 32.63f);
                pathBuilder.curveToRelative(-2.08f, 2.39f, -4.1f, 3.7f, -5.53f, 4.41f);
                pathBuilder.curveToRelative(-0.71f, 0.36f, -1.28f, 0.56f, -1.64f, 0.67f);
                pathBuilder.curveToRelative(-0.17f, 0.06f, -0.3f, 0.09f, -0.35f, 0.1f);
                pathBuilder.lineToRelative(-0.04f, 0.01f);
                pathBuilder.horizontalLineToRelative(0.05f);
                PathNode.VerticalTo verticalNode = new PathNode.VerticalTo(79.8f);
                ArrayList segments4 = (ArrayList) pathBuilder.getNodes();
                // This absolute VerticalTo to y 79.8 goes straight into the node list between
                // relative builder calls, unlike its neighbours.
                segments4.add(verticalNode);
                pathBuilder.lineToRelative(0.69f, 3.94f);
                pathBuilder.lineToRelative(0.69f, 3.95f);
                pathBuilder.horizontalLineToRelative(0.02f);
                pathBuilder.lineToRelative(0.04f, -0.01f);
                pathBuilder.lineToRelative(0.1f, -0.02f);
                pathBuilder.lineToRelative(0.3f, -0.07f);
                pathBuilder.lineToRelative(0.89f, -0.24f);
                pathBuilder.curveToRelative(0.72f, -0.23f, 1.69f, -0.59f, 2.82f, -1.15f);
                pathBuilder.curveToRelative(2.26f, -1.13f, 5.16f, -3.06f, 8.0f, -6.31f);
                pathBuilder.curveTo(62.49f, 73.34f, 67.6f, 61.87f, 67.6f, 42.0f);
                pathBuilder.horizontalLineToRelative(-4.0f);
                pathBuilder.close();
                VectorJavaKt.addPath(globeBuilder, segments4, brush3, 1.0f, null, 0.0f, 0, 4.0f);
                globeBuilder.clearGroup();
                // The globe is rebuilt each time this branch runs; nothing here caches the built
                // ImageVector.
                ImageVector path = globeBuilder.build();
                Modifier modifier1 = ComposeJavaKt.padding(Modifier.Companion, 0f, 0.1f * param2, 0f, 0f);
                // Top padding 0.1 × scale, then a square of 0.4 × scale; scale 400 gives 40 and
                // 160 by 160.
                Modifier f2ReturnWithWidthScale = VectorJavaKt.size(modifier1, 0.4f * param2, 0.4f * param2);
                VectorJavaKt.Icon(path, f2ReturnWithWidthScale, composer, 48);
                Modifier pSize = SizeKt.fillMaxSize(Modifier.Companion, 1.0f);
                Modifier padding = ComposeJavaKt.padding(pSize, 0.0f, 0.0f, 0.0f, 0.1f * param2);
                Alignment.Horizontal alignment = Alignment.Companion.getCenterHorizontally();
                Arrangement.Vertical defaultArrangement = Arrangement.INSTANCE.getTop();
                // Children sit at the bottom, 0.05 × scale apart, inside a full-size area with 0.1
                // × scale bottom padding.
                Arrangement.Vertical arrange = VectorJavaKt.spacedBy(0.05f * this.scale, Alignment.Companion.getBottom());

                MeasurePolicy rememberLayout = ColumnKt.columnMeasurePolicy(arrange, alignment, composer, 48);
                int compositeKeyHash = composer.getCompoundKeyHash();
                CompositionLocalMap currentComposition = composer.getCurrentCompositionLocalMap();
                Modifier composedModifier = ComposedModifierKt.materializeModifier(composer, padding);
                ComposeUiNode.Companion uiNodeCompanion = ComposeUiNode.Companion;
                Function0 constructor = ComposeUiNode.Companion.getConstructor();
                // Same emission steps as the identity card columns: create only when inserting,
                // else reuse, then policy and locals, key hash on change, then modifier.
                composer.startReusableNode();
                if (composer.getInserting()) {
                    composer.createNode(constructor);
                } else {
                    composer.useNode();
                }
                Function2 updater = LayoutNodes.setPolicyAndLocals(composer, rememberLayout, currentComposition);
                if (composer.getInserting() || !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                    LayoutNodes.setKeyHash(composer, compositeKeyHash, updater);
                }
                ComposeJavaKt.updaterSet(composer, composedModifier, ComposeUiNode.Companion.getSetModifier());
                // Since & binds before |, the font size long holds 1 in its upper 32 bits and the
                // raw bits of 0.075 × scale in the lower 32; the 0xFFFFFFFF mask keeps the int's
                // sign extension out of the upper half. Scale 400 puts 30f in the low half.
                ReadIDTextKt.ReadIDBodyText(StringResources_androidKt.stringResource(R.string.readid_passport, composer, 0), null, true,
                        ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), 4294967296L | Float.floatToRawIntBits(param2 * 0.075f) & 0xFFFFFFFFL, FontWeight.Companion.getNormal(), null), composer, 384, 2);
                Modifier nfcSize = VectorJavaKt.height(Modifier.Companion, 0.1f * param2);
                // The NFC symbol is 0.1 × scale tall, e.g. 40 at scale 400, and gets its own
                // NfcSymbolKt.create() result for the aspect ratio.
                Modifier nfcModifier = ComposeUtilsKt.withAspectRatio(nfcSize, NfcSymbolKt.create());
                VectorJavaKt.Icon(NfcSymbolKt.create(), nfcModifier, composer, 48);
                // Closes the column; the globe Icon was emitted before it and is not part of this
                // column.
                composer.endNode();
            }
        }
        return result;
    }
}
