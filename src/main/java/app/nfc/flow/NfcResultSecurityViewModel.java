/*
 * Builds the rows of the NFC security result page once, in the constructor, from the flow and
 * session held by the repository that ServiceLocator returns, and publishes them through live
 * data. Rows come in sections: chip information, validity (access control plus five verification
 * verdicts), one section per X.509 certificate in the chain, and per-data-group hash comparisons;
 * the last three are skipped for LIGHT sessions. The static helpers addVerificationItem and
 * addHashItem each append rows to whichever list they are given. Without UI resources an empty
 * list is published; with resources but no rows, a "no document information" header and message
 * appear instead.
 */
package app.nfc.flow;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.resultpage.model.ResultPageItemsKt;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.core.resultpage.model.ResultPageText;
import com.pelmelin.core.resultpage.model.Status;
import com.pelmelin.core.utils.LogUtils;
import com.pelmelin.nfc.viewmodels.NFCResultPageDeclarationsKt;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.security.auth.x500.X500Principal;

import app.animation.ActionHandler;
import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.HashMatchResult;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.SessionType;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.nfciddocshowcase.R;

public final class NfcResultSecurityViewModel extends ViewModel {
    /**
     * Written once, at the end of the constructor; items is the same object exposed under a second
     * name, so observers of either see the same value.
     */
    public final MutableLiveData _items = new MutableLiveData();
    public final MutableLiveData items;

