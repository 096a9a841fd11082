/*
 * Adapts one ConnectionListener into the three callback objects the session SDK expects. All three
 * are built once in the constructor, and the getters hand back those same instances. Only the
 * ErrorHandler does anything: it passes each error on to the wrapped listener. The
 * CompletionHandler and SessionFactoryStatusListener are anonymous instances that override
 * nothing, so completion and status callbacks never reach the listener.
 */
package com.pelmelin.core.connection;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import sdk.internal.connection.session.callback.CompletionHandler;

import nl.galtatia.iddoc.connector.SessionFactoryStatusListener;
import nl.galtatia.mrtd.util.ErrorHandler;

@Keep
public class ConnectionListenerWrapper
{
    @NonNull
    private final CompletionHandler completionHandler;
    @NonNull
    private final ErrorHandler errorHandler;
    @NonNull
    private final SessionFactoryStatusListener sessionFactoryStatusListener;

    /**
     * The listener is captured by the anonymous ErrorHandler, so it lives as long as this wrapper
     * does.
     */
    public ConnectionListenerWrapper(@NonNull final ConnectionListener connectionListener)
    {
        sessionFactoryStatusListener = new SessionFactoryStatusListener()
        {
        };

        completionHandler = new CompletionHandler()
        {
        };

        errorHandler = new ErrorHandler()
        {
            @Override
            public void onError(final Throwable errorThrowable)
            {
                // The throwable is passed on unchanged, on whatever thread the SDK calls onError.
                connectionListener.onError(errorThrowable);
            }
        };
    }

    @NonNull
    public CompletionHandler getCompletionHandler()
    {
        return completionHandler;
    }

    @NonNull
    public ErrorHandler getErrorHandler()
    {
        return errorHandler;
    }

    @NonNull
    public SessionFactoryStatusListener getSessionFactoryStatusListener()
    {
        return sessionFactoryStatusListener;
    }
}
