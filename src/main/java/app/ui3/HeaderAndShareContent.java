package app.ui3;

import android.content.Context;

import androidx.compose.runtime.Composer;

import com.pelmelin.demo.app.composables.ComposableSingletons$ReadIDHeaderKt;

import app.function.ClickAction;
import app.function.SuspendFunction2;

import app.material.ActionButtonComposable;

import app.runtime.ComposerEmpty;
import app.runtime.ComposerImpl;
import app.runtime.ComposerSlotMarker;

import app.lambda.ComposableLambda;
import app.lambda.ComposableLambdaFactory;

import app.animation.ScreenContentLambda;

import app.lang.Unit;

/**
 * Header actions. There is always one button wired to AboutLinkAction kind 0, which shares a bug
 * report. A share button is added only when labelRes is non-null.
 */
public final class HeaderAndShareContent implements SuspendFunction2 {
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
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.skipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        ComposerImpl composerImpl2 = (ComposerImpl) composer;
        Context context = this.context;
        boolean changedContext = composerImpl2.changed(context);
        Object cachedAbout = composerImpl2.rememberedValue();
        ComposerSlotMarker empty = ComposerEmpty.Empty;
        // Rebuilt only when context changed or nothing is stored yet. Otherwise the stored action
        // is reused across recompositions.
        if (changedContext || cachedAbout == empty) {
            cachedAbout = new AboutLinkAction(context, 0);
            composerImpl2.updateRememberedValue(cachedAbout);
        }
        ClickAction aboutAction = (ClickAction) cachedAbout;
        ActionButtonComposable.render(ComposableSingletons$ReadIDHeaderKt.headerContentSecond, aboutAction, null, false, null, null, composerImpl2, 6);
        Integer labelRes = this.labelRes;
        // Each branch opens one replaceable group with its own key, and the single end after the
        // else closes it.
        if (labelRes != null) {
            composerImpl2.startReplaceableGroup(-1972759301);
            ComposableLambda shareComposable = ComposableLambdaFactory.rememberComposableLambda(1745167775, new ScreenContentLambda(1, labelRes), composerImpl2);
            boolean changedContext1 = composerImpl2.changed(context);
            boolean enableShare = this.enableShare;
            // Uses | rather than || so both changed() checks run every time. Short-circuiting
            // would skip the enableShare check whenever context changed.
            boolean changedAll = changedContext1 | composerImpl2.changed(enableShare);
            Object cachedShare = composerImpl2.rememberedValue();
            // A new ShareLinkAction is built when either context or enableShare changed, so a
            // click never uses a stale enableShare.
            if (changedAll || cachedShare == empty) {
                cachedShare = new ShareLinkAction(context, enableShare);
                composerImpl2.updateRememberedValue(cachedShare);
            }
            ActionButtonComposable.render(shareComposable, (ClickAction) cachedShare, null, false, null, null, composerImpl2, 6);
        } else {
            composerImpl2.startReplaceableGroup(-1976196178);
        }
        composerImpl2.endReplaceableGroup(false);
        return Unit.INSTANCE;
    }
}
