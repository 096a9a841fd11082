/*
 * Sets composable content into an ApduLogger container, reusing the view and the
 * WrappedComposition already there where it can. The first call in the process also starts a
 * consumer for a new channel and registers that channel in GlobalRegistry. Each call then finds or
 * creates the child view, builds a Composition on its root, finds or tags the WrappedComposition,
 * and sets the content. Finally it brings the view's coroutine context in line with the
 * composition context.
 */
package app.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.Collection;

import app.channels.BufferedChannel;
import app.channels.ChannelFactory;
import app.compose.lambda.ComposableLambda;
import app.context.ExecutionContext;
import app.core.Intrinsics;
import app.coroutines.CoroutineLauncher;
import app.lists.ListUtils;
import app.node.RootNodeHolder;
import app.registry.GlobalRegistry;
import app.runtime.Composition;
import app.runtime.CompositionContext;
import nl.galtatia.nfciddocshowcase.R;

public abstract class WrappedCompositionUtil {
    public static final ViewGroup.LayoutParams wrapContentParams = new ViewGroup.LayoutParams(-2, -2);

    public static final WrappedComposition ensureComposition(ApduLogger apduLogger, CompositionContext compositionContext, ComposableLambda composableLambda) {
        // Only the caller that flips the flag from false to true runs the one-time setup, even
        // when several threads call at once.
        boolean compareAndSet = ComposeInitFlag.initialized.compareAndSet(false, true);
        WrappedComposition wrappedComposition = null;
        if (compareAndSet) {
            BufferedChannel channel = ChannelFactory.create(1, 6, null);
            CoroutineLauncher.launch(CoroutineLauncher.createScope((ExecutionContext) ContextHolder.lazyContext.getValue()), null, new ChannelConsumer(channel, null), 3);
            RegistryEntry registryEntry = new RegistryEntry(1, channel);
            // Reading entries and assigning the new list both happen under the lock, so two
            // registrations can't interleave between them.
            synchronized (GlobalRegistry.lock) {
                GlobalRegistry.entries = ListUtils.plusElement((Collection) GlobalRegistry.entries, registryEntry);
            }
            GlobalRegistry.refresh();
        }
        Density composeView;
        // Only a Density in slot 0 is reused; a first child of any other type leads to a new view.
        if (apduLogger.getChildCount() > 0) {
            View childAt = apduLogger.getChildAt(0);
            composeView = childAt instanceof Density ? (Density) childAt : null;
        } else {
            apduLogger.removeAllViews();
            composeView = null;
        }
        if (composeView == null) {
            composeView = new Density(apduLogger.getContext(), compositionContext.effectCoroutineContext());
            apduLogger.addView(composeView.getView(), wrapContentParams);
        }
        Composition composition = new Composition(compositionContext, new RootNodeHolder(composeView.getRoot()));
        // The tag stored under wrapped_composition_tag ties one WrappedComposition to the view, so
        // later calls reuse it rather than create another.
        Object tag = composeView.getView().getTag(R.id.wrapped_composition_tag);
        if (tag instanceof WrappedComposition) {
            wrappedComposition = (WrappedComposition) tag;
        }
        if (wrappedComposition == null) {
            wrappedComposition = new WrappedComposition(composeView, composition);
            composeView.getView().setTag(R.id.wrapped_composition_tag, wrappedComposition);
        }
        wrappedComposition.setContent(composableLambda);
        // The context is set only when it differs, so an unchanged context is not assigned again.
        if (!Intrinsics.areEqual(composeView.getCoroutineContext(), compositionContext.effectCoroutineContext())) {
            composeView.setCoroutineContext(compositionContext.effectCoroutineContext());
        }
        return wrappedComposition;
    }
}
