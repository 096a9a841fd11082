/*
 * Provides four text bodies that share a resource field and a UIResources. Kinds 0 and 1 draw the
 * string resource in textRes, kind 2 draws the app share link element, and any other kind draws
 * the welcome text. Kinds 0 and 1 run as composable content and skip when unchanged. Kinds 2 and
 * up replay a call and use textRes as its changed word, not as a string. The two constructors
 * differ only in argument order and fill the same fields.
 */
package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.screens.AppShareLinkElementKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenCoKt;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

public final class ReadIdSectionContent implements Function2 {
    // Selects which content this lambda renders.
    public final int kind;
    /**
     * String resource for kinds 0 and 1. For kind 2 and up it is the changed word of the replayed
     * call.
     */
    public final int textRes;
    public final UIResources resources;

    public ReadIdSectionContent(int textRes, UIResources resources, int kind) {
        this.kind = kind;
        this.textRes = textRes;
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
                int i = this.textRes;
                Composer composerImpl2 = composer;
                // Zero is never a valid Android resource id, so it means no text, and this branch
                // then emits an empty replace group.
                if (i != 0) {
                    // Separate keys for the two branches let the composer replace the group when
                    // textRes switches between zero and non-zero, and endReplaceGroup below closes
                    // either one.
                    composerImpl2.startReplaceGroup(-513835077);
                    Object[] formatArgs = new Object[0];
                    int stable = UIResources.$stable;
                    ReadIDTextKt.ReadIDText(i, formatArgs, null, false, 0L, null, null, null, 0L, 0, this.resources, composerImpl2, 0, stable, 1020);
                } else {
                    composerImpl2.startReplaceGroup(-514666342);
                }
                composerImpl2.endReplaceGroup();
                return Unit.INSTANCE;
            case 1:
                Composer composer2 = (Composer) composerArg;
                if ((((Integer) changedArg).intValue() & 3) == 2) {
                    Composer composerImpl3 = composer2;
                    if (composerImpl3.getSkipping()) {
                        composerImpl3.skipToGroupEnd();
                        return Unit.INSTANCE;
                    }
                }
                Object[] formatArgs2 = new Object[0];
                int stableFlags = UIResources.$stable;
                // Unlike kind 0, this branch has no zero check.
                ReadIDTextKt.ReadIDText(this.textRes, formatArgs2, null, false, 0L, null, null, null, 0L, 0, this.resources, composer2, 0, stableFlags, 1020);
                return Unit.INSTANCE;
            case 2:
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // A captured 6, for example, becomes 6 | 1 = 7, the forced changed word, before
                // updateChangedFlags runs.
                int shareFlags = RecomposeScopeImplKt.updateChangedFlags(this.textRes | 1);
                AppShareLinkElementKt.AppShareLinkElement(this.resources, composer3, shareFlags);
                return Unit.INSTANCE;
            // Every kind from 3 up, and any negative kind, takes this branch.
            default:
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int welcomeFlags = RecomposeScopeImplKt.updateChangedFlags(this.textRes | 1);
                WelcomeScreenCoKt.welcomeText(this.resources, composer4, welcomeFlags);
                return Unit.INSTANCE;
        }
    }

    /**
     * Fills the same fields as the first constructor, with resources and textRes in swapped order.
     */
    public ReadIdSectionContent(UIResources resources, int textRes, int kind) {
        this.kind = kind;
        this.resources = resources;
        this.textRes = textRes;
    }
}
