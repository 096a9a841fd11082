package com.pelmelin.core;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.nfc.NfcAdapter;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.Configuration;
import com.pelmelin.core.configuration.MRZConfiguration;
import com.pelmelin.core.configuration.NFCConfiguration;
import com.pelmelin.core.results.ErrorCode;
import com.pelmelin.core.utils.LogUtils;

import java.util.Map;
import java.util.UUID;

/**
 * The main entry of this SDK.
 *
 * <p>This class creates the main Intent which perform all the needed actions.
 * If you want to show the NFC activity directly add a NFCAccessKey to the configuration and
 * set MRZConfiguration to null</p>
 */
@Keep
public class ReadID {

    private static final String TAG = "ReadID";

    /**
     * Clears all the stored data.
     *
     * <p>Use this method to clean the data if (for example) the user logs-out
     * of your application</p>
     */
    public static void clearAllData() {
        // The task ID is reset on its own before the rest of the stored data is cleared.
        ReadIDData.setTaskId(null);
        ReadIDData.clearAllData();
    }

    /**
     * Factory method to create the intent to start the verification process.
     *
     * @param context           The application context
     * @param configuration     The configuration, may not be null!
     * @param mrzConfiguration  The MRZ configuration. If set to null no MRZ flow will be started and NFC
     *                          configuration may not be null!
     * @return the intent which you can use to start the verification flow
     * @throws IllegalArgumentException If the configuration is invalid
     */
    public static Intent createIntent(Context context, Configuration configuration, MRZConfiguration mrzConfiguration) {
        // Passes a null NFC configuration, so mrzConfiguration must be non-null here or the
        // both-null check below throws.
        return createIntent(context, configuration, mrzConfiguration, null);
    }

    /**
     * Factory method to create the intent to start the verification process.
     *
     * @param context           The application context
     * @param configuration     The configuration, may not be null!
     * @param mrzConfiguration  The MRZ configuration. If set to null no MRZ flow will be started and NFC
     *                          configuration may not be null!
     * @param nfcConfiguration  The NFC configuration. If NFCAccessKey is not set the NFCAccessKey will be taken from the MRZ flow
     * @return the intent which you can use to start the verification flow
     * @throws IllegalArgumentException If the configuration is invalid
     */
    public static Intent createIntent(Context context, Configuration configuration, MRZConfiguration mrzConfiguration, NFCConfiguration nfcConfiguration) {
        /* Do some sanity checks */
        if(configuration == null) {
            throw new IllegalArgumentException("Configuration may not be null!");
        }
        // At least one flow must be configured. Every later branch relies on one of the two being
        // non-null.
        if(mrzConfiguration == null && nfcConfiguration == null) {
            throw new IllegalArgumentException("MRZ configuration and NFC configuration may not be both null!");
        }
        if(mrzConfiguration != null) {
            // Both getters return an empty list for null. A null list and an empty list are
            // therefore rejected alike.
            if(mrzConfiguration.getShownDocumentTypeButtons().isEmpty() && mrzConfiguration.getAllowedDocumentTypes().isEmpty()) {
                throw new IllegalArgumentException("MRZ configuration must have set at least one documentTypeButton or allowedDocumentType!");
            }
        }
        // nfcConfiguration cannot be null here because the both-null check has already thrown. An
        // NFC-only flow needs an access key from the NFC configuration or one already stored in
        // ReadIDData.
        if(mrzConfiguration == null && (nfcConfiguration.getNFCAccessKey() == null && ReadIDData.getNFCAccessKey() == null)) {
            throw new IllegalArgumentException("MRZ configuration or NFCConfiguration.setNFCAccessKey(NFCAccessKey) must be set!");
        }
        // The iddoc connector is only required when SaaS credentials are given. A missing
        // connector raises IllegalStateException, not IllegalArgumentException.
        if(configuration.getAccessKey() != null || configuration.getOAuthToken() != null) {
            /* Check if the iddoc library is present */
            try {
                Class.forName("nl.galtatia.iddoc.connector.SessionFactoryStatusListener");
            } catch (ClassNotFoundException ignoredException) {
                throw new IllegalStateException("Could not find iddoc-connector dependency! Add dependency: nl.galtatia.nfcjmrtd:iddoc-connector");
            }
        }

        Intent intent;
        Intent intent_mrz = null;
        Intent intent_nfc = null;
        // The activities are looked up by name so this module has no compile-time dependency on
        // the UI modules. Every configured flow is resolved, so a missing NFC module fails even
        // when the MRZ screen would open first.
        if(mrzConfiguration != null) {
            try {
                intent_mrz = new Intent(context, Class.forName("com.pelmelin.mrz.activities.MRZActivity"));
            } catch (ClassNotFoundException ignoredException) {
                throw new IllegalArgumentException("Could not find ReadID UI MRZ dependency. Set MRZConfiguration to null or add dependency: nl.galtatia.android:ReadID-MRZ-high-level");
            }
        }
        if(nfcConfiguration != null) {
            try {
                intent_nfc = new Intent(context, Class.forName("com.pelmelin.nfc.activities.NFCActivity"));
            } catch (ClassNotFoundException ignoredException) {
                throw new IllegalArgumentException("Could not find ReadID UI NFC dependency. Set NFCConfiguration to null or add dependency: nl.galtatia.android:ReadID-NFC-high-level");
            }
        }

        // The MRZ screen opens first only when no access key is available. For example, MRZ plus
        // NFC with a key set starts NFCActivity directly. In the else branch intent_nfc is always
        // non-null, because the checks above guarantee an NFC configuration there.
        if(mrzConfiguration != null && (nfcConfiguration == null || (nfcConfiguration.getNFCAccessKey() == null && ReadIDData.getNFCAccessKey() == null))) {
            intent = intent_mrz;
        } else {
            intent = intent_nfc;
        }
        // The configurations are held in ReadIDData rather than in the intent. A later
        // createIntent call replaces them, including a null MRZ or NFC configuration.
        ReadIDData.setConfiguration(configuration);
        ReadIDData.setMRZConfiguration(mrzConfiguration);
        ReadIDData.setNFCConfiguration(nfcConfiguration);

        /* Indicate that a new task has started */
        intent.putExtra("key_task_id", UUID.randomUUID().toString());
        return intent;
    }

