/*
 * Chooses the ReadingInstruction values for a document from its document code, issuing country,
 * date of birth and expiry date. Each input is first sanitized, becoming null if malformed, then
 * the code's first letter picks ID card, EDL or passport handling. Passports consult per-country
 * tables keyed by yyyyMMdd strings; when a table has more than one entry, an issue date is
 * estimated by subtracting a validity period from the expiry date, and the first key later than
 * that estimate selects the instructions. Countries without a table, and estimates matching no
 * key, get the default passport sequence.
 */
package nl.galtatia.nfcjmrtd;

import android.util.Log;

import androidx.annotation.Keep;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Map;

import org.jmrtd.lds.icao.ICAOCountry;

import static nl.galtatia.nfcjmrtd.DocumentReadingInstruction.ReadingInstruction.*;

@Keep
public class DocumentReadingInstruction {

    private static final String TAG = "ReadingInstruction";

    /**
     * As a string key it sorts after any 8-digit key beginning with 2, so it is the last entry
     * iterated in the tables below.
     */
    private static final String LATEST_GENERATION = "30000000";

    /**
     * Ten years with no age limit; used when the date of birth or a country's validity table is
     * missing.
     */
    private static final Validity DEFAULT_VALIDITY = new Validity(10, 0);

    // Passport validity period in years, for holders up to maxAge at issue (0 for no limit).
    private static class Validity {
        private int yearsBack;
        private int maxAge;

        Validity(int yearsBack, int maxAge) {
            this.yearsBack = yearsBack;
            this.maxAge = maxAge;
        }
    }

    /**
     * Maps a country code to a table from yyyyMMdd key to instructions; TreeMap iterates keys in
     * ascending string order, which for equal-length digit strings is date order.
     */
    private static final java.util.HashMap<java.lang.String, java.util.TreeMap<java.lang.String, ReadingInstruction[]>> PASSPORT_EXCEPTIONS = new java.util.HashMap<>();

    static {
        java.util.TreeMap<java.lang.String, ReadingInstruction[]> cyp = new java.util.TreeMap<>();
        cyp.put(LATEST_GENERATION, new ReadingInstruction[]{
            PASSPORT_OUTSIDE_FRONT_COVER,
            PASSPORT_INSIDE_FRONT_COVER
        });
        PASSPORT_EXCEPTIONS.put("CYP", cyp);

        // With two entries, estimated issue dates before 20170301 select the front-cover pair and
        // later ones fall through to the LATEST_GENERATION entry.
        java.util.TreeMap<java.lang.String, ReadingInstruction[]> d = new java.util.TreeMap<>();
        d.put("20170301", new ReadingInstruction[]{
            PASSPORT_OUTSIDE_FRONT_COVER,
            PASSPORT_INSIDE_FRONT_COVER
        });
        d.put(LATEST_GENERATION, new ReadingInstruction[]{
            PASSPORT_OUTSIDE_FRONT_COVER,
            PASSPORT_DATA_PAGE
        });
        PASSPORT_EXCEPTIONS.put("D<<", d);

        java.util.TreeMap<java.lang.String, ReadingInstruction[]> nor = new java.util.TreeMap<>();
        // Single-entry tables like this one are returned without any date estimate.
        nor.put(LATEST_GENERATION, new ReadingInstruction[]{
            PASSPORT_DATA_PAGE
        });
        PASSPORT_EXCEPTIONS.put("NOR", nor);

        java.util.TreeMap<java.lang.String, ReadingInstruction[]> usa = new java.util.TreeMap<>();
        usa.put(LATEST_GENERATION, new ReadingInstruction[]{
            PASSPORT_INSIDE_BACK_COVER
        });
        PASSPORT_EXCEPTIONS.put("USA", usa);
    }

    /*
     * Per-country validity periods, used with the date of birth and the expiry date
     * to estimate the date of issue of a passport.
     */
    static final java.util.HashMap<java.lang.String, Validity[]> PASSPORT_VALIDITY_EXCEPTIONS = new java.util.HashMap<>();

    static {
        // Order matters: getDateOfIssue tries the 6-year period, for holders up to 23 at issue,
        // before the 10-year one.
        PASSPORT_VALIDITY_EXCEPTIONS.put("D<<", new Validity[]{
            new Validity(6, 23),
            new Validity(10, 0)
        });
    }

