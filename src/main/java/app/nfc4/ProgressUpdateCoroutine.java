package app.nfc4;

import app.ui.support.UiStateBase;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;
import kotlin.math.MathKt;
import kotlinx.coroutines.CoroutineScope;
import nl.galtatia.nfciddocshowcase.R;

/**
 * Suspend lambda that emits a new {@link ReadingState} to {@link NfcViewModel}'s UI state.
 *
 * <p>Below a counter value of 10 the percentage follows a log₁₀ curve, afterwards it is 20. On
 * every third count the progress text alternates between the two "accessing NFC chip" strings.
 */
public final class ProgressUpdateCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final NfcViewModel viewModel;
    /** Counter driving the progress. */
    public final Ref.IntRef progress;
    /** The current reading state. */
    public final UiStateBase state;

    /**
     * @param progress   counter driving the progress
     * @param state      the current reading state
     * @param completion the continuation to resume when done
     */
    public ProgressUpdateCoroutine(NfcViewModel viewModel, Ref.IntRef progress, UiStateBase state, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
        this.progress = progress;
        this.state = state;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return invoke((CoroutineScope) p1, (Continuation) p2);
    }

    private Object invoke(CoroutineScope scope, Continuation completion) {
        ProgressUpdateCoroutine coroutine = (ProgressUpdateCoroutine) create(scope, completion);
        // The body never suspends, so it runs to completion here and its result can be dropped.
        coroutine.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object p1, Continuation p2) {
        // Each launch gets a fresh instance that shares the same counter and state objects.
        return new ProgressUpdateCoroutine(viewModel, progress, state, p2);
    }

    @Override
    public final Object invokeSuspend(Object outcome) {
        CoroutineSingletons coroutinesuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // This throws if the coroutine is resumed with a failure.
        ResultKt.throwOnFailure(outcome);

        int percentage;
        int sec = progress.element;
        // The percentage is log10(sec + 1) * 20, because sec / 10 * 10 is sec again. For example,
        // 0 gives 0, 4 gives 14 and 9 gives 20. From 10 onward it is clamped to 20.
        if ((float) sec < 10f) {
            percentage = MathKt.roundToInt(
                    Math.log10((double) sec / (long) 10 * 10 + 1) * 20);
        } else {
            percentage = 20;
        }

        // state must be a ReadingState, or this cast throws ClassCastException.
        int text = ((ReadingState) state).progressText;
        sec = progress.element;
        // Only counts divisible by 3, including 0, change the text. Any other count keeps the
        // current text.
        if (sec % 3 == 0) {
            sec = R.string.readid_accessing_nfc_chip_hold_still;
            // Only readid_accessing_nfc_chip flips to hold_still. Every other text, hold_still
            // included, becomes readid_accessing_nfc_chip.
            if (text != R.string.readid_accessing_nfc_chip) {
                sec = R.string.readid_accessing_nfc_chip;
            }
            text = sec;
        }
        ReadingState value = new ReadingState(percentage, text);
        // Mask 509 (511 minus 2) keeps every field of the current state except processState, which
        // becomes value. The false and null arguments are ignored.
        viewModel.setUiState(UiState.copy(viewModel.currentUiState(), null, value, false, false, false, false, null, null, null, 509));
        return Unit.INSTANCE;
    }
}
