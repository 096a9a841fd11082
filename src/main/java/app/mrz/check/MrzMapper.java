/*
 * Builds three report objects from chip data groups: validation flags from the DG11 field map, a
 * SecurityInfo comparing DG12 text with a given zone string, and DocumentData from DG1 personal
 * data. Each static method takes the mapper for its helpers, reads one source and returns a newly
 * created object. The mapper holds a ProjectionSupport, whose utc zone and parseDate serve the
 * date handling, and a CodePoints used to split text into code points for comparison.
 */
package app.mrz.check;

import java.util.Calendar;
import java.util.Date;
import java.util.TreeMap;

import readid.model.DocumentData;
import readid.model.SecurityInfo;
import readid.model.ValidationFlags;
import app.tlv.DG11File;
import app.tlv.DG12File;
import app.tlv.DG1File;
import app.tlv.PersonalDetails;

import kotlin.jvm.internal.Intrinsics;

public final class MrzMapper {
    public final ProjectionSupport projectionSupport;
    public final CodePoints codePointQueries;

    public MrzMapper(ProjectionSupport projectionSupport, CodePoints codePointQueries) {
        Intrinsics.e(projectionSupport, "projectionSupport");
        Intrinsics.e(codePointQueries, "codePointQueries");
        this.projectionSupport = projectionSupport;
        this.codePointQueries = codePointQueries;
    }

    /**
     * Values come from the field map by integer key and must be CharSequences, with key 128 a
     * String; each presence flag is true only for a non-null, non-empty value.
     */
    public static ValidationFlags toValidity(MrzMapper mapper, DG11File source) {
        boolean bsnPresent = false;
        ValidationFlags dest = new ValidationFlags();
        TreeMap map = source.getFields();
        String bsnRaw = (String) map.get(128);
        if (!(bsnRaw == null || bsnRaw.length() == 0)) {
            bsnPresent = true;
        }
        dest.setBsnPresent(bsnPresent);
        mapper.projectionSupport.getClass();
        Boolean bsnIsValid = null;
        if (bsnRaw != null) {
            // strip leading and trailing characters up to ' '
            int end = bsnRaw.length() - 1;
            int start = 0;
            boolean startFound = false;
            while (start <= end) {
                boolean isWhitespace = Intrinsics.f(bsnRaw.charAt(startFound ? end : start), 32) <= 0;
                if (startFound) {
                    if (!isWhitespace) {
                        break;
                    }
                    end--;
                } else if (isWhitespace) {
                    start++;
                } else {
                    startFound = true;
                }
            }
            String trimmed = bsnRaw.subSequence(start, end + 1).toString();
            // After trimming, only 8 or 9 characters are checked; an 8-character value gets a
            // leading 0 so the weights below always span nine positions.
            if (trimmed.length() < 8 || trimmed.length() > 9) {
                trimmed = null;
            }
            if (trimmed != null) {
                if (trimmed.length() == 8) {
                    trimmed = "0" + trimmed;
                }
                // bsnIsElevenProof stays null when the value is absent, has the wrong length, or
                // ne.p_2.j returns null for it.
                if (ne.p_2.j(trimmed) != null) {
                    // eleven-proof: weighted sum of the first 8 digits minus the last digit
                    int sum = 0;
                    for (int i = 0; i < 8; i++) {
                        sum += (9 - i) * Character.getNumericValue(trimmed.charAt(i));
                    }
                    // Weights run from 9 down to 2. Example: 111222333 gives 9+8+7+12+10+8+9+6 =
                    // 69, minus the last digit 3 is 66, and 66 % 11 is 0, so it passes.
                    bsnIsValid = Boolean.valueOf(((sum - Character.getNumericValue(trimmed.charAt(8))) % 11) == 0);
                }
            }
        }
        dest.setBsnIsElevenProof(bsnIsValid);
        CharSequence valueNationality = (CharSequence) map.get(129);
        dest.setNationalityPresent(!(valueNationality == null || valueNationality.length() == 0));
        CharSequence valuePlaceOfBirth = (CharSequence) map.get(135);
        dest.setPlaceOfBirthPresent(!(valuePlaceOfBirth == null || valuePlaceOfBirth.length() == 0));
        CharSequence valueGender = (CharSequence) map.get(130);
        dest.setGenderPresent(!(valueGender == null || valueGender.length() == 0));
        CharSequence valueSurnameICAO = (CharSequence) map.get(133);
        dest.setNameGBAPresent(!(valueSurnameICAO == null || valueSurnameICAO.length() == 0));
        CharSequence valueGivenNames = (CharSequence) map.get(134);
        dest.setFirstNameGBAExists(!(valueGivenNames == null || valueGivenNames.length() == 0));
        CharSequence valueGivenNamesICAO = (CharSequence) map.get(132);
        dest.setFirstNameICAOPresent(!(valueGivenNamesICAO == null || valueGivenNamesICAO.length() == 0));
        return dest;
    }

