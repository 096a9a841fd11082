/*
 * Routes Android drag events into a tree of drag-and-drop nodes rooted at rootNode. On drag start
 * it traverses the tree to collect acceptance and then notifies every node held in pendingNodes.
 * Location, drop, enter and exit events go straight to the root. Drag end clears pendingNodes and
 * traverses the tree again. Only the start and drop branches return a computed value; every other
 * action returns false.
 */
package app.ui;

import android.view.DragEvent;
import android.view.View;

import androidx.compose.ui.platform.DragAndDropModifierOnDragListener$modifier$1;

import app.camera.session.ButtonBarBinding;
import app.core.BooleanBox;
import app.dnd.DragAndDropDrop;
import app.dnd.DragAndDropModifier;
import app.dnd.DragAndDropNode;
import app.dnd.DragAndDropTraversal;
import app.node.CoroutineUtilsKt;
import app.node.TraversalResult;
import app.sets.NodeSet;
import app.sets.NodeSetIterator;

public final class DragAndDropListener implements View.OnDragListener, DragAndDropModifier {
    public final DragAndDropNode rootNode = new DragAndDropNode();
    /**
     * Cleared when a drag ends, so nodes from one drag are not notified at the start of the next.
     */
    public final NodeSet pendingNodes = new NodeSet(0);
    public final DragAndDropModifierOnDragListener$modifier$1 modifierListener = new DragAndDropModifierOnDragListener$modifier$1(this);

    @Override
    public final boolean onDrag(View view, DragEvent dragEvent) {
        // The event is wrapped once, and that one object is passed to every dispatch in this call.
        ButtonBarBinding buttonBarBinding = new ButtonBarBinding(16, dragEvent);
        // The cases follow the DragEvent action constants: 1 started, 2 location, 3 drop, 4 ended,
        // 5 entered, 6 exited.
        switch (dragEvent.getAction()) {
            case 1:
                BooleanBox accepted = new BooleanBox();
                DragAndDropTraversal traversal = new DragAndDropTraversal(buttonBarBinding, this.rootNode, accepted);
                // The root is visited first, and its descendants are walked only if the root asks
                // to continue.
                if (traversal.traverse(this.rootNode) == TraversalResult.ContinueTraversal) {
                    CoroutineUtilsKt.traverseDescendants(this.rootNode, traversal);
                }
                // Returning true from a drag start tells Android that this view wants the rest of
                // the drag's events.
                boolean result = accepted.value;
                NodeSetIterator nodeSetIterator = new NodeSetIterator(this.pendingNodes);
                while (nodeSetIterator.hasNext()) {
                    ((DragAndDropNode) nodeSetIterator.next()).dispatchStarted(buttonBarBinding);
                }
                return result;
            case 2:
                this.rootNode.dispatchLocation(buttonBarBinding);
                return false;
            case 3:
                return this.rootNode.dispatchDrop(buttonBarBinding);
            case 4:
                DragAndDropDrop dragAndDropDrop = new DragAndDropDrop(0, buttonBarBinding);
                this.pendingNodes.clear();
                if (dragAndDropDrop.traverse(this.rootNode) == TraversalResult.ContinueTraversal) {
                    CoroutineUtilsKt.traverseDescendants(this.rootNode, dragAndDropDrop);
                    return false;
                }
                return false;
            case 5:
                this.rootNode.dispatchEntered(buttonBarBinding);
                return false;
            case 6:
                this.rootNode.dispatchExited(buttonBarBinding);
                return false;
            default:
                return false;
        }
    }
}
