/*
 * Wraps the pager of the help carousel layout so callers get it through a single inflate call.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.viewpager2.widget.ViewPager2;

import nl.galtatia.nfciddocshowcase.R;

/**
 * The views of readid_view_help_carousel: the pager of the NFC help carousel (carousel2.CarouselHost).
 */
public final class HelpCarouselBinding {
    public final ViewPager2 viewPager;

    private HelpCarouselBinding(ViewPager2 viewPager) {
        this.viewPager = viewPager;
    }

    public static HelpCarouselBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        // With attachToRoot false, inflate returns the layout's root, so the cast holds only while
        // that root is a ViewPager2; the caller adds the pager to parent itself.
        return new HelpCarouselBinding((ViewPager2) inflater.inflate(R.layout.readid_view_help_carousel, parent, false));
    }
}
