/*
 * Looks up the VIZ result in a data repository by its class, returning whatever the repository
 * holds for that type.
 */
package com.pelmelin.mrz.utils;

import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.mrz.results.VIZResult;

public final class ReadIDDataRepositoryExtensionsKt {
    public static final VIZResult getVizResult(final ReadIDDataRepository readIDDataRepository) {
        return readIDDataRepository.getResult(VIZResult.class);
    }
}
