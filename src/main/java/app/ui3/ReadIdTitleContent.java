/*
 * Stores the title resource, modifier and resources of a ReadIDTitle call and replays that call on
 * invoke with the given Composer. changedFlags gets bit 0 forced and goes through
 * updateChangedFlags, and extraFlags is forwarded as stored.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdTitleContent implements Function2 {
    public final int titleRes;
    public final Modifier modifier;
    public final UIResources resources;
    public final int changedFlags;
    public final int extraFlags;

    public ReadIdTitleContent(int titleRes, Modifier modifier, UIResources resources, int changedFlags, int extraFlags) {
        this.titleRes = titleRes;
        this.modifier = modifier;
        this.resources = resources;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ReadIDTextKt.ReadIDTitle(this.titleRes, this.modifier, this.resources, composer, i, this.extraFlags);
        return Unit.INSTANCE;
    }
}
