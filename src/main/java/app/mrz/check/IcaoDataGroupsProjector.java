/*
 * Turns parsed chip data groups into report beans: issue and personalization flags, PACE protocol
 * identifiers, face image details, chip version details, personal data, and MRZ comparison
 * details. Most values are reduced to presence flags, lengths and character statistics rather than
 * copied as text. The static converters do not read the projector passed to them, while
 * convertRecord uses projectionSupport to analyze each text field. fillMrzComparison compares the
 * chip MRZ with OCR text position by position. It records a 0/1 mask, one sample mismatch with its
 * OCR confidences, and details of the identifiers and optional data.
 */
package app.mrz.check;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import analysis.Worker;
import face.data.FaceImageInfo;
import face.data.FaceImageInfoSet;
import face.data.FeaturePoint;
import face.data.PoseAngle;
import face.data.PoseAngleUncertainty;
import nl.galtatia.logging.ImageType;
import org.jmrtd.lds.PACEInfo;
import report.BasicData;
import report.ChipData;
import report.Dg1Data;
import report.FaceData;
import report.MrzMisreading;
import report.PersonalData;
import report.SecurityData;

/**
 * Maps ICAO data groups to intermediate data structures.
 */
public final class IcaoDataGroupsProjector {

	/** MRZ character set. */
	public static final char[] mrzCharset = {
			'<',
			'A', 'B', 'C', 'D', 'E', 'F', 'G', 'H', 'I', 'J', 'K', 'L', 'M', 'N', 'O', 'P', 'Q', 'R',
			'S', 'T', 'U', 'V', 'W', 'X', 'Y', 'Z',
			'0', '1', '2', '3', '4', '5', '6', '7', '8', '9'
	};
	/** Data assembly support for projection operations. */
	public final ProjectionSupport projectionSupport;
	/** Queries for string encoding operations. */
	public final CodePoints codePointQueries;

	/**
	 * Constructor
	 *
	 * @param dataAssembly support
	 * @param queries queries
	 */

	public IcaoDataGroupsProjector(ProjectionSupport dataAssembly, CodePoints queries) {
		this.projectionSupport = dataAssembly;
		this.codePointQueries = queries;
	}

	/** Converts a data group to basic data. */

	public static BasicData toBasicData(IcaoDataGroupsProjector projector, qh.c_2 src) {
		BasicData dest = new BasicData();
		// Flags
		Calendar cal = ProjectionSupport.parseDate(src.f, "yyyyMMdd");
		dest.setIssueDatePresent(cal != null);
		dest.setIssuingAuthorityPresent(!(src.h == null || src.h.length() == 0));
		dest.setFrontImagePresent(!(src.l == null || src.l.length == 0));
		dest.setRearImagePresent(!(src.k == null || src.k.length == 0));
		dest.setEndorsementsPresent(!(src.e == null || src.e.length() == 0));
		dest.setRequirementsPresent(!(src.g == null || src.g.isEmpty()));
		// An empty intermediate identifier list is turned into null, so this path passes either
		// null or the converted list to setTagList, never the empty intermediate list.
		List tags = src.g();
		List oids = null;
		if (tags != null) {
			ArrayList ids = rd.m_2.q(tags);
			if (ids.isEmpty()) {
				ids = null;
			}
			if (ids != null) {
				oids = rd.m_2.D(ids);
			}
		}
		dest.setTagList(oids);
		if (cal != null) {
			dest.setIssueYear(cal.get(Calendar.YEAR));
			dest.setIssueDateMillis(cal.getTimeInMillis());
		}
		Calendar calRecording = ProjectionSupport.parseDate(src.m, "yyyyMMddHHmmss");
		// A personalization time is only written when the parsed year is after 1880. Otherwise the
		// field stays at the bean's default.
		if (calRecording != null && calRecording.get(Calendar.YEAR) > 1880) {
			calRecording = ProjectionSupport.parseDate(src.m, "yyyyMMddHHmmss");
			if (calRecording == null) {
				dest.setPersonalizationTime("");
			} else {
				// ISO and human readable
				DateFormat displayFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS zzz", Locale.ROOT);
				displayFormat.setTimeZone(ProjectionSupport.utc);
				dest.setPersonalizationTime(displayFormat.format(calRecording.getTime()));
			}
		}
		// An empty or null system name leaves the field unset rather than storing an empty string.
		if (src.n != null && src.n.length() != 0) {
			dest.setPersonalizationSystem(src.n);
		}
		dest.setObservationsPresent(!(src.j == null || src.j.length() == 0));
		return dest;
	}

