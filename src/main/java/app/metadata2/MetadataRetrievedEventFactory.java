/*
 * Builds the analytics event for a metadata lookup lazily: the constructor only stores the source,
 * timestamp, MRZ query and optional document data, and invoke assembles the event once it is
 * called with the session event data. invoke always copies the query's expiry date, eDL version,
 * document code and issuing country into a DocumentMetadataQuery. When document data is present,
 * it also adds a formatted birth date, bit strings, the chip support name and the first-issued
 * date. Each document-derived field stays null when documentData is null, and the result is nested
 * as DocumentMetadata inside MetadataRetrievedData inside MetadataRetrievedEvent.
 */
package app.metadata2;

import app.metadata.MetadataQuery;
import support.BitFormat;
import kotlin.NoWhenBranchMatchedException;
import docmetadata.DocumentVersion;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.DocumentMetadataQuery;
import nl.galtatia.analytics.models.MetadataRetrievedData;
import nl.galtatia.analytics.models.MetadataRetrievedEvent;
import nl.galtatia.mrtd.model.DocumentMetadata;
import nl.galtatia.nfcjmrtd.NfcReadLogger;

/**
 * Holds the metadata-retrieved fields and turns them into a MetadataRetrievedEvent only when invoke is
 * called with the session event data.
 */
public final class MetadataRetrievedEventFactory implements Function1 {
    public final long timestamp;
    public final DocumentMetadata.Source source;
    public final MetadataQuery metadataSource;
    public final DocumentVersion documentData;

    public MetadataRetrievedEventFactory(DocumentMetadata.Source source,
                           long timestamp, MetadataQuery metadataSource,
                           DocumentVersion documentData) {
        this.source = source;
        this.timestamp = timestamp;
        this.metadataSource = metadataSource;
        this.documentData = documentData;
    }

    @Override
    public final Object invoke(Object sessionEventData) {
        // The cast runs before the null check, so an argument of the wrong type fails with
        // ClassCastException, while a null argument fails in checkNotNullParameter.
        AnalyticsManager.SessionEventData sessionEventData2 = (AnalyticsManager.SessionEventData) sessionEventData;
        Intrinsics.checkNotNullParameter(sessionEventData2, "sessionEventData");


        DocumentMetadata.Source source = this.source;
        Intrinsics.checkNotNullParameter(source, "source");

        // Retrieve metadata from the raw metadata source and the retrieved data
        String dateOfExpiry = metadataSource.dateOfExpiry;

        // Resolve the date from the query's date fields and format it as yyyyMMdd
        String dateOfBirth = null;
        // The birth date is resolved only when document data exists, because findValidDate is
        // called on it; each query date string is parsed only when non-null, so either argument to
        // findValidDate may be null.
        if (documentData != null) {
            Date dateOfBirthDate = documentData.findValidDate(
                    metadataSource.dateOfBirth != null ?
                            NfcReadLogger.parseDocumentDate(0, metadataSource.dateOfBirth) : null,
                    dateOfExpiry != null ?
                            NfcReadLogger.parseDocumentDate(70, dateOfExpiry) : null
            );
            if (dateOfBirthDate != null) {
                // Locale.ROOT makes the output independent of the device locale, so a resolved
                // date of 3 March 1990 is written as "19900303".
                dateOfBirth = new SimpleDateFormat("yyyyMMdd", Locale.ROOT).format(dateOfBirthDate);
            }
        }

        // Prepare the raw data
        String edlVersion = metadataSource.edlVersion;

        // This query part does not depend on documentData, so it is sent even when only MRZ data
        // exists.
        DocumentMetadataQuery documentMetadataQuery = new DocumentMetadataQuery(
                dateOfExpiry,
                edlVersion,
                metadataSource.documentCode,
                metadataSource.issuingCountry
        );

        // Prepare the document metadata
        String accessControlSupportBits = null;
        Boolean extendedLengthAPDUFallbackSupported = null;
        String firstIssuedDate = null;
        String chipSupport = null;
        String nfcReadLocationBitumen = null;
        if (documentData != null) {
            // Null support bits stay null instead of being passed to BitFormat.format.
            accessControlSupportBits = documentData.accessControlSupportBits != null ?
                    BitFormat.format(documentData.accessControlSupportBits, (short) 6) : null;
            extendedLengthAPDUFallbackSupported = documentData.extendedLengthAPDUFallbackSupported;
            firstIssuedDate = documentData.firstIssuedDate;

            // chipSupport is an int code: 0 leaves the field null, 1 to 4 map to the names below,
            // and any other value throws NoWhenBranchMatchedException, so a new code needs a case
            // here before such documents can be sent.
            if (documentData.chipSupport != 0) {
                switch (documentData.chipSupport) {
                    case 1:
                        chipSupport = "SUPPORTED";
                        break;
                    case 2:
                        chipSupport = "UNSUPPORTED";
                        break;
                    case 3:
                        chipSupport = "NO_NFC_CHIP";
                        break;
                    case 4:
                        chipSupport = "UNKNOWN";
                        break;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            }

            // As with the support bits, null location bits leave the field null.
            if (documentData.nfcReadLocationBits != null) {
                nfcReadLocationBitumen = BitFormat.format(documentData.nfcReadLocationBits, (short) 7);
            }
        }

        // The arguments are positional and must follow the model constructor's order; the source
        // is sent by its enum constant name, so renaming a Source constant changes the reported
        // value.
        nl.galtatia.analytics.models.DocumentMetadata documentMetadata = new nl.galtatia.analytics.models.DocumentMetadata(
                accessControlSupportBits,
                timestamp,
                dateOfBirth,
                extendedLengthAPDUFallbackSupported,
                firstIssuedDate,
                chipSupport,
                nfcReadLocationBitumen,
                documentMetadataQuery,
                source.name()
        );
        MetadataRetrievedData eventData = new MetadataRetrievedData(documentMetadata);

        // Every invoke call builds a new event object around the given session data, so the
        // factory can be invoked more than once.
        return new MetadataRetrievedEvent(sessionEventData2, eventData);
    }
}
