/*
 * Carries a country code and a containsBsn flag for DG1. Both values are set only through the
 * constructor, and both stay null after the no-argument constructor.
 */
package datagroups;

import androidx.annotation.Keep;

/**
 * DG1 (machine readable zone) of a document's files.
 */
@Keep
public final class Dg1Data {
    private String countryCode;
    /**
     * A boxed Boolean, so besides true and false it can be null, as it is after the empty
     * constructor.
     */
    private Boolean containsBsn;

    public Dg1Data() {
    }

    public Dg1Data(String countryCode, Boolean containsBsn) {
        this.countryCode = countryCode;
        this.containsBsn = containsBsn;
    }

    public final String getCountryCode() {
        return this.countryCode;
    }

    public final Boolean getContainsBsn() {
        return this.containsBsn;
    }
}
