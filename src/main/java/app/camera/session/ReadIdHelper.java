/*
 * Gathers many unrelated helpers into one class, and the integer kind set by each constructor
 * decides which collaborator types the untyped slots primary, secondary and tertiary hold. Each
 * method casts those slots back to the types it expects, so calling a method on an instance built
 * for another kind fails at the first cast. The camera paths pick and order output sizes by area,
 * aspect ratio and selector rules, buffer frames whose 3A state has converged, and link surface
 * consumers on the main thread. The UI paths style a screen's views and resolve styled attributes,
 * and a text path segments emoji sequences through a trie. A recognition path loads a layered
 * model from a raw resource and turns queued page frames into characters. Several kinds use the
 * object in secondary as the lock for their shared state.
 */
package app.camera.session;

import app.ui.ProcessingHolder;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.os.Build;
import android.os.LocaleList;
import android.text.Editable;
import android.text.Selection;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.util.Size;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Choreographer;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.ReadIDViewDecorator;
import com.pelmelin.core.fragments.FragmentUiController;
import com.pelmelin.core.fragments.ScreenFragmentClickListener;

import document.scan.MrzLayouts;
import document.scan.PageFrame;
import document.scan.ScanEngine;

import app.layers.DropoutLayer;
import app.layers.FullyConnectedLayer;
import app.layers.InputLayer;
import app.layers.Layer;

import textcodec.TextEncoding;
import app.nfc.TimedFlag;
import app.scan.ClickableRowBinding;
import app.dispatch.BestFrame;
import app.dispatch.CallbackHandler;
import nullcheck.NullChecks;
import supportutil.Closeables;
import supportutil.Threads;

import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.PublicKey;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.atomic.AtomicReference;
import java.util.concurrent.locks.ReentrantLock;

import nl.galtatia.nfciddocshowcase.R;

import statecore.FloatState;
import statecore.MainThreadId;

import supportutil.DrawableResources;
import supportutil.Checks;
import supportutil.ExecutorSource;
import supportutil.ColorResources;

/**
 * Multi-purpose helper whose behaviour depends on {@link #kind}; the three object slots
 * hold different collaborators for each kind.
 */
public final class ReadIdHelper implements futurechain.FutureListener, FragmentUiController, ScanEngine, completion.CompleterResolver, graphicsbridge.LayerProvider {
    public static ReadIdHelper sharedInstance;
    /**
     * Process-wide switch read by createSessionHolder below API level 29. It starts true, and the
     * first Throwable raised while building the legacy layer clears it, so every later call goes
     * straight to the view-hosted implementation.
     */
    public static boolean fallbackAllowed = true;

    /**
     * Set by every constructor. onSuccess and onFailure switch on it, treating 0 as one case and
     * any other value as the other. The other methods rely on it only through the types their
     * casts expect.
     */
    public int kind;
    public Object primary;
    public Object secondary;
    public Object tertiary;

