/*
 * Answers document metadata lookups for EDL documents, by code, country and version, and for ICAO
 * documents, by code, country, birth date and expiry date. Each lookup normalizes its inputs and
 * checks the session's "DocumentCache" first. On a miss, it either asks the server when the client
 * session is a MetadataRetriever, caching through CacheStoringHandler, or searches the local
 * decrypted database, reports the result and caches it directly. Results, including null, reach
 * the caller through the SuccessHandler rather than a return value. chipSupportOf turns a stored
 * result into an NFCChipSupport value.
 */
package app.docinfo;

import android.content.Context;
import android.util.Log;

import app.camera.session.IcaoResponseHandler;
import app.metadata.MetadataQuery;
import app.metadata2.MetadataEventSender;

import common.DataBundle;

import net.sf.scuba.data.Country;

import docmetadata.DocumentInfoDatabase;
import docmetadata.DocumentVersion;

import app.common.ArraySizer;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.regex.Pattern;

import nl.galtatia.iddoc.connector.api.MetadataRetriever;
import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.NFCChipSupport;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfcjmrtd.NfcReadLogger;

public final class DocumentMetadataRepository {
    /**
     * Bundle of session and NfcReadLogger; the type of its session decides whether lookups go to
     * the server.
     */
    public final DataBundle client;

    /**
     * May be null, in which case the local path caches and delivers null.
     */
    public final LocalDocumentDatabase localDatabase;

    public final ReadIDSession session;

    /**
     * Takes a ready database and skips asset loading; passing a null database makes local lookups
     * deliver null.
     */
    public DocumentMetadataRepository(Context context, LocalDocumentDatabase localDocumentDatabase, ReadIDSession session) {
        DataBundle client = new DataBundle(12, session, new NfcReadLogger(context, session), false);
        this.localDatabase = localDocumentDatabase;
        this.client = client;
        this.session = session;
    }

    public DocumentMetadataRepository(Context context, ReadIDSession readIDSession) {
        LocalDocumentDatabase localDocumentDatabase;
        this.session = readIDSession;
        NfcReadLogger nfcReadLogger = new NfcReadLogger(context, readIDSession);
        this.client = new DataBundle(12, readIDSession, nfcReadLogger, false);
        // Server-capable sessions need no local file, so the encrypted asset is opened only for
        // other sessions.
        if (!(readIDSession instanceof MetadataRetriever)) {
            try {
                // Read in buffered mode (3). The verifier version string read next becomes the key
                // input for decryption in LocalDocumentDatabase.
                InputStream open = context.getAssets().open("metadata.enc", 3);
                String string = context.getString(context.getResources().getIdentifier("readid_verifier_version", "string", context.getPackageName()));
                localDocumentDatabase = new LocalDocumentDatabase(open, string, nfcReadLogger, readIDSession.getSessionId());
            } catch (IOException e) {
                throw new IllegalArgumentException("No database available for document info. For Client-Server: pass a valid ClientServerReadIDSession. For Client-Only: make sure you have added galtatia-mrtd-verifier-android to your dependencies.");
            }
        } else {
            localDocumentDatabase = null;
        }
        this.localDatabase = localDocumentDatabase;
    }

    /**
     * Returns null for null input, and the uppercased input when it is not three characters long
     * or is not a known code. Otherwise it returns the alpha-3 code from the scuba Country lookup,
     * for example "nld" becomes "NLD". Bad input is only logged, never rejected.
     */
    public static String normalizeIssuingCountry(String issuingCountry) {
        if (issuingCountry == null) {
            return null;
        }
        Locale locale = Locale.ROOT;
        String upperCase = issuingCountry.toUpperCase(locale);
        if (upperCase.length() != 3) {
            Log.w("DocumentDB", "Invalid issuing country alpha 3 code length: " + issuingCountry);
            return upperCase;
        }
        try {
            return Country.getInstance(upperCase).toAlpha3Code();
        } catch (IllegalArgumentException e) {
            Log.w("DocumentDB", "Unknown issuing country alpha 3 code: " + issuingCountry);
            return upperCase;
        }
    }

