package app.verification;

/**
 * Switch table over PaceSelection.status (by ordinal, status - 1): a PACEInfo found gives case 1,
 * none usable gives case 2, a lost chip gives neither.
 */
public abstract class PaceSelectionSwitchMap {
    public static final int[] statusMapping = {0, 1, 2};
}
