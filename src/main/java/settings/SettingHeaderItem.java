package settings;

/**
 * Section header row: the text of textRes, or no text when it is 0.
 */
public final class SettingHeaderItem extends SettingItem {
    public final int textRes;

    public SettingHeaderItem(int textRes) {
        super(String.class);
        this.textRes = textRes;
    }
}
