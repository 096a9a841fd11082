/*
 * Holds a DTC's raw bytes and rejects a null array at construction; the array is stored and
 * returned as given, without copying.
 */
package nl.galtatia.iddoc.connector.api;

import androidx.annotation.Keep;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class DTC {

    private final byte[] rawData;

    public DTC(byte[] rawData) {
        Intrinsics.checkNotNullParameter(rawData, "rawData");

        this.rawData = rawData;
    }

    public final byte[] getRawData() {
        return this.rawData;
    }

}
