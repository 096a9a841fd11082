/*
 * Provides a zero-argument callable whose behaviour is picked by kind, with target read
 * differently for each kind. Kinds 0 to 4 perform actions: invoke a stored action, run a holder's
 * flow, search the modifier nodes below an owner for a traversable node to visit, mark a callback
 * done and fire it, or install a render source into a holder. The remaining kinds only return a
 * value, either target itself or, through a nested dispatcher, that dispatcher's target, cast to a
 * fragment or result type. Kinds 21 and 24 instead return what a deferred action produces.
 */
package app.ui;

import androidx.lifecycle.h1_2;

import app.base.Unit;
import app.callbacks.DoneCallback;
import app.camera.session.MultiPurposeHolder;
import app.collections.MutableNodeList;
import app.compose.ui.ModifierNode;
import app.core.FunctionBase;
import app.core.FunctionHandle;
import app.core.ValueBox;
import app.flow.FlowHolder;
import app.flow.TraversalOwnerNode;
import app.functions.ClickAction;
import app.handlers.DoneCallbackImpl;
import app.nfc.callbacks2.TaggedHolder;
import app.node.CoroutineUtilsKt;
import app.node.DelegatingNode;
import app.render.RenderState;
import app.results.ResultHolder;
import app.serial.DeferredAction;
import app.sources.RenderSource;
import app.traversal.TraversableNode;
import app.traversal.TraversalKey;
import app.traversal.TraversalUtils;
import app.readid.viz.DocumentSelectionFragment;
import app.readid.viz.VizAnimationFragment;
import app.readid.viz.VizConfirmationFragment;
import app.readid.viz.VizDataResultFragment;
import app.readid.viz.VizManualInputFragment;
import app.readid.viz.VizPerformanceResultFragment;
import app.readid.viz.VizPhotosResultFragment;
import app.readid.viz.VizResultFragment;
import app.readid.viz.VizScanFragment;
import com.pelmelin.core.fragments.LoadingFragment;
import com.pelmelin.core.fragments.ScreenFragment;

public final class TaskDispatcher extends FunctionBase implements ClickAction {
    public final int kind;
    /**
     * Its type depends on kind; for kinds such as 6, 8 and 12 it must itself be a TaskDispatcher
     * whose own target holds the fragment.
     */
    public final Object target;

