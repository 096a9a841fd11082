/*
 * Connects DatePickerFragment to its inflated layout. The constructor looks up three labels and
 * three number pickers by id and stores them, in id order 1 to 3, as the fragment's two arrays. It
 * fails if any view is missing or has another type. unbind clears both arrays again.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class DatePickerFragment_ViewBinding implements Unbinder {
  private DatePickerFragment target;

  public DatePickerFragment_ViewBinding(DatePickerFragment target, View source) {
    this.target = target;

    // The array order fixes which position in the fragment's field order each label serves; the
    // pickers follow the same order.
    target.dayMonthYearLabels = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.dayMonthYearLabel1, "field 'dayMonthYearLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dayMonthYearLabel2, "field 'dayMonthYearLabels'", TextView.class), 
        Utils.findRequiredViewAsType(source, R.id.dayMonthYearLabel3, "field 'dayMonthYearLabels'", TextView.class));
    target.dayMonthYearPickers = Utils.arrayOf(
        Utils.findRequiredViewAsType(source, R.id.dayMonthYearPicker1, "field 'dayMonthYearPickers'", NumberPicker.class), 
        Utils.findRequiredViewAsType(source, R.id.dayMonthYearPicker2, "field 'dayMonthYearPickers'", NumberPicker.class), 
        Utils.findRequiredViewAsType(source, R.id.dayMonthYearPicker3, "field 'dayMonthYearPickers'", NumberPicker.class));
  }

  @Override
  public void unbind() {
    DatePickerFragment target = this.target;
    // A second call finds target null and throws, so unbinding happens at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.dayMonthYearLabels = null;
    target.dayMonthYearPickers = null;
  }
}
