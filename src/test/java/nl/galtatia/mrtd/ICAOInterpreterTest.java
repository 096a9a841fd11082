/*
 * Tests how ICAOInterpreter merges data groups into document content. Files are added with the
 * with-calls and interpret() builds the result. DG1 alone gives the number, names, dates, gender
 * and country, with the MRZ filler '<' turned into spaces. DG11 replaces the holder name when it
 * carries one and adds the full date of birth, DG12 supplies the issue date, and COM gives the LDS
 * version and the list of data groups.
 */
package nl.galtatia.mrtd;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.GregorianCalendar;

import net.sf.scuba.data.Gender;

import nl.galtatia.mrtd.model.ICAODocumentContent;

import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;

public class ICAOInterpreterTest {

    /**
     * Only the primary identifier varies between tests; the number, dates and secondary name stay
     * fixed, so every test can assert them.
     */
    private static DG1File dg1(String primaryIdentifier) {
        return new DG1File(new MRZInfo("P<", "NLD", primaryIdentifier, "WILLEKE<LISELOTTE", "SPECI2014", "NLD",
                "650310", Gender.FEMALE, "240309", "999999990"));
    }

    @Test
    public void dg1GivesThePersonalDataShownInTheResult() {
        ICAODocumentContent content = new ICAOInterpreter().withDG1(dg1("DE<BRUIJN")).interpret();

        assertEquals("SPECI2014", content.getDocumentNumber());
        assertEquals("DE BRUIJN", content.getPrimaryIdentifier());
        assertEquals("WILLEKE LISELOTTE", content.getSecondaryIdentifier());
        assertEquals("DE BRUIJN WILLEKE LISELOTTE", content.getNameOfHolder());
        assertEquals("650310", content.getDateOfBirth());
        // Interpreted dates use day.month.year with a two-digit year: birth 650310 becomes
        // 10.03.65 and expiry 240309 becomes 09.03.24.
        assertEquals("10.03.65", content.getInterpretedDateOfBirth());
        assertEquals("09.03.24", content.getInterpretedDateOfExpiry());
        assertEquals(ICAODocumentContent.Gender.FEMALE, content.getGender());
        assertEquals("NLD", content.getIssuingCountry());
    }

    @Test
    public void dg11NameAndDg12IssueDateOverrideWhatDg1Gave() {
        DG11File dg11 = new DG11File("JANSEN<<WILLEKE<LISELOTTE", null, "999999990", "19650310", null, null,
                null, null, null, null, null, null, null);
        DG12File dg12 = new DG12File("BURGEMEESTER", "20140310", Collections.<String>emptyList(), null, null, null,
                null, null, null);

        ICAODocumentContent content = new ICAOInterpreter().withDG1(dg1("JANSEN")).withDG11(dg11).withDG12(dg12).interpret();

        // The holder name comes from DG11 with each '<' replaced by a space, so its '<<' separator
        // leaves two spaces. The secondary identifier still keeps its raw '<'.
        assertEquals("JANSEN  WILLEKE LISELOTTE", content.getNameOfHolder());
        assertEquals("JANSEN", content.getPrimaryIdentifier());
        assertEquals("WILLEKE<LISELOTTE", content.getSecondaryIdentifier());
        // DG12's 20140310 comes out as 10.03.2014, with a four-digit year, unlike the DG1 dates.
        assertEquals("10.03.2014", content.getDateOfIssue());
    }

    @Test
    public void dg11WithoutANameKeepsTheDg1NameAndGivesTheFullDateOfBirth() {
        DG11File dg11 = new DG11File(null, null, "999999990", "19650310", null, null,
                null, null, null, null, null, null, null);

        ICAODocumentContent content = new ICAOInterpreter().withDG1(dg1("DE<BRUIJN")).withDG11(dg11).interpret();

        // This DG11 has a null name, so the holder name is still built from DG1. Its 19650310
        // still yields the full Date of birth.
        assertEquals("DE BRUIJN WILLEKE LISELOTTE", content.getNameOfHolder());
        assertEquals(new GregorianCalendar(1965, Calendar.MARCH, 10).getTime(), content.getFullDateOfBirth());
    }

    @Test
    public void comGivesTheLdsVersionAndTheDataGroupNumbersFromTheirTags() {
        COMFile com = new COMFile("1.7", "4.0.0", new int[] {0x61, 0x75, 0x6F});

        ICAODocumentContent content = new ICAOInterpreter().withCOM(com).interpret();

        assertEquals("1.7", content.getLDSVersion());
        // The three COM tags map in order to data groups 1, 2 and 15.
        assertEquals(Arrays.asList(1, 2, 15), content.getDataGroupNumbers());
    }
}
