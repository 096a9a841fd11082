package app.navigation;

import androidx.activity.OnBackPressedCallback;

import app.screens2.BaseScreenFragment;

/**
 * Hands the system back press to the screen's own backButtonPressed.
 */
public final class BackCallback extends OnBackPressedCallback {
    public final BaseScreenFragment fragment;

    public BackCallback(BaseScreenFragment fragment, boolean enabled) {
        super(enabled);
        this.fragment = fragment;
    }

    @Override
    public final void handleOnBackPressed() {
        this.fragment.backButtonPressed();
    }
}
