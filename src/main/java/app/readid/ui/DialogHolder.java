/*
 * Keeps a reference to one dialog so that it can be dismissed later, and forgets that dialog on
 * dismiss.
 */
package app.readid.ui;

import androidx.fragment.app.FragmentActivity;

import alerts.ThemedAlertDialog;

public final class DialogHolder
{
	public ThemedAlertDialog dialog;

	public final void dismiss(FragmentActivity fragmentActivity)
	{
		ThemedAlertDialog alertDialog = dialog;
		// Dismisses only a showing dialog of a live activity. The reference below is cleared in
		// every case.
		if (alertDialog != null && alertDialog.isShowing() && fragmentActivity != null && !fragmentActivity.isDestroyed() && !fragmentActivity.isFinishing()) {
			ThemedAlertDialog dialog = alertDialog;
			dialog.dismiss();
		}
		dialog = null;
	}
}
