package app.support;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import compose.ToolbarImpl;

import core.ApduLogger;

public abstract class ColorResourceKt {

    /**
     * colorId is resolved against the composition's Context, and the color comes back as a long.
     */
    public static final long getContextColor(Composer composer, int colorId) {
        Context context = (Context) ((ToolbarImpl) composer).consume(AndroidCompositionLocals_androidKt.LocalContext);
        return ApduLogger.INSTANCE.getColor(context, colorId);
    }
}
