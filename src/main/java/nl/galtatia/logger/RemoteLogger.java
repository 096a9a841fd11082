/*
 * Keeps one process-wide remote logger on top of SemanticLogger and fills its shared log message
 * with facts about the app, the NFC library, the device and the mobile network the first time the
 * instance is built. The public log methods add library settings, versions, outcomes and timed
 * actions to that message, and each one swallows its own exceptions so a logging failure never
 * reaches the caller. After each change the base class passes the message to afterChange. If
 * remote logging is enabled and a LogPoster exists, afterChange serialises the message to JSON
 * with Gson, writing byte arrays as Base64, and posts it on a new background thread.
 */
package nl.galtatia.logger;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;
import java.util.UUID;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.iddoc.connector.api.ConnectorConfiguration;
import nl.galtatia.logging.SemanticLogger;
import nl.galtatia.logging.data.Lib;
import nl.galtatia.logging.data.LogMessage;
import nl.galtatia.logging.dataimpl.ActionImpl;
import nl.galtatia.nfcjmrtd.MRTDConfiguration;
import nl.galtatia.nfcjmrtd.MRTDManager;

/**
 * Each public log method returns this, so calls can be chained, e.g.
 * getInstance(ctx).logOCRUsed(true).logPACEUsed(false).
 */
@SuppressWarnings("WeakerAccess")
public class RemoteLogger extends SemanticLogger {

    /**
     * Local java.util.logging channel, used only by logThrowable to echo warnings before they go
     * to the base logger.
     */
    private static final Logger LOGGER = Logger.getLogger("nl.galtatia");

    /**
     * Clears the cached instance so the getInstance call below builds a fresh logger with a new
     * UUID and reruns all startup entries.
     */
    public static RemoteLogger create(final Context context) {
        RemoteLoggerHolder.instance = null;
        return getInstance(context);
    }

    /**
     * Lazy accessor: the context from the first call builds the instance, and later calls return
     * that instance whatever context they pass.
     */
    public static RemoteLogger getInstance(final Context context) {
        if (RemoteLoggerHolder.instance == null) {
            RemoteLoggerHolder.instance = new RemoteLogger(context);
            // Each startup step catches its own exceptions and returns this, so a failure in one
            // step still lets the later steps run.
            RemoteLoggerHolder.instance
                    .logApp(context)
                    .logNFCVersion(MRTDManager.getVersionName())
                    .logDeviceInfo()
                    .logMobileCountryCode(context);
        }
        return RemoteLoggerHolder.instance;
    }

    /**
     * Stays null when logging was disabled at construction, and afterChange then posts nothing.
     */
    private LogPoster logPoster;
    /**
     * Gson configured with the Base64 adapter for byte[] fields; built once and reused for every
     * post.
     */
    private Gson gson;

    //////////////////////////////////////////////////////////////////////////

    private RemoteLogger(final Context context) {
        // A random UUID is handed to the base class for each new instance, so create() always
        // yields a logger distinct from the previous one.
        super(UUID.randomUUID());
        try {
            gson = new GsonBuilder()
                    .registerTypeHierarchyAdapter(byte[].class, new ByteArrayToBase64TypeAdapter())
                    .create();
            // The enabled flag is read only here for creating the poster; enabling logging later
            // has no effect until create() builds a new instance.
            if (LoggerConfiguration.getInstance().isEnabled()) {
                logPoster = new LogPoster(context);
            }
        } catch (Exception e) {
            // Construction never throws; a failure is logged and can leave gson or logPoster null,
            // which afterChange tolerates inside its own try block.
            log(Level.SEVERE, e);
        }
    }

    /**
     * Writes the message to the local logger and the stack trace to standard error, then records
     * the throwable at WARNING in the semantic log.
     */
    private void logThrowable(final Throwable t) {
        LOGGER.warning("RemoteLogger.logThrowable: " + t.getMessage());
        t.printStackTrace();
        log(Level.WARNING, t);
    }

    //////////////////////////////////////////////////////////////////////////
    // Implementation of custom logging in addition to the semantic logging, for basic logging.

    private RemoteLogger logApp(final Context context) {
        // The customer name is the app's label from the package manager; any lookup failure is
        // reported through logThrowable and skipped.
        try {
            final PackageManager pm = context.getPackageManager();
            final String packageName = context.getPackageName();
            final PackageInfo pi = pm.getPackageInfo(packageName, 0);
            final ApplicationInfo ai = pm.getApplicationInfo(packageName, 0);
            final String customerName = String.valueOf(pm.getApplicationLabel(ai));
            log(getLogMessage().getApp()
                    .withTimestamp(System.currentTimeMillis())
                    .withPackageName(packageName)
                    .withAppVersion(pi.versionName)
                    .withCustomerName(customerName));
        } catch (Exception e) {
            logThrowable(e);
        }
        return this;
    }

