package com.pelmelin.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.ScreenOrientation;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCOnlyFlowInterface;
import com.pelmelin.core.results.Failure;
import com.pelmelin.core.utils.LogUtils;

/**
 * The main entry of this SDK (newer form of ReadID): an app builds a flow, starts the intent from
 * createIntent for a result, and reads the result or the failure afterwards.
 */
@Keep
public final class ReadIDUI {

    private static final String TAG = "ReadIDUI";

    private ReadIDUI() {
    }

    /**
     * Clears all the stored data, results and failure included.
     */
    public static void clearAllData() {
        ReadIDData.clearAllData();
    }

    /**
     * Factory method to create the intent that runs the given flow.
     *
     * @param activity the activity that starts the flow
     * @param flow     the flow, may not be null
     * @return the intent for the SDK activity of the flow's screen orientation
     * @throws IllegalArgumentException if the flow is invalid
     */
    public static Intent createIntent(Activity activity, Flow flow) {
        if (flow == null) {
            throw new IllegalArgumentException("Flow may not be null!");
        }
        if (flow instanceof NFCOnlyFlowInterface && ((NFCOnlyFlowInterface) flow).getNFCAccessKey() == null) {
            throw new IllegalArgumentException("An NFC only flow needs an NFCAccessKey!");
        }
        // The iddoc connector is only required when SaaS credentials are given.
        if (flow.getAccessKey() != null || flow.getOAuthToken() != null) {
            try {
                Class.forName("nl.galtatia.iddoc.connector.SessionFactoryStatusListener");
            } catch (ClassNotFoundException ignoredException) {
                throw new IllegalStateException("Could not find iddoc-connector dependency! Add dependency: nl.galtatia.nfcjmrtd:iddoc-connector");
            }
        }
        String activityName;
        ScreenOrientation orientation = flow.getScreenOrientation();
        if (orientation == ScreenOrientation.PORTRAIT_ONLY) {
            activityName = "com.pelmelin.core.activities.PortraitOnlyReadIDActivity";
        } else if (orientation == ScreenOrientation.LANDSCAPE_ONLY) {
            activityName = "com.pelmelin.core.activities.LandscapeOnlyReadIDActivity";
        } else if (orientation == ScreenOrientation.INHERIT) {
            activityName = "com.pelmelin.core.activities.InheritOrientationsReadIDActivity";
        } else {
            activityName = "com.pelmelin.core.activities.AllOrientationsReadIDActivity";
        }
        // Looked up by name, as ReadID does, so this class does not depend on the UI classes.
        Intent intent;
        try {
            intent = new Intent(activity, Class.forName(activityName));
        } catch (ClassNotFoundException ignoredException) {
            throw new IllegalArgumentException("Could not find ReadID UI dependency: " + activityName);
        }
        ReadIDData.flow = flow;
        return intent;
    }

    /**
     * Get the result of a specific class.
     *
     * @param resultClass The result class you want to retrieve (VIZResult or NFCResult)
     * @param data        The Intent data given back with the activity result
     * @return The result or null if the flow gave none; getFailure() then tells why
     */
    public static <T> T getResult(Class<T> resultClass, Intent data) {
        return ReadIDData.getResult(resultClass);
    }

    /**
     * @return why and where the last flow ended without a result, or null
     */
    public static Failure getFailure() {
        return ReadIDData.failure;
    }

    /**
     * Loads what the capture needs before the camera screen opens.
     */
    public static void initEngine(Context context) {
        LogUtils.i(TAG, "Init engine");
    }

    /**
     * Start listening for incoming NFC tags in this activity.
     */
    public static void enableForegroundDispatcher(Activity activity) {
        LogUtils.i(TAG, "Enable foreground dispatcher");
        try {
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
            if (nfcAdapter != null) {
                Intent intent = new Intent(activity, activity.getClass()).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_MUTABLE);
                nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
            } else {
                LogUtils.e(TAG, "Unable to enable foreground dispatcher! NfcAdapter == null");
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Stop listening for incoming NFC tags.
     */
    public static void disableForegroundDispatcher(Activity activity) {
        ReadID.disableForegroundDispatcher(activity);
    }
}
