package nl.galtatia.logging.dataimpl;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nl.galtatia.logging.data.DateType;
import nl.galtatia.logging.data.LoggedDate;

/**
 * The Class DefaultLoggedDate.
 *
 * @see LoggedDate
 * @see DateType
 */
public final class DefaultLoggedDate implements LoggedDate {
    /** The short date pattern. */
    private static final Pattern SHORT_DATE_PATTERN = Pattern.compile("^\\d{6}$");
    /** The long date pattern. */
    private static final Pattern LONG_DATE_PATTERN = Pattern.compile("^\\d{8}$");

    /** The date type. */
    private DateType dateType;
    /** The long date, only filled when the {@link DateType} is set to {@link DateType#LONGDATE} */
    private long longDate;
    /** The short date, only filled when the {@link DateType} is set to {@link DateType#SHORTDATE} */
    private long shortDate;
    /** The string date, only filled when the {@link DateType} is set to {@link DateType#STRINGDATE} */
    private String stringDate;

    /**
     * Instantiates a new default logged date.
     */
    public DefaultLoggedDate() {
        // A new instance is NULL, so every value accessor throws until a type is chosen.
        this.setDateType(DateType.NULL);
    }

    /**
     * Instantiates a new default logged date. Must be of simple types: {@link DateType#NULL}, {@link DateType#NONE},
     * {@link DateType#SHORTDATE}, {@link DateType#LONGDATE} or {@link DateType#STRINGDATE}.
     *
     * @param dateTypeValue
     *            the date type
     */
    public DefaultLoggedDate(final DateType dateTypeValue) {
        this.setDateType(dateTypeValue);
    }

    /**
     * Instantiates a new default logged date.
     *
     * @param dateTypeValue
     *            the date type
     * @param value
     *            the value
     */
    public DefaultLoggedDate(final DateType dateTypeValue, final long value) {
        // A null type fails in the switch with NullPointerException. The value is not
        // range-checked, so 123 is accepted as a short date.
        switch (dateTypeValue) {
        case SHORTDATE:
            // withDateType runs first because setShortDate throws unless the type is already
            // SHORTDATE.
            this.withDateType(DateType.SHORTDATE).setShortDate(value);
            break;
        case LONGDATE:
            this.withDateType(DateType.LONGDATE).setLongDate(value);
            break;
        default:
            throw new IllegalStateException(String.format("type is not %s or %s but: %s", //$NON-NLS-1$
                    DateType.SHORTDATE.toString(), DateType.LONGDATE.toString(), dateTypeValue.toString()));
        }
    }

    /**
     * Instantiates a new default logged date. New instance will be created with corresponding date type: parsed date
     * format and given date value.
     *
     * @param stringDateValue
     *            the date as string
     */
    public DefaultLoggedDate(final String stringDateValue) {
        // Exactly 6 ASCII digits become a SHORTDATE, exactly 8 become a LONGDATE, and anything
        // else, including "" or 7 digits, becomes a STRINGDATE. Parsing drops leading zeros, so
        // "010203" is stored as 10203. With at most 8 digits, Long.parseLong cannot overflow.
        if (stringDateValue == null) {
            this.setDateType(DateType.NULL);
        } else {
            final Matcher matcher = SHORT_DATE_PATTERN.matcher(stringDateValue);
            if (matcher.matches()) {
                this.withDateType(DateType.SHORTDATE).setShortDate(Long.parseLong(stringDateValue));
            } else if (LONG_DATE_PATTERN.matcher(stringDateValue).matches()) {
                this.withDateType(DateType.LONGDATE).setLongDate(Long.parseLong(stringDateValue));
            } else {
                this.setDateType(DateType.STRINGDATE);
                this.setStringDate(stringDateValue);
            }
        }
    }

