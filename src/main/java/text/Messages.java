package text;

/**
 * Access control limitation codes as they travel in the document metadata: 1 NONE, 2 NO_PACE,
 * 3 NO_BAC, 4 UNKNOWN; 0 means absent.
 */
public abstract class Messages {

    /** The code of a decoded value; a value that is no code throws NumberFormatException. */
    public static int fromCode(int value) {
        switch (value) {
            case 1:
            case 2:
            case 3:
            case 4:
                return value;
            default:
                throw new NumberFormatException("Invalid code " + value);
        }
    }

    public static String name(int code) {
        switch (code) {
            case 1:
                return "NONE";
            case 2:
                return "NO_PACE";
            case 3:
                return "NO_BAC";
            case 4:
                return "UNKNOWN";
            default:
                return "null";
        }
    }
}
