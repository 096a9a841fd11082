/*
 * Shows the technical results of a chip read: the LDS version, the chip features, a hash
 * comparison per data group, details of each certificate in the chain, the access-control protocol
 * used and a verdict with a reason for each verification check. onCreateView binds the layout's
 * views to the annotated fields, and updateDocumentDetails then reads everything from the
 * inherited readIDSession. Each call to updateDocumentDetails first clears the hash rows and
 * certificate tables, then rebuilds them, so repeated calls do not stack views.
 * setVerificationStatus turns a verdict and a reason code into label text, and setStatusIcon adds
 * or removes an error icon on a label.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.util.codec.hex.HexUtil;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import nl.galtatia.cert.CertUtil;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.HashMatchResult;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.nfciddocshowcase.R;

import org.jmrtd.lds.PACEInfo;

public class ViewDocumentAdvancedFragment extends BaseDocumentFragment {
    /**
     * Holds one inflated certificate table for each X509 entry of the chain. It is emptied before
     * each certificate pass.
     */
    @BindView(R.id.ll_certificate_details) ViewGroup certificateDetailsContainer = null;
    /**
     * Stays hidden whenever the session has no NFC session.
     */
    @BindView(R.id.tl_chip_info) TableLayout tlChipInfo;
    @BindView(R.id.tr_ldsversion) TableRow trLDSVersion;
    @BindView(R.id.lbl_ldsversion) TextView lblLDSVersion;
    @BindView(R.id.tr_features) TableRow trFeatures;
    @BindView(R.id.lbl_features) TextView lblFeatures;
    @BindView(R.id.lbl_document_status) TextView lblDocumentStatus;
    @BindView(R.id.lbl_document_status_reason) TextView lblDocumentStatusReason;
    @BindView(R.id.lbl_country_status) TextView lblCountryStatus;
    @BindView(R.id.lbl_country_status_reason) TextView lblCountryStatusReason;
    @BindView(R.id.lbl_access_control_performed) TextView lblAccessControlPerformed;
    @BindView(R.id.lbl_active_authentication_status) TextView lblActiveAuthenticationStatus;
    @BindView(R.id.lbl_active_authentication_status_reason) TextView lblActiveAuthenticationStatusReason;
    @BindView(R.id.lbl_chip_authentication_status) TextView lblChipAuthenticationStatus;
    @BindView(R.id.lbl_chip_authentication_status_reason) TextView lblChipAuthenticationStatusReason;
    @BindView(R.id.lbl_datagroup_hashes_status) TextView lblDatagroupHashesStatus;
    @BindView(R.id.lbl_datagroup_hashes_status_reason) TextView lblDatagroupHashesStatusReason;
    /**
     * Receives three rows per data group: a title with the status, the stored hash and the
     * computed hash.
     */
    @BindView(R.id.tl_datagroup_hashes) TableLayout dataGroupHashesTable = null;
    /**
     * Hidden at the start of every update and shown only after at least one hash result has been
     * rendered.
     */
    @BindView(R.id.datagroup_hashes_container) View dataGroupHashesContainer = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the returned view is attached by the fragment framework,
        // not here.
        View view = inflater.inflate(R.layout.fragment_view_document_advanced, container, false);
        // Fills every @BindView field from the inflated view. The Unbinder it returns is kept in
        // the inherited field, and the fields stay null until this runs.
        unbinder = ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected void updateDocumentDetails() {
        // getContext returns null while the fragment is not attached. The inflater lookup and
        // getString calls below need a context.
        Context context = getContext();
        if (context == null) {
            return;
        }

        if (readIDSession == null) {
            return;
        }

        DocumentContent documentContent = readIDSession.getDocumentContent();

        if (documentContent != null) {
            // The LDS version row is refreshed only when document content exists. Otherwise it
            // keeps whatever text it already had.
            setTableRowText(documentContent.getLDSVersion(), lblLDSVersion, trLDSVersion);
        }

        // Clears old hash rows and hides the block before rebuilding. A later call with fewer or
        // no results then shows nothing left over.
        dataGroupHashesTable.removeAllViews();
        dataGroupHashesContainer.setVisibility(View.GONE);

        tlChipInfo.setVisibility(View.GONE);
        NFCSession nfcSession = readIDSession.getNFCSession();
        if (nfcSession != null) {
            String features = null;
            if (nfcSession.getFeatures() != null) {
                // Joins the features into one comma-separated string, so a list [A, B] becomes "A,
                // B". A null list passes null on.
                features = TextUtils.join(", ", nfcSession.getFeatures());
            }
            setTableRowText(features, lblFeatures, trFeatures);
            tlChipInfo.setVisibility(View.VISIBLE);

            VerificationStatus verificationStatus = nfcSession.getVerificationStatus();
            // Without a verification status, the hash rows, certificates, access-control label and
            // check labels below are left as they were, and only a warning is logged.
            if (verificationStatus == null) {
                Log.w("ViewDocumentAdvancedFra", "DEBUG: verificationStatus == null");
                return;
            }

            // This inflater builds both the hash rows and the certificate tables. If it is null,
            // both blocks are skipped.
            LayoutInflater vi = (LayoutInflater) context.getSystemService(
                android.content.Context.LAYOUT_INFLATER_SERVICE
            );

            Map<Integer, HashMatchResult> hashResults = verificationStatus.getHashResults();
            // A null or empty map leaves the hash container hidden, because it was hidden above.
            if (vi != null && hashResults != null && hashResults.size() > 0) {
                for (Map.Entry<Integer, HashMatchResult> entry : hashResults.entrySet()) {
                    TableRow trHashesTitle = (TableRow) vi.inflate(R.layout.item_hash_status_title,
                            dataGroupHashesTable, false);

                    TextView lblHashesTitle = trHashesTitle.findViewById(R.id.lbl_hash_status_name);
                    TextView lblHashesStatus = trHashesTitle.findViewById(R.id.lbl_hash_status);

                    lblHashesTitle.setText(getString(R.string.hash_status_datagroup, entry.getKey()));
                    HashMatchResult match = entry.getValue();
                    // A match reads as OK. Otherwise, a missing computed hash means the group was
                    // not checked, and any other case reads as failed. For example, a stored hash
                    // with a null computed hash shows "not checked".
                    lblHashesStatus.setText(
                            match.isMatch() ?
                                R.string.hash_match_check_OK :
                                        (match.getComputedHash() == null ?
                                                R.string.hash_match_check_hashNotChecked :
                                        R.string.hash_match_check_failed));
                    // The error icon appears only when this group does not match and the overall
                    // hash check did not succeed. A mismatch under a succeeded overall check shows
                    // no icon.
                    setStatusIcon(lblHashesStatus, !match.isMatch() && !verificationStatus.isHTSucceeded());
                    dataGroupHashesTable.addView(trHashesTitle);

                    // Inflated with the table as parent so the row gets table layout params, but
                    // not attached. It is added explicitly after its text is set.
                    TableRow trHashesDocumentResult = (TableRow) vi.inflate(
                        R.layout.item_hash_status_stored,
                        dataGroupHashesTable,
                        false
                    );
                    TextView lblDocumentHash = trHashesDocumentResult.findViewById(R.id.lbl_document_hash);
                    // Shows the stored hash as hex, or the not-found text when the document held
                    // no hash for this group.
                    if (match.getStoredHash() != null) {
                        lblDocumentHash.setText(HexUtil.toHexString(match.getStoredHash()));
                    } else {
                        lblDocumentHash.setText(R.string.hashstatus_notfound);
                    }
                    dataGroupHashesTable.addView(trHashesDocumentResult);

                    TableRow trHashesComputedResult = (TableRow) vi.inflate(
                        R.layout.item_hash_status_computed,
                        dataGroupHashesTable,
                        false
                    );
                    TextView lblComputedHash = trHashesComputedResult.findViewById(R.id.lbl_computed_hash);
                    // Same rule for the computed hash. A null here matches the "not checked"
                    // status set above.
                    if (match.getComputedHash() != null) {
                        lblComputedHash.setText(HexUtil.toHexString(match.getComputedHash()));
                    } else {
                        lblComputedHash.setText(R.string.hashstatus_notfound);
                    }

                    dataGroupHashesTable.addView(trHashesComputedResult);
                }
                dataGroupHashesContainer.setVisibility(View.VISIBLE);
            }

            // Removes the certificate tables from an earlier call before adding new ones.
            certificateDetailsContainer.removeAllViews();
            List<Certificate> certificateChain = verificationStatus.getCertificateChain();
            if (vi != null && certificateChain != null) {
                for (int idx = 0; idx < certificateChain.size(); idx++) {
                    // Non-X509 entries are skipped, but idx still counts them. The captions below
                    // therefore depend on position in the full list, not on how many tables were
                    // added.
                    if (!(certificateChain.get(idx) instanceof X509Certificate)) {
                        continue;
                    }

                    X509Certificate c = (X509Certificate) certificateChain.get(idx);
                    TableLayout tlCertDetails =
                        (TableLayout) vi.inflate(
                            R.layout.item_certificate_details,
                            certificateDetailsContainer,
                            false
                        );
                    TextView lblCertificateCaption = tlCertDetails.findViewById(R.id.lbl_certificate_caption);
                    // The caption is chosen by position. Index 0 is the document signer. The last
                    // entry is the trusted CSCA only when the CS check is present and the
                    // certificate is self-issued (issuer equals subject). Everything else is
                    // "other". For example, a two-entry chain with a self-issued last certificate
                    // shows signer, then CSCA. A one-entry chain always shows signer.
                    if (idx == 0) {
                        lblCertificateCaption.setText(R.string.certificate_document_signing);
                    } else if (idx == certificateChain.size() - 1 &&
                            verificationStatus.isCSPresent() &&
                            c.getIssuerX500Principal().equals(c.getSubjectX500Principal())) {
                        lblCertificateCaption.setText(R.string.certificate_trusted_csca);
                    } else {
                        lblCertificateCaption.setText(R.string.certificate_other);
                    }

                    TextView lblSerialNumber = tlCertDetails.findViewById(R.id.lbl_serial_number);
                    TextView lblPublicKey = tlCertDetails.findViewById(R.id.lbl_public_key);
                    TextView lblSigalg = tlCertDetails.findViewById(R.id.lbl_sigalg);
                    TextView lblFingerprint = tlCertDetails.findViewById(R.id.lbl_fingerprint);
                    TextView lblIssuer = tlCertDetails.findViewById(R.id.lbl_issuer);
                    TextView lblNotBefore = tlCertDetails.findViewById(R.id.lbl_valid_not_before);
                    TextView lblNotAfter = tlCertDetails.findViewById(R.id.lbl_valid_not_after);
                    TextView lblSubject = tlCertDetails.findViewById(R.id.lbl_subject);

                    // The serial number is shown in decimal, and the public key line gives only
                    // the key algorithm name.
                    lblSerialNumber.setText(c.getSerialNumber().toString());
                    lblSigalg.setText(c.getSigAlgName());
                    lblPublicKey.setText(c.getPublicKey().getAlgorithm());
                    lblFingerprint.setText(CertUtil.getFingerprint(c));
                    lblIssuer.setText(c.getIssuerX500Principal().toString());
                    lblSubject.setText(c.getSubjectX500Principal().toString());

                    // Compares the validity dates with the current time, taken once per
                    // certificate. The icon flags a not-before date still in the future or a
                    // not-after date already past.
                    Date dt = new Date();
                    Date notBefore = c.getNotBefore();
                    if (notBefore != null) {
                        lblNotBefore.setText(notBefore.toString());
                        setStatusIcon(lblNotBefore, notBefore.after(dt));
                    } else {
                        // A missing date shows empty text and clears any icon left from an earlier
                        // call.
                        lblNotBefore.setText("");
                        setStatusIcon(lblNotBefore, false);
                    }

                    Date notAfter = c.getNotAfter();
                    if (notAfter != null) {
                        lblNotAfter.setText(notAfter.toString());
                        setStatusIcon(lblNotAfter, notAfter.before(dt));
                    } else {
                        lblNotAfter.setText("");
                        setStatusIcon(lblNotAfter, false);
                    }

                    certificateDetailsContainer.addView(tlCertDetails);
                }
            }

            // Shows BAC when there is no access-control status or PACE did not succeed. After a
            // successful PACE it shows the PACEInfo e() value, or just "PACE" when no PACEInfo is
            // available.
            String pace;
            AccessControlStatus accessControlStatus = nfcSession.getAccessControlStatus();
            if (accessControlStatus == null || !accessControlStatus.isPACESucceeded()) {
                pace = "BAC";
            } else {
                PACEInfo paceInfo = accessControlStatus.getPACEInfo();
                pace = paceInfo != null ? paceInfo.e() : "PACE";
            }
            lblAccessControlPerformed.setText(pace);

            setVerificationStatus(verificationStatus.getAA(),
                    verificationStatus.getAAReason(),
                    lblActiveAuthenticationStatus,
                    lblActiveAuthenticationStatusReason);

            VerificationStatus.Verdict eaccaStatus = verificationStatus.getEACCA();
            VerificationStatus.ReasonCode eaccaReason = verificationStatus.getEACCAReason();
            // When chip authentication is unsupported and the verdict is failed or unknown, only
            // the reason is replaced with NOT_SUPPORTED. The verdict text and its error icon stay
            // as they are.
            if (isChipAuthenticationUnsupported() &&
                    (eaccaStatus == VerificationStatus.Verdict.PRESENT_FAILED ||
                     eaccaStatus == VerificationStatus.Verdict.UNKNOWN)) {
                eaccaReason = VerificationStatus.ReasonCode.NOT_SUPPORTED;
            }
            setVerificationStatus(eaccaStatus, eaccaReason, lblChipAuthenticationStatus,
                    lblChipAuthenticationStatusReason);

            // The hash, document-signer and country-signer checks use the same verdict and reason
            // rendering as active authentication.
            setVerificationStatus(verificationStatus.getHT(),
                    verificationStatus.getHTReason(),
                    lblDatagroupHashesStatus,
                    lblDatagroupHashesStatusReason);

            setVerificationStatus(verificationStatus.getDS(),
                    verificationStatus.getDSReason(),
                    lblDocumentStatus,
                    lblDocumentStatusReason);
            setVerificationStatus(verificationStatus.getCS(),
                    verificationStatus.getCSReason(),
                    lblCountryStatus,
                    lblCountryStatusReason);
        }
    }

    /**
     * Fills a status label and a reason label for one check. A null verdict clears both labels and
     * the icon, and the reason is then ignored.
     */
    private void setVerificationStatus(
        VerificationStatus.Verdict result,
        VerificationStatus.ReasonCode reason,
        TextView lblStatus,
        TextView lblReason
    ) {
        if (result == null) {
            lblStatus.setText("");
            setStatusIcon(lblStatus, false);
            lblReason.setText("");
            return;
        }

        switch (result) {
            case NOT_PRESENT:
                lblStatus.setText(R.string.check_result_notpresent);
                break;
            case PRESENT_FAILED:
                lblStatus.setText(R.string.check_result_presentfail);
                break;
            case PRESENT_SUCCEEDED:
                lblStatus.setText(R.string.check_result_checked);
                break;
            case PRESENT_NOT_CHECKED:
                lblStatus.setText(R.string.check_result_notchecked);
                break;
            case UNKNOWN:
                lblStatus.setText(R.string.check_result_unknown);
                break;
            default:
                lblStatus.setText(R.string.check_result_unknown);
                break;
        }

        // PRESENT_FAILED, UNKNOWN and any verdict not listed count as errors. Succeeded, not
        // checked and not present show no icon.
        boolean isError = result != VerificationStatus.Verdict.PRESENT_SUCCEEDED &&
                result != VerificationStatus.Verdict.PRESENT_NOT_CHECKED &&
                result != VerificationStatus.Verdict.NOT_PRESENT;
        setStatusIcon(lblStatus, isError);

        // A null reason clears only the reason text. The status text and icon set above remain.
        if (reason == null) {
            lblReason.setText("");
            return;
        }
        // Each reason code maps to one string. Codes not listed here fall back to the unknown
        // reason text.
        switch(reason) {
            case ALL_HASHES_MATCH:
                lblReason.setText(R.string.hs_all_hashes_match);
                break;
            case CERTIFICATE_EXPIRED:
                lblReason.setText(R.string.reason_certificate_expired);
                break;
            case COULD_NOT_BUILD_CHAIN_FAILURE:
                lblReason.setText(R.string.reason_certificate_chain_notbuilt);
                break;
            case FOUND_A_CHAIN_SUCCEEDED:
                lblReason.setText(R.string.reason_certificate_chain_built);
                break;
            case HASH_MISMATCH_FAILURE:
                lblReason.setText(R.string.reason_datagroup_hashes_mismatch);
                break;
            case NOT_SUPPORTED:
                lblReason.setText(R.string.checks_notsupported);
                break;
            case NO_CSCA_TRUST_ANCHORS_FOUND_FAILURE:
                lblReason.setText(R.string.reason_certificate_chain_nocsca);
                break;
            case READ_ERROR_CONFIGURATION_FAILURE:
                lblReason.setText(R.string.reason_read_failure);
                break;
            case READ_ERROR_SOD_FAILURE:
                lblReason.setText(R.string.reason_sod_read_failure);
                break;
            case UNEXPECTED_EXCEPTION_FAILURE:
                lblReason.setText(R.string.reason_unexpected_exception);
                break;
            case UNKNOWN:
                lblReason.setText(R.string.reason_unknown);
                break;
            case STORED_HASH_NOT_FOUND_FAILURE:
                lblReason.setText(R.string.reason_storedhash_not_found);
                break;
            case UNSUPPORTED_KEY_TYPE_FAILURE:
                lblReason.setText(R.string.reason_unsupported_key_type);
                break;
            case UNSUPPORTED_SIGNATURE_ALGORITHM_FAILURE:
                lblReason.setText(R.string.reason_unsupported_signing_algorithm);
                break;
            case UNSUPPORTED_DIGEST_ALGORITHM_FAILURE:
                lblReason.setText(R.string.reason_unsupported_hash_algorithm);
                break;
            case SIGNATURE_FAILURE:
                lblReason.setText(R.string.reason_signature_not_correct);
                break;
            case SIGNATURE_CHECKED:
                lblReason.setText(R.string.reason_signature_correct);
                break;
            case SUCCEEDED:
                lblReason.setText(R.string.reason_successful);
                break;
            case PRESENCE_DETECTED:
                lblReason.setText(R.string.reason_presence_detected);
                break;
            default:
                lblReason.setText(R.string.reason_unknown);
        }
    }

    /**
     * With an error, the drawable goes in the right slot, 4 pixels from the text. Otherwise all
     * four compound drawables are removed, not only the right one.
     */
    private void setStatusIcon(TextView view, boolean isError) {
        if (isError) {
            view.setCompoundDrawablePadding(4);
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_error_black_16dp, 0);
        } else {
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
