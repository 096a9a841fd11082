/*
 * Coroutine body with three behaviours chosen by kind, and no branch of n suspends. f builds a new
 * instance bound to the same receiver and the given continuation, runs n on it at once and returns
 * the unit value. k returns the same kind of copy bound to completion. Kind 0 sets a u0_2 value to
 * true. Kind 1 records that the screen was shown and, when a session id exists, reports that the
 * NFC help carousel was shown. Any other kind rebuilds an NfcViewModel's ui state from its current
 * state.
 */
package app.animation;

import app.nfc4.NfcViewModel;
import app.nfc4.UiState;

import app.nfc3.NfcReadFragment;

import app.nfcstate.NfcScreenState;

import com.pelmelin.mrz.composables.VIZAnimationInstructionKt;

import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfcjmrtd.MRTDManager;

import o1.u0_2;

import qd.y;

import qe.t_2;

import app.support.mf_2;

public final class ScreenEffectCoroutine extends wd.i implements ee.e_2 {
    public final int kind;
    public final Object receiver;

    public ScreenEffectCoroutine(Object obj, ud.c_2 continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.receiver = obj;
    }

    @Override
    public final Object f(Object obj, Object obj1) {
        int i = this.kind;
        Object obj2 = this.receiver;
        t_2 scope = (t_2) obj;
        ud.c_2 continuation = (ud.c_2) obj1;
        switch (i) {
            case 0:
                ScreenEffectCoroutine screenEffectCoroutine = new ScreenEffectCoroutine((u0_2) obj2, continuation, 0);
                y unit = y.a;
                screenEffectCoroutine.n(unit);
                return unit;
            case 1:
                ScreenEffectCoroutine screenEffectCoroutine2 = new ScreenEffectCoroutine((NfcReadFragment) obj2, continuation, 1);
                y unit2 = y.a;
                screenEffectCoroutine2.n(unit2);
                return unit2;
            default:
                ScreenEffectCoroutine screenEffectCoroutine3 = new ScreenEffectCoroutine((NfcViewModel) obj2, continuation, 2);
                y unit3 = y.a;
                screenEffectCoroutine3.n(unit3);
                return unit3;
        }
    }

    @Override
    public final ud.c_2 k(Object obj, ud.c_2 completion) {
        switch (this.kind) {
            case 0:
                return new ScreenEffectCoroutine((u0_2) this.receiver, completion, 0);
            case 1:
                return new ScreenEffectCoroutine((NfcReadFragment) this.receiver, completion, 1);
            default:
                return new ScreenEffectCoroutine((NfcViewModel) this.receiver, completion, 2);
        }
    }

    @Override
    public final Object n(Object obj) {
        int i = this.kind;
        y unit = y.a;
        Object obj2 = this.receiver;
        switch (i) {
            case 0:
                vd.a_2 coroutineSingletons = vd.a_2.COROUTINE_SUSPENDED;
                mf_2.b(obj);
                u0_2 visibleState = (u0_2) obj2;
                float f = VIZAnimationInstructionKt.animationSize;
                visibleState.setValue(Boolean.TRUE);
                return unit;
            case 1:
                vd.a_2 coroutineSingletons1 = vd.a_2.COROUTINE_SUSPENDED;
                mf_2.b(obj);
                NfcReadFragment nfcReadFragment = (NfcReadFragment) obj2;
                // The screen event is tracked before the session check, so it is recorded even
                // when no ReadIDSession exists.
                nfcReadFragment.trackScreenPresentedEvent();
                NfcScreenState screenState = (NfcScreenState) nfcReadFragment.uiState.getValue();
                boolean flag = nfcReadFragment.animationFlag;
                ReadIDSession readIDSession = screenState.data.getReadIDSession();
                String sessionId;
                if (readIDSession != null) {
                    sessionId = readIDSession.getSessionId();
                } else {
                    sessionId = null;
                }
                // Sending is skipped when the ReadIDSession is missing or its id is null. The flag
                // sent is animationFlag as it is read at this moment.
                if (sessionId != null) {
                    MRTDManager.INSTANCE.sendNfcHelpCarouselShown(sessionId, flag);
                }
                return unit;
            default:
                vd.a_2 coroutineSingletons2 = vd.a_2.COROUTINE_SUSPENDED;
                mf_2.b(obj);
                NfcViewModel nfcViewModel = (NfcViewModel) obj2;
                // 509 is binary 111111101, with every bit set except bit 1. Under Kotlin's
                // copy$default rule, only the second argument, the newly built state, replaces a
                // field, and the other eight keep their current values.
                nfcViewModel.setUiState(UiState.copy$default(nfcViewModel.currentUiState(), null, NfcViewModel.buildUiState(nfcViewModel), false, false, false, false, null, null, null, 509));
                return unit;
        }
    }
}
