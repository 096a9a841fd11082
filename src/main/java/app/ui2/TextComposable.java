/*
 * Captures the arguments of TextComposables.text so the call can be replayed with a composer.
 * Invoking it runs the call with the stored values and returns the unit value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import base.UnitValue;

import app.core.FunctionBase;

import functions.BiCallback;

import richtext.TextStyleHolder;

import runtime.ComposerUpdater;

import support.TextComposables;

public final class TextComposable extends FunctionBase implements BiCallback {
    public final String text;
    public final Modifier modifier;
    public final TextStyleHolder style;
    public final int flags;
    public final boolean enabled;
    public final int minLines;
    public final int maxLines;
    /**
     * Changed mask from the original call; its low bit is set before it goes through
     * ComposerUpdater.updateFlags on replay.
     */
    public final int changedBits;

    public TextComposable(String text, Modifier modifier, TextStyleHolder style, int flags, boolean enabled, int minLines, int maxLines, int changedBits) {
        super(2);
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.flags = flags;
        this.enabled = enabled;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.changedBits = changedBits;
    }

    @Override // functions.BiCallback
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        // The second argument is cast to Number only to check its type; its value is not used.
        TextComposables.text(this.text, this.modifier, this.style, this.flags, this.enabled, this.minLines, this.maxLines, composer, ComposerUpdater.updateFlags(this.changedBits | 1));
        return UnitValue.INSTANCE;
    }
}
