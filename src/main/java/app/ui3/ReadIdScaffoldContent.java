/*
 * Assembles a dialog from four remembered composable slots and passes the close callback along
 * with them. ComposableSlotContent kind 0 supplies an OK text button that runs headerContent. An
 * inline lambda supplies a Close text button that runs onClose. ReadIdSectionContent kinds 0 and 1
 * render the title and subtitle text. The whole body is skipped when the changed word reports no
 * change and the composer is skipping.
 */
package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.ButtonKt;
import app.compose.ComposeJavaKt;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import nl.galtatia.nfciddocshowcase.R;
import kotlin.jvm.functions.Function3;


import kotlin.Unit;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;


/**
 * Scaffold body. It wraps the header, navigation icon, title and subtitle as remembered lambdas
 * and hands them to AlertDialog together with onClose.
 */
public final class ReadIdScaffoldContent implements Function2 {
    public final Function0 onClose;
    /**
     * Click handler for the OK button built by ComposableSlotContent kind 0, not composable
     * content.
     */
    public final Function0 headerContent;
    public final UIResources resources;
    public final Function0 onAction;
    /**
     * A zero value hides the title, because ReadIdSectionContent kind 0 draws nothing for a zero
     * resource.
     */
    public final int titleRes;
    /**
     * Rendered by ReadIdSectionContent kind 1, which has no zero check, so this has to be a real
     * string resource.
     */
    public final int subtitleRes;

    public ReadIdScaffoldContent(Function0 onClose, Function0 headerContent, UIResources resources, Function0 onAction, int titleRes, int subtitleRes) {
        this.onClose = onClose;
        this.headerContent = headerContent;
        this.resources = resources;
        this.onAction = onAction;
        this.titleRes = titleRes;
        this.subtitleRes = subtitleRes;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // Unchanged inputs: skip this group when the composer allows it.
        if ((((Integer) changedArg).intValue() & 3) == 2) {
            Composer composerImpl = composer;
            if (composerImpl.getSkipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Each remembered lambda has its own constant key, so the composer matches it to the same
        // slot on every pass.
        kotlin.jvm.functions.Function2 headerComposable = (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1280737588, true, new ComposableSlotContent(this.headerContent, this.resources, 0), composer, 54);
        kotlin.jvm.functions.Function2 navigationIcon = (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1067120502, true, (kotlin.jvm.functions.Function2) (c, f) -> {
            // The dismiss button reads Close.
            ButtonKt.TextButton(this.onClose, null, false, null, null, null, null, null, null, (Function3) ComposableLambdaKt.rememberComposableLambda(-1067120503, true, (Function3) (scope, c2, f2) -> {
                ReadIDTextKt.ReadIDText(R.string.close, new Object[0], null, false, 0L, null, null, null, 0L, 0, this.resources, (Composer) c2, 0, UIResources.$stable, 1020);
                return Unit.INSTANCE;
            }, (Composer) c, 54), (Composer) c, 805306368, 510);
            return Unit.INSTANCE;
        }, composer, 54);
        kotlin.jvm.functions.Function2 titleContent = (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-853503416, true, new ReadIdSectionContent(this.titleRes, this.resources, 0), composer, 54);
        kotlin.jvm.functions.Function2 subtitleContent = (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(1400788775, true, new ReadIdSectionContent(this.subtitleRes, this.resources, 1), composer, 54);
        // onClose is handed both to AlertDialog and to the Close button inside navigationIcon.
        ComposeJavaKt.AlertDialog(this.onClose, headerComposable, navigationIcon, titleContent, subtitleContent, composer, 0);
        return Unit.INSTANCE;
    }
}
