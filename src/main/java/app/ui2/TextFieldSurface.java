/*
 * Captures the arguments of TextFieldSurfaces.surface so the call can be replayed with a composer.
 * Invoking it runs surface with the stored values and the saved changed mask, with its low bit
 * set, then returns the unit value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import base.UnitValue;

import app.core.FunctionBase;

import functions.BiCallback;
import functions.ClassCallback;

import richtext.StyledText;
import richtext.TextStyleHolder;

import runtime.ComposerUpdater;

import support.TextFieldSurfaces;

public final class TextFieldSurface extends FunctionBase implements BiCallback {
    public final boolean enabled;
    public final int maxLines;
    public final int minLines;
    public final ClassCallback onChange;
    public final ClassCallback onClick;
    public final Modifier modifier;
    public final StyledText text;
    public final TextStyleHolder style;

    public TextFieldSurface(StyledText text, Modifier modifier, TextStyleHolder style, boolean enabled, int minLines, int maxLines, ClassCallback onChange, ClassCallback onClick, int changedBits) {
        super(2);
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.enabled = enabled;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.onChange = onChange;
        this.onClick = onClick;
        this.changedBits = changedBits;
    }

    @Override // functions.BiCallback
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        // The stored fields go in constructor order, with the composer inserted before the mask.
        TextFieldSurfaces.surface(this.text, this.modifier, this.style, this.enabled, this.minLines, this.maxLines, this.onChange, this.onClick, composer, ComposerUpdater.updateFlags(this.changedBits | 1));
        return UnitValue.INSTANCE;
    }

    /**
     * Saved changed mask, assigned in the constructor and read by invoke.
     */
    public final int changedBits;
}
