/*
 * Packs many no-argument actions into one bound method reference: kind picks a branch, and that
 * branch casts the inherited receiver to the type it needs. Most branches call one method on the
 * receiver, or launch a coroutine on a view model, and return UnitValue.INSTANCE. Kind 0 instead
 * returns a content capture wrapper or null. Kind 5 is a three-phase pass over the
 * FocusInvalidations sets. Properties nodes fill targetNodes, event nodes read targetNodes and
 * fill invalidatedTargets, and targets read invalidatedTargets, so the phases must run in this
 * order.
 */
package app.ui;

import android.os.Build;
import android.view.View;
import android.view.contentcapture.ContentCaptureSession;

import app.capture.CaptureViewModel;
import app.capture.ConfirmViewModel;
import app.capture.TimeoutCoroutine;
import app.compose.ui.ModifierNode;
import readid.ui.DocumentViewModel;
import readid.ui.LoadingStartCoroutine;
import app.flow.SuspendTask;
import app.nfc.flow.NfcReadResultCoroutine;
import app.nfc.flow.ResultViewModel;
import app.nfc3.NfcReadFragment;
import app.nfc4.NfcReadCompletion;
import app.nfc4.NfcViewModel;
import collection.NodeSet;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.fragments.ScreenFragment;
import contentcapture.ContentCaptureSessionWrapper;
import contentcapture.ViewContentCaptureApi29;
import contentcapture.ViewContentCaptureApi30;
import coroutines.CoroutineUtils;
import errors.Preconditions;
import focus.FocusEventListenerNode;
import focus.FocusEvents;
import focus.FocusInvalidations;
import focus.FocusStatus;
import focus.FocusTarget;
import functions.ClickAction;
import lang.UnitValue;
import navigation.BackNavigationDispatcher;
import nl.galtatia.mrtd.model.ReadIDSession;
import node.CoroutineUtilsKt;
import node.DelegatingModifierNode;
import reflection.BoundMethodReference;
import vector.NodeList;

public final class TaskAction extends BoundMethodReference implements ClickAction {
    /**
     * Set once at construction; 0 to 13 select explicit cases and any other value runs the default
     * branch.
     */
    public final int kind;

