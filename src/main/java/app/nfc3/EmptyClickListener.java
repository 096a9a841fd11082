/*
 * A click listener whose onClick has an empty body, so every click is ignored.
 */
package app.nfc3;

import android.view.View;

public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
    }
}
