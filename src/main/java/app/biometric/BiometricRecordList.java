/*
 * Gives a list of biometric elements value equality: two lists are equal only when both are
 * exactly this class and hold equal elements in the same order, and the hash is derived from the
 * list's own hash.
 */
package app.biometric;

import java.util.ArrayList;

public final class BiometricRecordList implements BiometricElement {
    public ArrayList<BiometricElement> records;

    @Override
    public final boolean equals(Object other) {
        if (other != null) {
            if (other == this) {
                return true;
            }
            if (other.getClass().equals(BiometricRecordList.class)) {
                BiometricRecordList list = (BiometricRecordList) other;
                ArrayList<BiometricElement> otherRecords = new ArrayList<>(list.records);
                return this.records.equals(otherRecords);
            }
        }

        return false;
    }

    @Override
    public final int hashCode() {
        return this.records.hashCode() * 7 + 11;
    }
}
