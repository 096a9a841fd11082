package app.support;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;

import tooltips.TooltipApi26;
import tooltips.TooltipPopupHandler;

public abstract class TooltipHelper {

    public static void setTooltipText(View view, CharSequence charSequence) {
        // View has native tooltips from API 26; older versions fall back to the popup handler.
        if(Build.VERSION.SDK_INT >= 26) {
            TooltipApi26.setTooltipText(view, charSequence);
            return;
        }

        TooltipPopupHandler pendingHandler = TooltipPopupHandler.pending;

        // A pending popup for this view is dropped first, so it cannot show the old text.
        if(pendingHandler != null && pendingHandler.anchor == view) {
            TooltipPopupHandler.setPending(null);
        }

        // Null or empty text hides an active popup on this view and detaches the long-press and
        // hover listeners.
        if(TextUtils.isEmpty(charSequence)) {
            TooltipPopupHandler activeHandler = TooltipPopupHandler.active;
            if(activeHandler != null && activeHandler.anchor == view) {
                activeHandler.hide();
            }
            view.setOnLongClickListener(null);
            view.setLongClickable(false);
            view.setOnHoverListener(null);
            return;
        }
        // The new handler is not kept here.
        new TooltipPopupHandler(view, charSequence);
    }
}
