/*
 * Holds an NFC screen state with final fields: the current step, a process state, click and
 * loading flags, an optional chip-support error, read request and read error, a help-button text
 * id and a back-to-animation flag. isBusy is not passed in but derived in the constructor from the
 * four loading and progress flags. copy$default builds a changed copy through that same
 * constructor, so the derived flag is always recomputed. equals, hashCode and toString cover the
 * twelve constructor arguments and leave isBusy out.
 */
package app.nfc.flow;

import app.nfc4.BooleanOption;

import app.support.PlaceholderBase;
import app.ui.support.UiStateBase;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfcjmrtd.MRTDReadRequest;


public final class UiState {
    public final boolean backToAnimation;
    public final BooleanOption chipSupportError;
    public final boolean isAnimationLoading;
    /**
     * True when any of isAnimationLoading, isReadRequestLoading, isCommittingSession or
     * isCancellingNfcRead is true. startReadingClicked and backToAnimation do not count.
     */
    public final boolean isBusy;
    public final boolean isCancellingNfcRead;
    public final boolean isCommittingSession;
    public final boolean isReadRequestLoading;
    public final int helpButtonTextId;
    public final NfcStep nfcScreen;
    public final PlaceholderBase nfcReadError;
    public final UiStateBase processState;
    public final MRTDReadRequest readRequest;
    public final boolean startReadingClicked;

    /**
     * No argument is null-checked here. hashCode later dereferences nfcScreen and processState, so
     * those two must be non-null for hashing, while the other three references may be null.
     */
    public UiState(NfcStep nfcScreen, UiStateBase processState, boolean startReadingClicked, boolean isAnimationLoading, boolean isReadRequestLoading, boolean isCommittingSession, boolean isCancellingNfcRead, BooleanOption chipSupportError, MRTDReadRequest readRequest, PlaceholderBase nfcReadError, int helpButtonTextId, boolean backToAnimation) {
        this.nfcScreen = nfcScreen;
        this.processState = processState;
        this.startReadingClicked = startReadingClicked;
        this.isAnimationLoading = isAnimationLoading;
        this.isReadRequestLoading = isReadRequestLoading;
        this.isCommittingSession = isCommittingSession;
        this.isCancellingNfcRead = isCancellingNfcRead;
        this.chipSupportError = chipSupportError;
        this.readRequest = readRequest;
        this.nfcReadError = nfcReadError;
        this.helpButtonTextId = helpButtonTextId;
        this.backToAnimation = backToAnimation;
        // Example: isAnimationLoading false, isReadRequestLoading false, isCommittingSession true
        // and isCancellingNfcRead false give isBusy true, while all four false give false.
        this.isBusy = isAnimationLoading || isReadRequestLoading || isCommittingSession || isCancellingNfcRead;
    }

