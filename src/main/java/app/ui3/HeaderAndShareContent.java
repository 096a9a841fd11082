/*
 * Emits a header's action buttons. An icon button shares a bug report, and when a label resource
 * is present a second icon button shares the session. The click handlers are AboutLinkAction kind
 * 0 and ShareLinkAction, each stored in the composer's remembered slots and rebuilt only when the
 * values they capture change. The rememberedValue and changed calls run in a fixed order, and the
 * slot table depends on that order to match stored values across recompositions.
 */
package app.ui3;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.pelmelin.demo.app.composables.ComposableSingletons$ReadIDHeaderKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.material3.IconButtonKt;



import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import app.animation.ScreenContentLambda;

import kotlin.Unit;

public final class HeaderAndShareContent implements Function2 {
    public final Context context;
    public final Integer labelRes;
    public final boolean enableShare;

    public HeaderAndShareContent(Context context, Integer labelRes, boolean enableShare) {
        this.context = context;
        this.labelRes = labelRes;
        this.enableShare = enableShare;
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
        Composer composerImpl2 = composer;
        Context context = this.context;
        boolean changedContext = composerImpl2.changed(context);
        Object cachedAbout = composerImpl2.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        // A new action is created on the first composition, when the slot is still empty, or when
        // the context differs from the last pass. Otherwise the stored action is reused, so the
        // button keeps the same onClick.
        if (changedContext || cachedAbout == empty) {
            cachedAbout = new AboutLinkAction(context, 0);
            composerImpl2.updateRememberedValue(cachedAbout);
        }
        Function0 aboutAction = (Function0) cachedAbout;
        IconButtonKt.IconButton(aboutAction, null, false, null, null, (Function2) ComposableSingletons$ReadIDHeaderKt.lambda2, composerImpl2, 196608, 30);
        Integer labelRes = this.labelRes;
        if (labelRes != null) {
            // Each branch opens a replace group with its own key, so when labelRes switches
            // between null and non-null the group's contents are replaced rather than matched
            // against slots from the other branch. The single endReplaceGroup below closes
            // whichever group was opened.
            composerImpl2.startReplaceGroup(-1972759301);
            ComposableLambda shareComposable = ComposableLambdaKt.rememberComposableLambda(1745167775, true, new ScreenContentLambda(1, labelRes), composerImpl2, 54);
            boolean changedContext1 = composerImpl2.changed(context);
            boolean enableShare = this.enableShare;
            // The non-short-circuit | makes both changed calls run on every pass. If the second
            // call were skipped, every slot read after it would shift.
            boolean changedAll = changedContext1 | composerImpl2.changed(enableShare);
            Object cachedShare = composerImpl2.rememberedValue();
            if (changedAll || cachedShare == empty) {
                // The action is rebuilt when either the context or enableShare changes, so the
                // share call always uses the current preview flag.
                cachedShare = new ShareLinkAction(context, enableShare);
                composerImpl2.updateRememberedValue(cachedShare);
            }
            IconButtonKt.IconButton((Function0) cachedShare, null, false, null, null, (Function2) shareComposable, composerImpl2, 196608, 30);
        } else {
            composerImpl2.startReplaceGroup(-1976196178);
        }
        composerImpl2.endReplaceGroup();
        return Unit.INSTANCE;
    }
}
