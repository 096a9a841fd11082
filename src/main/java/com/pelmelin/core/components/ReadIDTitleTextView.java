/*
 * A TextView that hides itself whenever its text is null or blank. setText recomputes visibility
 * after each change, and the setVisibility override turns any request into GONE while the text is
 * blank, so callers cannot reveal an empty title.
 */
package com.pelmelin.core.components;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import kotlin.text.StringsKt;

@SuppressLint(value={"AppCompatCustomView"})
public final class ReadIDTitleTextView
extends TextView {
    public ReadIDTitleTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
    }

    @Override
    public final void setText(CharSequence charSequence, TextView.BufferType bufferType) {
        super.setText(charSequence, bufferType);
        boolean hasText = this.getText() != null && !StringsKt.isBlank(this.getText());
        // 0 is View.VISIBLE and 8 is View.GONE; for example, text "  " is blank, so the view goes
        // GONE. This call passes through the override below.
        this.setVisibility(hasText ? 0 : 8);
    }

    // The view stays hidden as long as it has no visible text.
    @Override
    public void setVisibility(int visibility) {
        boolean isEmpty = this.getText() == null || StringsKt.isBlank(this.getText());
        if (!isEmpty) {
            super.setVisibility(visibility);
            return;
        }
        super.setVisibility(GONE);
    }
}
