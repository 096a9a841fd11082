/*
 * A zero-argument callback whose behaviour is fixed by caseIndex; target and argument are cast to
 * whatever that case needs. Most cases return a ViewModelProvider.Factory. They prefer the factory
 * of the owner held in argument and fall back to the fragment in target, and any index not matched
 * takes the SettingsFragment version. Other cases detach listeners, fill ValueBox holders, open
 * URL links, or rebuild styled text. Others pass packed-set elements to a tracker, handle key
 * events, or push item movement into an accessibility delegate.
 */
package app.ui;

import android.graphics.Rect;
import android.view.KeyEvent;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;

import app.accessibility.NodeInfoHolder;
import app.collection.PackedSet;
import app.core.FunctionBase;
import app.core.ValueBox;
import app.coroutines.Coroutines;
import app.events.Listener;
import app.events.ListenerOwner;
import app.flow.NodeElement;
import app.focus.TraversableNode;
import app.function.Action1;
import app.function.ClickAction;
import app.lang.Unit;
import app.lang.ViewModelStateHolder;
import app.local.LocalKeys;
import app.nfc3.NfcDataResultFragment;
import app.nfc3.NfcReadFragment;
import app.nfc3.NfcResultFragment;
import app.nfc3.NfcSecurityResultFragment;
import app.node.ModifierNodeHolder;
import app.node.NodeLookups;
import app.runtime.ObjectTracker;
import app.scope.TaskScope;
import app.screens2.CallToActionFragment;
import app.screens2.SettingsFragment;
import app.semantics.ScrollRange;
import app.semantics.SemanticsEntry;
import app.sheet.ScrollStateHolder;
import app.sheet.SheetPosition;
import app.sheet.SheetTask;
import app.state.StateList;
import app.text.AnnotationRange;
import app.text.Link;
import app.text.StyledText;
import app.text.StyledTextBuilder;
import app.text.UrlLink;
import app.ui2.StyledTextState;
import app.ui2.TextFragmentHolder;
import app.readid.viz.DocumentSelectionFragment;
import app.readid.viz.ManualInputCanFragment;
import app.readid.viz.ManualInputMrzFragment;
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

public final class ComposeLambda extends FunctionBase implements ClickAction {
    /**
     * Set once at construction, so an instance always runs the same branch of invoke(). Any value
     * other than 0 to 28, negative ones included, reaches the default branch.
     */
    public final int caseIndex;
    /**
     * First operand of the chosen case, cast without checks, so the wrong type fails with
     * ClassCastException only when invoke() runs.
     */
    public final Object target;
    /**
     * Second operand, cast the same way. In the factory cases it is the holder whose current value
     * is the ViewModelStoreOwner.
     */
    public final Object argument;

