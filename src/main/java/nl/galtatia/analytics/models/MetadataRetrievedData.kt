package nl.galtatia.analytics.models

import androidx.annotation.Keep
import v9.b_2

/**
 * documentMetadata is non-null and has no default, so it must always be supplied.
 */
@Keep
public data class MetadataRetrievedData(
    @b_2("documentMetadata")
    public val documentMetadata: DocumentMetadata
)
