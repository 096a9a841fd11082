package nl.galtatia.iddoc.connector;

import androidx.annotation.Keep;

/**
 * Told of the session factory's status by the connector. It declares no method that a listener must
 * implement (ConnectionListenerWrapper's listener is empty); ReadIDUI and ReadID look it up by name to
 * see that the connector is present before a flow with an access key or OAuth token starts.
 */
@Keep
public interface SessionFactoryStatusListener
{
}
