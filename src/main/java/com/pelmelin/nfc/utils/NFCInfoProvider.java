/*
 * Answers three questions for an NFC-only flow, each computed by ChipUtils: the device NFC
 * location, the document NFC location and chip support. Each public getter first runs
 * sanityChecks, which can throw before any callback. It then picks a session: the flow's own
 * session if it has one, a new one from ReadIDSessionRepository in a client-server setup, or a
 * locally built ReadIDSession announced to analytics in a client-only setup. Answers reach the
 * caller's callback through adapter objects and the public bridge methods at the end, which
 * delegate to the private lambda bodies. When a session request fails, the caller gets a ChipUtils
 * default instead of an error.
 */
package com.pelmelin.nfc.utils;

import android.content.Context;

import androidx.annotation.Keep;

import chipflow.FlowSessionCallbacks;

import com.pelmelin.core.repositories.ReadIDSessionRepository;
import com.pelmelin.core.results.NFCChipSupport;
import com.pelmelin.core.utils.ChipUtils;
import com.pelmelin.core.utils.LogUtils;
import com.pelmelin.nfc.flows.NFCOnlyFlow;

import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

import nl.galtatia.analytics.ClientOnlyAnalyticsManager;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

import app.nfc.callbacks2.SupportResultAdapter;
import app.nfc.callbacks2.DeviceLocationAdapter;
import app.nfc.callbacks2.DocumentLocationAdapter;

@Keep
public final class NFCInfoProvider {
    public static final int $stable = 0;
    /**
     * Singleton through which the static entry points reach the private instance helpers
     * sanityChecks and existsMetadataFileInAssets.
     */
    public static final NFCInfoProvider INSTANCE = new NFCInfoProvider();
    /**
     * A client-only setup needs an asset with exactly this name in the assets root; sanityChecks
     * throws when it is absent.
     */
    private static final String METADATA_ASSET_FILENAME = "metadata.enc";
    private static final String TAG = "NFCInfoProvider";

    /**
     * Receives either the location ChipUtils computes for a session or, when a new session could
     * not be obtained, ChipUtils' default location.
     */
    @Keep
    public interface DeviceNFCLocationResultCallback {
        void onResult(DeviceNFCLocation deviceNFCLocation);
    }

    /**
     * Receives only the location taken from a DocNfcReadInstruction, never the whole instruction.
     */
    @Keep
    public interface DocumentNFCLocationResultCallback {
        void onResult(DocNFCLocation documentNFCLocation);
    }

    /**
     * Receives the chip support answer, or ChipUtils' default when a new session could not be
     * obtained.
     */
    @Keep
    public interface ResultCallback {
        void onResult(NFCChipSupport nFCChipSupport);
    }

    /**
     * Private so that INSTANCE stays the only instance.
     */
    private NFCInfoProvider() {
    }

    /**
     * Lists the root of the app's assets (the "" path) and looks for an exact, case-sensitive name
     * match. A null listing or an IOException counts as absent, so in a client-only setup a failed
     * listing makes sanityChecks throw.
     */
    private final boolean existsMetadataFileInAssets(Context context) {
        try {
            String[] list = context.getAssets().list("");
            if (list == null) {
                return false;
            }
            for (String str : list) {
                if (Intrinsics.areEqual(str, METADATA_ASSET_FILENAME)) {
                    return true;
                }
            }
            return false;
        } catch (IOException unused) {
            return false;
        }
    }

    /**
     * Skips the documentInfo requirement, since the device location query takes no document data.
     * sanityChecks may throw IllegalArgumentException synchronously; otherwise the answer arrives
     * only through the callback, possibly later.
     */
    public static final void getDeviceNFCLocation(Context context, NFCOnlyFlow nfcOnlyFlow, DeviceNFCLocationResultCallback deviceNFCLocationResultCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(nfcOnlyFlow, "nfcOnlyFlow");
        Intrinsics.checkNotNullParameter(deviceNFCLocationResultCallback, "deviceNFCLocationResultCallback");
        LogUtils.INSTANCE.i(TAG, "Requesting device NFC location");
        INSTANCE.sanityChecks(context, nfcOnlyFlow, false);
        // An existing session wins in either setup, so no new session is requested or created when
        // the flow already carries one.
        if (nfcOnlyFlow.getReadIDSession() != null) {
            ChipUtils.INSTANCE.getDeviceNFCLocation(context, nfcOnlyFlow.getReadIDSession(), new DeviceLocationAdapter(deviceNFCLocationResultCallback, 0));
        } else if (com.pelmelin.core.utils.FlowExtensionsKt.isClientServerSession(nfcOnlyFlow)) {
            // With no session yet in a client-server setup, the location query waits until the
            // repository reports back. A session leads to the lambda$2 path, and a failure leads
            // to lambda$3 and the default location.
            new ReadIDSessionRepository().getNewReadIDSession(context, nfcOnlyFlow, new FlowSessionCallbacks(context, nfcOnlyFlow, deviceNFCLocationResultCallback, 18), new DeviceLocationAdapter(deviceNFCLocationResultCallback, 2));
        } else {
            // Client-only: a session is built locally and its id is sent as a session-created
            // analytics event before ChipUtils is queried with it.
            ReadIDSession readIDSession = new ReadIDSession();
            ClientOnlyAnalyticsManager.INSTANCE.sendSessionCreatedSdkEvent(readIDSession.getSessionId(), context, null);
            ChipUtils.INSTANCE.getDeviceNFCLocation(context, readIDSession, new DeviceLocationAdapter(deviceNFCLocationResultCallback, 1));
        }
    }

