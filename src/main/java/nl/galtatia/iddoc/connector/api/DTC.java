package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import app.core.j;

@Keep
public final class DTC {

    private final byte[] rawData;

    /**
     * The same array is stored and returned, so changes to it show through.
     */
    public DTC(byte[] rawData) {
        j.e(rawData, "rawData");

        this.rawData = rawData;
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

}
