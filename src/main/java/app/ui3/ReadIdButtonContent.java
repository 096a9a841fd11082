/*
 * Holds the arguments of one SecondaryButton call and replays it when invoked with a Composer. The
 * changed word comes from the stored flags with bit 0 forced. The second invoke argument is only
 * cast to Integer and is never read.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDButtonKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdButtonContent implements Function2 {
    public final Function0 onClick;
    public final UIResources resources;
    public final Modifier modifier;
    /**
     * A colour packed into a long, passed straight through to SecondaryButton.
     */
    public final long color;
    public final int changedFlags;

    public ReadIdButtonContent(Function0 onClick, UIResources resources, Modifier modifier, long color, int changedFlags) {
        this.onClick = onClick;
        this.resources = resources;
        this.modifier = modifier;
        this.color = color;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
        ReadIDButtonKt.SecondaryButton(this.onClick, this.resources, this.modifier, this.color, composer, i);
        return Unit.INSTANCE;
    }
}
