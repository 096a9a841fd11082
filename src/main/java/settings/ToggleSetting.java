package settings;

/**
 * On/off row stored under key; defaultValue applies while nothing is stored.
 */
public final class ToggleSetting extends SettingItem {
    public final int nameRes;
    public final String key;
    public final boolean defaultValue;

    public ToggleSetting(int nameRes, String key, boolean defaultValue) {
        super(Boolean.class);
        this.nameRes = nameRes;
        this.key = key;
        this.defaultValue = defaultValue;
    }
}
