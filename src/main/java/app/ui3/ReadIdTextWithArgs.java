/*
 * Replays a resource-based ReadIDText call with the format arguments and styling captured at
 * construction. It carries three flag words: the first changed word gets bit 0 forced before
 * updateChangedFlags, the second only goes through updateChangedFlags, and extraFlags is passed as
 * stored. The Composer argument of invoke drives the call, and the changed argument is only cast
 * to Integer.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;

import androidx.compose.ui.text.font.FontFamily;

import androidx.compose.ui.text.TextStyle;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdTextWithArgs implements Function2 {
    public final int textRes;
    /**
     * The array is kept by reference, not copied, so any change the caller makes to it shows up in
     * the next replay.
     */
    public final Object[] formatArgs;
    public final Modifier modifier;
    public final boolean enabled;
    public final long textColor;
    public final FontFamily textAlign;
    public final TextStyle textStyle;
    public final Long fontFamily;
    public final long letterSpacing;
    public final int maxLines;
    public final UIResources resources;
    public final int changedFlags;
    public final int changedFlags2;
    public final int extraFlags;

    public ReadIdTextWithArgs(int textRes, Object[] formatArgs, Modifier modifier, boolean enabled, long textColor, FontFamily textAlign, TextStyle textStyle, Long fontFamily, long letterSpacing, int maxLines, UIResources resources, int changedFlags, int changedFlags2, int extraFlags) {
        this.textRes = textRes;
        this.formatArgs = formatArgs;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textColor = textColor;
        this.textAlign = textAlign;
        this.textStyle = textStyle;
        this.fontFamily = fontFamily;
        this.letterSpacing = letterSpacing;
        this.maxLines = maxLines;
        this.resources = resources;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        // Only the first changed word carries the force bit. This one passes through
        // updateChangedFlags without it.
        int secondFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2);
        ReadIDTextKt.ReadIDText(this.textRes, this.formatArgs, this.modifier, this.enabled, this.textColor, this.textAlign, this.textStyle, this.fontFamily, this.letterSpacing, this.maxLines, this.resources, composer, i, secondFlags, this.extraFlags);
        return Unit.INSTANCE;
    }
}
