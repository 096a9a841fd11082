/*
 * Both branches put non-null elements ahead of nulls, then compare on two levels: a tie-breaking
 * preference that applies only when a primary key matches, and the primary key's own preference
 * otherwise. Settings are resolved through OrderMaps, and the ranking is left to
 * ReaderUtils.compareOrder, which receives the preferred value first. An unexpected setting at the
 * first level falls through to the second; at the second it is logged and the result is 0.
 */
package app.verification;

import java.io.Serializable;
import java.util.Comparator;

import org.jmrtd.lds.PACEInfo;

import app.camera.session.ResultMapper;

/**
 * Orders chip authentication infos (kind 0) or PACE infos (other kinds) by the preferred orders.
 */
public final class PreferenceComparator implements Comparator, Serializable {

	/**
	 * Selects the cipher order for kind 0 (through mappingOrder) and the mapping order for PACE
	 * infos (through cipherOrder).
	 */
	public final int cipherPreference;
	public final int agreementPreference;
    /**
     * 0 compares ChipAuthenticationInfo objects and any other value compares PACEInfo objects;
     * elements of the wrong class throw ClassCastException.
     */
    public final int kind;

	public PreferenceComparator(int cipherPreference, int agreementPreference, int kind) {
        this.kind = kind;
		this.cipherPreference = cipherPreference;
		this.agreementPreference = agreementPreference;
	}

