/*
 * Keeps small caches inside a ReadIDSession's internal-state map: each cacheKey names one HashMap
 * entry there, and queryKey indexes values within that map. Every lookup goes through
 * getCachedMap, which creates and stores an empty map the first time. As a result, even
 * hasCachedValue and getCachedValue can write to the session state.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Caches values in the internal state of a {@link ReadIDSession}.
 *
 * This proxy uses a single internal state key for a given cacheKey, holding a HashMap.
 * The queryKeys are used as keys in this HashMap.
 */
public final class ReadIDSessionInternalStateProxy {

    /**
     * Stateless singleton; all data lives in the session passed to each call.
     */
    public static final ReadIDSessionInternalStateProxy INSTANCE = new ReadIDSessionInternalStateProxy();

    private ReadIDSessionInternalStateProxy() {
    }

    private final <K extends Serializable, V extends Serializable> HashMap<K, V> getCachedMap(ReadIDSession readIDSession,
                                                                                             String cacheKey) {
        Serializable internalState = getInternalState(readIDSession, cacheKey);
        // A value under cacheKey that is not a HashMap is treated as absent and replaced by a new
        // empty map.
        HashMap<K, V> cache = internalState instanceof HashMap ? (HashMap<K, V>) internalState : null;
        if (cache == null) {
            cache = new HashMap<>();
            setInternalState(readIDSession, cacheKey, cache);
        }
        return cache;
    }

    public final boolean hasCachedValue(
            ReadIDSession readIDSession,
            String cacheKey,
            String queryKey
    ) {
        // Distinguishes a missing key from one stored with a null value, which getCachedValue
        // cannot do.
        return getCachedMap(readIDSession, cacheKey).containsKey(queryKey);
    }

    public final <V extends Serializable> V getCachedValue(
            ReadIDSession readIDSession,
            String cacheKey,
            String queryKey
    ) {
        // Unchecked cast: a stored value of another type surfaces as a ClassCastException only
        // where the caller uses the result as V, not here.
        return (V) getCachedMap(readIDSession, cacheKey).get(queryKey);
    }

    public final <V extends Serializable> void cacheValue(
            ReadIDSession readIDSession,
            String cacheKey,
            String queryKey,
            V cacheValue
    ) {
        getCachedMap(readIDSession, cacheKey).put(
                queryKey,
                cacheValue
        );
    }

    public final void setInternalState(ReadIDSession readIDSession, String key, Serializable internalState) {
        readIDSession.getInternalState$base_core_release().put(key, internalState);
    }

    public final Serializable getInternalState(ReadIDSession readIDSession, String key) {
        return readIDSession.getInternalState$base_core_release().get(key);
    }
}