    /**
     * Looks up an EDL document's metadata and delivers it to successHandler, possibly later from a
     * server callback. A null documentCode delivers null at once, with no caching.
     */
    public final void lookupEdlDocument(String documentCode, String issuingCountry, int edlVersion, SuccessHandler successHandler) {
        if (documentCode == null) {
            successHandler.onSuccess(null);
            return;
        }
        Locale locale = Locale.ROOT;
        String upperCase = documentCode.toUpperCase(locale);
        // Malformed codes are logged, but the lookup still proceeds with the uppercased value.
        if (upperCase.length() != 2) {
            Log.w("DocumentDB", "Invalid document code: " + documentCode);
        } else {
            // Because matches() tests the whole string, the code must be exactly two characters:
            // one of A, C, D, I, P or V, then a digit, a capital letter or '<'. For example, "P<"
            // passes and "X1" is logged.
            Pattern compile = Pattern.compile("^[ACDIPV][0-9A-Z<]");
            if (!compile.matcher(upperCase).matches()) {
                Log.w("DocumentDB", "Invalid document code: " + documentCode);
            }
        }
        String normalizedCountry = normalizeIssuingCountry(issuingCountry);
        DocumentInfo2 documentInfo2 = null;
        // Built from the raw inputs, not the normalized ones. For example, "p", "nld" and 2 give
        // "p|nld|2", so inputs that differ only in case get separate entries.
        String cacheKey = documentCode + '|' + issuingCountry + '|' + edlVersion;
        ReadIDSessionInternalStateProxy readIDSessionInternalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;
        ReadIDSession readIDSession = this.session;
        // A cache hit ends the lookup, and the stored value, which may be null, goes straight to
        // the handler.
        if (readIDSessionInternalStateProxy.hasCachedValue(readIDSession, "DocumentCache", cacheKey)) {
            successHandler.onSuccess(readIDSessionInternalStateProxy.getCachedValue(readIDSession, "DocumentCache", cacheKey));
            return;
        }
        DataBundle client = this.client;
        ReadIDSession clientSession = (ReadIDSession) client.session;
        if (clientSession instanceof MetadataRetriever) {
            // Variant 1 selects EDL behaviour. The caching handler stores the server result under
            // the same key before it calls successHandler.
            CacheStoringHandler cachingHandler = new CacheStoringHandler(this, cacheKey, successHandler, 1);
            LoggingErrorHandler errorHandler = new LoggingErrorHandler(successHandler, 1);
            if (clientSession instanceof MetadataRetriever) {
                ((MetadataRetriever) clientSession).getEDLDocumentInfo(upperCase, normalizedCountry, String.valueOf(edlVersion), new ServerResponseHandler(upperCase, normalizedCountry, edlVersion, cachingHandler, client, errorHandler), errorHandler);
                // The server callbacks own delivery from here, so this method returns without
                // calling successHandler.
                return;
            }
            throw new IllegalStateException("Only call getEDLDocumentMetadata() when canQuery() returns true!".toString());
        }
        LocalDocumentDatabase localDocumentDatabase = this.localDatabase;
        if (localDocumentDatabase != null) {
            NfcReadLogger nfcReadLogger = localDocumentDatabase.metadataClient;
            DocumentInfoDatabase documentInfoDatabase = localDocumentDatabase.documentDatabase;
            // Searches by version number and the normalized code and country, with no dates.
            DocumentVersion version = documentInfoDatabase.findDocumentVersion(edlVersion, upperCase, normalizedCountry, null, null);
            MetadataQuery metadataQuery = new MetadataQuery(upperCase, normalizedCountry, null, null, String.valueOf(edlVersion));
            // The timestamp is the local database's creation time, not the time of the lookup.
            documentInfo2 = new DocumentInfo2(DocumentMetadata.Source.CLIENT, documentInfoDatabase.creationTimestamp, version);
            // Reported under the session id kept in the local database object.
            MetadataEventSender.sendMetadataEvent(localDocumentDatabase.sessionId, documentInfo2.source, documentInfo2.timestamp, metadataQuery, version);
            // The logger is optional on this path; without it, the metadata is neither logged nor
            // sent.
            if (nfcReadLogger != null) {
                nfcReadLogger.logDocumentMetadata(metadataQuery, documentInfo2);
            }
            if (nfcReadLogger != null) {
                nfcReadLogger.remoteLogger.send();
            }
        }
        // Also reached when there is no local database, in which case null is cached and delivered
        // for this key.
        readIDSessionInternalStateProxy.cacheValue(readIDSession, "DocumentCache", cacheKey, documentInfo2);
        successHandler.onSuccess(documentInfo2);
    }

