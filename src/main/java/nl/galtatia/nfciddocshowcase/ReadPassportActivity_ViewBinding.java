/*
 * Finds the read-passport activity's progress step view, report-bug button, fragment container and
 * top bar in a source view hierarchy and stores them in the target activity's fields. Clicks on
 * the button are routed to target.reportBug(). unbind() reverses all of this: it nulls the fields,
 * detaches the click listener and forgets the target. A second unbind() throws
 * IllegalStateException.
 */
package nl.galtatia.nfciddocshowcase;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.components.ProgressStepView;

/**
 * The butterknife generated view binding for the {@link ReadPassportActivity}.
 */
public class ReadPassportActivity_ViewBinding<T extends ReadPassportActivity> implements Unbinder {

    protected T target;

    /**
     * The raw button view is kept so unbind() can detach its click listener after the target's
     * field has been cleared.
     */
    private View reportBugView;

    @UiThread
    public ReadPassportActivity_ViewBinding(final T target, View source) {
        this.target = target;

        // Each lookup is required: a missing id or a wrong view type fails at once. The quoted
        // text names the field in that failure.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progressStep, "field 'progressView'",
                ProgressStepView.class);
        View view = Utils.findRequiredView(source, R.id.reportBugButton, "field 'reportBug' and method 'reportBug'");
        target.reportBug = Utils.castView(view, R.id.reportBugButton, "field 'reportBug'", Button.class);
        reportBugView = view;
        // The debouncing listener drops rapid repeated taps, so one burst of taps calls
        // reportBug() once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.reportBug();
            }
        });
        target.fragmentContainer = Utils.findRequiredView(source, R.id.fragmentContainer, "field 'fragmentContainer'");
        target.topBar = Utils.findRequiredView(source, R.id.topBar, "field 'topBar'");
    }

    @Override
    @CallSuper
    public void unbind() {
        // A null target means unbind() already ran. That is how a double call is detected.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.progressView = null;
        target.reportBug = null;
        target.fragmentContainer = null;
        target.topBar = null;

        // The listener is detached so the button no longer holds a reference to the activity.
        reportBugView.setOnClickListener(null);
        reportBugView = null;

        this.target = null;
    }

}
