/*
 * Records device orientation around an NFC read. It holds three OrientationPairData values named
 * for tag found, screen enter and screen exit, plus which orientations were presented and which
 * the configuration allowed. The two nested enums supply those last two values, each with an
 * EnumEntries list built once from values(). All fields start null and are plain get/set pairs
 * with no checks.
 */
package nl.galtatia.logging.data;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import logdata.OrientationPairData;

@Keep
public final class NFCDeviceOrientation {
    private OrientationPairData tagFound;
    private OrientationPairData screenEnter;
    private OrientationPairData screenExit;
    private PresentedOrientation presented;
    private ConfigurationOrientation configuration;

    @Keep
    public enum ConfigurationOrientation {
        ALLOW_ALL,
        LANDSCAPE_ONLY,
        PORTRAIT_ONLY;

        public static EnumEntries<ConfigurationOrientation> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    @Keep
    public enum PresentedOrientation {
        BOTH,
        LANDSCAPE,
        PORTRAIT;

        public static EnumEntries<PresentedOrientation> getEntries() {
            return $ENTRIES;
        }

        private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    }

    public final OrientationPairData getTagFound() {
        return this.tagFound;
    }

    public final void setTagFound(OrientationPairData tagFound) {
        this.tagFound = tagFound;
    }

    public final OrientationPairData getScreenEnter() {
        return this.screenEnter;
    }

    public final void setScreenEnter(OrientationPairData screenEnter) {
        this.screenEnter = screenEnter;
    }

    public final OrientationPairData getScreenExit() {
        return this.screenExit;
    }

    public final void setScreenExit(OrientationPairData screenExit) {
        this.screenExit = screenExit;
    }

    public final PresentedOrientation getPresented() {
        return this.presented;
    }

    public final void setPresented(PresentedOrientation presentedOrientation) {
        this.presented = presentedOrientation;
    }

    public final ConfigurationOrientation getConfiguration() {
        return this.configuration;
    }

    public final void setConfiguration(ConfigurationOrientation configurationOrientation) {
        this.configuration = configurationOrientation;
    }
}
