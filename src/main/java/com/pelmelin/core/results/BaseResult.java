package com.pelmelin.core.results;

import androidx.annotation.Keep;

import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * A result of a flow step; it carries the session it was made in.
 */
@Keep
public abstract class BaseResult {
    private final ReadIDSession readIDSession;

    public BaseResult(ReadIDSession readIDSession) {
        this.readIDSession = readIDSession;
    }

    public ReadIDSession getReadIDSession() {
        return this.readIDSession;
    }
}
