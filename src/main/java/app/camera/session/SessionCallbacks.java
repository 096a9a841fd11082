/*
 * Bundles many small callbacks into one class: each instance holds an integer `type` and two
 * objects, `target` and `argument`, all set once by a constructor and never changed. Each
 * interface method casts `target` and `argument` to the classes its branch expects, then forwards
 * the call to camera-session setup, preview and renderer startup, camera-provider initialisation,
 * a share menu, or NFC document lookups. `apply` and `attachCompleter` start asynchronous work:
 * `apply` returns a future, while `attachCompleter` hands the completer on and returns a
 * descriptive tag string. Only some methods branch on `type`; `onFormatChanged`, `onMenuItemClick`
 * and `requestSucceeded` use the fields without checking it.
 */
package app.camera.session;

import app.ui.ProviderInitTask;

import android.content.Context;
import android.os.SystemClock;
import android.view.MenuItem;
import android.view.Surface;

import androidx.fragment.app.e_2;

import app.scan.ScanResultListener;

import c0.CaptureSender;
import c0.CaptureSurface;
import c0.SessionState;
import c0.StateListener;
import c0.SurfaceClosedException;

import com.pelmelin.nfc.utils.NFCInfoProvider;

import e0.TaskExecutor;

import f0.ActionListener;
import f0.ChainRunnable;
import f0.FutureChain;
import f0.Futures;
import f0.Outcome;

import app.dispatch.BestFrame;

import app.core.Intrinsics;

import i0.ShareMenuHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicReference;

import app.preview.PreviewController;
import app.preview.PreviewState;

import k1.ProviderInit;

import l0.GlRenderer;

import m0.FrameFormat;
import m0.SurfaceUtils;

import m9.FutureResult;

import n.SessionListener;

import nl.galtatia.iddoc.connector.api.CompletionHandler;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfciddocshowcase.R;

import lifecycle.observer.ProviderHolder;

import app.docinfo.DocumentInfo2;
import app.docinfo.DocumentMetadataRepository;
import app.docinfo.NfcLocationResultHandler;

import q0.CaptureResultListener;
import q0.SurfaceViewImpl;

import t.CaptureSessionOpener;
import t.FocusController;
import t.GlResultCallback;
import t.SyncSession;

import app.support.BackgroundExecutors;

import app.prefs.ShareUtils;

import w3.Completer;
import w3.Resolver;

import app.viewmodel2.FunctionWrapper;

