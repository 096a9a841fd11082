package com.pelmelin.core.interfaces;

import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.pelmelin.core.results.Screen;

/**
 * Lets the app put its own view in the header of an SDK screen.
 */
@Keep
public interface UIViewOverrides {
    /**
     * @return the view to show in the given header container, or null for the SDK's own header
     */
    android.view.View getHeaderOverride(FrameLayout container, Screen screen);
}
