/*
 * Adapts one object to many callback interfaces at once: each instance holds a target and an
 * integer kind, and each callback casts the target to the type it needs and forwards the call.
 * Callbacks that serve several uses switch on kind, so the kind given to the constructor must
 * match the target's real type, or the first callback throws ClassCastException. The other
 * callbacks ignore kind and assume a single target type. The callbacks cover camera image
 * delivery, activity results, future completers, NFC location lookups, Gson instance creation, an
 * accessibility command and content committed by an input method.
 */
package app.viewmodel2;

import androidx.camera.core.ImageProxy;
import app.camera.session.DispatchRunnable;
import app.camera.session.ImageReaderHandler;
import androidx.camera.core.Logger;

import androidx.arch.core.util.Function;

import android.content.ClipData;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.camera.core.impl.ImageReaderProxy;
import app.common.ResultSink;

import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.pelmelin.core.animations.InstructionView;
import com.pelmelin.core.events.VIZCameraPermissionDeclined;
import com.pelmelin.core.events.VIZCameraPermissionGranted;
import com.pelmelin.core.utils.ChipUtils;
import com.pelmelin.core.utils.LogUtils;

import app.readid.viz.VizScanFragment;

import app.capture.CaptureViewModel;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.docinfo.DocumentInfo2;
import app.docinfo.NfcLocationLookup;
import app.docinfo.NfcLocationResultHandler;
import app.docinfo.ResultCallback;

import docmetadata.DocumentVersion;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.logging.Level;

import app.animation.CallbackDispatcher;

import nl.galtatia.analytics.ReadIDOperationalAnalyticsManager;
import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;
import nl.galtatia.nfcjmrtd.ConcurrentReadingTask;
import nl.galtatia.nfcjmrtd.NfcReadLogger;


import androidx.compose.runtime.State;

import app.nfc4.NfcViewModel;

import app.nfc.ui.NfcReadFragment;

import kotlin.collections.CollectionsKt;

import androidx.core.view.accessibility.AccessibilityViewCommand;

import androidx.activity.result.ActivityResultCallback;

import app.arch.ValueTransform;

import com.google.common.util.concurrent.ListenableFuture;


import app.camera.output.OutputValue;

import app.camera.processing.SettableFutureHolder;
import app.camera.processing.SurfaceOutput;

import app.camera.view.TextureViewImplementation;

import app.camera2.CaptureSessionController;
import app.camera2.RequestCompleteListener;
import app.camera2.ZslController;

import androidx.camera.core.impl.utils.futures.AsyncFunction;

import app.support.NfcReadInstructionMapper;
import androidx.camera.core.impl.utils.Threads;


import androidx.concurrent.futures.CallbackToFutureAdapter;


import com.google.gson.internal.ObjectConstructor;
import com.google.gson.internal.UnsafeAllocator;

import app.snapshots.SnapshotState;

import com.google.gson.internal.reflect.ReflectionHelper;

import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;



import kotlin.jvm.internal.Intrinsics;

