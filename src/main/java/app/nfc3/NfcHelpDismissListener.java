/*
 * Runs when a dialog is dismissed. It sets the adapter of the ViewPager2 in the CarouselHost
 * binding to null, calls setAnimationRunning(true) on the fragment, and then tracks
 * NFCHelpFinished.
 */
package app.nfc3;

import android.content.DialogInterface;

import androidx.viewpager2.widget.ViewPager2;

import carousel2.CarouselHost;

import com.pelmelin.core.events.NFCHelpFinished;

public final class NfcHelpDismissListener implements DialogInterface.OnDismissListener {
    public final CarouselHost $binding;
    public final NfcReadFragment this$0;

    public NfcHelpDismissListener(CarouselHost carouselHost, NfcReadFragment nfcReadFragment) {
        this.$binding = carouselHost;
        this.this$0 = nfcReadFragment;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        ((ViewPager2) this.$binding.pagerBinding.viewPager).setAdapter(null);
        NfcReadFragment fragment = this.this$0;
        fragment.setAnimationRunning(true);
        fragment.trackEvent(NFCHelpFinished.INSTANCE);
    }
}
