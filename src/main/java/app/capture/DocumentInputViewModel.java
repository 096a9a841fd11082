package app.capture;

import androidx.lifecycle.MutableLiveData;

import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.ManualInputMode;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.flows.base.NFCWithAccessControlFlowInterface;
import com.pelmelin.core.fragments.BasePagerFragment;
import com.pelmelin.core.repositories.FragmentClassRepository;
import com.pelmelin.core.repositories.LoggingRepository;
import com.pelmelin.core.repositories.NFCInfoRepository;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.viewmodels.NavigableViewModel;

import java.util.ArrayList;
import java.util.regex.Pattern;

import d5.CardAccessInput;
import app.readid.viz.ManualInputCanFragment;
import app.readid.viz.ManualInputMrzFragment;
import app.validation.ValidationHelper;
import nl.galtatia.nfciddocshowcase.R;

/**
 * View model for the manual input of MRZ data or the card access number.
 */
public final class DocumentInputViewModel extends NavigableViewModel {

    public final ReadIDDataRepository dataRepository;

    public final FragmentClassRepository fragmentClassRepository;

    public final NFCInfoRepository nfcInfoRepository;

    public final LoggingRepository loggingRepository;

    /**
     * Helper for validating date input.
     */
    public final ValidationHelper dateValidator;

    public final MutableLiveData<UiState> uiState;
    public final MutableLiveData<MrzPageState> dateState;
    public final MutableLiveData<CanPageState> fieldState;

    public MrzInput mrzInput = new MrzInput("", "", "", "");
    public CardAccessInput cardAccessInput = new CardAccessInput();

    public final ArrayList pages;
    public final MutableLiveData uiStateSource;
    public final MutableLiveData dateStateSource;
    public final MutableLiveData fieldStateSource;

    /**
     * Builds the input pages from the flow's manual input mode and seeds both page states. Without
     * a flow the page states stay unset, and the update methods build them on first use.
     */
    public DocumentInputViewModel() {

        super();

        ServiceLocator serviceLocator = ServiceLocator.INSTANCE;

        ReadIDDataRepository readIDDataRepository = serviceLocator.getReadIDDataRepository();
        FragmentClassRepository fragmentClassRepository = serviceLocator.getFragmentClassRepository();
        NFCInfoRepository nfcInfoRepository = serviceLocator.getNFCInfoRepository();
        LoggingRepository loggingRepository = serviceLocator.getLoggingRepository();

        ValidationHelper dateOfExpiryValidator = new ValidationHelper(9);

        this.dataRepository = readIDDataRepository;
        this.fragmentClassRepository = fragmentClassRepository;
        this.nfcInfoRepository = nfcInfoRepository;
        this.loggingRepository = loggingRepository;
        this.dateValidator = dateOfExpiryValidator;
        uiState = new MutableLiveData<>(new UiState());
        dateState = new MutableLiveData<>();
        fieldState = new MutableLiveData<>();

        InternalDocumentType documentType = this.dataRepository.getInternalDocumentType();
        // Both driving licence types enter one MRZ line instead of document number and dates, and
        // they get their own labels.
        boolean isEuDrivingLicenceFlow =
                documentType == InternalDocumentType.EU_DRIVING_LICENCE ||
                        documentType == InternalDocumentType.DRIVING_LICENCE;

        ArrayList<BasePagerFragment.Page> pagesList = new ArrayList<>();

        // Choose between MRZ document number and CAN fields

        Flow flow = this.dataRepository.getFlow();
        // A flow without access control adds no pages here, so the list can end up empty.
        if (flow instanceof NFCWithAccessControlFlowInterface) {
            NFCWithAccessControlFlowInterface flowWithAcessControl = (NFCWithAccessControlFlowInterface) flow;
            // ALL adds both pages, with the MRZ page always first.
            if (flowWithAcessControl.getManualInputMode() == ManualInputMode.MRZ_ONLY ||
                    flowWithAcessControl.getManualInputMode() == ManualInputMode.ALL) {
                pagesList.add(new BasePagerFragment.Page(isEuDrivingLicenceFlow ? R.string.readid_mrz : R.string.readid_document_information, ManualInputMrzFragment.class, 0));
            }
        }

        Flow canFlow = this.dataRepository.getFlow();
        if (canFlow instanceof NFCWithAccessControlFlowInterface) {
            NFCWithAccessControlFlowInterface flowWithAcessControl = (NFCWithAccessControlFlowInterface) canFlow;
            if (flowWithAcessControl.getManualInputMode() == ManualInputMode.CAN_ONLY ||
                    flowWithAcessControl.getManualInputMode() == ManualInputMode.ALL) {
                pagesList.add(new BasePagerFragment.Page(isEuDrivingLicenceFlow ? R.string.readid_document_number : R.string.readid_can, ManualInputCanFragment.class, 1));
            }
        }

        this.pages = pagesList;


        this.uiStateSource = this.uiState;
        this.dateStateSource = this.dateState;
        this.fieldStateSource = this.fieldState;

        // Set up initial state for date (MRZ) page.
        Flow dateVis = this.dataRepository.getFlow();
        if (dateVis != null) {
            InternalDocumentType type = this.dataRepository.getInternalDocumentType();
            boolean isEuDrivingLicenceFlow2 = type == InternalDocumentType.EU_DRIVING_LICENCE || type == InternalDocumentType.DRIVING_LICENCE;
            // All four errors start at 0, which the update methods read as "no error".
            this.dateStateSource.setValue(new MrzPageState(dateVis.getUIResources(), dateVis.getDateFormat(), isEuDrivingLicenceFlow2, 0, 0, 0, 0));
        }

        // Set up initial state for CAN page.
        Flow canVis = this.dataRepository.getFlow();
        if (canVis != null) {
            InternalDocumentType type = this.dataRepository.getInternalDocumentType();
            int labelTextId;
            int errorFieldNameId;
            int aboutTextId;
            // Driving licences reuse the document number strings for the CAN field's label and
            // error name.
            if (type == InternalDocumentType.EU_DRIVING_LICENCE || type == InternalDocumentType.DRIVING_LICENCE) {
                aboutTextId = R.string.readid_can_document_number_input_description;
                labelTextId = R.string.readid_document_number;
                errorFieldNameId = R.string.readid_document_number;
            } else {
                aboutTextId = R.string.readid_can_can_input_description;
                labelTextId = R.string.readid_can_input;
                errorFieldNameId = R.string.readid_can;
            }
            this.fieldStateSource.setValue(new CanPageState(canVis.getUIResources(), labelTextId, aboutTextId, errorFieldNameId, 0));
        }
    }