    /**
     * Same flow as lookupEdlDocument, but keyed and searched by birth and expiry dates instead of
     * a version; the dates are passed through unchanged.
     */
    public final void lookupIcaoDocument(String documentCode, String issuingCountry, String dateOfBirth, String dateOfExpiry, SuccessHandler successHandler) {
        if (documentCode == null) {
            successHandler.onSuccess(null);
            return;
        }
        Locale locale = Locale.ROOT;
        String upperCase = documentCode.toUpperCase(locale);
        if (upperCase.length() != 2) {
            Log.w("DocumentDB", "Invalid document code: " + documentCode);
        } else {
            Pattern compile = Pattern.compile("^[ACDIPV][0-9A-Z<]");
            if (!compile.matcher(upperCase).matches()) {
                Log.w("DocumentDB", "Invalid document code: " + documentCode);
            }
        }
        String normalizedCountry = normalizeIssuingCountry(issuingCountry);
        DocumentInfo2 documentInfo2 = null;
        // Both dates are part of the key, so lookups for the same document type and country with
        // different dates get separate entries.
        String cacheKey = documentCode + '|' + issuingCountry + '|' + dateOfBirth + '|' + dateOfExpiry;
        ReadIDSessionInternalStateProxy readIDSessionInternalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;
        ReadIDSession readIDSession = this.session;
        if (readIDSessionInternalStateProxy.hasCachedValue(readIDSession, "DocumentCache", cacheKey)) {
            successHandler.onSuccess(readIDSessionInternalStateProxy.getCachedValue(readIDSession, "DocumentCache", cacheKey));
            return;
        }
        DataBundle client = this.client;
        ReadIDSession clientSession = (ReadIDSession) client.session;
        if (clientSession instanceof MetadataRetriever) {
            // Variant 0 selects ICAO behaviour in both handlers; in LoggingErrorHandler it changes
            // only the log text.
            CacheStoringHandler cachingHandler = new CacheStoringHandler(this, cacheKey, successHandler, 0);
            LoggingErrorHandler errorHandler = new LoggingErrorHandler(successHandler, 0);
            if (clientSession instanceof MetadataRetriever) {
                ((MetadataRetriever) clientSession).getICAODocumentInfo(upperCase, normalizedCountry, dateOfBirth, dateOfExpiry, new IcaoResponseHandler(upperCase, normalizedCountry, dateOfBirth, dateOfExpiry, cachingHandler, client, errorHandler), errorHandler);
                return;
            }
            throw new IllegalStateException("Only call getICAODocumentMetadata() when canQuery() returns true!".toString());
        }
        LocalDocumentDatabase localDocumentDatabase = this.localDatabase;
        if (localDocumentDatabase != null) {
            NfcReadLogger nfcReadLogger = localDocumentDatabase.metadataClient;
            DocumentInfoDatabase documentInfoDatabase = localDocumentDatabase.documentDatabase;
            // -1 is passed as the version, with the dates as extra search terms.
            DocumentVersion version = documentInfoDatabase.findDocumentVersion(-1, upperCase, normalizedCountry, dateOfBirth, dateOfExpiry);
            MetadataQuery metadataQuery = new MetadataQuery(upperCase, normalizedCountry, dateOfBirth, dateOfExpiry, null);
            documentInfo2 = new DocumentInfo2(DocumentMetadata.Source.CLIENT, documentInfoDatabase.creationTimestamp, version);
            MetadataEventSender.sendMetadataEvent(localDocumentDatabase.sessionId, documentInfo2.source, documentInfo2.timestamp, metadataQuery, version);
            if (nfcReadLogger != null) {
                nfcReadLogger.logDocumentMetadata(metadataQuery, documentInfo2);
            }
            if (nfcReadLogger != null) {
                nfcReadLogger.remoteLogger.send();
            }
        }
        readIDSessionInternalStateProxy.cacheValue(readIDSession, "DocumentCache", cacheKey, documentInfo2);
        successHandler.onSuccess(documentInfo2);
    }

    /**
     * Maps a result's chip support code to NFCChipSupport, returning null for a null result, null
     * metadata or a code of 0.
     */
    public static final NFCChipSupport chipSupportOf(DocumentInfo2 documentInfo) {
        DocumentVersion metadata;
        int chipSupport;
        if (documentInfo != null && (metadata = documentInfo.metadata) != null) {
            chipSupport = metadata.chipSupport;
        } else {
            chipSupport = 0;
        }
        // 0 means no chip support value is known
        int index;
        if (chipSupport == 0) {
            index = -1;
        } else {
            // MAPPING turns the ordinal into a case number. For example, ordinal 2 gives
            // MAPPING[2] = 2 and NO_NFC_CHIP, while ordinal 1 gives 3 and UNSUPPORTED.
            index = ChipSupportSwitchMap.MAPPING[ArraySizer.ordinal(chipSupport)];
        }
        switch (index) {
            case 1:
                return NFCChipSupport.SUPPORTED;
            case 2:
                return NFCChipSupport.NO_NFC_CHIP;
            case 3:
                return NFCChipSupport.UNSUPPORTED;
            case 4:
                return NFCChipSupport.UNKNOWN;
            // Also reached for an ordinal whose MAPPING slot was never set and stayed 0.
            default:
                return null;
        }
    }
}