    /**
     * Every argument except kind goes unchanged to BoundMethodReference, which supplies the
     * receiver used below.
     */
    public TaskAction(int value, Object target, Class methodOwner, String methodName, String methodSignature, int arity, int arity2, int kind) {
        super(value, target, methodOwner, methodName, methodSignature, arity, arity2);
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                View previewView = (View) receiver;
                // The value 1 is View.IMPORTANT_FOR_CONTENT_CAPTURE_YES; the helper is only
                // reached on API 30 and later.
                if (Build.VERSION.SDK_INT >= 30) {
                    ViewContentCaptureApi30.setImportantForContentCapture(previewView, 1);
                }
                if (Build.VERSION.SDK_INT >= 29) {
                    // The session lookup is only reached on API 29 and later.
                    ContentCaptureSession contentCaptureSession = ViewContentCaptureApi29.getContentCaptureSession(previewView);
                    if (contentCaptureSession != null) {
                        return new ContentCaptureSessionWrapper(contentCaptureSession, previewView);
                    }
                }
                // Below API 29, or when the view has no session, there is nothing to wrap and the
                // caller gets null.
                return null;
            }
            case 1: {
                Worker worker = (Worker) receiver;
                // hasFocus is also true when a descendant holds focus, so focus anywhere in this
                // view's subtree is cleared; with no focus there, clearFocus is not called.
                if (worker.isFocused() || worker.hasFocus()) {
                    worker.clearFocus();
                }
                return UnitValue.INSTANCE;
            }
            case 2: {
                ((BackNavigationDispatcher) receiver).onBackPressed();
                return UnitValue.INSTANCE;
            }
            // Same effect as kind 2.
            case 3: {
                ((BackNavigationDispatcher) receiver).onBackPressed();
                return UnitValue.INSTANCE;
            }
            case 4: {
                ((ScreenFragment) receiver).secondaryButtonPressed();
                return UnitValue.INSTANCE;
            }
            case 5: {
                FocusInvalidations invalidations = (FocusInvalidations) receiver;
                NodeSet eventNodes = invalidations.eventNodes;
                NodeSet invalidatedTargets = invalidations.invalidatedTargets;
                NodeSet targetNodes = invalidations.targetNodes;
                NodeSet propertiesNodes = invalidations.propertiesNodes;
                // Every focus target on or below a node whose focus properties changed gets invalidated.
                Object[] array = propertiesNodes.elements;
                // The set stores elements in slots, and keeps one control byte per slot packed
                // eight to a long in metadata, lowest byte first.
                long[] metadata = propertiesNodes.metadata;
                // The last group index; e.g. 3 longs give groups 0 and 1, and fewer than 2 longs
                // make it negative so the scan is skipped.
                int length = metadata.length - 2;
                if (length >= 0) {
                    int groupIndex = 0;
                    while (true) {
                        long group = metadata[groupIndex];
                        // Skip groups that hold no occupied slot.
                        if ((~group << 7 & group & 0x8080808080808080L) != 0x8080808080808080L) {
                            // Traced: for groupIndex below length the difference is negative, its
                            // complement is non-negative, and the shift gives 0, so 8 slots. For
                            // groupIndex == length, ~0 is -1, the shift gives 1, so 7 slots.
                            int slotCount = 8 - (~(groupIndex - length) >>> 31);
                            for (int slot = 0; slot < slotCount; slot++) {
                                // The low byte of the shifted group is this slot's control byte; a
                                // value below 128 (high bit clear) marks an occupied slot.
                                if ((group & 0xffL) < 128L) {
                                    // Slot index is group times eight plus slot, e.g. group 2,
                                    // slot 3 gives element 19.
                                    ModifierNode propertiesNode = (ModifierNode) array[(groupIndex << 3) + slot];
                                    ModifierNode current = propertiesNode.node;
                                    // A detached properties node is not walked at all, though it
                                    // is still removed by the clear() after this scan.
                                    if (current.attached) {
                                        NodeList stack = null;
                                        while (current != null) {
                                            if (current instanceof FocusTarget) {
                                                targetNodes.add((FocusTarget) current);
                                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingModifierNode) {
                                                ModifierNode delegate = ((DelegatingModifierNode) current).delegate;
                                                int delegateCount = 0;
                                                for (; delegate != null; delegate = delegate.child) {
                                                    if ((delegate.kindSet & 0x400) != 0) {
                                                        // The first matching delegate simply replaces
                                                        // current, so a single match needs no stack.
                                                        if (++delegateCount == 1) {
                                                            current = delegate;
                                                        } else {
                                                            // On a second match the stack is created with room
                                                            // for 16, and the delegate held in current moves
                                                            // onto it, followed by this one and any later
                                                            // matches.
                                                            if (stack == null) {
                                                                stack = new NodeList(new ModifierNode[16]);
                                                            }
                                                            if (current != null) {
                                                                stack.add(current);
                                                                current = null;
                                                            }
                                                            stack.add(delegate);
                                                        }
                                                    }
                                                }
                                                // With exactly one match, the loop restarts on that
                                                // delegate without consulting the stack.
                                                if (delegateCount == 1) {
                                                    continue;
                                                }
                                            }
                                            // With zero or several matches, the next node to
                                            // examine comes from the stack via popNext.
                                            current = CoroutineUtilsKt.popNext(stack);
                                        }
                                        ModifierNode root = propertiesNode.node;
                                        if (!root.attached) {
                                            throw new IllegalStateException("visitChildren called on an unattached node");
                                        }
                                        // Explicit stack for a depth-first walk of nodes below
                                        // root; the last entry added is taken first.
                                        NodeList branches = new NodeList(new ModifierNode[16]);
                                        ModifierNode firstChild = root.child;
                                        // When root has no child in its own chain, addChildren
                                        // supplies the starting branches from root; otherwise the
                                        // walk starts at that child.
                                        if (firstChild == null) {
                                            CoroutineUtilsKt.addChildren(branches, root);
                                        } else {
                                            branches.add(firstChild);
                                        }
                                        while (branches.isNotEmpty()) {
                                            ModifierNode child = (ModifierNode) branches.removeAt(branches.size - 1);
                                            // childKindSet lacking the 0x400 bit means nothing
                                            // further down this chain carries it, so only the
                                            // children added by addChildren are searched next.
                                            if ((child.childKindSet & 0x400) == 0) {
                                                CoroutineUtilsKt.addChildren(branches, child);
                                                continue;
                                            }
                                            // Moves down the chain to the first node that carries
                                            // the bit itself.
                                            for (; child != null; child = child.child) {
                                                if ((child.kindSet & 0x400) != 0) {
                                                    NodeList childStack = null;
                                                    while (child != null) {
                                                        if (child instanceof FocusTarget) {
                                                            targetNodes.add((FocusTarget) child);
                                                        } else if ((child.kindSet & 0x400) != 0 && child instanceof DelegatingModifierNode) {
                                                            ModifierNode delegate = ((DelegatingModifierNode) child).delegate;
                                                            int delegateCount = 0;
                                                            for (; delegate != null; delegate = delegate.child) {
                                                                if ((delegate.kindSet & 0x400) != 0) {
                                                                    if (++delegateCount == 1) {
                                                                        child = delegate;
                                                                    } else {
                                                                        if (childStack == null) {
                                                                            childStack = new NodeList(new ModifierNode[16]);
                                                                        }
                                                                        if (child != null) {
                                                                            childStack.add(child);
                                                                            child = null;
                                                                        }
                                                                        childStack.add(delegate);
                                                                    }
                                                                }
                                                            }
                                                            if (delegateCount == 1) {
                                                                continue;
                                                            }
                                                        }
                                                        child = CoroutineUtilsKt.popNext(childStack);
                                                    }
                                                    // The branch ends at its first node carrying the
                                                    // bit: that node and its delegates are searched, but
                                                    // nothing below it is pushed.
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }
                                group >>= 8;
                            }
                            // Only the last group yields fewer than 8 slots, so this ends the scan
                            // after it.
                            if (slotCount != 8) {
                                break;
                            }
                        }
                        if (groupIndex == length) {
                            break;
                        }
                        groupIndex++;
                    }
                }
                // Emptied here so the emptiness check at the end holds unless something adds to it
                // during the later phases.
                propertiesNodes.clear();
                // Focus event nodes take the state of the focus targets below them.
                Object[] objArr = eventNodes.elements;
                long[] jArr = eventNodes.metadata;
                int length2 = jArr.length - 2;
                if (length2 >= 0) {
                    int groupIndex2 = 0;
                    while (true) {
                        long group2 = jArr[groupIndex2];
                        if ((~group2 << 7 & group2 & 0x8080808080808080L) != 0x8080808080808080L) {
                            int slotCount2 = 8 - (~(groupIndex2 - length2) >>> 31);
                            for (int slot2 = 0; slot2 < slotCount2; slot2++) {
                                if ((group2 & 0xffL) < 128L) {
                                    FocusEventListenerNode node2 = (FocusEventListenerNode) objArr[(groupIndex2 << 3) + slot2];
                                    // The same object is used as a listener for onFocusEvent and
                                    // as a ModifierNode for the tree walk.
                                    ModifierNode eventModifier = (ModifierNode) node2;
                                    ModifierNode current = eventModifier.node;
                                    boolean attached = current.attached;
                                    FocusStatus inactive = FocusStatus.Inactive;
                                    // A detached event node is reported Inactive without any walk.
                                    if (!attached) {
                                        node2.onFocusEvent(inactive);
                                    } else {
                                        // Last focus target met in the walk; null means none found
                                        // so far.
                                        FocusTarget currentFocusedTraversableInSubtree = null;
                                        NodeList stack = null;
                                        // Becomes true once a second focus target is found, since
                                        // one was already recorded.
                                        boolean isFocusedDescendant = false;
                                        // Stays true unless some found target is also queued in
                                        // targetNodes.
                                        boolean nextFocusTransactionMandatory = true;
                                        while (current != null) {
                                            if (current instanceof FocusTarget) {
                                                FocusTarget target = (FocusTarget) current;
                                                if (currentFocusedTraversableInSubtree != null) {
                                                    isFocusedDescendant = true;
                                                }
                                                // A target queued for phase 3 is marked in
                                                // invalidatedTargets, and this node's notification
                                                // is left to that phase.
                                                if (targetNodes.contains(target)) {
                                                    invalidatedTargets.add(target);
                                                    nextFocusTransactionMandatory = false;
                                                }
                                                currentFocusedTraversableInSubtree = target;
                                            } else if ((current.kindSet & 0x400) != 0 && current instanceof DelegatingModifierNode) {
                                                ModifierNode delegate3 = ((DelegatingModifierNode) current).delegate;
                                                int delegateCount3 = 0;
                                                for (; delegate3 != null; delegate3 = delegate3.child) {
                                                    if ((delegate3.kindSet & 0x400) != 0) {
                                                        if (++delegateCount3 == 1) {
                                                            current = delegate3;
                                                        } else {
                                                            if (stack == null) {
                                                                stack = new NodeList(new ModifierNode[16]);
                                                            }
                                                            if (current != null) {
                                                                stack.add(current);
                                                                current = null;
                                                            }
                                                            stack.add(delegate3);
                                                        }
                                                    }
                                                }
                                                if (delegateCount3 == 1) {
                                                    continue;
                                                }
                                            }
                                            current = CoroutineUtilsKt.popNext(stack);
                                        }
                                        ModifierNode root = eventModifier.node;
                                        if (!root.attached) {
                                            throw new IllegalStateException("visitChildren called on an unattached node");
                                        }
                                        NodeList branches = new NodeList(new ModifierNode[16]);
                                        ModifierNode firstChild = root.child;
                                        if (firstChild == null) {
                                            CoroutineUtilsKt.addChildren(branches, root);
                                        } else {
                                            branches.add(firstChild);
                                        }
                                        while (branches.isNotEmpty()) {
                                            ModifierNode child = (ModifierNode) branches.removeAt(branches.size - 1);
                                            if ((child.childKindSet & 0x400) == 0) {
                                                CoroutineUtilsKt.addChildren(branches, child);
                                            } else {
                                                for (; child != null; child = child.child) {
                                                    if ((child.kindSet & 0x400) != 0) {
                                                        NodeList childStack = null;
                                                        while (child != null) {
                                                            if (child instanceof FocusTarget) {
                                                                FocusTarget target = (FocusTarget) child;
                                                                // Same bookkeeping as in the node's own chain, now
                                                                // applied to the targets found below it.
                                                                if (currentFocusedTraversableInSubtree != null) {
                                                                    isFocusedDescendant = true;
                                                                }
                                                                if (targetNodes.contains(target)) {
                                                                    invalidatedTargets.add(target);
                                                                    nextFocusTransactionMandatory = false;
                                                                }
                                                                currentFocusedTraversableInSubtree = target;
                                                            } else if ((child.kindSet & 0x400) != 0 && child instanceof DelegatingModifierNode) {
                                                                ModifierNode delegate4 = ((DelegatingModifierNode) child).delegate;
                                                                int delegateCount4 = 0;
                                                                for (; delegate4 != null; delegate4 = delegate4.child) {
                                                                    if ((delegate4.kindSet & 0x400) != 0) {
                                                                        if (++delegateCount4 == 1) {
                                                                            child = delegate4;
                                                                        } else {
                                                                            if (childStack == null) {
                                                                                childStack = new NodeList(new ModifierNode[16]);
                                                                            }
                                                                            if (child != null) {
                                                                                childStack.add(child);
                                                                                child = null;
                                                                            }
                                                                            childStack.add(delegate4);
                                                                        }
                                                                    }
                                                                }
                                                                if (delegateCount4 == 1) {
                                                                    continue;
                                                                }
                                                            }
                                                            child = CoroutineUtilsKt.popNext(childStack);
                                                        }
                                                        break;
                                                    }
                                                }
                                            }
                                        }
                                        // Choosing the state: no target found gives Inactive,
                                        // exactly one gives that target's state, and two or more
                                        // defer to FocusEvents.computeFocusState for this node.
                                        if (nextFocusTransactionMandatory) {
                                            FocusStatus refreshFocusState = null;
                                            if (isFocusedDescendant) {
                                                refreshFocusState = FocusEvents.computeFocusState(node2);
                                            } else if (currentFocusedTraversableInSubtree != null) {
                                                refreshFocusState = currentFocusedTraversableInSubtree.getFocusState();
                                            } else {
                                                refreshFocusState = inactive;
                                            }
                                            node2.onFocusEvent(refreshFocusState);
                                        }
                                    }
                                }
                                group2 >>= 8;
                            }
                            if (slotCount2 != 8) {
                                break;
                            }
                        }
                        if (groupIndex2 == length2) {
                            break;
                        }
                        groupIndex2++;
                    }
                }
                // Emptied for the same reason as the properties set.
                eventNodes.clear();
                // Focus targets recompute their state and notify their event nodes when it changed.
                Object[] objArr2 = targetNodes.elements;
                long[] jArr2 = targetNodes.metadata;
                int length3 = jArr2.length - 2;
                if (length3 >= 0) {
                    int groupIndex3 = 0;
                    while (true) {
                        long group3 = jArr2[groupIndex3];
                        if ((~group3 << 7 & group3 & 0x8080808080808080L) != 0x8080808080808080L) {
                            int slotCount3 = 8 - (~(groupIndex3 - length3) >>> 31);
                            for (int slot3 = 0; slot3 < slotCount3; slot3++) {
                                if ((group3 & 0xffL) < 128L) {
                                    FocusTarget node3 = (FocusTarget) objArr2[(groupIndex3 << 3) + slot3];
                                    // Detached targets are neither invalidated nor refreshed.
                                    if (node3.attached) {
                                        FocusStatus previousFocusState = node3.getFocusState();
                                        node3.invalidateFocus();
                                        // e.g. a target that goes from Active to Inactive
                                        // refreshes its event nodes. One whose state is unchanged
                                        // refreshes only if phase 2 held back an event node for
                                        // it.
                                        if (previousFocusState != node3.getFocusState() || invalidatedTargets.contains(node3)) {
                                            FocusEvents.refreshEventNodes(node3);
                                        }
                                    }
                                }
                                group3 >>= 8;
                            }
                            if (slotCount3 != 8) {
                                break;
                            }
                        }
                        if (groupIndex3 == length3) {
                            break;
                        }
                        groupIndex3++;
                    }
                }
                targetNodes.clear();
                // Cleared only after phase 3, which is the last reader of invalidatedTargets.
                invalidatedTargets.clear();
                // The owner callback runs only after every queued node has been handled.
                invalidations.invalidateOwnerFocus.invoke();
                // The three sets were cleared above, so an entry here was added during phase 3 or
                // the owner callback and was never processed; this is reported as an illegal
                // state.
                if (!propertiesNodes.isEmpty()) {
                    Preconditions.throwIllegalState("Unprocessed FocusProperties nodes");
                    throw null;
                }
                if (!eventNodes.isEmpty()) {
                    Preconditions.throwIllegalState("Unprocessed FocusEvent nodes");
                    throw null;
                }
                if (!targetNodes.isEmpty()) {
                    Preconditions.throwIllegalState("Unprocessed FocusTarget nodes");
                    throw null;
                }
                return UnitValue.INSTANCE;
            }
            case 6: {
                androidx.compose.ui.focus.a_2 focusManager = (androidx.compose.ui.focus.a_2) receiver;
                // b is invoked only while d reports Inactive; any other state leaves this a no-op.
                if (focusManager.d.getFocusState() == FocusStatus.Inactive) {
                    focusManager.b.invoke();
                }
                return UnitValue.INSTANCE;
            }
            case 7: {
                CaptureViewModel captureViewModel = (CaptureViewModel) receiver;
                // getClass() throws NullPointerException on a null receiver before any coroutine
                // is launched.
                captureViewModel.getClass();
                // Starts the TimeoutCoroutine for this view model; this branch waits for nothing
                // and returns at once.
                CoroutineUtils.launch(androidx.lifecycle.v0_2.i(captureViewModel), null, new TimeoutCoroutine(captureViewModel, null, 0), 3);
                return UnitValue.INSTANCE;
            }
            case 8: {
                ConfirmViewModel confirmViewModel = (ConfirmViewModel) receiver;
                confirmViewModel.getClass();
                // Same launch pattern as kind 7, with a SuspendTask built on the confirm view
                // model.
                CoroutineUtils.launch(androidx.lifecycle.v0_2.i(confirmViewModel), null, new SuspendTask(confirmViewModel, null, 3), 3);
                return UnitValue.INSTANCE;
            }
            case 9: {
                DocumentViewModel documentViewModel = (DocumentViewModel) receiver;
                documentViewModel.getClass();
                // Same launch pattern, starting LoadingStartCoroutine for the document view model.
                CoroutineUtils.launch(androidx.lifecycle.v0_2.i(documentViewModel), null, new LoadingStartCoroutine(documentViewModel, null), 3);
                return UnitValue.INSTANCE;
            }
            case 10: {
                ((NfcReadFragment) receiver).showSkipReadingDialog2();
                return UnitValue.INSTANCE;
            }
            case 11: {
                NfcViewModel nfcViewModel = (NfcViewModel) receiver;
                // The session is read before the flow check, and is passed to the coroutine
                // together with the flow.
                ReadIDSession readIDSession = nfcViewModel.host.getReadIDSession();
                Flow flow = nfcViewModel.host.getFlow();
                // With no flow on the host nothing is launched, and the click has no effect.
                if (flow != null) {
                    CoroutineUtils.launch(androidx.lifecycle.v0_2.i(nfcViewModel), null, new SuspendStateLambda(flow, nfcViewModel, null, readIDSession, 18), 3);
                }
                return UnitValue.INSTANCE;
            }
            case 12: {
                NfcViewModel nfcViewModel2 = (NfcViewModel) receiver;
                Flow flow2 = nfcViewModel2.host.getFlow();
                // Same null-flow rule as kind 11, launching NfcReadCompletion instead.
                if (flow2 != null) {
                    CoroutineUtils.launch(androidx.lifecycle.v0_2.i(nfcViewModel2), null, new NfcReadCompletion(flow2, nfcViewModel2, null, 1), 3);
                }
                return UnitValue.INSTANCE;
            }
            case 13: {
                ResultViewModel resultViewModel = (ResultViewModel) receiver;
                ReadIDSession readIDSession2 = resultViewModel.host.getReadIDSession();
                Flow flow3 = resultViewModel.host.getFlow();
                // Mirrors kind 11 for the result screen, including the session read before the
                // flow check.
                if (flow3 != null) {
                    CoroutineUtils.launch(androidx.lifecycle.v0_2.i(resultViewModel), null, new SuspendStateLambda(flow3, resultViewModel, null, readIDSession2, 20), 3);
                }
                return UnitValue.INSTANCE;
            }
            // Kind 14 and any value outside 0 to 13 end up here, and the receiver must be a
            // ResultViewModel.
            default: {
                ResultViewModel resultViewModel2 = (ResultViewModel) receiver;
                Flow flow4 = resultViewModel2.host.getFlow();
                if (flow4 != null) {
                    CoroutineUtils.launch(androidx.lifecycle.v0_2.i(resultViewModel2), null, new NfcReadResultCoroutine(flow4, resultViewModel2, null, 1), 3);
                }
                return UnitValue.INSTANCE;
            }
        }
    }
}
