/*
 * Settings row binder whose kind, fixed at construction, selects three things: the item and value
 * classes given to the superclass, the preference view and holder built by createViewHolder, and
 * how bind configures them. bind casts the holder to the type that createViewHolder makes for the
 * same kind, so the two must always be paired by kind.
 */
package app.settings.ui;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import app.preference.NumberPickerPreference;
import app.preference.SwitchPreference;
import settings.IntervalSetting;
import settings.SettingItem;
import settings.ToggleSetting;

/**
 * Binder for the stored settings: kind 0 shows a ToggleSetting as a SwitchPreference row, any
 * other kind an IntervalSetting as a NumberPickerPreference row.
 */
public final class ToggleOrIntervalDelegate extends SettingItemBinder {
    public final FragmentActivity activity;
    public final int kind;

    public ToggleOrIntervalDelegate(FragmentActivity activity, int kind) {
        // Kind 0 registers ToggleSetting with Boolean values; every other kind registers
        // IntervalSetting with Integer values.
        super(kind == 0 ? ToggleSetting.class : IntervalSetting.class, kind == 0 ? Boolean.class : Integer.class);
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void bind(ViewHolder holder, SettingItem item) {
        switch (this.kind) {
            case 0:
                ToggleSetting toggle = (ToggleSetting) item;
                // This cast holds only for a holder made by this delegate's createViewHolder with
                // kind 0.
                SwitchPreference switchPreference = ((ListItemViewHolder) holder).binding;
                switchPreference.setup(this.activity, toggle.nameRes, 0, toggle.key, toggle.defaultValue);
                // The switch is aligned to the row's end and centred vertically. It starts from
                // the preference's current value and reports changes to the preference, which also
                // keeps a reference to it.
                SwitchCompat switchView = new SwitchCompat(this.activity);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-2, -2);
                params.addRule(RelativeLayout.ALIGN_PARENT_END);
                params.addRule(RelativeLayout.CENTER_VERTICAL);
                switchView.setLayoutParams(params);
                switchView.setChecked((Boolean) switchPreference.getValue());
                switchView.setOnCheckedChangeListener(switchPreference);
                switchPreference.switchView = switchView;
                switchPreference.addView(switchView);
                return;
            default:
                IntervalSetting interval = (IntervalSetting) item;
                NumberPickerPreference numberPicker = ((LabelViewHolder) holder).binding;
                // Range, step and unit are copied onto the picker before setup runs with the key
                // and default value.
                numberPicker.minValue = interval.minValue;
                numberPicker.maxValue = interval.maxValue;
                numberPicker.stepValue = interval.stepValue;
                numberPicker.unitResId = interval.unitResId;
                numberPicker.setup(this.activity, interval.nameRes, interval.descriptionRes, interval.key, interval.defaultValue);
        }
    }

    @Override
    public ViewHolder createViewHolder(ViewGroup parent) {
        switch (this.kind) {
            case 0:
                SwitchPreference switchPreference = new SwitchPreference(parent.getContext());
                // The -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, as tall as the
                // content.
                switchPreference.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return new ListItemViewHolder(switchPreference);
            default:
                NumberPickerPreference numberPicker = new NumberPickerPreference(parent.getContext());
                numberPicker.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
                return new LabelViewHolder(numberPicker);
        }
    }
}
