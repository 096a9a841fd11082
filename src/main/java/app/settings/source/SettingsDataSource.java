package app.settings.source;

import android.content.Context;

/**
 * Where the settings list reads device facts from (whether a SIM is present).
 */
public final class SettingsDataSource {
    public final Context context;

    public SettingsDataSource(Context context) {
        this.context = context;
    }
}
