package logdata;

import androidx.annotation.Keep;

/**
 * The device part of a log message: make, model, Android release, whether it has NFC, and the
 * country code of the mobile network.
 */
@Keep
public final class DeviceInfoData {
    private String brand;
    private String manufacturer;
    private String model;
    private String osVersion;
    private Boolean nfcAvailable;
    private String mobileCountryCode;

    public final void setBrand(String brand) {
        this.brand = brand;
    }

    public final void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public final void setModel(String model) {
        this.model = model;
    }

    public final void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public final void setNfcAvailable(Boolean nfcAvailable) {
        this.nfcAvailable = nfcAvailable;
    }

    public final void setMobileCountryCode(String mobileCountryCode) {
        this.mobileCountryCode = mobileCountryCode;
    }
}
