package nl.galtatia.logging.data.projection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;

import net.sf.scuba.data.Gender;

import nl.galtatia.logging.data.datagroups.DG1;

import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.MRZInfo;
import org.junit.Test;

public class ProjectTest {

    @Test
    public void dg1KeepsOnlyPresenceAndLengthsOfPersonalFields() {
        MRZInfo mrz = new MRZInfo("P<", "NLD", "SMITH", "JOHN", "XA1234567", "NLD", "850303",
                Gender.MALE, "300101", "");
        DG1 dg1 = Project.from(new DG1File(mrz), 1L, 2L);

        assertTrue(dg1.isPrimaryIdentifierPresent());
        assertEquals(5, dg1.getPrimaryIdentifierCount());
        assertEquals(4, dg1.getSecondaryIdentifierCount());
        String json = new Gson().toJson(dg1);
        for (String personal : new String[]{"SMITH", "JOHN", "XA1234567", "850303"}) {
            assertFalse(personal + " in " + json, json.contains(personal));
        }
    }
}
