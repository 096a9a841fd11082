/*
 * Replays a ReadIDLinkElement call with the label, modifier, style, URL, resources and click
 * handler captured at construction. Two flag words go with it: changedFlags is forced with bit 0
 * and passed through updateChangedFlags, while extraFlags goes through as stored. The invoke
 * changed argument only has to be an Integer.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDLinkElementKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdLinkContent implements Function2 {
    public final int labelRes;
    public final Modifier modifier;
    public final int style;
    public final String url;
    public final UIResources resources;
    public final Function0 onClick;
    public final int changedFlags;
    /**
     * Trailing word for the link element, left unchanged on replay.
     */
    public final int extraFlags;

    public ReadIdLinkContent(int labelRes, Modifier modifier, int style, String url, UIResources resources, Function0 onClick, int changedFlags, int extraFlags) {
        this.labelRes = labelRes;
        this.modifier = modifier;
        this.style = style;
        this.url = url;
        this.resources = resources;
        this.onClick = onClick;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ReadIDLinkElementKt.ReadIDLinkElement(this.labelRes, this.modifier, this.style, this.url, this.resources, this.onClick, composer, i, this.extraFlags);
        return Unit.INSTANCE;
    }
}
