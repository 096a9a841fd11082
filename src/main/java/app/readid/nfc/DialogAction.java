package app.readid.nfc;

import kotlin.jvm.internal.Ref;
import kotlinx.coroutines.channels.ChannelsKt;
import kotlinx.coroutines.channels.ProducerScope;

import nfcstate.ReadState;

/**
 * Hands a read state from the reader's callback thread to the flow the view model collects,
 * keeping it as the last state sent.
 */
public final class DialogAction {
    private DialogAction() {
    }

    public static void dispatch(ProducerScope view, Ref.ObjectRef stateHolder, ReadState state) {
        stateHolder.element = state;
        ChannelsKt.trySendBlocking(view, state);
    }
}
