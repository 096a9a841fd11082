/*
 * Binds a boolean setting to a `SwitchCompat`. Each check change is written to shared preferences
 * under the view's key and mirrored into the view's value. A tap anywhere on the row toggles the
 * switch, and enabling or disabling the row applies to the switch too.
 */
package app.preference;

import android.content.Context;
import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.SwitchCompat;

import kotlin.jvm.internal.Intrinsics;

public final class SwitchPreference extends ServerItemView implements CompoundButton.OnCheckedChangeListener {

    public SwitchCompat switchView;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Intrinsics.checkNotNullParameter(buttonView, "buttonView");

        // Persists first, then updates the in-memory value, so both hold the same boolean after
        // each change.
        getSharedPreferencesUtils().put(isChecked, getSharedPreferencesKey());
        setValue(isChecked);
    }

    @Override
    public final void onClick(View v) {

        Intrinsics.checkNotNullParameter(v, "v");

        // `switchView` may be unset, in which case a tap does nothing.
        if (switchView != null) {
            SwitchCompat switchCompat = switchView;
            switchCompat.toggle();
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);

        // Keeps the switch's enabled state matching the row's.
        View switchView = this.switchView;
        if (switchView != null) {
            switchView.setEnabled(enabled);
        }
    }

    public SwitchPreference(Context context) {
        super(context);
    }
}
