package com.pelmelin.core.components;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

/**
 * One image made of layers drawn over each other in the order they are added (for example a
 * passport's tinted pages, cover and ornaments). Its size is the largest layer's.
 */
public final class CompositeDrawable extends LayerDrawable {
    public CompositeDrawable() {
        super(new Drawable[0]);
    }

    public void addDrawable(Drawable drawable) {
        addLayer(drawable);
    }
}
