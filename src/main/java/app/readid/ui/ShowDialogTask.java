/*
 * Builds and shows a themed alert dialog when run, replacing any dialog the shared DialogHolder
 * still tracks. All settings arrive through the constructor. run dismisses the old dialog, fills
 * DialogParams, creates the dialog and stores it in the holder. It then attaches
 * DialogThemeShowListener so the colours are applied once the dialog shows. Nothing happens when
 * the activity is finishing or destroyed.
 */
package app.readid.ui;

import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import alerts.DialogParams;
import alerts.ThemedAlertDialog;

import builders.DialogBuilder;

import com.pelmelin.core.configuration.UIResources;

import nl.galtatia.nfciddocshowcase.R;

public final class ShowDialogTask implements java.lang.Runnable
{
    public final FragmentActivity activity;
    public final DialogHolder dialogHolder;
    public final String title;
    public final String message;
    public final int positiveButtonTextResId;
    public final DialogInterface.OnClickListener positiveListener;
    public final int negativeButtonTextResId;
    public final DialogInterface.OnClickListener negativeListener;
    public final int neutralButtonTextResId;
    public final DialogInterface.OnClickListener neutralListener;
    public final boolean cancelable;
    public final DialogInterface.OnCancelListener cancelListener;
    public final UIResources resources;

    public ShowDialogTask(FragmentActivity activity,
                          DialogHolder dialogHolder,
                          String title,
                          String message,
                          int positiveButtonTextResId,
                          DialogInterface.OnClickListener positiveListener,
                          int negativeButtonTextResId,
                          DialogInterface.OnClickListener negativeListener,
                          int neutralButtonTextResId,
                          DialogInterface.OnClickListener neutralListener,
                          boolean cancelable,
                          DialogInterface.OnCancelListener cancelListener,
                          UIResources resources)
    {
        this.activity = activity;
        this.dialogHolder = dialogHolder;
        this.title = title;
        this.message = message;
        this.positiveButtonTextResId = positiveButtonTextResId;
        this.positiveListener = positiveListener;
        this.negativeButtonTextResId = negativeButtonTextResId;
        this.negativeListener = negativeListener;
        this.neutralButtonTextResId = neutralButtonTextResId;
        this.neutralListener = neutralListener;
        this.cancelable = cancelable;
        this.cancelListener = cancelListener;
        this.resources = resources;
    }

    @Override
    public final void run()
    {
        FragmentActivity activity = this.activity;
        // A dying activity gets no dialog, and the holder is left untouched.
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            DialogHolder dialogHolder = this.dialogHolder;
            // Dismissing first keeps the holder tracking a single dialog. Otherwise an older
            // dialog still showing would stay on screen with no reference left to dismiss it.
            dialogHolder.dismiss(activity);

            // R.style.readid_dialog_theme is the base theme, and the UIResources colours are laid
            // over it when the dialog shows.
            DialogBuilder builder = new DialogBuilder(activity, R.style.readid_dialog_theme);
            DialogParams params = (DialogParams) builder.params;
            params.title = this.title;
            Context context = params.context;
            params.message = this.message;
            int positiveButtonTextResId = this.positiveButtonTextResId;
            // A resource id of 0 means there is no positive button, so its text and listener stay
            // unset. The negative and neutral buttons below follow the same rule.
            if (positiveButtonTextResId != 0) {
                 // getText returns a CharSequence, so any styling in the string resource is kept.
                 params.positiveButtonText = context.getText(positiveButtonTextResId);
                 params.positiveButtonListener = this.positiveListener;
            }
            int negativeButtonTextResId = this.negativeButtonTextResId;
            if (negativeButtonTextResId != 0) {
                 params.negativeButtonText = context.getText(negativeButtonTextResId);
                 params.negativeButtonListener = this.negativeListener;
            }
            int neutralButtonTextResId = this.neutralButtonTextResId;
            if (neutralButtonTextResId != 0) {
                 params.neutralButtonText = context.getText(neutralButtonTextResId);
                 params.neutralButtonListener = this.neutralListener;
            }
            // The assignment both sets the cancelable flag and tests it. The cancel listener is
            // therefore attached only to a cancelable dialog.
            if (params.cancelable = this.cancelable) {
                 params.onCancelListener = this.cancelListener;
            }
            ThemedAlertDialog alertDialog = builder.create();
            // The dialog is stored before show so that a later run, or any other dismiss call on
            // the holder, can close it.
            dialogHolder.dialog = alertDialog;
            UIResources resources = this.resources;
            // The listener is set before show so that onShow fires for this showing.
            alertDialog.setOnShowListener(new DialogThemeShowListener(dialogHolder, alertDialog, resources, activity));
            alertDialog.show();
        }
    }
}
