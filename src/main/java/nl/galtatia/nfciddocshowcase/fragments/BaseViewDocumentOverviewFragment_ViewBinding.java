/*
 * Connects a BaseViewDocumentOverviewFragment to its inflated layout. The constructor looks up
 * each required child of source by id, casts it and stores it in the fragment's fields, then hooks
 * the photo and share views to photoClicked and shareClicked. unbind reverses this: it nulls every
 * field the constructor set and detaches both listeners, so the fragment no longer references the
 * views. The binder keeps the target and the two clickable views so unbind can reach them. It is
 * meant to be unbound once; after that target is null and a second call throws.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class BaseViewDocumentOverviewFragment_ViewBinding implements Unbinder {
    /**
     * The fragment being bound. It is set to null by unbind, and that null also marks the bindings
     * as already cleared.
     */
    private BaseViewDocumentOverviewFragment target;
    /**
     * Kept only so unbind can remove its click listener. The fragment's ivSummaryPhoto field holds
     * the same view, but that field is nulled first.
     */
    private View photoView;
    private View shareView;

    public BaseViewDocumentOverviewFragment_ViewBinding(final BaseViewDocumentOverviewFragment fragment, View source) {
        this.target = fragment;
        // findRequiredView throws an IllegalStateException that quotes the description string when
        // source has no view with this id, so a layout without the photo fails here at bind time.
        // The plain View is looked up first because both the field and the click method need it.
        View photo = Utils.findRequiredView(source, R.id.ivSummaryPhoto, "field 'ivSummaryPhoto' and method 'photoClicked'");
        // castView throws if the found view is not an ImageView, again quoting the field
        // description.
        fragment.ivSummaryPhoto = Utils.castView(photo, R.id.ivSummaryPhoto, "field 'ivSummaryPhoto'", ImageView.class);
        this.photoView = photo;
        // DebouncingOnClickListener ignores repeat clicks until its re-enable runs on the main
        // thread, so a quick double tap calls photoClicked once. The listener captures the
        // fragment, which is why unbind has to clear it.
        photo.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.photoClicked();
            }
        });
        // Each remaining field is looked up and type-checked in one call. A missing or wrongly
        // typed view throws and leaves the fragment only partly bound, because the earlier fields
        // are already assigned.
        fragment.pbSummaryPhotoSpinner = Utils.findRequiredViewAsType(source, R.id.pbSummaryPhotoSpinner, "field 'pbSummaryPhotoSpinner'", ProgressBar.class);
        fragment.lblSummaryNameOfHolder = Utils.findRequiredViewAsType(source, R.id.lblSummaryNameOfHolder, "field 'lblSummaryNameOfHolder'", TextView.class);
        fragment.tvVerification = Utils.findRequiredViewAsType(source, R.id.tvVerification, "field 'tvVerification'", TextView.class);
        fragment.trSummaryGender = Utils.findRequiredViewAsType(source, R.id.trSummaryGender, "field 'trSummaryGender'", TableRow.class);
        fragment.lblSummaryGender = Utils.findRequiredViewAsType(source, R.id.lblSummaryGender, "field 'lblSummaryGender'", TextView.class);
        fragment.trSummaryNationality = Utils.findRequiredViewAsType(source, R.id.trSummaryNationality, "field 'trSummaryNationality'", TableRow.class);
        fragment.lblSummaryNationality = Utils.findRequiredViewAsType(source, R.id.lblSummaryNationality, "field 'lblSummaryNationality'", TextView.class);
        fragment.trSummaryDateOfBirth = Utils.findRequiredViewAsType(source, R.id.trSummaryDateOfBirth, "field 'trSummaryDateOfBirth'", TableRow.class);
        fragment.lblSummaryDateOfBirth = Utils.findRequiredViewAsType(source, R.id.lblSummaryDateOfBirth, "field 'lblSummaryDateOfBirth'", TextView.class);
        fragment.trSummaryPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.trSummaryPlaceOfBirth, "field 'trSummaryPlaceOfBirth'", TableRow.class);
        fragment.lblSummaryDateOfBirthText = Utils.findRequiredViewAsType(source, R.id.lblSummaryDateOfBirthText, "field 'lblSummaryDateOfBirthText'", TextView.class);
        fragment.lblSummaryPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.lblSummaryPlaceOfBirth, "field 'lblSummaryPlaceOfBirth'", TextView.class);
        fragment.trSummaryCountryOfBirth = Utils.findRequiredViewAsType(source, R.id.trSummaryCountryOfBirth, "field 'trSummaryCountryOfBirth'", TableRow.class);
        fragment.lblSummaryCountryOfBirth = Utils.findRequiredViewAsType(source, R.id.lblSummaryCountryOfBirth, "field 'lblSummaryCountryOfBirth'", TextView.class);
        fragment.trSummaryExpirationDate = Utils.findRequiredViewAsType(source, R.id.trSummaryExpirationDate, "field 'trSummaryExpirationDate'", TableRow.class);
        fragment.lblSummaryExpirationDate = Utils.findRequiredViewAsType(source, R.id.lblSummaryExpirationDate, "field 'lblSummaryExpirationDate'", TextView.class);
        fragment.lblSummaryExpirationDateText = Utils.findRequiredViewAsType(source, R.id.lblSummaryExpirationDateText, "field 'lblSummaryExpirationDateText'", TextView.class);
        fragment.trSummaryPersonalNumber = Utils.findRequiredViewAsType(source, R.id.trSummaryPersonalNumber, "field 'trSummaryPersonalNumber'", TableRow.class);
        fragment.lblSummaryPersonalNumber = Utils.findRequiredViewAsType(source, R.id.lblSummaryPersonalNumber, "field 'lblSummaryPersonalNumber'", TextView.class);
        fragment.trSummaryCategories = Utils.findRequiredViewAsType(source, R.id.trSummaryCategories, "field 'trSummaryCategories'", TableRow.class);
        fragment.lblSummaryCategories = Utils.findRequiredViewAsType(source, R.id.lblSummaryCategories, "field 'lblSummaryCategories'", TextView.class);
        // Uses the same two steps as the photo, because the share button needs both a Button field
        // and a click hook to shareClicked.
        View view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'shareClicked'");
        fragment.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
        this.shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                fragment.shareClicked();
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local before clearing it, so the field resets below still have a
        // reference after this.target is nulled.
        BaseViewDocumentOverviewFragment source = this.target;
        // A null target means unbind has already run; a second call throws instead of passing
        // silently.
        if (source == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        source.ivSummaryPhoto = null;
        source.pbSummaryPhotoSpinner = null;
        source.lblSummaryNameOfHolder = null;
        source.tvVerification = null;
        source.trSummaryGender = null;
        source.lblSummaryGender = null;
        source.trSummaryNationality = null;
        source.lblSummaryNationality = null;
        source.trSummaryDateOfBirth = null;
        source.lblSummaryDateOfBirth = null;
        source.trSummaryPlaceOfBirth = null;
        source.lblSummaryDateOfBirthText = null;
        source.lblSummaryPlaceOfBirth = null;
        source.trSummaryCountryOfBirth = null;
        source.lblSummaryCountryOfBirth = null;
        source.trSummaryExpirationDate = null;
        source.lblSummaryExpirationDate = null;
        source.lblSummaryExpirationDateText = null;
        source.trSummaryPersonalNumber = null;
        source.lblSummaryPersonalNumber = null;
        source.trSummaryCategories = null;
        source.lblSummaryCategories = null;
        source.shareButton = null;
        // Listeners are removed through the kept views, because the fragment fields were just
        // nulled. Removing them also drops the listeners' reference to the fragment.
        this.photoView.setOnClickListener(null);
        this.photoView = null;
        this.shareView.setOnClickListener(null);
        this.shareView = null;
    }
}
