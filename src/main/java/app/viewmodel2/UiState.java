/*
 * An immutable pair of a flag asking for the in-app review dialog and an optional flow, with
 * equals, hashCode and toString built from both fields.
 */
package app.viewmodel2;

import com.pelmelin.core.flows.base.Flow;

import kotlin.jvm.internal.Intrinsics;

public final class UiState {
    public final boolean showInAppReviewDialog;
    public final Flow flow;

    public UiState(boolean showInAppReviewDialog, Flow flow) {
        this.showInAppReviewDialog = showInAppReviewDialog;
        this.flow = flow;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof UiState)) return false;
        UiState other2 = (UiState) other;
        if (showInAppReviewDialog != other2.showInAppReviewDialog) return false;
        if (!Intrinsics.areEqual(flow, other2.flow)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Boolean.hashCode(showInAppReviewDialog);
        // A null flow adds 0; for example, false with a null flow hashes to
        // Boolean.hashCode(false) * 31.
        return result * 31 + (flow == null ? 0 : flow.hashCode());
    }

    @Override
    public final String toString() {
        return "UiState(showInAppReviewDialog=" + showInAppReviewDialog + ", flow=" + flow + ")";
    }
}
