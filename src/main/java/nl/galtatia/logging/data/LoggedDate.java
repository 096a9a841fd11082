/*
 * Holds a date in up to three forms, a string, a short number and a long number, plus a DateType;
 * nothing in the interface ties these forms to one another.
 */
package nl.galtatia.logging.data;

public interface LoggedDate {
    LoggedDate withDateType(DateType dateType);

    LoggedDate withStringDate(String stringDate);

    LoggedDate withShortDate(long shortDate);

    LoggedDate withLongDate(long longDate);

    DateType getDateType();

    void setDateType(DateType dateType);

    String getStringDate();

    void setStringDate(String stringDate);

    long getShortDate();

    void setShortDate(long shortDate);

    long getLongDate();

    void setLongDate(long longDate);
}
