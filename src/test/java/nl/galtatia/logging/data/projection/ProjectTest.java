/*
 * Tests that the projection from JMRTD data-group objects to logging types keeps no personal
 * values. The DG1 test projects a full MRZ and checks that the Gson form of the result holds
 * presence flags and character counts, and none of the name, number or birth-date strings. The
 * face test checks that eye colour and expression come through as separate integers.
 */
package nl.galtatia.logging.data.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import net.sf.scuba.data.Gender;

import java.io.ByteArrayInputStream;

import nl.galtatia.logging.data.datagroups.DG1;
import nl.galtatia.logging.data.datagroups.dg2.FaceImageInfo;

import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FaceImageInfo.EyeColor;
import org.junit.Test;

public class ProjectTest {

    @Test
    public void dg1KeepsOnlyPresenceAndLengthsOfPersonalFields() {
        MRZInfo mrz = new MRZInfo("P<", "NLD", "SMITH", "JOHN", "XA1234567", "NLD", "850303",
                Gender.MALE, "300101", "");
        DG1 dg1 = Project.from(new DG1File(mrz), 1L, 2L);

        assertTrue(dg1.isPrimaryIdentifierPresent());
        // The counts are name lengths: the five-character primary identifier gives 5 and the
        // four-character secondary identifier gives 4.
        assertEquals(5, dg1.getPrimaryIdentifierCount());
        assertEquals(4, dg1.getSecondaryIdentifierCount());
        String json = new Gson().toJson(dg1);
        for (String personal : new String[]{"SMITH", "JOHN", "XA1234567", "850303"}) {
            assertFalse(personal + " in " + json, json.contains(personal));
        }
    }

    @Test
    public void dg2FaceKeepsItsEyeColourAndExpressionApart() throws Exception {
        FaceImageInfo face = Project.from(new org.jmrtd.lds.iso19794.FaceImageInfo(Gender.FEMALE, EyeColor.BROWN, 0, 0,
                org.jmrtd.lds.iso19794.FaceImageInfo.EXPRESSION_SMILE_CLOSED, new int[3], new int[3], 1, 0, 0, 0, 0,
                null, 24, 32, new ByteArrayInputStream(new byte[4]), 4, 0));

        // The eye colour is compared with the JMRTD integer code, so the projection holds an int
        // rather than the enum.
        assertEquals(EyeColor.BROWN.toInt(), face.getEyeColor());
        assertEquals(org.jmrtd.lds.iso19794.FaceImageInfo.EXPRESSION_SMILE_CLOSED, face.getExpression());
    }
}
