/*
 * Wraps a view's autofill id in an AutofillTarget on API 26 and above, and returns null on older
 * Android versions.
 */
package app.support;

import android.os.Build;
import android.view.View;
import android.view.autofill.AutofillId;
import app.autofill.AutofillIds;
import app.autofill.AutofillTarget;

public abstract class AutofillSupportKt {
    public static AutofillTarget autofillNodeOf(View view) {
        AutofillTarget target;
        // AutofillId exists only from API 26, so callers must handle null on older devices.
        if (Build.VERSION.SDK_INT >= 26) {
            AutofillId id = AutofillIds.of(view);
            target = new AutofillTarget(id);
        } else {
            target = null;
        }

        return target;
    }
}
