/*
 * Edits an integer setting with a seek bar and plus/minus buttons. The seek bar's progress runs
 * from 0 to max minus min, so progress always equals value minus minValue. Every change passes
 * through setValueClamped, which clamps, rounds to step and stores through the base updateValue.
 * onProgressChanged refreshes the label and pushes the value to the listening view, and
 * onStopTrackingTouch snaps the thumb to the stored value. The binding exists only between
 * onCreateView and onDestroyView.
 */
package app.screens2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBindings;

import app.binding.FragmentSeekBarBinding;
import app.binding.HeaderBinding;
import kotlin.jvm.internal.Intrinsics;
import kotlin.math.MathKt;
import app.preference.ServerItemView;
import app.preference.ValueView;

import java.lang.ref.SoftReference;

import nl.galtatia.nfciddocshowcase.R;

public final class SettingSeekBarFragment extends SettingValueFragment<Integer> implements SeekBar.OnSeekBarChangeListener {
    /**
     * Non-null only between onCreateView and onDestroyView; every access checks it and throws
     * otherwise.
     */
    public FragmentSeekBarBinding binding;
    public int maxValue;
    public int minValue;
    /**
     * The button increment and the rounding unit. Values are rounded to multiples of it counted
     * from zero, not from minValue.
     */
    public int step;
    /**
     * Zero means no unit, and an empty string is formatted in its place.
     */
    public int unitResId;

    /**
     * Clamps and rounds i, then stores it through the base updateValue, which also persists it.
     * When z is true, it moves the seek bar to match. Inputs above maxValue or below minValue are
     * stored as that bound, with no rounding.
     */
    public final void setValueClamped(int i, boolean z) {
        int roundedValue;
        if (i > this.maxValue) {
            super.updateValue(Integer.valueOf(this.maxValue), z);
        } else {
            int min = this.minValue;
            if (i < min) {
                super.updateValue(Integer.valueOf(min), z);
            } else {
                int stepSize = this.step;
                // Rounds to the nearest multiple of step. With step 5, 47 gives 9.4, rounds to 9
                // and becomes 45; 48 gives 9.6, rounds to 10 and becomes 50.
                roundedValue = MathKt.roundToInt((i * 1.0f) / ((float) stepSize)) * stepSize;
                // Rounding can pass a bound, so the result is clamped again. With max 13 and step
                // 5, input 13 gives 2.6, rounds to 3 and becomes 15, then is clamped to 13. With
                // min 2, input 2 rounds to 0 and is clamped to 2.
                roundedValue = Math.max(min, Math.min(this.maxValue, roundedValue));
                super.updateValue(Integer.valueOf(roundedValue), z);
            }
        }
        // onProgressChanged passes false, because setting progress again from inside that callback
        // could re-enter it. Only other callers ask the seek bar to follow.
        if (z) {
            FragmentSeekBarBinding viewBinding = this.binding;
            Intrinsics.checkNotNull(viewBinding);
            ProgressBar progressBar = viewBinding.seekBar;
            Object value = this.value;
            if (value == null) {
                // value is set by updateValue, and reading it before any value is stored throws
                // here.
                Intrinsics.throwUninitializedPropertyAccessException("value");
                throw null;
            }
            // Progress is offset by minValue: with min 10, a value of 35 shows as progress 25.
            progressBar.setProgress(((Number) value).intValue() - this.minValue);
        }
    }

    /**
     * Back always returns to SettingsFragment, including the delayed back the base class posts
     * when no listener is alive.
     */
    @Override // app.screens2.BaseScreenFragment
    public final void backButtonPressed() {
        navigateTo(SettingsFragment.class);
    }

