package app.common;

/**
 * Helpers for enums that travel as ints (ordinal plus one, 0 for none) and for building messages.
 * The same helper is named util.ArraySizer, app.util.ArraySizer, enums.ArraySizer, flags.ArraySizer,
 * textutil.ArraySizer and text.ArraySizer elsewhere.
 */
public abstract class ArraySizer {

    /** The ordinal of a value passed as ordinal plus one; 0 (none) throws NullPointerException. */
    public static int ordinalOf(int value) {
        if (value == 0) {
            throw null;
        }
        return value - 1;
    }

    public static int ordinal(int value) {
        return ordinalOf(value);
    }

    public static int idx(int value) {
        return ordinalOf(value);
    }

    /** All values of an enum of count constants: 1 to count. */
    public static int[] values(int count) {
        int[] values = new int[count];
        for (int i = 0; i < count; i++) {
            values[i] = i + 1;
        }
        return values;
    }

    public static int[] sz(int count) {
        return values(count);
    }

    public static boolean isSame(int a, int b) {
        return a == b;
    }

    public static boolean equalValues(int a, int b) {
        return a == b;
    }

    public static boolean hasFlag(int value, int expected) {
        return value == expected;
    }

    public static int hashValue(int value) {
        return ordinalOf(value);
    }

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String concat(String prefix, int value, String suffix) {
        return prefix + value + suffix;
    }
}
