package settings;

/**
 * Empty row that only makes room between sections.
 */
public final class SettingSpacerItem extends SettingItem {
    public SettingSpacerItem() {
        super(Void.class);
    }
}
