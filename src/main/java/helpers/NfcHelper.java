package helpers;

/**
 * The NFC read screen's helper; the view model holds one and calls none of its members.
 */
public final class NfcHelper {
}
