/*
 * ValidationException that also carries the list of missing fields; its cause is another
 * MissingFieldsException or null.
 */
package readid.reader;

import java.util.List;

import errors.ValidationException;

public final class MissingFieldsException extends ValidationException {
    public final List missingFields;

    public MissingFieldsException(List list, String str, MissingFieldsException missingFieldsException) {
        super(str, missingFieldsException);
        this.missingFields = list;
    }
}
