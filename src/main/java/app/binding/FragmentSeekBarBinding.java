package app.binding;

import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Binding of fragment_seek_bar: root, minus and plus buttons, header, seek bar and value text.
 */
public final class FragmentSeekBarBinding {
    public final LinearLayout a;
    public final Button b;
    public final Button c;
    public final HeaderBinding d;
    public final SeekBar e;
    public final TextView f;

    public FragmentSeekBarBinding(LinearLayout root, Button btnMinus, Button btnPlus, HeaderBinding header, SeekBar seekBar, TextView tvValue) {
        this.a = root;
        this.b = btnMinus;
        this.c = btnPlus;
        this.d = header;
        this.e = seekBar;
        this.f = tvValue;
    }
}
