/*
 * Recolours an alert dialog when it appears, using colours from UIResources resolved against the
 * activity. It colours the title and message text, the background of the window's content view,
 * and the text of the positive, neutral and negative buttons. Each view is looked up and
 * null-checked on its own, so a dialog that lacks one of them still gets the rest.
 */
package app.readid.ui;

import android.content.DialogInterface;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import alerts.ThemedAlertDialog;

import com.pelmelin.core.configuration.UIResources;

public final class DialogThemeShowListener implements DialogInterface.OnShowListener
{
	public final DialogHolder holder;
	public final ThemedAlertDialog dialog;
	public final UIResources resources;
	public final FragmentActivity activity;

	public DialogThemeShowListener(DialogHolder dialogHolder, ThemedAlertDialog alertDialog, UIResources uIResources, FragmentActivity fragmentActivity)
	{
		this.holder = dialogHolder;
		this.dialog = alertDialog;
		this.resources = uIResources;
		this.activity = fragmentActivity;
	}

	@Override
	public final void onShow(DialogInterface dialogInterface) {
        ThemedAlertDialog alertDialog = dialog;
        // The title id is looked up by name in the dialog context's own package. getIdentifier
        // returns 0 when no such id exists, and the title is then skipped.
        int titleId = alertDialog.getContext().getResources().getIdentifier("alertTitle", "id", alertDialog.getContext().getPackageName());
        TextView titleView;
        if (titleId > 0) {
            titleView = (TextView) alertDialog.findViewById(titleId);
        } else {
            titleView = null;
        }
        if (titleView != null) {
            titleView.setTextColor(resources.get(activity, UIResources.ReadIDColor.DIALOG_TEXT_COLOR));
        }
        // The message uses the same DIALOG_TEXT_COLOR as the title.
        TextView messageView = (TextView) alertDialog.findViewById(android.R.id.message);
        if (messageView != null) {
            messageView.setTextColor(resources.get(activity, UIResources.ReadIDColor.DIALOG_TEXT_COLOR));
        }
        Window window = alertDialog.getWindow();
        if (window != null) {
            // The background colour goes on the window's android.R.id.content view. With no window
            // or no such view, the themed background stays.
            View contentView = window.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.setBackgroundColor(resources.get(activity, UIResources.ReadIDColor.DIALOG_BACKGROUND_COLOR));
            }
        }
        // All three buttons get DIALOG_BUTTON_TEXT_COLOR, and each null button is skipped.
        TextView positiveButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
        if (positiveButton != null) {
            positiveButton.setTextColor(resources.get(activity, UIResources.ReadIDColor.DIALOG_BUTTON_TEXT_COLOR));
        }
        TextView neutralButton = alertDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
        if (neutralButton != null) {
            neutralButton.setTextColor(resources.get(activity, UIResources.ReadIDColor.DIALOG_BUTTON_TEXT_COLOR));
        }
        TextView negativeButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        if (negativeButton != null) {
            negativeButton.setTextColor(resources.get(activity, UIResources.ReadIDColor.DIALOG_BUTTON_TEXT_COLOR));
        }
    }
}
