package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;

import app.support.DrawableResourceLoader;

import app.material.IconComposable;

import app.painter.PainterResource;

import nl.galtatia.nfciddocshowcase.R;

import app.runtime.ComposerImpl;

import app.function.SuspendFunction2;

import app.lang.Unit;

/**
 * kind 0 draws the left chevron icon tinted with ICON_BUTTON_COLOR. Any other kind draws a
 * ReadIDHeaderTitle with enabled false and no title.
 */
public final class BackButtonContent implements SuspendFunction2 {
    // Selects which content this lambda renders.
    public final int kind;
    public final UIResources resources;

    public BackButtonContent(UIResources resources, int kind) {
        this.kind = kind;
        this.resources = resources;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Unchanged inputs: skip this group when the composer allows it.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl = (ComposerImpl) composer;
                    if (composerImpl.skipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                PainterResource icon = DrawableResourceLoader.loadPainter(R.drawable.ic_chevron_left, composer, 0);
                UIResources.ReadIDColor color = UIResources.ReadIDColor.ICON_BUTTON_COLOR;
                // Flags for the colour lookup: $stable shifted left 3 bits, then OR 6. For
                // example, a $stable of 1 gives 8 | 6 = 14.
                int i = UIResources.$stable << 3 | 6;
                IconComposable.render(icon, null, null, this.resources.get_XeAY9LY(color, composer, i), composer, 48, 4);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                // Same skip rule as the kind 0 branch.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    ComposerImpl composerImpl2 = (ComposerImpl) composer2;
                    if (composerImpl2.skipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                // $stable is shifted into bits 6 and up, e.g. 1 becomes 64. The trailing 3 is
                // passed as a separate last int.
                int stableFlags = UIResources.$stable << 6;
                ReadIDHeaderKt.ReadIDHeaderTitle(false, null, this.resources, composer2, stableFlags, 3);
                return Unit.INSTANCE;
        }
    }
}