    /**
     * Result for an existing session. checkNotNullParameter throws if ChipUtils passes a null
     * location, so the callback never receives null.
     */
    private static final void getDeviceNFCLocation$lambda$0(DeviceNFCLocationResultCallback callback, DeviceNFCLocation deviceNFCLocation) {
        Intrinsics.checkNotNullParameter(deviceNFCLocation, "deviceNFCLocation");
        callback.onResult(deviceNFCLocation);
    }

    /**
     * Result for a client-only session, forwarded unchanged.
     */
    private static final void getDeviceNFCLocation$lambda$1(DeviceNFCLocationResultCallback callback, DeviceNFCLocation deviceNFCLocation) {
        Intrinsics.checkNotNullParameter(deviceNFCLocation, "deviceNFCLocation");
        callback.onResult(deviceNFCLocation);
    }

    /**
     * Runs once a new session has been obtained and repeats the same ChipUtils query that the
     * other branches make directly.
     */
    private static final void getDeviceNFCLocation$lambda$2(Context context, DeviceNFCLocationResultCallback callback, ReadIDSession session) {
        ChipUtils.INSTANCE.getDeviceNFCLocation(context, session, new DeviceLocationAdapter(callback, 3));
    }

    /**
     * Result of the query started in lambda$2, forwarded unchanged.
     */
    private static final void getDeviceNFCLocation$lambda$2$0(DeviceNFCLocationResultCallback callback, DeviceNFCLocation deviceNFCLocation) {
        Intrinsics.checkNotNullParameter(deviceNFCLocation, "deviceNFCLocation");
        callback.onResult(deviceNFCLocation);
    }

    /**
     * Turns a failed session request into a normal result: the caller gets the default location
     * and cannot tell it apart from a computed one. Only the warning log records the failure
     * message.
     */
    private static final void getDeviceNFCLocation$lambda$3(DeviceNFCLocationResultCallback callback, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        DeviceNFCLocation defaultDeviceNFCLocation = ChipUtils.INSTANCE.getDefaultDeviceNFCLocation();
        LogUtils.INSTANCE.w(TAG, "Returning default DeviceNFCLocation (" + defaultDeviceNFCLocation + ") because unable to request ReadIDSession: " + throwable.getMessage());
        callback.onResult(defaultDeviceNFCLocation);
    }

    /**
     * Same three-way session choice as getDeviceNFCLocation, but it requires documentInfo and asks
     * ChipUtils for a DocNfcReadInstruction with it.
     */
    public static final void getDocumentNFCLocation(Context context, NFCOnlyFlow nfcOnlyFlow, DocumentNFCLocationResultCallback documentNFCLocationResultCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(nfcOnlyFlow, "nfcOnlyFlow");
        Intrinsics.checkNotNullParameter(documentNFCLocationResultCallback, "documentNFCLocationResultCallback");
        LogUtils.INSTANCE.i(TAG, "Requesting document NFC location");
        // Passing true makes a flow without documentInfo fail here with IllegalArgumentException
        // before any session work starts.
        INSTANCE.sanityChecks(context, nfcOnlyFlow, true);
        if (nfcOnlyFlow.getReadIDSession() != null) {
            ChipUtils.INSTANCE.getDocNfcReadInstruction(context, nfcOnlyFlow.getReadIDSession(), nfcOnlyFlow.getDocumentInfo(), new DocumentLocationAdapter(documentNFCLocationResultCallback, 1));
        } else if (com.pelmelin.core.utils.FlowExtensionsKt.isClientServerSession(nfcOnlyFlow)) {
            new ReadIDSessionRepository().getNewReadIDSession(context, nfcOnlyFlow, new FlowSessionCallbacks(context, nfcOnlyFlow, documentNFCLocationResultCallback, 7), new DocumentLocationAdapter(documentNFCLocationResultCallback, 3));
        } else {
            ReadIDSession readIDSession = new ReadIDSession();
            ClientOnlyAnalyticsManager.INSTANCE.sendSessionCreatedSdkEvent(readIDSession.getSessionId(), context, null);
            // Client-only: the same local session creation and analytics event as the device
            // query, then the instruction lookup with the flow's documentInfo.
            ChipUtils.INSTANCE.getDocNfcReadInstruction(context, readIDSession, nfcOnlyFlow.getDocumentInfo(), new DocumentLocationAdapter(documentNFCLocationResultCallback, 2));
        }
    }

