/*
 * Holds the settings for reading a document: document type, debug flag, three NFC timing values, a
 * sound switch, access and verification switches, allowed file identifiers and a CSCA key store.
 * Each setter returns this, so calls can be chained on one instance. The class is Serializable,
 * but the key store is transient and is not carried across serialization. Static helpers read
 * integers, longs, booleans and comma-separated short lists from a Properties object. The number
 * and boolean helpers fall back to a given default when a key is missing.
 */
package nl.galtatia.nfcjmrtd;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.Serializable;
import java.security.KeyStore;
import java.util.LinkedList;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.mrtd.model.DocumentType;

@SuppressWarnings("unused")
public class MRTDConfiguration implements Serializable {

    public static final String NFC_FOREGROUND_DISPATCH_MUTE_TIME_PROPERTY = "nfc.foregrounddispatchmutetime";
    public static final String DEBUG_ENABLE_DEBUG_MODE_PROPERTY = "debug.enabledebugmode";
    public static final String NFC_MINIMAL_ISO_DEP_TIMEOUT_PROPERTY = "nfc.minimalisodeptimeout";
    public static final String ACCESS_PACE_PROPERTY = "access.pace";
    public static final String ACCESS_BAC_BY_DEFAULT_PROPERTY = "access.bacbydefault";
    public static final String NFC_READER_MODE_NO_PLATFORM_SOUNDS_PROPERTY = "nfc.readermodenosystemsounds";
    public static final String VERIFICATION_AA_EXCHANGE_PROPERTY = "verification.aaexchange";
    public static final String VERIFICATION_AA_CHECK_PROPERTY = "verification.aacheck";
    public static final String VERIFICATION_DS_CS_PROPERTY = "verification.dscs";
    public static final String NFC_READER_MODE_PRESENCE_CHECK_DELAY_PROPERTY = "nfc.readermodepresencecheckdelay";
    private static final Logger LOGGER = Logger.getLogger("nl.galtatia");
    public static final String NFC_ENABLE_READER_MODE_PROPERTY = "nfc.enablereadermode";
    public static final String READING_ALLOWED_FIDS_PROPERTY = "reading.allowedfids";
    public static final String CHALLENGE_REST_PATH = "getChallenges(number=%number%)";
    public static final String DOCUMENT_REST_PATH = "newSession";
    public static final String HTTP_RETRIES = "http.retries";
    public static final String HTTP_WAIT_PERIOD = "http.wait";

    /**
     * Being transient, this is not written out on serialization, so a deserialized copy returns
     * null from getCSCAKeyStore until setCSCAKeyStore is called again.
     */
    private transient KeyStore cscaKeyStore;

    @NonNull
    private DocumentType documentType = DocumentType.ICAO_MRTD;
    private boolean debugMode = false;

    /**
     * Each field initialiser repeats the matching *_DEFAULT constant beside it, so changing one
     * without the other makes the field's starting value and the constant disagree.
     */
    private int isodepTimeout = 2000;
    private final static int NFC_MINIMAL_ISO_DEP_TIMEOUT_DEFAULT = 2000;

    private int presenceCheckDelay = 4200;
    private final static int NFC_READER_MODE_PRESENCE_CHECK_DELAY_DEFAULT = 4200;

    private int dispatchMuteTime = 3600;
    private final static int NFC_FOREGROUND_DISPATCH_MUTE_TIME_DEFAULT = 3600;

    private boolean noSounds = false;

    /**
     * Stays null until set or first read; getAllowedFIDS then replaces null with an empty
     * LinkedList, so callers never see null.
     */
    private List<Short> allowedFIDS;

    private boolean isPACEEnabled = false;
    private boolean isBACByDefaultEnabled = true;
    private boolean shouldDoAAExchange = true;
    private boolean shouldCheckAALocally = true;
    private boolean shouldCheckDSCSLocally = true;

