/*
 * Builds the ordered list of rows for the NFC result data page, once, in the constructor. It uses
 * the flow, session and NFC result held by the shared repository. Rows are appended section by
 * section: face image, verification verdicts, personal and document data, driving licence
 * categories, signature image, and the MRZ or SAI lines read from the chip. The list is then
 * published through a LiveData. Which sections appear depends on the flow's result screen
 * configuration and on whether the document content is ICAO or EDL content. The static category
 * formatter supplies the driving licence text in both data-mode branches.
 */
package app.nfc.flow;

import android.graphics.Bitmap;

import androidx.lifecycle.MutableLiveData;

import app.animation.ActionHandler;
import app.prefs.CategoryFilter;
import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;
import kotlin.sequences.SequencesKt;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.NFCResultDataMode;
import com.pelmelin.core.configuration.NFCResultScreenConfiguration;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.fragments.BasePagerFragment;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.resultpage.model.ResultPageDrivingLicenceCategory;
import com.pelmelin.core.resultpage.model.ResultPageImage;
import com.pelmelin.core.resultpage.model.ResultPageItemsKt;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.ResultPageMrzText;
import com.pelmelin.core.resultpage.model.ResultPageSectionHeader;
import com.pelmelin.core.resultpage.model.ResultPageText;
import com.pelmelin.core.resultpage.model.Status;
import com.pelmelin.core.utils.FormatUtils;
import com.pelmelin.core.viewmodels.NavigableViewModel;
import com.pelmelin.nfc.flows.base.NFCFlow;
import com.pelmelin.nfc.results.NFCResult;
import com.pelmelin.nfc.utils.FlowExtensionsKt;
import com.pelmelin.nfc.utils.ReadIDSessionExtensionsKt;
import com.pelmelin.nfc.viewmodels.NFCResultPageDeclarationsKt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import nl.galtatia.mrtd.model.CategoryInfo;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.EDLDocumentContent;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.nfciddocshowcase.R;

import app.nfc3.NfcDataResultFragment;
import app.nfc3.NfcSecurityResultFragment;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Pair;


/**
 * The row list is computed only in the constructor and nothing in this class recomputes it, so a
 * later read of the document shows up only in a new instance.
 */
public final class NfcResultViewModel extends NavigableViewModel {
    /**
     * Receives one value at the end of the constructor. That value is an empty list when the
     * repository has no flow; otherwise it holds at least one row, because an empty result is
     * replaced by a placeholder section.
     */
    public final MutableLiveData<List<?>> pageItems;
    // The result pager (NfcResultFragment) shares this model with its data page: its title and pages.
    public final int title = R.string.readid_nfc_result_title;
    /**
     * Two pager tabs in order, data then security, each pairing a title string with its fragment
     * class; the numbers 1 and 2 go to the Page constructor as its third argument.
     */
    public final List<BasePagerFragment.Page> pages = CollectionsKt.listOf(
            new BasePagerFragment.Page(R.string.readid_nfc_result_data, NfcDataResultFragment.class, 1),
            new BasePagerFragment.Page(R.string.readid_nfc_result_security, NfcSecurityResultFragment.class, 2));

