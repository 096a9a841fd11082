/*
 * A single-argument callback whose action is chosen by the integer kind, with two context objects
 * captured at construction as first and second. invoke casts its argument and both captured
 * objects to the types that kind expects, then does one small job: placing placeables, registering
 * component callbacks and returning a DisposeAction, dropping a callback or awaiter after
 * cancellation, ending a drag or forwarding a scroll delta, installing inset listeners, mapping a
 * point to a text offset, styling or clipping a link, and resolving a typeface. The fields are
 * final and set once, so each instance always does the same job. A kind paired with the wrong
 * first or second fails with ClassCastException on the first cast.
 */
package app.compose.ui;

import app.animation.AnimatedValue;
import app.base.Pair;
import app.base.Unit;
import app.cache.RecentCache;
import app.cache.TimedCache;
import app.cacheholder.ResultCache;
import app.channels.EventChannel;
import app.checks.Preconditions;
import app.checks.VelocityTracking;
import app.collections.ArrayUtils;
import app.core.FunctionBase;
import app.core.Intrinsics;
import app.coroutines.ScopeHandle;
import app.draw.DrawCommands;
import app.effects.OverscrollEffect;
import app.effects.SuspendBlock;
import app.fontcache.FontCacheHolder;
import app.fonts.AsyncAdapter;
import app.fonts.AsyncLoadOp;
import app.fonts.AsyncTypeface;
import app.fonts.CachedResult;
import app.fonts.DefaultFamily;
import app.fonts.FamilyResolver;
import app.fonts.FontCacheKey;
import app.fonts.FontEntry;
import app.fonts.FontListFamily;
import app.fonts.FontWeight;
import app.fonts.GenericFamily;
import app.fonts.LoadedFamily;
import app.fonts.PlatformTypefaces;
import app.fonts.ResolvedTypeface;
import app.fonts.TypefaceFamily;
import app.fonts.TypefaceRequest;
import app.fonts.TypefaceResult;
import app.functions.BiCallback;
import app.functions.ClassCallback;
import app.functions.Provider;
import app.geometry.CursorRect;
import app.geometry.Offset;
import app.geometry.Size;
import app.gestures.BringIntoViewHandler;
import app.gestures.DragDefaults;
import app.gestures.DragDefaultsHolder;
import app.gestures.DragDelta;
import app.gestures.DragNode;
import app.gestures.DragStopped;
import app.gestures.DraggableState;
import app.gestures.Orientation;
import app.gestures.ScrollAccumulator;
import app.gestures.ScrollDragHandler;
import app.gestures.ScrollingLogic;
import app.gestures.ViewRequest;
import app.graphics.Fill;
import app.graphics.LayerNode;
import app.graphics.LayerScope;
import app.graphics.OutlinePath;
import app.graphics.PathHolder;
import app.graphics.RenderLayerNode;
import app.graphics.TransformOrigins;
import app.velocity.VelocityTracker;
import app.insets.Insets;
import app.insets.InsetsHolder;
import app.insets.InsetsListener;
import app.insets.UnionInsets;
import app.interaction.InteractionRegistry;
import app.interaction.PendingInteraction;
import app.lambda.ComposableBlock;
import app.launch.Launcher;
import app.launch.StartMode;
import app.launch.Subscriber;
import app.layout.Placeable;
import app.layout.PlacementScope;
import app.links.LinkInteraction;
import app.links.PlacementSnapshot;
import app.links.StyleScope;
import app.links.TextLinkScope;
import app.material.ClickAdapter;
import app.material.ScaleFactors;
import app.material.ScrollContextInfo;
import app.material.ScrollIndicator;
import app.misc.Subscribers;
import app.misc.TaggedValue;
import app.node.DrawContentScope;
import app.node.LocalReader;
import app.platform.ChoreographerClock;
import app.platform.ConfigurationCallbacks;
import app.platform.ContentWrapper;
import app.platform.DisposeAction;
import app.platform.FrameCallbackImpl;
import app.platform.FrameDispatcher;
import app.platform.HostedComposition;
import app.platform.MemoryCallbacks;
import app.platform.PlatformFontResolver;
import app.platform.PlatformLocals;
import app.platform.ViewConfig;
import app.platform.ViewOwners;
import app.pointer.PointerChange;
import app.reflect.PropertyRef;
import app.runtime.Composition;
import app.runtime.DisposableScope;
import app.runtime.FrameAwaiter;
import app.runtime.FrameAwaiters;
import app.runtime.IntStateValue;
import app.runtime.MutableStateValue;
import app.runtime.StateValue;
import app.scroll.InsetsConsumer;
import app.scroll.ScrollMath;
import app.scroll.Scroller;
import app.scroll.ScrollerHost;
import app.semantics.ActionInfo;
import app.semantics.SemanticsActions;
import app.semantics.SemanticsKey;
import app.semantics.SemanticsKeys;
import app.semantics.SemanticsProps;
import app.semantics.SemanticsReceiver;
import app.text.AnnotatedRange;
import app.text.AnnotatedText;
import app.text.LayoutInput;
import app.text.LayoutResult;
import app.text.LinkStyles;
import app.text.LinkTarget;
import app.text.ParagraphImpl;
import app.text.ParagraphInfo;
import app.text.ParagraphSearch;
import app.text.TextSpanStyle;
import app.textlayout.TextLayoutWrapper;
import app.typeface.BlockingFontLoader;
import app.unit.Constraints;
import app.unit.IntOffset;
import app.unit.Velocity;
import app.util.IntOffsets;
import app.util.Offsets;
import app.util.PlaceableLists;
import app.util.TypefaceAdjust;
import app.util.Velocities;
import app.velocity.AxisVelocityTracker;
import app.velocity.DataPointAtTime;
import app.viewcompat.InsetsListenerSupport;
import app.viewcompat.ViewSupport;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Typeface;
import android.view.Choreographer;
import android.view.View;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * Used wherever a one-argument ClassCallback is needed. Most kinds act on their argument for side
 * effects and return Unit.INSTANCE; kinds 1, 2, 14, 25 and 26 return a value the caller keeps.
 */
