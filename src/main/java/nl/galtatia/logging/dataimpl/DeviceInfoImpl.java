/*
 * Carries descriptive device strings (brand, model, manufacturer, friendly name, OS version and
 * platform) on top of a timestamp held by the AbstractTimeStamped base. Each field has a getter, a
 * setter and a with-method that writes the same field and returns this, so values can be chained
 * onto one instance in place. No setter checks its input, so any field may be null, and equals,
 * hashCode and toString all accept nulls. Equality and hashing combine the base-class timestamp
 * with all six strings.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.DeviceInfo;

/**
 * @see DeviceInfo
 */
public final class DeviceInfoImpl extends AbstractTimeStamped<DeviceInfo> implements DeviceInfo {
    private String brand;
    private String friendlyDeviceName;
    private String manufacturer;
    private String model;
    private String osVersion;
    private String platform;
    
    /**
     * Creates a new instance.
     */
    public DeviceInfoImpl() {
        // Passes the DeviceInfo interface type to the timestamped base, the same type the base is
        // parameterized on.
        super(DeviceInfo.class);
    }

    /** {@inheritDoc} */
    @Override
    public String getOsVersion() {
        return osVersion;
    }

    /** {@inheritDoc} */
    @Override
    public void setOsVersion(final String value) {
        osVersion = value;
    }

    /** {@inheritDoc} */
    @Override
    public DeviceInfo withOsVersion(final String value) {
        // With-methods assign their field directly, except withFriendlyDeviceName, which goes
        // through its setter; since the setters are plain assignments too, both routes have the
        // same effect.
        this.osVersion = value;
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getPlatform() {
        return platform;
    }

    /** {@inheritDoc} */
    @Override
    public void setPlatform(final String value) {
        platform = value;
    }

    /** {@inheritDoc} */
    @Override
    public DeviceInfo withPlatform(final String value) {
        this.platform = value;
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getManufacturer() {
        return manufacturer;
    }

    /** {@inheritDoc} */
    @Override
    public void setManufacturer(final String value) {
        this.manufacturer = value;
    }

    /** {@inheritDoc} */
    @Override
    public DeviceInfo withManufacturer(final String value) {
        this.manufacturer = value;
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getBrand() {
        return brand;
    }

    /** {@inheritDoc} */
    @Override
    public void setBrand(final String value) {
        this.brand = value;
    }

    /** {@inheritDoc} */
    @Override
    public DeviceInfo withBrand(final String value) {
        this.brand = value;
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getModel() {
        return model;
    }

    /** {@inheritDoc} */
    @Override
    public void setModel(final String value) {
        this.model = value;
    }

    /** {@inheritDoc} */
    @Override
    public DeviceInfo withModel(final String value) {
        this.model = value;
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getFriendlyDeviceName() {
        return friendlyDeviceName;
    }

    /** {@inheritDoc} */
    @Override
    public void setFriendlyDeviceName(final String value) {
        this.friendlyDeviceName = value;
    }

    /** {@inheritDoc} */
    @Override
    public DeviceInfo withFriendlyDeviceName(final String value) {
        this.setFriendlyDeviceName(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        // Folds the 64-bit timestamp into an int by xoring its high and low halves, as
        // Long.hashCode does: for 0x100000002 the halves 1 and 2 give 3. Each string then adds 0
        // when null or its own hash otherwise, multiplied in with 31.
        result = prime * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
        result = prime * result + (this.brand == null ? 0 : this.brand.hashCode());
        result = prime * result + (this.manufacturer == null ? 0 : this.manufacturer.hashCode());
        result = prime * result + (this.model == null ? 0 : this.model.hashCode());
        result = prime * result + (this.friendlyDeviceName == null ? 0 : this.friendlyDeviceName.hashCode());
        result = prime * result + (this.osVersion == null ? 0 : this.osVersion.hashCode());
        result = prime * result + (this.platform != null ? this.platform.hashCode() : 0);
        return result;
    }
    
    /** {@inheritDoc} */
    @Override
    public boolean equals(final Object obj) {
        boolean equal = true;
        if (this == obj) {
        }
        else if (obj == null) {
            equal = false;
        }
        else if (getClass() != obj.getClass()) {
            // An exact class comparison; because the class is final, it accepts the same objects
            // an instanceof test would.
            equal = false;
        }
        else {
            final DeviceInfoImpl other = (DeviceInfoImpl) obj;
            // The timestamp is compared first through the base-class getter, then the strings in
            // the same order hashCode mixes them.
            if (getTimestamp() != other.getTimestamp()) {
                equal = false;
            }
            else {
                // Each string pair matches when both are null, or when both are non-null and
                // equal. The first mismatch returns false at once, while the last field, platform,
                // clears equal and falls through to the single return.
                if (this.brand == null) {
                    if (other.brand != null) {
                        return false;
                    }
                }
                else if (!this.brand.equals(other.brand)) {
                    return false;
                }
                if (this.manufacturer == null) {
                    if (other.manufacturer != null) {
                        return false;
                    }
                }
                else if (!this.manufacturer.equals(other.manufacturer)) {
                    return false;
                }
                if (this.model == null) {
                    if (other.model != null) {
                        return false;
                    }
                }
                else if (!this.model.equals(other.model)) {
                    return false;
                }
                if (this.friendlyDeviceName == null) {
                    if (other.friendlyDeviceName != null) {
                        return false;
                    }
                }
                else if (!this.friendlyDeviceName.equals(other.friendlyDeviceName)) {
                    return false;
                }
                if (this.osVersion == null) {
                    if (other.osVersion != null) {
                        return false;
                    }
                }
                else if (!this.osVersion.equals(other.osVersion)) {
                    return false;
                }
                if (this.platform == null) {
                    if (other.platform != null) {
                        equal = false;
                    }
                }
                else if (!this.platform.equals(other.platform)) {
                    equal = false;
                }
            }
        }
        return equal;
    }

    /** {@inheritDoc} */
    @Override
    public String toString() {
        // Boxes the timestamp with Long.valueOf before handing it to StringBuilderWrapper, and
        // lists the fields in a different order from equals; only the last pair goes through
        // appendLast.
        return new StringBuilderWrapper()
                .append("DeviceInfoImpl [")
                .append("timestamp", Long.valueOf(getTimestamp()))
                .append("osVersion", osVersion)
                .append("platform", platform)
                .append("manufacturer", manufacturer)
                .append("brand", brand)
                .append("model", model)
                .appendLast("friendlyDeviceName", friendlyDeviceName)
                .toString();
    }
}
