package app.resultpage.adapters;

import android.view.View;
import android.widget.TextView;

import com.pelmelin.core.utils.ViewExtensionsKt;

/**
 * Waits for the next layout of an MRZ text view (kind 0 the MRZ label row's value, kind 1 the MRZ
 * text row), then stops listening and fits the text as a bind would have done at once.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final TextView textView;

    public LayoutChangeListener(int kind, TextView textView) {
        this.kind = kind;
        this.textView = textView;
    }

    @Override
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop,
            int oldRight, int oldBottom) {
        view.removeOnLayoutChangeListener(this);
        ViewExtensionsKt.a(textView);
    }
}
