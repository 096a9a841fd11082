/*
 * Assembles one vector image by handing node lists to a single builder from VectorJavaKt and
 * calling build at the end. Four lists come from Compose's PathBuilder and one is written node by
 * node. Two PathBuilder lists get an extra node appended straight to their backing list between
 * builder calls. The second path passes exactly through the start points of the third and fourth
 * paths, so moving one of those points can open a gap between shapes. The colour value is read
 * once and wrapped in a fresh SolidColor before each addPath call.
 */
package com.pelmelin.core.animations.uikit.images;



import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import java.util.ArrayList;


public final class DocumentFaceImageKt {
    /**
     * Builds the document-face picture, 50 by 62, from five node lists that are each passed to
     * addPath once, in this order.
     */
    public static final ImageVector buildDocumentFaceImage() {
        ImageVector.Builder builder = VectorJavaKt.imageVectorBuilder("DocumentFaceImage", 50.0f, 62.0f, 50.0f, 62.0f);
        long color = VectorJavaKt.black();
        SolidColor fillBrush = VectorJavaKt.solidColor(color);
        int defaultFillType = 0; // PathFillType.NonZero
        PathBuilder pathBuilder = new PathBuilder();
        // The relative segments up to horizontalLineTo(6.71) are offsets from this point. The four
        // curves end at (45.9, 1.73), (47.57, 3.53), (48.21, 5.38) and (48.29, 5.98).
        pathBuilder.moveTo(42.5f, 0.9f);
        pathBuilder.curveToRelative(1.53f, 0.0f, 2.62f, 0.35f, 3.4f, 0.83f);
        pathBuilder.curveToRelative(0.79f, 0.49f, 1.32f, 1.13f, 1.67f, 1.8f);
        pathBuilder.curveToRelative(0.37f, 0.66f, 0.55f, 1.33f, 0.64f, 1.85f);
        pathBuilder.curveToRelative(0.05f, 0.25f, 0.07f, 0.46f, 0.08f, 0.6f);
        pathBuilder.lineToRelative(0.01f, 0.17f);
        // This is the right edge: after the 0.01, 0.17 step the pen runs from (48.3, 6.15) down
        // 49.67 to y 55.82.
        pathBuilder.verticalLineToRelative(49.67f);
        pathBuilder.curveToRelative(0.0f, 1.37f, -0.36f, 2.34f, -0.87f, 3.04f);
        pathBuilder.curveToRelative(-0.52f, 0.71f, -1.22f, 1.2f, -1.96f, 1.55f);
        pathBuilder.curveToRelative(-0.74f, 0.34f, -1.49f, 0.51f, -2.07f, 0.6f);
        pathBuilder.curveToRelative(-0.28f, 0.05f, -0.52f, 0.07f, -0.68f, 0.08f);
        // The x here is absolute, so the bottom edge always ends at 6.71 whatever happens above.
        // The pen arrives at about (42.72, 61.09).
        pathBuilder.horizontalLineTo(6.71f);
        pathBuilder.curveToRelative(-1.53f, 0.0f, -2.62f, -0.34f, -3.4f, -0.82f);
        pathBuilder.curveToRelative(-0.8f, -0.49f, -1.32f, -1.13f, -1.68f, -1.8f);
        pathBuilder.curveTo(1.27f, 57.82f, 1.1f, 57.15f, 1.0f, 56.63f);
        pathBuilder.lineToRelative(-0.08f, -0.6f);
        // nodes is the same list passed to addPath below, so this node lands after the segments
        // appended above and before those that follow. Moving these lines reorders the outline.
        PathNode.VerticalTo node = new PathNode.VerticalTo(6.17f);
        // The cast works only while getNodes returns an ArrayList; any other List type makes it
        // throw ClassCastException.
        ArrayList nodes = (ArrayList) pathBuilder.getNodes();
        nodes.add(node);
        // After the VerticalTo the pen stands at (0.92, 6.17). These curves end at (1.79, 3.13),
        // (3.73, 1.59), (5.8, 1.0) and (6.5, 0.9).
        pathBuilder.curveToRelative(0.0f, -1.37f, 0.36f, -2.34f, 0.87f, -3.04f);
        pathBuilder.curveTo(2.3f, 2.42f, 3.0f, 1.94f, 3.73f, 1.59f);
        pathBuilder.curveTo(4.47f, 1.25f, 5.23f, 1.08f, 5.8f, 1.0f);
        pathBuilder.curveToRelative(0.3f, -0.06f, 0.52f, -0.08f, 0.7f, -0.1f);
        // 6.5 + 36.0 = 42.5 returns the pen to the start (42.5, 0.9). Moving either end of the top
        // edge therefore needs this length changed too.
        pathBuilder.horizontalLineToRelative(36.0f);
        pathBuilder.close();
        // Unlike the four later calls, this one puts its brush in the fifth slot with null in the
        // third. It also passes 1.8f, 1 and 10.0f where the others pass 0.0f, 0 and 4.0f.
        VectorJavaKt.addPath(builder, nodes, null, 1.0f, fillBrush, 1.8f, 1, 10.0f);
        SolidColor fillBrush2 = VectorJavaKt.solidColor(color);
        PathBuilder pathBuilder2 = new PathBuilder();
        pathBuilder2.moveTo(24.2f, 2.4f);
        pathBuilder2.curveToRelative(9.51f, 0.0f, 16.08f, 4.82f, 17.73f, 16.8f);
        pathBuilder2.verticalLineToRelative(0.05f);
        pathBuilder2.curveToRelative(-0.32f, 21.68f, 1.46f, 31.18f, 2.87f, 36.0f);
        pathBuilder2.curveToRelative(0.04f, 0.17f, -0.04f, 0.34f, -0.19f, 0.42f);
        pathBuilder2.curveToRelative(-0.92f, -1.5f, -2.05f, -2.68f, -3.66f, -3.11f);
        // Ends at (30.8, 41.14), the start point of the hand-written list below, so the two shapes
        // meet there.
        pathBuilder2.curveToRelative(-5.07f, -2.09f, -9.67f, -2.32f, -10.15f, -11.42f);
        pathBuilder2.curveToRelative(3.3f, -3.17f, 3.9f, -5.62f, 4.45f, -7.96f);
        pathBuilder2.curveToRelative(0.07f, -0.3f, 0.5f, -0.38f, 0.75f, -0.21f);
        pathBuilder2.curveToRelative(0.22f, 0.14f, 0.48f, 0.22f, 0.75f, 0.09f);
        pathBuilder2.curveToRelative(0.62f, -0.32f, 3.73f, -7.62f, 1.16f, -11.38f);
        pathBuilder2.curveToRelative(-0.17f, -0.25f, -0.53f, -0.13f, -0.54f, 0.18f);
        pathBuilder2.lineToRelative(-0.28f, 5.7f);
        pathBuilder2.curveToRelative(0.0f, 0.18f, -0.16f, 0.33f, -0.35f, 0.33f);
        pathBuilder2.horizontalLineTo(36.3f);
        // Ends at (35.94, 27.52), where pathBuilder3 starts. pathBuilder3 repeats the next two
        // curves with one control value off by 0.01.
        pathBuilder2.curveToRelative(-0.2f, 0.0f, -0.37f, -0.17f, -0.36f, -0.37f);
        pathBuilder2.curveToRelative(0.12f, -5.07f, -2.2f, -11.95f, -3.65f, -15.42f);
        pathBuilder2.curveToRelative(-0.12f, -0.28f, -0.52f, -0.29f, -0.69f, -0.04f);
        pathBuilder2.curveToRelative(-1.6f, 2.44f, -5.32f, 4.2f, -7.14f, 4.82f);
        pathBuilder2.lineTo(24.4f, 16.9f);
        pathBuilder2.curveToRelative(-9.07f, 1.42f, -11.4f, 7.45f, -11.47f, 10.63f);
        pathBuilder2.curveToRelative(0.0f, 0.2f, -0.16f, 0.36f, -0.36f, 0.36f);
        pathBuilder2.horizontalLineToRelative(-0.31f);
        pathBuilder2.curveToRelative(-0.18f, 0.0f, -0.33f, -0.13f, -0.35f, -0.3f);
        pathBuilder2.lineToRelative(-0.74f, -5.35f);
        pathBuilder2.curveToRelative(-0.05f, -0.37f, -0.54f, -0.41f, -0.62f, -0.05f);
        pathBuilder2.curveToRelative(-1.17f, 4.79f, 0.04f, 8.2f, 1.37f, 10.32f);
        pathBuilder2.lineTo(12.0f, 32.59f);
        pathBuilder2.curveToRelative(0.1f, 0.07f, 0.33f, 0.22f, 0.6f, 0.26f);
        pathBuilder2.curveToRelative(0.3f, 0.04f, 0.78f, 0.16f, 0.86f, 0.45f);
        pathBuilder2.curveToRelative(0.48f, 1.67f, 1.86f, 5.73f, 4.55f, 8.07f);
        pathBuilder2.lineToRelative(0.04f, 0.04f);
        pathBuilder2.curveToRelative(0.26f, 0.16f, 0.52f, 0.32f, 0.78f, 0.46f);
        pathBuilder2.curveToRelative(-0.06f, 2.19f, -0.71f, 4.27f, -3.57f, 6.56f);
        pathBuilder2.curveToRelative(-0.54f, 0.32f, -1.19f, 0.71f, -2.4f, 1.63f);
        pathBuilder2.lineToRelative(-0.35f, 0.25f);
        pathBuilder2.curveToRelative(-0.42f, 0.25f, -0.87f, 0.5f, -1.35f, 0.75f);
        pathBuilder2.curveToRelative(-2.35f, 1.14f, -5.1f, 1.82f, -6.04f, 4.41f);
        pathBuilder2.lineToRelative(-0.28f, 0.4f);
        pathBuilder2.lineToRelative(-0.13f, 0.02f);
        pathBuilder2.horizontalLineTo(4.68f);
        pathBuilder2.curveToRelative(-0.25f, 0.0f, -0.42f, -0.25f, -0.35f, -0.48f);
        pathBuilder2.curveToRelative(1.03f, -3.13f, 2.79f, -12.84f, 2.79f, -30.85f);
        // Starting from (7.12, 24.56), this curve ends at (24.2, 2.39), within 0.01 of the start,
        // and close() joins the two points.
        pathBuilder2.curveToRelative(0.0f, -19.07f, 9.36f, -22.17f, 17.08f, -22.17f);
        pathBuilder2.close();
        VectorJavaKt.addPath(builder, pathBuilder2.getNodes(), fillBrush2, 0.7f, null, 0.0f, 0, 4.0f);
        SolidColor fillBrush3 = VectorJavaKt.solidColor(color);
        ArrayList elements = new ArrayList(32);
        elements.add(new PathNode.MoveTo(30.8f, 41.14f));
        elements.add(new PathNode.RelativeCurveTo(0.0f, 1.45f, 0.08f, 1.21f, 0.08f, 1.21f));
        // A reflective curve takes its first control point by mirroring the previous curve's
        // second control point about the current point. Each RelativeReflectiveCurveTo here must
        // therefore stay right after its RelativeCurveTo.
        elements.add(new PathNode.RelativeReflectiveCurveTo(-0.9f, 3.0f, -6.15f, 3.0f));
        elements.add(new PathNode.RelativeCurveTo(-5.26f, 0.0f, -6.05f, -1.98f, -6.05f, -1.98f));
        elements.add(new PathNode.RelativeReflectiveCurveTo(0.18f, -0.92f, 0.13f, -1.53f));
        // The nodes end at (30.88, 42.35), (24.73, 45.35), (18.68, 43.37) and (18.81, 41.84). This
        // last offset brings the pen back to (30.8, 41.14), so Close finishes at the start point.
        elements.add(new PathNode.RelativeCurveTo(0.59f, 1.93f, 8.81f, 2.94f, 11.99f, -0.7f));
        elements.add(PathNode.Close.INSTANCE);
        VectorJavaKt.addPath(builder, elements, fillBrush3, 0.2f, null, 0.0f, 0, 4.0f);
        SolidColor fillBrush4 = VectorJavaKt.solidColor(color);
        PathBuilder pathBuilder3 = new PathBuilder();
        pathBuilder3.moveTo(35.94f, 27.52f);
        pathBuilder3.curveToRelative(0.12f, -5.07f, -2.2f, -11.95f, -3.65f, -15.42f);
        pathBuilder3.curveToRelative(-0.12f, -0.28f, -0.52f, -0.29f, -0.68f, -0.04f);
        pathBuilder3.curveToRelative(-1.56f, 2.35f, -5.06f, 4.07f, -6.94f, 4.75f);
        pathBuilder3.curveToRelative(-0.14f, 0.05f, -0.24f, 0.18f, -0.24f, 0.33f);
        // This straight edge runs at x 24.43 from y 17.14 down to 43.55.
        pathBuilder3.verticalLineToRelative(26.41f);
        pathBuilder3.curveToRelative(3.62f, 0.11f, 5.75f, -1.83f, 5.75f, -1.83f);
        // Ends at (35.25, 33.18), the point pathBuilder2 reaches after its curve ending 4.45,
        // -7.96. The segments that follow retrace that outline back to (35.94, 27.52).
        pathBuilder3.curveToRelative(3.86f, -3.46f, 4.5f, -6.06f, 5.07f, -8.54f);
        pathBuilder3.curveToRelative(0.07f, -0.3f, 0.5f, -0.38f, 0.75f, -0.21f);
        pathBuilder3.curveToRelative(0.22f, 0.14f, 0.48f, 0.22f, 0.75f, 0.09f);
        pathBuilder3.curveToRelative(0.62f, -0.32f, 3.73f, -7.62f, 1.16f, -11.38f);
        pathBuilder3.curveToRelative(-0.17f, -0.26f, -0.53f, -0.13f, -0.54f, 0.18f);
        pathBuilder3.lineToRelative(-0.28f, 5.7f);
        pathBuilder3.curveToRelative(0.0f, 0.18f, -0.16f, 0.33f, -0.35f, 0.33f);
        pathBuilder3.horizontalLineTo(36.3f);
        pathBuilder3.curveToRelative(-0.2f, 0.0f, -0.37f, -0.17f, -0.36f, -0.37f);
        pathBuilder3.close();
        VectorJavaKt.addPath(builder, pathBuilder3.getNodes(), fillBrush4, 0.1f, null, 0.0f, 0, 4.0f);
        SolidColor fillBrush5 = VectorJavaKt.solidColor(color);
        PathBuilder pathBuilder4 = new PathBuilder();
        pathBuilder4.moveTo(25.67f, 58.22f);
        // Ends at (40.72, 52.39), the same height as the point (7.77, 52.39) the pen reaches
        // before the appended node.
        pathBuilder4.curveToRelative(13.3f, 0.0f, 15.05f, -5.83f, 15.05f, -5.83f);
        pathBuilder4.curveToRelative(2.8f, 0.74f, 4.41f, 3.73f, 5.88f, 6.8f);
        pathBuilder4.lineTo(44.0f, 61.33f);
        pathBuilder4.horizontalLineTo(25.66f);
        pathBuilder4.lineTo(4.61f, 61.08f);
        pathBuilder4.lineToRelative(-2.27f, -1.45f);
        // Ends at (7.77, 52.39). endNode then adds (17.9, 5.83) to reach (25.67, 58.22), the start
        // point, and it reflects this curve's second control point.
        pathBuilder4.curveToRelative(2.85f, -6.21f, 5.43f, -7.24f, 5.43f, -7.24f);
        // This node is appended directly to pathBuilder4.getNodes(), the same list as nodes2, so it follows
        // the last curve built above.
        PathNode.RelativeReflectiveCurveTo endNode = new PathNode.RelativeReflectiveCurveTo(4.6f, 5.83f, 17.9f, 5.83f);
        ArrayList nodes2 = (ArrayList) pathBuilder4.getNodes();
        nodes2.add(endNode);
        // close() appends to the same list as nodes2, so the Close node lands after endNode;
        // calling it before the add would leave endNode after the Close.
        pathBuilder4.close();
        VectorJavaKt.addPath(builder, nodes2, fillBrush5, 1.0f, null, 0.0f, 0, 4.0f);
        return builder.build();
    }
}
