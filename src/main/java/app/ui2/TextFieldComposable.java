/*
 * Captures twelve values for TextComposables.textField, plus two changed masks, so the call can be
 * replayed with a composer. Invoking it copies the fields into locals, prepares both masks, runs
 * textField and returns the unit value.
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

import textinput.TextTransformer;

public final class TextFieldComposable extends FunctionBase implements BiCallback {
    public final Modifier modifier;
    public final StyledText text;
    public final ClassCallback onChange;
    public final boolean enabled;
    public final Map annotations;
    public final TextStyleHolder style;
    public final int flags;
    public final boolean singleLine;
    public final int minLines;
    public final int maxLines;
    public final TextTransformer visualTransformation;
    public final ClassCallback onClick;
    /**
     * Primary changed mask; only this one has its low bit set before updateFlags.
     */
    public final int changedBits;
    /**
     * Secondary changed mask. It also goes through updateFlags on replay, but without the low bit
     * added, unlike DecoratedTextComposable, which passes its extra mask unchanged.
     */
    public final int changedBitsExtra;

    public TextFieldComposable(Modifier modifier, StyledText text, ClassCallback onChange, boolean enabled, Map annotations, TextStyleHolder style, int flags, boolean singleLine, int minLines, int maxLines, TextTransformer visualTransformation, ClassCallback onClick, int changedBits, int changedBitsExtra) {
        // Arity 2: a composer and an int.
        super(2);
        this.modifier = modifier;
        this.text = text;
        this.onChange = onChange;
        this.enabled = enabled;
        this.annotations = annotations;
        this.style = style;
        this.flags = flags;
        this.singleLine = singleLine;
        this.minLines = minLines;
        this.maxLines = maxLines;
        this.visualTransformation = visualTransformation;
        this.onClick = onClick;
        this.changedBits = changedBits;
        this.changedBitsExtra = changedBitsExtra;
    }

    @Override // functions.BiCallback
    public final Object invoke(Object first, Object second) {
        // A first argument that is not a Composer throws ClassCastException.
        Composer composer = (Composer) first;
        ((Number) second).intValue();
        // Fields are read into locals in parameter order, matching the textField call below.
        Modifier modifier = this.modifier;
        StyledText text = this.text;
        ClassCallback onChange = this.onChange;
        boolean enabled = this.enabled;
        Map annotations = this.annotations;
        TextStyleHolder style = this.style;
        int flags = this.flags;
        boolean singleLine = this.singleLine;
        int minLines = this.minLines;
        int maxLines = this.maxLines;
        TextTransformer visualTransformation = this.visualTransformation;
        ClassCallback onClick = this.onClick;
        // For a primary mask of 4, the low bit makes it 5 before updateFlags runs.
        int updatedFlags = ComposerUpdater.updateFlags(this.changedBits | 1);
        int updatedFlagsExtra = this.changedBitsExtra;
        updatedFlagsExtra = ComposerUpdater.updateFlags(updatedFlagsExtra);
        TextComposables.textField(modifier, text, onChange, enabled, annotations, style, flags, singleLine, minLines, maxLines, visualTransformation, onClick, composer, updatedFlags, updatedFlagsExtra);
        return UnitValue.INSTANCE;
    }
}