    @NonNull
    public MRTDConfiguration setDebugMode(boolean mode) {
        this.debugMode = mode;
        return this;
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    @NonNull
    public MRTDConfiguration setNFCMinimalIsodepTimeout(int timeout) {
        int oldTimeout = this.isodepTimeout;
        this.isodepTimeout = timeout;
        return this;
    }

    public int getNFCMinimalIsodepTimeout() {
        return isodepTimeout;
    }

    @NonNull
    public MRTDConfiguration setNFCReaderModePresenceCheckDelay(int delay) {
        this.presenceCheckDelay = delay;
        return this;
    }

    public int getNFCReaderModePresenceCheckDelay() {
        return presenceCheckDelay;
    }

    @NonNull
    public MRTDConfiguration setNFCForegroundDispatchMuteTime(int muteTime) {
        this.dispatchMuteTime = muteTime;
        return this;
    }

    public int getNFCForegroundDispatchMuteTime() {
        return dispatchMuteTime;
    }

    @NonNull
    public MRTDConfiguration setNFCReaderModeNoPlatformSounds(boolean noSounds) {
        this.noSounds = noSounds;
        return this;
    }

    public boolean isNFCReaderModeNoPlatformSounds() {
        return noSounds;
    }

    @NonNull
    public MRTDConfiguration setAccessPace(boolean isPACEEnabled) {
        this.isPACEEnabled = isPACEEnabled;
        return this;
    }

    public boolean getAccessPace() {
        return isPACEEnabled;
    }

    @NonNull
    public MRTDConfiguration setAccessBACByDefault(boolean isBACByDefaultEnabled) {
        this.isBACByDefaultEnabled = isBACByDefaultEnabled;
        return this;
    }

    public boolean getAccessBACByDefault() {
        return isBACByDefaultEnabled;
    }

    @NonNull
    public MRTDConfiguration setVerificationAAExchange(boolean shouldDoAAExchange) {
        this.shouldDoAAExchange = shouldDoAAExchange;
        return this;
    }

    public boolean getVerificationAAExchange() {
        return shouldDoAAExchange;
    }

    @NonNull
    public MRTDConfiguration setAACheck(boolean shouldCheckAALocally) {
        this.shouldCheckAALocally = shouldCheckAALocally;
        return this;
    }

    public boolean getAACheck() {
        return shouldCheckAALocally;
    }

    @NonNull
    public MRTDConfiguration setVerificationsDSCS(boolean shouldCheckDSCSLocally) {
        this.shouldCheckDSCSLocally = shouldCheckDSCSLocally;
        return this;
    }

    public boolean isVerificationDSCS() {
        return shouldCheckDSCSLocally;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up here; passing null makes the next getAllowedFIDS start a fresh empty list.
     */
    @NonNull
    public MRTDConfiguration setAllowedFIDS(List<Short> allowedFIDS) {
        this.allowedFIDS = allowedFIDS;
        return this;
    }

    /**
     * Goes through getAllowedFIDS so a null list is first replaced by an empty one, then adds in
     * place; if the list given to setAllowedFIDS cannot be modified, the add throws
     * UnsupportedOperationException.
     */
    @NonNull
    public MRTDConfiguration addAllowedFID(short fid) {
        List<Short> fids = getAllowedFIDS();
        fids.add(fid);
        setAllowedFIDS(fids);
        return this;
    }

    @NonNull
    public List<Short> getAllowedFIDS() {
        if (allowedFIDS == null) {
            allowedFIDS = new LinkedList<>();
        }
        return allowedFIDS;
    }

    @NonNull
    public MRTDConfiguration setCSCAKeyStore(KeyStore cscaKeyStore) {
        this.cscaKeyStore = cscaKeyStore;
        return this;
    }

    @Nullable
    public KeyStore getCSCAKeyStore() {
        return cscaKeyStore;
    }

    @NonNull
    public MRTDConfiguration setDocumentType(@NonNull DocumentType documentType) {
        this.documentType = documentType;
        return this;
    }

    /**
     * Same effect as setDocumentType; the value is forwarded unchanged.
     */
    @NonNull
    public MRTDConfiguration withDocumentType(DocumentType documentType) {
        setDocumentType(documentType);
        return this;
    }

    @NonNull
    public DocumentType getDocumentType() {
        return documentType;
    }

    /**
     * Returns the parsed value only when the key is present and parses as an int, otherwise the
     * default: with default 2000, "2500" gives 2500 and "2.5s" gives 2000. containsKey checks only
     * this Properties table, not any chained defaults.
     */
    private static int getIntProperty(Properties properties, String propertyName, int defaultValue) {
        if (properties.containsKey(propertyName)) {
            String value = properties.getProperty(propertyName);
            try {
                // The parameter is reused as the result, so a failed parse leaves the default in
                // place.
                defaultValue = Integer.parseInt(value);
            } catch (NumberFormatException nfe) {
                // Intentionally left blank
            }
        }
        return defaultValue;
    }

    /**
     * Same rule as getIntProperty but for long values; an unparsable value keeps the default.
     */
    private static long getLongProperty(Properties properties, String propertyName, long defaultValue) {
        if (properties.containsKey(propertyName)) {
            String value = properties.getProperty(propertyName);
            try {
                defaultValue = Long.parseLong(value);
            } catch (NumberFormatException nfe) {
                // Intentionally left blank
            }
        }
        return defaultValue;
    }

    private static boolean getBooleanProperty(Properties properties, String propertyName, boolean defaultValue) {
        if (properties.containsKey(propertyName)) {
            String value = properties.getProperty(propertyName);
            try {
                // Boolean.parseBoolean does not throw: any value other than "true" in any case
                // gives false, so "yes" yields false, not the default.
                defaultValue = Boolean.parseBoolean(value);
            } catch (NumberFormatException nfe) {
                LOGGER.log(Level.WARNING, "Could not parse as boolean", nfe);
            }
        }
        return defaultValue;
    }

    /**
     * Returns null when the key is absent, which differs from an empty list. Each comma-separated
     * part is parsed as a decimal short: "257,258" gives [257, 258]. A part with spaces, such as "
     * 258", an empty value, or a number outside -32768 to 32767 throws NumberFormatException to
     * the caller.
     */
    private static List<Short> getShortListProperty(Properties properties, String propertyName) {
        if (!properties.containsKey(propertyName)) {
            return null;
        } else {
            List<Short> list = new LinkedList<>();
            String[] values = properties.getProperty(propertyName).split(",");
            for (String fidString : values) {
                short fid = Short.parseShort(fidString);
                list.add(fid);
            }
            return list;
        }
    }
}