    /**
     * mask picks, bit by bit, which fields keep uiState's value: bit 1 is nfcScreen, 2 is
     * processState and 4 is startReadingClicked, up through 1024 for helpButtonTextId and 2048 for
     * backToAnimation. A clear bit takes the passed argument instead. Example: mask 4095 returns
     * an equal copy, while mask 4093 (every bit but 2) replaces only processState.
     */
    public static UiState copy$default(UiState uiState, NfcStep nfcScreen, UiStateBase processState, boolean startReadingClicked, boolean isAnimationLoading, boolean isReadRequestLoading, boolean isCommittingSession, boolean isCancellingNfcRead, BooleanOption chipSupportError, MRTDReadRequest readRequest, PlaceholderBase nfcReadError, int helpButtonTextId, boolean backToAnimation, int mask) {
        NfcStep newNfcScreen = (mask & 1) != 0 ? uiState.nfcScreen : nfcScreen;
        UiStateBase newProcessState = (mask & 2) != 0 ? uiState.processState : processState;
        boolean newStartReadingClicked = (mask & 4) != 0 ? uiState.startReadingClicked : startReadingClicked;
        boolean newIsAnimationLoading = (mask & 8) != 0 ? uiState.isAnimationLoading : isAnimationLoading;
        boolean newIsReadRequestLoading = (mask & 16) != 0 ? uiState.isReadRequestLoading : isReadRequestLoading;
        boolean newIsCommittingSession = (mask & 32) != 0 ? uiState.isCommittingSession : isCommittingSession;
        boolean newIsCancellingNfcRead = (mask & 64) != 0 ? uiState.isCancellingNfcRead : isCancellingNfcRead;
        BooleanOption newChipSupportError = (mask & 128) != 0 ? uiState.chipSupportError : chipSupportError;
        MRTDReadRequest newReadRequest = (mask & 256) != 0 ? uiState.readRequest : readRequest;
        PlaceholderBase newNfcReadError = (mask & 512) != 0 ? uiState.nfcReadError : nfcReadError;
        int newHelpButtonTextId = (mask & 1024) != 0 ? uiState.helpButtonTextId : helpButtonTextId;
        boolean newBackToAnimation = (mask & 2048) != 0 ? uiState.backToAnimation : backToAnimation;
        // Dereferences uiState, so a null uiState throws NullPointerException even when mask is 0
        // and no field was read from it.
        uiState.getClass();
        // Going through the constructor recomputes isBusy from the chosen flags rather than
        // copying it.
        return new UiState(newNfcScreen, newProcessState, newStartReadingClicked, newIsAnimationLoading, newIsReadRequestLoading, newIsCommittingSession, newIsCancellingNfcRead, newChipSupportError, newReadRequest, newNfcReadError, newHelpButtonTextId, newBackToAnimation);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState) other;
        // nfcScreen is compared by identity. The nullable references go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        return this.nfcScreen == uiState.nfcScreen && Intrinsics.areEqual(this.processState, uiState.processState) && this.startReadingClicked == uiState.startReadingClicked && this.isAnimationLoading == uiState.isAnimationLoading && this.isReadRequestLoading == uiState.isReadRequestLoading && this.isCommittingSession == uiState.isCommittingSession && this.isCancellingNfcRead == uiState.isCancellingNfcRead && Intrinsics.areEqual(this.chipSupportError, uiState.chipSupportError) && Intrinsics.areEqual(this.readRequest, uiState.readRequest) && Intrinsics.areEqual(this.nfcReadError, uiState.nfcReadError) && this.helpButtonTextId == uiState.helpButtonTextId && this.backToAnimation == uiState.backToAnimation;
    }

    @Override
    public final int hashCode() {
        // Folds the twelve fields as h * 31 + next in constructor order, starting from nfcScreen.
        // A null chipSupportError, readRequest or nfcReadError contributes 0, and int overflow
        // wraps.
        int screenHash = this.nfcScreen.hashCode() * 31;
        int flagsHash = (((((((((this.processState.hashCode() + screenHash) * 31 + Boolean.hashCode(this.startReadingClicked)) * 31) + Boolean.hashCode(this.isAnimationLoading)) * 31) + Boolean.hashCode(this.isReadRequestLoading)) * 31) + Boolean.hashCode(this.isCommittingSession)) * 31 + Boolean.hashCode(this.isCancellingNfcRead)) * 31;
        BooleanOption chipSupportError = this.chipSupportError;
        int chipHash = (flagsHash + (chipSupportError == null ? 0 : chipSupportError.hashCode())) * 31;
        MRTDReadRequest readRequest = this.readRequest;
        int requestHash = (chipHash + (readRequest == null ? 0 : readRequest.hashCode())) * 31;
        PlaceholderBase nfcReadError = this.nfcReadError;
        int errorHash = (requestHash + (nfcReadError != null ? nfcReadError.hashCode() : 0)) * 31;
        // helpButtonTextId is added before backToAnimation, which is the last term and adds 1231
        // when true or 1237 when false.
        return Boolean.hashCode(this.backToAnimation) + (errorHash + Integer.hashCode(this.helpButtonTextId)) * 31;
    }

    @Override
    public final String toString() {
        // Copies every field to a local and appends them in constructor order, and null references
        // print as null.
        NfcStep nfcScreen = this.nfcScreen;
        UiStateBase processState = this.processState;
        boolean startReadingClicked = this.startReadingClicked;
        boolean isAnimationLoading = this.isAnimationLoading;
        boolean isReadRequestLoading = this.isReadRequestLoading;
        boolean isCommittingSession = this.isCommittingSession;
        boolean isCancellingNfcRead = this.isCancellingNfcRead;
        BooleanOption chipSupportError = this.chipSupportError;
        MRTDReadRequest readRequest = this.readRequest;
        PlaceholderBase nfcReadError = this.nfcReadError;
        int helpButtonTextId = this.helpButtonTextId;
        boolean backToAnimation = this.backToAnimation;
        StringBuilder sb = new StringBuilder("UiState(nfcScreen=");
        sb.append(nfcScreen);
        sb.append(", processState=");
        sb.append(processState);
        sb.append(", startReadingClicked=");
        sb.append(startReadingClicked);
        sb.append(", isAnimationLoading=");
        sb.append(isAnimationLoading);
        sb.append(", isReadRequestLoading=");
        sb.append(isReadRequestLoading);
        sb.append(", isCommittingSession=");
        sb.append(isCommittingSession);
        sb.append(", isCancellingNfcRead=");
        sb.append(isCancellingNfcRead);
        sb.append(", chipSupportError=");
        sb.append(chipSupportError);
        sb.append(", readRequest=");
        sb.append(readRequest);
        sb.append(", nfcReadError=");
        sb.append(nfcReadError);
        sb.append(", helpButtonTextId=");
        sb.append(helpButtonTextId);
        sb.append(", backToAnimation=");
        sb.append(backToAnimation);
        sb.append(")");
        return sb.toString();
    }
}
