/*
 * Handles the raw bytes a server returns for an EDL metadata request. The bytes are parsed
 * directly, without the decryption the local asset gets, searched for the requested document
 * version, wrapped as a SERVER DocumentInfo2, reported and logged. The result is then passed to
 * the CacheStoringHandler, which caches it and calls the caller's handler. A parse failure is
 * routed to the LoggingErrorHandler, so the caller receives null instead.
 */
package app.docinfo;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.metadata.MetadataQuery;
import app.metadata2.MetadataEventSender;

import common.DataBundle;

import docmetadata.DocumentInfoDatabase;
import docmetadata.DocumentVersion;

import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfcjmrtd.NfcReadLogger;

public final class ServerResponseHandler implements SuccessHandler {
    public final CacheStoringHandler cachingHandler;

    public final DataBundle clientBundle;

    /**
     * Already uppercased by DocumentMetadataRepository, matching what the server was asked for.
     */
    public final String documentCode;

    public final int docVersion;

    public final LoggingErrorHandler errorHandler;

    public final String issuingCountry;

    public ServerResponseHandler(String documentCode, String issuingCountry, int docVersion, CacheStoringHandler cachingHandler, DataBundle client, LoggingErrorHandler errorHandler) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.docVersion = docVersion;
        this.cachingHandler = cachingHandler;
        this.clientBundle = client;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onSuccess(Object result) {
        String documentCode = this.documentCode;
        String issuingCountry = this.issuingCountry;
        int docVersion = this.docVersion;
        CacheStoringHandler cachingHandler = this.cachingHandler;
        DataBundle clientBundle = this.clientBundle;
        // The result must be a byte array; anything else throws ClassCastException.
        byte[] bytes = (byte[]) result;
        try {
            DocumentInfoDatabase database = new DocumentInfoDatabase(new ByteArrayInputStream(bytes));
            // The same search as the local EDL path: version, code and country, with no dates.
            DocumentVersion version = database.findDocumentVersion(docVersion, documentCode, issuingCountry, null, null);
            MetadataQuery metadataQuery = new MetadataQuery(documentCode, issuingCountry, null, null, String.valueOf(docVersion));
            NfcReadLogger nfcReadLogger = (NfcReadLogger) clientBundle.logger;
            // The timestamp comes from the server's database, not from the time the response was
            // received.
            DocumentInfo2 documentInfo2 = new DocumentInfo2(DocumentMetadata.Source.SERVER, database.creationTimestamp, version);
            MetadataEventSender.sendMetadataEvent(((ReadIDSession) clientBundle.session).getSessionId(), documentInfo2.source, documentInfo2.timestamp, metadataQuery, version);
            nfcReadLogger.logDocumentMetadata(metadataQuery, documentInfo2);
            nfcReadLogger.remoteLogger.send();
            // Called last, after reporting and logging, so the cache and the caller see the same
            // object that was logged.
            cachingHandler.onSuccess(documentInfo2);
        } catch (IOException e) {
            this.errorHandler.onError(e);
        }
    }
}