    /**
     * Get all the errors which happened during the MRZ and NFC flow.
     *
     * @return A map with all the errors
     */
    public static Map<ErrorCode, String> getErrors() {
        return ReadIDData.getErrors();
    }

    /**
     * Get the result of a specific class.
     *
     * <p>If the return value is null it could be there was an error and
     * all the errors can be retrieved by calling getErrors()</p>
     *
     * @param resultClass The result class you want to retrieve.
     * @param data        The Intent data which is given back to the onActivityResult() method
     * @return The result class or null if the result could not be found
     * @see #getErrors()
     */
    public static <T> T getResult(Class<T> resultClass, Intent data) {
        return ReadIDData.getResult(resultClass);
    }

    /**
     * Start listening for incoming NFC tags.
     *
     * <p>You can only use either this method or the readerMode API to start listening to incoming NFC tags</p>
     *
     * @param activity The activity in which we will receive the NFC tag
     */
    public static void enabledForegroundDispatcher(Activity activity) {
        LogUtils.i(TAG, "Enable foreground dispatcher");
        try {
            // A device without NFC hardware yields a null adapter. This is logged rather than
            // thrown.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
            if (nfcAdapter != null) {
                // The PendingIntent re-targets the calling activity's own class, so scanned tags
                // are delivered back to it.
                PendingIntent pendingIntent = PendingIntent.getActivity(activity, 0, new Intent(activity, activity.getClass()), 0);
                // Null filters and tech lists make Android dispatch every discovered tag to this
                // activity.
                nfcAdapter.enableForegroundDispatch(activity, pendingIntent, null, null);
            } else {
                LogUtils.e(TAG, "Unable to enable foreground dispatcher! NfcAdapter == null");
            }
        } catch (IllegalStateException e) {
            // enableForegroundDispatch throws IllegalStateException when the activity is not in
            // the foreground. The error is logged and swallowed, leaving dispatch disabled.
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Stop listening for incoming NFC tags.
     *
     * <p>Call this after you have enabled the foreground dispatcher.</p>
     *
     * @param activity The activity in which to disable the foreground dispatcher
     */
    public static void disableForegroundDispatcher(Activity activity) {
        try {
            LogUtils.i(TAG, "Disable foreground dispatcher");
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(activity.getApplicationContext());
            if (nfcAdapter != null) {
                // Must be paired with enabledForegroundDispatcher. An IllegalStateException from
                // an activity that is not resumed is logged, not rethrown.
                nfcAdapter.disableForegroundDispatch(activity);
            } else {
                LogUtils.e(TAG, "Unable to disable foreground dispatcher! NfcAdapter == null");
            }
        } catch (IllegalStateException e) {
            LogUtils.e(TAG, e.getMessage());
        }
    }

    /**
     * Method to delete the Debug File.
     *
     * @param context Application context
     */
    public static void deleteDebugFile(Context context) {
        ReadIDData.deleteDebugFile(context);
    }
}
