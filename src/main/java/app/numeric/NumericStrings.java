package app.numeric;

/**
 * Numeric utilities for primitive parsing — extends {@link NumericBase}.
 */
public abstract class NumericStrings extends NumericBase {

    /**
     * Returns {@code true} when {@code input}, ignoring leading and trailing
     * characters up to {@code ' '}, is a floating-point literal: optionally
     * signed decimal digits with an optional fraction, exponent and
     * {@code f} / {@code d} suffix, a hexadecimal mantissa followed by a
     * {@code p} exponent, {@code NaN} or {@code Infinity}.
     */
    public static final boolean isParsableDouble(String input) {
        // A null input throws NullPointerException; an empty or all-whitespace input returns
        // false.
        int n = input.length();
        int idx = 0;
        // Skip leading whitespace.
        int last = n - 1;
        // Every character at or below ' ' counts as whitespace, control characters included.
        while (idx <= last && input.charAt(idx) <= ' ') {
            idx++;
        }
        if (idx > last) {
            return false;
        }
        // Skip trailing whitespace.
        while (last > idx && input.charAt(last) <= ' ') {
            last--;
        }
        // Optional sign.
        if (input.charAt(idx) == '+' || input.charAt(idx) == '-') {
            idx++;
        }
        if (idx > last) {
            return false;
        }
        // Hex literal: `0x` mantissa, which must be followed by a `p` exponent.
        boolean hexPrefix = false;
        if (input.charAt(idx) == '0') {
            int after = idx + 1;
            if (after > last) {
                return true;        // just "0" or "-0" — already consumed sign + zero
            }
            // OR-ing 0x20 lowercases an ASCII letter, so 'X' (0x58) and 'x' (0x78) both match.
            char prefix = (char) (input.charAt(after) | 0x20);
            if (prefix == 'x') {
                hexPrefix = true;
                idx = after + 1;
                int hexEnd = idx;
                // Subtracting and masking with 0xffff turns characters below the range into large
                // values, so one unsigned compare tests the range: ' ' - '0' is -16, masked 65520,
                // not below 10.
                while (hexEnd <= last && ((input.charAt(hexEnd) - '0' & 0xffff) < 10
                        || ((input.charAt(hexEnd) | 0x20) - 'a' & 0xffff) < 6)) {
                    hexEnd++;
                }
                boolean hasHexInt = idx != hexEnd;
                idx = hexEnd;
                boolean hasHexFrac = false;
                if (hexEnd <= last && input.charAt(hexEnd) == '.') {
                    hexEnd++;
                    int afterFraction = hexEnd;
                    while (afterFraction <= last && ((input.charAt(afterFraction) - '0' & 0xffff) < 10
                            || ((input.charAt(afterFraction) | 0x20) - 'a' & 0xffff) < 6)) {
                        afterFraction++;
                    }
                    hasHexFrac = hexEnd != afterFraction;
                    idx = afterFraction;
                }
                // A lone "0x" or "0x." has no hex digits and fails.
                if (!hasHexInt && !hasHexFrac) {
                    return false;
                }
                // A hex mantissa that ends the input has no p exponent and is rejected.
                if (idx > last) {
                    return false;
                }
            }
        }
        if (!hexPrefix) {
            // Decimal mantissa: digits then optional `.digits`.
            int runStart = idx;
            while (idx <= last && (input.charAt(idx) - '0' & 0xffff) < 10) {
                idx++;
            }
            boolean hasIntDigits = runStart != idx;
            boolean hasFracDigits = false;
            if (idx <= last && input.charAt(idx) == '.') {
                idx++;
                int fracStart = idx;
                while (idx <= last && (input.charAt(idx) - '0' & 0xffff) < 10) {
                    idx++;
                }
                hasFracDigits = fracStart != idx;
            }
            if (!hasIntDigits && !hasFracDigits) {
                // No digits: only `NaN` or `Infinity` may fill the rest.
                String tail = null;
                // Exactly three or eight characters must remain for the whole tail to be that
                // literal.
                if (last == idx + 2) tail = "NaN";
                else if (last == idx + 7) tail = "Infinity";
                if (tail == null || TextMatching.matchLiteral(input, tail, idx, false) != idx) {
                    return false;
                }
                idx += tail.length();
            }
            if (idx > last) {
                return true;
            }
        }
        // Exponent: `e` / `E` / `p` / `P` followed by optional sign and decimal digits.
        char exp = (char) (input.charAt(idx++) | 0x20);
        char expected = hexPrefix ? 'p' : 'e';
        if (exp != expected) {
            // Allow a single trailing `f` / `d` suffix on a decimal mantissa without exponent.
            if (!hexPrefix && (exp == 'f' || exp == 'd') && idx > last) {
                return true;
            }
            return false;
        }
        if (idx > last) {
            return false;
        }
        if (input.charAt(idx) == '+' || input.charAt(idx) == '-') {
            if (++idx > last) {
                return false;
            }
        }
        int expStart = idx;
        while (idx <= last && (input.charAt(idx) - '0' & 0xffff) < 10) {
            idx++;
        }
        if (idx == expStart) {
            return false;
        }
        if (idx > last) {
            return true;
        }
        // Optional trailing `f` / `d`.
        if (idx == last) {
            int last_char = input.charAt(idx) | 0x20;
            return last_char == 'f' || last_char == 'd';
        }
        return false;
    }
}