    /**
     * Runs the whole build synchronously and ends with setValue, which LiveData only allows on the
     * main thread, so the model must be constructed there.
     */
    public NfcResultViewModel() {
        MutableLiveData<List<?>> mutableLiveData = new MutableLiveData<>();
        this.pageItems = mutableLiveData;
        List<?> result;
        // Shared fallback text for any verdict or expiry state that cannot be decided. It is boxed
        // as an Integer so it can fill the second slot of a Pair, like the other texts.
        Integer unknownText = R.string.readid_value_unknown;
        ReadIDDataRepository readIDDataRepository = ServiceLocator.INSTANCE.getReadIDDataRepository();
        Flow flow = readIDDataRepository.getFlow();
        // Without a flow nothing is built and the placeholder step at the end is skipped too, so
        // the page receives an empty list rather than the no-document-information rows.
        if (flow == null) {
            result = CollectionsKt.emptyList();
        } else {
            ReadIDSession readIDSession = readIDDataRepository.getReadIDSession();
            NFCResult nFCResult = readIDDataRepository.getResult(NFCResult.class);
            // Rows are appended in display order. Later steps inspect and remove the last element
            // to drop empty headers, so moving a section changes which header can be removed.
            ArrayList arrayList = new ArrayList();
            // The face image section needs four things: a result, an NFC flow whose configuration
            // asks for the face image, and an image that is present. The image and its header are
            // added together so a header never stands alone.
            if (nFCResult != null && flow instanceof NFCFlow
                    && ((NFCFlow) flow).getNFCResultScreenConfiguration().shouldShowFaceImage()
                    && nFCResult.getFaceImage() != null) {
                Bitmap faceImage = nFCResult.getFaceImage();
                if (faceImage != null) {
                    arrayList.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_face_image));
                    arrayList.add(new ResultPageImage(flow.getUIResources(), faceImage, R.dimen.readid_face_image_width, 0,
                            R.string.readid_face_image_description, "transition_name_face_image", "nfc_face_image",
                            true, R.drawable.readid_row_background_single));
                }
            }
            // The verification block needs a session, the flow extension agreeing to show
            // verification, and a non-null verification status; missing any of these leaves out
            // the whole section, header included.
            if (readIDSession != null && FlowExtensionsKt.isVerificationResultShown(flow, readIDSession)) {
                VerificationStatus verificationStatus = readIDSession.getNFCSession().getVerificationStatus();
                if (verificationStatus != null) {
                    VerificationStatus.Verdict verdict = VerificationStatus.Verdict.PRESENT_SUCCEEDED;
                    VerificationStatus.Verdict failed = VerificationStatus.Verdict.PRESENT_FAILED;
                    VerificationStatus.Verdict notPresent = VerificationStatus.Verdict.NOT_PRESENT;
                    VerificationStatus.Verdict cs = verificationStatus.getCS();
                    Pair pair;
                    // Content authenticity succeeds only when all three verdicts CS, DS and HT are
                    // PRESENT_SUCCEEDED. Anything else falls to the checks below, where a failed
                    // or not-present verdict wins over an undecided one.
                    if (cs == verdict && verificationStatus.getDS() == verdict && verificationStatus.getHT() == verdict) {
                        pair = new Pair(Status.SUCCESS, Integer.valueOf(R.string.readid_verification_content_authenticity_succeeded));
                    } else {
                        VerificationStatus.Verdict ds = verificationStatus.getDS();
                        VerificationStatus.Verdict ht = verificationStatus.getHT();
                        // Any one failed or not-present verdict gives the failed text. For
                        // example, CS succeeded, DS UNKNOWN and HT succeeded match none of these
                        // tests, so the row gets ERROR status with the unknown text.
                        if (cs == failed || cs == notPresent || ds == failed || ds == notPresent
                                || ht == failed || ht == notPresent) {
                            pair = new Pair(Status.ERROR, Integer.valueOf(R.string.readid_verification_content_authenticity_failed));
                        } else {
                            pair = new Pair(Status.ERROR, unknownText);
                        }
                    }
                    Status contentStatus = (Status) pair.getFirst();
                    int iIntValue = ((Number) pair.getSecond()).intValue();
                    Pair pair2;
                    // The order of tests matters: a success of either AA or EACCA is checked
                    // first. So AA PRESENT_SUCCEEDED with EACCA PRESENT_FAILED still yields the
                    // succeeded text.
                    if (verificationStatus.getAA() == verdict || verificationStatus.getEACCA() == verdict) {
                        pair2 = new Pair(Status.SUCCESS, Integer.valueOf(R.string.readid_verification_chip_authenticity_succeeded));
                    } else if (verificationStatus.getAA() == failed || verificationStatus.getEACCA() == failed) {
                        pair2 = new Pair(Status.ERROR, Integer.valueOf(R.string.readid_verification_chip_authenticity_failed));
                    } else if (verificationStatus.getAA() == notPresent && verificationStatus.getEACCA() == notPresent) {
                        pair2 = new Pair(Status.WARNING, Integer.valueOf(R.string.readid_verification_chip_authenticity_not_present));
                    } else {
                        VerificationStatus.Verdict aa = verificationStatus.getAA();
                        VerificationStatus.Verdict eacca = verificationStatus.getEACCA();
                        VerificationStatus.Verdict unknownVerdict = VerificationStatus.Verdict.UNKNOWN;
                        // Reached by combinations not matched above. If both verdicts are set and
                        // neither is UNKNOWN, the chip is reported as not checked; a null or
                        // UNKNOWN on either side gives the unknown text. Example: AA NOT_PRESENT
                        // with EACCA UNKNOWN gives the unknown text.
                        if (aa != null && aa != unknownVerdict && eacca != null && eacca != unknownVerdict) {
                            pair2 = new Pair(Status.ERROR, Integer.valueOf(R.string.readid_verification_chip_authenticity_not_checked));
                        } else {
                            pair2 = new Pair(Status.ERROR, unknownText);
                        }
                    }
                    Status chipStatus = (Status) pair2.getFirst();
                    int iIntValue2 = ((Number) pair2.getSecond()).intValue();
                    DocumentContent documentContent = readIDSession.getDocumentContent();
                    Pair pair3 = null;
                    if (documentContent != null) {
                        String interpretedDateOfExpiry = documentContent.getInterpretedDateOfExpiry();
                        if (interpretedDateOfExpiry != null) {
                            // Expiry is judged against the current time by strict after(), so a
                            // document whose parsed expiry equals the current instant still counts
                            // as valid.
                            Date now = new Date();
                            // The interpreted expiry string is parsed by FormatUtils; a null parse
                            // result leaves pair3 null, so the unknown fallback below applies.
                            Date expiryDate = FormatUtils.INSTANCE.formatStringToDate(interpretedDateOfExpiry);
                            if (expiryDate != null) {
                                pair3 = now.after(expiryDate)
                                        ? new Pair(Status.ERROR, Integer.valueOf(R.string.readid_verification_expiration_status_expired))
                                        : new Pair(Status.SUCCESS, Integer.valueOf(R.string.readid_verification_expiration_status_valid));
                            }
                        }
                    }
                    // Covers three cases: no document content, no interpreted expiry string, and a
                    // string that did not parse. Each gives ERROR status with the unknown text.
                    if (pair3 == null) {
                        pair3 = new Pair(Status.ERROR, unknownText);
                    }
                    Status status = (Status) pair3.getFirst();
                    int iIntValue3 = ((Number) pair3.getSecond()).intValue();
                    arrayList.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_verification_result));
                    UIResources uiResources2 = flow.getUIResources();
                    // The array maps each Status ordinal to a case number. Case 1 colours the row
                    // with the warning colour and case 2 with the error colour. Cases 3 and 4 pass
                    // a null colour. Any other number throws NoWhenBranchMatchedException, so
                    // adding a Status value without updating the map breaks this page. The same
                    // array is reused for all three verdict rows.
                    int[] statusMapping = StatusSwitchMaps.$SwitchMap$com$readid$core$resultpage$model$Status;
                    UIResources.ReadIDColor contentColor;
                    switch (statusMapping[contentStatus.ordinal()]) {
                        case 1:
                            contentColor = UIResources.ReadIDColor.WARNING_COLOR;
                            break;
                        case 2:
                            contentColor = UIResources.ReadIDColor.ERROR_COLOR;
                            break;
                        case 3:
                        case 4:
                            contentColor = null;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    // The row shows the label, the verdict text chosen above, the derived colour
                    // and the Status itself, with the single-row background that setBackgrounds
                    // may later adjust.
                    arrayList.add(new ResultPageLabelText(uiResources2, R.string.readid_verification_content_authenticity,
                            null, null, iIntValue, contentColor, null, 0, contentStatus, R.drawable.readid_row_background_single));
                    UIResources uiResources3 = flow.getUIResources();
                    UIResources.ReadIDColor chipColor;
                    switch (statusMapping[chipStatus.ordinal()]) {
                        case 1:
                            chipColor = UIResources.ReadIDColor.WARNING_COLOR;
                            break;
                        case 2:
                            chipColor = UIResources.ReadIDColor.ERROR_COLOR;
                            break;
                        case 3:
                        case 4:
                            chipColor = null;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    arrayList.add(new ResultPageLabelText(uiResources3, R.string.readid_verification_chip_authenticity,
                            null, null, iIntValue2, chipColor, null, 0, chipStatus, R.drawable.readid_row_background_single));
                    UIResources uiResources4 = flow.getUIResources();
                    UIResources.ReadIDColor expiryColor;
                    switch (statusMapping[status.ordinal()]) {
                        case 1:
                            expiryColor = UIResources.ReadIDColor.WARNING_COLOR;
                            break;
                        case 2:
                            expiryColor = UIResources.ReadIDColor.ERROR_COLOR;
                            break;
                        case 3:
                        case 4:
                            expiryColor = null;
                            break;
                        default:
                            throw new NoWhenBranchMatchedException();
                    }
                    arrayList.add(new ResultPageLabelText(uiResources4, R.string.readid_verification_expiration_status,
                            null, null, iIntValue3, expiryColor, null, 0, status, R.drawable.readid_row_background_single));
                }
            }
            // The data mode comes from the NFC flow's result screen configuration. A non-NFC flow
            // or a null configuration or mode gives -1, which matches neither branch below, so no
            // personal or document sections are built.
            boolean isNfcFlow = flow instanceof NFCFlow;
            NFCFlow nFCFlow = isNfcFlow ? (NFCFlow) flow : null;
            NFCResultScreenConfiguration nFCResultScreenConfiguration;
            NFCResultDataMode nFCResultDataMode;
            if (nFCFlow != null && (nFCResultScreenConfiguration = nFCFlow.getNFCResultScreenConfiguration()) != null) {
                nFCResultDataMode = nFCResultScreenConfiguration.getNFCResultDataMode();
            } else {
                nFCResultDataMode = null;
            }
            int dataModeCase;
            if (nFCResultDataMode == null) {
                dataModeCase = -1;
            } else {
                // Mode ordinals are translated through the mapping array, so the branches below
                // test case numbers rather than enum constants.
                dataModeCase = StatusSwitchMaps.$SwitchMap$com$readid$core$configuration$NFCResultDataMode[nFCResultDataMode.ordinal()];
            }
            // Case 1 builds the longer listing, with title, name of holder, other names, issue
            // data, addresses and the category table. Case 2 builds the shorter listing. Any other
            // case adds nothing here. Both listings need a session with document content.
            if (dataModeCase != 1) {
                if (dataModeCase == 2 && readIDSession != null) {
                    DocumentContent documentContent3 = readIDSession.getDocumentContent();
                    if (documentContent3 != null) {
                        UIResources uiResources = flow.getUIResources();
                        arrayList.add(new ResultPageSectionHeader(uiResources, R.string.readid_personal_information));
                        // First name comes from the secondary identifier and last name from the
                        // primary identifier, in that order, in both branches.
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_first_name,
                                documentContent3.getSecondaryIdentifier());
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_last_name,
                                documentContent3.getPrimaryIdentifier());
                        boolean isIcao = documentContent3 instanceof ICAODocumentContent;
                        if (isIcao) {
                            ICAODocumentContent iCAODocumentContent3 = (ICAODocumentContent) documentContent3;
                            ICAODocumentContent.Gender gender2 = iCAODocumentContent3.getGender();
                            int genderCase;
                            // Gender is mapped through its own array. Null gives -1, then text 0,
                            // and no row is added; cases 1 to 3 pick male, female or unspecified;
                            // any other case shows unknown.
                            if (gender2 == null) {
                                genderCase = -1;
                            } else {
                                genderCase = VerificationEnumMaps.$SwitchMap$nl$galtatia$mrtd$model$ICAODocumentContent$Gender[gender2.ordinal()];
                            }
                            int genderText;
                            if (genderCase == -1) {
                                genderText = 0;
                            } else if (genderCase == 1) {
                                genderText = R.string.readid_value_gender_male;
                            } else if (genderCase == 2) {
                                genderText = R.string.readid_value_gender_female;
                            } else if (genderCase == 3) {
                                genderText = R.string.readid_value_unspecified;
                            } else {
                                genderText = R.string.readid_value_unknown;
                            }
                            // Zero is the marker for no gender text, so a missing gender adds no
                            // row instead of an empty one.
                            if (genderText != 0) {
                                arrayList.add(new ResultPageLabelText(uiResources, R.string.readid_gender, null, null,
                                        genderText, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                            }
                            NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_nationality,
                                    iCAODocumentContent3.getInterpretedNationality());
                        }
                        // Dates of birth and expiry are formatted through FormatUtils using the
                        // flow.
                        FormatUtils formatUtils = FormatUtils.INSTANCE;
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_date_of_birth,
                                formatUtils.formatDate(flow, documentContent3.getDateOfBirth()));
                        boolean isEdl = documentContent3 instanceof EDLDocumentContent;
                        if (isEdl) {
                            EDLDocumentContent eDLDocumentContent2 = (EDLDocumentContent) documentContent3;
                            NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_place_of_birth,
                                    eDLDocumentContent2.getPlaceOfBirth());
                            NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_country_of_birth,
                                    eDLDocumentContent2.getCountryOfBirth());
                        }
                        String personalNumber2 = documentContent3.getPersonalNumber();
                        // The personal number is masked through FormatUtils using the flow before
                        // display; a null number stays null for addDeclaration.
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_personal_number,
                                personalNumber2 != null ? formatUtils.mask(personalNumber2, flow) : null);
                        // A section header without rows is dropped
                        if (CollectionsKt.lastOrNull(arrayList) instanceof ResultPageSectionHeader) {
                            // This runs only when lastOrNull returned a header, so the list is
                            // non-empty and getLastIndex is size minus one.
                            arrayList.remove(CollectionsKt.getLastIndex(arrayList));
                        }
                        UIResources documentResources = flow.getUIResources();
                        // The document section gets its own header. The same trailing-header check
                        // follows, so the header stays only if at least one declaration after it
                        // added a row.
                        arrayList.add(new ResultPageSectionHeader(documentResources, R.string.readid_document_information));
                        if (isIcao) {
                            // Document code is read only from ICAO content; EDL content adds the
                            // driving licence text instead at the end of this section.
                            NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_document_code,
                                    ((ICAODocumentContent) documentContent3).getDocumentCode());
                        }
                        String documentNumber4 = documentContent3.getDocumentNumber();
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_document_number,
                                documentNumber4 != null ? formatUtils.mask(documentNumber4, flow) : null);
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_issuing_country,
                                documentContent3.getInterpretedIssuingCountry());
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_date_of_expiry,
                                formatUtils.formatDate(flow, documentContent3.getDateOfExpiry()));
                        if (isEdl) {
                            // The category text comes from formatCategories. When no categories
                            // are selected it is an empty string rather than null.
                            NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_driving_licences,
                                    formatCategories(((EDLDocumentContent) documentContent3).getCategories()));
                        }
                        // Same trailing-header rule as for the personal section: the document
                        // header is removed when nothing followed it.
                        if (CollectionsKt.lastOrNull(arrayList) instanceof ResultPageSectionHeader) {
                            arrayList.remove(CollectionsKt.getLastIndex(arrayList));
                        }
                    }
                }
            } else if (readIDSession != null) {
                DocumentContent documentContent2 = readIDSession.getDocumentContent();
                if (documentContent2 != null) {
                    UIResources uiResources = flow.getUIResources();
                    arrayList.add(new ResultPageSectionHeader(uiResources, R.string.readid_personal_information));
                    // The ICAO test is computed once and reused for the title, other names,
                    // gender, nationality and document code rows.
                    boolean isIcao = documentContent2 instanceof ICAODocumentContent;
                    if (isIcao) {
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_title,
                                ((ICAODocumentContent) documentContent2).getTitle());
                    }
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_name_of_holder,
                            documentContent2.getNameOfHolder());
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_first_name,
                            documentContent2.getSecondaryIdentifier());
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_last_name,
                            documentContent2.getPrimaryIdentifier());
                    if (isIcao) {
                        ICAODocumentContent iCAODocumentContent = (ICAODocumentContent) documentContent2;
                        // Other names are joined with a comma and space. A limit of -1 means the
                        // list is never truncated, so the "..." marker does not appear.
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_other_names,
                                iCAODocumentContent.getOtherNames() == null ? null : CollectionsKt.joinToString(iCAODocumentContent.getOtherNames(), ", ", "", "", -1, "...", null));
                        ICAODocumentContent.Gender gender = iCAODocumentContent.getGender();
                        int genderCase;
                        if (gender == null) {
                            genderCase = -1;
                        } else {
                            genderCase = VerificationEnumMaps.$SwitchMap$nl$galtatia$mrtd$model$ICAODocumentContent$Gender[gender.ordinal()];
                        }
                        int genderText;
                        if (genderCase == -1) {
                            genderText = 0;
                        } else if (genderCase == 1) {
                            genderText = R.string.readid_value_gender_male;
                        } else if (genderCase == 2) {
                            genderText = R.string.readid_value_gender_female;
                        } else if (genderCase == 3) {
                            genderText = R.string.readid_value_unspecified;
                        } else {
                            genderText = R.string.readid_value_unknown;
                        }
                        // As in the shorter branch, a missing gender produces no row at all.
                        if (genderText != 0) {
                            arrayList.add(new ResultPageLabelText(uiResources, R.string.readid_gender, null, null,
                                    genderText, null, null, 0, Status.NONE, R.drawable.readid_row_background_single));
                        }
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_nationality,
                                iCAODocumentContent.getInterpretedNationality());
                    }
                    FormatUtils formatUtils = FormatUtils.INSTANCE;
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_date_of_birth,
                            formatUtils.formatDate(flow, documentContent2.getDateOfBirth()));
                    // EDL content supplies place and country of birth as single values. ICAO
                    // content instead supplies place of birth and permanent address as lists,
                    // joined like the other names, plus profession, telephone and custodian.
                    boolean isEdl = documentContent2 instanceof EDLDocumentContent;
                    if (isEdl) {
                        EDLDocumentContent eDLDocumentContent = (EDLDocumentContent) documentContent2;
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_place_of_birth,
                                eDLDocumentContent.getPlaceOfBirth());
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_country_of_birth,
                                eDLDocumentContent.getCountryOfBirth());
                    } else if (isIcao) {
                        ICAODocumentContent iCAODocumentContent2 = (ICAODocumentContent) documentContent2;
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_place_of_birth,
                                iCAODocumentContent2.getPlaceOfBirth() == null ? null : CollectionsKt.joinToString(iCAODocumentContent2.getPlaceOfBirth(), ", ", "", "", -1, "...", null));
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_address,
                                iCAODocumentContent2.getPermanentAddress() == null ? null : CollectionsKt.joinToString(iCAODocumentContent2.getPermanentAddress(), ", ", "", "", -1, "...", null));
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_profession,
                                iCAODocumentContent2.getProfession());
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_telephone,
                                iCAODocumentContent2.getTelephone());
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_custodian,
                                iCAODocumentContent2.getCustodian());
                    }
                    String personalNumber = documentContent2.getPersonalNumber();
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, uiResources, R.string.readid_personal_number,
                            personalNumber != null ? formatUtils.mask(personalNumber, flow) : null);
                    // A section header without rows is dropped
                    if (CollectionsKt.lastOrNull(arrayList) instanceof ResultPageSectionHeader) {
                        arrayList.remove(CollectionsKt.getLastIndex(arrayList));
                    }
                    UIResources documentResources = flow.getUIResources();
                    arrayList.add(new ResultPageSectionHeader(documentResources, R.string.readid_document_information));
                    if (isIcao) {
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_document_code,
                                ((ICAODocumentContent) documentContent2).getDocumentCode());
                    }
                    String documentNumber2 = documentContent2.getDocumentNumber();
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_document_number,
                            documentNumber2 != null ? formatUtils.mask(documentNumber2, flow) : null);
                    // Issuing authority and date of issue are shown only in this longer branch,
                    // between the document number and the expiry date.
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_issuing_authority,
                            documentContent2.getIssuingAuthority());
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_issuing_country,
                            documentContent2.getInterpretedIssuingCountry());
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_date_of_issue,
                            formatUtils.formatDate(flow, documentContent2.getDateOfIssue()));
                    NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_date_of_expiry,
                            formatUtils.formatDate(flow, documentContent2.getDateOfExpiry()));
                    if (isEdl) {
                        NFCResultPageDeclarationsKt.addDeclaration(arrayList, documentResources, R.string.readid_driving_licences,
                                formatCategories(((EDLDocumentContent) documentContent2).getCategories()));
                    }
                    if (CollectionsKt.lastOrNull(arrayList) instanceof ResultPageSectionHeader) {
                        arrayList.remove(CollectionsKt.getLastIndex(arrayList));
                    }
                    // The category table is extra to the dash-joined category text above and is
                    // built only for EDL content with a non-empty category collection. Its header
                    // is added before filtering.
                    if (isEdl) {
                        Collection categories = ((EDLDocumentContent) documentContent2).getCategories();
                        if (categories != null && !categories.isEmpty()) {
                            arrayList.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_driving_licences));
                            // The collection is copied into a list before filtering, so the loop
                            // reads the copy rather than the collection returned by the content.
                            ArrayList categoryList = new ArrayList(categories);
                            ArrayList datedCategories = new ArrayList();
                            // Only categories with an issue or expiry date are listed
                            for (Object category : categoryList) {
                                CategoryInfo info = (CategoryInfo) category;
                                String dateOfIssuance = info.getDateOfIssuance();
                                // A category is kept when either date is non-empty. For example,
                                // an empty issuance with a set expiry is kept; both null or empty
                                // skips it.
                                if (dateOfIssuance == null || dateOfIssuance.length() == 0) {
                                    String dateOfExpiry = info.getDateOfExpiry();
                                    if (dateOfExpiry == null || dateOfExpiry.length() == 0) {
                                        continue;
                                    }
                                }
                                datedCategories.add(category);
                            }
                            // Categories are sorted by plain String.compareTo, which is
                            // case-sensitive and character by character. For example, "A1" comes
                            // before "AM" because '1' sorts before 'M', and "AM" comes before "B".
                            Iterable sortedCategories = CollectionsKt.sortedWith(datedCategories, (a, b) -> ((CategoryInfo) a).getDrivingCategory().compareTo(((CategoryInfo) b).getDrivingCategory()));
                            // Initial capacity is the size of the sorted collection, or 10 when
                            // that size is not known.
                            ArrayList categoryItems = new ArrayList(CollectionsKt.collectionSizeOrDefault(sortedCategories, 10));
                            for (CategoryInfo info : (Iterable<CategoryInfo>) sortedCategories) {
                                UIResources categoryResources = flow.getUIResources();
                                String upperCategory = info.getDrivingCategory().toUpperCase(Locale.ROOT);
                                int icon;
                                switch (upperCategory) {
                                    case "A":
                                        icon = R.drawable.readid_a;
                                        break;
                                    case "B":
                                        icon = R.drawable.readid_b;
                                        break;
                                    case "C":
                                        icon = R.drawable.readid_c;
                                        break;
                                    case "D":
                                        icon = R.drawable.readid_d;
                                        break;
                                    case "T":
                                        icon = R.drawable.readid_t;
                                        break;
                                    case "A1":
                                        icon = R.drawable.readid_a1;
                                        break;
                                    case "A2":
                                        icon = R.drawable.readid_a1;
                                        break;
                                    case "B+":
                                        icon = R.drawable.readid_bplus;
                                        break;
                                    case "AM":
                                        icon = R.drawable.readid_am;
                                        break;
                                    case "B1":
                                        icon = R.drawable.readid_b1;
                                        break;
                                    case "BE":
                                        icon = R.drawable.readid_be;
                                        break;
                                    case "C1":
                                        icon = R.drawable.readid_c1;
                                        break;
                                    case "CE":
                                        icon = R.drawable.readid_ce;
                                        break;
                                    case "D1":
                                        icon = R.drawable.readid_d1;
                                        break;
                                    case "DE":
                                        icon = R.drawable.readid_de;
                                        break;
                                    case "ALL":
                                        // ALL and any unmatched category get icon 0, which is
                                        // passed to the row unchanged.
                                        icon = 0;
                                        break;
                                    case "C1E":
                                        icon = R.drawable.readid_c1e;
                                        break;
                                    case "D1E":
                                        icon = R.drawable.readid_d1e;
                                        break;
                                    default:
                                        icon = 0;
                                        break;
                                }
                                String drivingCategory = info.getDrivingCategory();
                                FormatUtils categoryFormatUtils = FormatUtils.INSTANCE;
                                // Each category's issue and expiry dates are formatted separately
                                // through FormatUtils; a category kept for only one date still
                                // passes the other, possibly empty, value to the formatter.
                                String issueDate = categoryFormatUtils.formatDate(flow, info.getDateOfIssuance());
                                String expiryDate = categoryFormatUtils.formatDate(flow, info.getDateOfExpiry());
                                categoryItems.add(new ResultPageDrivingLicenceCategory(categoryResources, icon, drivingCategory,
                                        issueDate, expiryDate, R.drawable.readid_row_background_single));
                            }
                            // Category rows are added after the header in sorted order, as one
                            // batch.
                            arrayList.addAll(categoryItems);
                        }
                    }
                }
            }
            // The signature section follows the data sections and needs the configuration flag and
            // a present image, like the face image; image and header are added together.
            if (nFCResult != null && isNfcFlow && ((NFCFlow) flow).getNFCResultScreenConfiguration().shouldShowSignatureImage()
                    && nFCResult.getSignatureImage() != null) {
                Bitmap signatureImage = nFCResult.getSignatureImage();
                if (signatureImage != null) {
                    arrayList.add(new ResultPageSectionHeader(flow.getUIResources(), R.string.readid_signature));
                    arrayList.add(new ResultPageImage(flow.getUIResources(), signatureImage, R.dimen.readid_signature_image_width, 0,
                            R.string.readid_signature, "transition_name_signature_image", "nfc_signature_image", true,
                            R.drawable.readid_row_background_single));
                }
            }
            // ICAO content provides its MRZ string and EDL content its SAI string, each split into
            // fixed lines; any other or missing content leaves the lines null, which skips the
            // section below.
            DocumentContent documentContent4 = readIDSession != null ? readIDSession.getDocumentContent() : null;
            Iterable<String> listSplitIntoFixedLines;
            if (documentContent4 instanceof ICAODocumentContent) {
                listSplitIntoFixedLines = ReadIDSessionExtensionsKt.splitIntoFixedLines(((ICAODocumentContent) documentContent4).getMRZString());
            } else if (documentContent4 instanceof EDLDocumentContent) {
                listSplitIntoFixedLines = ReadIDSessionExtensionsKt.splitIntoFixedLines(((EDLDocumentContent) documentContent4).getSAIString());
            } else {
                listSplitIntoFixedLines = null;
            }
            // This section also requires the data mode to equal NFCResultDataMode.ALL, compared
            // directly with the enum constant rather than through the case-number array.
            if (readIDSession != null && listSplitIntoFixedLines != null && isNfcFlow
                    && ((NFCFlow) flow).getNFCResultScreenConfiguration().getNFCResultDataMode() == NFCResultDataMode.ALL) {
                DocumentContent documentContent5 = readIDSession.getDocumentContent();
                Iterable<String> listSplitIntoFixedLines2 = documentContent5 instanceof ICAODocumentContent
                        ? ReadIDSessionExtensionsKt.splitIntoFixedLines(((ICAODocumentContent) documentContent5).getMRZString())
                        : documentContent5 instanceof EDLDocumentContent
                        ? ReadIDSessionExtensionsKt.splitIntoFixedLines(((EDLDocumentContent) documentContent5).getSAIString())
                        : null;
                if (listSplitIntoFixedLines2 != null) {
                    DocumentContent documentContent6 = readIDSession.getDocumentContent();
                    if (documentContent6 instanceof ICAODocumentContent || documentContent6 instanceof EDLDocumentContent) {
                        // The header names the source: MRZ for ICAO content, SAI for EDL content.
                        int headerText = documentContent6 instanceof ICAODocumentContent
                                ? R.string.readid_mrz_from_chip
                                : R.string.readid_sai_from_chip;
                        arrayList.add(new ResultPageSectionHeader(flow.getUIResources(), headerText));
                        // Lines come from the first split. Each line is masked through FormatUtils
                        // with the flow and shown as its own MRZ-style row.
                        for (String line : listSplitIntoFixedLines) {
                            UIResources lineResources = flow.getUIResources();
                            String maskedLine = FormatUtils.INSTANCE.mask(line, flow);
                            arrayList.add(new ResultPageMrzText(lineResources, maskedLine, null, R.drawable.readid_row_background_single));
                        }
                    }
                }
            }
            UIResources uiResources = flow.getUIResources();
            // An empty list at this point, for example with no session and no images, gets a fixed
            // no-document-information header and message, so a flow always leads to a non-empty
            // page.
            if (arrayList.isEmpty()) {
                arrayList.add(new ResultPageSectionHeader(uiResources, R.string.readid_no_document_information));
                arrayList.add(new ResultPageText(uiResources, R.string.readid_no_document_information_message,
                        R.drawable.readid_row_background_single));
            }
            // Row backgrounds are set over the finished list, so this must stay after every add
            // and remove above.
            ResultPageItemsKt.setBackgrounds(arrayList);
            result = arrayList;
        }
        // Publishes either the empty list from the no-flow case or the built rows.
        mutableLiveData.setValue(result);
    }

    // Builds the dash-separated text of the driving licence categories; empty for no categories
    public static String formatCategories(List<? extends CategoryInfo> categories) {
        // Null or empty input returns the empty string without building any sequence.
        if (categories != null && !categories.isEmpty()) {
            // The sequence is lazy. The two filters, two maps and the CategoryFilter step run
            // element by element only while joinToString pulls values, and each ActionHandler is
            // selected by the number it is given.
            Sequence source = CollectionsKt.asSequence(categories);
            Sequence filtered = SequencesKt.filter(source, new ActionHandler(19));
            Sequence transformed = SequencesKt.map(filtered, new ActionHandler(20));
            Sequence refiltered = SequencesKt.filterNot(transformed, new ActionHandler(10));
            Sequence retransformed = SequencesKt.map(refiltered, new ActionHandler(11));
            // CategoryFilter is given the very sequence it filters, together with the number 1.
            Sequence selected = SequencesKt.filter(retransformed, new CategoryFilter(retransformed, 1));
            // Selected values are joined with "-" and no prefix or suffix; a limit of -1 means no
            // truncation. A non-empty input whose elements are all filtered out also yields the
            // empty string.
            return SequencesKt.joinToString(selected, "-", "", "", -1, "...", null);
        }
        return "";
    }
}
