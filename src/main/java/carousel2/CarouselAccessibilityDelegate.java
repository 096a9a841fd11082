package carousel2;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.AccessibilityDelegateCompat;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Accessibility delegate that announces the carousel page. (The shrinker had merged RecyclerView's
 * item accessibility delegate in as mode 1; RecyclerView keeps its own.)
 */
public final class CarouselAccessibilityDelegate extends AccessibilityDelegateCompat {
    /** 0: built from the adapter. */
    public final int mode;
    /** The carousel adapter. */
    public final Object owner;
    /** The context. */
    public final Object payload;

    public CarouselAccessibilityDelegate(final CarouselAdapter adapter, final Context context) {
        super();
        this.mode = 0;
        this.owner = adapter;
        this.payload = context;
    }

    /** Adds text that indicates the page number in the carousel for accessibility purposes. */
    @Override
    public final void sendAccessibilityEvent(final View host, final int eventType) {
        switch (mode) {
            case 0:
                {
                    final CarouselAdapter adapter = (CarouselAdapter) this.owner;
                    Intrinsics.checkNotNullParameter(host, "host");
                    super.sendAccessibilityEvent(host, eventType);
                    // Announces only on accessibility focus and while announceEnabled is set; the
                    // hint gets a 1-based page and the count, e.g. position 2 of 5 pages gives 3
                    // and 5.
                    if (eventType == AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED
                            && adapter.announceEnabled) {
                        final String hint = ((Context) this.payload).getString(R.string.readid_carousel_page_hint, adapter.currentPosition + 1, adapter.pages.size());
                        Intrinsics.checkNotNullExpressionValue(hint, "getString(...)");
                        host.announceForAccessibility(hint);
                    }
                    return;
                }
            default:
                super.sendAccessibilityEvent(host, eventType);
                return;
        }
    }
}
