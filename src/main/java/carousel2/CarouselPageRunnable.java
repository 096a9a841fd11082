/*
 * Runs against a CarouselHost view. Mode 0 pushes the host's position into the adapter and pages
 * the ViewPager there; any other mode speaks the initial carousel hint from the host view.
 */
package carousel2;

import android.view.View;


import nl.galtatia.nfciddocshowcase.R;

/** Runnable that either shows the host's current page or announces the carousel hint, depending on its mode. */
public final class CarouselPageRunnable implements Runnable {

    public CarouselPageRunnable(final CarouselHost host, final int mode) {
        this.mode = mode;
        this.host = host;
    }

    public final int mode;
    public final CarouselHost host;

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                {
                    final CarouselHost host = this.host;
                    final CarouselAdapter adapter = host.adapter;
                    if (adapter != null) {
                        adapter.currentPosition = host.position;
                        // Once the position is anything but 0, announcing stays off, even if the
                        // user returns to the first page.
                        adapter.announceEnabled = adapter.announceEnabled && host.position == 0;
                        // Rebinding every page lets onBindViewHolder start the current page and
                        // stop all the others.
                        adapter.notifyDataSetChanged();
                        host.binding.viewPager.setCurrentItem(host.position);
                    }
                    return;
                }
            default:
                {
                    final View view = this.host;
                    view.announceForAccessibility(
                            view.getResources().getString(R.string.readid_carousel_initial_accessibility_hint));
                    return;
                }
        }
    }

}
