package app.preference;

/**
 * A settings row showing a value that a value screen (SettingValueFragment) updates.
 */
public interface ValueView {
    void setValue(Object value);
}
