/*
 * Orders ChipAuthenticationPublicKeyInfo objects by their key agreement algorithm, ECDH or DH,
 * following one preference setting; ChipAuthenticator sorts key infos with it and takes the first.
 */
package app.verification;

import java.io.Serializable;
import java.util.Comparator;

import app.camera.session.ResultMapper;

/**
 * Comparator for key agreements.
 */
public final class AgreementComparator implements Comparator, Serializable {

	/**
	 * Preference setting; it goes through ArraySizer.idx into OrderMaps.agreementOrder to pick the
	 * switch case.
	 */
	public final int preference;

	public AgreementComparator(int preference) {
		this.preference = preference;
	}

	@Override
	public final int compare(Object secretKey, Object chipAuthPublicKey) {
		// Both arguments must be ChipAuthenticationPublicKeyInfo objects, or the casts throw
		// ClassCastException.
		String Algorithm1 = org.jmrtd.lds.ChipAuthenticationPublicKeyInfo.toKeyAgreementAlgorithm(((org.jmrtd.lds.ChipAuthenticationPublicKeyInfo) secretKey).getObjectIdentifier());
		String Algorithm2 = org.jmrtd.lds.ChipAuthenticationPublicKeyInfo.toKeyAgreementAlgorithm(((org.jmrtd.lds.ChipAuthenticationPublicKeyInfo) chipAuthPublicKey).getObjectIdentifier());

		int result;
		// Case 1 hands ECDH ahead of DH to compareOrder, case 2 the reverse; any other table value
		// logs and returns 0, so the stable Collections.sort leaves that pair in place.
		switch (OrderMaps.agreementOrder[app.common.ArraySizer.idx(preference)]) {
			case 1:
				result = ReaderUtils.compareOrder("ECDH", "DH", Algorithm1, Algorithm2);
				break;
			case 2:
				result = ReaderUtils.compareOrder("DH", "ECDH", Algorithm1, Algorithm2);
				break;
			default:
				ReaderUtils.logger.warning("Cannot compare. Unexpected agreement type preferred order: ".concat(ResultMapper.describe(preference)));
				result = 0;
		}

		return result;
	}
}
