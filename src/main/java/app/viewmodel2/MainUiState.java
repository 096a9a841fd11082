/*
 * Immutable state for the main screen: whether to show the NFC-not-supported, app-expired and
 * invalid-installation-source dialogs, and which fragment class to show next. copyState builds
 * changed copies. equals, hashCode and toString cover all four fields; hashCode and toString also
 * include a constant loading value of false.
 */
package app.viewmodel2;

import kotlin.jvm.internal.Intrinsics;

import app.support.MiscUtils;

public final class MainUiState {
    public final boolean showNfcNotSupported;
    public final boolean showAppExpiredDialog;
    /**
     * Null means there is no fragment to navigate to; equality compares the Class objects, and two
     * nulls count as equal.
     */
    public final Class nextFragment;
    public final boolean showInvalidInstallationSource;

    public MainUiState(boolean showNfcNotSupported, boolean showAppExpiredDialog,
            Class nextFragment, boolean showInvalidInstallationSource) {
        this.showNfcNotSupported = showNfcNotSupported;
        this.showAppExpiredDialog = showAppExpiredDialog;
        this.nextFragment = nextFragment;
        this.showInvalidInstallationSource = showInvalidInstallationSource;
    }

    /**
     * Each set flag bit keeps the value from state instead of the argument: bits 2, 4, 8 and 16
     * stand for the four fields, in constructor order. For example, flags 22 (2+4+16) keeps the
     * three booleans and takes only the new nextFragment. Bit 1 is not checked.
     */
    public static MainUiState copyState(MainUiState state, boolean showNfcNotSupported,
            boolean showAppExpiredDialog,
            Class nextFragment, boolean showInvalidInstallationSource,
            int flags) {
        // Throws NullPointerException when state is null.
        state.getClass();
        if ((flags & 2) != 0) showNfcNotSupported = state.showNfcNotSupported;
        if ((flags & 4) != 0) showAppExpiredDialog = state.showAppExpiredDialog;
        if ((flags & 8) != 0) nextFragment = state.nextFragment;
        if ((flags & 16) != 0) showInvalidInstallationSource = state.showInvalidInstallationSource;
        state.getClass();
        return new MainUiState(showNfcNotSupported, showAppExpiredDialog,
            nextFragment, showInvalidInstallationSource);
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof MainUiState)) return false;
        MainUiState other2 = (MainUiState) other;
        if (showNfcNotSupported != other2.showNfcNotSupported) return false;
        if (showAppExpiredDialog != other2.showAppExpiredDialog) return false;
        if (!Intrinsics.areEqual(nextFragment, other2.nextFragment)) return false;
        if (showInvalidInstallationSource != other2.showInvalidInstallationSource) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // The seed is built from a constant false, matching the loading=false that toString
        // prints, before the four fields are mixed in.
        int result = Boolean.hashCode(false) * 31;
        result = MiscUtils.hashBoolean(result, 31, showNfcNotSupported);
        result = MiscUtils.hashBoolean(result, 31, showAppExpiredDialog);
        Class fragment = nextFragment;
        return (result + (fragment == null ? 0 : fragment.hashCode())) * 31
            + Boolean.hashCode(showInvalidInstallationSource);
    }

    @Override
    public final String toString() {
        return "UIState(loading=" + false
            + ", showNfcNotSupported=" + showNfcNotSupported
            + ", showAppExpiredDialog=" + showAppExpiredDialog
            + ", nextFragment=" + nextFragment
            + ", showInvalidInstallationSource=" + showInvalidInstallationSource
            + ")";
    }
}
