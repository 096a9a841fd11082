/*
 * Returns the application context, adjusted to match the given context's display on API 34 and up
 * and its attribution tag on API 30 and up. The display step runs first, so any tag is applied on
 * top of a display-specific context.
 */
package app.support;

import android.content.Context;
import android.os.Build;
import app.compat.ConfigApi30;
import app.compat.ConfigApi34;
import java.util.Objects;

public abstract class ContextCompatUtil {
    public static Context matchingApplicationContext(Context context) {
        Context applicationContext = context.getApplicationContext();
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 34) {
            int displayId = ConfigApi34.displayId(context);
            if (displayId != ConfigApi34.displayId(applicationContext)) {
                applicationContext = ConfigApi34.createForDisplay(applicationContext, displayId);
            }
        }
        if (sdkInt < 30) {
            return applicationContext;
        }
        String attributionTag = ConfigApi30.attributionTag(context);
        // Objects.equals lets two null tags compare as equal, which skips the extra context.
        return !Objects.equals(attributionTag, ConfigApi30.attributionTag(applicationContext)) ? ConfigApi30.createWithAttributionTag(applicationContext, attributionTag) : applicationContext;
    }
}
