/*
 * Builds a result page of a section header, three rows, a plain text item and one more row, runs
 * ResultPageItemsKt.setBackgrounds over it and checks each item's background resource. Every row
 * starts with the single-row drawable, so the assertions show that setBackgrounds replaces it
 * according to the row's place in its run: top, middle, bottom, or single when the run holds one
 * row.
 */
package com.pelmelin.core.resultpage.model;

import static org.junit.Assert.assertEquals;

import com.pelmelin.core.configuration.UIResources;

import java.util.Arrays;
import java.util.List;

import nl.galtatia.nfciddocshowcase.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResultPageItemsTest {

    @Test
    public void rowsBetweenHeadersGetTheBackgroundOfTheirPlaceInTheirGroup() {
        UIResources res = new UIResources();
        // Status NONE here and SUCCESS on the expiry row show that a row's status does not change
        // its grouping.
        ResultPageLabelText name = new ResultPageLabelText(res, R.string.readid_driving_licence_category, null, "A",
                0, null, null, 0, Status.NONE, R.drawable.readid_row_background_single);
        // An MRZ row is a different item type, yet it joins the same group as the label rows
        // around it.
        ResultPageMrzText mrz = new ResultPageMrzText(res, "P<NLD", null, R.drawable.readid_row_background_single);
        ResultPageLabelText expiry = new ResultPageLabelText(res, R.string.readid_driving_licence_date_of_expiry, null,
                "2030", 0, null, null, 0, Status.SUCCESS, R.drawable.readid_row_background_single);
        ResultPageLabelText lone = new ResultPageLabelText(res, R.string.readid_driving_licence_date_of_issue, null,
                "2020", 0, null, null, 0, Status.NONE, R.drawable.readid_row_background_single);
        // The ResultPageText at index 4 closes the first group, so lone forms a run of one row.
        List<ResultPageItem> page = Arrays.asList(
                new ResultPageSectionHeader(res, R.string.readid_driving_licence_category), name, mrz, expiry,
                new ResultPageText(res, R.string.readid_driving_licence_date_of_issue, 0), lone);

        ResultPageItemsKt.setBackgrounds(page);

        // The header gets 0, meaning no row background.
        assertEquals(0, page.get(0).getBackgroundResource());
        assertEquals(R.drawable.readid_row_background_top, name.getBackgroundResource());
        assertEquals(R.drawable.readid_row_background_middle, mrz.getBackgroundResource());
        assertEquals(R.drawable.readid_row_background_bottom, expiry.getBackgroundResource());
        // The text item also gets 0, like a header.
        assertEquals(0, page.get(4).getBackgroundResource());
        assertEquals(R.drawable.readid_row_background_single, lone.getBackgroundResource());
    }
}
