package com.pelmelin.nfc.viewmodels;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.resultpage.model.ResultPageLabelText;
import com.pelmelin.core.resultpage.model.Status;

import java.util.List;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Rows of the NFC result pages.
 */
public final class NFCResultPageDeclarationsKt {
    private NFCResultPageDeclarationsKt() {
    }

    /**
     * Adds a label row with the value; a missing or empty value adds no row.
     */
    public static void addDeclaration(List list, UIResources uiResources, int labelResId, String value) {
        if (value != null && value.length() != 0) {
            list.add(new ResultPageLabelText(uiResources, labelResId, null, value, 0, null, null, 0, Status.NONE,
                    R.drawable.readid_row_background_single));
        }
    }
}
