/*
 * Reports a document post's outcome by request id: the content, possibly null, or a failure code
 * and optional message.
 */
package nl.galtatia.iddoc.connector.api;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.galtatia.iddoc.connector.data.DocumentContent;

public interface SessionCallback {
    void onDocumentPosted(@NonNull String requestId, @Nullable DocumentContent content);

    void onDocumentPostFailed(@NonNull String requestId, int code, @Nullable String message);
}
