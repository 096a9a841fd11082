/*
 * Shows a numeric setting as "value unit" text and, when tapped, opens a seek-bar fragment to edit
 * it. The tap copies the range, step, unit, labels and preference key into a new
 * `SettingSeekBarFragment`. It seeds the fragment from the stored preference, defaulting to the
 * clamped current value, then swaps the fragment into `R.id.fragmentContainer` on the back stack.
 * The fragment gets only a soft reference back to this view, and the activity is reached through
 * `activityRef`.
 */
package app.preference;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import app.screens2.SettingSeekBarFragment;
import app.prefs.SharedPreferencesUtils;

import kotlin.jvm.internal.Intrinsics;

import java.lang.ref.SoftReference;

import nl.galtatia.nfciddocshowcase.R;

public final class NumberPickerPreference extends ServerItemView {

    /**
     * Lower bound used to clamp the value before the editor opens; it is also handed to the
     * editor.
     */
    public int minValue;

    public int maxValue;

    /**
     * String resource for the unit label; 0 means no unit is shown.
     */
    public int unitResId;

    /**
     * Increment passed to the editor as its `step`.
     */
    public int stepValue;

    @Override
    public String getValueAsString() {
        Context context = getContext();
        // A fractional value is truncated by `intValue()`, so 7.9 shows as 7.
        String value = String.valueOf(((Number) getValue()).intValue());
        String unit = "";
        if (unitResId != 0) {
            unit = context.getString(unitResId);
        }
        String string = context.getString(R.string.value_unit, value, unit);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return string;
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(v, "v");

        SettingSeekBarFragment settingSeekBarFragment = new SettingSeekBarFragment();

        Context context = getContext();
        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
        int name = getName();
        int description = getDescription();
        int unitResId = this.unitResId;
        int minValue = this.minValue;
        int maxValue = this.maxValue;
        int value = ((Number) getValue()).intValue();
        int stepValue = this.stepValue;
        String sharedPreferencesKey = getSharedPreferencesKey();
        Intrinsics.checkNotNullParameter(sharedPreferencesKey, "sharedPreferencesKey");
        settingSeekBarFragment.unitResId = unitResId;
        settingSeekBarFragment.minValue = minValue;
        settingSeekBarFragment.maxValue = maxValue;
        settingSeekBarFragment.step = stepValue;
        // Keep the current value inside [minValue, maxValue]
        Object clampedValue = Math.max(Math.min(value, maxValue), minValue);
        settingSeekBarFragment.titleResId = name;
        settingSeekBarFragment.descriptionResId = description;
        settingSeekBarFragment.sharedPreferencesKey = sharedPreferencesKey;
        // A soft reference lets the fragment report changes back without keeping this view
        // strongly reachable.
        settingSeekBarFragment.listenerRef = new SoftReference<>(this);
        SharedPreferencesUtils sharedPreferencesUtils = new SharedPreferencesUtils(context);
        settingSeekBarFragment.preferences = sharedPreferencesUtils;
        String key = settingSeekBarFragment.sharedPreferencesKey;
        if (key == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sharedPreferencesKey");
            throw null;
        }
        // The clamped value serves as the default for the stored lookup. When a stored value
        // exists, it is used as-is.
        Object storedValue = sharedPreferencesUtils.get(clampedValue, key);
        settingSeekBarFragment.updateValue(storedValue != null ? storedValue : clampedValue, false);

        SoftReference<SettingSeekBarFragment> settingSeekBarFragmentSoftReference = new SoftReference<>(settingSeekBarFragment);

        SoftReference<?> softFragmentActivity = this.activityRef;
        if (softFragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("softFragmentActivity");
            throw null;
        }
        FragmentActivity fragmentActivity = (FragmentActivity) softFragmentActivity.get();
        // If the activity has already been collected, the editor is silently not shown.
        if (fragmentActivity == null) {
            return;
        }
        FragmentManager fm = fragmentActivity.getSupportFragmentManager();
        // The animations apply in order to enter, exit, pop-enter and pop-exit. Back navigation
        // returns to the previous screen, and `commitAllowingStateLoss` lets the commit proceed
        // even after the activity's state was saved.
        fm.beginTransaction()
                .setReorderingAllowed(true)
                .setCustomAnimations(R.anim.readid_slide_in_right,
                        R.anim.readid_slide_out_left,
                        R.anim.readid_slide_in_left,
                        R.anim.readid_slide_out_right)
                .addToBackStack(SettingSeekBarFragment.class.getCanonicalName())
                .replace(R.id.fragmentContainer, settingSeekBarFragment, SettingSeekBarFragment.class.getCanonicalName())
                .commitAllowingStateLoss();
    }

    public NumberPickerPreference(Context context) {
        super(context);
    }
}
