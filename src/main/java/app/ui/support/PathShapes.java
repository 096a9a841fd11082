package app.ui.support;

import androidx.compose.ui.graphics.vector.PathNode;

import java.util.ArrayList;
import java.util.List;

/** Path pieces the vector images share. */
public final class PathShapes {
    /** One barcode bar: a move to (x, 0) and a line 24 down, the height of the barcode. */
    public static List<PathNode> barAt(float x) {
        ArrayList<PathNode> nodes = new ArrayList<>(32);
        nodes.add(new PathNode.MoveTo(x, 0.0f));
        nodes.add(new PathNode.RelativeVerticalTo(24.0f));
        return nodes;
    }
}
