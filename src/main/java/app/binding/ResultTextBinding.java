/*
 * Wraps a layout whose root is a single TextView and exposes that view through two fields, built
 * either directly or by inflating the layout.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import nl.galtatia.nfciddocshowcase.R;

public final class ResultTextBinding {
    public final TextView primaryText;
    public final TextView secondaryText;

    public ResultTextBinding(TextView textView, TextView textView2) {
        this.primaryText = textView;
        this.secondaryText = textView2;
    }

    /**
     * The layout is inflated without attaching it to viewGroup, and its root view is cast straight
     * to TextView.
     */
    public static ResultTextBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        View inflate = layoutInflater.inflate(R.layout.readid_view_result_text, viewGroup, false);
        if (inflate != null) {
            TextView textView = (TextView) inflate;
            // The inflated root is the only view, so primaryText and secondaryText refer to the
            // same TextView.
            return new ResultTextBinding(textView, textView);
        }
        throw new NullPointerException("rootView");
    }
}
