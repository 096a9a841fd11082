/*
 * Supplies the ID card front and back drawables to its base view as its initial images; each
 * constructor only passes its arguments on to the base class.
 */
package com.pelmelin.core.animations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.pelmelin.core.R$drawable;

/**
 * Animatable document view which shows an ID Card
 */
@Keep
public class AnimatableIdCard extends a_2 {
    public AnimatableIdCard(Context context) {
        super(context);
    }

    public AnimatableIdCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatableIdCard(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // Calls the base init before setting the front and back images.
        super.init(context);
        setInitialFrontImageResource(R$drawable.readid_svg_id_card_front);
        setInitialBackImageResource(R$drawable.readid_svg_id_card_back);
    }
}
