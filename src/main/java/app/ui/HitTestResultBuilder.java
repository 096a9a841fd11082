/*
 * Records a semantics node's config and the ids of the children, from
 * SemanticsEntry.children(node, 4), that hitTestSource contains. The hash set merges duplicate
 * ids, and with no matches it stays empty.
 */
package app.ui;

import java.util.List;

import app.collection.IntCollection;
import app.collection.IntHashSet;
import app.collection.IntSets;
import app.semantics.FlagState;
import app.semantics.SemanticsEntry;

public final class HitTestResultBuilder {
    public final IntHashSet childIds;
    public final FlagState config;

    public HitTestResultBuilder(SemanticsEntry layoutNode, IntCollection hitTestSource) {
        this.config = layoutNode.config;
        int[] emptyInts = IntSets.EMPTY;
        this.childIds = new IntHashSet();
        List children = SemanticsEntry.children(layoutNode, 4);
        int size = children.size();
        for (int i = 0; i < size; i++) {
            SemanticsEntry child = (SemanticsEntry) children.get(i);
            if (hitTestSource.contains(child.id)) {
                this.childIds.add(child.id);
            }
        }
    }
}
