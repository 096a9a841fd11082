/*
 * Binds the start reading bar by looking up its button inside a given root view, and fails as soon
 * as the button is missing.
 */
package app.camera.session;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import nl.galtatia.nfciddocshowcase.R;

/**
 * View binding of readid_view_button_bar: the bar (container) holding the start reading button
 * (tvStartReading with the pbStartReading spinner).
 */
public final class ButtonBarBinding implements ViewBinding {
    public final LinearLayout container;
    public final LinearLayout startReadingButton;

    private ButtonBarBinding(LinearLayout container, LinearLayout startReadingButton) {
        this.container = container;
        this.startReadingButton = startReadingButton;
    }

    @Override
    public LinearLayout getRoot() {
        return container;
    }

    public static ButtonBarBinding bind(View rootView) {
        // The lookup is limited to the children of rootView, so passing the wrong root gives null
        // here.
        LinearLayout startReadingButton = ViewBindings.findChildViewById(rootView, R.id.startReadingButton);
        if (startReadingButton == null) {
            // Naming the missing id through the view's resources points the failure at the layout
            // rather than at a later null dereference.
            throw new NullPointerException("Missing required view with ID: "
                    + rootView.getResources().getResourceName(R.id.startReadingButton));
        }
        // rootView is cast as it stands, so a root that isn't a LinearLayout throws
        // ClassCastException after the button was found.
        return new ButtonBarBinding((LinearLayout) rootView, startReadingButton);
    }
}
