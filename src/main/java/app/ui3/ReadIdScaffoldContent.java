package app.ui3;

import androidx.compose.runtime.Composer;

import com.pelmelin.core.configuration.UIResources;

import app.function.ClickAction;
import app.function.SuspendFunction2;

import app.material.AppScaffold;

import app.runtime.ComposerImpl;

import app.lang.Unit;

import app.lambda.ComposableLambda;
import app.lambda.ComposableLambdaFactory;

import app.compose.ComposeLambda;

/**
 * Scaffold body. It wraps the header, navigation icon, title and subtitle as remembered lambdas
 * and hands them to AppScaffold.scaffold together with onClose.
 */
public final class ReadIdScaffoldContent implements SuspendFunction2 {
    public final ClickAction onClose;
    public final ClickAction headerContent;
    public final UIResources resources;
    public final ClickAction onAction;
    public final int titleRes;
    public final int subtitleRes;

    public ReadIdScaffoldContent(ClickAction onClose, ClickAction headerContent, UIResources resources, ClickAction onAction, int titleRes, int subtitleRes) {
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
            ComposerImpl composerImpl = (ComposerImpl) composer;
            if (composerImpl.skipping()) {
                composerImpl.skipToGroupEnd();
                return Unit.INSTANCE;
            }
        }
        // Each of the four slots uses its own fixed key. Keep these keys distinct.
        ComposableLambda headerComposable = ComposableLambdaFactory.rememberComposableLambda(-1280737588, new ComposableSlotContent(this.headerContent, this.resources, 0), composer);
        ComposableLambda navigationIcon = ComposableLambdaFactory.rememberComposableLambda(-1067120502, new ComposeLambda(this.resources, this.onAction), composer);
        // The title uses kind 0, which renders nothing when titleRes is 0. The subtitle uses kind
        // 1, which has no such check.
        ComposableLambda titleContent = ComposableLambdaFactory.rememberComposableLambda(-853503416, new ReadIdSectionContent(this.titleRes, this.resources, 0), composer);
        ComposableLambda subtitleContent = ComposableLambdaFactory.rememberComposableLambda(1400788775, new ReadIdSectionContent(this.subtitleRes, this.resources, 1), composer);
        AppScaffold.scaffold(this.onClose, headerComposable, null, navigationIcon, titleContent, subtitleContent, null, 0L, 0L, 0L, 0L, 0.0f, null, composer, 1772592);
        return Unit.INSTANCE;
    }
}
