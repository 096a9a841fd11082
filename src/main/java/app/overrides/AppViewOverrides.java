package app.overrides;

import android.view.View;
import android.widget.FrameLayout;

import com.pelmelin.core.interfaces.UIViewOverrides;
import com.pelmelin.core.results.Screen;

/**
 * The demo's header overrides for SDK screens. Built with false it keeps the SDK's own headers.
 */
public final class AppViewOverrides implements UIViewOverrides {
    public final boolean overrideHeaders;

    public AppViewOverrides(boolean overrideHeaders) {
        this.overrideHeaders = overrideHeaders;
    }

    @Override
    public final View getHeaderOverride(FrameLayout container, Screen screen) {
        return null;
    }
}
