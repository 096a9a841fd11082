/*
 * Finds the help fragment's text view, video player, spinner and proceed button in a source view
 * hierarchy and assigns them to the target fragment's fields. Clicks on the button are routed to
 * target.proceed(). unbind() nulls those fields, detaches the click listener and forgets the
 * target. HelpFragment calls unbind() from onDestroyView, and a second call throws
 * IllegalStateException.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

/**
 * The butterknife generated view binding for the {@link HelpFragment}.
 */
public class HelpFragment_ViewBinding<T extends HelpFragment> implements Unbinder {

    protected T target;

    /**
     * The raw button view is kept so its listener can still be removed in unbind() after the
     * target's field is cleared.
     */
    private View btnProceedView;

    @UiThread
    public HelpFragment_ViewBinding(final T target, View source) {
        this.target = target;

        target.tvHelpText = Utils.findRequiredViewAsType(source, R.id.tvHelpText, "field 'tvHelpText'", TextView.class);
        target.vvPlayer = Utils.findRequiredViewAsType(source, R.id.vvPlayer, "field 'vvPlayer'", VideoView.class);
        target.pbSpinner = Utils.findRequiredViewAsType(source, R.id.pbSpinner, "field 'pbSpinner'", ProgressBar.class);
        // The view is looked up once and then used both for the field and for the click handler. A
        // missing id fails at once, with the quoted text naming the field and the method.
        View view = Utils.findRequiredView(source, R.id.btnProceed, "field 'btnProceed' and method 'proceed'");
        target.btnProceed = Utils.castView(view, R.id.btnProceed, "field 'btnProceed'", Button.class);
        btnProceedView = view;
        // Debouncing drops rapid repeated taps, so one burst of taps stores the preference and
        // advances the wizard only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.proceed();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target marks bindings that were already cleared.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.tvHelpText = null;
        target.vvPlayer = null;
        target.pbSpinner = null;
        target.btnProceed = null;

        // Removing the listener stops the button from holding the fragment after its view is
        // destroyed.
        btnProceedView.setOnClickListener(null);
        btnProceedView = null;

        this.target = null;
    }

}