    /**
     * Result for an existing session; the instruction must be non-null, and only its location is
     * handed on.
     */
    private static final void getDocumentNFCLocation$lambda$0(DocumentNFCLocationResultCallback callback, DocNfcReadInstruction docNfcReadInstruction) {
        Intrinsics.checkNotNullParameter(docNfcReadInstruction, "docNfcReadInstruction");
        callback.onResult(docNfcReadInstruction.getLocation());
    }

    /**
     * Result for a client-only session, reduced to its location in the same way.
     */
    private static final void getDocumentNFCLocation$lambda$1(DocumentNFCLocationResultCallback callback, DocNfcReadInstruction docNfcReadInstruction) {
        Intrinsics.checkNotNullParameter(docNfcReadInstruction, "docNfcReadInstruction");
        callback.onResult(docNfcReadInstruction.getLocation());
    }

    /**
     * Reads documentInfo from the flow again at this point rather than using a value captured when
     * the request began.
     */
    private static final void getDocumentNFCLocation$lambda$2(Context context, NFCOnlyFlow flow, DocumentNFCLocationResultCallback callback, ReadIDSession session) {
        ChipUtils.INSTANCE.getDocNfcReadInstruction(context, session, flow.getDocumentInfo(), new DocumentLocationAdapter(callback, 0));
    }

    /**
     * Result of the lookup started in lambda$2.
     */
    private static final void getDocumentNFCLocation$lambda$2$0(DocumentNFCLocationResultCallback callback, DocNfcReadInstruction docNfcReadInstruction) {
        Intrinsics.checkNotNullParameter(docNfcReadInstruction, "docNfcReadInstruction");
        callback.onResult(docNfcReadInstruction.getLocation());
    }

    /**
     * Uses the location of ChipUtils' default instruction, so a failure still yields a location
     * for the caller, logged with the failure message.
     */
    private static final void getDocumentNFCLocation$lambda$3(DocumentNFCLocationResultCallback callback, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        DocNFCLocation location = ChipUtils.INSTANCE.getDefaultDocNfcReadInstruction().getLocation();
        LogUtils.INSTANCE.w(TAG, "Returning default DocumentNFCLocation (" + location + ") because unable to request ReadIDSession: " + throwable.getMessage());
        callback.onResult(location);
    }

