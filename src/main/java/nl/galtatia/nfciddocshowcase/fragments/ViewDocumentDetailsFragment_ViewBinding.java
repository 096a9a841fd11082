/*
 * Connects the fragment's view fields to the views of its inflated layout and later releases them.
 * When the fragment's onCreateView calls ButterKnife.bind(this, v), the constructor looks up each
 * id in that root view and writes the result straight into the fragment's package-visible fields.
 * From then on, showDocumentDetails and its helpers read and change those fields. unbind reverses
 * this by setting every field back to null, and it can succeed only once per binding.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class ViewDocumentDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it becomes null in unbind, and that null is how a
   * repeated unbind call is detected.
   */
  private ViewDocumentDetailsFragment target;

  /**
   * source must be the root view inflated from fragment_view_document_details, since every id
   * below is looked up inside it. Each lookup is required: a missing id or a view of another class
   * raises an error whose message contains the quoted field description, so the layout and these
   * ids must change together.
   */
  public ViewDocumentDetailsFragment_ViewBinding(ViewDocumentDetailsFragment target,
      View source) {
    this.target = target;

    // scrollView is bound first, but order does not matter here because all lookups finish before
    // the fragment uses any field; showDocumentDetails hides or shows this whole container.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    target.trDocumentNumber = Utils.findRequiredViewAsType(source, R.id.trDocumentNumber, "field 'trDocumentNumber'", TableRow.class);
    target.lblDocumentNumber = Utils.findRequiredViewAsType(source, R.id.lblDocumentNumber, "field 'lblDocumentNumber'", TextView.class);
    target.trDocumentCode = Utils.findRequiredViewAsType(source, R.id.trDocumentCode, "field 'trDocumentCode'", TableRow.class);
    target.lblDocumentCode = Utils.findRequiredViewAsType(source, R.id.lblDocumentCode, "field 'lblDocumentCode'", TextView.class);
    target.trPersonalNumber = Utils.findRequiredViewAsType(source, R.id.trPersonalNumber, "field 'trPersonalNumber'", TableRow.class);
    target.lblPersonalNumber = Utils.findRequiredViewAsType(source, R.id.lblPersonalNumber, "field 'lblPersonalNumber'", TextView.class);
    target.trNameOfHolder = Utils.findRequiredViewAsType(source, R.id.trNameOfHolder, "field 'trNameOfHolder'", TableRow.class);
    target.lblNameOfHolder = Utils.findRequiredViewAsType(source, R.id.lblNameOfHolder, "field 'lblNameOfHolder'", TextView.class);
    target.trSurname = Utils.findRequiredViewAsType(source, R.id.trSurname, "field 'trSurname'", TableRow.class);
    target.lblSurname = Utils.findRequiredViewAsType(source, R.id.lblSurname, "field 'lblSurname'", TextView.class);
    target.trGivenNames = Utils.findRequiredViewAsType(source, R.id.trGivenNames, "field 'trGivenNames'", TableRow.class);
    target.lblGivenNames = Utils.findRequiredViewAsType(source, R.id.lblGivenNames, "field 'lblGivenNames'", TextView.class);
    target.trOtherNames = Utils.findRequiredViewAsType(source, R.id.trOtherNames, "field 'trOtherNames'", TableRow.class);
    target.lblOtherNames = Utils.findRequiredViewAsType(source, R.id.lblOtherNames, "field 'lblOtherNames'", TextView.class);
    target.trGender = Utils.findRequiredViewAsType(source, R.id.trGender, "field 'trGender'", TableRow.class);
    target.lblGender = Utils.findRequiredViewAsType(source, R.id.lblGender, "field 'lblGender'", TextView.class);
    target.trNationality = Utils.findRequiredViewAsType(source, R.id.trNationality, "field 'trNationality'", TableRow.class);
    target.lblNationality = Utils.findRequiredViewAsType(source, R.id.lblNationality, "field 'lblNationality'", TextView.class);
    target.trDateOfBirth = Utils.findRequiredViewAsType(source, R.id.trDateOfBirth, "field 'trDateOfBirth'", TableRow.class);
    // The fragment reads this label's text immediately after binding to keep the layout's default
    // wording, because the EDL branch of showDocumentDetails later replaces it and the ICAO branch
    // restores it from that saved copy.
    target.lblDateOfBirthText = Utils.findRequiredViewAsType(source, R.id.lblDateOfBirthText, "field 'lblDateOfBirthText'", TextView.class);
    target.lblDateOfBirth = Utils.findRequiredViewAsType(source, R.id.lblDateOfBirth, "field 'lblDateOfBirth'", TextView.class);
    target.trPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.trPlaceOfBirth, "field 'trPlaceOfBirth'", TableRow.class);
    target.lblPlaceOfBirth = Utils.findRequiredViewAsType(source, R.id.lblPlaceOfBirth, "field 'lblPlaceOfBirth'", TextView.class);
    target.trCountryOfBirth = Utils.findRequiredViewAsType(source, R.id.trCountryOfBirth, "field 'trCountryOfBirth'", TableRow.class);
    target.lblCountryOfBirth = Utils.findRequiredViewAsType(source, R.id.lblCountryOfBirth, "field 'lblCountryOfBirth'", TextView.class);
    target.trIssuer = Utils.findRequiredViewAsType(source, R.id.trIssuer, "field 'trIssuer'", TableRow.class);
    target.lblIssuer = Utils.findRequiredViewAsType(source, R.id.lblIssuer, "field 'lblIssuer'", TextView.class);
    target.trIssuingState = Utils.findRequiredViewAsType(source, R.id.trIssuingState, "field 'trIssuingState'", TableRow.class);
    target.lblIssuingState = Utils.findRequiredViewAsType(source, R.id.lblIssuingState, "field 'lblIssuingState'", TextView.class);
    target.trIssuanceDate = Utils.findRequiredViewAsType(source, R.id.trIssuanceDate, "field 'trIssuanceDate'", TableRow.class);
    target.lblIssuanceDate = Utils.findRequiredViewAsType(source, R.id.lblIssuanceDate, "field 'lblIssuanceDate'", TextView.class);
    target.trExpirationDate = Utils.findRequiredViewAsType(source, R.id.trExpirationDate, "field 'trExpirationDate'", TableRow.class);
    // Like the date-of-birth label, this expiration label's original text is saved in onCreateView
    // so that it can be restored after the EDL branch swaps it.
    target.lblExpirationDateText = Utils.findRequiredViewAsType(source, R.id.lblExpirationDateText, "field 'lblExpirationDateText'", TextView.class);
    target.lblExpirationDate = Utils.findRequiredViewAsType(source, R.id.lblExpirationDate, "field 'lblExpirationDate'", TextView.class);
    target.llPermanentAddress = Utils.findRequiredViewAsType(source, R.id.llPermanentAddress, "field 'llPermanentAddress'", LinearLayout.class);
    target.lblPermanentAddress = Utils.findRequiredViewAsType(source, R.id.lblPermanentAddress, "field 'lblPermanentAddress'", TextView.class);
    // This table's first three children are header rows from the layout; addDrivingCategories
    // removes every child after index 3 before it adds category rows, so the header must stay
    // exactly three children.
    target.tlDriversLicence = Utils.findRequiredViewAsType(source, R.id.tlDriversLicence, "field 'tlDriversLicence'", TableLayout.class);
    target.llSignature = Utils.findRequiredViewAsType(source, R.id.llSignature, "field 'llSignature'", LinearLayout.class);
    // ivSignature receives the first signature image asynchronously through a Completable callback
    // in showSignature, so that callback can still run after unbind has cleared this field.
    target.ivSignature = Utils.findRequiredViewAsType(source, R.id.ivSignature, "field 'ivSignature'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewDocumentDetailsFragment target = this.target;
    // Clearing target before the fields means a second unbind reaches this check and throws
    // instead of nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null releases the fragment's references to the old view hierarchy.
    // After this, showDocumentDetails and the category helpers must not run until a new binding
    // fills the fields again, because they dereference these views without null checks.
    target.scrollView = null;
    target.trDocumentNumber = null;
    target.lblDocumentNumber = null;
    target.trDocumentCode = null;
    target.lblDocumentCode = null;
    target.trPersonalNumber = null;
    target.lblPersonalNumber = null;
    target.trNameOfHolder = null;
    target.lblNameOfHolder = null;
    target.trSurname = null;
    target.lblSurname = null;
    target.trGivenNames = null;
    target.lblGivenNames = null;
    target.trOtherNames = null;
    target.lblOtherNames = null;
    target.trGender = null;
    target.lblGender = null;
    target.trNationality = null;
    target.lblNationality = null;
    target.trDateOfBirth = null;
    target.lblDateOfBirthText = null;
    target.lblDateOfBirth = null;
    target.trPlaceOfBirth = null;
    target.lblPlaceOfBirth = null;
    target.trCountryOfBirth = null;
    target.lblCountryOfBirth = null;
    target.trIssuer = null;
    target.lblIssuer = null;
    target.trIssuingState = null;
    target.lblIssuingState = null;
    target.trIssuanceDate = null;
    target.lblIssuanceDate = null;
    target.trExpirationDate = null;
    target.lblExpirationDateText = null;
    target.lblExpirationDate = null;
    target.llPermanentAddress = null;
    target.lblPermanentAddress = null;
    target.tlDriversLicence = null;
    target.llSignature = null;
    target.ivSignature = null;
  }
}
