/*
 * Stores every argument of TextComposables.decoratedText so the call can be run again later with a
 * composer. Invoking it replays the call with the stored values and returns the unit value.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import base.UnitValue;

import app.core.FunctionBase;

import functions.BiCallback;
import functions.ClassCallback;

import java.util.Map;

import richtext.StyledText;
import richtext.TextStyleHolder;

import runtime.ComposerUpdater;

import support.TextComposables;

public final class DecoratedTextComposable extends FunctionBase implements BiCallback {
    public final StyledText text;
    public final Modifier modifier;
    public final TextStyleHolder style;
    public final ClassCallback onChange;
    public final int minLines;
    public final boolean singleLine;
    public final int maxLines;
    public final int flags;
    public final Map annotations;
    /**
     * Changed mask saved from the first call; only this mask gets its low bit set before being
     * passed through ComposerUpdater.updateFlags.
     */
    public final int changedBits;
    /**
     * Second changed mask, passed on unchanged.
     */
    public final int changedBitsExtra;

    public DecoratedTextComposable(StyledText text, Modifier modifier, TextStyleHolder style, ClassCallback onChange, int minLines, boolean singleLine, int maxLines, int flags, Map annotations, int changedBits, int changedBitsExtra) {
        // Arity 2: the callback takes a composer and an int.
        super(2);
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        this.onChange = onChange;
        this.minLines = minLines;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.flags = flags;
        this.annotations = annotations;
        this.changedBits = changedBits;
        this.changedBitsExtra = changedBitsExtra;
    }

    @Override // functions.BiCallback
    public final Object invoke(Object first, Object second) {
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        // The int argument is unboxed only by its cast, so a non-Number throws; its value is
        // ignored in favour of the stored masks.
        TextComposables.decoratedText(this.text, this.modifier, this.style, this.onChange, this.minLines, this.singleLine, this.maxLines, this.flags, this.annotations, composer, ComposerUpdater.updateFlags(this.changedBits | 1), this.changedBitsExtra);
        return UnitValue.INSTANCE;
    }
}