    /**
     * Validate the card acess (CAN or driving licence document number) value and update UI accordingly.
     *
     * @param cardAccessNumber The input card acess (CAN or driving licence document number) field value.
     * @param isRequired  Whether this field should be non-empty.
     *
     * @param forceNewError Force a new error.
     */
    public final void updateCardAccessNumber(
            String cardAccessNumber,
            boolean isRequired,
            boolean forceNewError
    ) {
        // Store values in cache.
        this.cardAccessInput = new CardAccessInput(cardAccessNumber);

        // Determine potential (new) error.
        int canError;
        // The value is stored before this check because isCardAccessNumberValid reads the stored
        // input, not the parameter. Empty optional input has no error; empty required input gets
        // the required error; anything else must match the format.
        if ((!isRequired && cardAccessNumber.length() == 0)) {
            canError = 0;
        } else if (isRequired && this.cardAccessInput.cardAccessNumber.length() == 0) {
            canError = R.string.readid_manual_input_required_error;
        } else if (!this.isCardAccessNumberValid(isRequired)) {
            canError = R.string.readid_manual_input_invalid_format_error;
        } else {
            canError = 0;
        }

        // Update UI state.

        MutableLiveData<CanPageState> fieldStateHolder = this.fieldState;
        CanPageState cardAccessState = fieldStateHolder.getValue();

        // Ensure initial value is set.
        if (cardAccessState == null) {
            // The page state is built here the same way as in the constructor. If there is no
            // flow, it stays null and the field error is not updated.
            Flow flow = this.dataRepository.getFlow();
            if (flow != null) {
                InternalDocumentType type = this.dataRepository.getInternalDocumentType();
                int labelTextId;
                int errorFieldNameId;
                int aboutTextId;
                if (type != InternalDocumentType.EU_DRIVING_LICENCE && type != InternalDocumentType.DRIVING_LICENCE) {
                    aboutTextId = R.string.readid_can_can_input_description;
                    labelTextId = R.string.readid_can_input;
                    errorFieldNameId = R.string.readid_can;
                } else {
                    aboutTextId = R.string.readid_can_document_number_input_description;
                    labelTextId = R.string.readid_document_number;
                    errorFieldNameId = R.string.readid_document_number;
                }
                cardAccessState = new CanPageState(flow.getUIResources(), labelTextId, aboutTextId, errorFieldNameId, 0);
                fieldStateHolder.setValue(cardAccessState);
            }
        }

        CanPageState newState = null;
        if (cardAccessState != null) {
            // A new error replaces the one already shown only when forceNewError is set. Typing a
            // valid value clears the error right away.
            if (canError != 0 && !forceNewError) {
                canError = cardAccessState.canError;
            }

            UIResources uiResources = cardAccessState.uiResources;
            int labelTextId = cardAccessState.canLabelTextId;
            int aboutTextId = cardAccessState.aboutTextId;
            int errorFieldNameId = cardAccessState.errorFieldNameId;
            newState = new CanPageState(uiResources, labelTextId, aboutTextId, errorFieldNameId, canError);
        }

        if (newState != null) {
            this.fieldState.setValue(newState);
        }

        // Ensure initial value is set.
        // Validate the form to enable or disable the button.
        UiState uiState = this.uiState.getValue();
        if (uiState == null) {
            uiState = new UiState();
        }

        // The button always requires a non-empty value, whatever isRequired says for the error
        // text.
        boolean isFormValid = isCardAccessNumberValid(true);
        // Mask 1 keeps the loading flag and replaces the button flag with the form result.
        this.uiState.setValue(UiState.copy(uiState, isFormValid, 1));
    }