	/** Collects the protocol identifiers of the {@link PACEInfo} entries among the security infos. */

	public static SecurityData toSecurityInfo(IcaoDataGroupsProjector projector, byte[] src, qh.d_2 an) {
		SecurityData dest = new SecurityData();
		dest.setRawData(src);
		List pace;
		// With no security infos the identifiers become an empty list, so setPaceOids never
		// receives null here.
		HashSet secInfos = an.e;
		if (secInfos == null || secInfos.isEmpty()) {
			pace = kotlin.collections.EmptyList.INSTANCE;
		} else {
			ArrayList<Object> infos = new ArrayList<>();
			// Only PACEInfo entries are kept, and entries whose identifier is null are skipped.
			// The infos come from a HashSet, so the order of the resulting identifiers is not
			// fixed.
			for (Object info : secInfos) {
				if (info instanceof PACEInfo) {
					infos.add(info);
				}
			}
			ArrayList<String> oids = new ArrayList<>();
			pace = oids;
			for (Object i : infos) {
				String oid = ((PACEInfo) i).v;
				if (oid != null) {
					oids.add(oid);
				}
			}
		}
		dest.setPaceOids(pace);
		return dest;
	}

	/** Converts the face infos of a data group to face image groups. */

	public static FaceData toFaceDataGroups(IcaoDataGroupsProjector projector, qh.h_2 src) {
		FaceData dest = new FaceData();
		// Only entries of type rh.d_2 are converted, and every other entry in the group list is
		// ignored.
		ArrayList groups = src.i();
		ArrayList<Object> faceInfos = new ArrayList<>();
		for (Object o : groups) {
			if (o instanceof rh.d_2) {
				faceInfos.add(o);
			}
		}
		ArrayList<FaceImageInfoSet> set = new ArrayList<>();
		for (Object o : faceInfos) {
			org.jmrtd.lds.c_2 group = (rh.d_2) o;
			FaceImageInfoSet infoSet = null;
			if (group != null) {
				ArrayList images = rd.m_2.q(group.c());
				// collectionSizeOrDefault sizes the list to the image count when the source is a
				// collection, and uses 10 otherwise.
				ArrayList<FaceImageInfo> infos = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(images, 10));
				for (Object image : images) {
					rh.c_2 f = (rh.c_2) image;
					rh.a_2 eyeColor = f.j;
					int hairColor = f.k;
					gf.f_2 gender = f.h;
					FaceImageInfo info = new FaceImageInfo();
					// Basic data
					info.setColorSpace(f.t);
					info.setDeviceType(f.w);
					info.setExpression(f.m);
					// Eye colour is reported as flags: present when it belongs to the known set,
					// with separate flags for UNKNOWN and UNSPECIFIED. The reserved flag is always
					// cleared.
					info.setEyeColorPresent(ProjectionSupport.eyeColors.contains(eyeColor));
					info.clearEyeColorReserved();
					info.setEyeColorUnknown(rh.a_2.UNKNOWN == eyeColor);
					info.setEyeColorUnspecified(rh.a_2.UNSPECIFIED == eyeColor);
					info.setFaceImageType(f.r);
					info.setFeatureMask(f.l);
					// Reported points
					ArrayList<FeaturePoint> fPts = null;
					rh.b_2[] points = f.q;
					// A null point array or an empty converted list both give null feature points,
					// never an empty list.
					if (points != null) {
						ArrayList feats = rd.l_2.i(points);
						fPts = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(feats, 10));
						for (Object feat : feats) {
							rh.b_2 feature = (rh.b_2) feat;
							FeaturePoint pt = new FeaturePoint();
							pt.setMajorCode(feature.b);
							pt.setMinorCode(feature.c);
							pt.setX(feature.d);
							pt.setY(feature.e);
							fPts.add(pt);
						}
						if (fPts.isEmpty()) {
							fPts = null;
						}
					}
					info.setFeaturePoints(fPts);
					info.setGenderPresent(ProjectionSupport.genders.contains(gender));
					info.setGenderUnknown(gf.f_2.UNKNOWN == gender);
					info.setGenderUnspecified(gf.f_2.UNSPECIFIED == gender);
					// Hair colour splits into four flags. It is present when the code is in
					// numericCodes, unknown when it is 0xff, and unspecified when it is 0. It is
					// reserved when the code is outside the set and is neither 0 nor 0xff, so any
					// such code sets only the reserved flag of those two special checks.
					info.setHairColorPresent(ProjectionSupport.numericCodes.contains(hairColor));
					info.setHairColorReserved(!ProjectionSupport.numericCodes.contains(hairColor)
							&& 0xff != hairColor && hairColor != 0);
					info.setHairColorUnknown(0xff == hairColor);
					info.setHairColorUnspecified(hairColor == 0);
					info.setHeight(f.e);
					// Image data
					info.setImageLength(f.c());
					info.setMimeType(f.b);
					// Pose angle
					int[] angle = new int[3];
					// The source array must hold at least three values or arraycopy throws. Index
					// 0 is yaw, 1 is pitch and 2 is roll, which is why the setters below read the
					// indices out of order.
					System.arraycopy(f.n, 0, angle, 0, 3);
					PoseAngle poseAngle = new PoseAngle();
					poseAngle.setPitch(angle[1]);
					poseAngle.setRoll(angle[2]);
					poseAngle.setYaw(angle[0]);
					info.setPoseAngle(poseAngle);
					// Pose uncertainty
					int[] uncert = new int[3];
					// The uncertainty array follows the same layout and length precondition as the
					// pose angle: yaw, pitch, roll.
					System.arraycopy(f.p, 0, uncert, 0, 3);
					PoseAngleUncertainty poseUncert = new PoseAngleUncertainty();
					poseUncert.setPitch(uncert[1]);
					poseUncert.setRoll(uncert[2]);
					poseUncert.setYaw(uncert[0]);
					info.setPoseAngleUncertainty(poseUncert);
					// Rest of the data
					info.setQuality(f.x);
					info.setRecordLength(f.g);
					info.setSourceType(f.v);
					info.setWidth(f.d);
					// Result
					infos.add(info);
				}
				ArrayList<FaceImageInfo> result = infos;
				// A group that yields no images adds no info set, and when no group yields one the
				// face data gets null instead of an empty list.
				if (result.isEmpty()) {
					result = null;
				}
				if (result != null) {
					infoSet = new FaceImageInfoSet();
					infoSet.setFaceImageInfos(result);
				}
			}
			if (infoSet != null) {
				set.add(infoSet);
			}
		}
		dest.setFaceInfoSets(set.isEmpty() ? null : set);
		return dest;
	}

	/** Converts a data group to chip details. */

	public static ChipData toChipInfo(IcaoDataGroupsProjector projector, qh.a_2 src) throws IOException {
		// ChipData is created with 0 and then filled with the LDS and Unicode versions plus an
		// optional tag list.
		ChipData dest = new ChipData(0);
		dest.setLdsVersion(src.g());
		dest.setUnicodeVersion(src.i());
		String supported = null;
		// Tag values are joined as decimal numbers separated by ", ", so {97, 117} becomes "97,
		// 117". An empty array leaves the tag list null.
		if (src.h().length != 0) {
			int[] types = src.h();
			StringBuilder result = new StringBuilder();
			result.append("");
			int i = 0;
			for (int entry : types) {
				if (++i > 1) {
					result.append(", ");
				}
				result.append(String.valueOf(entry));
			}
			result.append("");
			supported = result.toString();
		}
		dest.setTagList(supported);
		return dest;
	}

	/** Removes line breaks and trims off white space. */

	public static String trimMrz(String src) {
		// trim() then also removes leading and trailing characters up to U+0020, including a
		// carriage return left at either end.
		return ne.p_2.h(src, "\n", "").trim();
	}

	/** Converts a data group to personal data and compares it with the MRZ. */

	public final PersonalData convertRecord(qh.b_2 src, qh.f_2 dg1) {
		PersonalData dest = new PersonalData();
		Worker info;
		// Each text field is passed through analyzeText, and the shared info variable is
		// overwritten for each field. Every block of setters must therefore read the result of the
		// call just before it.
		info = ProjectionSupport.analyzeText(projectionSupport, src.s);
		dest.setTitlePresent(info.isPresent());
		dest.setTitleCodePointCount(info.codePointCount());
		dest.setTitleHasLetters(info.hasLetters());
		dest.setTitleHasLowerCase(info.hasLowerCase());
		dest.setTitleHasUpperCase(info.hasUpperCase());
		dest.setTitleHasDigits(info.hasDigits());
		dest.setTitleHasWhitespace(info.hasWhitespace());
		dest.setTitleHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setTitleLength(info.length());
		dest.setTitleUnicodeBlocks(info.unicodeBlocks());
		dest.setTitleUnicodeScripts(info.unicodeScripts());
		info = ProjectionSupport.analyzeText(projectionSupport, src.e);
		dest.setFullNamePresent(info.isPresent());
		dest.setFullNameCodePointCount(info.codePointCount());
		dest.setFullNameHasLetters(info.hasLetters());
		dest.setFullNameHasLowerCase(info.hasLowerCase());
		dest.setFullNameHasUpperCase(info.hasUpperCase());
		dest.setFullNameHasDigits(info.hasDigits());
		dest.setFullNameHasWhitespace(info.hasWhitespace());
		dest.setFullNameHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setFullNameLength(info.length());
		dest.setFullNameUnicodeBlocks(info.unicodeBlocks());
		dest.setFullNameUnicodeScripts(info.unicodeScripts());
		dest.setFullNameHasFillers(info.hasFillers());
		dest.setFullNameHasSeparators(info.hasSeparators());
		// For list fields the entries are joined with no separator before analysis. A null list or
		// a null joined text sets the field to not present. The count is the size of the whole
		// list.
		ArrayList otherNames = src.k;
		if (otherNames == null) {
			dest.setOtherNamesPresent(false);
		} else {
			String names = ProjectionSupport.joinNonEmpty("", otherNames);
			if (names == null) {
				dest.setOtherNamesPresent(false);
			} else {
				info = ProjectionSupport.analyzeText(projectionSupport, names);
				dest.setOtherNamesPresent(info.isPresent());
				dest.setOtherNamesCodePointCount(info.codePointCount());
				dest.setOtherNamesHasLetters(info.hasLetters());
				dest.setOtherNamesHasLowerCase(info.hasLowerCase());
				dest.setOtherNamesHasUpperCase(info.hasUpperCase());
				dest.setOtherNamesHasDigits(info.hasDigits());
				dest.setOtherNamesHasWhitespace(info.hasWhitespace());
				dest.setOtherNamesHasSpecialCharacters(info.hasSpecialCharacters());
				dest.setOtherNamesLength(info.length());
				dest.setOtherNamesCount(otherNames.size());
				dest.setOtherNamesUnicodeBlocks(info.unicodeBlocks());
				dest.setOtherNamesUnicodeScripts(info.unicodeScripts());
			}
		}
		info = ProjectionSupport.analyzeText(projectionSupport, src.g);
		dest.setPersonalNumberPresent(info.isPresent());
		dest.setPersonalNumberCodePointCount(info.codePointCount());
		dest.setPersonalNumberHasLetters(info.hasLetters());
		dest.setPersonalNumberHasLowerCase(info.hasLowerCase());
		dest.setPersonalNumberHasUpperCase(info.hasUpperCase());
		dest.setPersonalNumberHasDigits(info.hasDigits());
		dest.setPersonalNumberHasWhitespace(info.hasWhitespace());
		dest.setPersonalNumberHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setPersonalNumberLength(info.length());
		dest.setPersonalNumberUnicodeBlocks(info.unicodeBlocks());
		dest.setPersonalNumberUnicodeScripts(info.unicodeScripts());
		info = ProjectionSupport.analyzeText(projectionSupport, src.p);
		dest.setPlaceOfBirthPresent(info.isPresent());
		dest.setPlaceOfBirthCodePointCount(info.codePointCount());
		dest.setPlaceOfBirthHasLetters(info.hasLetters());
		dest.setPlaceOfBirthHasLowerCase(info.hasLowerCase());
		dest.setPlaceOfBirthHasUpperCase(info.hasUpperCase());
		dest.setPlaceOfBirthHasDigits(info.hasDigits());
		dest.setPlaceOfBirthHasWhitespace(info.hasWhitespace());
		dest.setPlaceOfBirthHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setPlaceOfBirthLength(info.length());
		dest.setPlaceOfBirthUnicodeBlocks(info.unicodeBlocks());
		dest.setPlaceOfBirthUnicodeScripts(info.unicodeScripts());
		ArrayList professions = src.j;
		if (professions == null) {
			dest.setProfessionPresent(false);
		} else {
			// Unlike the other list fields, a null joined text here sets no profession flag at
			// all, so the fields keep the bean's defaults.
			String profs = ProjectionSupport.joinNonEmpty("", professions);
			if (profs != null) {
				info = ProjectionSupport.analyzeText(projectionSupport, profs);
				dest.setProfessionPresent(info.isPresent());
				dest.setProfessionCodePointCount(info.codePointCount());
				dest.setProfessionHasLetters(info.hasLetters());
				dest.setProfessionHasLowerCase(info.hasLowerCase());
				dest.setProfessionHasUpperCase(info.hasUpperCase());
				dest.setProfessionHasDigits(info.hasDigits());
				dest.setProfessionHasWhitespace(info.hasWhitespace());
				dest.setProfessionHasSpecialCharacters(info.hasSpecialCharacters());
				dest.setProfessionLength(info.length());
				dest.setProfessionCount(professions.size());
				dest.setProfessionUnicodeBlocks(info.unicodeBlocks());
				dest.setProfessionUnicodeScripts(info.unicodeScripts());
			}
		}
		info = ProjectionSupport.analyzeText(projectionSupport, src.m);
		dest.setAddressPresent(info.isPresent());
		dest.setAddressCodePointCount(info.codePointCount());
		dest.setAddressHasLetters(info.hasLetters());
		dest.setAddressHasLowerCase(info.hasLowerCase());
		dest.setAddressHasUpperCase(info.hasUpperCase());
		dest.setAddressHasDigits(info.hasDigits());
		dest.setAddressHasWhitespace(info.hasWhitespace());
		dest.setAddressHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setAddressLength(info.length());
		dest.setAddressUnicodeBlocks(info.unicodeBlocks());
		dest.setAddressUnicodeScripts(info.unicodeScripts());
		dest.setImagePresent(!(src.q == null || src.q.length == 0));
		info = ProjectionSupport.analyzeText(projectionSupport, src.l);
		dest.setTelephonePresent(info.isPresent());
		dest.setTelephoneCodePointCount(info.codePointCount());
		dest.setTelephoneHasLetters(info.hasLetters());
		dest.setTelephoneHasLowerCase(info.hasLowerCase());
		dest.setTelephoneHasUpperCase(info.hasUpperCase());
		dest.setTelephoneHasDigits(info.hasDigits());
		dest.setTelephoneHasWhitespace(info.hasWhitespace());
		dest.setTelephoneHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setTelephoneLength(info.length());
		dest.setTelephoneUnicodeBlocks(info.unicodeBlocks());
		dest.setTelephoneUnicodeScripts(info.unicodeScripts());
		info = ProjectionSupport.analyzeText(projectionSupport, src.n);
		dest.setSummaryPresent(info.isPresent());
		dest.setSummaryCodePointCount(info.codePointCount());
		dest.setSummaryHasLetters(info.hasLetters());
		dest.setSummaryHasLowerCase(info.hasLowerCase());
		dest.setSummaryHasUpperCase(info.hasUpperCase());
		dest.setSummaryHasDigits(info.hasDigits());
		dest.setSummaryHasWhitespace(info.hasWhitespace());
		dest.setSummaryHasSpecialCharacters(info.hasSpecialCharacters());
		dest.setSummaryLength(info.length());
		dest.setSummaryUnicodeBlocks(info.unicodeBlocks());
		dest.setSummaryUnicodeScripts(info.unicodeScripts());
		// This list is read without a null check, and an empty list marks additional names as not
		// present.
		ArrayList optional = src.g();
		if (optional.isEmpty()) {
			dest.setAdditionalNamesPresent(false);
		} else {
			String sub = ProjectionSupport.joinNonEmpty("", optional);
			if (sub == null) {
				dest.setAdditionalNamesPresent(false);
			} else {
				info = ProjectionSupport.analyzeText(projectionSupport, sub);
				dest.setAdditionalNamesPresent(info.isPresent());
				dest.setAdditionalNamesCodePointCount(info.codePointCount());
				dest.setAdditionalNamesHasLetters(info.hasLetters());
				dest.setAdditionalNamesHasLowerCase(info.hasLowerCase());
				dest.setAdditionalNamesHasUpperCase(info.hasUpperCase());
				dest.setAdditionalNamesHasDigits(info.hasDigits());
				dest.setAdditionalNamesHasWhitespace(info.hasWhitespace());
				dest.setAdditionalNamesHasSpecialCharacters(info.hasSpecialCharacters());
				dest.setAdditionalNamesLength(info.length());
				dest.setAdditionalNamesCount(optional.size());
				dest.setAdditionalNamesUnicodeBlocks(info.unicodeBlocks());
				dest.setAdditionalNamesUnicodeScripts(info.unicodeScripts());
				dest.setAdditionalNamesHasFillers(info.hasFillers());
				dest.setAdditionalNamesHasSeparators(info.hasSeparators());
			}
		}
		Calendar cal = ProjectionSupport.parseDate(src.h, "yyyyMMdd");
		dest.setDateOfBirthPresent(cal != null);
		if (cal != null) {
			dest.setYearOfBirth(cal.get(Calendar.YEAR));
		}
		ArrayList files = src.r;
		// An empty attachment list counts as declared but not present. Only a null list clears
		// both flags.
		dest.setAttachmentsPresent(!(files == null || files.isEmpty()));
		dest.setAttachmentsDeclared(src.r != null);
		// The tag list follows the same conversion as in toBasicData, where an empty intermediate
		// result leaves the tags null.
		List tags = src.h();
		List featOids = null;
		if (tags != null) {
			ArrayList ids = rd.m_2.q(tags);
			if (ids.isEmpty()) {
				ids = null;
			}
			if (ids != null) {
				featOids = rd.m_2.D(ids);
			}
		}
		dest.setTagList(featOids);
		// Comparison with the MRZ
		if (dg1 != null) {
			qh.m_2 dgMRZ = dg1.e;
			if (dgMRZ != null) {
				String docNum = dgMRZ.e;
				docNum = CodePoints.cleanText(docNum, false);
				String mrzDocNr = dgMRZ.f;
				mrzDocNr = CodePoints.cleanText(mrzDocNr, false);
				String mrzOptional = dgMRZ.i();
				mrzOptional = CodePoints.cleanText(mrzOptional, true);
				String tag5F08 = src.g;
				tag5F08 = CodePoints.cleanText(tag5F08, true);
				String tag5F07 = src.e;
				tag5F07 = CodePoints.cleanText(tag5F07, false);
				String tag63 = ProjectionSupport.joinNonEmpty("", src.g());
				if (tag5F07 != null) {
					if (docNum != null) {
						dest.setFullNameStartsWithPrimaryIdentifier(tag5F07.startsWith(docNum));
						dest.setFullNameMatchesPrimaryIdentifier(ne.i.m(tag5F07, docNum, false));
					}
					if (mrzDocNr != null) {
						dest.setFullNameStartsWithSecondaryIdentifier(tag5F07.startsWith(mrzDocNr));
						dest.setFullNameMatchesSecondaryIdentifier(ne.i.m(tag5F07, mrzDocNr, false));
					}
				}
				if (tag63 != null) {
					if (docNum != null) {
						dest.setAdditionalNamesMatchPrimaryIdentifier(ne.i.m(tag63, docNum, false));
					}
					if (mrzDocNr != null) {
						dest.setAdditionalNamesMatchSecondaryIdentifier(ne.i.m(tag63, mrzDocNr, false));
					}
				}
				if (tag5F08 != null && mrzOptional != null) {
					dest.setPersonalNumberMatchesMrz(mrzOptional.equals(tag5F08));
				}
			}
		}
		return dest;
	}

	/** Compares the chip MRZ with the given MRZ text and fills the MRZ details. */

	public final void fillMrzComparison(qh.f_2 dg1, Dg1Data kInfo, ImageType tag, String mrz, float[][] trust) {
		// dg1 must not be null. A missing MRZ object in it leaves kInfo untouched.
		qh.m_2 dgMRZ = dg1.e;
		if (dgMRZ != null) {
			String mrzContent = dgMRZ.toString();
			// The character comparison needs both the OCR text and the chip MRZ text. The document
			// code, gender and identifier fields below are filled whether or not this block runs.
			if (mrz != null && mrzContent != null) {
				// Remove (usually trailing) line breaks
				mrzContent = trimMrz(mrzContent);
				String mrzRef = trimMrz(mrz);
				// Store number of recognized MRZ characters
				kInfo.setMrzLength(mrzContent.length());
				// MRZ character data
				int[] dgCodePoints = null;
				int[] refCodePoints = null;
				boolean[] match = null;
				// Positions are compared only when both trimmed texts have the same non-zero
				// length. Otherwise match stays null, and so do the misreading and the mask.
				if ((mrzRef.length() != 0) && (mrzRef.length() == mrzContent.length())) {
					refCodePoints = CodePoints.toCodePoints(mrzRef);
					if (refCodePoints != null) {
						dgCodePoints = CodePoints.toCodePoints(mrzContent);
						if (dgCodePoints != null) {
							match = new boolean[dgCodePoints.length];
							for (int i = 0, max = dgCodePoints.length; i < max; ++i) {
								match[i] = refCodePoints[i] == dgCodePoints[i];
							}
						}
					}
				}
				// Characters and diminishing certainties
				if (match != null) {
					// The mismatch positions are collected in order, so a match array of {true,
					// false, true, false} gives [1, 3].
					ArrayList<Integer> mismatchPosition = new ArrayList<>();
					int i = 0;
					for (boolean isMatch : match) {
						if (!isMatch) {
							mismatchPosition.add(i);
						}
						++i;
					}
					MrzMisreading misReading = null;
					if (!mismatchPosition.isEmpty()) {
						// A single mismatch is always reported. With several, one is picked at
						// random on each call, so repeated calls can report different positions.
						int textPos = mismatchPosition.get(mismatchPosition.size() == 1 ? 0 : new Random().nextInt(mismatchPosition.size()));
						misReading = new MrzMisreading();
						char ocrChar = mrzRef.charAt(textPos);
						char mrzChar = mrzContent.charAt(textPos);
						// Characters
						misReading.setOcrCharacter(String.valueOf(ocrChar));
						misReading.setMrzCharacter(String.valueOf(mrzChar));
						// Certainties
						if (trust != null && trust.length > textPos) {
							int indexOcr = -1;
							int indexMRZ = -1;
							// The loop does not stop early, but the charset has no repeated
							// characters, so each index is set at most once.
							for (int charIndex = 0, max = mrzCharset.length; charIndex < max; ++charIndex) {
								char c = mrzCharset[charIndex];
								if (c == ocrChar) {
									indexOcr = charIndex;
								}
								if (c == mrzChar) {
									indexMRZ = charIndex;
								}
							}
							if (indexOcr != -1 && indexMRZ != -1 && trust[textPos].length > Math.max(indexOcr, indexMRZ)) {
								misReading.setOcrConfidence(trust[textPos][indexOcr]);
								misReading.setMrzConfidence(trust[textPos][indexMRZ]);
							}
						}
					}
					// The misreading is null when every position matches.
					kInfo.setMisreading(misReading);
				}
				// Bit-encoded string
				String encSoFar = null;
				// The mask has one digit per position, 1 for a match and 0 for a mismatch, so
				// {true, false, true} gives "101". It stays null when no comparison took place.
				if (match != null) {
					StringBuilder res = new StringBuilder();
					for (boolean b : match) {
						res.append(b ? 1 : 0);
					}
					encSoFar = res.toString();
				}
				// A null image type stores the general mask. FRONT, BACK and CUSTOM store
				// side-specific masks, and any other type throws d3.f_2.
				if (tag == null) {
					kInfo.setMatchMask(encSoFar);
				} else {
					switch (tag) {
						case FRONT:
							kInfo.setFrontMatchMask(encSoFar);
							break;
						case BACK:
							kInfo.setBackMatchMask(encSoFar);
							break;
						case CUSTOM:
							kInfo.setCustomMatchMask(encSoFar);
							break;
						default:
							throw new d3.f_2();
					}
				}
			}
			kInfo.setDocumentCode(dgMRZ.l);
			kInfo.setIssuingState(dgMRZ.c);
			// Gender
			gf.f_2 gender = dgMRZ.f();
			kInfo.setGenderPresent(ProjectionSupport.genders.contains(gender));
			kInfo.setGenderUnknown(gf.f_2.UNKNOWN == gender);
			kInfo.setGenderUnspecified(gf.f_2.UNSPECIFIED == gender);
			// Null when either value is missing
			String compared = dgMRZ.h();
			String reference;
			Boolean valuesMatch;
			if (compared != null && (reference = dgMRZ.g()) != null) {
				valuesMatch = compared.equals(reference);
			} else {
				valuesMatch = null;
			}
			kInfo.setValuesMatch(valuesMatch);
			kInfo.setReferenceValue(dgMRZ.g());
			kInfo.setComparedValuePresent(!c9.e_2.m(dgMRZ.h()));
			kInfo.setAdditionalValuePresent(!c9.e_2.m(dgMRZ.s));
			kInfo.setExtraValuePresent(!c9.e_2.m(dgMRZ.t_3));
			// Primary identifier
			String num = dgMRZ.e;
			// A blank or null identifier clears its length, scripts and blocks to null. Otherwise
			// the length is counted in UTF-16 chars, and the script and block names of its code
			// points are joined with ",".
			num = CodePoints.trimToNull(num);
			if (num == null) {
				kInfo.setPrimaryIdentifierPresent(false);
				kInfo.setPrimaryIdentifierLength(null);
				kInfo.setPrimaryIdentifierScripts(null);
				kInfo.setPrimaryIdentifierBlocks(null);
			} else {
				kInfo.setPrimaryIdentifierPresent(true);
				kInfo.setPrimaryIdentifierLength(num.length());
				int[] rCodePoints = CodePoints.toCodePoints(num);
				kInfo.setPrimaryIdentifierScripts(ProjectionSupport.joinNonEmpty(",", CodePoints.unicodeScriptNames(rCodePoints)));
				kInfo.setPrimaryIdentifierBlocks(ProjectionSupport.joinNonEmpty(",", CodePoints.unicodeBlockNames(rCodePoints)));
			}
			// Secondary identifier
			String dm = dgMRZ.f;
			dm = CodePoints.trimToNull(dm);
			if (dm == null) {
				kInfo.setSecondaryIdentifierPresent(false);
				kInfo.setSecondaryIdentifierLength(null);
				kInfo.setSecondaryIdentifierScripts(null);
				kInfo.setSecondaryIdentifierBlocks(null);
			} else {
				kInfo.setSecondaryIdentifierPresent(true);
				kInfo.setSecondaryIdentifierLength(dm.length());
				int[] rCodePoints = CodePoints.toCodePoints(dm);
				kInfo.setSecondaryIdentifierScripts(ProjectionSupport.joinNonEmpty(",", CodePoints.unicodeScriptNames(rCodePoints)));
				kInfo.setSecondaryIdentifierBlocks(ProjectionSupport.joinNonEmpty(",", CodePoints.unicodeBlockNames(rCodePoints)));
			}
			// Optional data
			String opt = dgMRZ.j;
			opt = CodePoints.cleanText(opt, false);
			kInfo.setOptionalDataPresent(!c9.e_2.m(opt));
			// The prefix is the first two characters and is only set when the cleaned optional
			// data has at least two, so "AB123" gives "AB". Shorter data leaves the prefix unset.
			if (opt != null && !c9.e_2.m(opt) && opt.length() > 1) {
				opt = opt.substring(0, 2);
				kInfo.setOptionalDataPrefix(opt);
			}
		}
	}
}