    public TaskDispatcher(int kind, Object target) {
        super(0);
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((ClickAction) ((ValueBox) this.target).value).invoke();
                return Unit.INSTANCE;
            case 1:
                ((FlowHolder) this.target).flow.invoke();
                // Returns true after running the flow, where kind 0 returns Unit.
                return Boolean.TRUE;
            case 2:
                // Finds the first traversable node below the owner and visits it.
                ModifierNode owner = (TraversalOwnerNode) this.target;
                TraversalKey traversalKey = TraversalKey.INSTANCE;
                // The walk starts at the owner's direct child and its delegates. Only when that
                // finds nothing to visit does current become null, and the wider search below
                // takes over.
                ModifierNode current = owner.child;
                // Created lazily, and only when a node has more than one delegate carrying bit
                // 1024.
                MutableNodeList stack = null;
                // Result of kind 2; it stays false unless some node is visited.
                boolean handled = false;
                while (true) {
                    Boolean visited;
                    // Falling off the end of this block, or a break found, means visitSelfOrNull
                    // returned a value. Every other exit leaves the while loop directly.
                    found: {
                        if (current == null) {
                            ModifierNode start = owner.child;
                            if (!start.isAttached) {
                                throw new IllegalStateException("visitChildren called on an unattached node");
                            }
                            MutableNodeList branches = new MutableNodeList(new ModifierNode[16]);
                            ModifierNode firstChild = start.next;
                            // With no next node, the start's children seed the list; otherwise
                            // only its next node does.
                            if (firstChild == null) {
                                CoroutineUtilsKt.pushChildren(branches, start);
                            } else {
                                branches.add(firstChild);
                            }
                            search: while (branches.isNotEmpty()) {
                                // Removes and reads the top entry. A branch without bit
                                // 1024 in its own kind set only adds its children.
                                ModifierNode branch = CoroutineUtilsKt.popOrNull(branches);
                                if ((branch.kindSet & 1024) == 0) {
                                    CoroutineUtilsKt.pushChildren(branches, branch);
                                    continue;
                                }
                                // Follows the next chain to the first node whose aggregate set has
                                // bit 1024. It explores that node and its delegates, then breaks
                                // out to pop further branches.
                                for (; branch != null; branch = branch.next) {
                                    if ((branch.aggregateChildKindSet & 1024) != 0) {
                                        MutableNodeList delegates = null;
                                        while (branch != null) {
                                            if (branch instanceof TraversableNode) {
                                                TraversableNode traversableNode = (TraversableNode) branch;
                                                // A node that wants traversal is visited with
                                                // visitSelfOrNull. A non-null answer becomes the
                                                // result, while null ends the search with handled
                                                // still false.
                                                if (traversableNode.getTraverseState().shouldTraverse) {
                                                    visited = TraversalUtils.visitSelfOrNull(traversableNode);
                                                    if (visited != null) {
                                                        break found;
                                                    }
                                                    break search;
                                                }
                                                // A node that opts out of traversal is still
                                                // visited, through visitSelf with 7 and the key, and
                                                // its answer ends the search.
                                                handled = TraversalUtils.visitSelf(traversableNode, 7, traversalKey);
                                                break search;
                                            }
                                            if ((branch.aggregateChildKindSet & 1024) != 0 && (branch instanceof DelegatingNode)) {
                                                // Only delegates carrying bit 1024 count. With
                                                // exactly one, the walk steps straight into it. With
                                                // delegates A, B and C where B and C match, B first
                                                // becomes branch, then B and C are both pushed and
                                                // branch is cleared before popping.
                                                int count = 0;
                                                for (ModifierNode delegate = ((DelegatingNode) branch).delegate; delegate != null; delegate = delegate.next) {
                                                    if ((delegate.aggregateChildKindSet & 1024) != 0) {
                                                        count++;
                                                        if (count == 1) {
                                                            branch = delegate;
                                                        } else {
                                                            if (delegates == null) {
                                                                delegates = new MutableNodeList(new ModifierNode[16]);
                                                            }
                                                            if (branch != null) {
                                                                delegates.add(branch);
                                                                branch = null;
                                                            }
                                                            delegates.add(delegate);
                                                        }
                                                    }
                                                }
                                                if (count == 1) {
                                                    continue;
                                                }
                                            }
                                            // Takes the next pending delegate. This is null once
                                            // the list is empty or was never created, and then the
                                            // inner walk ends.
                                            branch = CoroutineUtilsKt.popOrNull(delegates);
                                        }
                                        break;
                                    }
                                }
                            }
                            break;
                        }
                        // A non-traversable node in this first phase is expanded through its
                        // delegates by the same rule, using the shared stack.
                        if (!(current instanceof TraversableNode)) {
                            if ((current.aggregateChildKindSet & 1024) != 0 && (current instanceof DelegatingNode)) {
                                int count = 0;
                                for (ModifierNode delegate = ((DelegatingNode) current).delegate; delegate != null; delegate = delegate.next) {
                                    if ((delegate.aggregateChildKindSet & 1024) != 0) {
                                        count++;
                                        if (count == 1) {
                                            current = delegate;
                                        } else {
                                            if (stack == null) {
                                                stack = new MutableNodeList(new ModifierNode[16]);
                                            }
                                            if (current != null) {
                                                stack.add(current);
                                                current = null;
                                            }
                                            stack.add(delegate);
                                        }
                                    }
                                }
                                if (count == 1) {
                                    continue;
                                }
                            }
                            // Once stack is empty this yields null, and the next pass switches to
                            // the wider search.
                            current = CoroutineUtilsKt.popOrNull(stack);
                            continue;
                        }
                        TraversableNode traversableNode = (TraversableNode) current;
                        // As in the wider search, an opted-out node is visited through visitSelf,
                        // and that answer is final.
                        if (!traversableNode.getTraverseState().shouldTraverse) {
                            handled = TraversalUtils.visitSelf(traversableNode, 7, traversalKey);
                            break;
                        }
                        visited = TraversalUtils.visitSelfOrNull(traversableNode);
                        // Null ends kind 2 with false and does not fall back to the wider search.
                        if (visited == null) {
                            break;
                        }
                    }
                    // Reached only when visitSelfOrNull returned a value, either in this phase or
                    // through break found.
                    handled = visited.booleanValue();
                    break;
                }
                return Boolean.valueOf(handled);
            case 3:
                DoneCallback callbackState = (DoneCallbackImpl) this.target;
                // done is set before the callback runs, so the callback and anything it calls
                // already see the state as finished; with no callback, the state is only marked
                // done.
                callbackState.done = true;
                FunctionHandle callback = callbackState.callback;
                if (callback != null) {
                    ((ClickAction) callback).invoke();
                }
                return Unit.INSTANCE;
            case 4:
                RenderState renderState = (RenderState) this.target;
                // Reads the render source stored under RENDER_KEY and places it in holder.primary,
                // wrapped in two TaggedHolder layers.
                RenderSource renderSource = (RenderSource) CoroutineUtilsKt.readValue(renderState, ComposeSupport.RENDER_KEY);
                MultiPurposeHolder multiPurposeHolder = renderState.holder;
                TaggedHolder other = new TaggedHolder(renderSource);
                multiPurposeHolder.primary = new TaggedHolder(15, other);
                return Unit.INSTANCE;
            case 5:
                // From here on each kind only returns a value. Kinds 6, 8, 12, 13, 14, 16, 18, 20,
                // 23, 26 and 28 read through a nested TaskDispatcher, and the rest return target
                // itself; a mismatched type fails at the cast.
                return (LoadingFragment) this.target;
            case 6:
                return (LoadingFragment) ((TaskDispatcher) this.target).target;
            case 7:
                return (ScreenFragment) this.target;
            case 8:
                return (ScreenFragment) ((TaskDispatcher) this.target).target;
            case 9:
                return (VizAnimationFragment) this.target;
            case 10:
                return (VizManualInputFragment) this.target;
            case 11:
                return (DocumentSelectionFragment) this.target;
            case 12:
                return (VizAnimationFragment) ((TaskDispatcher) this.target).target;
            case 13:
                return (VizManualInputFragment) ((TaskDispatcher) this.target).target;
            case 14:
                return (DocumentSelectionFragment) ((TaskDispatcher) this.target).target;
            case 15:
                return (VizPhotosResultFragment) this.target;
            case 16:
                return (VizPhotosResultFragment) ((TaskDispatcher) this.target).target;
            case 17:
                return (VizConfirmationFragment) this.target;
            case 18:
                return (VizConfirmationFragment) ((TaskDispatcher) this.target).target;
            case 19:
                return (VizDataResultFragment) this.target;
            case 20:
                return (VizDataResultFragment) ((TaskDispatcher) this.target).target;
            case 21:
                // Kinds 21 and 24 run the DeferredAction and return its result cast to h1_2.
                return (h1_2) ((DeferredAction) this.target).invoke();
            case 22:
                return (VizResultFragment) this.target;
            case 23:
                return (VizResultFragment) ((TaskDispatcher) this.target).target;
            case 24:
                return (h1_2) ((DeferredAction) this.target).invoke();
            case 25:
                return (VizScanFragment) this.target;
            case 26:
                return (VizScanFragment) ((TaskDispatcher) this.target).target;
            case 27:
                return (VizPerformanceResultFragment) this.target;
            case 28:
                return (VizPerformanceResultFragment) ((TaskDispatcher) this.target).target;
            default:
                // Any kind outside 0..28, negatives included, returns target as a ResultHolder.
                return (ResultHolder) this.target;
        }
    }
}