public final class StepEvent extends FunctionBase implements ClassCallback {
    /**
     * Selects the branch of invoke. Kinds 0 to 28 have their own cases, and any other value falls
     * to the default, which removes a Subscriber.
     */
    public final int kind;
    /**
     * Context object whose type depends on kind. It is cast without a check, so it must match what
     * that kind's case expects. The same holds for second.
     */
    public final Object first;
    public final Object second;

    /**
     * General constructor. The 1 passed to FunctionBase matches the single parameter of invoke,
     * and no check ties kind to the types of first and second.
     */
    public StepEvent(int kind, Object first, Object second) {
        super(1);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    /**
     * Kind 27. Records a finished typeface lookup in the ResultCache under the request it
     * answered. A cacheable result replaces the entry, and a non-cacheable one removes any earlier
     * entry, so a later lookup of the same request does not find an old answer.
     */
    private final Object updateTypefaceCache(Object o) {
        TypefaceResult result = (TypefaceResult) o;
        ResultCache resultCache = (ResultCache) first;
        SyncLockHolder.touch();
        Object lock = resultCache.lock;
        TypefaceRequest request = (TypefaceRequest) second;
        // Put and remove both run under the cache's own lock, so they are ordered against other
        // code that locks the same object before touching the RecentCache.
        synchronized (lock) {
            if (result.isCacheable()) {
                ((RecentCache) resultCache.cache).put(request, result);
            } else {
                ((RecentCache) resultCache.cache).remove(request);
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Kind 28. Runs when a frame awaiter finishes or is cancelled; the Throwable argument is not
     * read. The awaiter leaves the pending list, and pendingCount is reset to 0 once the list is
     * empty.
     */
    private final Object removeFrameAwaiter(Object o) {
        Throwable cause = (Throwable) o;
        FrameAwaiters awaiters = (FrameAwaiters) first;
        Object lock = awaiters.lock;
        FrameAwaiter awaiter = (FrameAwaiter) second;
        // Removing the awaiter and testing for emptiness happen under one lock hold, so nothing
        // can be added between the two steps and the counter is not cleared while an awaiter is
        // still pending.
        synchronized (lock) {
            awaiters.pending.remove(awaiter);
            if (awaiters.pending.isEmpty()) {
                awaiters.pendingCount.set(0);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public final Object invoke(Object o) {
        int kind = this.kind;
        // Zero is the fallback for a NaN y velocity in case 10 and the x offset used in case 18
        // when a link spans lines.
        float zero = 0.0F;
        // Shared loop counter, starting at 0, for case 16 and for the second loop of case 19. Each
        // invoke runs only one case, so the value is never reused across cases.
        int index = 0;
        switch (kind) {
            // Places the child at the origin plus its own apparentOffset, using the z-index from
            // the ZIndexElement and no layer block.
            case 0:
                {
                    PlacementScope scope = (PlacementScope) o;
                    Placeable placeable = (Placeable) first;
                    float zIndex = ((ZIndexElement) second).zIndex;
                    // Calling getClass on scope throws NullPointerException when scope is null, so
                    // the placement below never runs with a missing scope.
                    scope.getClass();
                    long position = IntOffsets.pack(0, 0);
                    PlacementScope.prepare(scope, placeable);
                    // IntOffset.plus adds the packed (0, 0) origin to placeable.apparentOffset, so
                    // the child ends up exactly at its apparent offset.
                    placeable.placeAt(IntOffset.plus(position, placeable.apparentOffset), zIndex, null);
                    return Unit.INSTANCE;
                }
            // Registers configuration callbacks on the application context, not the passed
            // context. The returned DisposeAction, with tag 0, keeps both the context and the
            // callbacks so the disposal step can reach the same registration.
            case 1:
                {
                    DisposableScope scope = (DisposableScope) o;
                    Context context = (Context) first;
                    Context applicationContext = context.getApplicationContext();
                    ConfigurationCallbacks callbacks = (ConfigurationCallbacks) second;
                    applicationContext.registerComponentCallbacks(callbacks);
                    return new DisposeAction(0, context, callbacks);
                }
            // Same pattern as case 1 for MemoryCallbacks. The DisposeAction tag here is 1 instead
            // of 0, which keeps the two kinds of registration apart.
            case 2:
                {
                    DisposableScope scope = (DisposableScope) o;
                    Context context = (Context) first;
                    Context applicationContext = context.getApplicationContext();
                    MemoryCallbacks callbacks = (MemoryCallbacks) second;
                    applicationContext.registerComponentCallbacks(callbacks);
                    return new DisposeAction(1, context, callbacks);
                }
            // Cancellation handler for a frame callback. It removes the callback from the
            // dispatcher's list under the dispatcher lock, so the change is ordered against other
            // code that takes that lock.
            case 3:
                {
                    Throwable cause = (Throwable) o;
                    FrameDispatcher dispatcher = (FrameDispatcher) first;
                    FrameCallbackImpl callback = (FrameCallbackImpl) second;
                    synchronized (dispatcher.lock) {
                        dispatcher.callbacks.remove(callback);
                    }
                    return Unit.INSTANCE;
                }
            // Cancellation handler that takes the pending frame callback off the platform
            // Choreographer held by the clock.
            case 4:
                {
                    Throwable cause = (Throwable) o;
                    ((Choreographer) ((ChoreographerClock) first).choreographer).removeFrameCallback((FrameCallbackImpl) second);
                    return Unit.INSTANCE;
                }
            // Sets new content on a HostedComposition once view owners are known. A disposed
            // composition is left untouched.
            case 5:
                {
                    ViewOwners owners = (ViewOwners) o;
                    BiCallback content = (BiCallback) second;
                    HostedComposition composition = (HostedComposition) first;
                    // lastContent is stored on every call that reaches this point, before the
                    // lifecycle check, so the newest content is recorded even when it is not
                    // applied yet.
                    if (!composition.disposed) {
                        Lifecycle lifecycle = owners.lifecycleOwner.getLifecycle();
                        composition.lastContent = content;
                        // On the first call the owner's lifecycle is remembered and the
                        // composition is passed to its a method. On later calls the content is
                        // applied at once only if the registry state d compares at least CREATED;
                        // the cast assumes the lifecycle is a LifecycleRegistry.
                        if (composition.addedToLifecycle == null) {
                            composition.addedToLifecycle = lifecycle;
                            lifecycle.a(composition);
                        } else if (((LifecycleRegistry) lifecycle).d.compareTo(Lifecycle.State.CREATED) >= 0) {
                            Composition original = composition.original;
                            ContentWrapper wrapper = new ContentWrapper(composition, content, 1);
                            original.setContent(new ComposableBlock(-2000640158, wrapper, true));
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Draws the node's content first and then the outline path with the given fill, so the
            // path is painted on top.
            case 6:
                {
                    DrawContentScope scope = (DrawContentScope) o;
                    scope.drawContent();
                    DrawCommands.drawPath(scope, ((OutlinePath) first).path, (Fill) second, 0.0F, null, 60);
                    return Unit.INSTANCE;
                }
            // Same as case 6, but the path comes straight from a PathHolder in first instead of an
            // OutlinePath.
            case 7:
                {
                    DrawContentScope scope = (DrawContentScope) o;
                    scope.drawContent();
                    DrawCommands.drawPath(scope, (PathHolder) first, (Fill) second, 0.0F, null, 60);
                    return Unit.INSTANCE;
                }
            case 8:
                {
                    // Cancellation handler that drops the pending interaction from the registry.
                    Throwable cause = (Throwable) o;
                    ((InteractionRegistry) first).remove((PendingInteraction) second);
                    return Unit.INSTANCE;
                }
            case 9:
                {
                    // Cancellation handler that removes the bring-into-view request from the
                    // handler's request list. Unlike cases 3 and 28 it takes no lock.
                    Throwable cause = (Throwable) o;
                    ((BringIntoViewHandler) first).requests.remove((ViewRequest) second);
                    return Unit.INSTANCE;
                }
            // Ends a drag. It feeds the last pointer change to the tracker, computes the release
            // velocity, clears the tracker for the next gesture, and reports DragStopped when an
            // event channel exists.
            case 10:
                {
                    PointerChange change = (PointerChange) o;
                    VelocityTracker tracker = (VelocityTracker) first;
                    AxisVelocityTracker yTracker = (AxisVelocityTracker) tracker.yTracker;
                    AxisVelocityTracker xTracker = (AxisVelocityTracker) tracker.xTracker;
                    // The final change has to be added before the velocity is computed, or the
                    // release movement would be missing from the estimate.
                    VelocityTracking.addPointerInputChange(tracker, change);
                    DragNode node = (DragNode) second;
                    // The platform's maximum fling velocity is read through the composition local
                    // and used as the limit on both axes.
                    float maxVelocity = ((ViewConfig) LocalReader.currentValueOf(node, PlatformLocals.viewConfiguration)).maximumFlingVelocity();
                    long maximumVelocity = Velocities.pack(maxVelocity, maxVelocity);
                    // Written as negated greater-than tests so that NaN also fails, not just zero
                    // or negative values; both axes come from one value, so in effect this checks
                    // that the maximum is a positive number.
                    if (!(Velocity.getX(maximumVelocity) > 0.0F) || !(Velocity.getY(maximumVelocity) > 0.0F)) {
                        Preconditions.fail("maximumVelocity should be a positive value. You specified=" + Velocity.format(maximumVelocity));
                        throw null;
                    }
                    // Velocity is computed from the collected samples before they are cleared
                    // below. Reversing these steps would report a velocity from an empty tracker.
                    long velocity = Velocities.pack(xTracker.calculateVelocity(Velocity.getX(maximumVelocity)),
                            yTracker.calculateVelocity(Velocity.getY(maximumVelocity)));
                    // Nulling every sample and resetting index and lastMoveTime on both axis
                    // trackers makes the next drag start with no history from this one.
                    DataPointAtTime[] xSamples = xTracker.samples;
                    ArrayUtils.fillNull(xSamples, 0, xSamples.length);
                    xTracker.index = 0;
                    DataPointAtTime[] ySamples = yTracker.samples;
                    ArrayUtils.fillNull(ySamples, 0, ySamples.length);
                    yTracker.index = 0;
                    tracker.lastMoveTime = 0L;
                    EventChannel events = node.dragEvents;
                    // With no channel nothing is sent, but the tracker has already been reset.
                    if (events != null) {
                        DragDefaults defaults = DragDefaultsHolder.INSTANCE;
                        // A NaN component becomes 0 before sending. For example, x NaN and y 120
                        // is sent as (0, 120).
                        long stopVelocity = Velocities.pack(Float.isNaN(Velocity.getX(velocity)) ? 0.0F : Velocity.getX(velocity),
                                !Float.isNaN(Velocity.getY(velocity)) ? Velocity.getY(velocity) : zero);
                        events.trySend(new DragStopped(stopVelocity));
                    }
                    return Unit.INSTANCE;
                }
            // Forwards one axis of a drag delta to the host's scroller and applies the dispatch
            // result to the scroller's scroll scope.
            case 11:
                {
                    DragDelta drag = (DragDelta) o;
                    ScrollerHost host = (ScrollerHost) first;
                    DraggableState state = (DraggableState) second;
                    // Scaling by 1.0 leaves the delta unchanged.
                    long delta = Offset.times(1.0F, drag.delta);
                    Orientation orientation = state.orientation;
                    DragDefaults defaults = DragDefaultsHolder.INSTANCE;
                    // Vertical state takes the y component and every other orientation takes x.
                    // For example, a delta of (3, -8) gives -8 when vertical and 3 otherwise.
                    float amount = orientation == Orientation.Vertical ? Offset.getY(delta) : Offset.getX(delta);
                    Scroller scroller = host.scroller;
                    ScrollMath.apply(scroller.scrollScope, scroller.dispatchDelta(amount));
                    return Unit.INSTANCE;
                }
            // Routes a drag delta to the handler's ScrollingLogic, using overscroll when it
            // applies.
            case 12:
                {
                    DragDelta drag = (DragDelta) o;
                    ScrollDragHandler handler = (ScrollDragHandler) first;
                    ScrollingLogic logic = (ScrollingLogic) second;
                    long delta = drag.delta;
                    long axisDelta;
                    // The axis kept depends on the orientation of the logic passed as second.
                    // Horizontal calls keepAxis with 1 and any other orientation with 2.
                    if (logic.orientation == Orientation.Horizontal) {
                        axisDelta = Offset.keepAxis(1, delta);
                    } else {
                        axisDelta = Offset.keepAxis(2, delta);
                    }
                    ScrollingLogic target = handler.logic;
                    // source is set to 1 before either path runs, because the overscroll path
                    // reads target.source when it starts.
                    target.source = 1;
                    OverscrollEffect overscroll = target.overscrollEffect;
                    // Overscroll is used only when an effect exists and the state can scroll in at
                    // least one direction; otherwise the delta goes straight to scrollBy.
                    if (overscroll != null && (target.scrollableState.canScrollForward() || target.scrollableState.canScrollBackward())) {
                        overscroll.applyToScroll(axisDelta, target.source, target.performScroll);
                    } else {
                        ScrollingLogic.scrollBy(target, target.scrollScope, axisDelta, 1);
                    }
                    return Unit.INSTANCE;
                }
            // The numeric argument is read as a long and then ignored. The accumulated delta is
            // handed to the callback in second.
            case 13:
                {
                    ((Number) o).longValue();
                    ScrollAccumulator accumulator = (ScrollAccumulator) first;
                    float pending = accumulator.pendingDelta;
                    // pendingDelta is cleared before the callback runs. A delta the callback adds
                    // itself is therefore kept for the next round and is neither lost nor
                    // delivered twice.
                    accumulator.pendingDelta = 0.0F;
                    ((ClassCallback) second).invoke(pending);
                    return Unit.INSTANCE;
                }
            // Shares one inset listener per holder across nested users. accessCount counts active
            // users.
            case 14:
                {
                    DisposableScope scope = (DisposableScope) o;
                    InsetsHolder holder = (InsetsHolder) first;
                    View view = (View) second;
                    InsetsListener listener = holder.insetsListener;
                    // Only the first user, with count 0, installs the listener on the view: as the
                    // insets listener, as an attach-state listener and as the animation callback.
                    // Later users only raise the count.
                    if (holder.accessCount == 0) {
                        WeakHashMap viewMap = ViewSupport.viewMap;
                        InsetsListenerSupport.setInsetsListener(view, listener);
                        // Insets are requested right away only when the view is already attached.
                        // An unattached view is reached through the attach listener added next.
                        if (view.isAttachedToWindow()) {
                            view.requestApplyInsets();
                        }
                        view.addOnAttachStateChangeListener(listener);
                        ViewSupport.setAnimationCallback(view, listener);
                    }
                    // Every call raises the count, and the returned DisposeAction with tag 2 keeps
                    // the holder and view for the matching release.
                    holder.accessCount++;
                    return new DisposeAction(2, holder, view);
                }
            // Maps a pointer position to a character offset in the laid-out text and passes it to
            // the callback in second. With no layout result yet, the callback is not called.
            case 15:
                {
                    long position = ((Offset) o).packedValue;
                    LayoutResult value = (LayoutResult) ((StateValue) first).getValue();
                    if (value != null) {
                        ClassCallback onOffset = (ClassCallback) second;
                        ArrayList infos = value.multiParagraph.paragraphInfoList;
                        // The paragraph is chosen from the y coordinate alone, by searching the
                        // paragraph list.
                        ParagraphInfo info = (ParagraphInfo) infos.get(ParagraphSearch.findByY(infos, Offset.getY(position)));
                        int end = info.endIndex;
                        int start = info.startIndex;
                        // An empty paragraph (end equal to start) has no lines to search, so its
                        // start index is reported as is.
                        if (end - start != 0) {
                            ParagraphImpl paragraph = info.paragraph;
                            // The point is moved into the paragraph's frame by subtracting
                            // info.top. For example, a paragraph whose top is 100 turns y 130 into
                            // 30.
                            long local = Offsets.pack(Offset.getX(position), Offset.getY(position) - info.top);
                            TextLayoutWrapper textLayout = paragraph.layout;
                            int y = (int) Offset.getY(local);
                            // The y value is cut to an int, which truncates toward zero, and
                            // topPadding is removed before the line lookup.
                            int lineForVertical = textLayout.layout.getLineForVertical(y - textLayout.topPadding);
                            float x = Offset.getX(local);
                            // The line shift is subtracted from x before the horizontal lookup,
                            // and the paragraph-local result is added to the paragraph start. For
                            // example, local offset 3 in a paragraph starting at 40 gives 43.
                            start += textLayout.layout.getOffsetForHorizontal(lineForVertical, textLayout.getLineShift(lineForVertical) * -1 + x);
                        }
                        onOffset.invoke(start);
                    }
                    return Unit.INSTANCE;
                }
            // Places the children returned by PlaceableLists.collect for the current snapshot
            // value. A null list places nothing.
            case 16:
                {
                    PlacementScope scope = (PlacementScope) o;
                    ArrayList list = PlaceableLists.collect((List) first, ((PlacementSnapshot) second).value);
                    if (list != null) {
                        int size = list.size();
                        for (; index < size; index++) {
                            Pair pair = (Pair) list.get(index);
                            Placeable placeable = (Placeable) pair.first;
                            Provider offset = (Provider) pair.second;
                            // A null offset provider places the child at packed offset 0L;
                            // otherwise the provider is read at placement time.
                            PlacementScope.place(scope, placeable, offset != null ? ((IntOffset) offset.get()).packedValue : 0L);
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Builds a link's style from its interaction state and adds it over the link's range.
            // State bits: 1 focused, 2 hovered, 4 pressed.
            case 17:
                {
                    StyleScope scope = (StyleScope) o;
                    IntStateValue interaction = ((LinkInteraction) second).state;
                    AnnotatedRange range = (AnnotatedRange) first;
                    // styles() is called again for each state, so each lookup sees the target's
                    // current styles.
                    Object item = range.item;
                    LinkStyles styles = ((LinkTarget) item).styles();
                    TextSpanStyle style;
                    if (styles != null) {
                        style = styles.style;
                    } else {
                        style = null;
                    }
                    TextSpanStyle focused;
                    LinkStyles focusedStyles;
                    // The focused style is taken only when bit 1 is set and the target has styles.
                    if ((interaction.getIntValue() & 1) != 0 && (focusedStyles = ((LinkTarget) item).styles()) != null) {
                        focused = focusedStyles.focusedStyle;
                    } else {
                        focused = null;
                    }
                    // Each later layer is merged onto the one before. For example, with state 2
                    // and base style S, the chain is S.merge(null), that result merged with the
                    // hovered style, then with null.
                    if (style != null) {
                        focused = style.merge(focused);
                    }
                    TextSpanStyle hovered;
                    LinkStyles hoveredStyles;
                    // Bit 2 selects the hovered style, on the same terms as bit 1 does for focus.
                    if ((2 & interaction.getIntValue()) != 0 && (hoveredStyles = ((LinkTarget) item).styles()) != null) {
                        hovered = hoveredStyles.hoveredStyle;
                    } else {
                        hovered = null;
                    }
                    if (focused != null) {
                        hovered = focused.merge(hovered);
                    }
                    TextSpanStyle pressed;
                    LinkStyles pressedStyles;
                    // Bit 4 selects the pressed style. It is the last layer, so it is merged on
                    // top of all the others.
                    if ((interaction.getIntValue() & 4) != 0 && (pressedStyles = ((LinkTarget) item).styles()) != null) {
                        pressed = pressedStyles.pressedStyle;
                    } else {
                        pressed = null;
                    }
                    if (hovered != null) {
                        pressed = hovered.merge(pressed);
                    }
                    // Nothing is added when no layer produced a style. For example, a target with
                    // no styles and state 0 leaves the text unchanged.
                    if (pressed != null) {
                        int start = range.start;
                        int end = range.end;
                        scope.builder.addStyle(pressed, start, end);
                    }
                    return Unit.INSTANCE;
                }
            // Clips a graphics layer to the shape of a link's text.
            case 18:
                {
                    LayerScope layer = (LayerScope) o;
                    TextLinkScope linkScope = (TextLinkScope) first;
                    AnnotatedRange range = (AnnotatedRange) second;
                    AnnotatedText text = linkScope.text;
                    MutableStateValue resultState = linkScope.layoutResultState;
                    LayoutResult value = (LayoutResult) resultState.getValue();
                    AnnotatedText layoutText;
                    LayoutInput input;
                    // The text from the current layout input is compared with the scope's text
                    // below. A layout made for other text would give a wrong path.
                    if (value != null && (input = value.layoutInput) != null) {
                        layoutText = input.text;
                    } else {
                        layoutText = null;
                    }
                    LayoutResult current;
                    PathHolder linkPath;
                    AnnotatedRange visible;
                    // A path is built only when the layout belongs to this text and the link has a
                    // visible part in it.
                    if (Intrinsics.areEqual(text, layoutText) && (current = (LayoutResult) resultState.getValue()) != null
                            && (visible = TextLinkScope.visibleRange(range, current)) != null) {
                        int end = visible.end;
                        int start = visible.start;
                        linkPath = current.getPathForRange(start, end);
                        CursorRect startRect = current.getCursorRect(start);
                        // The path is moved so the link's corner becomes its origin. x is the
                        // smaller left edge of the start and last cursors when both sit on one
                        // line, and 0 otherwise; y is the start top. For example, lefts 12 and 40
                        // with top 30 give a translation of (-12, -30).
                        int last = end - 1;
                        CursorRect endRect = current.getCursorRect(last);
                        // XOR flips the sign bits of both packed coordinates, negating the offset
                        long offset = Offsets.pack(current.getLineForOffset(start) == current.getLineForOffset(last)
                                ? Math.min(endRect.left, startRect.left) : zero, startRect.top)
                                ^ 0x8000000080000000L;
                        // A matrix already on the PathHolder is reset and reused; otherwise one is
                        // created, so repeated calls do not allocate.
                        Matrix matrix = linkPath.matrix;
                        if (matrix == null) {
                            linkPath.matrix = new Matrix();
                        } else {
                            matrix.reset();
                        }
                        Matrix translation = linkPath.matrix;
                        Intrinsics.checkNotNull(translation);
                        translation.setTranslate(Offset.getX(offset), Offset.getY(offset));
                        Path androidPath = linkPath.path;
                        Matrix transform = linkPath.matrix;
                        Intrinsics.checkNotNull(transform);
                        // The translation changes the holder's Path in place.
                        androidPath.transform(transform);
                    } else {
                        linkPath = null;
                    }
                    TaggedValue shape;
                    // The path is wrapped as a shape tagged 4. Clipping is turned on only when a
                    // shape exists, so without one the layer is left as it was.
                    if (linkPath != null) {
                        shape = new TaggedValue(4, linkPath);
                    } else {
                        shape = null;
                    }
                    if (shape != null) {
                        layer.setShape(shape);
                        layer.setClip(true);
                    }
                    return Unit.INSTANCE;
                }
            // Places two groups of children. The first group has fixed IntOffsets; the second has
            // offset providers read at placement time. Either list may be null and is then
            // skipped.
            case 19:
                {
                    PlacementScope scope = (PlacementScope) o;
                    List firstLayer = (List) first;
                    if (firstLayer != null) {
                        int size = firstLayer.size();
                        for (int i = 0; i < size; i++) {
                            Pair pair = (Pair) firstLayer.get(i);
                            PlacementScope.place(scope, (Placeable) pair.first, ((IntOffset) pair.second).packedValue);
                        }
                    }
                    // As in case 16, a null provider places its child at 0L.
                    List secondLayer = (List) second;
                    if (secondLayer != null) {
                        int size = secondLayer.size();
                        for (; index < size; index++) {
                            Pair pair = (Pair) secondLayer.get(index);
                            Placeable placeable = (Placeable) pair.first;
                            Provider offset = (Provider) pair.second;
                            PlacementScope.place(scope, placeable, offset != null ? ((IntOffset) offset.get()).packedValue : 0L);
                        }
                    }
                    return Unit.INSTANCE;
                }
            // Places the child at (0, 0) on a layer that uses the LayerNode's z-index.
            case 20:
                PlacementScope.placeWithLayer((PlacementScope) o, (Placeable) first, 0, 0, ((LayerNode) second).zIndex, 4);
                return Unit.INSTANCE;
            // Same as case 20, with the z-index from a RenderLayerNode.
            case 21:
                PlacementScope.placeWithLayer((PlacementScope) o, (Placeable) first, 0, 0, ((RenderLayerNode) second).zIndex, 4);
                return Unit.INSTANCE;
            // Scales the scroll indicator's layer by an animated fraction and sets its transform
            // origin from the indicator's offset.
            case 22:
                {
                    LayerScope layer = (LayerScope) o;
                    float offset = ((ScrollIndicator) first).state.offset.getFloatValue();
                    float height = Size.getHeight(layer.size);
                    // A NaN offset or height, or a zero height, skips all changes. The zero check
                    // also guards the division below.
                    if (!Float.isNaN(offset) && !Float.isNaN(height) && height != 0.0F) {
                        float fraction = ((Number) ((AnimatedValue) second).getValue()).floatValue();
                        layer.setScaleX(ScaleFactors.scaleX(layer, fraction));
                        layer.setScaleY(ScaleFactors.scaleY(layer, fraction));
                        // The origin is centred horizontally. Vertically it is (offset + height) /
                        // height; for example, offset 50 with height 200 gives 1.25, below the
                        // layer's bottom edge.
                        layer.setTransformOrigin(TransformOrigins.pack(0.5F, (offset + height) / height));
                    }
                    return Unit.INSTANCE;
                }
            // Fills semantics: value 1.0, the state description from first, and a click action
            // that runs the provider in second.
            case 23:
                {
                    SemanticsReceiver receiver = (SemanticsReceiver) o;
                    PropertyRef[] properties = SemanticsProps.properties;
                    SemanticsKey key = SemanticsKeys.valueKey;
                    PropertyRef property = SemanticsProps.properties[9];
                    key.setValue(receiver, 1.0F);
                    SemanticsProps.setStateDescription(receiver, (String) first);
                    Provider onClick = (Provider) second;
                    // The provider is wrapped in a ClickAdapter tagged 1, and the action is given
                    // a null label.
                    ClickAdapter action = new ClickAdapter(onClick, 1);
                    receiver.set(SemanticsActions.onClick, new ActionInfo(null, action));
                    return Unit.INSTANCE;
                }
            // Publishes the union of the fixed insets in second and the incoming insets. Each call
            // replaces the state with a new union, and nothing is accumulated across calls.
            case 24:
                {
                    Insets insets = (Insets) o;
                    InsetsConsumer consumer = (InsetsConsumer) first;
                    Insets previous = (Insets) second;
                    UnionInsets union = new UnionInsets(previous, insets);
                    consumer.state.setValue(union);
                    return Unit.INSTANCE;
                }
            // Creates a ScrollIndicator from the captured constraints, the incoming scroll context
            // and the scroll callback.
            case 25:
                {
                    ScrollContextInfo scrollContext = (ScrollContextInfo) o;
                    Constraints constraints = (Constraints) first;
                    ClassCallback onScroll = (ClassCallback) second;
                    return new ScrollIndicator(constraints, scrollContext, onScroll);
                }
            // Resolves a typeface request. A FontListFamily goes through weight matching and
            // blocking loads with caching; any other family gets no result from this part and is
            // handled by the fallback at the end.
            case 26:
                {
                    ClassCallback onAsyncCompletion = (ClassCallback) o;
                    FamilyResolver resolver = (FamilyResolver) first;
                    AsyncAdapter asyncAdapter = resolver.asyncAdapter;
                    TypefaceRequest request = (TypefaceRequest) second;
                    BlockingFontLoader loader = resolver.loader;
                    PlatformFontResolver platformResolver = resolver.platformResolver;
                    asyncAdapter.getClass();
                    TypefaceFamily family = request.family;
                    Object result;
                    // Families that are not font lists get result null here, which sends them to
                    // the fallback lookup.
                    if (!(family instanceof FontListFamily)) {
                        result = null;
                    } else {
                        List fonts = ((FontListFamily) family).fonts;
                        FontWeight weight = request.weight;
                        int style = request.style;
                        int size = fonts.size();
                        ArrayList list = new ArrayList<>(size);
                        int size1 = fonts.size();
                        for (int i = 0; i < size1; i++) {
                            Object font = fonts.get(i);
                            // A font is kept when its weight equals the requested weight and the
                            // requested style is 0. With any other style this list stays empty and
                            // the weight search below runs.
                            if (Intrinsics.areEqual(((FontEntry) font).weight, weight) && style == 0) {
                                list.add(font);
                            }
                        }
                        // With style 0 every font passes the filter; otherwise none do and the
                        // full list is used. Either way candidates holds the same fonts.
                        if (list.isEmpty()) {
                            int size2 = fonts.size();
                            ArrayList styleMatches = new ArrayList<>(size2);
                            int size3 = fonts.size();
                            for (int i = 0; i < size3; i++) {
                                Object font = fonts.get(i);
                                ((FontEntry) font).getClass();
                                if (style == 0) {
                                    styleMatches.add(font);
                                }
                            }
                            List candidates = (List) (!styleMatches.isEmpty() ? styleMatches : fonts);
                            // The requested weight is compared with the LOWER and UPPER bounds,
                            // and the result picks one of three search rules below.
                            int lowerComparison = weight.compareTo(FontWeight.LOWER);
                            int target = weight.value;
                            // pick the closest lighter and heavier weights; an exact match ends the search
                            if (lowerComparison < 0) {
                                // Below LOWER the lighter match is preferred. For example, a
                                // target of 300 with weights 100, 200 and 400 gives lighter 200
                                // and heavier 400, so fonts of weight 200 are chosen.
                                int count = candidates.size();
                                FontWeight lighter = null;
                                FontWeight heavier = null;
                                for (int i = 0; i < count; i++) {
                                    FontWeight candidate = ((FontEntry) candidates.get(i)).weight;
                                    int value = candidate.value;
                                    // Below the target, the largest value seen so far is kept. At
                                    // or above it, the smallest is kept; an exact match sets both
                                    // and ends the loop.
                                    if (Intrinsics.compare(value, target) < 0) {
                                        if (lighter == null || Intrinsics.compare(value, lighter.value) > 0) {
                                            lighter = candidate;
                                        }
                                    } else {
                                        // Reached only when value is not below target, so passing
                                        // this test means value equals target.
                                        if (Intrinsics.compare(value, target) <= 0) {
                                            lighter = candidate;
                                            heavier = lighter;
                                            break;
                                        }
                                        if (heavier == null || Intrinsics.compare(value, heavier.value) < 0) {
                                            heavier = candidate;
                                        }
                                    }
                                }
                                // When nothing is lighter, the closest heavier weight is used
                                // instead.
                                if (lighter == null) {
                                    lighter = heavier;
                                }
                                // Every candidate whose weight equals the chosen one is kept, so
                                // several fonts of that weight can remain, in list order.
                                int count1 = candidates.size();
                                list = new ArrayList<>(count1);
                                int count2 = candidates.size();
                                for (int i = 0; i < count2; i++) {
                                    Object font = candidates.get(i);
                                    if (Intrinsics.areEqual(((FontEntry) font).weight, lighter)) {
                                        list.add(font);
                                    }
                                }
                            } else {
                                FontWeight upper = FontWeight.UPPER;
                                // Above UPPER the rule flips and the heavier match is preferred.
                                // For example, a target of 800 with weights 600 and 900 picks 900.
                                if (weight.compareTo(upper) > 0) {
                                    int count = candidates.size();
                                    FontWeight lighter = null;
                                    FontWeight heavier = null;
                                    for (int i = 0; i < count; i++) {
                                        FontWeight candidate = ((FontEntry) candidates.get(i)).weight;
                                        int value = candidate.value;
                                        if (Intrinsics.compare(value, target) < 0) {
                                            if (lighter == null || Intrinsics.compare(value, lighter.value) > 0) {
                                                lighter = candidate;
                                            }
                                        } else {
                                            if (Intrinsics.compare(value, target) <= 0) {
                                                lighter = candidate;
                                                heavier = lighter;
                                                break;
                                            }
                                            if (heavier == null || Intrinsics.compare(value, heavier.value) < 0) {
                                                heavier = candidate;
                                            }
                                        }
                                    }
                                    // A heavier weight wins when one exists; otherwise the closest
                                    // lighter one remains.
                                    if (heavier != null) {
                                        lighter = heavier;
                                    }
                                    int count1 = candidates.size();
                                    list = new ArrayList<>(count1);
                                    int count2 = candidates.size();
                                    for (int i = 0; i < count2; i++) {
                                        Object font = candidates.get(i);
                                        if (Intrinsics.areEqual(((FontEntry) font).weight, lighter)) {
                                            list.add(font);
                                        }
                                    }
                                } else {
                                    // Between the bounds, only candidates at or below UPPER are
                                    // searched at first, and the heavier match is preferred.
                                    int count = candidates.size();
                                    FontWeight lighter = null;
                                    FontWeight heavier = null;
                                    for (int i = 0; i < count; i++) {
                                        FontWeight candidate = ((FontEntry) candidates.get(i)).weight;
                                        // Candidates heavier than UPPER are skipped in this first
                                        // pass.
                                        if (Intrinsics.compare(candidate.value, upper.value) <= 0) {
                                            int value = candidate.value;
                                            if (Intrinsics.compare(value, target) < 0) {
                                                if (lighter == null || Intrinsics.compare(value, lighter.value) > 0) {
                                                    lighter = candidate;
                                                }
                                            } else {
                                                if (Intrinsics.compare(value, target) <= 0) {
                                                    lighter = candidate;
                                                    heavier = lighter;
                                                    break;
                                                }
                                                if (heavier == null || Intrinsics.compare(value, heavier.value) < 0) {
                                                    heavier = candidate;
                                                }
                                            }
                                        }
                                    }
                                    if (heavier != null) {
                                        lighter = heavier;
                                    }
                                    int count1 = candidates.size();
                                    list = new ArrayList<>(count1);
                                    int count2 = candidates.size();
                                    for (int i = 0; i < count2; i++) {
                                        Object font = candidates.get(i);
                                        if (Intrinsics.areEqual(((FontEntry) font).weight, lighter)) {
                                            list.add(font);
                                        }
                                    }
                                    // If the first pass found nothing, only candidates at or above
                                    // UPPER are searched, again preferring the heavier match.
                                    if (list.isEmpty()) {
                                        FontWeight bound = FontWeight.UPPER;
                                        int count3 = candidates.size();
                                        FontWeight lighterAbove = null;
                                        FontWeight heavierAbove = null;
                                        for (int i = 0; i < count3; i++) {
                                            FontWeight candidate = ((FontEntry) candidates.get(i)).weight;
                                            // bound is set to FontWeight.UPPER just above. The
                                            // null test only covers UPPER being null.
                                            if (bound == null || Intrinsics.compare(candidate.value, bound.value) >= 0) {
                                                int value = candidate.value;
                                                if (Intrinsics.compare(value, target) < 0) {
                                                    if (lighterAbove == null || Intrinsics.compare(value, lighterAbove.value) > 0) {
                                                        lighterAbove = candidate;
                                                    }
                                                } else {
                                                    if (Intrinsics.compare(value, target) <= 0) {
                                                        lighterAbove = candidate;
                                                        heavierAbove = lighterAbove;
                                                        break;
                                                    }
                                                    if (heavierAbove == null || Intrinsics.compare(value, heavierAbove.value) < 0) {
                                                        heavierAbove = candidate;
                                                    }
                                                }
                                            }
                                        }
                                        if (heavierAbove != null) {
                                            lighterAbove = heavierAbove;
                                        }
                                        int count4 = candidates.size();
                                        list = new ArrayList<>(count4);
                                        int count5 = candidates.size();
                                        for (int i = 0; i < count5; i++) {
                                            Object font = candidates.get(i);
                                            if (Intrinsics.areEqual(((FontEntry) font).weight, lighterAbove)) {
                                                list.add(font);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // The first matching font is loaded through the adapter's two caches.
                        // Without a match, the platform resolver handles the whole request.
                        FontCacheHolder cache = asyncAdapter.cache;
                        Pair selection;
                        if (list.size() > 0) {
                            FontEntry font = (FontEntry) list.get(0);
                            font.getClass();
                            SyncLockHolder.touch();
                            // The recent cache is checked first, then the timed cache, both under
                            // the cache lock. A hit leaves the block with its stored value without
                            // loading.
                            Object lock = cache.lock;
                            Object loaded;
                            load: {
                                synchronized (lock) {
                                    loader.getClass();
                                    FontCacheKey key = new FontCacheKey(font);
                                    CachedResult cached = (CachedResult) ((RecentCache) cache.recent).get(key);
                                    if (cached == null) {
                                        cached = (CachedResult) ((TimedCache) cache.timed).get(key);
                                    }
                                    // A stored null value also counts as a hit, so a font that
                                    // failed before reaches the throw below without a new load.
                                    if (cached != null) {
                                        loaded = cached.value;
                                        break load;
                                    }
                                }
                                // The blocking load runs after the lock is released, so a slow
                                // load does not hold up other users of the cache lock. Any
                                // exception is rethrown as IllegalStateException, with the font in
                                // the message and the original as cause.
                                try {
                                    loaded = loader.loadBlocking(font);
                                } catch (Exception e) {
                                    String message = "Unable to load font " + font;
                                    throw new IllegalStateException(message, e);
                                }
                                cache.getClass();
                                loader.getClass();
                                FontCacheKey key = new FontCacheKey(font);
                                synchronized (cache.lock) {
                                    // A null load result is stored in the timed cache and a loaded
                                    // font in the recent cache. This is the failure record that
                                    // the lookup above finds later.
                                    if (loaded == null) {
                                        CachedResult previous = (CachedResult) ((TimedCache) cache.timed).put(key, new CachedResult(null));
                                    } else {
                                        CachedResult previous = (CachedResult) ((RecentCache) cache.recent).put(key, new CachedResult(loaded));
                                    }
                                }
                            }
                            // A null from either the cache or the loader ends in
                            // IllegalStateException instead of a typeface.
                            if (loaded == null) {
                                String message = "Unable to load font " + font;
                                throw new IllegalStateException(message);
                            }
                            // The loaded font is adjusted for the request's settings, weight and
                            // style before it becomes the result.
                            Object typeface = TypefaceAdjust.apply(request.settings, loaded, font, request.weight, request.style);
                            selection = new Pair(null, typeface);
                        } else {
                            Object typeface = platformResolver.resolve(request);
                            selection = new Pair(null, typeface);
                        }
                        List remaining = (List) selection.first;
                        Object typeface = selection.second;
                        // A null list of remaining fonts yields a ResolvedTypeface at once. A
                        // non-null list starts an AsyncLoadOp in the adapter's scope with
                        // onAsyncCompletion and returns an AsyncTypeface wrapping that op.
                        if (remaining == null) {
                            result = new ResolvedTypeface(typeface, true);
                        } else {
                            FontCacheHolder asyncCache = asyncAdapter.cache;
                            AsyncLoadOp loadOp = new AsyncLoadOp(remaining, typeface, request, asyncCache, onAsyncCompletion, loader);
                            ScopeHandle scope = asyncAdapter.scope;
                            StartMode start = StartMode.DEFAULT;
                            Launcher.launch(scope, null, new SuspendBlock(loadOp, null, 4), 1);
                            result = new AsyncTypeface(loadOp);
                        }
                    }
                    // Fallback: a null or DefaultFamily family uses the platform default, a
                    // GenericFamily uses the named typeface, and a LoadedFamily uses its held
                    // typeface. Any other family throws "Could not load font".
                    if (result == null) {
                        TaggedValue fallback = ((FamilyResolver) first).fallback;
                        TypefaceRequest fallbackRequest = (TypefaceRequest) second;
                        PlatformTypefaces typefaces = (PlatformTypefaces) fallback.value;
                        TypefaceFamily fallbackFamily = fallbackRequest.family;
                        int fallbackStyle = fallbackRequest.style;
                        FontWeight fallbackWeight = fallbackRequest.weight;
                        ResolvedTypeface resolved;
                        resolve: {
                            Typeface typeface;
                            // A null family is treated the same as DefaultFamily.
                            if (fallbackFamily == null ? true : fallbackFamily instanceof DefaultFamily) {
                                typeface = typefaces.createDefault(fallbackWeight, fallbackStyle);
                            } else if (fallbackFamily instanceof GenericFamily) {
                                typeface = typefaces.createNamed((GenericFamily) fallbackFamily, fallbackWeight, fallbackStyle);
                            } else {
                                if (!(fallbackFamily instanceof LoadedFamily)) {
                                    resolved = null;
                                    break resolve;
                                }
                                typeface = (Typeface) ((LoadedFamily) fallbackFamily).holder.typeface;
                            }
                            resolved = new ResolvedTypeface(typeface, true);
                        }
                        if (resolved == null) {
                            throw new IllegalStateException("Could not load font");
                        }
                        result = resolved;
                    }
                    return result;
                }
            // Records a typeface result in the cache; see updateTypefaceCache.
            case 27:
                return updateTypefaceCache(o);
            // Drops a frame awaiter and clears the pending count when none are left; see
            // removeFrameAwaiter.
            case 28:
                return removeFrameAwaiter(o);
            // Any kind not listed above is the cancellation handler that removes a subscriber from
            // the shared list under that list's lock.
            default:
                {
                    Throwable cause = (Throwable) o;
                    Subscribers subscribers = (Subscribers) first;
                    Object lock = subscribers.lock;
                    Subscriber subscriber = (Subscriber) second;
                    synchronized (lock) {
                        ((ArrayList) subscribers.entries).remove(subscriber);
                    }
                    return Unit.INSTANCE;
                }
        }
    }

    /**
     * Builds the link-style callback used by case 17, from the annotated range and the link's
     * interaction state.
     */
    public StepEvent(TextLinkScope linkScope, AnnotatedRange range, LinkInteraction interaction) {
        super(1);
        kind = 17;
        first = range;
        second = interaction;
    }
}
