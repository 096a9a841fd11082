package app.metadata2;

import android.content.Context;

import app.metadata.MetadataQuery;
import docmetadata.DocumentVersion;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import nl.galtatia.analytics.AnalyticsManager;
import nl.galtatia.analytics.models.MetadataRetrievedEvent;
import nl.galtatia.mrtd.model.DocumentMetadata;

/**
 * Sends metadata events built from the MRZ query data and the optional
 * document data. The information in the metadata event is combined
 * with the session event data.
 */
public abstract class MetadataEventSender {

    /**
     * Static, so one context is shared by every caller in the process.
     */
    public static Context appContext;

    /**
     * Sends a metadata event based on raw MRZ data.
     *
     * In case we have no document data, the fields derived from it
     * (supported features, NFC location bits and the like) will be null.
     */
    public static void sendMetadataEvent(String sessionId, DocumentMetadata.Source source,
                                         long timestamp, MetadataQuery metadataSource,
                                         DocumentVersion documentData) {
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        Intrinsics.checkNotNullParameter(source, "source");

        AnalyticsManager.Companion analyticsManager = AnalyticsManager.Companion;
        // The manager is given a factory, not a built event, so the event exists only once session
        // event data is passed to it. metadataSource must be non-null, because invoke reads its fields.
        // documentData may be null.
        MetadataRetrievedEventFactory eventUploadFunction = new MetadataRetrievedEventFactory(source, timestamp, metadataSource, documentData);
        analyticsManager.sendEvent(Reflection.getOrCreateKotlinClass(MetadataRetrievedEvent.class), sessionId, eventUploadFunction);
    }
}
