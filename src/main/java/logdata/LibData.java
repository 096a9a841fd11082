package logdata;

import androidx.annotation.Keep;

/**
 * The library versions part of a log message.
 */
@Keep
public final class LibData {
    private final String nfcVersion;
    private final String mrtdVersion;

    public LibData(String nfcVersion, String mrtdVersion) {
        this.nfcVersion = nfcVersion;
        this.mrtdVersion = mrtdVersion;
    }
}
