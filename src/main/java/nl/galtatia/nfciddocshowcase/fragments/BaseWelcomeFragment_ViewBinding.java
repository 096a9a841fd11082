/*
 * Connects a BaseWelcomeFragment to its layout. The start button and the about and settings labels
 * are each looked up, cast and stored in the fragment. Each also gets a debounced click listener
 * that calls startClicked, aboutClicked or settingsClicked. unbind nulls those three fields and
 * removes the three listeners, and it throws if called a second time.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class BaseWelcomeFragment_ViewBinding implements Unbinder {
    private BaseWelcomeFragment target;
    /**
     * These three fields keep the clickable views so unbind can detach their listeners after the
     * fragment fields have been nulled.
     */
    private View buttonView;
    private View aboutView;
    private View settingsView;

    public BaseWelcomeFragment_ViewBinding(final BaseWelcomeFragment fragment, View view) {
        this.target = fragment;
        // One local is reused for all three lookups. findRequiredView throws if the id is missing,
        // and castView throws if the view has the wrong type.
        View view2 = Utils.findRequiredView(view, R.id.button, "field 'button' and method 'startClicked'");
        fragment.button = Utils.castView(view2, R.id.button, "field 'button'", Button.class);
        this.buttonView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.startClicked();
            }
        });

        view2 = Utils.findRequiredView(view, R.id.about_label, "field 'aboutLabel' and method 'aboutClicked'");
        fragment.aboutLabel = Utils.castView(view2, R.id.about_label, "field 'aboutLabel'", TextView.class);
        this.aboutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.aboutClicked();
            }
        });
        view2 = Utils.findRequiredView(view, R.id.settings_label, "field 'settingsLabel' and method 'settingsClicked'");
        fragment.settingsLabel = Utils.castView(view2, R.id.settings_label, "field 'settingsLabel'", TextView.class);
        this.settingsView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                fragment.settingsClicked();
            }
        });
    }

    @Override
    public void unbind() {
        BaseWelcomeFragment fragment = this.target;
        // A null target means an earlier unbind already cleared everything.
        if (fragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        fragment.button = null;
        fragment.aboutLabel = null;
        fragment.settingsLabel = null;
        this.buttonView.setOnClickListener(null);
        this.buttonView = null;
        this.aboutView.setOnClickListener(null);
        this.aboutView = null;
        this.settingsView.setOnClickListener(null);
        this.settingsView = null;
    }
}
