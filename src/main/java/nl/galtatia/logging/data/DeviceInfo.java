package nl.galtatia.logging.data;

/**
 * Six free-text device fields, each with a chaining with-method and a plain getter and setter. No
 * format is imposed on them.
 */
public interface DeviceInfo {
    DeviceInfo withManufacturer(String manufacturer);

    DeviceInfo withModel(String model);

    DeviceInfo withBrand(String brand);

    DeviceInfo withPlatform(String platform);

    DeviceInfo withOsVersion(String osVersion);

    DeviceInfo withFriendlyDeviceName(String friendlyDeviceName);

    String getManufacturer();

    void setManufacturer(String manufacturer);

    String getModel();

    void setModel(String model);

    String getBrand();

    void setBrand(String brand);

    String getPlatform();

    void setPlatform(String platform);

    String getOsVersion();

    void setOsVersion(String osVersion);

    String getFriendlyDeviceName();

    void setFriendlyDeviceName(String friendlyDeviceName);
}
