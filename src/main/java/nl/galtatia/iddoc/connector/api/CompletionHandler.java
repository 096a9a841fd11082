package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * Told the session a server request (new session, commit, refresh) gave back.
 */
@Keep
public interface CompletionHandler {
    void requestSucceeded(ReadIDSession session);
}
