/*
 * Shows a dialog with three number pickers for entering a two-digit year, month and day, and
 * reports the choice as a six-digit yyMMdd string. The arguments bundle supplies a title resource
 * and a starting date. onCreateDialog splits that date into its parts, binds the views and gives
 * each picker the role set by the locale's field order. When OK is pressed, onClick walks the same
 * locale order to read each picker back and passes the formatted string to the listener given
 * through setListener. onDestroyView releases the view bindings and unregisters the fragment from
 * the application's registry.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import java.util.Calendar;
import java.util.Locale;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadIDApplication;
import nl.galtatia.nfciddocshowcase.listeners.DatePickedListener;
import nl.galtatia.nfciddocshowcase.utils.DateFieldOrder;

/**
 * Date picker dialog
 */
public class DatePickerFragment extends DialogFragment implements DialogInterface.OnClickListener {

    /**
     * Index i of this array and of dayMonthYearPickers go together, and dayMonthYearOrder decides
     * which date field position i shows.
     */
    @BindViews({R.id.dayMonthYearLabel1, R.id.dayMonthYearLabel2, R.id.dayMonthYearLabel3})
    TextView[] dayMonthYearLabels;

    @BindViews({R.id.dayMonthYearPicker1, R.id.dayMonthYearPicker2, R.id.dayMonthYearPicker3})
    NumberPicker[] dayMonthYearPickers;

    // Fields
    private Unbinder unbinder;
    /**
     * Holds Calendar field constants in display order, taken from the default locale; onClick
     * refills it before reading the pickers.
     */
    private int[] dayMonthYearOrder;
    /**
     * Kept as the title when no arguments are supplied or the title key is absent.
     */
    private int titleResId = R.string.title_datepicker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Get the initialization values
        Bundle bundle = getArguments();
        // Without arguments the default title stays.
        if(bundle != null) {
            // Get the title
            titleResId = bundle.getInt("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.title", R.string.title_datepicker);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Get the current context
        Context context = getContext();
        // If the context is not available, return the default dialog
        if(context == null) {
            // Without a context no builder can be made, so the base dialog is returned and the
            // views are never bound.
            return super.onCreateDialog(savedInstanceState);
        }
        // Create a dialog builder
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        LayoutInflater inflater = LayoutInflater.from(context);
        View v = inflater.inflate(R.layout.fragment_date_picker, null);

        // Binding must follow inflation and come before the loop below, which writes to the bound
        // arrays.
        unbinder = ButterKnife.bind(this, v);

        // Get the initialization values
        Bundle bundle = getArguments();
        int day = 0;
        int month = 0;
        int year = 0;
        if(bundle != null) {
            // Get date and title
            titleResId = bundle.getInt("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.title", R.string.title_datepicker);
            String date = bundle.getString("nl.galtatia.nfciddocshowcase.fragments.DatePickerFragment.date", "000000");
            // Only a six-character string is split, as yyMMdd: "850312" gives year 85, month 3 and
            // day 12, while any other length leaves all three at zero.
            if(6 == date.length()) {
                year = parseIntOrZero(date.substring(0, 2));
                month = parseIntOrZero(date.substring(2, 4));
                day = parseIntOrZero(date.substring(4, 6));
            }
        }

        // Set the right field order for day, month and year
        dayMonthYearOrder = DateFieldOrder.getFieldOrder(Locale.getDefault());
        // An entry that matches none of the three Calendar constants leaves its label and picker
        // untouched.
        for(int i = 0; i < dayMonthYearOrder.length; i++) {
            if(Calendar.DAY_OF_MONTH == dayMonthYearOrder[i]) {
                dayMonthYearLabels[i].setText(R.string.datepicker_day);
                // Each range starts at zero so that the zeros from the default date "000000" or
                // from an unparsable part can be shown.
                dayMonthYearPickers[i].setMinValue(0);
                dayMonthYearPickers[i].setMaxValue(31);
                dayMonthYearPickers[i].setValue(day);
            } else if(Calendar.MONTH == dayMonthYearOrder[i]) {
                dayMonthYearLabels[i].setText(R.string.datepicker_month);
                dayMonthYearPickers[i].setMinValue(0);
                dayMonthYearPickers[i].setMaxValue(12);
                dayMonthYearPickers[i].setValue(month);
            } else if(Calendar.YEAR == dayMonthYearOrder[i]) {
                dayMonthYearLabels[i].setText(R.string.datepicker_year);
                dayMonthYearPickers[i].setMinValue(0);
                // Only two year digits are kept, hence the range 0 to 99.
                dayMonthYearPickers[i].setMaxValue(99);
                dayMonthYearPickers[i].setValue(year);
            }
        }

        // Create the dialog
        builder.setView(v);
        builder.setTitle(titleResId);
        // Both buttons call onClick on this fragment, which acts only on the positive one.
        builder.setNegativeButton(R.string.btn_cancel, this);
        builder.setPositiveButton(R.string.btn_ok, this);
        builder.setCancelable(true);
        return builder.create();
    }

    @Override
    public void onDestroyView() {
        // unbind clears the label and picker arrays, and a second call throws
        // IllegalStateException.
        super.onDestroyView();
        // Unbind the butterknife
        unbinder.unbind();
        // Report the destroyed fragment to the application
        ReadIDApplication.getInstance().getFragmentRegistry().unregister(this);
    }

    /**
     * Optional; while it is null, pressing OK reports nothing.
     */
    private DatePickedListener listener;

    public void setListener(DatePickedListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int button) {
        // Check if the listener is registered
        if(null == listener) {
            return;
        }
        // If the OK button is pressed
        if(DialogInterface.BUTTON_POSITIVE == button) {
            // Get the field order for the current locale
            dayMonthYearOrder = DateFieldOrder.getFieldOrder(Locale.getDefault());
            // A field missing from the locale order stays zero. Each part is written as two
            // zero-padded digits, so year 5, month 3 and day 9 give "050309", and Locale.US keeps
            // the digits ASCII.
            int day = 0;
            int month = 0;
            int year = 0;
            // Reads the pickers in the same locale order used to set them up, so each value lands
            // in its matching variable.
            for(int i = 0; i < dayMonthYearOrder.length; i++) {
                if(Calendar.DAY_OF_MONTH == dayMonthYearOrder[i]) {
                    day = dayMonthYearPickers[i].getValue();
                } else if(Calendar.MONTH == dayMonthYearOrder[i]) {
                    month = dayMonthYearPickers[i].getValue();
                } else if(Calendar.YEAR == dayMonthYearOrder[i]) {
                    year = dayMonthYearPickers[i].getValue();
                }
            }

            // Create the date string in yyMMdd format
            String date = String.format(Locale.US, "%02d%02d%02d", year, month, day);
            // Notify the listener about the encountered date
            listener.onDatePicked(date);
        }

    }

    // Parse a string integer returning a default value when it is invalid
    private int parseIntOrZero(String value) {
        int result = 0;
        try {
            // A part such as "1a" throws NumberFormatException and so yields 0.
            result = Integer.parseInt(value);
        } catch(NumberFormatException e) {
            // do nothing, use default value zero
        }
        return result;
    }
}
