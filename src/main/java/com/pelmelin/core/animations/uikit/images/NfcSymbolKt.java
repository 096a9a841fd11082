/*
 * Produces the NFC symbol as an ImageVector on a 21.7 by 12.6 canvas, built from two black paths.
 * The first path is a disc. The second path holds two bands, each with an arch cut toward the
 * disc.
 */
package com.pelmelin.core.animations.uikit.images;


import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import java.util.ArrayList;


public final class NfcSymbolKt {
    // Builds the NFC symbol as a vector image of two filled paths
    public static final ImageVector create() {
        ImageVector.Builder imageBuilder = VectorJavaKt.imageVectorBuilder("com.pelmelin.core.animations.uikit.images.NfcSymbol", (float) 21.7, (float) 12.6, 21.7f, 12.6f);
        long fillColor = VectorJavaKt.black();
        SolidColor fill = VectorJavaKt.solidColor(fillColor);
        int fillType = 0; // PathFillType.NonZero
        ArrayList pathNodes = new ArrayList<>(32);
        // A disc of radius about 2.7 centred near (10.89, 6.3), traced in four curves from its
        // bottom point.
        pathNodes.add(new PathNode.MoveTo(10.89f, 9.0f));
        pathNodes.add(new PathNode.RelativeCurveTo(1.5f, 0.0f, 2.71f, -1.2f, 2.71f, -2.7f));
        pathNodes.add(new PathNode.RelativeCurveTo(0.0f, -1.49f, -1.21f, -2.7f, -2.71f, -2.7f));
        pathNodes.add(new PathNode.ReflectiveCurveTo(8.17f, 4.81f, 8.17f, 6.3f));
        pathNodes.add(new PathNode.CurveTo(8.17f, 7.8f, 9.4f, 9.0f, 10.9f, 9.0f));
        pathNodes.add(PathNode.Close.INSTANCE);
        VectorJavaKt.addPath(imageBuilder, pathNodes, fill, 1.0f, null, 0.0f, 0, 4.0f);
        SolidColor fill2 = VectorJavaKt.solidColor(fillColor);
        // Upper band: from (0, 0) down to y 5.4, then right to x 6.42. Four curves then rise 3.6
        // units to y 1.8 and return, cutting an arch that ends at x 15.29 before the edge.
        PathBuilder pathBuilder = new PathBuilder();
        pathBuilder.moveTo(0.0f, 0.0f);
        pathBuilder.verticalLineToRelative(5.4f);
        pathBuilder.horizontalLineToRelative(6.42f);
        pathBuilder.curveToRelative(0.2f, -1.02f, 0.76f, -1.93f, 1.57f, -2.59f);
        pathBuilder.curveToRelative(0.8f, -0.65f, 1.82f, -1.01f, 2.86f, -1.01f);
        pathBuilder.curveToRelative(1.05f, 0.0f, 2.06f, 0.36f, 2.86f, 1.01f);
        pathBuilder.curveToRelative(0.81f, 0.66f, 1.37f, 1.57f, 1.58f, 2.59f);
        pathBuilder.horizontalLineToRelative(6.42f);
        // Runs up the right edge to y 0; the line back to x 0 and the close finish the band's
        // outline.
        PathNode.VerticalTo startNode = new PathNode.VerticalTo(0.0f);
        ArrayList elements = (ArrayList) pathBuilder.getNodes();
        elements.add(startNode);
        pathBuilder.horizontalLineTo(0.0f);
        pathBuilder.close();
        // Closing returns the current point to (0, 0), so this relative move lands on the
        // bottom-right corner (21.7, 12.6).
        elements.add(new PathNode.RelativeMoveTo(21.7f, 12.6f));
        elements.add(new PathNode.VerticalTo(7.2f));
        // The lower band mirrors the upper: from y 7.2 its arch dips to y 10.8 between x 15.3 and
        // about 6.43. The outline then runs to the left edge, down 5.4 and back across.
        pathBuilder.horizontalLineToRelative(-6.4f);
        pathBuilder.curveToRelative(-0.21f, 1.02f, -0.77f, 1.93f, -1.58f, 2.59f);
        pathBuilder.curveToRelative(-0.8f, 0.65f, -1.81f, 1.01f, -2.86f, 1.01f);
        pathBuilder.curveToRelative(-1.04f, 0.0f, -2.05f, -0.36f, -2.86f, -1.01f);
        pathBuilder.curveToRelative(-0.8f, -0.66f, -1.36f, -1.57f, -1.57f, -2.6f);
        pathBuilder.horizontalLineTo(0.0f);
        pathBuilder.verticalLineToRelative(5.4f);
        pathBuilder.horizontalLineToRelative(21.7f);
        pathBuilder.close();
        VectorJavaKt.addPath(imageBuilder, elements, fill2, 1.0f, null, 0.0f, 0, 4.0f);
        return imageBuilder.build();
    }
}
