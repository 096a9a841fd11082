/*
 * Holds a biometric header as integer tags mapped to raw byte values, kept in a sorted copy so
 * iteration follows ascending tag order. Equality and hashing compare the byte values by content
 * rather than by array identity, and the text form prints each tag and value in hex.
 */
package app.biometric;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;

import app.codec2.HexCodec;

public final class StandardBiometricHeader implements Serializable {
    public final TreeMap<Integer, byte[]> tagValues;

    public StandardBiometricHeader(AbstractMap<Integer, byte[]> values) {
        // Copying into a TreeMap sorts the tags for hashing and printing, and later changes to the
        // caller's map, though not to its arrays, do not reach this header.
        this.tagValues = new TreeMap<>(values);
    }

    public final boolean matchesTag(int biometricType) {
        // Tag 0x88 holds a two-byte big-endian value
        Integer key = 136;
        byte[] value = this.tagValues.get(key);
        if (value == null || value.length != 2) {
            return false;
        } else {
            // Each byte is masked before combining so a negative byte does not sign-extend; for
            // example {0x01, 0x02} gives 258.
            int tag = (value[0] & 0xFF) << 8 | (value[1] & 0xFF);
            return tag == biometricType;
        }
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (other == null || StandardBiometricHeader.class != other.getClass()) return false;
        Map<?, ?> o = ((StandardBiometricHeader) other).tagValues;
        if ((tagValues == null && o != null) || (tagValues != null && o == null)) return false;
        if (tagValues == o) return true;
        if (tagValues.keySet().equals(o.keySet())) {
            for (Map.Entry<?, ?> entry : tagValues.entrySet()) {
                Integer key = (Integer) entry.getKey();
                // Arrays.equals compares contents, since a byte array's own equals only checks
                // identity.
                if (!Arrays.equals((byte[]) entry.getValue(), (byte[]) o.get(key))) return false;
            }
        } else {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        int result = 1;
        if (tagValues != null) {
            for (Map.Entry<Integer, byte[]> entry : tagValues.entrySet()) {
                // Arrays.hashCode matches the content comparison in equals, and the fold follows
                // the sorted key order.
                result = 31 * result + (entry.getKey().hashCode() ^ Arrays.hashCode(entry.getValue()));
            }
        }
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("StandardBiometricHeader");
        builder.append(" [");
        boolean isFirst = true;
        for (Map.Entry<Integer, byte[]> entry : this.tagValues.entrySet()) {
            if (isFirst) {
                isFirst = false;
            } else {
                builder.append(", ");
            }

            // A key of 136 prints as 88.
            builder.append(Integer.toHexString(entry.getKey()));
            builder.append(" -> ");
            builder.append(HexCodec.toHex(entry.getValue()));
        }

        builder.append("]");
        return builder.toString();
    }
}
