package app.camera.session;

/**
 * Static helpers the reader steps share. Access-control states are 1 unknown, 2 not present,
 * 3 present and not performed, 4 failed, 5 succeeded; verification states are 1 not present,
 * 2 failed, 3 present and not checked, 4 succeeded, 5 unknown.
 */
public final class ResultMapper {

    private ResultMapper() {
    }

    /** An access-control state of a protocol the chip offers. */
    public static boolean isSupported(int accessState) {
        return accessState >= 3 && accessState <= 5;
    }

    public static boolean isSuccess(int accessState) {
        return isSupported(accessState);
    }

    public static boolean isSucceeded(int accessState) {
        return accessState == 5;
    }

    /** A verification state of a feature the document has. */
    public static boolean isSuccessful(int verificationState) {
        return verificationState >= 2 && verificationState <= 4;
    }

    public static boolean toFeatureStatus(int verificationState) {
        return isSuccessful(verificationState);
    }

    /** The name of a key agreement preference (1 ECDH first, 2 DH first). */
    public static String describe(int agreementPreference) {
        return agreementPreference == 1 ? "PREFER_ECDH_OVER_DH" : agreementPreference == 2 ? "PREFER_DH_OVER_ECDH" : "null";
    }

    public static String numberMessage(int number, String prefix) {
        return prefix + number;
    }
}
