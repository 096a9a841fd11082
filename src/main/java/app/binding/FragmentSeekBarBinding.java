/*
 * Holds the views of the seek bar settings screen: the two step buttons, the slider, the text that
 * shows its value and the shared header.
 */
package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Binding of fragment_seek_bar: root, minus and plus buttons, header, seek bar and value text.
 */
public final class FragmentSeekBarBinding {
    public final LinearLayout root;
    public final Button btnMinus;
    public final Button btnPlus;
    /**
     * The header is itself a binding, so its toolbar is reached through header.toolbar.
     */
    public final HeaderBinding header;
    public final SeekBar seekBar;
    public final TextView tvValue;

    public FragmentSeekBarBinding(LinearLayout root, Button btnMinus, Button btnPlus, HeaderBinding header, SeekBar seekBar, TextView tvValue) {
        this.root = root;
        this.btnMinus = btnMinus;
        this.btnPlus = btnPlus;
        this.header = header;
        this.seekBar = seekBar;
        this.tvValue = tvValue;
    }
}
