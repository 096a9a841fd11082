/*
 * Turns the document database bytes from a successful server reply into document metadata.
 * onSuccess parses the bytes, looks up the version that matches the stored MRZ fields, sends a
 * metadata event under the session id, logs the query and its result through the bundle's logger
 * and flushes the remote log. Only then does it pass the result to the caching handler; an
 * IOException goes to the error handler instead.
 */
package app.camera.session;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.docinfo.CacheStoringHandler;
import app.docinfo.DocumentInfo2;
import app.docinfo.LoggingErrorHandler;
import app.metadata.MetadataQuery;
import app.metadata2.MetadataEventSender;

import common.DataBundle;

import docmetadata.DocumentInfoDatabase;
import docmetadata.DocumentVersion;

import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.util.SuccessHandler;
import nl.galtatia.nfcjmrtd.NfcReadLogger;

/**
 * Handles ICAO server replies (EDL replies go through ServerResponseHandler): the database the server
 * sends is searched by document code, country and the two dates.
 */
public final class IcaoResponseHandler implements SuccessHandler {
    public final String documentCode;
    public final String issuingCountry;
    public final String dateOfBirth;
    public final String dateOfExpiry;
    public final CacheStoringHandler cachingHandler;
    public final DataBundle clientBundle;
    public final LoggingErrorHandler errorHandler;

    /**
     * The four MRZ fields are reused both as search keys for the database and in the metadata
     * query that gets logged.
     */
    public IcaoResponseHandler(String documentCode, String issuingCountry, String dateOfBirth, String dateOfExpiry, CacheStoringHandler cachingHandler, DataBundle client, LoggingErrorHandler errorHandler) {
        this.documentCode = documentCode;
        this.issuingCountry = issuingCountry;
        this.dateOfBirth = dateOfBirth;
        this.dateOfExpiry = dateOfExpiry;
        this.cachingHandler = cachingHandler;
        this.clientBundle = client;
        this.errorHandler = errorHandler;
    }

    @Override
    public final void onSuccess(Object result) {
        try {
            // result must be a byte array; any other type throws ClassCastException, which the
            // IOException catch does not handle.
            DocumentInfoDatabase database = new DocumentInfoDatabase(new ByteArrayInputStream((byte[]) result));
            DocumentVersion version = database.findDocumentVersion(-1, documentCode, issuingCountry, dateOfBirth, dateOfExpiry);
            MetadataQuery metadataQuery = new MetadataQuery(documentCode, issuingCountry, dateOfBirth, dateOfExpiry, null);
            NfcReadLogger nfcReadLogger = (NfcReadLogger) clientBundle.logger;
            // The metadata is marked as coming from the server and carries the database's creation
            // time, not the time of this reply.
            DocumentInfo2 documentInfo2 = new DocumentInfo2(DocumentMetadata.Source.SERVER, database.creationTimestamp, version);
            // The event goes out before anything is logged, so the log and the event describe the
            // same source, timestamp and version.
            MetadataEventSender.sendMetadataEvent(((ReadIDSession) clientBundle.session).getSessionId(), documentInfo2.source, documentInfo2.timestamp, metadataQuery, version);
            nfcReadLogger.logDocumentMetadata(metadataQuery, documentInfo2);
            nfcReadLogger.remoteLogger.send();
            // The caching handler runs last, so a failure earlier in this block means nothing gets
            // cached.
            cachingHandler.onSuccess(documentInfo2);
        } catch (IOException e) {
            // Covers IOExceptions thrown while parsing or searching the database; exceptions of
            // other kinds propagate to the caller.
            this.errorHandler.onError(e);
        }
    }
}
