/*
 * A Compose content lambda for a navigation button that draws one ReadIDText, with the string
 * chosen by kind. Any kind other than 0 shows the About label.
 */
package screens;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Label of a welcome screen navigation button: kind 0 "Settings", kind 1 "About".
 */
public final class NavigationButtonContent implements Function3 {
    public final Modifier padding;
    public final UIResources uiResources;
    public final boolean fillWidth;
    public final int kind;

    public NavigationButtonContent(Modifier padding, UIResources uiResources, boolean fillWidth, int kind) {
        this.padding = padding;
        this.uiResources = uiResources;
        this.fillWidth = fillWidth;
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object rowScope, Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The mask 17 keeps bits 0 and 4 of the changed flags. When only bit 4 is set and the
        // composer can skip, the group is skipped and nothing is drawn again.
        if (((Integer) changedArg & 17) == 16 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // 1016 leaves every argument after the modifier at its default.
        ReadIDTextKt.ReadIDText(this.kind == 0 ? R.string.settings : R.string.about, new Object[0], this.padding, false, 0L, null, null,
                null, 0L, 0, this.uiResources, composer, 0, UIResources.$stable, 1016);
        return Unit.INSTANCE;
    }
}
