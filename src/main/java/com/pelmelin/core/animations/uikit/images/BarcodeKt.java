/*
 * Builds one ImageVector made of vertical lines, appending node lists to a single builder from
 * VectorJavaKt and calling build at the end. Most lines come from PathShapes.barAt given an x
 * position. Three lists are written node by node, and two of those hold a pair of lines each.
 * Every addPath call passes the same null, 1.0f, 0 and 4.0f. The calls differ only in their node
 * list, their brush object and their sixth argument, which is one of 1.19, 1.49, 1.79, 2.68 or
 * 3.57.
 */
package com.pelmelin.core.animations.uikit.images;

import app.ui.support.PathShapes;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import java.util.ArrayList;

public final class BarcodeKt {
    /**
     * Builds the barcode picture: single bars at fixed x positions from 1.0 to 101.0, plus two
     * lists that each hold a pair of bars. Every call uses the one colour value but gets its own
     * SolidColor.
     */
    public static final ImageVector buildBarcode() {
        // A new builder is created on every call, so each call returns a new ImageVector instead
        // of sharing one.
        ImageVector.Builder builder = VectorJavaKt.imageVectorBuilder("com.pelmelin.core.animations.uikit.images.Barcode", 102.0f, 24.0f, 102.0f, 24.0f);
        long color = VectorJavaKt.black();
        SolidColor fillBrush = VectorJavaKt.solidColor(color);
        int defaultFillType = 0; // PathFillType.NonZero
        // 32 is only the starting capacity; this list ends up holding two nodes.
        ArrayList elements = new ArrayList(32);
        // This bar is written out rather than made with PathShapes.barAt. It starts at x 1.0 and
        // runs 24, the same value passed to the builder above.
        elements.add(new PathNode.MoveTo(1.0f, 0.0f));
        elements.add(new PathNode.RelativeVerticalTo(24.0f));
        VectorJavaKt.addPath(builder, elements, null, 1.0f, fillBrush, 1.49f, 0, 4.0f);
        SolidColor fillBrush2 = VectorJavaKt.solidColor(color);
        // From here each single bar is placed only by the x given to barAt, and the sixth argument
        // is the only other value that changes between these calls.
        VectorJavaKt.addPath(builder, PathShapes.barAt(4.35f), null, 1.0f, fillBrush2, 2.68f, 0, 4.0f);
        SolidColor fillBrush3 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(9.22f), null, 1.0f, fillBrush3, 1.49f, 0, 4.0f);
        SolidColor fillBrush4 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(12.72f), null, 1.0f, fillBrush4, 2.68f, 0, 4.0f);
        SolidColor fillBrush5 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(17.9f), null, 1.0f, fillBrush5, 1.49f, 0, 4.0f);
        SolidColor fillBrush6 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(21.24f), null, 1.0f, fillBrush6, 1.79f, 0, 4.0f);
        SolidColor fillBrush7 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(25.81f), null, 1.0f, fillBrush7, 1.49f, 0, 4.0f);
        SolidColor fillBrush8 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(29.31f), null, 1.0f, fillBrush8, 3.57f, 0, 4.0f);
        SolidColor fillBrush9 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(34.48f), null, 1.0f, fillBrush9, 1.19f, 0, 4.0f);
        SolidColor fillBrush10 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(38.75f), null, 1.0f, fillBrush10, 2.68f, 0, 4.0f);
        SolidColor fillBrush11 = VectorJavaKt.solidColor(color);
        // Two lines share this list. MoveTo and RelativeVerticalTo draw x 43.62 from y 0 to 24.
        // RelativeMoveTo(3.65, -24) then lifts the pen back to the top at x 47.27 for the second
        // line, so both lines go through one addPath call with one 1.49 argument.
        ArrayList elements2 = new ArrayList(32);
        elements2.add(new PathNode.MoveTo(43.62f, 0.0f));
        elements2.add(new PathNode.RelativeVerticalTo(24.0f));
        elements2.add(new PathNode.RelativeMoveTo(3.65f, -24.0f));
        elements2.add(new PathNode.RelativeVerticalTo(24.0f));
        VectorJavaKt.addPath(builder, elements2, null, 1.0f, fillBrush11, 1.49f, 0, 4.0f);
        SolidColor fillBrush12 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(50.62f), null, 1.0f, fillBrush12, 2.68f, 0, 4.0f);
        SolidColor fillBrush13 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(55.64f), null, 1.0f, fillBrush13, 1.49f, 0, 4.0f);
        SolidColor fillBrush14 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(59.0f), null, 1.0f, fillBrush14, 2.68f, 0, 4.0f);
        SolidColor fillBrush15 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(64.17f), null, 1.0f, fillBrush15, 1.49f, 0, 4.0f);
        SolidColor fillBrush16 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(67.52f), null, 1.0f, fillBrush16, 1.79f, 0, 4.0f);
        SolidColor fillBrush17 = VectorJavaKt.solidColor(color);
        // 75.58 is added before 71.32, and further down 101.0 comes before 83.8. The call order
        // sets the sequence in which paths enter the builder, not where each bar sits.
        VectorJavaKt.addPath(builder, PathShapes.barAt(75.58f), null, 1.0f, fillBrush17, 3.57f, 0, 4.0f);
        SolidColor fillBrush18 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(71.32f), null, 1.0f, fillBrush18, 1.79f, 0, 4.0f);
        SolidColor fillBrush19 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(79.84f), null, 1.0f, fillBrush19, 1.19f, 0, 4.0f);
        SolidColor fillBrush20 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(101.0f), null, 1.0f, fillBrush20, 1.49f, 0, 4.0f);
        SolidColor fillBrush21 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(83.8f), null, 1.0f, fillBrush21, 2.68f, 0, 4.0f);
        SolidColor fillBrush22 = VectorJavaKt.solidColor(color);
        // Same pairing as elements2, here with lines at x 88.67 and 88.67 + 3.81 = 92.48.
        ArrayList elements3 = new ArrayList(32);
        elements3.add(new PathNode.MoveTo(88.67f, 0.0f));
        elements3.add(new PathNode.RelativeVerticalTo(24.0f));
        elements3.add(new PathNode.RelativeMoveTo(3.81f, -24.0f));
        elements3.add(new PathNode.RelativeVerticalTo(24.0f));
        VectorJavaKt.addPath(builder, elements3, null, 1.0f, fillBrush22, 1.49f, 0, 4.0f);
        SolidColor fillBrush23 = VectorJavaKt.solidColor(color);
        VectorJavaKt.addPath(builder, PathShapes.barAt(95.83f), null, 1.0f, fillBrush23, 2.68f, 0, 4.0f);
        return builder.build();
    }
}