    /**
     * Validate the MRZ input field values and update UI accordingly.
     *
     * @param mrz            The input MRZ field value.
     * @param mrzRequired    Whether this field should be non-empty.
     * @param mrzStrict      Whether this field should be equal to 30, not bigger.
     * @param forceMrzError  Force a new MRZ error.
     * @param documentNumber The input document number field value.
     * @param documentNumberRequired Whether this field should be non-empty.
     * @param forceDocumentNumberError Force a new document number error.
     * @param dateOfBirth    The input date of birth field value.
     * @param dateOfBirthRequired Whether this field should be non-empty.
     * @param allowDateOfBirthPartial Whether this field allows for a partial date.
     * @param forceDateOfBirthError Force a new date of birth error.
     * @param dateOfExpiry   The input date of expiry field value.
     * @param dateOfExpiryRequired Whether this field should be non-empty.
     * @param allowDateOfExpiryPartial Whether this field allows for a partial date.
     * @param forceDateOfExpiryError Force a new date of expiry error.
     */

    public final void updateMrzInput(
            String mrz,
            boolean mrzRequired,
            boolean mrzStrict,
            boolean forceMrzError,
            String documentNumber,
            boolean documentNumberRequired,
            boolean forceDocumentNumberError,
            String dateOfBirth,
            boolean dateOfBirthRequired,
            boolean allowDateOfBirthPartial,
            boolean forceDateOfBirthError,
            String dateOfExpiry,
            boolean dateOfExpiryRequired,
            boolean allowDateOfExpiryPartial,
            boolean forceDateOfExpiryError
    ) {
        // Store values in cache.
        this.mrzInput = new MrzInput(mrz, documentNumber, dateOfBirth, dateOfExpiry);

        // Allowed characters for MRZ and document number input.
        Pattern alphanumericRegex = Pattern.compile("^[A-Z0-9<]*$");

        // 0. Determine visualisation / validation scheme
        InternalDocumentType type = this.dataRepository.getInternalDocumentType();
        // Driving licences check only the MRZ line; other documents check only the number and
        // dates. Skipped fields keep error 0 at this stage.
        boolean isEUDrivingLicenceFlow = type == InternalDocumentType.EU_DRIVING_LICENCE || type == InternalDocumentType.DRIVING_LICENCE;

        // 1. Validate MRZ input.
        int mrzError = 0;
        if (isEUDrivingLicenceFlow) {

            // Determine potential (new) mrz error.
            if ((mrzRequired || this.mrzInput.mrz.length() != 0)) {
                // An empty optional MRZ is not checked. With mrzStrict the length must be exactly
                // 30; otherwise it must be at most 30. So 29 characters pass only when not strict,
                // and 31 always fail. Only uppercase letters, digits and '<' match, so lowercase
                // input is a format error.
                if (mrzRequired && this.mrzInput.mrz.length() == 0) {
                    mrzError = R.string.readid_manual_input_required_error;
                } else if ((mrzStrict && this.mrzInput.mrz.length() != 30) || this.mrzInput.mrz.length() > 30) {
                    mrzError = R.string.readid_manual_input_invalid_format_error;
                } else if (!alphanumericRegex.matcher(this.mrzInput.mrz).matches()) {
                    mrzError = R.string.readid_manual_input_invalid_format_error;
                } else {
                    mrzError = 0;
                }
            }
        }

        // 2. Validate document number input.
        int documentNumberError = 0;
        if (!isEUDrivingLicenceFlow) {

            // Determine potential (new) document number error.
            if ((documentNumberRequired || this.mrzInput.documentNumber.length() != 0)) {
                // Empty optional numbers skip the check. Any non-empty number must use only
                // uppercase letters, digits and '<'.
                if (documentNumberRequired && this.mrzInput.documentNumber.length() == 0) {
                    documentNumberError = R.string.readid_manual_input_required_error;
                } else if (documentNumberRequired && this.mrzInput.documentNumber.length() <= 0) {
                    documentNumberError = R.string.readid_manual_input_invalid_format_error;
                } else if (!alphanumericRegex.matcher(this.mrzInput.documentNumber).matches()) {
                    documentNumberError = R.string.readid_manual_input_invalid_format_error;
                } else {
                    documentNumberError = 0;
                }
            }
        }

        // Current date (MRZ) page state, which provides the date format.
        MutableLiveData<MrzPageState> dateStateHolder = this.dateState;

        // 3. Validate date of birth input.
        int dateOfBirthError = 0;
        if (!isEUDrivingLicenceFlow) {

            // Determine potential (new) date of birth error.
            if ((dateOfBirthRequired || this.mrzInput.dateOfBirth.length() != 0)) {
                if (dateOfBirthRequired && this.mrzInput.dateOfBirth.length() == 0) {
                    dateOfBirthError = R.string.readid_manual_input_required_error;
                } else
                {
                    // Without a page state there is no date format, so any non-empty date counts
                    // as invalid.
                    MrzPageState dateState = dateStateHolder.getValue();
                    boolean isValidDate;
                    if (dateState == null) {
                        isValidDate = false;
                    } else {
                        DateFormat dateFormat = dateState.dateFormat;
                        String dateOfBirth1 = this.mrzInput.dateOfBirth;

                        isValidDate = ValidationHelper.isValidDate(
                                dateOfBirth1,
                                dateFormat,
                                allowDateOfBirthPartial
                        );
                    }

                    if (!isValidDate) {
                        dateOfBirthError = R.string.readid_manual_input_invalid_date_error;
                    } else {
                        dateOfBirthError = 0;
                    }
                }
            }
        }

        // 4. Validate date of expiry input.
        int dateOfExpiryError = 0;
        if (!isEUDrivingLicenceFlow) {

            // Determine potential (new) date of expiry error.
            if ((dateOfExpiryRequired || this.mrzInput.dateOfExpiry.length() != 0)) {
                if (dateOfExpiryRequired && this.mrzInput.dateOfExpiry.length() == 0) {
                    dateOfExpiryError = R.string.readid_manual_input_required_error;
                } else {
                    // Same rule as for date of birth: a missing page state makes a non-empty date
                    // invalid.
                    MrzPageState dateState = dateStateHolder.getValue();
                    boolean isValidDate;
                    if (dateState == null) {
                        isValidDate = false;
                    } else {
                        DateFormat dateFormat = dateState.dateFormat;
                        String dateOfExpiry1 = this.mrzInput.dateOfExpiry;
                        isValidDate = ValidationHelper.isValidDate(
                                dateOfExpiry1,
                                dateFormat,
                                allowDateOfExpiryPartial
                        );
                    }

                    if (!isValidDate) {
                        dateOfExpiryError = R.string.readid_manual_input_invalid_date_error;
                    } else {
                        dateOfExpiryError = 0;
                    }
                }
            }
        }

        // The page state is read again after the date checks, which already saw a null state as
        // invalid.
        MrzPageState dateState = this.dateState.getValue();

        // Ensure initial value is set.
        if (dateState == null) {
            Flow flow = this.dataRepository.getFlow();
            if (flow != null) {
                type = this.dataRepository.getInternalDocumentType();
                // The first state is built with all errors at 0, so the merge below shows a new
                // error only when its force flag is set.
                dateState = new MrzPageState(flow.getUIResources(), flow.getDateFormat(), type == InternalDocumentType.EU_DRIVING_LICENCE || type == InternalDocumentType.DRIVING_LICENCE, 0, 0, 0, 0);
                this.dateState.setValue(dateState);
            }
        }

        MrzPageState newState = null;
        if (dateState != null) {
            // As on the CAN page, a new error replaces the stored one only when that field's force
            // flag is set; a zero result clears it.
            mrzError = (mrzError != 0 && !forceMrzError) ? dateState.mrzError : mrzError;
            documentNumberError = (documentNumberError != 0 && !forceDocumentNumberError) ? dateState.documentNumberError : documentNumberError;
            dateOfBirthError = (dateOfBirthError != 0 && !forceDateOfBirthError) ? dateState.dateOfBirthError : dateOfBirthError;
            dateOfExpiryError = (dateOfExpiryError != 0 && !forceDateOfExpiryError) ? dateState.dateOfExpiryError : dateOfExpiryError;

            UIResources uiResources = dateState.uiResources;
            DateFormat dateFormat = dateState.dateFormat;
            // The field layout comes from the stored state, not from the document type read in
            // this call.
            boolean showMrzFields = dateState.showMrzFields;

            newState = new MrzPageState(uiResources, dateFormat, showMrzFields, mrzError, documentNumberError, dateOfBirthError, dateOfExpiryError);
        }

        if (newState != null) {
            this.dateState.setValue(newState);
        }

        // Ensure initial value is set.
        // Validate the form to enable or disable the button.
        UiState uiState = this.uiState.getValue();
        if (uiState == null) {
            uiState = new UiState();
        }

        // 5. Validate entire form.
        boolean isFormValid = false;
        // Form validity is computed from the stored input and ignores the required and strict
        // flags. A driving licence needs exactly 30 allowed characters. Other documents need a
        // non-empty allowed number and both dates valid, with partial dates accepted.
        InternalDocumentType formType = this.dataRepository.getInternalDocumentType();
        if (formType == InternalDocumentType.EU_DRIVING_LICENCE || formType == InternalDocumentType.DRIVING_LICENCE) {
            isFormValid = this.mrzInput.mrz.length() == 30 &&
                    this.mrzInput.mrz.length() <= 30 &&
                    alphanumericRegex.matcher(this.mrzInput.mrz).matches();
        } else if (this.mrzInput.documentNumber.length() > 0 &&
                alphanumericRegex.matcher(this.mrzInput.documentNumber).matches()) {
            // Without a page state neither date can be checked, and the form stays invalid.
            MrzPageState birthDateState = dateStateHolder.getValue();
            boolean isDateOfBirthValid = birthDateState != null &&
                    ValidationHelper.isValidDate(this.mrzInput.dateOfBirth, birthDateState.dateFormat, true);
            if (isDateOfBirthValid) {
                MrzPageState expiryDateState = dateStateHolder.getValue();
                isFormValid = expiryDateState != null &&
                        ValidationHelper.isValidDate(this.mrzInput.dateOfExpiry, expiryDateState.dateFormat, true);
            }
        }

        // Mask 1 keeps the loading flag and replaces the button flag with the form result.
        uiState = UiState.copy(uiState, isFormValid, 1);

        this.uiState.setValue(uiState);
    }

    /**
     * The pattern also matches the empty string, so an empty value passes when not required. The
     * pattern is compiled on every call.
     */
    public final boolean isCardAccessNumberValid(boolean required) {
        Pattern alphanumericRegex = Pattern.compile("^[A-Z0-9<]*$");
        return (!required || this.cardAccessInput.cardAccessNumber.length() > 0) && alphanumericRegex.matcher(this.cardAccessInput.cardAccessNumber).matches();
    }


}
