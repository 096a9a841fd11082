/*
 * Attaches a back-press owner to a view by storing it as a tag under the
 * view_tree_on_back_pressed_dispatcher_owner id.
 */
package app.support;

import android.view.View;

import backpress.BackPressedOwner;
import core.ArgumentChecks;
import nl.galtatia.nfciddocshowcase.R;

public abstract class ViewTagUtil {
    public static final void setBackPressedDispatcherOwner(View $this$setBackPressedDispatcherOwner, BackPressedOwner owner) {
        // Only the view is checked. The owner is stored as given, null included, and replaces any
        // earlier tag under that id.
        ArgumentChecks.checkParameterNotNull($this$setBackPressedDispatcherOwner, "<this>");
        $this$setBackPressedDispatcherOwner.setTag(R.id.view_tree_on_back_pressed_dispatcher_owner, owner);
    }
}