// Shared callback object; the type value selects which behaviour each method runs.
public final class SessionCallbacks implements Resolver, StateListener, SessionStateListener,
    SessionListener, SuccessHandler, ActionListener, CompletionHandler {
  /**
   * Branch selector: `apply` handles 15 and a default, `attachCompleter` handles 0, 2, 6, 8, 10,
   * 13, 14 and a default, `onStateChanged` handles 1 and a default, and `onSuccess` handles 11 and
   * a default.
   */
  public final int type;
  /**
   * Its class depends on `type`; a mismatched pairing fails with ClassCastException at the cast in
   * the chosen branch.
   */
  public final Object target;
  public final Object argument;

  public SessionCallbacks(int caseId, Object target, Object argument) {
    this.type = caseId;
    this.target = target;
    this.argument = argument;
  }

  // Takes the two values in reverse order compared to the three-argument constructor.
  public SessionCallbacks(int caseId, Object argument, Object target, boolean reversed) {
    // The boolean is never stored; it only gives this constructor a signature distinct from the
    // three-argument one.
    this.type = caseId;
    this.argument = argument;
    this.target = target;
  }

  public SessionCallbacks(PreviewController controller, CancelFlag cancelFlag) {
    // Type 6 routes `attachCompleter` to the branch that starts renderer initialisation on a
    // PreviewController.
    this.type = 6;
    this.target = controller;
    this.argument = cancelFlag;
  }

  public SessionCallbacks(GlRenderer renderer, CancelFlag cancelFlag) {
    // Type 8 routes `attachCompleter` to the same renderer-start branch, but with a GlRenderer as
    // target.
    this.type = 8;
    this.target = renderer;
    this.argument = cancelFlag;
  }

  public SessionCallbacks(BestFrame bestFrame, CaptureSender captureSender,
      ArrayList<CaptureResultListener> listeners) {
    // Type 13 pairs with the `waitForCaptureResult` branch, which appends each new
    // CaptureResultListener to this list.
    this.type = 13;
    this.target = captureSender;
    this.argument = listeners;
  }

  @Override
  public FutureResult apply(Object result) {
    // Type 15 prepares the opener and acquires the surface before opening, so the session opens
    // only after both steps have run; every other type validates the list of surfaces it is given.
    switch (type) {
      case 15:
        CaptureSessionOpener opener = (CaptureSessionOpener) target;
        CaptureSurface surface = (RequestSurface) argument;
        opener.prepare();
        surface.acquire();
        return opener.open();
      default:
        SyncSession session = (SyncSession) target;
        ArrayList<?> surfaces = (ArrayList<?>) argument;
        Logs.d("SyncCaptureSessionBase", "[" + session + "] getSurface done with results: " + result);

        Outcome outcome;
        List<?> values = (List<?>) result;
        // An empty result produces a failed Outcome rather than an exception, so the failure
        // travels through the future chain.
        if (values.isEmpty()) {
          IllegalArgumentException appX = new IllegalArgumentException(
              "Unable to open capture session without surfaces");
          outcome = new Outcome(1, appX);
        } else if (values.contains(null)) {
          // Only the first null is reported; for example, results [a, null, c] give index 1, and
          // `surfaces.get(1)` is attached to the exception, which relies on both lists sharing the
          // same order.
          int index = values.indexOf(null);
          SurfaceClosedException exc = new SurfaceClosedException(
              "Surface closed", (CaptureSurface) surfaces.get(index));
          outcome = new Outcome(1, exc);
        } else {
          // Reached only when every element is non-null.
          outcome = Futures.fromList(values);
        }
        return outcome;
    }
  }

  @Override
  public Object attachCompleter(Completer completer) {
    // Each branch passes the completer to work that completes it later and returns a string naming
    // that work.
    switch (type) {
      default:
        FocusController controller = (FocusController) target;
        ScanOptions hints = (ScanOptions) argument;
        controller.executor.execute(new e_2(controller, completer, hints, 11));
        return "startFocusAndMetering";
      case 2:
        SurfaceRequest surfaceRequest = (SurfaceRequest) target;
        AtomicReference<?> captureJobRef = (AtomicReference<?>) argument;
        ((AtomicReference) captureJobRef).set((Object) completer);
        return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
      case 0:
        Worker worker = (Worker) target;
        Context context = (Context) argument;
        Executor executor = worker.executor;
        // The timestamp is taken on the calling thread before queueing, then passed with the
        // completer to the task on the worker's executor.
        long now = SystemClock.elapsedRealtime();
        executor.execute(new SessionDataCollector(worker, context, executor, 1, completer, now));
        return "CameraX initInternal";
      case 6:
        PreviewController gfController = (PreviewController) target;
        CancelFlag cancelFlag = (CancelFlag) argument;
        Map<Object, Object> emptyMap = Collections.EMPTY_MAP;
        // The completer and cancel flag are wrapped together as the first callback for
        // `initRenderer`.
        gfController.initRenderer(new e_2(gfController, cancelFlag, completer), new GlResultCallback());
        return "Init GlRenderer";
      case 8:
        GlRenderer renderer = (GlRenderer) target;
        CancelFlag flag = (CancelFlag) argument;
        Map<Object, Object> emptyMap2 = Collections.EMPTY_MAP;
        renderer.initRenderer(new e_2(renderer, flag, completer), new GlResultCallback());
        return "Init GlRenderer";
      case 14:
        SurfaceViewImpl imageCapture = (SurfaceViewImpl) target;
        Surface surface = (Surface) argument;
        Logs.d("TextureViewImpl", "Surface set on Preview.");
        // The surface is offered on a background executor; the listener built with mode 3 receives
        // the completer, so the future finishes only when the provider reports back.
        imageCapture.surfaceProvider.accept(surface, BackgroundExecutors.executor(),
            new ScanResultListener(3, completer));
        return "provideSurface[request=" + imageCapture.surfaceProvider + " surface=" + surface + "]";
      case 10:
        ProviderHolder holder = (ProviderHolder) argument;
        Worker provider = (Worker) target;
        Intrinsics.checkNotNullParameter(holder, "this$0");
        // Holding `holder.lock` means building this chain cannot interleave with other code that
        // also synchronises on it.
        synchronized (holder.lock) {
          // The chain starts from an already-finished empty Outcome, so the transform step is the
          // first real work and runs on a background executor.
          FutureChain debugger = FutureChain.of(Outcome.EMPTY);
          ProviderInitTask task = new ProviderInitTask(23, provider);
          FutureChain transform = Futures.transform(debugger, new FunctionWrapper(12, task),
              BackgroundExecutors.executor());
          ProviderInit task2 = new ProviderInit(9,
              completer, provider, false);
          TaskExecutor executor3 = BackgroundExecutors.executor();
          // The init step that owns the completer runs only after the transformed chain finishes.
          transform.addListener(new ChainRunnable(0, transform, task2), executor3);
        }
        return "ProcessCameraProvider-initializeCameraX";
      case 13:
        CaptureSender captureSender = (CaptureSender) target;
        ArrayList<CaptureResultListener> listeners = (ArrayList<CaptureResultListener>) argument;
        CaptureResultListener snapshot = new CaptureResultListener(completer, captureSender);
        // The listener is recorded before the request is sent, so it is already tracked when a
        // result arrives.
        listeners.add(snapshot);
        captureSender.send(BackgroundExecutors.executor(), snapshot);
        return "waitForCaptureResult";
    }
  }

  @Override
  public void onFormatChanged(AccessConfig accessConfig) {
    PreviewController controller = (PreviewController) target;
    SurfaceRequest surfaceRequest = (SurfaceRequest) argument;
    FrameFormat format;
    // YUV is chosen only when the camera reports support and the config asks for it; in every
    // other case the default format is used.
    if (surfaceRequest.camera.isSupported() && accessConfig.yuv) {
      format = FrameFormat.YUV;
    } else {
      format = FrameFormat.DEFAULT;
    }
    PreviewState previewState = controller.state;
    // The view is shown and the container reset on every call, even when the format is unchanged.
    SurfaceUtils.setVisible(previewState.view, true);
    SurfaceUtils.reset(previewState.container);
    // Reapplying options only on a real format change keeps repeated identical callbacks from
    // redoing the layout.
    if (previewState.format != format) {
      previewState.format = format;
      previewState.harmonize(previewState.options);
    }
  }

  @Override
  public void onStateChanged(SessionState state) {
    switch (type) {
      // The incoming state is not passed on; the listener held in `argument` is called with
      // `target` instead.
      case 1:
        SessionConfigurator sessionConfigurator = (SessionConfigurator) target;
        StateListener stateListener = (StateListener) argument;
        stateListener.onStateChanged(sessionConfigurator);
        break;
      default:
        ButtonBarBinding controller = (ButtonBarBinding) target;
        StateListener listener = (StateListener) argument;
        listener.onStateChanged(controller);
        break;
    }
  }

  @Override
  public boolean onMenuItemClick(MenuItem item) {
    Context activity = (Context) argument;
    ShareMenuHandler handler = (ShareMenuHandler) target;
    // Returns true for any item, so the click counts as handled even when the id matches neither
    // entry.
    if (item.getItemId() == R.id.reportBug) {
      ShareUtils.shareBugReport(activity);
    } else if (item.getItemId() == R.id.shareData) {
      ShareUtils.shareSession(activity, handler.includeSession);
    }
    return true;
  }

  @Override
  public void onSuccess(Object o) {
    // Both branches do the same thing: they turn the document info into its chip-support value and
    // pass that to the result handler held in `target`.
    switch (type) {
      default:
        NfcLocationResultHandler controller = (NfcLocationResultHandler) target;
        DocumentMetadataRepository handler = (DocumentMetadataRepository) argument;
        DocumentInfo2 info = (DocumentInfo2) o;
        controller.onSuccess(DocumentMetadataRepository.chipSupportOf(info));
        break;
      case 11:
        NfcLocationResultHandler nfcController = (NfcLocationResultHandler) target;
        DocumentMetadataRepository repository = (DocumentMetadataRepository) argument;
        DocumentInfo2 info2 = (DocumentInfo2) o;
        nfcController.onSuccess(DocumentMetadataRepository.chipSupportOf(info2));
        break;
    }
  }

  @Override
  public void requestSucceeded(ReadIDSession session) {
    // The context, the location callback and the finished session are handed to the provider
    // together.
    NFCInfoProvider.g((Context) argument,
        (NFCInfoProvider.DeviceNFCLocationResultCallback) target, session);
  }
}
