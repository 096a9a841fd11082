/*
 * Holds one immutable snapshot of the NFC screen: the visible step, the reader's process state,
 * four in-progress flags, and three nullable extras for a chip support error, the read request and
 * a read error. Changes are made by building a new snapshot, usually through the static copy,
 * whose bit mask says which fields come from the old snapshot. Equality and hashing cover every
 * stored field except the derived isBusy, so two snapshots built from the same inputs compare
 * equal.
 */
package app.nfc4;

import app.nfc.flow.NfcStep;
import app.ui.support.UiStateBase;
import app.support.PlaceholderBase;
import kotlin.jvm.internal.Intrinsics;
import nl.galtatia.nfcjmrtd.MRTDReadRequest;

/**
 * Immutable snapshot of everything the NFC screen needs to render.
 */
public final class UiState {
    /** Current visible screen. */
    public final NfcStep nfcScreen;
    /** Current NFC reader state (waiting / reading / error). */
    public final UiStateBase processState;
    /**
     * These four flags are ORed into isBusy at construction; since all fields are final, isBusy
     * cannot drift from them.
     */
    public final boolean isAnimationLoading;
    public final boolean isReadRequestLoading;
    public final boolean isCommittingSession;
    public final boolean isCancellingNfcRead;
    /** Chip support error, or {@code null}. */
    public final BooleanOption chipSupportError;
    /** The active read request, or {@code null}. */
    public final MRTDReadRequest readRequest;
    /** NFC read error, or {@code null}. */
    public final PlaceholderBase nfcReadError;
    /** Cached compound flag: {@code true} when any of the loading/committing/cancelling flags is set. */
    public final boolean isBusy;

    /** Creates a state with all flags cleared; bit 0 of {@code defaultsMask} selects {@link NfcStep#ANIMATION} as screen. */
    public UiState(NfcStep nfcScreen, WaitingState processState, int defaultsMask) {
        // Only bit 0 of defaultsMask is read: mask 1 forces NfcStep.ANIMATION whatever nfcScreen
        // is passed, mask 0 keeps nfcScreen; every flag starts false and the three nullable fields
        // start null.
        this((defaultsMask & 1) != 0 ? NfcStep.ANIMATION : nfcScreen, processState, false, false, false, false, null, null, null);
    }

    public UiState(NfcStep nfcScreen, UiStateBase processState, boolean isAnimationLoading, boolean isReadRequestLoading, boolean isCommittingSession, boolean isCancellingNfcRead, BooleanOption chipSupportError, MRTDReadRequest readRequest, PlaceholderBase nfcReadError) {
        // A null nfcScreen is rejected here, before any field is assigned.
        Intrinsics.checkNotNullParameter(nfcScreen, "nfcScreen");
        this.nfcScreen = nfcScreen;
        this.processState = processState;
        this.isAnimationLoading = isAnimationLoading;
        this.isReadRequestLoading = isReadRequestLoading;
        this.isCommittingSession = isCommittingSession;
        this.isCancellingNfcRead = isCancellingNfcRead;
        this.chipSupportError = chipSupportError;
        this.readRequest = readRequest;
        this.nfcReadError = nfcReadError;
        // Computed once; for example, isCancellingNfcRead alone being true still makes isBusy
        // true.
        isBusy = isAnimationLoading || isReadRequestLoading || isCommittingSession || isCancellingNfcRead;
    }

