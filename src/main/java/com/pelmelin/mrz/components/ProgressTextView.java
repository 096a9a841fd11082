/*
 * Inflates a layout holding a progress bar and a status label into this constraint layout, looks
 * both children up by id, and keeps them in one holder so the getters and setters below can
 * forward straight to them. The constructor must finish before any accessor runs, because each
 * accessor reads the holder and casts its slot back to the child's type.
 */
package com.pelmelin.mrz.components;

import app.camera.session.MultiPurposeHolder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import views.ChildViewFinder;

import nl.galtatia.nfciddocshowcase.R;

public final class ProgressTextView extends ConstraintLayout {

    /**
     * The primary slot holds the progress bar and the secondary slot holds the status label. Every
     * accessor below depends on that pairing.
     */
    public final MultiPurposeHolder binding;

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        LayoutInflater.from(context).inflate(R.layout.readid_view_progress_text, this);
        // missingId always names the lookup in progress, so if either child is absent the
        // exception reports the right id. If the progress bar is found, missingId moves on to the
        // label before the second lookup.
        int missingId = R.id.pbScanProgress;
        ProgressBar progressBar = (ProgressBar) ChildViewFinder.findChildView(this, R.id.pbScanProgress);
        if (progressBar != null) {
            missingId = R.id.tvStatus;
            TextView textView = (TextView) ChildViewFinder.findChildView(this, R.id.tvStatus);
            if (textView != null) {
                this.binding = new MultiPurposeHolder(11, progressBar, textView);
                return;
            }
        }
        // This point is reached only when one of the two lookups returned null. The id is turned
        // into its resource name for the message.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public final int getProgressPercentage() {
        return ((ProgressBar) this.binding.primary).getProgress();
    }

    public final CharSequence getText() {
        return ((TextView) this.binding.secondary).getText();
    }

    public final void setProgressPercentage(int progress) {
        ((ProgressBar) this.binding.primary).setProgress(progress);
    }

    public final void setText(int resId) {
        ((TextView) this.binding.secondary).setText(resId);
    }

    public final void setTextColor(int color) {
        ((TextView) this.binding.secondary).setTextColor(color);
    }

    public final void setText(CharSequence charSequence) {
        ((TextView) this.binding.secondary).setText(charSequence);
    }
}
