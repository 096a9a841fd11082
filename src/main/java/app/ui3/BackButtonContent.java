/*
 * Supplies two small composable bodies that share one UIResources. Kind 0 draws the left-chevron
 * icon tinted with the icon-button colour, and any other kind draws the header title with no title
 * resource. invoke skips when nothing has changed and the composer allows it, and otherwise emits
 * the content. ComposableSlotContent wraps kind 0 as the content of its back IconButton.
 */
package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;

import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PainterResources_androidKt;
import android.content.Context;
import app.compose.ComposeJavaKt;



import nl.galtatia.nfciddocshowcase.R;


import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class BackButtonContent implements Function2 {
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
                    Composer composerImpl = composer;
                    if (composerImpl.getSkipping()) {
                        composerImpl.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                Painter icon = PainterResources_androidKt.painterResource(R.drawable.ic_chevron_left, composer, 0);
                UIResources.ReadIDColor color = UIResources.ReadIDColor.ICON_BUTTON_COLOR;
                // The colour lookup needs an Android Context, so it is read from LocalContext and
                // follows the current composition.
                Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
                ComposeJavaKt.Icon(icon, null, ColorKt.Color(this.resources.get(context, color)), composer, 48);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                // This is the same skip test as in the kind-0 branch, so an unchanged header is
                // not emitted again.
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    Composer composerImpl2 = composer2;
                    if (composerImpl2.getSkipping()) {
                        composerImpl2.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                int stableFlags = UIResources.$stable << 6;
                // The first two arguments are false and null, so the title has no text resource.
                // The changed word carries only UIResources.$stable shifted left by 6, and 3 goes
                // as the last word.
                ReadIDHeaderKt.ReadIDHeaderTitle(false, null, this.resources, composer2, stableFlags, 3);
                return Unit.INSTANCE;
        }
    }
}
