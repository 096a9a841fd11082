/*
 * Fills its parent with a layout node and builds a star image and icon for each point that
 * toIsometric returns for the stored radius and a stepping angle, all inside one replace group.
 * Each icon's offset comes from a remembered GraphicsOffsetTransform keyed on the point and two
 * stored floats. Its width and height are one ninth of the stored size. The node set-up uses the
 * same create-or-reuse, policy, key hash and modifier sequence as an expanded Box call, and it
 * must stay balanced with endNode.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.Alignment;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.ui.ComposedModifierKt;

import kotlin.jvm.internal.Intrinsics;

import app.compose.ComposeJavaKt;
import com.pelmelin.core.animations.uikit.utils.LayoutNodes;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlin.Pair;
import kotlin.Unit;

import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;

import androidx.compose.ui.graphics.vector.PathBuilder;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.SolidColor;

import androidx.compose.foundation.layout.SizeKt;

import androidx.compose.foundation.layout.BoxKt;

import androidx.compose.ui.layout.MeasurePolicy;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.node.ComposeUiNode;

import androidx.compose.runtime.ComposerImpl;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.CompositionLocalMap;

import androidx.compose.ui.graphics.vector.ImageVector;
import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

/**
 * Draws twelve star icons inside a box laid out with Alignment.Companion.getTopStart(), placing each star through
 * its own graphics-layer offset.
 */
public final class StarRingContent implements Function2 {
    /**
     * The distance passed to toIsometric for every star; only the angle changes between stars.
     */
    public final float radius;
    /**
     * Passed as the transform's scaleY, so an eighth of it is added to every star's vertical
     * offset.
     */
    public final float innerRadius;
    /**
     * Sets each icon's width and height to size / 9.
     */
    public final float size;
    /**
     * Passed as the transform's scaleX, so a quarter of it is added to every star's horizontal
     * offset.
     */
    public final float strokeWidth;

    /**
     * Arguments arrive as radius, strokeWidth, innerRadius, size, which is not the field order;
     * callers must follow this order.
     */
    public StarRingContent(float f, float f2, float f3, float f4) {
        this.radius = f;
        this.strokeWidth = f2;
        this.innerRadius = f3;
        this.size = f4;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer) object;

        ComposerImpl composerImpl;
        // Skips only when the low two changed bits equal 2 and the composer is skipping; any other
        // flag value composes the full body.
        if ((((Integer) object2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            Modifier.Companion companion = Modifier.Companion;
            float f = 1.0f;
            Modifier modifier = SizeKt.fillMaxSize(companion, f);
            MeasurePolicy measurePolicy = BoxKt.maybeCachedBoxMeasurePolicy(Alignment.Companion.getTopStart(), false);
            int compositeKeyHash = composer.getCompoundKeyHash();
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier composedModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            ComposeUiNode.Companion constructor = ComposeUiNode.Companion;
            Function0 setter = ComposeUiNode.Companion.getConstructor();

            ((ComposerImpl) composer).startReusableNode();

            if (composer.getInserting()) {
                ((ComposerImpl) composer).createNode(setter);
            } else {
                (composer).useNode();
            }

            Function2 materialized = LayoutNodes.setPolicyAndLocals(composer, measurePolicy, localMap);
            if (composer.getInserting() ||
                    !Intrinsics.areEqual(composer.rememberedValue(), compositeKeyHash)) {
                LayoutNodes.setKeyHash(composer, compositeKeyHash, materialized);
            }

            ComposeJavaKt.updaterSet(composer, composedModifier, ComposeUiNode.Companion.getSetModifier());
            int i2 = 12;
            // Opens a replace group around the loop so that the remembered transforms sit
            // together; it is closed before endNode.
            composer.startReplaceGroup(-1906650288);

            // twelve star icons, the angle advancing by 30 for each
            float angle = 0.0F;
            for (int i4 = 0; i4 < i2; i4++) {
                // The Pair's first and second numbers serve as the star's x and y; the twelfth
                // star uses angle 330.
                Pair pair = DrawingModifiersKt.toIsometric(radius, angle);
                float f2 = ((Number) pair.getFirst()).floatValue();
                float f3 = ((Number) pair.getSecond()).floatValue();

                int width = 24;
                int n = (int) (double) 960;
                int p = 0; // PathFillType.NonZero
                // The star vector is built anew on each loop pass and on each recomposition;
                // nothing here caches it.
                ImageVector.Builder vector = VectorJavaKt.imageVectorBuilder("com.pelmelin.core.animations.uikit.images.Star", (float) width, (float) width, (float) n, (float) n);

                long l = VectorJavaKt.black();
                SolidColor brush = VectorJavaKt.solidColor(l);

                PathBuilder path = new PathBuilder();
                // The closed outline has eleven points that mix absolute and relative steps; for
                // example, from 233,840 the relative step 65,-281 reaches 298,559.
                path.moveTo(233.0F, 840.0F);
                path.lineToRelative(65.0F, -281.0F);
                path.lineTo(80.0F, 370.0F);
                path.lineToRelative(288.0F, -25.0F);
                path.lineTo(480.0F, 80.0F);
                path.lineToRelative(112.0F, 265.0F);
                path.lineToRelative(288.0F, 25.0F);
                path.lineToRelative(-218.0F, 189.0F);
                path.lineToRelative(65.0F, 281.0F);
                path.lineToRelative(-247.0F, -149.0F);
                path.lineToRelative(-247.0F, 149.0F);
                path.close();

                VectorJavaKt.addPath(vector, path.getNodes(), brush, 1.0F, null, 0.0F, 0, 4.0F);
                ImageVector image = vector.build();

                // The bitwise | makes every changed call run, keeping slot reads in the same order
                // each pass; || would skip the later checks once one was true.
                boolean changed1 = (composer.changed(f2)) | (composer.changed(strokeWidth));
                boolean changed2 = (composer.changed(f3)) | (composer.changed(innerRadius));
                boolean changed = changed1 | changed2;
                // Each iteration reads its own remembered slot in turn, so each star keeps its own
                // transform, rebuilt only when one of its four inputs changed or the slot is
                // empty.
                Object transform = composer.rememberedValue();
                if (changed || transform == Composer.Companion.getEmpty()) {
                    transform = new GraphicsOffsetTransform(f2, strokeWidth, f3, innerRadius);
                    composer.updateRememberedValue(transform);
                }
                Modifier modifier2 = GraphicsLayerModifierKt.graphicsLayer(companion, (Function1) transform);
                // For example, a size of 90 makes each icon 10 by 10.
                Modifier padding = VectorJavaKt.size(modifier2, (size * 1) / 9, (size * 1) / 9);
                VectorJavaKt.Icon(image, padding, composer, 48);
                angle += 30.0F;
            }

            // endReplaceGroup must come before endNode, so the group opened inside the node also
            // closes inside it.
            composer.endReplaceGroup();
            composer.endNode();
        }

        return Unit.INSTANCE;
    }
}
