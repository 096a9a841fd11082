/*
 * Offers a paged form for typing a document's access data by hand. Pages come from the fragment's
 * `DocumentInputViewModel`: page id 0 takes MRZ or document fields, and page id 1 takes a card
 * access number. The primary button checks the current page and builds an NFC access key, plus
 * `DocumentInfo` for driving licences. It stores the key in the repository as the VIZ result and
 * hands navigation to `VizNavigator`. The view model's UI state drives the progress indicator and
 * whether the button is enabled.
 */
package app.readid.viz;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelLazy;

import com.pelmelin.core.configuration.CANNFCAccessKey;
import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.DocumentInfo;
import com.pelmelin.core.configuration.EDLNFCAccessKey;
import com.pelmelin.core.configuration.ICAONFCAccessKey;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.NFCAccessKey;
import com.pelmelin.core.events.VIZManualInputFinished;
import com.pelmelin.core.events.VIZManualInputStarted;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.core.fragments.BasePagerFragment;
import com.pelmelin.core.repositories.ReadIDDataRepository;
import com.pelmelin.core.results.Screen;
import com.pelmelin.core.utils.FormatUtils;
import com.pelmelin.core.utils.NavigationRequest;
import com.pelmelin.mrz.results.VIZResult;

import java.util.regex.Pattern;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import nl.galtatia.nfciddocshowcase.R;

import app.capture.DocumentInputViewModel;
import app.capture.MrzInput;
import app.capture.MrzPageState;
import app.capture.UiState;
import app.capture.VizNavigator;

import app.validation.ValidationHelper;

import app.ui.UiActionLambda;

public final class VizManualInputFragment extends BasePagerFragment {
    /**
     * Created on first `getValue()` from this fragment's own store, factory and extras.
     */
    public final ViewModelLazy viewModel$delegate;

    public VizManualInputFragment() {
        // The view model belongs to this fragment; its pages share it.
        this.viewModel$delegate = new ViewModelLazy(Reflection.getOrCreateKotlinClass(DocumentInputViewModel.class), (Function0) () -> getViewModelStore(),
                (Function0) () -> getDefaultViewModelProviderFactory(), (Function0) () -> getDefaultViewModelCreationExtras());
    }

    @Override
    public final void backButtonPressed() {
        ((DocumentInputViewModel) this.viewModel$delegate.getValue()).getNavigateTo().invoke(new NavigationRequest.BackToFragment(VizScanFragment.class, 0));
    }

    @Override
    public final Screen getScreen() {
        return Screen.VIZ_MANUAL_INPUT;
    }

    @Override
    public final String getScreenName() {
        return "viz_manual_input";
    }