    /** Creates and returns a modified copy; each set bit of {@code i} keeps the source's value for that field. */
    public static UiState copy(UiState source, NfcStep nfcScreenValue, UiStateBase processState, boolean isAnimationLoading, boolean readRequestLoading, boolean isCommittingSession, boolean isCancellingNfcRead, BooleanOption chipSupportError, MRTDReadRequest readRequest, PlaceholderBase nfcReadError, int i) {
        // Each bit keeps one field from source, in declaration order: 1 nfcScreen, 2 processState,
        // 4 isAnimationLoading, 8 isReadRequestLoading, 16 isCommittingSession, 32
        // isCancellingNfcRead, 64 chipSupportError, 128 readRequest, 256 nfcReadError. For example
        // 509 sets every bit except 2, so only processState is replaced and the other arguments
        // are ignored.
        NfcStep nfcScreenValue1 = (i & 1) != 0 ? source.nfcScreen : nfcScreenValue;
        UiStateBase processStateValue = (i & 2) != 0 ? source.processState : processState;
        boolean isAnimationLoadingValue = (i & 4) != 0 ? source.isAnimationLoading : isAnimationLoading;
        boolean readRequestLoadingValue = (i & 8) != 0 ? source.isReadRequestLoading : readRequestLoading;
        boolean isCommittingSessionValue = (i & 16) != 0 ? source.isCommittingSession : isCommittingSession;
        boolean isCancellingNfcReadValue = (i & 32) != 0 ? source.isCancellingNfcRead : isCancellingNfcRead;
        BooleanOption chipSupportErrorValue = (i & 64) != 0 ? source.chipSupportError : chipSupportError;
        MRTDReadRequest readRequestValue = (i & 128) != 0 ? source.readRequest : readRequest;
        PlaceholderBase nfcReadErrorValue = (i & 256) != 0 ? source.nfcReadError : nfcReadError;
        // The checks run on the chosen values, so a null argument is accepted when its bit keeps
        // the source's value, while a null nfcScreen or processState that ends up chosen is
        // rejected.
        Intrinsics.checkNotNullParameter(nfcScreenValue1, "nfcScreen");
        Intrinsics.checkNotNullParameter(processStateValue, "processState");
        return new UiState(nfcScreenValue1, processStateValue, isAnimationLoadingValue, readRequestLoadingValue, isCommittingSessionValue, isCancellingNfcReadValue, chipSupportErrorValue, readRequestValue, nfcReadErrorValue);
    }

    /** {@inheritDoc} */
    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UiState)) return false;
        UiState snapshot = (UiState) other;
        // nfcScreen is compared by identity; the nullable fields go through Intrinsics.areEqual,
        // which treats two nulls as equal.
        if (nfcScreen != snapshot.nfcScreen) return false;
        if (!Intrinsics.areEqual(processState, snapshot.processState)) return false;
        // isBusy is skipped here and in hashCode because equal flags always give an equal isBusy.
        if (isAnimationLoading != snapshot.isAnimationLoading) return false;
        if (isReadRequestLoading != snapshot.isReadRequestLoading) return false;
        if (isCommittingSession != snapshot.isCommittingSession) return false;
        if (isCancellingNfcRead != snapshot.isCancellingNfcRead) return false;
        if (!Intrinsics.areEqual(chipSupportError, snapshot.chipSupportError)) return false;
        if (!Intrinsics.areEqual(readRequest, snapshot.readRequest)) return false;
        if (!Intrinsics.areEqual(nfcReadError, snapshot.nfcReadError)) return false;
        return true;
    }

    /** {@inheritDoc} */
    @Override
    public final int hashCode() {
        // Fields are folded with factor 31 in the same order as equals, and a null nullable field
        // adds 0, keeping hashCode consistent with equals.
        int h = nfcScreen.hashCode();
        h = h * 31 + processState.hashCode();
        h = h * 31 + Boolean.hashCode(isAnimationLoading);
        h = h * 31 + Boolean.hashCode(isReadRequestLoading);
        h = h * 31 + Boolean.hashCode(isCommittingSession);
        h = h * 31 + Boolean.hashCode(isCancellingNfcRead);
        h = h * 31 + (chipSupportError == null ? 0 : chipSupportError.hashCode());
        h = h * 31 + (readRequest == null ? 0 : readRequest.hashCode());
        h = h * 31 + (nfcReadError == null ? 0 : nfcReadError.hashCode());
        return h;
    }

    /** {@inheritDoc} */
    @Override
    public final String toString() {
        // isBusy is not printed, since it follows from the four flags shown.
        return "UiState(nfcScreen=" + nfcScreen +
                ", processState=" + processState +
                ", isAnimationLoading=" + isAnimationLoading +
                ", isReadRequestLoading=" + isReadRequestLoading +
                ", isCommittingSession=" + isCommittingSession +
                ", isCancellingNfcRead=" + isCancellingNfcRead +
                ", chipSupportError=" + chipSupportError +
                ", readRequest=" + readRequest +
                ", nfcReadError=" + nfcReadError + ')';
    }
}
