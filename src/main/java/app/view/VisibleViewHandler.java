package app.view;

import android.view.View;

/**
 * Told about a view once a layout pass finds it visible (AnimationLayoutListener's kind 1).
 */
public interface VisibleViewHandler {
    void handleVisibleView(View view);
}
