/*
 * Searches a holder's modifier chain for the first focus node, either to wrap it in a FocusState
 * or to return the first eligible one. Both methods walk chain nodes in child order and only
 * consider nodes whose kindSet has bit 8. For a delegating node they search its delegates
 * depth-first, using a pending list that is created lazily. The scan ends early once a node's
 * aggregateChildKinds lacks bit 8.
 */
package app.support;

import app.collections.MutableNodeList;
import app.core.Intrinsics;
import focus.FlagState;
import focus.FocusState;
import layout.CoroutineUtilsKt;
import layout.DelegatingNode;
import layout.FocusNode;
import layout.ModifierNodeHolder;
import app.compose.ui.ModifierNode;

public abstract class FocusUtils {
    // Walks the modifier chain, descending into delegating nodes, and builds the state for the first focus node.
    public static final FocusState createFocusState(ModifierNodeHolder modifierNodeHolder, boolean z) {
        ModifierNode modifierNode = (ModifierNode) modifierNodeHolder.chain.head;
        ModifierNode modifierNode2 = null;
        // If the head's aggregate kinds lack bit 8, the whole search is skipped and the result
        // stays null.
        if ((modifierNode.aggregateChildKinds & 8) != 0) {
            Outer:
            for (; modifierNode != null; modifierNode = modifierNode.child) {
                if ((modifierNode.kindSet & 8) != 0) {
                    ModifierNode modifierNode3 = modifierNode;
                    MutableNodeList mutableNodeList = null;
                    // Depth-first walk over this chain node and its delegates; it continues while
                    // modifierNode3 is non-null.
                    while (modifierNode3 != null) {
                        if (modifierNode3 instanceof FocusNode) {
                            modifierNode2 = modifierNode3;
                            break Outer;
                        }
                        // Only delegating nodes carrying bit 8 are expanded, and only their
                        // delegates that carry bit 8 are counted.
                        if ((modifierNode3.kindSet & 8) != 0 && (modifierNode3 instanceof DelegatingNode)) {
                            ModifierNode modifierNode4 = ((DelegatingNode) modifierNode3).delegatedHead;
                            int i = 0;
                            ModifierNode modifierNode5 = null;
                            while (modifierNode4 != null) {
                                if ((modifierNode4.kindSet & 8) != 0) {
                                    i++;
                                    // A single match is held in a local variable, so the common
                                    // one-delegate case allocates no list.
                                    if (i == 1) {
                                        modifierNode5 = modifierNode4;
                                    } else {
                                        if (mutableNodeList == null) {
                                            mutableNodeList = new MutableNodeList(new ModifierNode[16]);
                                        }
                                        // On the second match, the held first match is moved to
                                        // the list ahead of the new one, which keeps delegate
                                        // order: matching delegates A, B and C leave the list as
                                        // A, B, C.
                                        if (modifierNode5 != null) {
                                            mutableNodeList.add(modifierNode5);
                                            modifierNode5 = null;
                                        }
                                        mutableNodeList.add(modifierNode4);
                                    }
                                }
                                modifierNode4 = modifierNode4.child;
                            }
                            // With exactly one match, the walk descends straight into it without
                            // touching the list.
                            if (i == 1) {
                                modifierNode3 = modifierNode5;
                                continue;
                            }
                        }
                        // With zero or several matches, or a non-delegating node, the next node to
                        // visit comes from removeLast on the pending list.
                        modifierNode3 = CoroutineUtilsKt.removeLast(mutableNodeList);
                    }
                }
                // Later chain nodes are skipped once this node's aggregate kinds no longer include
                // bit 8.
                if ((modifierNode.aggregateChildKinds & 8) == 0) {
                    break;
                }
            }
        }
        // Fails here when no focus node was found, so callers need a chain that holds one.
        Intrinsics.checkNotNull(modifierNode2);
        // The FocusState is built from the found node's own node field, the flag passed in
        // unchanged, and the holder's flag state, which must also be non-null.
        ModifierNode node = ((ModifierNode) (FocusNode) modifierNode2).node;
        FlagState flagState = modifierNodeHolder.flagState();
        Intrinsics.checkNotNull(flagState);
        return new FocusState(node, z, modifierNodeHolder, flagState);
    }

    // Same walk as above, but only accepts focus nodes that report themselves as eligible.
    public static final FocusNode findNearestFocusNode(ModifierNodeHolder modifierNodeHolder) {
        ModifierNode modifierNode = (ModifierNode) modifierNodeHolder.chain.head;
        ModifierNode modifierNode2 = null;
        // Same early skip as in createFocusState, but an empty search here returns null instead of
        // failing.
        if ((modifierNode.aggregateChildKinds & 8) != 0) {
            Outer:
            for (; modifierNode != null; modifierNode = modifierNode.child) {
                if ((modifierNode.kindSet & 8) != 0) {
                    ModifierNode modifierNode3 = modifierNode;
                    MutableNodeList mutableNodeList = null;
                    while (modifierNode3 != null) {
                        if (modifierNode3 instanceof FocusNode) {
                            // An ineligible focus node is neither returned nor expanded as a
                            // delegate, so the walk moves on through the pending list.
                            if (((FocusNode) modifierNode3).isEligible()) {
                                modifierNode2 = modifierNode3;
                                break Outer;
                            }
                        } else if ((modifierNode3.kindSet & 8) != 0 && (modifierNode3 instanceof DelegatingNode)) {
                            ModifierNode modifierNode4 = ((DelegatingNode) modifierNode3).delegatedHead;
                            int i = 0;
                            ModifierNode modifierNode5 = null;
                            while (modifierNode4 != null) {
                                if ((modifierNode4.kindSet & 8) != 0) {
                                    i++;
                                    if (i == 1) {
                                        modifierNode5 = modifierNode4;
                                    } else {
                                        if (mutableNodeList == null) {
                                            mutableNodeList = new MutableNodeList(new ModifierNode[16]);
                                        }
                                        if (modifierNode5 != null) {
                                            mutableNodeList.add(modifierNode5);
                                            modifierNode5 = null;
                                        }
                                        mutableNodeList.add(modifierNode4);
                                    }
                                }
                                modifierNode4 = modifierNode4.child;
                            }
                            if (i == 1) {
                                modifierNode3 = modifierNode5;
                                continue;
                            }
                        }
                        modifierNode3 = CoroutineUtilsKt.removeLast(mutableNodeList);
                    }
                }
                if ((modifierNode.aggregateChildKinds & 8) == 0) {
                    break;
                }
            }
        }
        // Null when no eligible focus node is found.
        return (FocusNode) modifierNode2;
    }
}
