package carousel2;

import android.view.KeyEvent;
import android.view.View;

/**
 * View.OnKeyListener implementation used to handle keyboard navigation by the user.
 * This class delegates all key events to {@link CarouselHost#handleKey}
 * so that they can be handled in the context of the Carousel.
 */
public final class KeyboardNavigationListener implements View.OnKeyListener {
    public KeyboardNavigationListener(final CarouselHost host) {
        this.host = host;
    }

    public final CarouselHost host;

    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        CarouselHost.handleKey(this.host, keyCode, event);
        // Always false, so the key event is never consumed and the view's default handling still
        // runs.
        return false;
    }
}