    /**
     * Unlike the other steps, this writes straight into the device info of the current log message
     * and never calls log.
     */
    private RemoteLogger logDeviceInfo() {
        try {
            getLogMessage().getDeviceInfo()
                    .withBrand(Build.BRAND)
                    .withManufacturer(Build.MANUFACTURER)
                    .withModel(Build.MODEL)
                    .withOsVersion(Build.VERSION.RELEASE)
                    .withPlatform("android");
        } catch (Exception e) {
            logThrowable(e);
        }
        return this;
    }

    private RemoteLogger logMobileCountryCode(final Context context) {
        try {
            // The country code is the ISO code of the current network as reported by
            // TelephonyManager; any exception, including a missing service, is caught below.
            final TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            final String mobileCountryCode = manager.getNetworkCountryIso();
            log(getLogMessage().getLib()
                    .withTimestamp(System.currentTimeMillis())
                    .withMCCCountryCode(mobileCountryCode));
        } catch (Exception e) {
            logThrowable(e);
        }
        return this;
    }

    /**
     * Shorthand with no start payload.
     */
    public RemoteLogger logAction(final String category,
                                  final String name) {
        return logAction(category, name, null);
    }

    public RemoteLogger logAction(final String category,
                                  final String name,
                                  final Object startPayload) {
        // Starts now, with end timestamp 0 and no end payload, e.g. logAction("scan", "start")
        // records start = now, end = 0.
        return logAction(category, name, System.currentTimeMillis(), startPayload, 0, null);
    }

    public RemoteLogger logAction(final String category,
                                  final String name,
                                  long startTimestamp,
                                  final Object startPayload,
                                  long endTimestamp,
                                  final Object endPayload) {
        try {
            // The action is logged at once as given; unlike AbstractLogger.stopAction, nothing
            // here fills in an end time later.
            log(new ActionImpl().withCategory(category).withName(name)
                    .withTimestamp(startTimestamp)
                    .withStartPayload(startPayload)
                    .withEndTimestamp(endTimestamp)
                    .withEndPayload(endPayload));
        } catch (Exception e) {
            log(Level.SEVERE, e);
        }
        return this;
    }

    public RemoteLogger logOCRConfig(final String ocrConfig) {
        // A null config is silently ignored and nothing is logged.
        if (ocrConfig != null) {
            try {
                log(getLogMessage().getLib()
                        .withTimestamp(System.currentTimeMillis())
                        .withOCRConfig(ocrConfig));
            } catch (Exception e) {
                log(Level.SEVERE, e);
            }
        }
        return this;
    }

    public RemoteLogger logOCRUsed(final boolean ocrUsed) {
        try {
            log(getLogMessage().getLib()
                    .withTimestamp(System.currentTimeMillis())
                    .withOCRUsed(ocrUsed));
        } catch (Exception e) {
            log(Level.SEVERE, e);
        }
        return this;
    }

    /**
     * Flattens the configuration into one readable line such as "MRTDConfiguration
     * [accessPace=..., aaCheck=..., ..., allowedFIDS=a,b]". Connector-only fields appear only when
     * the object is a ConnectorConfiguration.
     */
    public RemoteLogger logNFCConfig(final MRTDConfiguration configuration) {
        if (configuration != null) {
            try {
                ConnectorConfiguration cConf = null;
                if (configuration instanceof ConnectorConfiguration)
                    cConf = (ConnectorConfiguration) configuration;

                StringBuilder configurationStringBuilder = new StringBuilder();
                configurationStringBuilder.append("MRTDConfiguration [");
                configurationStringBuilder.append("accessPace=" + configuration.getAccessPace());
                configurationStringBuilder.append(", aaCheck=" + configuration.getAACheck());
                configurationStringBuilder.append(", accessBACByDefault=" + configuration.getAccessBACByDefault());
                if (cConf != null)
                    configurationStringBuilder.append(", baseUrl=" + cConf.getBaseUrl());
                configurationStringBuilder.append(", debugMode=" + configuration.getDebugMode());
                configurationStringBuilder.append(", documentType=" + configuration.getDocumentType());
                if (cConf != null) {
                    configurationStringBuilder.append(", httpRetries=" + cConf.getHttpRetries());
                    configurationStringBuilder.append(", httpWaitPeriod=" + cConf.getHttpWaitPeriod());
                }
                configurationStringBuilder.append(", nfcForegroundDispatchMuteTime=" + configuration.getNFCForegroundDispatchMuteTime());
                configurationStringBuilder.append(", nfcMinimalIsodepTimeout=" + configuration.getNFCMinimalIsodepTimeout());
                configurationStringBuilder.append(", nfcReaderModePresenceCheckDelay=" + configuration.getNFCReaderModePresenceCheckDelay());
                configurationStringBuilder.append(", verificationAAExchange=" + configuration.getVerificationAAExchange());
                if (configuration.getCSCAKeyStore() != null) {
                    // Only the key store type is written, not its contents.
                    configurationStringBuilder.append(", cscaKeyStore=" + configuration.getCSCAKeyStore().getType());
                }
                // Allowed file IDs are joined with commas and no spaces.
                configurationStringBuilder.append(", allowedFIDS=" + TextUtils.join(",", configuration.getAllowedFIDS()));
                configurationStringBuilder.append("]");

                // Any exception while building the line, including in getAllowedFIDS or join, goes
                // to the catch below, and no config entry is logged.
                Lib lib = getLogMessage().getLib()
                        .withTimestamp((new Date()).getTime())
                        .withNFCConfig(configurationStringBuilder.toString());

                // Records only whether basic-auth credentials are set, never their value.
                if (cConf != null)
                    lib = lib.withStoredCred(cConf.getBasicAuthCredentials() != null);

                log(lib);
            } catch (Exception e) {
                log(Level.SEVERE, e);
            }
        }
        return this;
    }

