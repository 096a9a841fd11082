/*
 * Click handler for SettingsFragment. actionId 0 calls the fragment's backButtonPressed, and any
 * other value navigates to WelcomeFragment. Because of SettingsFragment's override, both paths end
 * at WelcomeFragment.
 */
package app.screens2;

import android.view.View;

public final class NavigationClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingsFragment fragment;

    public NavigationClickListener(SettingsFragment settingsFragment, int i) {
        this.actionId = i;
        this.fragment = settingsFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.actionId) {
            case 0:
                this.fragment.backButtonPressed();
                break;
            default:
                this.fragment.navigateTo(WelcomeFragment.class);
                break;
        }
    }
}
