/*
 * Connects a ViewDocumentOverviewBaseFragment to its inflated layout. The constructor finds each
 * required view in source by id, casts it and stores it in the target's fields. It also routes
 * clicks on the photo and share views to photoClicked and shareClicked through debouncing
 * listeners. unbind reverses all of this: it nulls every field the constructor set, detaches both
 * listeners and drops the target, so a second call throws IllegalStateException. Create one
 * binding per inflated view and unbind it before that view is discarded.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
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

public class ViewDocumentOverviewBaseFragment_ViewBinding<T extends ViewDocumentOverviewBaseFragment> implements Unbinder {
  /**
   * The fragment whose fields this binding fills; it is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener attached to the photo view.
   */
  private View ivSummaryPhotoView;

  /**
   * Kept only so unbind can remove the click listener attached to the share button.
   */
  private View shareButtonView;

  @UiThread
  public ViewDocumentOverviewBaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, so an error for a missing id says which
    // binding needed it.
    view = Utils.findRequiredView(source, R.id.iv_summary_photo, "field 'ivSummaryPhoto' and method 'photoClicked'");
    // castView checks that the found view is an ImageView before it is assigned to the fragment's
    // field.
    target.ivSummaryPhoto = Utils.castView(view, R.id.iv_summary_photo, "field 'ivSummaryPhoto'", ImageView.class);
    ivSummaryPhotoView = view;
    // The debouncing listener drops a click that arrives before an earlier one has been handled on
    // the main thread, so a fast double tap calls photoClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.photoClicked();
      }
    });
    // Views without a click handler are looked up and cast in a single findRequiredViewAsType
    // call.
    target.pbSummaryPhotoSpinner = Utils.findRequiredViewAsType(source, R.id.pb_summary_photo, "field 'pbSummaryPhotoSpinner'", ProgressBar.class);
    target.lblSummaryNameOfHolder = Utils.findRequiredViewAsType(source, R.id.lbl_summary_name_of_holder, "field 'lblSummaryNameOfHolder'", TextView.class);
    target.tvVerification = Utils.findRequiredViewAsType(source, R.id.lbl_verification, "field 'tvVerification'", TextView.class);
    // Each summary entry binds both its TableRow and the TextView inside it, so the fragment gets
    // a separate reference to the row and to its value label.
    target.trSummaryGender = Utils.findRequiredViewAsType(source, R.id.tr_summary_gender, "field 'trSummaryGender'", TableRow.class);
    target.lblSummaryGender = Utils.findRequiredViewAsType(source, R.id.lbl_summary_gender, "field 'lblSummaryGender'", TextView.class);
    target.trSummaryNationality = Utils.findRequiredViewAsType(source, R.id.tr_summary_nationality, "field 'trSummaryNationality'", TableRow.class);
    target.lblSummaryNationality = Utils.findRequiredViewAsType(source, R.id.lbl_summary_nationality, "field 'lblSummaryNationality'", TextView.class);
    target.trSummaryDateOfBirth = Utils.findRequiredViewAsType(source, R.id.tr_summary_date_of_birth, "field 'trSummaryDateOfBirth'", TableRow.class);
    target.lblSummaryDateOfBirth = Utils.findRequiredViewAsType(source, R.id.lbl_summary_date_of_birth, "field 'lblSummaryDateOfBirth'", TextView.class);
    target.trSummaryPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.tr_summary_place_of_birth, "field 'trSummaryPlaceOfBirth'", TableRow.class);
    target.lblSummaryPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.lbl_summary_place_of_birth, "field 'lblSummaryPlaceOfBirth'", TextView.class);
    target.trSummaryCountryOfBirth = Utils.findRequiredViewAsType(source, R.id.tr_summary_country_of_birth, "field 'trSummaryCountryOfBirth'", TableRow.class);
    target.lblSummaryCountryOfBirth = Utils.findRequiredViewAsType(source, R.id.lbl_summary_country_of_birth, "field 'lblSummaryCountryOfBirth'", TextView.class);
    // The expiration-date fields are bound to the date_of_expiry ids.
    target.trSummaryExpirationDate = Utils.findRequiredViewAsType(source, R.id.tr_summary_date_of_expiry, "field 'trSummaryExpirationDate'", TableRow.class);
    target.lblSummaryExpirationDate = Utils.findRequiredViewAsType(source, R.id.lbl_summary_date_of_expiry, "field 'lblSummaryExpirationDate'", TextView.class);
    target.trSummaryPersonalNumber = Utils.findRequiredViewAsType(source, R.id.tr_summary_personal_number, "field 'trSummaryPersonalNumber'", TableRow.class);
    target.lblSummaryPersonalNumber = Utils.findRequiredViewAsType(source, R.id.lbl_summary_personal_number, "field 'lblSummaryPersonalNumber'", TextView.class);
    target.trSummaryCategories = Utils.findRequiredViewAsType(source, R.id.tr_summary_categories, "field 'trSummaryCategories'", TableRow.class);
    target.lblSummaryCategories = Utils.findRequiredViewAsType(source, R.id.lbl_summary_categories, "field 'lblSummaryCategories'", TextView.class);
    // The share button follows the same pattern as the photo: a field, a kept view reference and a
    // debounced click routed to shareClicked.
    view = Utils.findRequiredView(source, R.id.shareButton, "field 'shareButton' and method 'shareClicked'");
    target.shareButton = Utils.castView(view, R.id.shareButton, "field 'shareButton'", Button.class);
    shareButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.shareClicked();
      }
    });
  }

  /**
   * Subclasses that override unbind must call this version, because only it clears the fields
   * declared here.
   */
  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Any call after the first one ends here, because the target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Every field the constructor assigned is cleared, so the fragment holds no views once it is
    // unbound.
    target.ivSummaryPhoto = null;
    target.pbSummaryPhotoSpinner = null;
    target.lblSummaryNameOfHolder = null;
    target.tvVerification = null;
    target.trSummaryGender = null;
    target.lblSummaryGender = null;
    target.trSummaryNationality = null;
    target.lblSummaryNationality = null;
    target.trSummaryDateOfBirth = null;
    target.lblSummaryDateOfBirth = null;
    target.trSummaryPlaceOfBirth = null;
    target.lblSummaryPlaceOfBirth = null;
    target.trSummaryCountryOfBirth = null;
    target.lblSummaryCountryOfBirth = null;
    target.trSummaryExpirationDate = null;
    target.lblSummaryExpirationDate = null;
    target.trSummaryPersonalNumber = null;
    target.lblSummaryPersonalNumber = null;
    target.trSummaryCategories = null;
    target.lblSummaryCategories = null;
    target.shareButton = null;

    // The anonymous listeners capture target, so detaching them removes the views' link back to
    // the fragment.
    ivSummaryPhotoView.setOnClickListener(null);
    ivSummaryPhotoView = null;
    shareButtonView.setOnClickListener(null);
    shareButtonView = null;

    // Clearing target last arms the guard above for any later call.
    this.target = null;
  }
}
