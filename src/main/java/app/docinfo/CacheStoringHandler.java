/*
 * Wraps a caller's SuccessHandler for server-side document lookups. When a DocumentInfo2 result
 * arrives, it is written into the session's "DocumentCache" under the lookup's key and then passed
 * on unchanged to the wrapped handler. DocumentMetadataRepository creates one per server request,
 * and ServerResponseHandler calls it once it has built the result.
 */
package app.docinfo;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.ReadIDSessionInternalStateProxy;
import nl.galtatia.mrtd.util.SuccessHandler;

public final class CacheStoringHandler implements SuccessHandler {
    /**
     * Both switch branches behave the same. lookupIcaoDocument passes 0 and lookupEdlDocument
     * passes 1.
     */
    public final int variant;

    public final DocumentMetadataRepository repository;

    public final String cacheKey;

    /**
     * The caller's original handler; it receives the same object that was cached.
     */
    public final SuccessHandler delegate;

    public CacheStoringHandler(DocumentMetadataRepository repository, String cacheKey, SuccessHandler delegate, int variant) {
        this.variant = variant;
        this.repository = repository;
        this.cacheKey = cacheKey;
        this.delegate = delegate;
    }

    @Override
    public final void onSuccess(Object documentInfo) {
        switch (this.variant) {
            case 0: {
                // Anything other than a DocumentInfo2 throws ClassCastException here, while null
                // passes the cast and is cached as null.
                DocumentInfo2 info = (DocumentInfo2) documentInfo;
                ReadIDSessionInternalStateProxy readIDSessionInternalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;
                DocumentMetadataRepository documentMetadataRepository = this.repository;
                String key = this.cacheKey;
                ReadIDSession readIDSession = documentMetadataRepository.session;
                // Caching comes before the delegate call, so the entry is stored even if the
                // delegate throws.
                readIDSessionInternalStateProxy.cacheValue(readIDSession, "DocumentCache", key, info);
                this.delegate.onSuccess(info);
                return;
            }
            default: {
                DocumentInfo2 info = (DocumentInfo2) documentInfo;
                ReadIDSessionInternalStateProxy readIDSessionInternalStateProxy = ReadIDSessionInternalStateProxy.INSTANCE;
                DocumentMetadataRepository documentMetadataRepository = this.repository;
                String key = this.cacheKey;
                ReadIDSession readIDSession = documentMetadataRepository.session;
                readIDSessionInternalStateProxy.cacheValue(readIDSession, "DocumentCache", key, info);
                this.delegate.onSuccess(info);
                return;
            }
        }
    }
}