    /*
     * Estimates the date of issue from the expiry date. With a date of birth, the first validity
     * period whose age limit fits the holder is taken, otherwise the earliest candidate.
     */
    static Calendar getDateOfIssue(Calendar dateOfBirth, Calendar expiryDate, Validity[] validity) {
        Calendar bestGuess = null;
        if (expiryDate != null) {
            // Without a birth date or a country table only DEFAULT_VALIDITY is tried, and with no
            // birth date the first candidate is returned unchecked.
            if (dateOfBirth == null || validity == null) {
                validity = new Validity[]{DEFAULT_VALIDITY};
            }
            for (Validity currValidity : validity) {
                Calendar doi = Calendar.getInstance();
                doi.set(Calendar.YEAR, expiryDate.get(Calendar.YEAR) - currValidity.yearsBack);
                doi.set(Calendar.MONTH, expiryDate.get(Calendar.MONTH));
                doi.set(Calendar.DAY_OF_MONTH, expiryDate.get(Calendar.DAY_OF_MONTH));
                // The estimate is the day after expiry, yearsBack years earlier: expiry 2025-05-10
                // with 10 years gives 2015-05-11.
                doi.add(Calendar.DAY_OF_MONTH, 1);
                doi.add(Calendar.HOUR_OF_DAY, expiryDate.get(Calendar.HOUR_OF_DAY));
                doi.set(Calendar.MINUTE, expiryDate.get(Calendar.MINUTE));
                doi.set(Calendar.SECOND, expiryDate.get(Calendar.SECOND));
                doi.set(Calendar.MILLISECOND, expiryDate.get(Calendar.MILLISECOND));
                if (dateOfBirth == null) {
                    return doi;
                }
                int age = getDateOfIssueAge(dateOfBirth, doi);
                // With the D<< periods and expiry 2025-05-10, a holder born 2000-01-01 is 19 on
                // 2019-05-11, within 23, so that date is returned; one born 1980-01-01 is 39, so
                // 2019-05-11 becomes bestGuess and 2015-05-11 (age 35, no limit) is returned. A
                // negative age never matches.
                if (age >= 0 && (currValidity.maxAge <= 0 || currValidity.maxAge >= age)) {
                    return doi;
                }
                if (bestGuess == null || doi.before(bestGuess)) {
                    bestGuess = doi;
                }
            }
        }
        return bestGuess;
    }

    private static int getDateOfIssueAge(Calendar dateOfBirth, Calendar dateOfIssue) {
        // Works on a clone so the caller's Calendar is not advanced; age starts at -1 and rises
        // once per birthday not after the issue date, so birth after issue yields -1 and birth on
        // that day yields 0.
        Calendar dob = (Calendar) dateOfBirth.clone();
        int age = -1;
        while (!dob.after(dateOfIssue)) {
            age++;
            dob.add(Calendar.YEAR, 1);
        }
        return age;
    }

    private static ReadingInstruction[] getExceptions(String issuingCountry, String dateOfBirth, String expiryDate) {
        java.util.TreeMap<java.lang.String, ReadingInstruction[]> exceptions = PASSPORT_EXCEPTIONS.get(issuingCountry);
        if (exceptions != null) {
            // A single entry applies whatever the dates, so no estimate is needed.
            if (exceptions.size() == 1) {
                return exceptions.values().iterator().next();
            }
            // A null or unparseable expiry date yields no estimate, and the method then returns
            // null.
            Calendar dateOfIssue = getDateOfIssue(stringToCalendar(dateOfBirth), stringToCalendar(expiryDate), PASSPORT_VALIDITY_EXCEPTIONS.get(issuingCountry));
            if (dateOfIssue != null) {
                for (Map.Entry<java.lang.String, ReadingInstruction[]> entry : exceptions.entrySet()) {
                    Calendar date = stringToCalendar(entry.getKey());
                    // The first key strictly after the estimate wins; an estimate on or after
                    // every key returns null and getInstructions uses the default sequence.
                    if (date != null && dateOfIssue.before(date)) {
                        return entry.getValue();
                    }
                }
            }
        }
        return null;
    }

