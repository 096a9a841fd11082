/*
 * Static entry point for NFC document reading from an Android activity. It turns the default NFC
 * adapter's foreground dispatch on or off for a live activity. It builds a BACKey from a document
 * number and two dates, or a BapKeySpec from one string. It returns a ReadIdReader built from the
 * activity, read request and progress callback. Loading the class switches off thread-local
 * security provider support before the singleton exists, and the class also sends an analytics
 * event about the NFC help carousel.
 */
package nl.galtatia.nfcjmrtd;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.util.Log;

import androidx.annotation.Keep;

import app.animation.CallbackDispatcher;
import app.nfc.coroutines.DebugDataHolder;
import app.verification.ChallengeProvider;
import app.verification.ThreadLocalSecurityProvider;

import bac.BapKeySpec;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.DebugOccurredEvent;
import nl.galtatia.mrtd.util.Cancellable;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;

import passport.nfc.LongPair;

@Keep
public final class MRTDManager {

    public static final MRTDManager INSTANCE;

    static String sessionID;

    static String lastSessionId;

    static LongPair firstReaderStartTime;

    static Boolean isExtendedLengthApduSupported;

    static Integer maxTransceiveLength;

    static List<String> techList;

    static ChallengeProvider eacCACallback;

    static boolean decodersInitialized;

    static final Object decoderLock;

    /**
     * Public and writable from any class, unlike the other static fields, which are
     * package-private.
     */
    public static boolean inconsistentNfcStateDetected;

    private MRTDManager() {
    }

    public static final void disableForegroundDispatcher(Activity activity) {
        // A null, destroyed or finishing activity returns early, so no dispatch call reaches a
        // dead activity.
        if (activity == null || !MRTDManager.INSTANCE.isAlive(activity)) {
            return;
        }
        Object systemService = activity.getSystemService("nfc");
        // A missing or unexpected NFC service leaves the manager null, which falls through to the
        // error log instead of throwing.
        NfcManager manager = systemService instanceof NfcManager ? (NfcManager) systemService : null;
        NfcAdapter adapter = manager != null ? manager.getDefaultAdapter() : null;
        if (adapter != null) {
            (adapter).disableForegroundDispatch(activity);
            return;
        }
        Log.e("MRTDManager", "Unable to disable foreground dispatcher!");
    }

    public static final void enableForegroundDispatcher(Activity activity) {
        if (activity == null || !MRTDManager.INSTANCE.isAlive(activity)) {
            return;
        }
        // The pending intent reopens this same activity class, and FLAG_MUTABLE lets the system
        // add the tag extras when a tag is found.
        PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()), PendingIntent.FLAG_MUTABLE);
        Object systemService = activity.getSystemService("nfc");
        NfcManager manager = systemService instanceof NfcManager ? (NfcManager) systemService : null;
        NfcAdapter adapter = manager != null ? manager.getDefaultAdapter() : null;
        if (adapter != null) {
            (adapter).enableForegroundDispatch(activity, pendingIntent, null, null);
            return;
        }
        Log.e("MRTDManager", "Unable to enable foreground dispatcher!");
    }

    /**
     * The static dispatcher methods reach this through INSTANCE; it returns true only while the
     * activity is neither destroyed nor finishing.
     */
    final boolean isAlive(Activity mainActivity) {
        return !mainActivity.isDestroyed() && !mainActivity.isFinishing();
    }

    /**
     * The three strings are passed to BACKey unchanged, with no reformatting here.
     */
    public static final AccessKeySpec newBACKey(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        // Each argument is rejected if null before the key is built.
        Intrinsics.checkNotNullParameter(documentNumber, "documentNumber");
        Intrinsics.checkNotNullParameter(dateOfBirth, "dateOfBirth");
        Intrinsics.checkNotNullParameter(dateOfExpiry, "dateOfExpiry");
        return new BACKey(documentNumber, dateOfBirth, dateOfExpiry);
    }

    public static final AccessKeySpec newBAPKey(String sai) {
        Intrinsics.checkNotNullParameter(sai, "sai");
        return new BapKeySpec(sai);
    }

    /**
     * The returned Cancellable is the ReadIdReader itself, so the caller holds it to cancel the
     * read.
     */
    public static final Cancellable readDocument(Activity hostingActivity, MRTDReadRequest mrtdReadRequest, MRTDProgressCallback callback) {
        Intrinsics.checkNotNullParameter(hostingActivity, "hostingActivity");
        Intrinsics.checkNotNullParameter(mrtdReadRequest, "mrtdReadRequest");
        Intrinsics.checkNotNullParameter(callback, "callback");
        return new ReadIdReader(hostingActivity, mrtdReadRequest, callback);
    }

    public final void sendNfcHelpCarouselShown(String sessionId, boolean carouselShown) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        // The single entry's value is the prefix plus the boolean text; for example, carouselShown
        // true gives "new_strings: true".
        Map singletonMap = Collections.singletonMap("nfc_help_carousel_shown", "new_strings: ".concat(String.valueOf(carouselShown)));
        Intrinsics.checkNotNullExpressionValue(singletonMap, "singletonMap(...)");

        DebugDataHolder payload = new DebugDataHolder(singletonMap);
        CallbackDispatcher dispatcher = new CallbackDispatcher(10, payload);
        // The map travels inside a DebugDataHolder and CallbackDispatcher, passed as the Function1
        // argument for a DebugOccurredEvent sent under sessionId.
        AnalyticsManager.Companion.sendEvent(Reflection.getOrCreateKotlinClass(DebugOccurredEvent.class), sessionId, (Function1) dispatcher);
    }

    static {
        // Runs once when the class loads, so thread-local provider support is already off before
        // INSTANCE or any static method can be used.
        ThreadLocalSecurityProvider.logger.info("Setting security provider support to false");
        ThreadLocalSecurityProvider.threadLocalSupported = false;
        INSTANCE = new MRTDManager();
        decoderLock = new Object();
    }
}