    /**
     * Instantiates a new default logged date.
     * <p>
     * {@link DateType#LONGDATE}: expects 8 digits, {@link DateType#SHORTDATE}: expects 6 digits
     *
     * @param dateTypeValue
     *            the date type
     * @param stringDateValue
     *            the date as string
     */
    public DefaultLoggedDate(final DateType dateTypeValue, final String stringDateValue) {
        // For SHORTDATE and LONGDATE the strict init throws IllegalArgumentException when the
        // string does not have exactly 6 or 8 digits, and a null string fails inside
        // Pattern.matcher. NONE and NULL ignore the string. After the switch the string is
        // classified again, so STRINGDATE with "19880101" ends as LONGDATE 19880101, and
        // STRINGDATE with null ends as NULL.
        switch (dateTypeValue) {
        case SHORTDATE:
            this.initStringAsShortDate(stringDateValue);
            break;
        case LONGDATE:
            this.initDateAsLongDate(stringDateValue);
            break;
        case NONE:
            this.setDateType(DateType.NONE);
            return;
        case NULL:
            this.setDateType(DateType.NULL);
            return;
        case STRINGDATE:
            this.setDateType(DateType.STRINGDATE);
            break;
        default:
            throw new IllegalStateException(String.format("Type not complete, unknonw state %s", //$NON-NLS-1$
                    dateTypeValue.toString()));
        }

        if (stringDateValue == null) {
            this.setDateType(DateType.NULL);
        } else {
            final Matcher matcher = SHORT_DATE_PATTERN.matcher(stringDateValue);
            if (matcher.matches()) {
                this.withDateType(DateType.SHORTDATE).setShortDate(Long.parseLong(stringDateValue));
            } else if (LONG_DATE_PATTERN.matcher(stringDateValue).matches()) {
                this.withDateType(DateType.LONGDATE).setLongDate(Long.parseLong(stringDateValue));
            } else {
                this.setStringDate(stringDateValue);
            }
        }
    }

    /**
     * Inits the date as long date.
     *
     * @param stringDateValue
     *            the string date
     */
    private void initDateAsLongDate(final String stringDateValue) {
        final Matcher longDateMatcher = LONG_DATE_PATTERN.matcher(stringDateValue);
        if (longDateMatcher.matches()) {
            this.withDateType(DateType.LONGDATE).setLongDate(Long.parseLong(stringDateValue));
        } else {
            throw new IllegalArgumentException(String.format("%s is not a %s", stringDateValue, //$NON-NLS-1$
                    DateType.LONGDATE.toString()));
        }
    }

    /**
     * Initialize string as short date.
     *
     * @param stringDateValue
     *            the string date
     */
    private void initStringAsShortDate(final String stringDateValue) {
        final Matcher shortDateMatcher = SHORT_DATE_PATTERN.matcher(stringDateValue);
        if (shortDateMatcher.matches()) {
            this.withDateType(DateType.SHORTDATE).setShortDate(Long.parseLong(stringDateValue));
        } else {
            throw new IllegalArgumentException(String.format("%s is not a %s", stringDateValue, //$NON-NLS-1$
                    DateType.SHORTDATE.toString()));
        }
    }

    /** {@inheritDoc} */
    @Override
    public DateType getDateType() {
        return this.dateType;
    }

    /** {@inheritDoc} */
    @Override
    public void setDateType(final DateType value) {
        // Every type change resets all three values to the sentinels -1, -1 and "", even when the
        // type is unchanged, so only the value for the current type is ever meaningful. The value
        // must be set after the type, because the reverse order would throw in checkDateType or be
        // wiped by this reset. equals and hashCode compare all three fields and rely on these
        // resets to keep the unused ones identical.
        this.dateType = value;
        this.shortDate = -1;
        this.longDate = -1;
        this.stringDate = "";
    }