    /**
     * The NFC and OCR version entries and the PACE entry share one pattern: timestamp now, one
     * field set, exceptions logged at SEVERE.
     */
    public RemoteLogger logNFCVersion(final String nfcVersion) {
        try {
            log(getLogMessage().getLib()
                    .withTimestamp(System.currentTimeMillis())
                    .withNFCVersion(nfcVersion));
        } catch (Exception e) {
            log(Level.SEVERE, e);
        }
        return this;
    }

    public RemoteLogger logOCRVersion(final String ocrVersion) {
        try {
            log(getLogMessage().getLib()
                    .withTimestamp(System.currentTimeMillis())
                    .withOCRVersion(ocrVersion));
        } catch (Exception e) {
            log(Level.SEVERE, e);
        }
        return this;
    }

    public RemoteLogger logPACEUsed(final boolean paceUsed) {
        try {
            log(getLogMessage().getLib()
                    .withTimestamp(System.currentTimeMillis())
                    .withPACEUsed(paceUsed));
        } catch (Exception e) {
            log(Level.SEVERE, e);
        }
        return this;
    }

    /**
     * Same pattern, but failures go through logThrowable at WARNING instead of SEVERE.
     */
    public RemoteLogger logChipRead(final boolean chipRead) {
        try {
            log(getLogMessage().getLib()
                    .withTimestamp(System.currentTimeMillis())
                    .withChipRead(chipRead));
        } catch (Exception e) {
            logThrowable(e);
        }
        return this;
    }

    //////////////////////////////////////////////////////////////////////////
    // The listener that gets informed after it gets into the log.

    @Override
    protected LogMessage afterChange(final LogMessage logMessage) {
        // Posts only when logging is still enabled, the message exists and a poster was created.
        // The identifier and JSON are computed here, on the caller's thread, so later changes to
        // the message do not alter this post.
        try {
            if (LoggerConfiguration.getInstance().isEnabled() && logMessage != null && logPoster != null) {
                final String identifier = logMessage.getIdentifier().toString();
                final String log = gson.toJson(logMessage);
                // One new unjoined thread per change, so posts may run concurrently and finish in
                // any order.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        logPoster.log(identifier, log);
                    }
                }).start();
            }
        } catch (Exception e) {
            log(Level.SEVERE, e);
        }
        // The message is returned unchanged whether or not it was posted.
        return logMessage;
    }

    //////////////////////////////////////////////////////////////////////////

    private static class RemoteLoggerHolder {
        /**
         * Set by getInstance, cleared by create; the only reference to the shared logger.
         */
        static RemoteLogger instance;
    }

    /**
     * Registered as a hierarchy adapter, so every byte[] field becomes a single-line Base64
     * string, e.g. {1, 2, 3} is written as "AQID" and read back the same way.
     */
    private static class ByteArrayToBase64TypeAdapter implements JsonSerializer<byte[]>, JsonDeserializer<byte[]> {
        @Override
        public byte[] deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // NO_WRAP matches serialize, so strings this adapter wrote decode without line-break
            // handling.
            return Base64.decode(json.getAsString(), Base64.NO_WRAP);
        }

        @Override
        public JsonElement serialize(byte[] src, Type typeOfSrc, JsonSerializationContext context) {
            return new JsonPrimitive(Base64.encodeToString(src, Base64.NO_WRAP));
        }
    }
}