    public ComposeLambda(final int caseIndex, final Object target, final Object argument) {
        super(0);
        this.caseIndex = caseIndex;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        switch (this.caseIndex) {
            default: {
                // The factory lookup is the same in each fragment case. It reads the current owner
                // from the holder and uses that owner's default factory when the owner implements
                // HasDefaultViewModelProviderFactory and returns non-null. A null owner fails the
                // instanceof test and also falls through to the target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                // This is the fallback when the owner supplies no factory, so target must be a
                // SettingsFragment here.
                defaultViewModelProviderFactory = ((SettingsFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 28: {
                // Same owner-first lookup, falling back to a CallToActionFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((CallToActionFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 27: {
                // Passes each element in an occupied slot of the packed set to the tracker.
                // Metadata holds one control byte per slot, eight per long, so element (i << 3) +
                // j pairs with byte j of word i.
                final PackedSet group = (PackedSet) this.target;
                final ObjectTracker tracker = (ObjectTracker) this.argument;
                final Object[] elements = group.elements;
                final long[] metadata = group.metadata;
                // Only words 0 through metadata.length - 2 are scanned. With fewer than two words,
                // lastIndex is negative and nothing is tracked.
                final int lastIndex = metadata.length - 2;
                if (lastIndex >= 0) {
                    for (int i = 0; i <= lastIndex; ++i) {
                        final long word = metadata[i];
                        // Per byte, this keeps the high bit only when the byte's high bit is set
                        // and its lowest bit is clear. A word where all eight bytes match holds no
                        // byte below 128, so it is skipped whole.
                        if ((~word << 7 & word & 0x8080808080808080L) != 0x8080808080808080L) {
                            // The result is 8 for words before lastIndex and 7 for the word at
                            // lastIndex. With lastIndex = 2 and i = 1, ~(-1) >>> 31 is 0, giving
                            // 8; at i = 2, ~0 >>> 31 is 1, giving 7.
                            final int count = 8 - (~(i - lastIndex) >>> 31);
                            for (int j = 0; j < count; ++j) {
                                // A byte below 128 (high bit clear) marks an occupied slot: byte
                                // 0x05 is tracked, 0x80 is not.
                                if ((word >> j * 8 & 0xFFL) < 128L) {
                                    tracker.track(elements[(i << 3) + j]);
                                }
                            }
                            // Only the last word yields a count below 8, so the scan ends after
                            // it.
                            if (count != 8) {
                                break;
                            }
                        }
                        // Ends the scan at the last word even when the mask test skipped it and
                        // the count check never ran.
                        if (i == lastIndex) {
                            break;
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 26: {
                // Same owner-first lookup, falling back to an NfcDataResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((NfcDataResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 25: {
                // Same owner-first lookup, falling back to an NfcReadFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((NfcReadFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 24: {
                // Same owner-first lookup, falling back to an NfcSecurityResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((NfcSecurityResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 23: {
                // Same owner-first lookup, falling back to an NfcResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((NfcResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 22: {
                final ScrollStateHolder scrollStateHolder = (ScrollStateHolder) this.target;
                // A SheetTask is launched on the TaskScope in argument only when the sheet's
                // anchors include PartiallyExpanded. The launch is not awaited, and TRUE is
                // returned either way.
                if ((Boolean) scrollStateHolder.state.anchors.hasAnchor(SheetPosition.PartiallyExpanded)) {
                    Coroutines.launch((TaskScope) this.argument, null, new SheetTask(scrollStateHolder, null, 5), 3);
                }
                return Boolean.TRUE;
            }
            case 21: {
                final Link link = (Link) ((AnnotationRange) this.target).item;
                final LinkOpener opener = (LinkOpener) this.argument;
                // Only URL links act; any other Link kind does nothing. An
                // IllegalArgumentException thrown by the opener is swallowed, so it does not
                // escape the click.
                if (link instanceof UrlLink) {
                    try {
                        opener.open(((UrlLink) link).url);
                    }
                    catch (final IllegalArgumentException ex) {
                    }
                }
                return Unit.INSTANCE;
            }
            case 20: {
                // Produces the styled text for the state. It falls back to argument when the state
                // is null or the result is null.
                final StyledTextState state = (StyledTextState) this.target;
                StyledText textFragments;
                if (state != null) {
                    final StateList transforms = state.transforms;
                    // With no transforms the cached text is reused. Otherwise the text is rebuilt
                    // from state.text on every call.
                    if (transforms.isEmpty()) {
                        textFragments = state.cached;
                    }
                    else {
                        final StyledTextBuilder builder = new StyledTextBuilder();
                        builder.append(state.text);
                        final TextFragmentHolder textFragmentHolder = new TextFragmentHolder(builder);
                        // Transforms run in list order on one shared builder, so each one sees the
                        // edits made before it.
                        for (int size = transforms.size(), i = 0; i < size; ++i) {
                            ((Action1) transforms.get(i)).invoke(textFragmentHolder);
                        }
                        textFragments = builder.build();
                    }
                    // The result is written back, so a later call with no transforms returns it. A
                    // null result is stored as well, and argument is returned instead.
                    state.cached = textFragments;
                    if (textFragments != null) {
                        return textFragments;
                    }
                }
                return (StyledText) this.argument;
            }
            case 19: {
                ((ValueBox) this.target).value = ((TraversableNode) this.argument).fetchProperties();
                return Unit.INSTANCE;
            }
            case 18: {
                // Same owner-first lookup, falling back to a VizScanFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizScanFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 17: {
                // Same owner-first lookup, falling back to a ManualInputMrzFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((ManualInputMrzFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 16: {
                // Same owner-first lookup, falling back to a VizResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 15: {
                // Same owner-first lookup, falling back to a ManualInputCanFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((ManualInputCanFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 14: {
                // Same owner-first lookup, falling back to a VizDataResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizDataResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 13: {
                // Same owner-first lookup, falling back to a VizConfirmationFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizConfirmationFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 12: {
                // Same owner-first lookup, falling back to a VizPhotosResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizPhotosResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 11: {
                // Same owner-first lookup, falling back to a DocumentSelectionFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((DocumentSelectionFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 10: {
                // Same owner-first lookup, falling back to a VizManualInputFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizManualInputFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 9: {
                // Same owner-first lookup, falling back to a VizAnimationFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizAnimationFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 8: {
                // Same owner-first lookup, falling back to a VizPerformanceResultFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((VizPerformanceResultFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 7: {
                ((ListenerOwner) this.target).listeners.remove((Listener) this.argument);
                // Done once the listener in argument has been dropped from the owner's listeners.
                return Unit.INSTANCE;
            }
            case 6: {
                // Same owner-first lookup, falling back to a ScreenFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((ScreenFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 5: {
                // Same owner-first lookup, falling back to a LoadingFragment target.
                final ViewModelStoreOwner value = (ViewModelStoreOwner) ((ViewModelStateHolder) this.argument).getValue();
                HasDefaultViewModelProviderFactory owner;
                if (value instanceof HasDefaultViewModelProviderFactory) {
                    owner = (HasDefaultViewModelProviderFactory) value;
                }
                else {
                    owner = null;
                }
                ViewModelProvider.Factory defaultViewModelProviderFactory;
                if (owner != null && (defaultViewModelProviderFactory = owner.getDefaultViewModelProviderFactory()) != null) {
                    return defaultViewModelProviderFactory;
                }
                defaultViewModelProviderFactory = ((LoadingFragment) this.target).getDefaultViewModelProviderFactory();
                return defaultViewModelProviderFactory;
            }
            case 4: {
                ((ValueBox) this.target).value = NodeLookups.currentValueOf((NodeElement) this.argument, LocalKeys.KEY);
                // The box now holds the value provided for LocalKeys.KEY at the node, read when
                // this callback runs.
                return Unit.INSTANCE;
            }
            case 3: {
                ((androidx.lifecycle.q_2) this.target).b((LifecycleWatcher) this.argument);
                return Unit.INSTANCE;
            }
            case 2: {
                ((ApduLogger) this.target).removeOnAttachStateChangeListener((AttachListener) this.argument);
                // Done once the attach-state listener in argument has been detached from the
                // ApduLogger target.
                return Unit.INSTANCE;
            }
            case 1: {
                // Reports movement of one item to the accessibility delegate. Each axis delta is
                // the current animated value minus the value seen on the previous call, or 0 when
                // either value is missing.
                final AccessibilityDelegate delegate = (AccessibilityDelegate) this.argument;
                final DragPosition dragPosition = (DragPosition) this.target;
                final ScrollRange xAnimatedValue = dragPosition.xAnimatedValue;
                final ScrollRange yAnimatedValue = dragPosition.yAnimatedValue;
                final Float lastX = dragPosition.lastX;
                final Float lastY = dragPosition.lastY;
                float floatValue;
                // Say lastX is 10 and the current x is 14: the delta is 4, which triggers the
                // update. On the first call lastX is null, so both deltas are 0 and only the last
                // values are recorded below.
                if (xAnimatedValue != null && lastX != null) {
                    floatValue = ((Number) xAnimatedValue.value.invoke()).floatValue() - lastX.floatValue();
                }
                else {
                    floatValue = 0.0f;
                }
                float floatValue2;
                if (yAnimatedValue != null && lastY != null) {
                    floatValue2 = ((Number) yAnimatedValue.value.invoke()).floatValue() - lastY.floatValue();
                }
                else {
                    floatValue2 = 0.0f;
                }
                // The update runs only if the item moved on at least one axis.
                if (floatValue != 0.0f || floatValue2 != 0.0f) {
                    final int virtualId = delegate.toVirtualViewId(dragPosition.index);
                    // The accessibility-focused node is looked up by the delegate's focused
                    // virtual id. It may differ from the moved item found by virtualId below.
                    final NodeWithBounds focusedNode = (NodeWithBounds) delegate.currentNodes().get(delegate.focusedVirtualId);
                    if (focusedNode != null) {
                        // Refreshes the focused node's screen bounds. An IllegalStateException
                        // here is ignored, so the invalidate and notification below still run.
                        try {
                            final NodeInfoHolder nodeInfo = delegate.focusedNodeInfo;
                            if (nodeInfo != null) {
                                final Rect bounds = delegate.boundsInScreen(focusedNode);
                                nodeInfo.info.setBoundsInScreen(bounds);
                            }
                        }
                        catch (final IllegalStateException ex) {
                        }
                    }
                    delegate.view.invalidate();
                    // The moved item's ranges are recorded under its virtual id, and its subtree
                    // is reported changed, only when its node and layout node both exist.
                    final NodeWithBounds changedNode = (NodeWithBounds) delegate.currentNodes().get(virtualId);
                    if (changedNode != null) {
                        final SemanticsEntry node = changedNode.node;
                        if (node != null) {
                            final ModifierNodeHolder layoutNode = node.layoutNode;
                            if (layoutNode != null) {
                                if (xAnimatedValue != null) {
                                    delegate.horizontalRanges.put(virtualId, xAnimatedValue);
                                }
                                if (yAnimatedValue != null) {
                                    delegate.verticalRanges.put(virtualId, yAnimatedValue);
                                }
                                delegate.notifySubtreeChanged(layoutNode);
                            }
                        }
                    }
                }
                // The current values are recorded on every call, moved or not, so the next call
                // measures movement from here.
                if (xAnimatedValue != null) {
                    dragPosition.lastX = (Float) xAnimatedValue.value.invoke();
                }
                if (yAnimatedValue != null) {
                    dragPosition.lastY = (Float) yAnimatedValue.value.invoke();
                }
                return Unit.INSTANCE;
            }
            case 0: {
                // Returns whatever the key handler reports for this event as the callback's
                // result.
                return KeyInputHandler.handleKeyEvent((KeyInputHandler) this.target, (KeyEvent) this.argument);
            }
        }
    }

    /**
     * Builds a case-21 link callback; state is accepted but only the range and opener are kept.
     */
    public ComposeLambda(final StyledTextState state, final AnnotationRange range, final LinkOpener opener) {
        super(0);
        this.caseIndex = 21;
        this.target = range;
        this.argument = opener;
    }
}