public final class CallbackAdapter implements
    ImageReaderProxy.OnImageAvailableListener, ActivityResultCallback, ResultCallback, ExceptionLogger,
    CallbackToFutureAdapter.Resolver, AccessibilityViewCommand, AsyncFunction, ValueTransform, ErrorHandler, SuccessHandler,
    InstructionView.OnCompletionListener, ObjectConstructor,
    InputConnectionCompat.OnCommitContentListener {
    /**
     * Selects the branch in each switching callback: 1 and 2 in onImageAvailable, 3 in
     * onActivityResult, 6, 15 and 16 in onSuccess, 9, 10, 18 and 20 in attachCompleter, and 24 in
     * construct; any other value takes that method's default branch.
     */
    public final int kind;
    /**
     * The object every callback forwards to; its expected type depends on kind and on which
     * callback is called.
     */
    public final Object target;

    public CallbackAdapter(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Case 3 reads the function out of a Compose State at call time, so whichever function is
     * stored then receives the result. The default case handles the result of a camera permission
     * request for the scan fragment.
     */
    @Override
    public void onActivityResult(Object value) {
        switch (this.kind) {
            case 3:
                ((Function1) ((State) this.target).getValue()).invoke(value);
                return;
            default:
                VizScanFragment fragment = (VizScanFragment) this.target;
                Boolean granted = (Boolean) value;
                // A null result throws here, before unboxing. On true, capture starts through the
                // fragment's capture view model; on false, the fragment's denied handling runs.
                // Both paths log and track an event first.
                Intrinsics.checkNotNullParameter(granted, "result");
                if (granted) {
                    LogUtils.INSTANCE.i("viz_scan", "Camera permission granted");
                    fragment.trackEvent(new VIZCameraPermissionGranted());
                    ((CaptureViewModel) fragment.captureViewModel.getValue()).startCapture();
                } else {
                    LogUtils.INSTANCE.w("viz_scan", "Camera permission denied");
                    fragment.trackEvent(new VIZCameraPermissionDeclined());
                    fragment.handleCameraPermissionDenied();
                }
                return;
        }
    }

    /**
     * Async step: applies the wrapped function and returns its result as the next future; a result
     * that is not a ListenableFuture throws ClassCastException.
     */
    @Override
    public ListenableFuture apply(Object input) {
        return (ListenableFuture) ((Function) this.target).apply(input);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        BottomSheetDragHandleView handleView = (BottomSheetDragHandleView) this.target;
        // A click on the handle expands or collapses its bottom sheet.
        return handleView.performClick();
    }

    /**
     * Turns a lookup result into the form the waiting callback expects. Kind 6 forwards the raw
     * value, kinds 15 and 16 map document metadata to an NFC read instruction, and the default
     * maps an integer index to a device NFC location.
     */
    @Override
    public void onSuccess(Object value) {
        switch (this.kind) {
            case 6:
                ((CallbackDispatcher) this.target).invoke(value);
                return;
            case 15:
                ResultSink callback = (ResultSink) this.target;
                DocumentInfo2 docInfo = (DocumentInfo2) value;
                DocNfcReadInstruction instruction = null;
                // A null document, or a document without metadata, yields a null instruction
                // rather than an error, so the sink is still called once.
                if (docInfo != null) {
                    DocumentVersion metadata = docInfo.metadata;
                    if (metadata != null) {
                        instruction = NfcReadInstructionMapper.toReadInstruction(metadata);
                    }
                }
                callback.onSuccess(instruction);
                return;
            case 16:
                NfcLocationResultHandler handler = (NfcLocationResultHandler) this.target;
                DocumentInfo2 info = (DocumentInfo2) value;
                DocNfcReadInstruction result = null;
                if (info != null) {
                    DocumentVersion metadata2 = info.metadata;
                    if (metadata2 != null) {
                        result = NfcReadInstructionMapper.toReadInstruction(metadata2);
                    }
                }
                handler.onSuccess(result);
                return;
            default:
                ResultSink cb = (ResultSink) this.target;
                Integer nfcLocId = (Integer) value;
                DeviceNFCLocation location = null;
                // Linear search over the location entries for the first one whose index equals the
                // id. For example, id 4 picks the entry with index 4; a null id, or an id that no
                // entry has, leaves location null.
                if (nfcLocId != null) {
                    NfcLocationLookup companion = DeviceNFCLocation.Companion;
                    int id = nfcLocId.intValue();
                    Iterator iterator = DeviceNFCLocation.getEntries().iterator();
                    while (iterator.hasNext()) {
                        Object candidate = iterator.next();
                        if (((DeviceNFCLocation) candidate).getIndex$base_nfc_release() == id) {
                            location = (DeviceNFCLocation) candidate;
                            break;
                        }
                    }
                }
                cb.onSuccess(location);
                return;
        }
    }

    /**
     * Gson instance creation. Kind 24 calls a stored no-argument Constructor. The default
     * allocates the stored Class without running any constructor, so its fields keep the JVM
     * default values.
     */
    @Override
    public Object construct() {
        Object self = this.target;
        switch (this.kind) {
            case 24:
                Constructor ctor = (Constructor) self;
                try {
                    // A null argument array calls the constructor with no arguments.
                    return ctor.newInstance(null);
                } catch (InstantiationException e) {
                    throw new RuntimeException("Failed to invoke constructor '"
                        + ReflectionHelper.constructorToString(ctor) + "' with no args", e);
                } catch (InvocationTargetException e) {
                    // The cause is what the constructor itself threw, so it is reported instead of
                    // the reflection wrapper.
                    throw new RuntimeException("Failed to invoke constructor '"
                        + ReflectionHelper.constructorToString(ctor) + "' with no args", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.13.1). "
                        + "Certain ReflectionAccessFilter features require Java >= 9 to work correctly. "
                        + "If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e);
                }
            default:
                Class clazz = (Class) self;
                try {
                    // Any failure, including a class that cannot be allocated this way, becomes a
                    // RuntimeException that names the class.
                    return UnsafeAllocator.INSTANCE.newInstance(clazz);
                } catch (Exception e) {
                    throw new RuntimeException("Unable to create instance of " + clazz
                        + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e);
                }
        }
    }

    /**
     * Removes the wrapped function from the shared observer list in SnapshotState. Only an entry
     * equal to this exact function object is removed.
     */
    public void removeFromInitializers() {
        Function2 initializer = (Function2) this.target;
        Object lock = SnapshotState.lock;
        // The lock covers both the read of the current list and the assignment of its replacement,
        // so two removals made under this lock cannot overwrite each other's result.
        synchronized (lock) {
            Iterable list = (Iterable) SnapshotState.applyObservers;
            Intrinsics.checkNotNullParameter(list, "<this>");
            // A new list is built and assigned instead of changing the old one, so code that still
            // holds the old list sees it unchanged. The starting capacity is the old size, or 10
            // when the iterable is not a Collection.
            ArrayList result = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
            // Drops only the first matching entry.
            boolean removed = false;
            for (Object item : list) {
                boolean keep = true;
                if (!removed && Intrinsics.areEqual(item, initializer)) {
                    removed = true;
                    keep = false;
                }
                if (keep) {
                    result.add(item);
                }
            }
            SnapshotState.applyObservers = result;
        }
    }

    /**
     * Same delegation as apply, for a plain value transform; a result that is not an OutputValue
     * throws ClassCastException.
     */
    @Override
    public Object convert(Object input) {
        return (OutputValue) ((Function) this.target).apply(input);
    }

    /**
     * Kind 1 counts and processes each image, kind 2 discards images that arrive unrequested, and
     * the default feeds the latest frame into the controller's buffer.
     */
    @Override
    public void onImageAvailable(ImageReaderProxy image) {
        switch (this.kind) {
            case 1:
                ImageReaderHandler holder = (ImageReaderHandler) this.target;
                // The counter is changed only under the holder's lock, and before processReader
                // runs.
                synchronized (holder.lock) {
                    holder.imageCount++;
                }
                holder.processReader(image);
                return;
            case 2:
                try {
                    // acquireLatestImage returns null when no image is waiting and throws
                    // IllegalStateException when the reader cannot hand out another image; either
                    // case simply ends the callback.
                    ImageProxy dropped = image.acquireLatestImage();
                    if (dropped != null) {
                        // Throws unless called on the main thread, so this branch must be
                        // delivered there whenever an image is actually found.
                        Threads.checkMainThread();
                        Logger.w("CaptureNode",
                            "Discarding ImageProxy which was inadvertently acquired: " + dropped);
                        // Closing gives the image back to the reader, so later images can still be
                        // acquired.
                        dropped.close();
                    }
                } catch (IllegalStateException ignored) {
                }
                return;
            default:
                ZslController control = (ZslController) this.target;
                try {
                    ImageProxy frame = image.acquireLatestImage();
                    if (frame != null) {
                        // The frame passes to the buffer and is not closed here.
                        control.imageBuffer.enqueue(frame);
                    }
                } catch (IllegalStateException e) {
                    Logger.e("ZslControlImpl",
                        "Failed to acquire latest image IllegalStateException = " + e.getMessage());
                }
                return;
        }
    }

    /**
     * Turns a failed device info request into a success with null, so the handler gets the same
     * result as for a document with no read instruction.
     */
    @Override
    public void onError(Throwable throwable) {
        NfcLocationResultHandler handler = (NfcLocationResultHandler) this.target;
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        Log.w("DeviceDB", "Failed to get device info from server, returning null", throwable);
        handler.onSuccess(null);
    }

    /**
     * Passes the looked-up location, which may be null, to the wrapped callback through ChipUtils.
     */
    @Override
    public void onResult(Object value) {
        ChipUtils.notifyLocationResult((ChipUtils.DeviceNFCLocationResultCallback) this.target, (DeviceNFCLocation) value);
    }

    /**
     * Stores the completer where the target will later complete its future, and returns a string
     * that CallbackToFutureAdapter uses as the future's debug tag.
     */
    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer result) {
        switch (this.kind) {
            case 9:
                SettableFutureHolder future = (SettableFutureHolder) this.target;
                future.completer = result;
                return "SettableFuture hashCode: " + future.hashCode();
            case 10:
                ((SurfaceOutput) this.target).closeCompleter = result;
                return "SurfaceOutputImpl close future complete";
            case 18:
                ((TextureViewImplementation) this.target).nextFrameCompleter.set(result);
                return "textureViewImpl_waitForNextFrame";
            case 20:
                CaptureSessionController holder = (CaptureSessionController) this.target;
                // Here the completer is not stored on a field; it is handed, together with the
                // controller, to a runnable that is scheduled on the controller's executor.
                holder.executor.execute(new DispatchRunnable(21, holder, result));
                return "updateSessionConfigAsync";
            default:
                RequestCompleteListener binding = (RequestCompleteListener) this.target;
                binding.completer = result;
                return "RequestCompleteListener[" + binding + "]";
        }
    }

    /**
     * When the NFC instruction animation finishes, reports this to the fragment's NFC view model,
     * passing true.
     */
    @Override
    public void onCompletion() {
        NfcReadFragment fragment = (NfcReadFragment) this.target;
        ((NfcViewModel) fragment.viewModel.getValue()).onNfcAnimationFinished(true);
    }

    /**
     * Reports a reader or verifier failure in three places: the Android log, the task's remote
     * logger at the given level, and an analytics event tied to the task's session ID that carries
     * the level's name.
     */
    @Override
    public void logException(Level level, Throwable throwable) {
        ConcurrentReadingTask task = (ConcurrentReadingTask) this.target;
        Log.e("ConcurrentReadingTask", "Exception in reader or verifier", throwable);
        NfcReadLogger logger = task.analyticsLogger;
        // A null level throws here, before anything reaches the remote logger or analytics.
        Intrinsics.checkNotNull(level);
        logger.getClass();
        logger.remoteLogger.log(level, throwable);
        ReadIDOperationalAnalyticsManager.INSTANCE.sendExceptionOccurredEvent(
            task.session.getSessionId(), throwable, level.getName());
    }

    /**
     * Turns content committed by an input method into a receive-content call on the wrapped view,
     * and returns true only when the view consumes all of it.
     */
    @Override
    public boolean onCommitContent(InputContentInfoCompat inputContentInfo, int flags, Bundle opts) {
        View ic = (View) this.target;
        boolean isApi25 = Build.VERSION.SDK_INT >= 25;
        // Flag bit 1 asks for temporary read permission on the content URI. Permission is
        // requested only from API 25 on, and if the request fails, nothing is inserted.
        if (isApi25 && (flags & 1) != 0) {
            try {
                inputContentInfo.requestPermission();
            } catch (Exception e) {
                Log.w("InputConnectionCompat",
                    "Can't insert content from IME; requestPermission() failed", e);
                return false;
            }
            Parcelable meta = (Parcelable) inputContentInfo.unwrap();
            // The caller's bundle is copied rather than changed before the platform content info
            // is added to it under the extras key.
            opts = (opts == null) ? new Bundle() : new Bundle(opts);
            opts.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", meta);
        }

        ClipData.Item item = new ClipData.Item(inputContentInfo.getContentUri());
        ClipData clip = new ClipData(inputContentInfo.getDescription(), item);

        // Source value 2 is the input method.
        ContentInfoCompat.Builder dropHelper = new ContentInfoCompat.Builder(clip, 2);
        dropHelper.setLinkUri(inputContentInfo.getLinkUri());
        dropHelper.setExtras(opts);

        // performReceiveContent returns the part the view did not handle, so null means everything
        // was consumed.
        return ViewCompat.performReceiveContent(ic, dropHelper.build()) == null;
    }
}
