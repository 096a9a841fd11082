/*
 * Fills MainActivity's three @BindView fields from the inflated layout and clears them again on
 * unbind, which MainActivity calls from onDestroy.
 */
package nl.galtatia.nfciddocshowcase;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.components.ProgressStepView;

public class MainActivity_ViewBinding
        implements Unbinder
{

    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        // If the id is missing or the view has another type, the lookup fails and names the quoted
        // field, so a layout mismatch shows up at bind time.
        target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view, "field " +
                "'progressView'", ProgressStepView.class);
        target.tvServerEnvironment = Utils.findRequiredViewAsType(source, R.id.server_environment,
                "field " + "'tvServerEnvironment'",
                TextView.class);
        target.tagLine = Utils.findRequiredViewAsType(source, R.id.tagline,
                "field " + "'tagLine'", ImageView.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling the fields after teardown makes showServerEnvironment's null check skip any
        // update instead of touching released views.
        this.target = null;

        target.progressView = null;
        target.tvServerEnvironment = null;
        target.tagLine = null;
    }
}
