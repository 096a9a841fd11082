/*
 * Describes one integer setting row by storing its values, with Integer as the data class that
 * picks its binder.
 */
package settings;

/**
 * Number row stored under key, edited between minValue and maxValue in steps of stepValue.
 */
public final class IntervalSetting extends SettingItem {
    public final int nameRes;
    public final int descriptionRes;
    public final String key;
    public final int defaultValue;
    public final int minValue;
    public final int maxValue;
    public final int stepValue;
    public final int unitResId;

    public IntervalSetting(int nameRes, int descriptionRes, String key, int defaultValue, int minValue, int maxValue, int stepValue, int unitResId) {
        // Nothing here checks the range or step, so a minValue above maxValue, or a stepValue of
        // 0, is kept as given.
        super(Integer.class);
        this.nameRes = nameRes;
        this.descriptionRes = descriptionRes;
        this.key = key;
        this.defaultValue = defaultValue;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.stepValue = stepValue;
        this.unitResId = unitResId;
    }
}
