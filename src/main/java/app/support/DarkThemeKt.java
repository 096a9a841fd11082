package app.support;

import android.content.res.Configuration;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import compose.ResourceProvider;
import compose.ToolbarImpl;

public abstract class DarkThemeKt {

    public static final boolean isDarkTheme(Composer composer) {

        ToolbarImpl composerImpl = (ToolbarImpl)composer;
        ResourceProvider configurationLocal = AndroidCompositionLocals_androidKt.LocalConfiguration;

        // Mask 48 keeps the night bits. Only 32 (night yes) counts as dark; "no" and "undefined"
        // both give false.
        Configuration configuration = (Configuration)composerImpl.consume(configurationLocal);
        // night-mode bits of uiMode
        return (configuration.uiMode & 48) == 32;
    }
}
