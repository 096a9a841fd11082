/*
 * Replays either the header title (kind 0) or the Document composable (kind 1) with the arguments
 * captured by the matching constructor, and that constructor alone fixes kind. For kind 0 the
 * untyped firstArg and secondArg hold a nullable Integer title and UIResources, and for kind 1
 * they hold a PageType and a Modifier. enabled and both flag words are shared by the two calls.
 * Any kind other than 0 takes the Document branch.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.PageType;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;
import com.pelmelin.mrz.animations.utils.VIZAnimationUtilsKt;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class HeaderOrDocumentContent implements Function2 {
    // Selects which content this lambda renders.
    public final int kind;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * This is the first argument to the header title and the third argument to Document.
     */
    public final boolean enabled;
    public final int changedFlags;
    /**
     * Passed unchanged as the last argument. Only changedFlags gets bit 0 forced and
     * updateChangedFlags applied.
     */
    public final int extraFlags;

    public HeaderOrDocumentContent(boolean enabled, Integer titleRes, UIResources resources, int changedFlags, int extraFlags) {
        this.kind = 0;
        this.enabled = enabled;
        this.firstArg = titleRes;
        this.secondArg = resources;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    public HeaderOrDocumentContent(PageType pageType, Modifier modifier, boolean enabled, int changedFlags, int extraFlags) {
        this.kind = 1;
        this.firstArg = pageType;
        this.secondArg = modifier;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                // A null title passes the cast and reaches the header title as null, as in
                // BackButtonContent's default branch.
                Integer titleRes = (Integer) this.firstArg;
                UIResources resources = (UIResources) this.secondArg;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ReadIDHeaderKt.ReadIDHeaderTitle(this.enabled, titleRes, resources, composer, i, this.extraFlags);
                return Unit.INSTANCE;
            default:
                PageType documentType = (PageType) this.firstArg;
                Modifier modifier = (Modifier) this.secondArg;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                int documentFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                VIZAnimationUtilsKt.Document(documentType, modifier, this.enabled, composer2, documentFlags, this.extraFlags);
                return Unit.INSTANCE;
        }
    }
}
