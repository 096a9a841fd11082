/*
 * Applies a pointer icon spec to a View: a SystemPointerIcon maps to the system icon of its type,
 * and any other spec maps to type 1000, PointerIcon.TYPE_DEFAULT.
 */
package app.ui;

import android.view.PointerIcon;
import android.view.View;

import app.core.Intrinsics;
import app.pointer.PointerIconSpec;
import app.pointer.SystemPointerIcon;

public final class PointerIconUpdater {
    public static final PointerIconUpdater INSTANCE = new PointerIconUpdater();

    public final void updatePointerIcon(View view, PointerIconSpec pointerIcon) {
        PointerIcon systemIcon;
        if (pointerIcon instanceof SystemPointerIcon) {
            systemIcon = PointerIcon.getSystemIcon(view.getContext(), ((SystemPointerIcon) pointerIcon).type);
        } else {
            systemIcon = PointerIcon.getSystemIcon(view.getContext(), 1000);
        }
        // The icon is set only when it differs from the current one, which avoids redundant
        // setPointerIcon calls.
        if (!Intrinsics.areEqual(view.getPointerIcon(), systemIcon)) {
            view.setPointerIcon(systemIcon);
        }
    }
}
