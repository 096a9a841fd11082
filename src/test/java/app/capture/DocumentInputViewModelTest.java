/*
 * Checks how DocumentInputViewModel validates typed MRZ fields and a card access number. Each test
 * submits values, then reads error resource ids from dateState or fieldState and the button flag
 * from uiState. An error id of 0 means the field passed. setUp initialises the ServiceLocator and
 * puts an NFC-with-access-control flow and a passport type into ReadIDData's static fields before
 * creating the view model. tearDown clears the shared data and destroys the locator.
 */
package app.capture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.ServiceLocator;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.nfc.flows.NFCWithAccessControlFlow;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DocumentInputViewModelTest {
    private DocumentInputViewModel viewModel;

    @Before
    public void setUp() {
        ServiceLocator.init(Robolectric.buildActivity(Activity.class).setup().get(), true);
        // These are static fields, so they are set before the view model is created and cleared
        // again in tearDown.
        ReadIDData.flow = new NFCWithAccessControlFlow();
        ReadIDData.internalDocumentType = InternalDocumentType.PASSPORT;
        viewModel = new DocumentInputViewModel();
    }

    @After
    public void tearDown() {
        ReadIDUI.clearAllData();
        ServiceLocator.destroy();
    }

    /**
     * Only the document number and the two dates vary. The leading empty string and every boolean
     * flag are fixed, and they are passed in the order updateMrzInput declares them.
     */
    private void submit(String documentNumber, String dateOfBirth, String dateOfExpiry) {
        viewModel.updateMrzInput("", false, false, false, documentNumber, true, true,
                dateOfBirth, true, true, true, dateOfExpiry, true, true, true);
    }

    /** Typed document number and dates (YYMMDD) make the form valid; the pages offer MRZ and CAN. */
    @Test
    public void validDocumentNumberAndDatesEnableTheButton() {
        // The dates are YYMMDD, with months 08 and 04 and days in range, so none of the three
        // fields reports an error.
        submit("L898902C3", "740812", "120415");

        MrzPageState state = viewModel.dateState.getValue();
        assertEquals(0, state.documentNumberError);
        assertEquals(0, state.dateOfBirthError);
        assertEquals(0, state.dateOfExpiryError);
        assertTrue(viewModel.uiState.getValue().isButtonEnabled);
        // Two pages are offered once the form is valid.
        assertEquals(2, viewModel.pages.size());
    }

    /** An empty field is refused as required, a wrong date as invalid, lowercase as a bad format. */
    @Test
    public void emptyAndInvalidFieldsAreRefusedWithTheirMessages() {
        // 741312 has month 13 and 1204 has only four digits, so both dates get the invalid-date
        // message. The empty number gets the required message.
        submit("", "741312", "1204");
        MrzPageState state = viewModel.dateState.getValue();
        assertEquals(R.string.readid_manual_input_required_error, state.documentNumberError);
        assertEquals(R.string.readid_manual_input_invalid_date_error, state.dateOfBirthError);
        assertEquals(R.string.readid_manual_input_invalid_date_error, state.dateOfExpiryError);
        assertFalse(viewModel.uiState.getValue().isButtonEnabled);

        // The same number in lowercase fails only on format. That single failing field is enough
        // to keep the button off.
        submit("l898902c3", "740812", "120415");
        assertEquals(R.string.readid_manual_input_invalid_format_error, viewModel.dateState.getValue().documentNumberError);
        assertFalse(viewModel.uiState.getValue().isButtonEnabled);
    }

    /** A CAN is required when final and must be letters, digits or '<'. */
    @Test
    public void cardAccessNumberIsCheckedWhenFinal() {
        // An empty CAN checked as final is reported as required.
        viewModel.updateCardAccessNumber("", true, true);
        assertEquals(R.string.readid_manual_input_required_error, viewModel.fieldState.getValue().canError);

        // The hyphen is outside letters, digits and '<', so the value fails on format.
        viewModel.updateCardAccessNumber("12-456", true, true);
        assertEquals(R.string.readid_manual_input_invalid_format_error, viewModel.fieldState.getValue().canError);

        // Six digits pass. The button turns on even though no MRZ fields were submitted in this
        // test.
        viewModel.updateCardAccessNumber("123456", true, true);
        assertEquals(0, viewModel.fieldState.getValue().canError);
        assertTrue(viewModel.uiState.getValue().isButtonEnabled);
    }

    /** A valid CAN typed after a shown error clears it at once, without a forced check. */
    @Test
    public void aValidCardAccessNumberClearsTheShownError() {
        viewModel.updateCardAccessNumber("12-456", true, true);
        assertEquals(R.string.readid_manual_input_invalid_format_error, viewModel.fieldState.getValue().canError);

        // The last flag is false here, yet the valid value still resets the error to 0.
        viewModel.updateCardAccessNumber("123456", true, false);
        assertEquals(0, viewModel.fieldState.getValue().canError);
    }
}
