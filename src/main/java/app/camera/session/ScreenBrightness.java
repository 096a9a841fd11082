package app.camera.session;

import android.content.Context;
import android.provider.Settings;

/**
 * The screen's brightness when an NFC read ends, for the NFC-finished event: brightness is the
 * system setting as a fraction of full (0 to 1), null when it can't be read; isMeanValid tells
 * whether it could be read.
 */
public final class ScreenBrightness {
    public final Float brightness;
    public final Boolean isMeanValid;

    public ScreenBrightness(Context context) {
        Float value = null;
        try {
            value = Settings.System.getInt(context.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) / 255f;
        } catch (Settings.SettingNotFoundException e) {
            // No brightness setting on this device.
        }
        brightness = value;
        isMeanValid = value != null;
    }
}
