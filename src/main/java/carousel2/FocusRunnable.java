package carousel2;

import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.core.content.ContextCompat;

/** Runnable that moves focus to a view or shows the soft keyboard for it, depending on its mode. */
public final class FocusRunnable implements Runnable {

    /**
     * Mode 0 moves input and accessibility focus to the view; 1 shows the soft keyboard with no
     * flags; any other value shows it with flag 1, SHOW_IMPLICIT.
     */
    public FocusRunnable(final View view, final int mode) {
        this.mode = mode;
        this.view = view;
    }

    public final int mode;
    public final View view;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    final View view = this.view;

                    // Request input focus on the view.
                    view.requestFocus();

                    // Then move accessibility focus to the view too.
                    view.performAccessibilityAction(AccessibilityNodeInfo.ACTION_ACCESSIBILITY_FOCUS, null);

                    // The event goes out after both focus requests, so it reports a view that
                    // already has focus.
                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                    return;
                }
            case 1:
                {
                    final View view = this.view;
                    ((InputMethodManager) view.getContext().getSystemService("input_method")).showSoftInput(view, 0);
                    return;
                }
            default:
                {
                    final View view = this.view;
                    ContextCompat.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                    return;
                }
        }
    }
}
