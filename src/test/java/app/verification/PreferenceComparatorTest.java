/*
 * Sorts a fixed list of three PACE infos and a null with PreferenceComparator, then checks the
 * resulting order under different mapping and key-agreement preference values.
 */
package app.verification;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.junit.Test;

/** The order in which the reader tries the PACE infos of EF.CardAccess (mapping first, then key agreement). */
public class PreferenceComparatorTest {

    /**
     * Two ECDH infos that differ only in mapping, integrated or generic, plus one DH info with
     * generic mapping; the last two constructor arguments stay fixed in every test.
     */
    private static final PACEInfo ECDH_IM = new PACEInfo(SecurityInfo.ID_PACE_ECDH_IM_AES_CBC_CMAC_128, 2, 13);
    private static final PACEInfo ECDH_GM = new PACEInfo(SecurityInfo.ID_PACE_ECDH_GM_AES_CBC_CMAC_128, 2, 13);
    private static final PACEInfo DH_GM = new PACEInfo(SecurityInfo.ID_PACE_DH_GM_AES_CBC_CMAC_128, 2, 2);

    private static List<PACEInfo> sorted(int mappingPreference, int agreementPreference) {
        // The input puts integrated mapping first and the null third, so each expected order
        // differs from the input.
        List<PACEInfo> infos = new ArrayList<>(Arrays.asList(ECDH_IM, DH_GM, null, ECDH_GM));
        // The third comparator argument is 1 in every test.
        Collections.sort(infos, new PreferenceComparator(mappingPreference, agreementPreference, 1));
        return infos;
    }

    @Test
    public void defaultPreferencesTakeGenericMappingWithEcdhFirst() {
        // With 5 and 1, both generic infos come before the integrated one, ECDH before DH, and the
        // null sorts last.
        assertEquals(Arrays.asList(ECDH_GM, DH_GM, ECDH_IM, null), sorted(5, 1));
    }

    @Test
    public void agreementPreferenceDecidesBetweenInfosOfTheSameMapping() {
        // Setting only the agreement preference to 2 swaps the two generic infos; the integrated
        // info and the null keep their places.
        assertEquals(Arrays.asList(DH_GM, ECDH_GM, ECDH_IM, null), sorted(5, 2));
    }

    @Test
    public void mappingPreferenceCanPutIntegratedMappingFirst() {
        // Under mapping preference 6 the integrated-mapping info comes first; only the head of the
        // list is checked.
        assertEquals(ECDH_IM, sorted(6, 1).get(0));
    }
}
