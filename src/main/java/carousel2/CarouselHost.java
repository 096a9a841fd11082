package carousel2;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import androidx.viewpager2.widget.ViewPager2;

import app.binding.HelpCarouselBinding;
import app.nfc.flow.NFCAnimationViewData;

/**
 * The redesigned NFC help carousel, shown in the NFC read screen's help sheet (NfcReadFragment names it
 * carousel.InstructionCarouselView): a pager of help pages. Swiping or the left/right keys change the page;
 * CarouselPageRunnable then lets only the page shown play its animation.
 */
public final class CarouselHost extends FrameLayout {
    public final HelpCarouselBinding binding;
    public CarouselAdapter adapter;
    public int position;

    public CarouselHost(Context context) {
        super(context);
        this.binding = HelpCarouselBinding.inflate(LayoutInflater.from(context), this);
        addView(this.binding.viewPager);
        this.binding.viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int page) {
                position = page;
                post(new CarouselPageRunnable(CarouselHost.this, 0));
            }
        });
        post(new CarouselPageRunnable(this, 1));
    }

    /** The caller sets the adapter on the pager. */
    public final void setAnimationData(NFCAnimationViewData animationViewData) {
        this.adapter = new CarouselAdapter(animationViewData, new KeyboardNavigationListener(this));
    }

    public static void handleKey(CarouselHost host, int keyCode, KeyEvent event) {
        CarouselAdapter adapter = host.adapter;
        if (adapter == null || event.getAction() != KeyEvent.ACTION_DOWN) {
            return;
        }
        int next = keyCode == KeyEvent.KEYCODE_DPAD_RIGHT ? host.position + 1
                : keyCode == KeyEvent.KEYCODE_DPAD_LEFT ? host.position - 1 : host.position;
        if (next != host.position && next >= 0 && next < adapter.getItemCount()) {
            host.position = next;
            host.post(new CarouselPageRunnable(host, 0));
        }
    }
}