    /**
     * Mirrors getDocumentNFCLocation, including the documentInfo requirement, but ChipUtils
     * reports chip support, which is forwarded unchanged.
     */
    public static final void getNFCChipSupport(Context context, NFCOnlyFlow nfcOnlyFlow, ResultCallback resultCallback) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(nfcOnlyFlow, "nfcOnlyFlow");
        Intrinsics.checkNotNullParameter(resultCallback, "resultCallback");
        LogUtils.INSTANCE.i(TAG, "Requesting NFC chip support");
        INSTANCE.sanityChecks(context, nfcOnlyFlow, true);
        if (nfcOnlyFlow.getReadIDSession() != null) {
            ChipUtils.INSTANCE.getNFCChipSupport(context, nfcOnlyFlow.getReadIDSession(), nfcOnlyFlow.getDocumentInfo(), new SupportResultAdapter(resultCallback, 0));
        } else if (com.pelmelin.core.utils.FlowExtensionsKt.isClientServerSession(nfcOnlyFlow)) {
            new ReadIDSessionRepository().getNewReadIDSession(context, nfcOnlyFlow, new FlowSessionCallbacks(context, nfcOnlyFlow, resultCallback, 6), new SupportResultAdapter(resultCallback, 2));
        } else {
            ReadIDSession readIDSession = new ReadIDSession();
            ClientOnlyAnalyticsManager.INSTANCE.sendSessionCreatedSdkEvent(readIDSession.getSessionId(), context, null);
            ChipUtils.INSTANCE.getNFCChipSupport(context, readIDSession, nfcOnlyFlow.getDocumentInfo(), new SupportResultAdapter(resultCallback, 1));
        }
    }

    /**
     * Result for an existing session; a null answer from ChipUtils throws instead of reaching the
     * callback.
     */
    private static final void getNFCChipSupport$lambda$0(ResultCallback callback, NFCChipSupport nfcChipSupport) {
        Intrinsics.checkNotNullParameter(nfcChipSupport, "nfcChipSupport");
        callback.onResult(nfcChipSupport);
    }

    private static final void getNFCChipSupport$lambda$1(ResultCallback callback, NFCChipSupport nfcChipSupport) {
        Intrinsics.checkNotNullParameter(nfcChipSupport, "nfcChipSupport");
        callback.onResult(nfcChipSupport);
    }

    /**
     * Runs after a new session arrives, again reading documentInfo from the flow.
     */
    private static final void getNFCChipSupport$lambda$2(Context context, NFCOnlyFlow flow, ResultCallback callback, ReadIDSession session) {
        ChipUtils.INSTANCE.getNFCChipSupport(context, session, flow.getDocumentInfo(), new SupportResultAdapter(callback, 3));
    }

    private static final void getNFCChipSupport$lambda$2$0(ResultCallback callback, NFCChipSupport nfcChipSupport) {
        Intrinsics.checkNotNullParameter(nfcChipSupport, "nfcChipSupport");
        callback.onResult(nfcChipSupport);
    }

    /**
     * On a failed session request, the default chip support is logged with the failure message and
     * delivered as if it were a real answer.
     */
    private static final void getNFCChipSupport$lambda$3(ResultCallback callback, Throwable throwable) {
        Intrinsics.checkNotNullParameter(throwable, "throwable");
        NFCChipSupport defaultNFCChipSupport = ChipUtils.INSTANCE.getDefaultNFCChipSupport();
        LogUtils.INSTANCE.w(TAG, "Returning default NFCChipSupport (" + defaultNFCChipSupport + ") because unable to request ReadIDSession: " + throwable.getMessage());
        callback.onResult(defaultNFCChipSupport);
    }

    /**
     * Checks run in a fixed order and throw IllegalArgumentException on the first failure: missing
     * documentInfo when it is required, then a client-server setup without the connector class,
     * then a client-only setup without the metadata asset. A client-only setup with the connector
     * present only logs a warning, and a client-server setup with the connector passes silently.
     */
    private final void sanityChecks(Context context, NFCOnlyFlow nFCOnlyFlow, boolean requireDocumentInfo) {
        if (requireDocumentInfo && nFCOnlyFlow.getDocumentInfo() == null) {
            throw new IllegalArgumentException("Flow.documentInfo should not be null.");
        }
        boolean isClientServerSession = com.pelmelin.core.utils.FlowExtensionsKt.isClientServerSession(nFCOnlyFlow);
        // Assumed present until Class.forName fails; only ClassNotFoundException clears it, and
        // other errors propagate.
        boolean hasConnectorDependency = true;
        try {
            // The connector model class is probed by name, which also initialises it when found.
            Class.forName("nl.galtatia.iddoc.connector.model.ClientServerReadIDSession");
        } catch (ClassNotFoundException unused) {
            hasConnectorDependency = false;
        }
        if (isClientServerSession && !hasConnectorDependency) {
            throw new IllegalArgumentException("Detected Client-Server setup but iddoc-connector dependency was not found - please add it.");
        }
        // The metadata asset is only looked for in a client-only setup; a client-server setup
        // never touches the assets.
        if (!isClientServerSession && !existsMetadataFileInAssets(context)) {
            throw new IllegalArgumentException("Detected Client-Only setup but the metadata database was not found.");
        }
        if (!isClientServerSession && hasConnectorDependency) {
            LogUtils.INSTANCE.w(TAG, "Detected client-only session, although iddoc-connector dependency was found.");
        }
    }

    // Entry points invoked by the callback adapters.
    public static void onDeviceNFCLocationError(DeviceNFCLocationResultCallback deviceNFCLocationResultCallback, Throwable th) {
        // Each bridge is a one-line delegation: on*Error goes to lambda$3, request*WithSession to
        // lambda$2, onFlowSession* to lambda$0, onClientOnly* to lambda$1 and onNewSession* to
        // lambda$2$0.
        getDeviceNFCLocation$lambda$3(deviceNFCLocationResultCallback, th);
    }

    public static void onNFCChipSupportError(ResultCallback resultCallback, Throwable th) {
        getNFCChipSupport$lambda$3(resultCallback, th);
    }

    public static void onClientOnlyDocumentNFCLocation(DocumentNFCLocationResultCallback documentNFCLocationResultCallback, DocNfcReadInstruction docNfcReadInstruction) {
        getDocumentNFCLocation$lambda$1(documentNFCLocationResultCallback, docNfcReadInstruction);
    }

    public static void onFlowSessionDeviceNFCLocation(DeviceNFCLocationResultCallback deviceNFCLocationResultCallback, DeviceNFCLocation deviceNFCLocation) {
        getDeviceNFCLocation$lambda$0(deviceNFCLocationResultCallback, deviceNFCLocation);
    }

    public static void onDocumentNFCLocationError(DocumentNFCLocationResultCallback documentNFCLocationResultCallback, Throwable th) {
        getDocumentNFCLocation$lambda$3(documentNFCLocationResultCallback, th);
    }

    public static void onNewSessionDeviceNFCLocation(DeviceNFCLocationResultCallback deviceNFCLocationResultCallback, DeviceNFCLocation deviceNFCLocation) {
        getDeviceNFCLocation$lambda$2$0(deviceNFCLocationResultCallback, deviceNFCLocation);
    }

    /**
     * Starts the device location query with a session supplied from outside, the step after a new
     * session has been obtained.
     */
    public static void requestDeviceNFCLocationWithSession(Context context, DeviceNFCLocationResultCallback deviceNFCLocationResultCallback, ReadIDSession readIDSession) {
        getDeviceNFCLocation$lambda$2(context, deviceNFCLocationResultCallback, readIDSession);
    }

    public static void onClientOnlyNFCChipSupport(ResultCallback resultCallback, NFCChipSupport nFCChipSupport) {
        getNFCChipSupport$lambda$1(resultCallback, nFCChipSupport);
    }

    public static void onFlowSessionDocumentNFCLocation(DocumentNFCLocationResultCallback documentNFCLocationResultCallback, DocNfcReadInstruction docNfcReadInstruction) {
        getDocumentNFCLocation$lambda$0(documentNFCLocationResultCallback, docNfcReadInstruction);
    }

    public static void onNewSessionNFCChipSupport(ResultCallback resultCallback, NFCChipSupport nFCChipSupport) {
        getNFCChipSupport$lambda$2$0(resultCallback, nFCChipSupport);
    }

    /**
     * Unlike the device variant, it also needs the flow, whose documentInfo is read when the
     * lookup starts.
     */
    public static void requestDocumentNFCLocationWithSession(Context context, NFCOnlyFlow nFCOnlyFlow, DocumentNFCLocationResultCallback documentNFCLocationResultCallback, ReadIDSession readIDSession) {
        getDocumentNFCLocation$lambda$2(context, nFCOnlyFlow, documentNFCLocationResultCallback, readIDSession);
    }

    public static void onFlowSessionNFCChipSupport(ResultCallback resultCallback, NFCChipSupport nFCChipSupport) {
        getNFCChipSupport$lambda$0(resultCallback, nFCChipSupport);
    }

    public static void onClientOnlyDeviceNFCLocation(DeviceNFCLocationResultCallback deviceNFCLocationResultCallback, DeviceNFCLocation deviceNFCLocation) {
        getDeviceNFCLocation$lambda$1(deviceNFCLocationResultCallback, deviceNFCLocation);
    }

    /**
     * Same as requestDocumentNFCLocationWithSession, but the query started with the given session
     * reports chip support.
     */
    public static void requestNFCChipSupportWithSession(Context context, NFCOnlyFlow nFCOnlyFlow, ResultCallback resultCallback, ReadIDSession readIDSession) {
        getNFCChipSupport$lambda$2(context, nFCOnlyFlow, resultCallback, readIDSession);
    }

    /**
     * Result of a document lookup made with a newly obtained session, reduced to its location.
     */
    public static void onNewSessionDocumentNFCLocation(DocumentNFCLocationResultCallback documentNFCLocationResultCallback, DocNfcReadInstruction docNfcReadInstruction) {
        getDocumentNFCLocation$lambda$2$0(documentNFCLocationResultCallback, docNfcReadInstruction);
    }
}
