package app.prefs;

/**
 * A feature setting: DEFAULT leaves the SDK's own choice, ENABLED and DISABLED force it.
 */
public enum DefaultSettingsType {
    DEFAULT,
    ENABLED,
    DISABLED
}
