/*
 * Sets up TLS pinning and connector settings from a Flow, then starts a client-server ReadID
 * session. The session reports to the given completion and error handlers. Pinning is configured
 * on HttpRequest's companion before the connector configuration is built. Pins supplied by the
 * flow come first, then the bundled certificate resource, then the bundled pin array; when the
 * flow does not use pinning, it is turned off. A CertificateException during pinning goes to the
 * error handler and no session is started. A malformed base URL throws IllegalArgumentException.
 */
package com.pelmelin.core.repositories;

import android.content.Context;

import androidx.annotation.Keep;

import com.pelmelin.core.flows.base.Flow;

import kotlin.jvm.internal.Intrinsics;

import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.cert.CertificateException;
import java.util.Iterator;
import java.util.List;

import nl.galtatia.iddoc.connector.MRTDConnectorConfiguration;
import nl.galtatia.iddoc.connector.api.CompletionHandler;
import nl.galtatia.iddoc.connector.http.HttpRequest;
import nl.galtatia.iddoc.connector.model.ClientServerReadIDSession;
import nl.galtatia.mrtd.util.ErrorHandler;
import nl.galtatia.nfciddocshowcase.R;

import kotlin.collections.ArraysKt;

import kotlin.io.CloseableKt;

@Keep
public final class ReadIDSessionRepository {
    public static final int $stable = 0;

    public final void getNewReadIDSession(Context context, Flow flow, CompletionHandler completionHandler, ErrorHandler errorHandler) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(flow, "flow");
        Intrinsics.checkNotNullParameter(completionHandler, "completionHandler");
        Intrinsics.checkNotNullParameter(errorHandler, "errorHandler");
        try {
            if (flow.shouldUsePinning()) {
                try {
                    // A non-null list from the flow is used as given, even when empty, and the
                    // bundled resources are skipped.
                    List<String> tlsPins = flow.getTlsPins();
                    if (tlsPins != null) {
                        HttpRequest.Companion.setupTlsPinning(tlsPins);
                    } else {
                        InputStream openRawResource = context.getResources().openRawResource(R.raw.readid_certificates);
                        try {
                            // available() > 0 tells whether the bundled certificate resource has
                            // content; an empty resource falls back to the pin strings.
                            if (openRawResource.available() > 0) {
                                HttpRequest.Companion.setupPinning(openRawResource);
                            } else {
                                String[] stringArray = context.getResources().getStringArray(R.array.readid_tls_pins);
                                Intrinsics.checkNotNullExpressionValue(stringArray, "getStringArray(...)");
                                HttpRequest.Companion.setupTlsPinning(ArraysKt.toList(stringArray));
                            }
                        } catch (Throwable throwable) {
                            // Closes the stream, keeping the original failure
                            CloseableKt.closeFinally(openRawResource, throwable);
                            throw throwable;
                        }
                        // Closes the stream on the normal path; the catch above closes it when
                        // setup throws.
                        openRawResource.close();
                    }
                } catch (CertificateException e) {
                    errorHandler.onError(e);
                    // Returns before building the configuration, so no session starts after a
                    // pinning failure.
                    return;
                }
            } else {
                // Pinning state is held on the shared HttpRequest companion, so a flow without
                // pinning turns it off explicitly.
                HttpRequest.Companion.disablePinning();
            }
            MRTDConnectorConfiguration mRTDConnectorConfiguration = new MRTDConnectorConfiguration();
            try {
                mRTDConnectorConfiguration.setBaseURL(new URL(flow.getBaseURL()));
            } catch (MalformedURLException e) {
                // The MalformedURLException is not attached as the cause, so only this message
                // remains.
                throw new IllegalArgumentException("Malformed URL configuring MRTD session manager");
            }
            String accessKey = flow.getAccessKey();
            // A null access key or OAuth token leaves that setting of the configuration untouched.
            if (accessKey != null) {
                mRTDConnectorConfiguration.setAccessKey(accessKey);
            }
            String oAuthToken = flow.getOAuthToken();
            if (oAuthToken != null) {
                mRTDConnectorConfiguration.setOAuthToken(oAuthToken);
            }
            List<String> applicationLevelEncryptionPins = flow.getApplicationLevelEncryptionPins();
            if (applicationLevelEncryptionPins != null) {
                Iterator<String> it = applicationLevelEncryptionPins.iterator();
                while (it.hasNext()) {
                    // Each pin is added one at a time; a null list adds none.
                    mRTDConnectorConfiguration.addApplicationLevelTransportPin(it.next());
                }
            }
            // The handlers are passed to newSession, which reports the outcome of the session
            // request.
            ClientServerReadIDSession.Companion.newSession(context, mRTDConnectorConfiguration, completionHandler, errorHandler);
        } catch (Throwable throwable) {
            // Rethrows the original throwable without wrapping it, so callers see its real type,
            // including checked ones such as an IOException from the certificate stream.
            throw sneakyThrow(throwable);
        }
    }

    // Rethrows any throwable, checked or not, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so it never fails, and the throwable is thrown as it is.
        throw (T) thrown;
    }
}
