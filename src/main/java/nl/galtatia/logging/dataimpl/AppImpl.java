/*
 * Holds the package name, version and customer name of a logging app as plain mutable fields. The
 * constructor hands App.class to the time-stamped base, and toString lists the timestamp first.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.App;

/**
 * @see App
 */
public final class AppImpl extends AbstractTimeStamped<App> implements App {
    /**
     * Each field stays null until it is set, and no value is checked.
     */
    private String packageName;
    private String appVersion;
    private String customerName;

    public AppImpl() {
        super(App.class);
    }

    @Override
    public String getPackageName() {
        return packageName;
    }

    @Override
    public void setPackageName(final String value) {
        packageName = value;
    }

    /**
     * Sets the value through the setter and returns this same instance, so chained with-calls all
     * change one object rather than making copies.
     */
    @Override
    public App withPackageName(final String value) {
        setPackageName(value);
        return this;
    }

    @Override
    public String getAppVersion() {
        return appVersion;
    }

    @Override
    public void setAppVersion(final String value) {
        appVersion = value;
    }

    @Override
    public App withAppVersion(final String value) {
        setAppVersion(value);
        return this;
    }

    @Override
    public String getCustomerName() {
        return customerName;
    }

    @Override
    public void setCustomerName(final String value) {
        customerName = value;
    }

    @Override
    public App withCustomerName(final String value) {
        setCustomerName(value);
        return this;
    }

    @Override
    public String toString() {
        // Each named field goes through the wrapper, and customerName uses appendLast as the final
        // entry.
        return new StringBuilderWrapper().append("AppImpl [")
                .append("timestamp", getTimestamp())
                .append("packageName", packageName)
                .append("appVersion", appVersion)
                .appendLast("customerName", customerName)
                .toString();
    }
}
