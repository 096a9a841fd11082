/*
 * Passes the stored modifier, width, height, padding and content lambda to
 * PhoneKt.PortraitPhoneContent, taking the Composer from the first argument and reading and
 * ignoring the integer second argument.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.images.PhoneKt;

import kotlin.jvm.functions.Function3;

import qd.y;

public final class PhoneImageContent implements ee.e_2 {
    public final float height;
    public final float padding;
    public final float width;
    public final Function3 content;
    public final Modifier modifier;
    public final int changedFlags;
    public final int defaultFlags;

    public PhoneImageContent(Modifier modifier, float width, float height, float padding, Function3 content, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.width = width;
        this.height = height;
        this.padding = padding;
        this.content = content;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object f(Object p1, Object p2) {
        ((Integer) p2).intValue();
        // changedFlags and defaultFlags go through as stored, without the updateChangedFlags step
        // the other single-call callbacks here apply.
        PhoneKt.PortraitPhoneContent(this.modifier, this.width, this.height, this.padding, this.content, (Composer) p1, this.changedFlags, this.defaultFlags);
        return y.a;
    }
}