    /** {@inheritDoc} */
    @Override
    public LoggedDate withDateType(final DateType value) {
        this.setDateType(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public long getShortDate() {
        // Every value getter and setter throws IllegalStateException unless the current type
        // matches, so callers check getDateType first.
        this.checkDateType(DateType.SHORTDATE);
        return this.shortDate;
    }

    /**
     * Sets the short date.
     *
     * @param value
     *            the new short date
     */
    @Override
    public void setShortDate(final long value) {
        this.checkDateType(DateType.SHORTDATE);
        this.shortDate = value;
    }

    /** {@inheritDoc} */
    @Override
    public DefaultLoggedDate withShortDate(final long value) {
        this.setShortDate(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public long getLongDate() {
        this.checkDateType(DateType.LONGDATE);
        return this.longDate;
    }

    /**
     * Sets the long date.
     *
     * @param value
     *            the new long date
     */
    @Override
    public void setLongDate(final long value) {
        this.checkDateType(DateType.LONGDATE);
        this.longDate = value;
    }

    /** {@inheritDoc} */
    @Override
    public DefaultLoggedDate withLongDate(final long value) {
        this.setLongDate(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public String getStringDate() {
        this.checkDateType(DateType.STRINGDATE);
        return this.stringDate;
    }

    /** {@inheritDoc} */
    @Override
    public void setStringDate(final String value) {
        this.checkDateType(DateType.STRINGDATE);
        this.stringDate = value;
    }

    /** {@inheritDoc} */
    @Override
    public DefaultLoggedDate withStringDate(final String value) {
        this.setStringDate(value);
        return this;
    }

    /**
     * Check that the date type is the expected one.
     *
     * @param expectedDateType
     *            the expected date type
     * @throws IllegalStateException
     *             if the date type isn't as expected
     */
    private void checkDateType(final DateType expectedDateType) {
        if (this.dateType != expectedDateType) {
            throw new IllegalStateException(String.format("type is not %s but: %s", //$NON-NLS-1$
                    expectedDateType.toString(), this.dateType.toString()));
        }
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + (this.dateType == null ? 0 : this.dateType.hashCode());
        // This folds the long into an int the same way Long.hashCode does. The sentinel -1
        // contributes 0, since -1 ^ (-1 >>> 32) keeps only the upper 32 bits set, and the int cast
        // drops them.
        result = prime * result + (int) (this.longDate ^ (this.longDate >>> 32));
        result = prime * result + (int) (this.shortDate ^ (this.shortDate >>> 32));
        result = prime * result + (this.stringDate != null ? this.stringDate.hashCode() : 0);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        boolean equal = true;
        if (this == obj) {
        } else if (obj == null) {
            equal = false;
        } else if (!(obj instanceof DefaultLoggedDate)) {
            equal = false;
        } else {
            final DefaultLoggedDate other = (DefaultLoggedDate) obj;
            // Enum constants are singletons, so identity comparison of dateType is enough.
            if (this.dateType != other.dateType) {
                equal = false;
            } else if (this.longDate != other.longDate) {
                equal = false;
            } else if (this.shortDate != other.shortDate) {
                equal = false;
            } else if (this.stringDate == null) {
                if (other.stringDate != null) {
                    equal = false;
                }
            } else if (!this.stringDate.equals(other.stringDate)) {
                equal = false;
            }
        }
        return equal;
    }

    @Override
    public String toString() {
        // 74 is only the initial capacity; longer output grows the buffer.
        final StringBuilder builder = new StringBuilder(74);
        builder.append("DefaultLoggedDate ["); //$NON-NLS-1$
        if (this.dateType != null) {
            builder.append("dateType=") //$NON-NLS-1$
                    .append(this.dateType).append(", "); //$NON-NLS-1$
        }
        builder.append("shortDate=") //$NON-NLS-1$
                .append(this.shortDate).append(", longDate=") //$NON-NLS-1$
                .append(this.longDate).append(", "); //$NON-NLS-1$
        if (this.stringDate != null) {
            builder.append("stringDate=") //$NON-NLS-1$
                    .append(this.stringDate);
        }
        builder.append("]"); //$NON-NLS-1$
        return builder.toString();
    }
}
