/*
 * Holds the views of one result row, and inflate creates them from the layout after checking every
 * required child. Callers get the views as public fields and fill them directly.
 */
package rows;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBindings;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Views of a result row with a label, one or two values, an optional image and a status icon
 * (layout readid_view_result_label_text).
 */
public final class AllocationBundle {
    public final LinearLayout root;
    public final View separator;
    public final TextView label;
    public final TextView value;
    public final TextView value2;
    public final ImageView image;
    public final ImageView statusIcon;

    /**
     * Stores the views as given; only the inflate path checks that none of them is missing.
     */
    public AllocationBundle(LinearLayout root, View separator, TextView label, TextView value, TextView value2,
            ImageView image, ImageView statusIcon) {
        this.root = root;
        this.separator = separator;
        this.label = label;
        this.value = value;
        this.value2 = value2;
        this.image = image;
        this.statusIcon = statusIcon;
    }

    public static AllocationBundle inflate(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the row comes back unattached and parent only supplies its
        // layout parameters.
        View rootView = inflater.inflate(R.layout.readid_view_result_label_text, parent, false);
        int[] ids = {R.id.separator, R.id.tvLabel, R.id.tvValue, R.id.tvValue2, R.id.ivImage, R.id.ivStatus};
        for (int id : ids) {
            // This fails on the first missing id, with its resource name in the message, before
            // any lookup or cast below runs.
            if (ViewBindings.findChildViewById(rootView, id) == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
            }
        }
        // The cast assumes the layout's top element is a LinearLayout; any other root throws
        // ClassCastException.
        return new AllocationBundle((LinearLayout) rootView, rootView.findViewById(R.id.separator),
                rootView.findViewById(R.id.tvLabel), rootView.findViewById(R.id.tvValue),
                rootView.findViewById(R.id.tvValue2), rootView.findViewById(R.id.ivImage),
                rootView.findViewById(R.id.ivStatus));
    }
}
