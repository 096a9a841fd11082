/*
 * Feeds document fields from a visually read MRZ into a ConsolidatedIdentityData. contributeTo
 * reads the session's MRZ type and text, builds n from the text and passes each accessor's result
 * to the matching contributeTo method. Before it is passed, contributeValue wraps each result with
 * a fixed confidence and source.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.scuba.data.Gender;

import org.jmrtd.lds.w.n;

public class ConsolidatedMRZContributor {
	private static final Logger LOGGER = Logger.getLogger("nl.galtatia.mrtd.model");

	private static final float CONFIDENCE = 0.2f;
	private static final ConsolidatedValue.Source SOURCE = new ConsolidatedValue.Source(
			ConsolidatedValue.SourceType.VISUAL_AUTOMATIC,
			"ReadID MRZ");

	private ConsolidatedMRZContributor() {
	}

	public static void contributeTo(final ConsolidatedIdentityData consolidatedData, final OCRSession ocrSession) {
		// A null session contributes nothing.
		if (ocrSession == null) {
			return;
		}

		final OCRSession.MRZType mrzType = ocrSession.getMRZType();
		// Only the TD1 and TD3 types go on; a null or any other type contributes nothing.
		if (mrzType != null && (mrzType == OCRSession.MRZType.TD1 || mrzType == OCRSession.MRZType.TD3)) {
			try {
				final n contractData = new n(ocrSession.getMRZ());
				consolidatedData.contributeToDocumentCode(contributeValue(contractData.d()));
				consolidatedData.contributeToDocumentNumber(contributeValue(contractData.e()));
				consolidatedData.contributeToDateOfExpiry(contributeValue(contractData.c()));
				consolidatedData.contributeToIssuingCountry(contributeValue(contractData.h()));
				consolidatedData.contributeToNationality(contributeValue(contractData.i()));
				consolidatedData.contributeToPrimaryIdentifier(contributeValue(contractData.m()));
				consolidatedData.contributeToSecondaryIdentifier(contributeValue(contractData.n()));
				consolidatedData.contributeToPersonalNumber(contributeValue(contractData.l()));
				consolidatedData.contributeToDateOfBirth(contributeValue(contractData.b()));
				consolidatedData.contributeToGender(contributeValue(genderFromGender(contractData.f())));
			} catch (final Exception e) {
				LOGGER.log(Level.WARNING, "MRZ could not be parsed, probably not a valid MRZ");
			}
		}
	}

	private static <T extends Serializable> ConsolidatedValue<T> contributeValue(final T value) {
		// A null field yields null instead of a wrapper, so the contributeTo method receives null
		// for that field.
		if (value != null) {
			return new ConsolidatedValue<T>(value, CONFIDENCE, SOURCE);
		} else {
			return null;
		}
	}

	/**
	 * Maps the library's Gender onto ICAODocumentContent.Gender by constant name; null, or a
	 * constant not listed, maps to null.
	 */
	private static ICAODocumentContent.Gender genderFromGender(final Gender gender) {
		if (gender != null) {
			switch (gender) {
			case MALE:
				return ICAODocumentContent.Gender.MALE;
			case FEMALE:
				return ICAODocumentContent.Gender.FEMALE;
			case UNKNOWN:
				return ICAODocumentContent.Gender.UNKNOWN;
			case UNSPECIFIED:
				return ICAODocumentContent.Gender.UNSPECIFIED;
			default:
				break;
			}
		}
		return null;
	}
}
