package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.compose.ui.Alignment;
import app.compose.ui.ModifierCompanion;
import app.compose.ui.ModifierFactory;

import app.core.Intrinsics;

import app.ui.support.KeyHashUpdate;
import app.ui.support.LayoutNodeSetup;

import base.Pair;
import base.Unit;

import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;

import document.scan.PathBuilder;

import functions.ClassCallback;
import functions.Function2;

import graphics.FontFamilyHolder;
import graphics.SolidBrush;

import icons.IconComposable;

import layout.BoxMeasurePolicies;

import measure.MeasurePolicy;

import node.KeyHashSetter;
import node.NodeFactory;
import node.UiNode;
import node.UiNodeCompanion;

import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.ComposerUpdater;
import runtime.LocalValuesMap;

import vector.VectorBuilder;
import vector.VectorDefaults;
import vector.VectorImage;

/**
 * Draws twelve star icons inside a box laid out with Alignment.INSTANCE, placing each star through
 * its own graphics-layer offset.
 */
public final class StarRingContent implements Function2 {
    public final float radius;
    public final float innerRadius;
    public final float size;
    public final float strokeWidth;

    /**
     * The arguments do not follow the field order: the second is strokeWidth and the third is
     * innerRadius.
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
        if ((((Integer) object2).intValue() & 3) == 2 && (composerImpl = (ComposerImpl) composer).getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            ModifierCompanion companion = ModifierCompanion.INSTANCE;
            float f = 1.0f;
            Modifier modifier = androidx.compose.foundation.layout.c_2.b(companion, f);
            MeasurePolicy measurePolicy = BoxMeasurePolicies.boxMeasurePolicy(Alignment.INSTANCE, false);
            int compositeKeyHash = ((ComposerImpl) composer).compoundKeyHash;
            LocalValuesMap localMap = ((ComposerImpl) composer).currentCompositionLocalMap();
            Modifier composedModifier = ModifierFactory.materialize(composer, modifier);
            UiNodeCompanion constructor = UiNode.COMPANION;
            constructor.getClass();
            NodeFactory setter = UiNodeCompanion.CONSTRUCTOR;

            ((ComposerImpl) composer).startReusableNode();

            if (((ComposerImpl) composer).inserting) {
                ((ComposerImpl) composer).createNode(setter);
            } else {
                (((ComposerImpl) composer)).useNode();
            }

            KeyHashSetter materialized = LayoutNodeSetup.apply(constructor, composer, measurePolicy, composer, localMap);
            if (((ComposerImpl) composer).inserting ||
                    !Intrinsics.areEqual(((ComposerImpl) composer).rememberedValue(), compositeKeyHash)) {
                KeyHashUpdate.apply(compositeKeyHash, composer, compositeKeyHash, materialized);
            }

            ComposerUpdater.set(composer, UiNodeCompanion.SET_MODIFIER, composedModifier);
            int i2 = 12;
            ((ComposerImpl) composer).startReplaceableGroup(-1906650288);

            // twelve star icons, the angle advancing by 30 for each
            float angle = 0.0F;
            // Twelve steps of 30 cover 0 to 330, one full turn, with no two stars at the same
            // angle.
            for (int i4 = 0; i4 < i2; i4++) {
                // The pair's first value becomes the X part of the star's offset and the second
                // the Y part.
                Pair pair = DrawingModifiersKt.a(radius, angle);
                float f2 = ((Number) pair.first).floatValue();
                float f3 = ((Number) pair.second).floatValue();

                int width = 24;
                int n = (int) (double) 960;
                int p = VectorDefaults.FILL_TYPE;
                // The star's size is 24 and its viewport is 960 in each axis, so one path unit
                // draws at 24/960 = 0.025 of a size unit. The image is the same on every pass.
                VectorBuilder vector = new VectorBuilder("com.pelmelin.core.animations.uikit.images.Star", (float) width, (float) width, (float) n, (float) n, 0L, 0, false, 224);

                long l = FontFamilyHolder.DEFAULT_COLOR;
                SolidBrush brush = new SolidBrush(l);

                PathBuilder path = new PathBuilder(3, false);
                path.relativeLineTo(233.0F, 840.0F);
                path.lineTo(65.0F, -281.0F);
                path.moveTo(80.0F, 370.0F);
                path.lineTo(288.0F, -25.0F);
                path.moveTo(480.0F, 80.0F);
                path.lineTo(112.0F, 265.0F);
                path.lineTo(288.0F, 25.0F);
                path.lineTo(-218.0F, 189.0F);
                path.lineTo(65.0F, 281.0F);
                path.lineTo(-247.0F, -149.0F);
                path.lineTo(-247.0F, 149.0F);
                path.close();

                VectorBuilder.addPath(vector, path.segments, brush, 1.0F, null, 0.0F, 0, 4.0F);
                VectorImage image = vector.build();

                // The transform is rebuilt only when one of its four inputs changed or nothing is
                // remembered yet.
                boolean changed1 = (((ComposerImpl) composer).changed(f2)) | (((ComposerImpl) composer).changed(strokeWidth));
                boolean changed2 = (((ComposerImpl) composer).changed(f3)) | (((ComposerImpl) composer).changed(innerRadius));
                boolean changed = changed1 | changed2;
                // Remembered slots are matched by call order inside the replaceable group.
                // Changing the loop count shifts which slot each star reads.
                Object transform = ((ComposerImpl) composer).rememberedValue();
                if (changed || transform == ComposerEmpty.INSTANCE) {
                    transform = new GraphicsOffsetTransform(f2, strokeWidth, f3, innerRadius);
                    ((ComposerImpl) composer).updateRememberedValue(transform);
                }
                Modifier modifier2 = androidx.compose.ui.graphics.a_2.a(companion, (ClassCallback) transform);
                // The inset is one ninth of size; for example, a size of 90 gives 10.
                Modifier padding = androidx.compose.foundation.layout.c_2.f(modifier2, (size * 1) / 9);
                IconComposable.icon(image, padding, 0L, composer, 48, 8);
                angle += 30.0F;
            }

            ((ComposerImpl) composer).end(false);
            ((ComposerImpl) composer).end(true);
        }

        return Unit.INSTANCE;
    }
}
