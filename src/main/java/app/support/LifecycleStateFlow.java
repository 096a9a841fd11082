/*
 * Exposes a CaptureTaskInput's values as remembered composition state, tied to the lifecycle of
 * the owner read from LifecycleLocals.LOCAL_LIFECYCLE_OWNER together with the STARTED state. Four
 * consecutive remembered slots are used. The first holds a ReadingLaunchTask acting as the
 * producer, the second holds mutable state seeded with the flow's current value, the third holds a
 * ProduceStateTask that writes into that state, and the fourth holds a LaunchedEffectTask running
 * that task in the composer's effect context. Remembered values are positional, so the slots must
 * be read in this same order on every recomposition, and each slot is rebuilt only when its inputs
 * change.
 */
package app.support;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import java.util.Arrays;

import app.coroutines.CoroutineContext;
import app.coroutines.EmptyCoroutineContext;
import app.render.ReadingLaunchTask;
import flows.CaptureTaskInput;
import functions.SuspendFunction2;
import locals.LifecycleLocals;
import runtime.ComposerEmpty;
import runtime.ComposerImpl;
import runtime.ComposerSlotMarker;
import runtime.ComposerUpdater;
import runtime.LaunchedEffectTask;
import runtime.ProduceStateTask;
import runtime.ViewModelHolder;

public abstract class LifecycleStateFlow {
    public static final ViewModelHolder rememberLifecycleStateFlow(
            CaptureTaskInput readingUpdateFlow,
            Composer composer
    ) {
        // The four keys are the flow, its lifecycle, the STARTED state and the empty context.
        // Together they decide when the launched effect is replaced.
        Object[] keys = new Object[4];
        keys[0] = readingUpdateFlow;
        ProvidableCompositionLocal localLifecycleOwner = LifecycleLocals.LOCAL_LIFECYCLE_OWNER;
        LifecycleOwner lifecycleOwner = (LifecycleOwner) ((ComposerImpl) composer).consume(localLifecycleOwner);
        Lifecycle.State state = Lifecycle.State.STARTED;
        // The flow's current value is read on every call but is used only when the state slot is
        // first created.
        Object initialValue = readingUpdateFlow.getValue();
        Lifecycle lifecycle = lifecycleOwner.getLifecycle();
        keys[1] = lifecycle;
        keys[2] = state;
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        keys[3] = context;

        ComposerImpl composerImpl = (ComposerImpl) composer;
        // The non-short-circuit | makes all four changed calls run, so the composer records every
        // input on every pass.
        boolean invalid = composerImpl.changedInstance(lifecycle) | composerImpl.changed(state.ordinal())
                | composerImpl.changedInstance(context) | composerImpl.changedInstance(readingUpdateFlow);
        Object rememberedTask = composerImpl.rememberedValue();
        ComposerSlotMarker empty = ComposerEmpty.INSTANCE;
        // ComposerEmpty.INSTANCE marks a slot that was never written, so the first composition
        // always builds the task.
        if (invalid || rememberedTask == empty) {
            ReadingLaunchTask launchTask = new ReadingLaunchTask(lifecycle, state, context, readingUpdateFlow, null, 2);
            composerImpl.updateRememberedValue(launchTask);
            rememberedTask = launchTask;
        }
        SuspendFunction2 producer = (SuspendFunction2) rememberedTask;

        Object rememberedState = composerImpl.rememberedValue();
        // The state holder is created once and kept across recompositions, and a new producer does
        // not reset it.
        if (rememberedState == empty) {
            rememberedState = ComposerUpdater.mutableStateOf(initialValue, ComposerSlotMarker.DEFAULT_POLICY);
            composerImpl.updateRememberedValue(rememberedState);
        }
        ViewModelHolder resultState = (ViewModelHolder) rememberedState;

        Object[] keysCopy = Arrays.copyOf(keys, 4);
        boolean producerChanged = composerImpl.changedInstance(producer);
        Object rememberedProducer = composerImpl.rememberedValue();
        // A new producer instance leads to a new ProduceStateTask that writes into the same state
        // holder.
        if (producerChanged || rememberedProducer == empty) {
            rememberedProducer = new ProduceStateTask(producer, resultState, null, 1);
            composerImpl.updateRememberedValue(rememberedProducer);
        }
        SuspendFunction2 effectBlock = (SuspendFunction2) rememberedProducer;

        // Restart the effect whenever any of the keys changed
        CoroutineContext effectContext = composerImpl.parentContext.getEffectCoroutineContext();
        Object[] effectKeys = Arrays.copyOf(keysCopy, keysCopy.length);
        boolean keysChanged = false;
        // Each key goes through changed with |=, so no comparison is skipped, even after one key
        // has already changed.
        for (Object key : effectKeys) {
            keysChanged |= composerImpl.changed(key);
        }
        Object rememberedEffect = composerImpl.rememberedValue();
        // If no key changed and an effect is already remembered, the existing effect keeps running
        // and only the state is returned.
        if (!keysChanged && rememberedEffect != empty) {
            return resultState;
        }
        // A changed key or an empty slot stores a new LaunchedEffectTask built from the current
        // effect block.
        composerImpl.updateRememberedValue(new LaunchedEffectTask(effectContext, effectBlock));
        return resultState;
    }
}
