/*
 * Provides truncate, which caps text length for log and report fields, along with a shared
 * AccessControlStatusMapper instance.
 */
package app.mrz.check;

public abstract class StringLimits {
    public static final AccessControlStatusMapper helper = new AccessControlStatusMapper();

    // Cuts the input to at most maxLength characters, ending in an ellipsis when shortened
    public static final String truncate(int maxLength, String input) {
        fe.Intrinsics.checkNotNullParameter(input, "<this>");
        // Negative limits count as 0. With limit 5, "abcdefg" becomes "abcd…". With limit 1 the
        // result is the ellipsis alone, and with limit 0 it is empty.
        int allowed = Math.max(0, maxLength);
        if (input.length() <= allowed) return input;
        if (allowed <= 1) {
            String part = "\u2026";
            String trimmed = part.substring(0, allowed);
            fe.Intrinsics.checkNotNullExpressionValue(trimmed, "substring(...)");
            return trimmed;
        }
        String shortened = input.substring(0, allowed - 1);
        fe.Intrinsics.checkNotNullExpressionValue(shortened, "substring(...)");
        return shortened + "\u2026";
    }
}
