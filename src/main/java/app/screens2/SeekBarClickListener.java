/*
 * Click handler for SettingSeekBarFragment, chosen by actionId. 0 goes back to SettingsFragment, 1
 * moves the seek bar up one step, and any other value moves it down one step.
 */
package app.screens2;

import android.view.View;
import android.widget.SeekBar;

import app.binding.FragmentSeekBarBinding;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarClickListener implements View.OnClickListener {
    public final int actionId;
    public final SettingSeekBarFragment fragment;

    public SeekBarClickListener(SettingSeekBarFragment settingSeekBarFragment, int i) {
        this.actionId = i;
        this.fragment = settingSeekBarFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int i;
        switch (this.actionId) {
            case 0:
                this.fragment.navigateTo(SettingsFragment.class);
                return;
            case 1:
                SettingSeekBarFragment settingSeekBarFragment = this.fragment;
                // The binding is null outside the fragment's view lifecycle, and checkNotNull
                // throws then, so this may only fire while the view exists.
                FragmentSeekBarBinding viewBinding = settingSeekBarFragment.binding;
                Intrinsics.checkNotNull(viewBinding);
                SeekBar seekBar = viewBinding.seekBar;
                i = settingSeekBarFragment.step;
                // Only the progress changes here; the fragment's onProgressChanged then stores the
                // rounded value. Example: with min 10 and step 5, progress 20 becomes 25 and the
                // value becomes 35.
                seekBar.setProgress(seekBar.getProgress() + i);
                return;
            default:
                SettingSeekBarFragment settingSeekBarFragment2 = this.fragment;
                FragmentSeekBarBinding viewBinding2 = settingSeekBarFragment2.binding;
                Intrinsics.checkNotNull(viewBinding2);
                SeekBar seekBar2 = viewBinding2.seekBar;
                i = settingSeekBarFragment2.step;
                // The seek bar keeps progress at 0 or above, so pressing minus at the lowest value
                // leaves it there.
                seekBar2.setProgress(seekBar2.getProgress() - i);
                return;
        }
    }
}
