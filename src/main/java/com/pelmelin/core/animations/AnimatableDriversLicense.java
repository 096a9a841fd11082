/*
 * Supplies the driver's license front and back drawables to its base view as that view's initial
 * images, while all three constructors only pass their arguments on to the base class.
 */
package com.pelmelin.core.animations;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Keep;

import com.pelmelin.core.R$drawable;

/**
 * Animatable document view which shows a Drivers License card
 */
@Keep
public class AnimatableDriversLicense extends a_2 {
    public AnimatableDriversLicense(Context context) {
        super(context);
    }

    public AnimatableDriversLicense(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatableDriversLicense(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void init(Context context) {
        // The base initialisation runs first, so the two initial images are set only after it has
        // finished.
        super.init(context);
        setInitialFrontImageResource(R$drawable.readid_svg_drivers_license_front);
        setInitialBackImageResource(R$drawable.readid_svg_drivers_license_back);
    }
}
