/*
 * Interface for toggling progress and navigation and for setting a title resource.
 */
package com.pelmelin.core.fragments;

public interface FragmentUiController {
    void setProgressVisible(boolean visible);

    void setNavigationEnabled(boolean enabled);

    void setTitle(int titleId);
}
