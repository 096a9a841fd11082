package app.support;

import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;

import colors.ColorConverter;

import mathutil.MathUtils;

import units.Density;
import units.TextUnits;
import units.UnitTypes;

public abstract class SpanStyleApplier {

    public static final void applyColorSpan(Spannable spannable, long color, int start, int end) {
        // no span for the color value 16L
        if(color != 16L) {
            // 33 is SPAN_EXCLUSIVE_EXCLUSIVE: text inserted at either edge stays outside the span.
            spannable.setSpan(new ForegroundColorSpan(ColorConverter.toArgb(color)), start, end, 33);
        }
    }

    public static final void applyTextSizeSpan(Spannable spannable, long fontSize, Density density, int start, int end) {
        long unit = TextUnits.typeOf(fontSize);
        // Unit 1L<<32 gets an absolute size, converted by density and rounded to whole pixels
        // (false means px, not dip).
        if(UnitTypes.matches(unit, 4294967296L)) {
            spannable.setSpan(new AbsoluteSizeSpan(MathUtils.roundToInt(density.toPixels(fontSize)), false), start, end, 33);
            return;
        }
        // Unit 2L<<32 gets a relative size from the raw magnitude. Any other unit adds no span.
        if(UnitTypes.matches(unit, 8589934592L)) {
            spannable.setSpan(new RelativeSizeSpan(TextUnits.magnitudeOf(fontSize)), start, end, 33);
        }
    }
}