    public NfcResultSecurityViewModel() {
        this.items = this._items;
        ReadIDDataRepository readIDDataRepository = ServiceLocator.INSTANCE.getReadIDDataRepository();
        // This local list shadows the items field, so every items.add below goes into the list
        // being built, not into the live data.
        ArrayList items = new ArrayList<>();
        Flow flow = readIDDataRepository.getFlow();
        // A missing flow or missing UI resources skips all building, and the published list stays
        // empty.
        UIResources uiResources = flow != null ? flow.getUIResources() : null;
        if (uiResources != null) {
            ReadIDSession session = readIDDataRepository.getReadIDSession();
            // With no session every section is skipped; the list then stays empty and the
            // no-document fallback below fills it.
            if (session != null) {
                DocumentContent documentContent = session.getDocumentContent();
                if (documentContent != null) {
                    items.add(new ResultPageSectionHeader(uiResources, R.string.readid_chip_information));
                    NFCResultPageDeclarationsKt.addDeclaration(items, uiResources, R.string.readid_chip_lds_version, documentContent.getLDSVersion());
                    // A limit of -1 means joinToString never truncates, so the "..." marker is
                    // never used; features and data-group numbers are joined with ", ".
                    NFCResultPageDeclarationsKt.addDeclaration(items, uiResources, R.string.readid_chip_features, CollectionsKt.joinToString(session.getNFCSession().getFeatures(), ", ", "", "", -1, "...", null));
                    NFCResultPageDeclarationsKt.addDeclaration(items, uiResources, R.string.readid_chip_data_groups, CollectionsKt.joinToString(documentContent.getDataGroupNumbers(), ", ", "", "", -1, "...", null));
                    // The list is never empty here because the header was just added; if the
                    // header is still last, none of the three declarations added a row, and the
                    // lone header is removed.
                    if (CollectionsKt.last((List) items) instanceof ResultPageSectionHeader) {
                        items.remove(CollectionsKt.getLastIndex(items));
                    }
                }
                // Fetched outside the LIGHT check but read only inside it.
                NFCSession nfcSession = session.getNFCSession();
                // LIGHT sessions keep the chip information but get no validity, certificate or
                // hash sections.
                if (session.getSessionType() != SessionType.LIGHT) {
                    ArrayList validityItems = new ArrayList();
                    AccessControlStatus accessControlStatus = nfcSession.getAccessControlStatus();
                    if (accessControlStatus != null) {
                        // BAC is checked first, so when both succeeded the row reads "BAC"; when
                        // neither did, the value comes from the "unknown" string resource instead
                        // of a literal.
                        String accessControl = accessControlStatus.isBACSucceeded() ? "BAC" : accessControlStatus.isPACESucceeded() ? "PACE" : null;
                        if (accessControl == null) {
                            validityItems.add(new ResultPageLabelText(uiResources, R.string.readid_type_access_control, null, null, R.string.readid_value_unknown, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                        } else {
                            validityItems.add(new ResultPageLabelText(uiResources, R.string.readid_type_access_control, null, accessControl, 0, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                        }
                    }
                    // The five verdicts are appended in a fixed order; addVerificationItem adds
                    // nothing for a null verdict, so the section can hold fewer rows.
                    VerificationStatus verificationStatus = nfcSession.getVerificationStatus();
                    if (verificationStatus != null) {
                        addVerificationItem(validityItems, uiResources, R.string.readid_active_authentication, verificationStatus.getAA(), verificationStatus.getAAReason());
                        addVerificationItem(validityItems, uiResources, R.string.readid_chip_authentication, verificationStatus.getEACCA(), verificationStatus.getEACCAReason());
                        addVerificationItem(validityItems, uiResources, R.string.readid_data_group_hashes, verificationStatus.getHT(), verificationStatus.getHTReason());
                        addVerificationItem(validityItems, uiResources, R.string.readid_document_signer, verificationStatus.getDS(), verificationStatus.getDSReason());
                        addVerificationItem(validityItems, uiResources, R.string.readid_country_signer, verificationStatus.getCS(), verificationStatus.getCSReason());
                    }
                    // The validity header is added only when at least one row exists, so a session
                    // with neither access-control nor verification status shows no validity
                    // section.
                    if (!validityItems.isEmpty()) {
                        items.add(new ResultPageSectionHeader(uiResources, R.string.readid_validity_information));
                        items.addAll(validityItems);
                    }
                }
                if (session.getSessionType() != SessionType.LIGHT) {
                    VerificationStatus verificationStatus = session.getNFCSession().getVerificationStatus();
                    List<Certificate> certificateChain = verificationStatus != null ? verificationStatus.getCertificateChain() : null;
                    // Certificates are listed only when the CS verdict is non-null and a chain
                    // exists; a missing chain alone is enough to skip this whole section.
                    if ((verificationStatus != null ? verificationStatus.getCS() : null) != null && certificateChain != null) {
                        Iterator<Certificate> iterator = certificateChain.iterator();
                        int i = 0;
                        while (iterator.hasNext()) {
                            Object next = iterator.next();
                            int nextIndex = i + 1;
                            // The index turns negative only after overflowing past
                            // Integer.MAX_VALUE, and throwIndexOverflow throws in that case.
                            if (i < 0) {
                                CollectionsKt.throwIndexOverflow();
                                throw null;
                            }
                            Certificate certificate = (Certificate) next;
                            // Certificates that are not X.509 get no rows but still advance the
                            // index, so first and last keep meaning positions in the full chain.
                            if (certificate instanceof X509Certificate) {
                                int titleRes = R.string.readid_document_signing_certificate;
                                // Index 0 is always the document signing certificate, even in a
                                // one-element chain. Other positions are link certificates, except
                                // the last when isCSPresent is true and issuer equals subject.
                                // Example: a chain of three with CS present and a self-signed
                                // third entry is titled document signer, link, country signer; if
                                // the third is not self-signed, it is a link.
                                if (i != 0) {
                                    if (i != certificateChain.size() - 1 || !verificationStatus.isCSPresent()) {
                                        titleRes = R.string.readid_link_certificate;
                                    } else if (Objects.equals(((X509Certificate) certificate).getIssuerX500Principal(), ((X509Certificate) certificate).getSubjectX500Principal())) {
                                        // a self-signed last certificate is the country signer
                                        titleRes = R.string.readid_country_signing_certificate;
                                    } else {
                                        titleRes = R.string.readid_link_certificate;
                                    }
                                }
                                // Rows for one certificate are gathered apart, so the titled
                                // header can be added only when at least one row exists.
                                ArrayList certificateItems = new ArrayList();
                                X509Certificate x509Certificate = (X509Certificate) certificate;
                                BigInteger serialNumber = x509Certificate.getSerialNumber();
                                NFCResultPageDeclarationsKt.addDeclaration(certificateItems, uiResources, R.string.readid_cert_serial_number, serialNumber != null ? serialNumber.toString() : null);
                                NFCResultPageDeclarationsKt.addDeclaration(certificateItems, uiResources, R.string.readid_cert_signature_alg, x509Certificate.getSigAlgName());
                                NFCResultPageDeclarationsKt.addDeclaration(certificateItems, uiResources, R.string.readid_cert_pubkey_alg, x509Certificate.getPublicKey().getAlgorithm());
                                String thumbprint = null;
                                try {
                                    // The thumbprint is a SHA-1 digest of the certificate's DER
                                    // encoding, with the bytes joined without separators through
                                    // the ActionHandler(21) transform. If encoding or the digest
                                    // fails, the error is logged and thumbprint stays null but is
                                    // still passed to addDeclaration.
                                    MessageDigest instance = MessageDigest.getInstance("SHA-1");
                                    instance.update(x509Certificate.getEncoded());
                                    byte[] digest = instance.digest();
                                    thumbprint = ArraysKt.joinToString(digest, "", "", "", -1, "...", new ActionHandler(21));
                                } catch (CertificateEncodingException e) {
                                    LogUtils.INSTANCE.e("NFCResultSecurityPageViewModel", "Certificate encoding not supported", e);
                                } catch (NoSuchAlgorithmException e) {
                                    LogUtils.INSTANCE.e("NFCResultSecurityPageViewModel", "Digest algorithm not supported", e);
                                }
                                NFCResultPageDeclarationsKt.addDeclaration(certificateItems, uiResources, R.string.readid_cert_thumbprint, thumbprint);
                                X500Principal issuerX500Principal = x509Certificate.getIssuerX500Principal();
                                NFCResultPageDeclarationsKt.addDeclaration(certificateItems, uiResources, R.string.readid_cert_issuer, issuerX500Principal != null ? issuerX500Principal.toString() : null);
                                X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
                                NFCResultPageDeclarationsKt.addDeclaration(certificateItems, uiResources, R.string.readid_cert_subject, subjectX500Principal != null ? subjectX500Principal.toString() : null);
                                // One current time per certificate is used for both checks; a
                                // start date after now or an end date before now is shown in the
                                // error color. Example: notAfter one day in the past gives expired
                                // = true, so the "valid to" row turns red.
                                Date date = new Date();
                                Date notBefore = x509Certificate.getNotBefore();
                                boolean notYetValid = notBefore != null && notBefore.after(date);
                                if (notBefore != null) {
                                    // Date.toString formats in the device's default time zone.
                                    certificateItems.add(new ResultPageLabelText(uiResources, R.string.readid_cert_valid_from, null, notBefore.toString(), 0, notYetValid ? UIResources.ReadIDColor.ERROR_COLOR : null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                                }
                                Date notAfter = x509Certificate.getNotAfter();
                                boolean expired = notAfter != null && notAfter.before(date);
                                if (notAfter != null) {
                                    certificateItems.add(new ResultPageLabelText(uiResources, R.string.readid_cert_valid_to, null, notAfter.toString(), 0, expired ? UIResources.ReadIDColor.ERROR_COLOR : null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                                }
                                // This section's header uses the title chosen above for the chain
                                // position.
                                if (!certificateItems.isEmpty()) {
                                    items.add(new ResultPageSectionHeader(uiResources, titleRes));
                                    items.addAll(certificateItems);
                                }
                            }
                            // Advanced for every element, including skipped non-X.509 ones.
                            i = nextIndex;
                        }
                    }
                }
                if (session.getSessionType() != SessionType.LIGHT) {
                    VerificationStatus verificationStatus = session.getNFCSession().getVerificationStatus();
                    // Hash results are shown only when the map exists and is not empty.
                    Map hashResults = verificationStatus != null ? verificationStatus.getHashResults() : null;
                    if (!(hashResults == null || hashResults.isEmpty())) {
                        ArrayList hashItems = new ArrayList();
                        // Keys are sorted ascending and read back as Number, so rows appear in
                        // data-group order whatever the map's own iteration order.
                        Iterator keyIterator = CollectionsKt.sorted(hashResults.keySet()).iterator();
                        while (keyIterator.hasNext()) {
                            int intValue = ((Number) keyIterator.next()).intValue();
                            // The key comes from the map's own key set, so getValue finds an
                            // entry.
                            HashMatchResult hashMatchResult = (HashMatchResult) MapsKt.getValue(hashResults, intValue);
                            // Three outcomes: a match shows the match text; no match with no
                            // computed hash shows "not computed"; any other no-match shows
                            // "mismatch", and only this last case gets the error color.
                            boolean mismatch = !hashMatchResult.isMatch() && hashMatchResult.getComputedHash() != null;
                            // The integer key is passed alongside the label resource for this data
                            // group's row.
                            hashItems.add(new ResultPageLabelText(uiResources, R.string.readid_data_group_hash, Integer.valueOf(intValue), null, hashMatchResult.isMatch() ? R.string.readid_hash_match : hashMatchResult.getComputedHash() == null ? R.string.readid_hash_not_computed : R.string.readid_hash_mismatch, mismatch ? UIResources.ReadIDColor.ERROR_COLOR : null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                            // Each data group yields three rows: status, stored hash and computed
                            // hash.
                            addHashItem(hashItems, uiResources, R.string.readid_stored_hash, hashMatchResult.getStoredHash());
                            addHashItem(hashItems, uiResources, R.string.readid_computed_hash, hashMatchResult.getComputedHash());
                        }
                        if (!hashItems.isEmpty()) {
                            items.add(new ResultPageSectionHeader(uiResources, R.string.readid_data_group_hashes_information));
                            items.addAll(hashItems);
                        }
                    }
                }
            }
            // Reached only when UI resources exist: either there was no session or every section
            // came out empty.
            if (items.isEmpty()) {
                items.add(new ResultPageSectionHeader(uiResources, R.string.readid_no_document_information));
                items.add(new ResultPageText(uiResources, R.string.readid_no_document_information_message, R.drawable.readid_row_background_single));
            }
        }
        // Backgrounds are applied to the final list, including the empty list published when UI
        // resources are missing.
        ResultPageItemsKt.setBackgrounds(items);
        // LiveData.setValue must run on the main thread, so this view model has to be constructed
        // there.
        this._items.setValue(items);
    }

    /**
     * Adds nothing for a null verdict; otherwise adds one row with a verdict text and an optional
     * reason text. Only PRESENT_FAILED gets the error color, and verdict constants outside the
     * four cases read "unknown". A null reason gives -1 and leaves reasonText at 0. A reason code
     * whose VerificationEnumMaps slot is 0 falls to default and throws
     * NoWhenBranchMatchedException. Example: PRESENT_FAILED with HASH_MISMATCH_FAILURE reads table
     * value 15, giving the "failed" verdict, the hash-mismatch reason and the error color.
     */
    public static void addVerificationItem(ArrayList list, UIResources resources, int labelRes, VerificationStatus.Verdict verdict, VerificationStatus.ReasonCode reasonCode) {
        if (verdict == null) {
            return;
        }
        boolean failed = verdict == VerificationStatus.Verdict.PRESENT_FAILED;
        int reasonText = 0;
        int verdictText;
        switch (verdict) {
            case PRESENT_SUCCEEDED:
                verdictText = R.string.readid_verification_verdict_success;
                break;
            case PRESENT_FAILED:
                verdictText = R.string.readid_verification_verdict_failed;
                break;
            case PRESENT_NOT_CHECKED:
                verdictText = R.string.readid_verification_verdict_not_checked;
                break;
            case NOT_PRESENT:
                verdictText = R.string.readid_verification_verdict_not_present;
                break;
            default:
                verdictText = R.string.readid_verification_verdict_unknown;
                break;
        }
        UIResources.ReadIDColor readIDColor = failed ? UIResources.ReadIDColor.ERROR_COLOR : null;
        // The numbers 1 to 20 must match the values stored in VerificationEnumMaps; a renumbered
        // entry there would silently pick a different reason string here.
        switch (reasonCode == null ? -1 : VerificationEnumMaps.$SwitchMap$nl$galtatia$mrtd$model$VerificationStatus$ReasonCode[reasonCode.ordinal()]) {
            case -1:
                break;
            case 1:
                reasonText = R.string.readid_verification_reason_succeeded;
                break;
            case 2:
                reasonText = R.string.readid_verification_reason_not_supported;
                break;
            case 3:
                reasonText = R.string.readid_verification_reason_unexpected_exception_failure;
                break;
            case 4:
                reasonText = R.string.readid_verification_reason_unsupported_key_type_failure;
                break;
            case 5:
                reasonText = R.string.readid_verification_reason_unsupported_signature_algorithm_failure;
                break;
            case 6:
                reasonText = R.string.readid_verification_reason_unsupported_digest_algorithm_failure;
                break;
            case 7:
                reasonText = R.string.readid_verification_reason_signature_checked;
                break;
            case 8:
                reasonText = R.string.readid_verification_reason_signature_failure;
                break;
            case 9:
                reasonText = R.string.readid_verification_reason_read_error_sod_failure;
                break;
            case 10:
                reasonText = R.string.readid_verification_reason_found_a_chain_succeeded;
                break;
            case 11:
                reasonText = R.string.readid_verification_reason_could_not_build_chain_failure;
                break;
            case 12:
                reasonText = R.string.readid_verification_reason_no_trust_anchors_found_failure;
                break;
            case 13:
                reasonText = R.string.readid_verification_reason_all_hashes_match;
                break;
            case 14:
                reasonText = R.string.readid_verification_reason_stored_hash_not_found_failure;
                break;
            case 15:
                reasonText = R.string.readid_verification_reason_hash_mismatch_failure;
                break;
            case 16:
                reasonText = R.string.readid_verification_reason_read_error_configuration;
                break;
            case 17:
                reasonText = R.string.readid_verification_reason_certificate_expired;
                break;
            case 18:
                reasonText = R.string.readid_verification_reason_presence_detected;
                break;
            case 19:
                reasonText = R.string.readid_verification_reason_no_verifier;
                break;
            case 20:
                reasonText = R.string.readid_verification_reason_unknown;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        list.add(new ResultPageLabelText(resources, labelRes, null, null, verdictText, readIDColor, null, reasonText, Status.NONE, R.drawable.readid_row_background_single));
    }

    /**
     * Always appends exactly one row: a non-null hash is shown as its bytes joined with single
     * spaces through the ActionHandler(22) transform, and without truncation because the limit is
     * -1; a null hash shows the "not available" resource. An empty array gives an empty value
     * string.
     */
    public static void addHashItem(ArrayList list, UIResources resources, int labelRes, byte[] hash) {
        if (hash != null) {
            list.add(new ResultPageLabelText(resources, labelRes, null, ArraysKt.joinToString(hash, " ", "", "", -1, "...", new ActionHandler(22)), 0, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
            return;
        }
        list.add(new ResultPageLabelText(resources, labelRes, null, null, R.string.readid_not_available, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
    }
}
