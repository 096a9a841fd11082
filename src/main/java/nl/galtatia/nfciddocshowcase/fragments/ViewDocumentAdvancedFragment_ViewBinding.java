/*
 * Connects the fragment's annotated view fields to a given root view, and releases them again. The
 * constructor looks up each id in source and assigns the matching field, and unbind sets each of
 * those fields back to null. Each binding can be released only once; a second unbind throws
 * because target is already cleared. Each annotated field has one lookup here and one null
 * assignment in unbind.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class ViewDocumentAdvancedFragment_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private ViewDocumentAdvancedFragment target;

  public ViewDocumentAdvancedFragment_ViewBinding(ViewDocumentAdvancedFragment target,
      View source) {
    this.target = target;

    // findRequiredViewAsType raises an error naming the quoted field when the id is missing from
    // source or the view has another type. A layout change therefore fails here rather than later.
    target.tlChipInfo = Utils.findRequiredViewAsType(source, R.id.tl_chip_info, "field 'tlChipInfo'", TableLayout.class);
    target.trLDSVersion = Utils.findRequiredViewAsType(source, R.id.tr_ldsversion, "field 'trLDSVersion'", TableRow.class);
    target.lblLDSVersion = Utils.findRequiredViewAsType(source, R.id.lbl_ldsversion, "field 'lblLDSVersion'", TextView.class);
    target.trFeatures = Utils.findRequiredViewAsType(source, R.id.tr_features, "field 'trFeatures'", TableRow.class);
    target.lblFeatures = Utils.findRequiredViewAsType(source, R.id.lbl_features, "field 'lblFeatures'", TextView.class);
    target.lblDocumentStatus = Utils.findRequiredViewAsType(source, R.id.lbl_document_status, "field 'lblDocumentStatus'", TextView.class);
    target.lblDocumentStatusReason = Utils.findRequiredViewAsType(source, R.id.lbl_document_status_reason, "field 'lblDocumentStatusReason'", TextView.class);
    target.lblCountryStatus = Utils.findRequiredViewAsType(source, R.id.lbl_country_status, "field 'lblCountryStatus'", TextView.class);
    target.lblCountryStatusReason = Utils.findRequiredViewAsType(source, R.id.lbl_country_status_reason, "field 'lblCountryStatusReason'", TextView.class);
    target.lblAccessControlPerformed = Utils.findRequiredViewAsType(source, R.id.lbl_access_control_performed, "field 'lblAccessControlPerformed'", TextView.class);
    target.lblActiveAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.lbl_active_authentication_status, "field 'lblActiveAuthenticationStatus'", TextView.class);
    target.lblActiveAuthenticationStatusReason = Utils.findRequiredViewAsType(source, R.id.lbl_active_authentication_status_reason, "field 'lblActiveAuthenticationStatusReason'", TextView.class);
    target.lblChipAuthenticationStatus = Utils.findRequiredViewAsType(source, R.id.lbl_chip_authentication_status, "field 'lblChipAuthenticationStatus'", TextView.class);
    target.lblChipAuthenticationStatusReason = Utils.findRequiredViewAsType(source, R.id.lbl_chip_authentication_status_reason, "field 'lblChipAuthenticationStatusReason'", TextView.class);
    target.lblDatagroupHashesStatus = Utils.findRequiredViewAsType(source, R.id.lbl_datagroup_hashes_status, "field 'lblDatagroupHashesStatus'", TextView.class);
    target.lblDatagroupHashesStatusReason = Utils.findRequiredViewAsType(source, R.id.lbl_datagroup_hashes_status_reason, "field 'lblDatagroupHashesStatusReason'", TextView.class);
    // Looked up only as a ViewGroup, so any container type in the layout satisfies this id.
    target.certificateDetailsContainer = Utils.findRequiredViewAsType(source, R.id.ll_certificate_details, "field 'certificateDetailsContainer'", ViewGroup.class);
    target.dataGroupHashesTable = Utils.findRequiredViewAsType(source, R.id.tl_datagroup_hashes, "field 'dataGroupHashesTable'", TableLayout.class);
    // Plain findRequiredView, since this field is typed as View and no cast is needed.
    target.dataGroupHashesContainer = Utils.findRequiredView(source, R.id.datagroup_hashes_container, "field 'dataGroupHashesContainer'");
  }

  @Override
  public void unbind() {
    // Kept in a local variable so the field can be cleared first while the fragment's references
    // are still reachable.
    ViewDocumentAdvancedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references lets the old view hierarchy be collected. The fragment must not
    // use these fields after this until it binds again.
    target.tlChipInfo = null;
    target.trLDSVersion = null;
    target.lblLDSVersion = null;
    target.trFeatures = null;
    target.lblFeatures = null;
    target.lblDocumentStatus = null;
    target.lblDocumentStatusReason = null;
    target.lblCountryStatus = null;
    target.lblCountryStatusReason = null;
    target.lblAccessControlPerformed = null;
    target.lblActiveAuthenticationStatus = null;
    target.lblActiveAuthenticationStatusReason = null;
    target.lblChipAuthenticationStatus = null;
    target.lblChipAuthenticationStatusReason = null;
    target.lblDatagroupHashesStatus = null;
    target.lblDatagroupHashesStatusReason = null;
    target.certificateDetailsContainer = null;
    target.dataGroupHashesTable = null;
    target.dataGroupHashesContainer = null;
  }
}
