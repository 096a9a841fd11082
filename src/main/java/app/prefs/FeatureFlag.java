package app.prefs;

/**
 * SDK features the demo switches per flow; extraName is the intent extra ReadIDActivity reads.
 */
public enum FeatureFlag {
    UseVulkan("use_vulkan"),
    UseNfcUXRedesign("use_nfc_ux_redesign");

    public final String extraName;

    FeatureFlag(String extraName) {
        this.extraName = extraName;
    }
}
