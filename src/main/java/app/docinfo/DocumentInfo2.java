/*
 * An immutable, serializable lookup result that pairs the found DocumentVersion with its source,
 * CLIENT or SERVER in the shown code, and the source database's creation timestamp.
 */
package app.docinfo;

import java.io.Serializable;

import docmetadata.DocumentVersion;

import nl.galtatia.mrtd.model.DocumentMetadata;

public final class DocumentInfo2 implements Serializable {
    public final DocumentVersion metadata;
    public final DocumentMetadata.Source source;
    public final long timestamp;

    public DocumentInfo2(DocumentMetadata.Source source, long timestamp, DocumentVersion metadata) {
        this.source = source;
        this.timestamp = timestamp;
        this.metadata = metadata;
    }
}
