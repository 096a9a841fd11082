package nl.galtatia.logging.data;

/**
 * The app that logs: its package, version and the customer's name for it.
 */
public interface App extends TimeStamped<App> {
    String getPackageName();

    void setPackageName(String value);

    App withPackageName(String value);

    String getAppVersion();

    void setAppVersion(String value);

    App withAppVersion(String value);

    String getCustomerName();

    void setCustomerName(String value);

    App withCustomerName(String value);
}