    /**
     * Stores the slots exactly as given. Kinds whose collaborators are built elsewhere are created
     * this way, for example the future callbacks handled by onSuccess and onFailure.
     */
    public ReadIdHelper(Object primary, Object secondary, Object tertiary, int kind) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
    }

    /**
     * Builds default collaborators for kinds 20, 22, 23 and 25. Any other value leaves all three
     * slots null.
     */
    public ReadIdHelper(int i) {
        this.kind = i;
        if (i == 20) {
            // Kind 20 starts with an empty cursor (count 0) whose ends are the head and tail
            // markers, next to a new pool and a new activation object.
            this.primary = new poolstate.RecyclePool(16);
            poolstate.PoolCursor cursor = new poolstate.PoolCursor();
            cursor.first = poolstate.PoolMarkers.HEAD;
            cursor.last = poolstate.PoolMarkers.TAIL;
            cursor.count = 0;
            this.secondary = cursor;
            this.tertiary = new activation.HardActivation(12);
            return;
        }
        if (i == 22) {
            this.tertiary = new activation.HardActivation(12);
            return;
        }
        if (i == 23) {
            // Kind 23 backs getLocalValue and setThreadLocalValue. Primary holds the current
            // thread-to-value map behind an AtomicReference for lock-free reads, and secondary is
            // the monitor that writers take.
            this.primary = new AtomicReference<>(threadmap.ThreadValueMaps.EMPTY);
            this.secondary = new Object();
        } else if (i == 25) {
            // Kind 25 holds three weak maps, so their entries disappear once the keys are no
            // longer strongly reachable.
            this.primary = new WeakHashMap<>();
            this.secondary = new WeakHashMap<>();
            this.tertiary = new WeakHashMap<>();
        }
    }

    /**
     * Kind 18 serves notifyActivityChanged. The ReentrantLock guards the weak activity-to-snapshot
     * map in tertiary, and primary holds the handler whose listener store is checked after a
     * change.
     */
    public ReadIdHelper(CallbackHandler callbackHandler) {
        this.kind = 18;
        this.primary = callbackHandler;
        this.secondary = new ReentrantLock();
        this.tertiary = new WeakHashMap<>();
    }

    public static ReadIdHelper createFromAttributes(Context context, AttributeSet attrs, int[] attributeSet, int defStyleAttr) {
        // defStyleRes is passed as 0, so only the attribute set and defStyleAttr supply values.
        // The resulting kind 21 helper owns the TypedArray, and recycle must be called once
        // reading is done.
        return new ReadIdHelper(context, context.obtainStyledAttributes(attrs, attributeSet, defStyleAttr, 0));
    }

    @Override
    public Object scheduleFuture(completion.ResultCompleter completer) {
        // The cancel task is registered on the completer's future with a direct executor, so it
        // runs on whichever thread cancels.
        uihost.SwitchRunnable cancelTask = new uihost.SwitchRunnable(5, this);
        executorimpl.DirectExecutor executor = ExecutorSource.directExecutor();
        completion.CompleterFuture future = completer.future;
        // A completer may have no future attached, in which case no cancellation hook is installed
        // and only the completer reference is published.
        if (future != null) {
            future.addCancellationListener(cancelTask, executor);
        }
        ((executorimpl.ScheduledFutureHolder) this.tertiary).completerRef.set(completer);
        return "HandlerScheduledFuture-" + ((Callable) this.secondary).toString();
    }

    @Override
    public void onFailure(Throwable th) {
        // Kind 0 handles a failure for the completer in secondary. Other kinds clean up the camera
        // session callbacks registered for a frame request.
        switch (this.kind) {
            case 0:
                completion.ResultCompleter completer = (completion.ResultCompleter) this.secondary;
                if (th instanceof CancellationException) {
                    // A cancellation becomes a RequestCancelledException whose message is the name
                    // in tertiary followed by " cancelled.", with the original as cause.
                    // checkState asserts the boolean that setException returns.
                    Checks.checkState(null, completer.setException(new RequestCancelledException(EdgeSide.concat(new StringBuilder(), (String) this.tertiary, " cancelled."), th)));
                    return;
                } else {
                    // Any other failure completes the completer normally with null rather than
                    // passing the exception on.
                    completer.set(null);
                    return;
                }
            default:
                ((BestFrame) this.tertiary).pending = null;
                ArrayList arrayList = (ArrayList) this.primary;
                if (arrayList.isEmpty()) {
                    return;
                }
                Iterator it = arrayList.iterator();
                // Every session callback collected in primary is unregistered from the camera
                // details. The list is then cleared so that a second failure finds nothing left to
                // remove.
                while (it.hasNext()) {
                    camerainfo.SessionCallback callback = (camerainfo.SessionCallback) it.next();
                    ((camerainfo.CameraDetails) this.secondary).removeSessionCallback(callback);
                }
                arrayList.clear();
                return;
        }
    }

    /**
     * Splits the list at the last size that covers the target in both dimensions, reverses the
     * remaining list, and appends the smaller tail when z is true. With [4000x3000, 1920x1080,
     * 1280x720, 640x480, 320x240] and target 1280x720, the scan stops at 1280x720 and collects
     * [640x480, 320x240] in their original order. Reversing gives [1280x720, 1920x1080,
     * 4000x3000], and z true appends the tail. If no size covers the target, every entry is moved
     * to the tail.
     */
    public static void filterLargerSizes(List list, Size size, boolean z) {
        ArrayList arrayList = new ArrayList();
        for (int index = list.size() - 1; index >= 0; index--) {
            Size candidate = (Size) list.get(index);
            if (candidate.getWidth() >= size.getWidth() && candidate.getHeight() >= size.getHeight()) {
                break;
            }
            // Inserting at index 0 while walking backwards keeps the collected sizes in their
            // original list order.
            arrayList.add(0, candidate);
        }
        // removeAll matches by equals, so any other entry equal to a collected size is removed
        // from the kept part as well.
        list.removeAll(arrayList);
        Collections.reverse(list);
        if (z) {
            list.addAll(arrayList);
        }
    }

    /**
     * Mirror of filterLargerSizes: it moves every size before the first one that fits inside the
     * target to the end, or drops them when z is false. With [4000x3000, 1920x1080, 1280x720,
     * 640x480] and target 1280x720, it collects 4000x3000 and then 1920x1080, reversed by the
     * insert at index 0. The result is [1280x720, 640x480, 1920x1080, 4000x3000]. Unlike
     * filterLargerSizes, the kept part is not reversed.
     */
    public static void filterSmallerSizes(List list, Size size, boolean z) {
        ArrayList arrayList = new ArrayList();
        for (int i = 0; i < list.size(); i++) {
            Size candidate = (Size) list.get(i);
            if (candidate.getWidth() <= size.getWidth() && candidate.getHeight() <= size.getHeight()) {
                break;
            }
            arrayList.add(0, candidate);
        }
        list.removeAll(arrayList);
        if (z) {
            list.addAll(arrayList);
        }
    }

    /**
     * Reads the model header in this order: a 4-byte magic, a 1-byte version, a 4-byte length,
     * that many id bytes decoded with TextEncoding.charset, then an 8-byte timestamp. The values
     * are only logged, and the stream is left positioned at the first layer record.
     */
    public static void readRtfmHeader(InputStream inputStream) {
        try {
            // ByteBuffer reads big-endian by default, so every multi-byte field of the header is
            // big-endian.
            ByteBuffer allocate = ByteBuffer.allocate(4);
            inputStream.read(allocate.array());
            // 1381254733 is the "RTFM" magic in big-endian byte order
            if (allocate.getInt() != 1381254733) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            ByteBuffer allocate2 = ByteBuffer.allocate(1);
            inputStream.read(allocate2.array());
            byte version = allocate2.get();
            ByteBuffer allocate3 = ByteBuffer.allocate(4);
            inputStream.read(allocate3.array());
            // The length prefix sizes the id buffer, so a negative value makes the array
            // allocation throw NegativeArraySizeException.
            byte[] idBytes = new byte[allocate3.getInt()];
            inputStream.read(idBytes);
            Charset charset = TextEncoding.charset;
            String modelId = new String(idBytes, charset);
            ByteBuffer allocate4 = ByteBuffer.allocate(8);
            inputStream.read(allocate4.array());
            // The long is passed straight to Date, which takes milliseconds since the epoch.
            long time = allocate4.getLong();
            Log.d("RTFM model", "RTFM Version : ".concat(String.valueOf((int) version)));
            Log.d("RTFM model", "Model Id     : ".concat(modelId));
            Log.d("RTFM model", "Time         : " + new Date(time));
        } catch (Throwable undeclared) {
            // IOException and any other Throwable leave the method unchanged and unwrapped,
            // through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Deletes a whole glyph span when a key without modifiers is handled with a collapsed cursor
     * that touches or lies inside the span. z true matches a span starting at the cursor (forward
     * delete), and z false matches one ending at it (backspace). For example, with a span over
     * 4..6 and the cursor at 6, z false deletes 4..6 and returns true. Returns true only when a
     * span was deleted.
     */
    public static boolean deleteSpanOnKey(Editable editable, KeyEvent keyEvent, boolean z) {
        if (!KeyEvent.metaStateHasNoModifiers(keyEvent.getMetaState())) {
            return false;
        }
        int selectionStart = Selection.getSelectionStart(editable);
        int selectionEnd = Selection.getSelectionEnd(editable);
        // getSelectionStart and getSelectionEnd return -1 when there is no selection, and a range
        // selection (start differs from end) also returns false.
        if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
            emojimatch.GlyphSpan[] spans = editable.getSpans(selectionStart, selectionEnd, emojimatch.GlyphSpan.class);
            if (spans != null && spans.length > 0) {
                // The first span that qualifies is deleted, and the method returns immediately
                // without checking the remaining spans.
                for (emojimatch.GlyphSpan span : spans) {
                    int spanStart = editable.getSpanStart(span);
                    int spanEnd = editable.getSpanEnd(span);
                    if ((z && spanStart == selectionStart) || (!z && spanEnd == selectionStart)
                            || (selectionStart > spanStart && selectionStart < spanEnd)) {
                        editable.delete(spanStart, spanEnd);
                        return true;
                    }
                }
            }
            return false;
        }
        return false;
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 0 does not use the delivered Surface. It forwards the outcome of the source future
        // in primary into the completer in secondary on the direct executor. Other kinds only
        // clear the BestFrame's pending marker.
        switch (this.kind) {
            case 0:
                Surface surface = (Surface) obj;
                futurechain.FutureUtils.propagate(true, (futureapi.ListenableSource) this.primary, (completion.ResultCompleter) this.secondary, ExecutorSource.directExecutor());
                return;
            default:
                ((BestFrame) this.tertiary).pending = null;
                return;
        }
    }

    @Override
    public void setNavigationEnabled(boolean z) {
        // Kind 6 keeps the primary button in secondary. It is null when the layout has no such
        // view, and then the call does nothing.
        View button = (Button) this.secondary;
        if (button != null) {
            button.setEnabled(z);
        }
    }

    /**
     * Kind 24 chain check. A link whose observed value differs from the one captured at
     * construction (compared with ==) returns true immediately. An unchanged link defers to the
     * next link and returns false when there is none. For example, with A unchanged and linked to
     * B changed, A asks B, B returns true, so A returns true. A single unchanged link returns
     * false.
     */
    public boolean allChainedComplete() {
        if (((FloatState) this.primary).getValue() == this.tertiary) {
            ReadIdHelper next = (ReadIdHelper) this.secondary;
            if (next == null || !next.allChainedComplete()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Kind 2 measurement. The widget's dimension behaviours and current size are copied into the
     * shared measure object in secondary, and the measurer is called with it. The measured width,
     * height and baseline are then read back from it onto the widget. The return value is the
     * needsSolverPass flag as it stands after the call.
     */
    public boolean measureWidget(int strategy, androidx.constraintlayout.widget.f_2 measurer, layoutsolver.LayoutWidget widget) {
        layoutmeasure.WidgetMeasure measure = (layoutmeasure.WidgetMeasure) this.secondary;
        int[] dimensionModes = widget.dimensionModes;
        int[] matchModes = widget.matchModes;
        measure.horizontalBehavior = dimensionModes[0];
        measure.verticalBehavior = dimensionModes[1];
        measure.horizontalDimension = widget.getWidth();
        measure.verticalDimension = widget.getHeight();
        // Resetting the flag before the call keeps a value left over from the previous widget out
        // of this result.
        measure.needsSolverPass = false;
        measure.strategy = strategy;
        boolean horizontalMatch = measure.horizontalBehavior == 3;
        boolean verticalMatch = measure.verticalBehavior == 3;
        // A dimension with behaviour 3, a positive ratio and match mode 4 is measured as behaviour
        // 1. For example, horizontal behaviour 3 with ratio 1.5 and matchModes[0] equal to 4 is
        // passed to the measurer as horizontalBehavior 1.
        boolean horizontalRatio = horizontalMatch && widget.dimensionRatio > 0.0f;
        boolean verticalRatio = verticalMatch && widget.dimensionRatio > 0.0f;
        if (horizontalRatio && matchModes[0] == 4) {
            measure.horizontalBehavior = 1;
        }
        if (verticalRatio && matchModes[1] == 4) {
            measure.verticalBehavior = 1;
        }
        measurer.b(widget, measure);
        widget.setWidth(measure.measuredWidth);
        widget.setHeight(measure.measuredHeight);
        widget.hasBaseline = measure.measuredHasBaseline;
        widget.setBaselineDistance(measure.measuredBaseline);
        // The strategy is reset to 0 once measuring is done, so the shared measure does not carry
        // it into unrelated uses.
        measure.strategy = 0;
        return measure.needsSolverPass;
    }

    @Override
    public void closeOnce(layerimpl.LayerHandle handle) {
        // The released flag is set under the secondary lock before discard runs, so a repeated or
        // concurrent call finds it set and does nothing.
        synchronized (this.secondary) {
            if (!handle.released) {
                handle.released = true;
                handle.discard();
            }
        }
    }

    /**
     * Creates the host child view the first time it is needed and caches it in tertiary, so later
     * calls reuse the same view. It disables child clipping and padding clipping and tags the view
     * to hide it in the inspector. The method does not lock by itself; createSessionHolder calls
     * it while holding the secondary lock.
     */
    public layerhost.LayerContainer getOrCreateGraphicsLayer(uihost.HostView hostView) {
        layerhost.LayerHostView existing = (layerhost.LayerHostView) this.tertiary;
        if (existing == null) {
            Context context = hostView.getContext();
            layerhost.LayerHostView created = new layerhost.LayerHostView(context);
            created.setClipChildren(false);
            created.setClipToPadding(false);
            created.setTag(R.id.hide_graphics_layer_in_inspector_tag, Boolean.TRUE);
            // An index of -1 makes addView append the view after the existing children.
            hostView.addView(created, -1);
            this.tertiary = created;
            return created;
        }
        return existing;
    }

    @Override
    public layerimpl.LayerHandle createSessionHolder() {
        // Kind 15: the implementation is chosen and wrapped while holding the secondary lock,
        // which closeOnce also uses.
        layerimpl.LayerHandle handle;
        synchronized (this.secondary) {
            uihost.HostView hostView = (uihost.HostView) this.primary;
            int sdkInt = Build.VERSION.SDK_INT;
            // On API level 29 and above the host view is prepared first and the modern
            // implementation is used.
            if (sdkInt >= 29) {
                graphicsbridge.LayerViewSetup.prepare(hostView);
            }
            layerimpl.LayerImpl impl;
            if (sdkInt >= 29) {
                impl = new layerimpl.ModernLayerImpl();
            } else if (fallbackAllowed) {
                try {
                    impl = new layerimpl.LegacyLayerImpl((uihost.HostView) this.primary, new graphicsbridge.DrawHolder(), new drawscope.DrawScope());
                } catch (Throwable unused) {
                    fallbackAllowed = false;
                    impl = new layerimpl.HostedLayerImpl(getOrCreateGraphicsLayer((uihost.HostView) this.primary));
                }
            } else {
                impl = new layerimpl.HostedLayerImpl(getOrCreateGraphicsLayer((uihost.HostView) this.primary));
            }
            handle = new layerimpl.LayerHandle(impl);
        }
        return handle;
    }

    /**
     * Returns the ratios to group sizes by, in first-seen order. It starts with 4:3 and 16:9, then
     * adds each size's reduced ratio unless contains finds it or hasMatchingAspectRatio pairs the
     * size with a ratio already listed. For example, 1920x1080 reduces to 16/9 and is found by
     * contains. 1000x1000 gives 1/1, which is appended unless an existing ratio matches it.
     */
    public static ArrayList collectAspectRatios(ArrayList arrayList) {
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(aspectratio.AspectRatios.RATIO_4_3);
        arrayList2.add(aspectratio.AspectRatios.RATIO_16_9);
        Iterator it = arrayList.iterator();
        while (it.hasNext()) {
            Size size = (Size) it.next();
            Rational rational = new Rational(size.getWidth(), size.getHeight());
            if (!arrayList2.contains(rational)) {
                boolean z = false;
                Iterator it2 = arrayList2.iterator();
                while (true) {
                    if (!it2.hasNext()) {
                        break;
                    } else if (aspectratio.AspectRatios.hasMatchingAspectRatio((Rational) it2.next(), size)) {
                        z = true;
                        break;
                    }
                }
                if (!z) {
                    arrayList2.add(rational);
                }
            }
        }
        return arrayList2;
    }

    /**
     * Maps a target aspect ratio code to a Rational. -1 returns null, meaning no preference. 0
     * gives 4:3, or 3:4 when not landscape. 1 gives 16:9, or 9:16 when not landscape. Any other
     * value is logged as an error and also returns null.
     */
    public static Rational aspectRatioForTarget(int aspectRatio, boolean landscape) {
        if (aspectRatio != -1) {
            if (aspectRatio != 0) {
                if (aspectRatio != 1) {
                    CameraLog.error("SupportedOutputSizesCollector", "Undefined target aspect ratio: " + aspectRatio);
                    return null;
                }
                if (landscape) {
                    return aspectratio.AspectRatios.RATIO_16_9;
                }
                return aspectratio.AspectRatios.RATIO_9_16;
            }
            if (landscape) {
                return aspectratio.AspectRatios.RATIO_4_3;
            }
            return aspectratio.AspectRatios.RATIO_3_4;
        }
        return null;
    }

    /**
     * Creates one empty group per collected ratio, then adds each size to every group whose ratio
     * it matches, so a size can land in several groups. Because a HashMap is used, key order is
     * unspecified, and callers sort the keys themselves.
     */
    public static HashMap groupSizesByRatio(ArrayList sizeList) {
        HashMap groups = new HashMap<>();
        ArrayList ratios = collectAspectRatios(sizeList);
        for (Object ratio : ratios) {
            groups.put((Rational) ratio, new ArrayList<>());
        }
        for (Object item : sizeList) {
            Size size = (Size) item;
            for (Rational rational : (Set<Rational>) groups.keySet()) {
                if (aspectratio.AspectRatios.hasMatchingAspectRatio(rational, size)) {
                    ((List) groups.get(rational)).add(size);
                }
            }
        }
        return groups;
    }

    @Override
    public void setProgressVisible(boolean z) {
        // Kind 6 keeps the progress bar in tertiary, and a missing view makes this a no-op. The
        // values 0 and 8 are View.VISIBLE and View.GONE.
        View progressBar = (ProgressBar) this.tertiary;
        if (progressBar != null) {
            progressBar.setVisibility(z ? 0 : 8);
        }
    }

    /**
     * Kind 21. A resource reference is resolved through ColorResources with the context in
     * primary. The TypedArray's own lookup is used when the attribute is absent, its resource id
     * is 0, or the helper returns null.
     */
    public ColorStateList resolveColorStateList(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                ColorStateList colors = ColorResources.getColorStateList((Context) this.primary, resourceId);
                if (colors != null) {
                    return colors;
                }
            }
        }
        return typedArray.getColorStateList(i);
    }

    /**
     * Same lookup order as resolveColorStateList, except that a reference goes through
     * DrawableResources and its result is returned even when null.
     */
    public Drawable getDrawable(int i) {
        TypedArray typedArray = (TypedArray) this.secondary;
        if (typedArray.hasValue(i)) {
            int resourceId = typedArray.getResourceId(i, 0);
            if (resourceId != 0) {
                return DrawableResources.getDrawable((Context) this.primary, resourceId);
            }
        }
        return typedArray.getDrawable(i);
    }

    /**
     * Returns null unless the attribute holds a non-zero resource reference. The load runs while
     * holding the cache manager's monitor, so concurrent loads through the shared manager are
     * serialized.
     */
    public Drawable getDrawableIfDefined(int i) {
        if (((TypedArray) this.secondary).hasValue(i)) {
            int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
            if (resourceId != 0) {
                drawableload.DrawableCacheManager manager = drawableload.DrawableCacheManager.get();
                Context context = (Context) this.primary;
                Drawable drawable;
                synchronized (manager) {
                    drawable = manager.resourceManager.loadDrawable(context, resourceId, true);
                }
                return drawable;
            }
        }
        return null;
    }

    /**
     * Returns null when the attribute has no resource id or the context is restricted. One
     * TypedValue is created lazily in tertiary and reused by later font loads.
     */
    public Typeface resolveTypeface(int i, int style, drawableload.TypefaceCallback callback) {
        int resourceId = ((TypedArray) this.secondary).getResourceId(i, 0);
        if (resourceId != 0) {
            if ((TypedValue) this.tertiary == null) {
                this.tertiary = new TypedValue();
            }
            Context context = (Context) this.primary;
            TypedValue typedValue = (TypedValue) this.tertiary;
            if (!context.isRestricted()) {
                return fontload.FontLoader.loadFont(context, resourceId, typedValue, style, callback, true, false);
            }
        }
        return null;
    }

    /**
     * After this call the TypedArray must not be read, yet every resolve method above still casts
     * secondary to it.
     */
    public void recycle() {
        ((TypedArray) this.secondary).recycle();
    }

    /**
     * Rebuilds the cache when the default LocaleList object differs by identity from the one
     * remembered in primary. Both slots are updated together under the tertiary lock, so the list
     * and its cache stay paired. With an unchanged default, the same cache object is returned on
     * every call.
     */
    public localeinfo.LocaleListCache getLocaleListCache() {
        LocaleList localeList = LocaleList.getDefault();
        localeinfo.LocaleListCache cache = null;
        synchronized (this.tertiary) {
            localeinfo.LocaleListCache cached = (localeinfo.LocaleListCache) this.secondary;
            if (cached != null && localeList == ((LocaleList) this.primary)) {
                cache = cached;
            }
            if (cache == null) {
                int size = localeList.size();
                // The cache holds one entry per locale, in the default list's order.
                ArrayList arrayList = new ArrayList(size);
                for (int i = 0; i < size; i++) {
                    arrayList.add(new localeinfo.LocaleEntry(localeList.get(i)));
                }
                cache = new localeinfo.LocaleListCache(arrayList);
                this.primary = localeList;
                this.secondary = cache;
            }
        }
        return cache;
    }

    /**
     * Kind 15: the host view for createSessionHolder, plus a lock object shared with closeOnce.
     */
    public ReadIdHelper(uihost.HostView hostView) {
        this.kind = 15;
        this.primary = hostView;
        this.secondary = new Object();
    }

    /**
     * Kind 16: the frame deque holds at most three frames and is guarded by the secondary lock in
     * offerImage and removeLastBuffer.
     */
    public ReadIdHelper(ProcessingHolder processingHolder) {
        this.kind = 16;
        this.secondary = new Object();
        this.primary = new ArrayDeque<>(3);
        this.tertiary = processingHolder;
    }

    /**
     * Kind 17: the draw scope in tertiary holds the params that the setters and getters below read
     * and write.
     */
    public ReadIdHelper(drawscope.DrawScope drawScope) {
        this.kind = 17;
        this.tertiary = drawScope;
        this.primary = new CallbackHandler(8, this);
    }

    /**
     * Kind 21 attribute reader: the context in primary resolves references, and the TypedArray in
     * secondary holds the raw values.
     */
    public ReadIdHelper(Context context, TypedArray typedArray) {
        this.kind = 21;
        this.primary = context;
        this.secondary = typedArray;
    }

    public ReadIdHelper(Context context, LocationManager locationManager) {
        this.kind = 14;
        this.tertiary = new TimedFlag();
        this.primary = context;
        this.secondary = locationManager;
    }

    /**
     * Kind 2: primary collects the widgets with behaviour 3 found by collectMatchConstraints,
     * secondary is the measure object reused for every widget, and tertiary is the root container.
     */
    public ReadIdHelper(layoutsolver.LayoutContainer container) {
        this.kind = 2;
        this.primary = new ArrayList<>();
        this.secondary = new layoutmeasure.WidgetMeasure();
        this.tertiary = container;
    }

    /**
     * Kind 12. The sensor ratio in secondary comes from the given size when present, otherwise
     * from the size Collections.max picks among the camera's format 256 resolutions. An empty list
     * leaves it null, which getSupportedOutputSizes treats as landscape. Both the camera and that
     * ratio feed the target size resolver in tertiary.
     */
    public ReadIdHelper(camerainfo.CameraDetails cameraDetails, Size size) {
        this.kind = 12;
        this.primary = cameraDetails;
        cameraDetails.getCameraId();
        cameraDetails.getLensFacing();
        Rational rational;
        if (size != null) {
            rational = new Rational(size.getWidth(), size.getHeight());
        } else {
            List list = cameraDetails.getSupportedResolutions(256);
            if (list.isEmpty()) {
                rational = null;
            } else {
                Size largest = (Size) Collections.max(list, new aspectratio.SizeAreaComparator(false));
                rational = new Rational(largest.getWidth(), largest.getHeight());
            }
        }
        this.secondary = rational;
        this.tertiary = new capturemeta.TargetSizeResolver(cameraDetails, rational);
    }

    /**
     * Kind 19: linkConsumer attaches the camera handle in secondary to transforms of inputs that
     * carry a camera transform.
     */
    public ReadIdHelper(camerainfo.CameraHandle cameraHandle, surfacelink.SurfaceConsumer consumer) {
        this.kind = 19;
        this.secondary = cameraHandle;
        this.primary = consumer;
    }

    /**
     * Kind 7. Each code-point sequence in the set is run through segmentEmoji with z true and at
     * most one match, and the result goes to a SeedCallback. The binding in secondary must already
     * hold the trie root, because segmentEmoji reads it during construction.
     */
    public ReadIdHelper(ClickableRowBinding binding, glyphmeta.GlyphMetadataSource metadataSource, emojimatch.PaintGlyphChecker glyphChecker, Set set) {
        this.kind = 7;
        this.primary = metadataSource;
        this.secondary = binding;
        this.tertiary = glyphChecker;
        if (!set.isEmpty()) {
            for (int[] codePoints : (Set<int[]>) set) {
                // Builds the string from code points, so supplementary characters become surrogate
                // pairs and length() counts chars, not code points.
                String sequence = new String(codePoints, 0, codePoints.length);
                emojimatch.SeedCallback callback = new emojimatch.SeedCallback(sequence, 0, false);
                segmentEmoji(sequence, 0, sequence.length(), 1, true, callback);
            }
        }
    }

    /**
     * Kind 4. Choreographer.getInstance returns the instance for the calling thread and throws
     * when that thread has no Looper. The adapter in tertiary holds this helper so frame callbacks
     * can reach it.
     */
    public ReadIdHelper(FrameClock frameClock) {
        this.kind = 4;
        this.primary = frameClock;
        this.secondary = Choreographer.getInstance();
        this.tertiary = new framecallback.FrameCallbackAdapter(this);
    }

    /**
     * Same as the four-slot constructor, but it takes tertiary first.
     */
    public ReadIdHelper(Object tertiary, Object primary, Object secondary, int kind, boolean z) {
        this.kind = kind;
        this.tertiary = tertiary;
        this.primary = primary;
        this.secondary = secondary;
    }

    /**
     * Kind 11: the public key, with the first string stored in tertiary and the second in
     * secondary.
     */
    public ReadIdHelper(PublicKey publicKey, String str, String str2) {
        this.kind = 11;
        this.primary = publicKey;
        this.tertiary = str;
        this.secondary = str2;
    }

    /**
     * Kind 9 model loader. After the header, the stream is a series of records, each a one-byte
     * layer id followed by a 4-byte big-endian length and a payload of that length. Ids 2, 3 and 4
     * append fully connected, input and dropout layers to primary in file order, and getResult
     * applies them in that order. Ids 0 and 1 and any unknown id abort with IllegalStateException.
     */
    public ReadIdHelper(Context context) {
        try {
            this.kind = 9;
            this.primary = new LinkedList<>();
            this.secondary = new ArrayList<>();
            String resourceEntryName = context.getResources().getResourceEntryName(R.raw.readid_rtfm_model11_v5);
            // The version reported by getVersion is the resource entry name, or the fixed fallback
            // when the name is null.
            this.tertiary = resourceEntryName == null ? "readid_rtfm_unknown" : resourceEntryName;
            InputStream openRawResource = context.getResources().openRawResource(R.raw.readid_rtfm_model11_v5);
            try {
                NullChecks.checkNotNull(openRawResource);
                readRtfmHeader(openRawResource);
                // The loop ends when available() reports no more bytes, so a stream ending exactly
                // after a record stops cleanly.
                while (openRawResource.available() > 0) {
                    ByteBuffer allocate = ByteBuffer.allocate(1);
                    openRawResource.read(allocate.array());
                    byte layerId = allocate.get();
                    if (layerId == 0) {
                        throw new IllegalStateException("Unsupported layer convolution");
                    }
                    if (layerId == 1) {
                        throw new IllegalStateException("Unsupported layer max pooling");
                    }
                    if (layerId == 2) {
                        LinkedList linkedList = (LinkedList) this.primary;
                        ByteBuffer allocate2 = ByteBuffer.allocate(4);
                        openRawResource.read(allocate2.array());
                        byte[] bytes = new byte[allocate2.getInt()];
                        openRawResource.read(bytes);
                        linkedList.add(new FullyConnectedLayer(bytes));
                    } else if (layerId == 3) {
                        LinkedList linkedList2 = (LinkedList) this.primary;
                        ByteBuffer allocate3 = ByteBuffer.allocate(4);
                        openRawResource.read(allocate3.array());
                        byte[] bytes2 = new byte[allocate3.getInt()];
                        openRawResource.read(bytes2);
                        linkedList2.add(new InputLayer(bytes2));
                    } else if (layerId == 4) {
                        LinkedList linkedList3 = (LinkedList) this.primary;
                        ByteBuffer allocate4 = ByteBuffer.allocate(4);
                        openRawResource.read(allocate4.array());
                        byte[] bytes3 = new byte[allocate4.getInt()];
                        openRawResource.read(bytes3);
                        linkedList3.add(new DropoutLayer(bytes3));
                    } else {
                        throw new IllegalStateException("Unsupported layer id");
                    }
                }
            } catch (Throwable error) {
                try {
                    // The original error is rethrown, and closeFinally closes the stream with that
                    // error as context, so the stream is closed on the failure path too.
                    throw error;
                } finally {
                    Closeables.closeFinally(openRawResource, error);
                }
            }
            // The success path closes the stream separately, because the catch block handles only
            // failures.
            openRawResource.close();
        } catch (Throwable undeclared) {
            // Any failure, checked or not, is rethrown unwrapped through sneakyThrow.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Kind 6 screen binding. Every view is looked up by id and may be missing from the layout, so
     * each use is null-checked. A button is shown with its text and listener only when its string
     * resource id is non-zero, otherwise it is hidden. The progress bar starts hidden, and the
     * root and each view that is present are then styled.
     */
    public ReadIdHelper(View view, UIResources uIResources, Screen screen, int i, int i2, ScreenFragmentClickListener screenFragmentClickListener, ScreenFragmentClickListener screenFragmentClickListener2, ScreenFragmentClickListener screenFragmentClickListener3) {
        this.kind = 6;
        NullChecks.checkParameter(uIResources, "uiResources");
        NullChecks.checkParameter(screen, "screen");
        TextView textView = (TextView) view.findViewById(R.id.tvTitle);
        this.primary = textView;
        TextView textView2 = (TextView) view.findViewById(R.id.tvText);
        Button button = (Button) view.findViewById(R.id.btnPrimary);
        this.secondary = button;
        Button button2 = (Button) view.findViewById(R.id.btnSecondary);
        ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.pbWaitProgress);
        this.tertiary = progressBar;
        if (button != null && i != 0) {
            button.setText(i);
            button.setOnClickListener(screenFragmentClickListener);
            button.setVisibility(0);
        } else if (button != null) {
            button.setVisibility(8);
        }
        if (button2 != null && i2 != 0) {
            button2.setText(i2);
            button2.setOnClickListener(screenFragmentClickListener2);
            button2.setVisibility(0);
        } else if (button2 != null) {
            button2.setVisibility(8);
        }
        if (progressBar != null) {
            progressBar.setVisibility(8);
        }
        ReadIDViewDecorator readIDViewDecorator = ReadIDViewDecorator.INSTANCE;
        readIDViewDecorator.styleRootView(view, uIResources, screen, screenFragmentClickListener3);
        if (textView != null) {
            readIDViewDecorator.styleTitleView(textView, uIResources);
        }
        if (textView2 != null) {
            readIDViewDecorator.styleTextView(textView2, uIResources);
        }
        if (button != null) {
            readIDViewDecorator.stylePrimaryButton(button, uIResources);
        }
        if (button2 != null) {
            readIDViewDecorator.styleSecondaryButton(button2, uIResources);
        }
        if (progressBar != null) {
            readIDViewDecorator.styleProgressBar(progressBar, uIResources);
        }
    }

    /**
     * Kind 24: the value observed now becomes the baseline that allChainedComplete compares
     * against, and next links the following state in the chain.
     */
    public ReadIdHelper(stateobserve.ObservedFloatState state, ReadIdHelper next) {
        this.kind = 24;
        this.primary = state;
        this.secondary = next;
        this.tertiary = state.getValue();
    }

    /**
     * Writes the timestamp into the draw-scope params, the same field getFrameDuration returns.
     */
    public void setTimestamp(long j) {
        ((drawscope.DrawScope) this.tertiary).params.timestamp = j;
    }

    /**
     * Kind 16. A frame is accepted only when its capture result reports focus locked or passively
     * focused, and exposure and white balance both converged. Frames without capture-result
     * metadata, or failing any of these checks, are closed at once and not buffered. Accepted
     * frames go to the front of the deque, so the back holds the oldest.
     */
    public void offerImage(FrameImage image) throws Exception {
        FrameInfo info = image.getImageInfo();
        boolean fromCapture = info instanceof capturemeta.CaptureResultFrameInfo;
        Object removed = null;
        camerainfo.CaptureResultInfo result;
        if (fromCapture) {
            result = ((capturemeta.CaptureResultFrameInfo) info).captureResult;
        } else {
            result = null;
        }
        // && binds tighter than ||, so the check reads: result missing, or focus in neither
        // accepted state, or exposure or white balance not converged.
        if (result == null || result.getFocusState() != camerainfo.FocusState.LOCKED_FOCUSED && result.getFocusState() != camerainfo.FocusState.PASSIVE_FOCUSED
                || (result.getExposureState() != camerainfo.ExposureState.CONVERGED || result.getWhiteBalanceState() != camerainfo.WhiteBalanceState.CONVERGED)) {
            image.close();
            return;
        }
        synchronized (this.secondary) {
            // Keep at most three buffered frames; the oldest one is dropped
            if (((ArrayDeque) this.primary).size() >= 3) {
                // removeLastBuffer takes the same monitor again, which Java's reentrant monitors
                // allow.
                removed = removeLastBuffer();
            }
            ((ArrayDeque) this.primary).addFirst(image);
        }
        // The evicted frame is closed after the lock is released, so close does not run while
        // other callers wait on the deque.
        if ((ProcessingHolder) this.tertiary != null && removed != null) {
            ((FrameImage) removed).close();
        }
    }

    /**
     * Removes the oldest frame under the deque lock. ArrayDeque.removeLast throws
     * NoSuchElementException when the deque is empty.
     */
    public Object removeLastBuffer() {
        Object removeLast;
        synchronized (this.secondary) {
            removeLast = ((ArrayDeque) this.primary).removeLast();
        }
        return removeLast;
    }

    /**
     * Caches a per-sequence verdict in the low two bits of metadata.flags. 0 means unchecked; the
     * text range is then tested for a glyph with the checker's paint, and 2 (has glyph) or 1 (no
     * glyph) is stored while bit 4 is kept. For example, flags 4 with a renderable sequence
     * becomes 6. Later calls then skip the paint test and return true.
     */
    public boolean isEmojiSequenceMatch(CharSequence charSequence, int i, int i2, emojimatch.GlyphMetadata metadata) {
        if ((metadata.flags & 3) == 0) {
            emojimatch.PaintGlyphChecker checker = (emojimatch.PaintGlyphChecker) this.tertiary;
            fonttable.MetadataTable table = metadata.getTable();
            int offset = table.offsetOf(8);
            if (offset != 0) {
                ((ByteBuffer) table.buffer).getShort(offset + table.position);
            }
            // One StringBuilder per thread is reused and cleared with setLength(0), so concurrent
            // calls from different threads do not share a buffer.
            ThreadLocal builderCache = emojimatch.PaintGlyphChecker.builderCache;
            if (builderCache.get() == null) {
                builderCache.set(new StringBuilder());
            }
            StringBuilder builder = (StringBuilder) builderCache.get();
            builder.setLength(0);
            // Copies the chars of [i, i2) from the text into the builder; i is a local copy, so
            // the caller's index is unaffected.
            for (; i < i2; i++) {
                builder.append(charSequence.charAt(i));
            }
            TextPaint paint = checker.paint;
            String sequence = builder.toString();
            boolean hasGlyph = glyphcheck.PaintGlyphs.hasGlyph(paint, sequence);
            int flags = metadata.flags & 4;
            metadata.flags = hasGlyph ? flags | 2 : flags | 1;
        }
        return (metadata.flags & 3) == 2;
    }

    /**
     * Kind 18. The snapshot for the activity is stored under the lock, and an equal snapshot
     * already stored returns early, so a repeated identical notification changes nothing. The lock
     * is released before the listener store is read.
     */
    public void notifyActivityChanged(Activity activity, foldstate.LayoutSnapshot snapshot) {
        WeakHashMap weakHashMap = (WeakHashMap) this.tertiary;
        NullChecks.checkParameter(activity, "activity");
        ReentrantLock reentrantLock = (ReentrantLock) this.secondary;
        reentrantLock.lock();
        try {
            if (snapshot.equals((foldstate.LayoutSnapshot) weakHashMap.get(activity))) {
                return;
            }
            weakHashMap.put(activity, snapshot);
        } finally {
            reentrantLock.unlock();
        }
        Iterator it = ((listenerstore.ListenerStore) ((CallbackHandler) this.primary).target).listeners.iterator();
        NullChecks.checkExpression(it, "iterator(...)");
        if (it.hasNext()) {
            throw EdgeSide.iteratorError(it);
        }
    }

    /**
     * Kind 19. The transform for one output edge is built from the input resolution and the output
     * config's crop, rotation and mirroring, with the camera handle attached only when the input
     * carries a camera transform. The call must run on the main thread, and an edge can be linked
     * just once. The surface future is transformed on the main executor, and completion goes to a
     * callback holding this helper and the output edge.
     */
    public void linkConsumer(surfacelink.SurfaceEdge input, Map.Entry entry) {
        surfacelink.SurfaceEdge output = (surfacelink.SurfaceEdge) entry.getValue();
        Size resolution = input.streamSpec.resolution;
        Rect cropRect = ((outputconfig.OutConfig) entry.getKey()).cropRect;
        camerainfo.CameraHandle cameraHandle = input.hasCameraTransform ? (camerainfo.CameraHandle) this.secondary : null;
        int rotation = ((outputconfig.OutConfig) entry.getKey()).rotationDegrees;
        boolean mirroring = ((outputconfig.OutConfig) entry.getKey()).mirroring;
        ViewSwitchMap transformInfo = new ViewSwitchMap(resolution, cropRect, cameraHandle, rotation, mirroring);
        int format = ((outputconfig.OutConfig) entry.getKey()).format;
        Threads.checkMainThread();
        output.checkNotClosed();
        // The flag is checked and then set in the same main-thread call, so a second link attempt
        // fails this check with its message.
        Checks.checkState("Consumer can only be linked once.", !output.consumerLinked);
        output.consumerLinked = true;
        surfacelink.DeferredSurface deferredSurface = output.settableSurface;
        futurechain.ChainedFuture future = futurechain.FutureUtils.transformAsync(deferredSurface.getSurfaceFuture(), new surfacelink.SurfaceLinkTask(output, deferredSurface, format, transformInfo, null), ExecutorSource.mainExecutor());
        MultiPurposeHolder callback = new MultiPurposeHolder(29, this, output, false);
        executorimpl.MainExecutor executor = ExecutorSource.mainExecutor();
        future.addListener(new futurechain.CallbackRunnable(0, future, callback), executor);
    }

    /**
     * Returns the timestamp stored in the draw-scope params by setTimestamp.
     */
    public long getFrameDuration() {
        return ((drawscope.DrawScope) this.tertiary).params.timestamp;
    }

    /**
     * Walks the text from i to i2 through the trie rooted in the binding's root node and reports
     * matched sequences to callback. It stops after maxMatches reports or once callback returns
     * false. With z false, a sequence the paint can render (per isEmojiSequenceMatch) is skipped
     * rather than reported. The return value is callback.getResult().
     */
    public Object segmentEmoji(CharSequence charSequence, int i, int i2, int maxMatches, boolean z, emojimatch.MatchCallback callback) {
        emojimatch.SequenceMatcher matcher = new emojimatch.SequenceMatcher((emojimatch.TrieNode) ((ClickableRowBinding) this.secondary).rootNode);
        // The first code point is read before the loop, so i must be a valid index into the text.
        int codePoint = Character.codePointAt(charSequence, i);
        int matchCount = 0;
        boolean keepGoing = true;
        sequences:
        while (true) {
            // Each pass of the outer loop starts a new candidate sequence at the current i.
            int sequenceStart = i;
            while (i < i2 && matchCount < maxMatches && keepGoing) {
                SparseArray children = matcher.currentNode.children;
                emojimatch.TrieNode child;
                if (children == null) {
                    child = null;
                } else {
                    child = (emojimatch.TrieNode) children.get(codePoint);
                }
                // 1: restart after the sequence start, 2: advance one code point, 3: sequence matched
                int action;
                // A matcher not in state 2 is not inside a sequence: a code point with a child
                // starts one at depth 1, and one without a child resets the matcher.
                if (matcher.state != 2) {
                    if (child == null) {
                        matcher.reset();
                        action = 1;
                    } else {
                        matcher.state = 2;
                        matcher.currentNode = child;
                        matcher.depth = 1;
                        action = 2;
                    }
                } else if (child != null) {
                    matcher.currentNode = child;
                    matcher.depth++;
                    action = 2;
                } else if (codePoint == 65038) {
                    matcher.reset();
                    action = 1;
                } else if (codePoint != 65039) {
                    emojimatch.TrieNode current = matcher.currentNode;
                    if (current.metadata != null) {
                        // A match of depth 1 counts only when hasEmojiPresentation is true,
                        // otherwise the matcher resets and restarts.
                        if (matcher.depth == 1) {
                            if (!matcher.hasEmojiPresentation()) {
                                matcher.reset();
                                action = 1;
                            } else {
                                matcher.matchedNode = matcher.currentNode;
                                matcher.reset();
                                action = 3;
                            }
                        } else {
                            matcher.matchedNode = current;
                            matcher.reset();
                            action = 3;
                        }
                    } else {
                        matcher.reset();
                        action = 1;
                    }
                } else {
                    action = 2;
                }
                matcher.lastCodePoint = codePoint;
                if (action != 1) {
                    if (action != 2) {
                        if (action != 3) {
                            continue;
                        }
                        // After a match, i still points at the code point that did not extend it,
                        // so the next sequence starts there and re-examines it.
                        if (!z && isEmojiSequenceMatch(charSequence, sequenceStart, i, matcher.matchedNode.metadata)) {
                            continue sequences;
                        }
                        keepGoing = callback.onMatch(charSequence, sequenceStart, i, matcher.matchedNode.metadata);
                        matchCount++;
                        continue sequences;
                    }
                    i = Character.charCount(codePoint) + i;
                    if (i < i2) {
                        codePoint = Character.codePointAt(charSequence, i);
                    }
                    continue;
                }
                // A failed sequence restarts one code point after its start, not at i. With a trie
                // holding only AB and the text AC, the scan fails at C and retries from C.
                i = Character.charCount(Character.codePointAt(charSequence, sequenceStart)) + sequenceStart;
                if (i < i2) {
                    codePoint = Character.codePointAt(charSequence, i);
                }
                continue sequences;
            }
            // A sequence still open at the end of the range is reported when its node has metadata
            // and its depth or presentation qualifies, under the same limit and glyph rules as in
            // the loop.
            if (matcher.state == 2 && matcher.currentNode.metadata != null && (matcher.depth > 1 || matcher.hasEmojiPresentation()) && matchCount < maxMatches && keepGoing
                    && (z || !isEmojiSequenceMatch(charSequence, sequenceStart, i, matcher.currentNode.metadata))) {
                callback.onMatch(charSequence, sequenceStart, i, matcher.currentNode.metadata);
            }
            return callback.getResult();
        }
    }

    /**
     * Kind 12. Returns candidate output sizes in preference order. A custom ordered list in the
     * config wins outright. Otherwise candidates come from the config's per-format list or the
     * camera, sorted with SizeAreaComparator(true). Without a resolution selector, the older path
     * filters by area and orders by target ratio and size. With one, sizes are grouped by ratio
     * and the selector's ratio and size rules are applied.
     */
    public ArrayList getSupportedOutputSizes(camerainfo.UseCaseConfigBase config) {
        camerainfo.CameraDetails cameraDetails = (camerainfo.CameraDetails) this.primary;
        camerainfo.UseCaseConfigView configView = (camerainfo.UseCaseConfigView) config;
        List customList = (List) configView.retrieveOption(camerainfo.UseCaseConfigView.CUSTOM_ORDERED_RESOLUTIONS, null);
        ArrayList customSizes;
        if (customList != null) {
            customSizes = new ArrayList<>(customList);
        } else {
            customSizes = null;
        }
        if (customSizes != null) {
            return customSizes;
        }
        sizeselect.SizeSelector selector = (sizeselect.SizeSelector) configView.retrieveOption(camerainfo.UseCaseConfigView.RESOLUTION_SELECTOR, null);
        List formatSizes = (List) configView.retrieveOption(camerainfo.UseCaseConfigView.SUPPORTED_RESOLUTIONS, null);
        int format = config.getInputFormat();
        Size[] matchingSizes = null;
        if (formatSizes != null) {
            // The first pair whose format matches the input format supplies the sizes, and later
            // pairs with the same format are ignored.
            for (Object entry : formatSizes) {
                Pair pair = (Pair) entry;
                if (((Integer) pair.first).intValue() == format) {
                    matchingSizes = (Size[]) pair.second;
                    break;
                }
            }
        }
        List asList;
        if (matchingSizes == null) {
            asList = null;
        } else {
            asList = Arrays.asList(matchingSizes);
        }
        List candidates = asList == null ? cameraDetails.getSupportedResolutions(format) : asList;
        ArrayList sortedSizes = new ArrayList<>(candidates);
        Collections.sort(sortedSizes, new aspectratio.SizeAreaComparator(true));
        // An empty candidate list is only logged: the older path returns it empty, and the
        // selector path yields an empty result.
        if (sortedSizes.isEmpty()) {
            CameraLog.warn("SupportedOutputSizesCollector",
                    "The retrieved supported resolutions from camera info internal is empty. Format is " + format + ".");
        }
        if (selector == null) {
            capturemeta.TargetSizeResolver resolver = (capturemeta.TargetSizeResolver) this.tertiary;
            if (sortedSizes.isEmpty()) {
                return sortedSizes;
            }
            ArrayList descending = new ArrayList<>(sortedSizes);
            Collections.sort(descending, new aspectratio.SizeAreaComparator(true));
            ArrayList filtered = new ArrayList<>();
            camerainfo.UseCaseConfigView view = (camerainfo.UseCaseConfigView) config;
            Size maxSize = (Size) view.retrieveOption(camerainfo.UseCaseConfigView.MAX_RESOLUTION, null);
            Size largest = (Size) descending.get(0);
            // A configured maximum larger than the largest candidate is lowered to that candidate.
            // For example, a maximum of 4000x3000 with a largest candidate of 1920x1080 becomes
            // 1920x1080, and no maximum at all also uses the largest.
            if (maxSize != null) {
                int largestArea = sizeutil.SizeUtils.getArea(largest);
                int width = maxSize.getWidth();
                if (largestArea < maxSize.getHeight() * width) {
                    maxSize = largest;
                }
            } else {
                maxSize = largest;
            }
            Size targetSize = resolver.getTargetSize(view);
            // The minimum starts at DEFAULT_MIN. It drops to ZERO when even the maximum has a
            // smaller area, and to the target size when the target's area is below the default, so
            // a small target is not filtered out.
            Size minSize = sizeutil.SizeUtils.DEFAULT_MIN;
            int minArea = sizeutil.SizeUtils.getArea(minSize);
            if (sizeutil.SizeUtils.getArea(maxSize) < minArea) {
                minSize = sizeutil.SizeUtils.ZERO;
            } else if (targetSize != null) {
                int width = targetSize.getWidth();
                if (targetSize.getHeight() * width < minArea) {
                    minSize = targetSize;
                }
            }
            // Keeps sizes whose area lies between the minimum and maximum areas inclusive,
            // dropping duplicates and keeping the order of descending.
            for (Object item : descending) {
                Size candidate = (Size) item;
                if (sizeutil.SizeUtils.getArea(candidate) <= maxSize.getWidth() * maxSize.getHeight()) {
                    int width = candidate.getWidth();
                    if (candidate.getHeight() * width >= sizeutil.SizeUtils.getArea(minSize) && !filtered.contains(candidate)) {
                        filtered.add(candidate);
                    }
                }
            }
            // If the range removes every size, an exception lists both bounds and the starting
            // list.
            if (filtered.isEmpty()) {
                throw new IllegalArgumentException("All supported output sizes are filtered out according to current resolution selection settings. \nminSize = "
                        + minSize + "\nmaxSize = " + maxSize + "\ninitial size list: " + descending);
            }
            camerainfo.ConfigOption ratioOption = camerainfo.UseCaseConfigView.TARGET_ASPECT_RATIO;
            Rational rational;
            // An explicit target ratio option is mapped with the resolver's orientation. Otherwise
            // a target size selects the first collected ratio that matches it, or its own exact
            // ratio when none does. With neither, the ratio stays null.
            if (view.containsOption(ratioOption)) {
                rational = aspectRatioForTarget((Integer) view.retrieveOption(ratioOption), resolver.landscape);
            } else {
                Size resolvedSize = resolver.getTargetSize(view);
                if (resolvedSize != null) {
                    ArrayList ratios = collectAspectRatios(filtered);
                    int ratioCount = ratios.size();
                    int position = 0;
                    // Ratios are tried in collectAspectRatios order, so 4:3 and 16:9 are checked
                    // before ratios taken from the sizes.
                    do {
                        if (position >= ratioCount) {
                            rational = new Rational(resolvedSize.getWidth(), resolvedSize.getHeight());
                            break;
                        }
                        Object item = ratios.get(position);
                        position++;
                        rational = (Rational) item;
                    } while (!aspectratio.AspectRatios.hasMatchingAspectRatio(rational, resolvedSize));
                } else {
                    rational = null;
                }
            }
            // When no target size resolves, the config's default resolution is used as the target
            // for reordering.
            if (targetSize == null) {
                targetSize = (Size) view.retrieveOption(camerainfo.UseCaseConfigView.DEFAULT_RESOLUTION, null);
            }
            ArrayList result = new ArrayList<>();
            // Without a ratio, the filtered list itself is reordered around the target, or
            // returned in its current order when there is no target either.
            if (rational == null) {
                result.addAll(filtered);
                if (targetSize != null) {
                    filterLargerSizes(result, targetSize, true);
                    return result;
                }
            } else {
                // With a ratio, each group is reordered around the target, and the groups are
                // concatenated without duplicates. Groups are ordered by RatioDistanceComparator
                // relative to the chosen ratio and the resolver's full sensor ratio.
                HashMap groups = groupSizesByRatio(filtered);
                if (targetSize != null) {
                    for (Rational key : (Set<Rational>) groups.keySet()) {
                        filterLargerSizes((List) groups.get(key), targetSize, true);
                    }
                }
                ArrayList keys = new ArrayList<>(groups.keySet());
                Collections.sort(keys, new aspectratio.RatioDistanceComparator(rational, resolver.fullSensorRatio));
                for (Object key : keys) {
                    for (Size size : (List<Size>) groups.get((Rational) key)) {
                        if (!result.contains(size)) {
                            result.add(size);
                        }
                    }
                }
            }
            return result;
        }
        Size maxSize = (Size) ((camerainfo.UseCaseConfigView) config).retrieveOption(camerainfo.UseCaseConfigView.MAX_RESOLUTION, null);
        configView.getTargetRotation();
        // High-resolution sizes are merged in and the list re-sorted only when they are not
        // disabled and the selector's resolutionMode is 1.
        if (!(Boolean) config.retrieveOption(camerainfo.UseCaseConfigBase.HIGH_RESOLUTION_DISABLED, Boolean.FALSE)) {
            int inputFormat = config.getInputFormat();
            if (selector.resolutionMode == 1) {
                ArrayList merged = new ArrayList<>();
                merged.addAll(sortedSizes);
                merged.addAll(cameraDetails.getSupportedHighResolutions(inputFormat));
                Collections.sort(merged, new aspectratio.SizeAreaComparator(true));
                sortedSizes = merged;
            }
        }
        sizeselect.SizeSelector activeSelector = (sizeselect.SizeSelector) configView.retrieveOption(camerainfo.UseCaseConfigView.RESOLUTION_SELECTOR);
        Rational sensorRatio = (Rational) this.secondary;
        sizeselect.RatioRule ratioRule = activeSelector.ratioRule;
        HashMap groups = groupSizesByRatio(sortedSizes);
        // Orientation comes from the sensor ratio in secondary: a missing ratio, or a width at
        // least equal to the height, counts as landscape when mapping the preferred ratio.
        boolean landscape = sensorRatio == null || sensorRatio.getNumerator() >= sensorRatio.getDenominator();
        Rational preferredRatio = aspectRatioForTarget(ratioRule.preferredRatio, landscape);
        ArrayList keys = new ArrayList<>(groups.keySet());
        Collections.sort(keys, new aspectratio.RatioDistanceComparator(preferredRatio, sensorRatio));
        // The LinkedHashMap keeps the sorted key order for the flattening step at the end.
        LinkedHashMap ordered = new LinkedHashMap<>();
        for (Object key : keys) {
            Rational ratio = (Rational) key;
            ordered.put(ratio, (List) groups.get(ratio));
        }
        // Sizes above the maximum area are removed in place; the lists are the same objects held
        // by groups.
        if (maxSize != null) {
            int width = maxSize.getWidth();
            int maxArea = maxSize.getHeight() * width;
            for (Rational ratio : (Set<Rational>) ordered.keySet()) {
                List group = (List) ordered.get(ratio);
                ArrayList kept = new ArrayList<>();
                for (Size size : (List<Size>) group) {
                    if (sizeutil.SizeUtils.getArea(size) <= maxArea) {
                        kept.add(size);
                    }
                }
                group.clear();
                group.addAll(kept);
            }
        }
        // The size rule trims each non-empty group unless it equals HIGHEST_AVAILABLE. Fallback 0
        // keeps only an exact bound size and empties the group otherwise. Fallbacks 1 and 2
        // reorder around the bound with filterLargerSizes, keeping or dropping smaller sizes.
        // Fallbacks 3 and 4 do the same with filterSmallerSizes, keeping or dropping larger sizes.
        sizeselect.SizeRule sizeRule = activeSelector.sizeRule;
        if (sizeRule != null) {
            for (Rational ratio : (Set<Rational>) ordered.keySet()) {
                List group = (List) ordered.get(ratio);
                if (group.isEmpty()) {
                    continue;
                }
                int fallbackRule = sizeRule.fallbackRule;
                if (sizeRule.equals(sizeselect.SizeRule.HIGHEST_AVAILABLE)) {
                    continue;
                }
                Size boundSize = sizeRule.boundSize;
                if (fallbackRule == 0) {
                    boolean contains = group.contains(boundSize);
                    group.clear();
                    if (contains) {
                        group.add(boundSize);
                    }
                } else if (fallbackRule == 1) {
                    filterLargerSizes(group, boundSize, true);
                } else if (fallbackRule == 2) {
                    filterLargerSizes(group, boundSize, false);
                } else if (fallbackRule == 3) {
                    filterSmallerSizes(group, boundSize, true);
                } else if (fallbackRule == 4) {
                    filterSmallerSizes(group, boundSize, false);
                }
            }
        }
        // Flattens the groups in ratio order, dropping a size already added from an earlier group.
        ArrayList result = new ArrayList<>();
        Iterator iterator = ordered.values().iterator();
        while (iterator.hasNext()) {
            for (Size size : (List<Size>) iterator.next()) {
                if (!result.contains(size)) {
                    result.add(size);
                }
            }
        }
        return result;
    }

    /**
     * Builds a transport only for encodings in the supported set held in primary, and any other
     * encoding throws IllegalArgumentException naming that set. The context and sink come from
     * secondary and tertiary.
     */
    public transportimpl.EventTransport getTransport(transportapi.PayloadEncoding encoding, transportapi.PayloadTransformer transformer) {
        Set supported = (Set) this.primary;
        if (!supported.contains(encoding)) {
            throw new IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.",
                    encoding, supported));
        }
        return new transportimpl.EventTransport((transportimpl.TransportContextInfo) this.secondary, encoding, transformer, (transportimpl.TransportSink) this.tertiary);
    }

    /**
     * The container's minimums are zeroed while the new width and height are set, then restored
     * with negative values clamped to 0. The root container in tertiary then gets the optimization
     * level and a hierarchy update.
     */
    public void layoutConstraintWidget(layoutsolver.LayoutContainer container, int i, int i2, int i3) {
        int minWidth = container.minWidth;
        int minHeight = container.minHeight;
        container.minWidth = 0;
        container.minHeight = 0;
        container.setWidth(i2);
        container.setHeight(i3);
        if (minWidth < 0) {
            container.minWidth = 0;
        } else {
            container.minWidth = minWidth;
        }
        if (minHeight < 0) {
            container.minHeight = 0;
        } else {
            container.minHeight = minHeight;
        }
        layoutsolver.LayoutContainer root = (layoutsolver.LayoutContainer) this.tertiary;
        root.optimizationLevel = i;
        root.updateHierarchy();
    }

    /**
     * Rebuilds the list in primary from scratch with each child that has behaviour 3 in either
     * dimension, then marks the dependency graph dirty.
     */
    public void collectMatchConstraints(layoutsolver.LayoutContainer container) {
        ((ArrayList) this.primary).clear();
        int size = container.children.size();
        for (int i = 0; i < size; i++) {
            layoutsolver.LayoutWidget widget = (layoutsolver.LayoutWidget) container.children.get(i);
            int[] modes = widget.dimensionModes;
            if (modes[0] == 3 || modes[1] == 3) {
                ((ArrayList) this.primary).add(widget);
            }
        }
        container.dependencyGraph.dirty = true;
    }

    /**
     * Stores the layer callback in the draw-scope params; getCallback reads the same field.
     */
    public void setCallback(graphicsbridge.LayerCallback callback) {
        ((drawscope.DrawScope) this.tertiary).params.callback = callback;
    }

    public graphicsbridge.LayerCallback getCallback() {
        return ((drawscope.DrawScope) this.tertiary).params.callback;
    }

    /**
     * Stores the frame sink in the same draw-scope params as the timestamp and callback.
     */
    public void setFrameSink(drawunits.FrameSink frameSink) {
        ((drawscope.DrawScope) this.tertiary).params.frameSink = frameSink;
    }

    @Override
    public void setTitle(int i) {
        // Kind 6 title view. A resource id of 0 hides it, any other id shows it with that text,
        // and a missing view makes the call do nothing.
        TextView textView = (TextView) this.primary;
        if (textView != null) {
            if (i != 0) {
                textView.setVisibility(0);
                textView.setText(i);
                return;
            }
            textView.setVisibility(8);
        }
    }

    @Override
    public tuples.ValuePair getResult() {
        // Kind 9. Each queued page frame's pixels pass through every layer in order, and NaN
        // scores become 0. The highest score is then taken among the indices MrzLayouts allows for
        // the frame's metrics and size, and that index is mapped to a character. Returns the
        // joined characters paired with one score array per frame, and empties the queue.
        ArrayList frames = (ArrayList) this.secondary;
        ArrayList recognized = new ArrayList<>(collectionutil.CollectionSizes.sizeOrDefault(frames, 10));
        Iterator it = frames.iterator();
        while (it.hasNext()) {
            PageFrame pageFrame = (PageFrame) it.next();
            NullChecks.checkParameter(pageFrame, "input");
            Iterable network = (LinkedList) this.primary;
            float[] fArr = pageFrame.pixels;
            for (Layer layer : (Iterable<Layer>) network) {
                fArr = layer.forward(fArr);
            }
            NullChecks.checkParameter(fArr, "<this>");
            // Visits every index of the score array from 0 to length - 1, replacing NaN in place
            // so the comparisons below see ordinary values.
            Iterator indices = new intranges.SteppedRange(0, fArr.length - 1, 1).iterator();
            while (true) {
                intranges.SteppedIterator stepper = (intranges.SteppedIterator) indices;
                if (!stepper.hasMore) {
                    break;
                }
                int nextInt = stepper.nextInt();
                if (Float.isNaN(fArr[nextInt])) {
                    fArr[nextInt] = 0.0f;
                }
            }
            Iterator it4 = MrzLayouts.getScanRangeFromMetrics(pageFrame.metrics, pageFrame.width, pageFrame.height).iterator();
            // An empty allowed range has no best index, so it throws NoSuchElementException.
            if (!it4.hasNext()) {
                throw new NoSuchElementException();
            }
            // Pick the index with the highest score within the allowed range
            Object next = it4.next();
            if (it4.hasNext()) {
                float f = fArr[((Number) next).intValue()];
                do {
                    Object next2 = it4.next();
                    float f2 = fArr[((Number) next2).intValue()];
                    // Float.compare is strict, so on ties the earlier index wins. For example,
                    // scores 0.2, 0.9 and 0.9 at allowed indices 3, 7 and 9 pick index 7.
                    if (Float.compare(f, f2) < 0) {
                        next = next2;
                        f = f2;
                    }
                } while (it4.hasNext());
            }
            int best = ((Number) next).intValue();
            Character character = MrzLayouts.characters[best];
            recognized.add(new tuples.ValuePair(character, fArr));
        }
        int capacity = collectionutil.CollectionSizes.sizeOrDefault(recognized, 10);
        ArrayList characters = new ArrayList<>(capacity);
        ArrayList scores = new ArrayList<>(capacity);
        for (Object item : recognized) {
            tuples.ValuePair pair = (tuples.ValuePair) item;
            characters.add(pair.first);
            scores.add(pair.second);
        }
        // The characters are joined with an empty separator, one character per frame in queue
        // order.
        String text = collectionutil.ListUtils.join(characters, "", null, null, null, 62);
        float[][] fArr2 = (float[][]) scores.toArray(new float[0][]);
        // The queue is cleared only after the whole result is built, so frames added by process
        // start the next batch.
        frames.clear();
        return new tuples.ValuePair(text, fArr2);
    }

    public void setSource(drawunits.SourceInfo source) {
        ((drawscope.DrawScope) this.tertiary).params.source = source;
    }

    @Override
    public String getVersion() {
        // Returns the string stored in tertiary. For kind 9 that is the model resource's entry
        // name, or its fallback.
        return (String) this.tertiary;
    }

    @Override
    public void process(PageFrame pageFrame) {
        ((ArrayList) this.secondary).add(pageFrame);
    }

    /**
     * Kind 23. The main thread reads tertiary directly without locking. Other threads look up
     * their id in the current map snapshot, also without locking, and get null if they never
     * stored a value.
     */
    public Object getLocalValue() {
        long id = Thread.currentThread().getId();
        if (id == MainThreadId.value) {
            return this.tertiary;
        }
        threadmap.ThreadValueMap valueMap = (threadmap.ThreadValueMap) ((AtomicReference) this.primary).get();
        int index = valueMap.indexOf(id);
        if (index >= 0) {
            return valueMap.values[index];
        }
        return null;
    }

    /**
     * The main thread writes tertiary directly. Other threads take the secondary lock: an existing
     * entry is overwritten in the current map's values array, and a new thread id replaces the map
     * with valueMap.with(id, obj).
     */
    public void setThreadLocalValue(Object obj) {
        long id = Thread.currentThread().getId();
        if (id == MainThreadId.value) {
            this.tertiary = obj;
            return;
        }
        synchronized (this.secondary) {
            threadmap.ThreadValueMap valueMap = (threadmap.ThreadValueMap) ((AtomicReference) this.primary).get();
            int index = valueMap.indexOf(id);
            if (index >= 0) {
                valueMap.values[index] = obj;
                return;
            }
            ((AtomicReference) this.primary).set(valueMap.with(id, obj));
        }
    }

    /**
     * Rethrows any Throwable unwrapped, checked or not. The cast to T is erased, so throw
     * sneakyThrow(e) satisfies the compiler while the original exception propagates.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