    /**
     * Builds the label from the value_unit string resource, filled with the current value and its
     * unit text, or an empty unit when unitResId is 0.
     */
    public final String buildValueText() {
        String string;
        Object value = this.value;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("value");
            throw null;
        }
        String valueText = String.valueOf(((Number) value).intValue());
        int i = this.unitResId;
        if (i != 0) {
            string = getString(i);
        } else {
            string = "";
        }
        String text = getString(R.string.value_unit, valueText, string);
        Intrinsics.checkNotNullExpressionValue(text, "getString(...)");
        return text;
    }

    /**
     * Sends every update, including those from base-class callers, through clamping and rounding
     * before anything is stored.
     */
    @Override // app.screens2.SettingValueFragment
    public final void updateValue(Object obj, boolean z) {
        setValueClamped(((Number) obj).intValue(), z);
    }

    @Override // app.screens2.BaseScreenFragment
    public final String getScreenName() {
        return "SettingSeekBarFragment";
    }

    /**
     * Runs from the base onStart when a listener is alive, and needs binding and value to be set
     * already.
     */
    @Override // app.screens2.SettingValueFragment
    public final void initViews(View view) {
        int i;
        super.initViews(view);
        int titleRes = this.titleResId;
        if (titleRes != 0) {
            FragmentSeekBarBinding viewBinding = this.binding;
            Intrinsics.checkNotNull(viewBinding);
            // When a title is set, the seek bar uses it as its accessibility description.
            viewBinding.seekBar.setContentDescription(getString(titleRes));
        }
        FragmentSeekBarBinding viewBinding2 = this.binding;
        Intrinsics.checkNotNull(viewBinding2);
        // The progress range is 0 to max minus min, so min 10 and max 60 give 0 to 50.
        viewBinding2.seekBar.setMax(this.maxValue - this.minValue);
        FragmentSeekBarBinding viewBinding3 = this.binding;
        Intrinsics.checkNotNull(viewBinding3);
        ProgressBar progressBar = viewBinding3.seekBar;
        Object value = this.value;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("value");
            throw null;
        }
        i = this.minValue;
        progressBar.setProgress(((Number) value).intValue() - i);
        FragmentSeekBarBinding viewBinding4 = this.binding;
        Intrinsics.checkNotNull(viewBinding4);
        // On the first run, the listener is attached after the initial progress is set, so that
        // setProgress does not call back into onProgressChanged.
        viewBinding4.seekBar.setOnSeekBarChangeListener(this);
        FragmentSeekBarBinding viewBinding5 = this.binding;
        Intrinsics.checkNotNull(viewBinding5);
        viewBinding5.tvValue.setText(buildValueText());
        FragmentSeekBarBinding viewBinding6 = this.binding;
        Intrinsics.checkNotNull(viewBinding6);
        // Marks the value label as describing the seek bar for accessibility services.
        viewBinding6.tvValue.setLabelFor(R.id.seekBar);
        FragmentSeekBarBinding viewBinding7 = this.binding;
        Intrinsics.checkNotNull(viewBinding7);
        // The plus and minus buttons use action ids 1 and 2. Id 2 falls into the listener's
        // default branch, which subtracts one step.
        viewBinding7.btnPlus.setOnClickListener(new SeekBarClickListener(this, 1));
        FragmentSeekBarBinding viewBinding8 = this.binding;
        Intrinsics.checkNotNull(viewBinding8);
        viewBinding8.btnMinus.setOnClickListener(new SeekBarClickListener(this, 2));
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated without attaching, and the returned root becomes the fragment's view.
        View viewInflate = inflater.inflate(R.layout.fragment_seek_bar, viewGroup, false);
        // i always holds the id being checked, so the exception at the end names the first missing
        // view.
        int i = R.id.btnMinus;
        Button button = (Button) ViewBindings.findChildViewById(viewInflate, i);
        if (button != null) {
            i = R.id.btnPlus;
            Button plusButton = (Button) ViewBindings.findChildViewById(viewInflate, i);
            if (plusButton != null) {
                i = R.id.header;
                View headerView = ViewBindings.findChildViewById(viewInflate, i);
                if (headerView != null) {
                    HeaderBinding headerBinding = new HeaderBinding((Toolbar) headerView);
                    i = R.id.scrollView;
                    // scrollView, seekbar, seekbarContainer and tvDescription are only checked for
                    // presence and are not kept in the binding.
                    if (((ScrollView) ViewBindings.findChildViewById(viewInflate, i)) != null) {
                        i = R.id.seekBar;
                        SeekBar seekBar = (SeekBar) ViewBindings.findChildViewById(viewInflate, i);
                        if (seekBar != null) {
                            i = R.id.seekbar;
                            if (((RelativeLayout) ViewBindings.findChildViewById(viewInflate, i)) != null) {
                                i = R.id.seekbarContainer;
                                if (((LinearLayout) ViewBindings.findChildViewById(viewInflate, i)) != null) {
                                    i = R.id.tvDescription;
                                    if (((TextView) ViewBindings.findChildViewById(viewInflate, i)) != null) {
                                        i = R.id.tvValue;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(viewInflate, i);
                                        if (textView != null) {
                                            LinearLayout linearLayout = (LinearLayout) viewInflate;
                                            this.binding = new FragmentSeekBarBinding(linearLayout, button, plusButton, headerBinding, seekBar, textView);
                                            Intrinsics.checkNotNullExpressionValue(linearLayout, "getRoot(...)");
                                            return linearLayout;
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required child is missing from the layout.
        throw new NullPointerException("Missing required view with ID: ".concat(viewInflate.getResources().getResourceName(i)));
    }

    @Override // app.screens2.SettingValueFragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Cleared after super; any callback that touches the binding after this throws.
        this.binding = null;
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onProgressChanged(SeekBar seekBar, int i, boolean z) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        // Passes z as false, so no progress is written back here. Example: with min 10 and step 5,
        // a drag to progress 23 gives 33, which is stored as 35 while the thumb stays at 23 until
        // the touch ends.
        setValueClamped(i + this.minValue, false);
        FragmentSeekBarBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        viewBinding.tvValue.setText(buildValueText());
        // The listener is held softly; if it was never set or has been collected, no update is
        // sent.
        SoftReference softReference = this.listenerRef;
        if (softReference != null) {
            ValueView valueView = (ValueView) softReference.get();
            if (valueView != null) {
                // The held ValueView must be a ServerItemView, or the cast below throws.
                Object value = this.value;
                if (value == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("value");
                    throw null;
                }
                ((ServerItemView) valueView).setValue(value);
            }
        }
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStartTrackingTouch(SeekBar seekBar) {
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
    }

    @Override // android.widget.SeekBar.OnSeekBarChangeListener
    public final void onStopTrackingTouch(SeekBar seekBar) {
        int i;
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        Object value = this.value;
        if (value == null) {
            Intrinsics.throwUninitializedPropertyAccessException("value");
            throw null;
        }
        i = this.minValue;
        // Snaps the thumb to the stored rounded value; in the drag example, progress 23 becomes
        // 25.
        seekBar.setProgress(((Number) value).intValue() - i);
    }

    @Override // app.screens2.SettingValueFragment
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        FragmentSeekBarBinding viewBinding = this.binding;
        Intrinsics.checkNotNull(viewBinding);
        // The toolbar's back arrow uses action id 0, which navigates to SettingsFragment.
        viewBinding.header.toolbar.setNavigationOnClickListener(new SeekBarClickListener(this, 0));
        FragmentSeekBarBinding viewBinding2 = this.binding;
        Intrinsics.checkNotNull(viewBinding2);
        viewBinding2.header.toolbar.setNavigationContentDescription(getString(R.string.about_header_chevron_content_description));
        FragmentSeekBarBinding viewBinding3 = this.binding;
        Intrinsics.checkNotNull(viewBinding3);
        Toolbar toolbar = viewBinding3.header.toolbar;
        int i = this.titleResId;
        toolbar.setTitle(i != 0 ? getString(i) : "");
        // Set after super, so it replaces the background the base onViewCreated applied.
        view.setBackgroundResource(R.color.settings_background_color);
    }
}