    public static ReadingInstruction[] getInstructions(String documentCode, String issuingCountry, String dateOfBirth, String expiryDate) {
        documentCode = sanitizeDocumentCode(documentCode);
        issuingCountry = sanitizeIssuingCountry(issuingCountry);
        dateOfBirth = sanitizeDate(dateOfBirth);
        expiryDate = sanitizeDate(expiryDate);

        if (documentCode != null) {
            // matches needs the whole string and a sanitized code always has two characters, so
            // only the first letter decides; since every sanitized code starts with A, C, D, I, P
            // or V, UNKNOWN is reached only for a null or rejected code.
            if (documentCode.matches("^[ACIV].")) {
                return new ReadingInstruction[]{ID_CARD};
            }

            if (documentCode.matches("^[D].")) {
                return new ReadingInstruction[]{EDL};
            }

            if (documentCode.matches("^[P].")) {
                ReadingInstruction[] exceptions = getExceptions(issuingCountry, dateOfBirth, expiryDate);
                if (exceptions != null) {
                    return exceptions;
                }
                // Default passport sequence for countries without a table or when no key fits.
                return new ReadingInstruction[]{
                    PASSPORT_OUTSIDE_FRONT_COVER,
                    PASSPORT_DATA_PAGE,
                    PASSPORT_INSIDE_BACK_COVER
                };
            }
        }

        return new ReadingInstruction[]{UNKNOWN};
    }

    static java.lang.String sanitizeDate(java.lang.String date) {
        if (date != null) {
            java.lang.String sanitizedDate = date.toUpperCase();
            // Only 6 or 8 digits that also parse as a date pass, and the input string is returned
            // as given.
            if (((sanitizedDate.length() == 6 && sanitizedDate.matches("^[0-9]{6}$"))
                  || (sanitizedDate.length() == 8 && sanitizedDate.matches("^[0-9]{8}$")))
                  && stringToCalendar(date) != null) {
                return date;
            }
        }
        Log.d(TAG, "Invalid date: " + date);
        return null;
    }

    static java.lang.String sanitizeDocumentCode(java.lang.String documentCode) {
        if (documentCode != null) {
            java.lang.String sanitizedDocCode = documentCode.toUpperCase(Locale.ROOT);
            // Returns the upper-cased code, so p< becomes P<; any other shape becomes null.
            if (sanitizedDocCode.length() != 2 || !sanitizedDocCode.matches("^[ACDIPV][0-9A-Z<]")) {
                sanitizedDocCode = null;
                Log.d(TAG, "Unknown document code: " + documentCode);
            }
            documentCode = sanitizedDocCode;
        }
        return documentCode;
    }

    static java.lang.String sanitizeIssuingCountry(java.lang.String issuingCountry) {
        if (issuingCountry != null) {
            java.lang.String sanitizedIssuingCountry = issuingCountry.toUpperCase(Locale.ROOT);
            if (sanitizedIssuingCountry.length() != 3) {
                Log.d(TAG, "Invalid issuing country alpha 3 code length: " + issuingCountry);
                issuingCountry = null;
            } else try {
                // The alpha-3 code from ICAOCountry is what getExceptions looks up; an unknown
                // code throws IllegalArgumentException and maps to null.
                issuingCountry = ICAOCountry.getInstance(sanitizedIssuingCountry).toAlpha3Code();
            } catch (IllegalArgumentException ex) {
                Log.d(TAG, "Unknown issuing country alpha 3 code: " + issuingCountry);
                issuingCountry = null;
            }
        }
        return issuingCountry;
    }

    static java.util.Calendar stringToCalendar(java.lang.String date) {
        if (date != null) {
            try {
                Calendar result = Calendar.getInstance();
                // yyMMdd places a two-digit year within 80 years before and 20 after the present,
                // as SimpleDateFormat does; both formats are lenient by default, so an
                // out-of-range month or day rolls over instead of throwing. Other lengths return
                // null.
                if (date.length() == 6) {
                    result.setTime(new SimpleDateFormat("yyMMdd", Locale.US).parse(date));
                    return result;
                }
                if (date.length() == 8) {
                    result.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(date));
                    return result;
                }
            } catch (ParseException ex) {
                Log.d(TAG, "Unable to parse string to date: " + date);
            }
        }
        return null;
    }

    /**
     * getInstructions returns UNKNOWN only for a missing or rejected document code.
     */
    @Keep
    public enum ReadingInstruction {
        UNKNOWN,
        PASSPORT_OUTSIDE_FRONT_COVER,
        PASSPORT_INSIDE_FRONT_COVER,
        PASSPORT_INSIDE_BACK_COVER,
        PASSPORT_DATA_PAGE,
        PASSPORT_CHIP_PAGE,
        ID_CARD,
        EDL,
        NO_CHIP
    }
}