    /**
     * The method name is always copied; saiLength and saiBitString are set only when the
     * description exists, and the bit string also needs zoneString to have the same length once
     * newlines are removed and ne.i.F is applied to both.
     */
    public static SecurityInfo toComparison(MrzMapper mapper, DG12File source, String zoneString) {
        String zoneWithoutNewLine;
        int[] sai;
        SecurityInfo dest = new SecurityInfo();
        dest.setMethod(source.getMethodName());
        String saiText = source.getDescription();
        if (saiText != null) {
            String saiWithoutNewLine = ne.i.F(ne.p_2.h(saiText, "\n", "")).toString();
            dest.setSaiLength(saiWithoutNewLine.length());
            if (zoneString != null && (zoneWithoutNewLine = ne.i.F(ne.p_2.h(zoneString, "\n", "")).toString()).length() == saiWithoutNewLine.length()) {
                mapper.codePointQueries.getClass();
                int[] mrzCodePoints = CodePoints.toCodePoints(zoneWithoutNewLine);
                if (mrzCodePoints != null && (sai = CodePoints.toCodePoints(saiWithoutNewLine)) != null) {
                    // one bit per code point: 1 where both texts match
                    StringBuilder sb = new StringBuilder();
                    // Example: zone "P<A" against description "P<B" gives "110".
                    int length = sai.length;
                    for (int i = 0; i < length; i++) {
                        if (mrzCodePoints[i] == sai[i]) {
                            sb.append(1);
                        } else {
                            sb.append(0);
                        }
                    }
                    dest.setSaiBitString(sb.toString());
                }
            }
        }
        return dest;
    }

    /**
     * Only chipIdentifier is set when personalData is null; otherwise its fields are copied or
     * tested for presence, such as countryCode from documentType and birthPlaceExists from a
     * non-empty sex.
     */
    public static DocumentData toDetails(MrzMapper mapper, DG1File source) {
        DocumentData dest = new DocumentData();
        ProjectionSupport projectionSupport = mapper.projectionSupport;
        Intrinsics.e(source, "source");
        dest.setChipIdentifier(source.documentCode);
        PersonalDetails projectionSupport2 = source.personalData;
        if (projectionSupport2 != null) {
            dest.setCountryCode(projectionSupport2.documentType);
            String valueCountryCodeOfBirth = projectionSupport2.sex;
            dest.setBirthPlaceExists(!(valueCountryCodeOfBirth == null || valueCountryCodeOfBirth.length() == 0));
            String valueGender = projectionSupport2.checkDigit;
            dest.setDocumentNumberExists(!(valueGender == null || valueGender.length() == 0));
            String valueGivenNames = projectionSupport2.holderName;
            dest.setGivenNamesExists(!(valueGivenNames == null || valueGivenNames.length() == 0));
            String valueSurname = projectionSupport2.issuingState;
            dest.setLastNameExists(!(valueSurname == null || valueSurname.length() == 0));
            Date valueDocumentDateOfBirth = projectionSupport2.birthDate;
            projectionSupport.getClass();
            Integer yearFromDate = null;
            // The year is read from a Calendar in ProjectionSupport.utc, where field 1 is
            // Calendar.YEAR; a null birth date leaves yearOfBirth null.
            if (valueDocumentDateOfBirth != null) {
                long time = valueDocumentDateOfBirth.getTime();
                Calendar cal = Calendar.getInstance(ProjectionSupport.utc);
                cal.setTimeInMillis(time);
                yearFromDate = cal.get(1);
            }
            dest.setYearOfBirth(yearFromDate);
            dest.setIssuer(projectionSupport2.optionalData);
            String valueDocumentDateOfExpiry = projectionSupport2.nationality;
            projectionSupport.getClass();
            // The expiry date is parsed from the nationality field and the issue date from
            // expiryDate, both as ddMMyyyy; a null Calendar leaves that date unset.
            Calendar cal2 = ProjectionSupport.parseDate(valueDocumentDateOfExpiry, "ddMMyyyy");
            if (cal2 != null) {
                dest.setDateOfExpiry(cal2.getTimeInMillis());
            }
            String dateOfIssueText = projectionSupport2.expiryDate;
            projectionSupport.getClass();
            Calendar cal3 = ProjectionSupport.parseDate(dateOfIssueText, "ddMMyyyy");
            if (cal3 != null) {
                dest.setDateOfIssue(cal3.getTimeInMillis());
            }
        }
        return dest;
    }
}
