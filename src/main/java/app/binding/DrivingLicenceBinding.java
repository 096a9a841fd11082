/*
 * Holds the views of one driving licence category row, so a caller can fill the image, category
 * and both dates with their labels without looking each view up by id.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Views of a driving licence category row (layout readid_view_driving_licence).
 */
public final class DrivingLicenceBinding {
    public final LinearLayout root;
    public final ImageView categoryImage;
    public final View separator;
    public final TextView category;
    public final TextView categoryLabel;
    public final TextView dateOfExpiry;
    public final TextView dateOfExpiryLabel;
    public final TextView dateOfIssue;
    public final TextView dateOfIssueLabel;

    /**
     * Each reference is stored exactly as passed and nothing is checked for null, so whoever
     * builds the binding decides which view fills each slot.
     */
    public DrivingLicenceBinding(LinearLayout root, ImageView categoryImage, View separator, TextView category,
            TextView categoryLabel, TextView dateOfExpiry, TextView dateOfExpiryLabel, TextView dateOfIssue,
            TextView dateOfIssueLabel) {
        this.root = root;
        this.categoryImage = categoryImage;
        this.separator = separator;
        this.category = category;
        this.categoryLabel = categoryLabel;
        this.dateOfExpiry = dateOfExpiry;
        this.dateOfExpiryLabel = dateOfExpiryLabel;
        this.dateOfIssue = dateOfIssue;
        this.dateOfIssueLabel = dateOfIssueLabel;
    }
}
