package settings;

/**
 * One row of the settings list. The row's class and its data class together pick the binder that
 * shows it (SettingsAdapter.getAdapterIndex).
 */
public abstract class SettingItem {
    public final Class dataClass;

    public SettingItem(Class dataClass) {
        this.dataClass = dataClass;
    }

    public final Class getDataClass() {
        return this.dataClass;
    }
}
