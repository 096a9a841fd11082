/*
 * Immutable value compared and hashed by both fields; the no-arg form starts loading with no
 * fragment class.
 */
package readid.ui;

import kotlin.jvm.internal.Intrinsics;

/**
 * UI state: whether the data for the next fragment is being loaded and which fragment class comes next
 */
public final class UiState {
    public final boolean isLoading;
    public final Class nextFragmentClass;

    public UiState(Class cls, boolean isLoading) {
        this.isLoading = isLoading;
        this.nextFragmentClass = cls;
    }

    public UiState() {
        this(null, true);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UiState)) {
            return false;
        }
        UiState uiState = (UiState)obj;
        // areEqual counts two null classes as equal, so two initial states compare equal.
        return this.isLoading == uiState.isLoading && Intrinsics.areEqual(this.nextFragmentClass, uiState.nextFragmentClass);
    }

    @Override
    public final int hashCode() {
        // For example, loading true with a null class gives 1231 * 31 + 0 = 38161.
        int hash = Boolean.hashCode(this.isLoading) * 31;
        Class aClass = this.nextFragmentClass;
        return hash + (aClass == null ? 0 : aClass.hashCode());
    }

    @Override
    public final String toString() {
        return "UiState(isLoading=" + this.isLoading + ", nextFragmentClass=" + this.nextFragmentClass + ')';
    }
}