	@Override
	public final int compare(Object paramO1, Object paramO2) {
        switch (this.kind) {
            case 0:
            org.jmrtd.lds.ChipAuthenticationInfo eacInfo0 = (org.jmrtd.lds.ChipAuthenticationInfo) paramO1;
            org.jmrtd.lds.ChipAuthenticationInfo eacInfo1 = (org.jmrtd.lds.ChipAuthenticationInfo) paramO2;
            int r = 0;

            // Example: (info, null) gives -1 and (null, info) gives 1, so sorting moves nulls to
            // the end; two nulls compare equal.
            if (eacInfo0 != null && eacInfo1 == null) {
                r = -1;
            } else if (eacInfo0 == null && eacInfo1 != null) {
                r = 1;
            } else if (eacInfo0 == null && eacInfo1 == null) {
                r = 0;
            } else {
                String oid0 = eacInfo0.getObjectIdentifier();
                String oid1 = eacInfo1.getObjectIdentifier();
                String agreement0 = org.jmrtd.lds.ChipAuthenticationInfo.toKeyAgreementAlgorithm(oid0);
                String agreement1 = org.jmrtd.lds.ChipAuthenticationInfo.toKeyAgreementAlgorithm(oid1);
                // Cipher preference decides only when both infos use the same agreement; otherwise
                // agreement decides.
                if (agreement0.equals(agreement1)) {
                    /* Agreement the same, compare cipher algorithm */
                    String cipher0 = org.jmrtd.lds.ChipAuthenticationInfo.toCipherAlgorithm(oid0);
                    String cipher1 = org.jmrtd.lds.ChipAuthenticationInfo.toCipherAlgorithm(oid1);
                    // Case 1 hands AES ahead of DESede to compareOrder, case 2 the reverse; any
                    // other value is logged and control drops to the agreement comparison.
                    switch (OrderMaps.mappingOrder[app.common.ArraySizer.idx(cipherPreference)]) {
                        case 1:
                            return ReaderUtils.compareOrder("AES", "DESede", cipher0, cipher1);
                        case 2:
                            return ReaderUtils.compareOrder("DESede", "AES", cipher0, cipher1);
                        default:
                            ReaderUtils.logger.warning("Unexpected cipher algorithm preferred order: " + (cipherPreference == 1 ? "PREFER_DESEDE_OVER_AES" : cipherPreference == 2 ? "PREFER_AES_OVER_DESEDE" : "null"));
                            break;
                    }
                }
                /* Compare ECDH/DH */
                switch (OrderMaps.agreementOrder[app.common.ArraySizer.idx(agreementPreference)]) {
                    // Reached when the agreements differ or the cipher setting was unexpected; on
                    // an unexpected agreement setting both infos are logged and r, still 0, is
                    // returned.
                    case 1:
                        return ReaderUtils.compareOrder("ECDH", "DH", agreement0, agreement1);
                    case 2:
                        return ReaderUtils.compareOrder("DH", "ECDH", agreement0, agreement1);
                    default:
                        ReaderUtils.logger.warning("Unexpected agreement type preferred order: ".concat(ResultMapper.describe(agreementPreference)));
                        ReaderUtils.logger.warning("Cannot compare " + eacInfo0 + " with " + eacInfo1);
                        break;
                }
            }

            return r;

			default:

			PACEInfo paceInfo0 = (PACEInfo) paramO1;
			PACEInfo paceInfo1 = (PACEInfo) paramO2;
			int r_1 = 0;

			if (paceInfo0 != null && paceInfo1 == null) {

				r_1 = -1;
			} else if (paceInfo0 == null && paceInfo1 != null) {

				r_1 = 1;
			} else if (paceInfo0 == null && paceInfo1 == null) {

				r_1 = 0;
			} else {
				PACEInfo.MappingType mapping0 = PACEInfo.toMappingType(paceInfo0.getObjectIdentifier());
				PACEInfo.MappingType mapping1 = PACEInfo.toMappingType(paceInfo1.getObjectIdentifier());
				// For PACE the roles swap: agreement breaks ties within one mapping type, and
				// mapping type decides otherwise.
				if (mapping0 == mapping1) {

					/* Mapping type the same, compare agreement algorithm */
					String agreement0 = PACEInfo.toKeyAgreementAlgorithm(paceInfo0.getObjectIdentifier());
					String agreement1 = PACEInfo.toKeyAgreementAlgorithm(paceInfo1.getObjectIdentifier());
					// An unexpected agreement setting only logs here and moves on to the mapping
					// comparison.
					switch (OrderMaps.agreementOrder[app.common.ArraySizer.idx(agreementPreference)]) {
						case 1:
							return ReaderUtils.compareOrder("ECDH", "DH", agreement0, agreement1);
						case 2:
							return ReaderUtils.compareOrder("DH", "ECDH", agreement0, agreement1);
						default:
							ReaderUtils.logger.warning("Unexpected agreement type preferred order: ".concat(ResultMapper.describe(agreementPreference)));
							break;
					}
				}

				/* Compare CAM/GM/IM */
				switch (OrderMaps.cipherOrder[app.common.ArraySizer.idx(cipherPreference)]) {
					// Each case hands compareOrder two mapping types, preferred first. Example: a
					// cipherOrder value of 3 ranks GM ahead of CAM, while a value outside 1 to 6
					// logs both infos and returns r_1, which is 0.
					case 1:
						return ReaderUtils.compareOrder(PACEInfo.MappingType.GM, PACEInfo.MappingType.IM, mapping0, mapping1);
					case 2:
						return ReaderUtils.compareOrder(PACEInfo.MappingType.IM, PACEInfo.MappingType.GM, mapping0, mapping1);
					case 3:
						return ReaderUtils.compareOrder(PACEInfo.MappingType.GM, PACEInfo.MappingType.CAM, mapping0, mapping1);
					case 4:
						return ReaderUtils.compareOrder(PACEInfo.MappingType.IM, PACEInfo.MappingType.CAM, mapping0, mapping1);
					case 5:
						return ReaderUtils.compareOrder(PACEInfo.MappingType.CAM, PACEInfo.MappingType.IM, mapping0, mapping1);
					case 6:
						return ReaderUtils.compareOrder(PACEInfo.MappingType.CAM, PACEInfo.MappingType.GM, mapping0, mapping1);
					default:
						ReaderUtils.logger.warning("Unexpected mapping preferred order: " + (cipherPreference == 1 ? "PREFER_CAM_OVER_GM_OVER_IM" : cipherPreference == 2 ? "PREFER_CAM_OVER_IM_OVER_GM" : cipherPreference == 3 ? "PREFER_GM_OVER_IM_OVER_CAM" : cipherPreference == 4 ? "PREFER_IM_OVER_GM_OVER_CAM" : cipherPreference == 5 ? "PREFER_GM_OVER_CAM_OVER_IM" : cipherPreference == 6 ? "PREFER_IM_OVER_CAM_OVER_GM" : "null"));
						ReaderUtils.logger.warning("Cannot compare " + paceInfo0 + " with " + paceInfo1);
						break;
				}
			}
			return r_1;
        }
	}
}