    @Override
    public final void onTabSelected() {
        ViewModelLazy viewModelLazy = this.viewModel$delegate;
        DocumentInputViewModel viewModel = (DocumentInputViewModel) viewModelLazy.getValue();
        // The page's id, not its position, decides which form is handled.
        int id = ((BasePagerFragment.Page) ((DocumentInputViewModel) viewModelLazy.getValue()).pages.get(getCurrentItem())).getId();
        if (id != 0) {
            if (id != 1) {
                return;
            }
            viewModel.updateCardAccessNumber(viewModel.cardAccessInput.cardAccessNumber, false, false);
        } else {
            MrzInput mrzInput = viewModel.mrzInput;
            viewModel.updateMrzInput(mrzInput.mrz, false, false, false, mrzInput.documentNumber, false, false, mrzInput.dateOfBirth, false, false, false, mrzInput.dateOfExpiry, false, false, false);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        initScreenViews(view, R.string.readid_viz_manual_input_primary_button, 0);
        setTitle(R.string.readid_title_input);
        // One page on each side stays built, so switching tabs keeps the other form.
        setOffscreenPageLimit(1);
        ViewModelLazy viewModelLazy = this.viewModel$delegate;
        setPages(((DocumentInputViewModel) viewModelLazy.getValue()).pages);
        MutableLiveData uiStateSource = ((DocumentInputViewModel) viewModelLazy.getValue()).uiStateSource;
        LifecycleOwner viewLifecycleOwner = getViewLifecycleOwner();
        // A bound reference to `updateUi`; kind 1 of `ForwardingObserver` casts to
        // `UiActionLambda`, so the two must match.
        UiActionLambda uiActionLambda = new UiActionLambda(1, this, VizManualInputFragment.class, "updateUi", "updateUi(Lcom/pelmelin/mrz/viewmodels/VIZManualInputViewModel$UiState;)V", 0, 0, 1);
        // Tied to the view lifecycle, so updates stop once the view is destroyed.
        uiStateSource.observe(viewLifecycleOwner, new ForwardingObserver(uiActionLambda, 1));
        observeNavigation((DocumentInputViewModel) viewModelLazy.getValue());
    }

    @Override
    public final void primaryButtonPressed() {
        Pair keyAndInfo;
        int i;
        ViewModelLazy viewModelLazy = this.viewModel$delegate;
        DocumentInputViewModel viewModel = (DocumentInputViewModel) viewModelLazy.getValue();
        ReadIDDataRepository readIDDataRepository = viewModel.dataRepository;
        int id = ((BasePagerFragment.Page) ((DocumentInputViewModel) viewModelLazy.getValue()).pages.get(getCurrentItem())).getId();
        if (id != 0) {
            if (id != 1) {
                return;
            }
            // An invalid number yields an empty pair, and the press then does nothing.
            if (viewModel.isCardAccessNumberValid(true)) {
                InternalDocumentType internalDocumentType = readIDDataRepository.getInternalDocumentType();
                // A plain driving licence is switched to the EU type in the repository before the
                // key is built, so the key carries the EU document type.
                if (internalDocumentType == InternalDocumentType.DRIVING_LICENCE) {
                    internalDocumentType = InternalDocumentType.EU_DRIVING_LICENCE;
                    readIDDataRepository.setInternalDocumentType(internalDocumentType);
                }
                keyAndInfo = new Pair(new CANNFCAccessKey(viewModel.cardAccessInput.cardAccessNumber, internalDocumentType.toDocumentType()), null);
            } else {
                keyAndInfo = new Pair(null, null);
            }
        } else {
            MutableLiveData dateStateSource = viewModel.dateStateSource;
            InternalDocumentType internalDocumentType4 = readIDDataRepository.getInternalDocumentType();
            InternalDocumentType internalDocumentType5 = InternalDocumentType.EU_DRIVING_LICENCE;
            // For driving licences the MRZ must be exactly 30 characters from A–Z, 0–9 and '<';
            // for example 29 characters, or a lowercase letter, gives `i` = 0.
            if (internalDocumentType4 == internalDocumentType5 || internalDocumentType4 == InternalDocumentType.DRIVING_LICENCE) {
                // Driving licences are unlocked with the full 30 character MRZ line
                String input = viewModel.mrzInput.mrz;
                int length = input.length();
                Intrinsics.checkNotNullParameter(input, "input");
                i = (length != 30 || input.length() > 30 || !Pattern.compile("^[A-Z0-9<]*$").matcher(input).matches()) ? 0 : 1;
            } else if (viewModel.mrzInput.documentNumber.length() <= 0) {
                i = 0;
            } else {
                String input2 = viewModel.mrzInput.documentNumber;
                Intrinsics.checkNotNullParameter(input2, "input");
                if (!Pattern.compile("^[A-Z0-9<]*$").matcher(input2).matches()) {
                    i = 0;
                } else {
                    MrzPageState mrzPageState = (MrzPageState) dateStateSource.getValue();
                    if (mrzPageState == null || !ValidationHelper.isValidDate(viewModel.mrzInput.dateOfBirth, mrzPageState.dateFormat, true)) {
                        i = 0;
                    } else {
                        MrzPageState mrzPageState2 = (MrzPageState) dateStateSource.getValue();
                        if (mrzPageState2 == null || !ValidationHelper.isValidDate(viewModel.mrzInput.dateOfExpiry, mrzPageState2.dateFormat, true)) {
                            i = 0;
                        } else {
                            i = 1;
                        }
                    }
                }
            }
            if (i == 0) {
                keyAndInfo = new Pair(null, null);
            } else {
                InternalDocumentType internalDocumentType6 = readIDDataRepository.getInternalDocumentType();
                // The same switch as on the card access page, so a valid plain driving licence
                // continues as the EU type.
                if (internalDocumentType6 == InternalDocumentType.DRIVING_LICENCE) {
                    readIDDataRepository.setInternalDocumentType(internalDocumentType5);
                    internalDocumentType6 = internalDocumentType5;
                }
                if (internalDocumentType6 == internalDocumentType5) {
                    String str = viewModel.mrzInput.mrz;
                    EDLNFCAccessKey edlKey = new EDLNFCAccessKey(str);
                    // The already checked 30-character MRZ is split into `DocumentInfo` at
                    // character ranges [0,2), [2,5) and [5,6), so all six leading characters are
                    // used.
                    String substring = str.substring(0, 2);
                    Intrinsics.checkNotNullExpressionValue(substring, "substring(...)");
                    String substring2 = str.substring(2, 5);
                    Intrinsics.checkNotNullExpressionValue(substring2, "substring(...)");
                    String substring3 = str.substring(5, 6);
                    Intrinsics.checkNotNullExpressionValue(substring3, "substring(...)");
                    keyAndInfo = new Pair(edlKey, new DocumentInfo(substring, substring2, substring3));
                } else {
                    // The ICAO key needs the flow's date format to turn both dates into YYMMDD;
                    // with no flow or no format, no key is built.
                    Flow flow = readIDDataRepository.getFlow();
                    DateFormat dateFormat;
                    if (flow != null && (dateFormat = flow.getDateFormat()) != null) {
                        FormatUtils formatUtils = FormatUtils.INSTANCE;
                        String formatDateToYYMMDD = formatUtils.formatDateToYYMMDD(dateFormat, viewModel.mrzInput.dateOfBirth);
                        String formatDateToYYMMDD2 = formatUtils.formatDateToYYMMDD(dateFormat, viewModel.mrzInput.dateOfExpiry);
                        keyAndInfo = new Pair(new ICAONFCAccessKey(viewModel.mrzInput.documentNumber, formatDateToYYMMDD, formatDateToYYMMDD2, internalDocumentType6.toDocumentType()), null);
                    } else {
                        keyAndInfo = new Pair(null, null);
                    }
                }
            }
        }
        NFCAccessKey nFCAccessKey = (NFCAccessKey) keyAndInfo.getFirst();
        DocumentInfo documentInfo = (DocumentInfo) keyAndInfo.getSecond();
        // With no key nothing is stored or shown, so a failed check only leaves the button press
        // without effect.
        if (nFCAccessKey != null) {
            MutableLiveData<UiState> uiStateData = viewModel.uiState;
            InternalDocumentType internalDocumentType8 = readIDDataRepository.getInternalDocumentType();
            // The flag is true for every document type except the two identity card types.
            viewModel.loggingRepository.logManualKeyUsed(internalDocumentType8 != InternalDocumentType.IDENTITY_CARD_TD1 && internalDocumentType8 != InternalDocumentType.IDENTITY_CARD);
            readIDDataRepository.setNfcAccessData(nFCAccessKey, documentInfo);
            UiState uiState = uiStateData.getValue();
            // Loading is turned on and the button disabled before navigation starts.
            uiStateData.setValue(new UiState(true, false));
            // The typed key stands for the capture: it goes into the VIZ result, and the flow moves on.
            readIDDataRepository.setManualInputUsed(true);
            readIDDataRepository.setResult(new VIZResult(readIDDataRepository.getReadIDSession(), null, null, null, nFCAccessKey, documentInfo, null, null, null));
            // The callback turns loading off and enables the button again when the navigator
            // invokes it.
            new VizNavigator(readIDDataRepository).launchNavigation(viewModel, Screen.VIZ_MANUAL_INPUT, () -> uiStateData.setValue(new UiState(false, true)));
        }
    }

    /** Shows the progress of the form and enables the primary button once the form is valid. */
    public final void updateUi(UiState uiState) {
        showProgress(uiState.isLoading);
        View view = getView();
        // The button is looked up on each update; with no view, the update only changes progress.
        View button = view != null ? view.findViewById(R.id.btnPrimary) : null;
        if (button != null) {
            // Loading disables the button even when the form is valid.
            button.setEnabled(uiState.isButtonEnabled && !uiState.isLoading);
        }
    }

    @Override
    public final void trackFragmentButtonSucceededEvent() {
        // Each tracking override sends its own event first, then the base class's tracking.
        trackEvent(new VIZManualInputFinished("succeeded"));
        super.trackFragmentButtonSucceededEvent();
    }

    @Override
    public final void trackFragmentCancelledEvent() {
        trackEvent(new VIZManualInputFinished("cancelled"));
        super.trackFragmentCancelledEvent();
    }

    @Override
    public final void trackFragmentPausedEvent() {
        trackEvent(new VIZManualInputFinished("paused"));
        super.trackFragmentPausedEvent();
    }

    @Override
    public final void trackFragmentStartedEvent() {
        trackEvent(new VIZManualInputStarted());
        super.trackFragmentStartedEvent();
    }
}
