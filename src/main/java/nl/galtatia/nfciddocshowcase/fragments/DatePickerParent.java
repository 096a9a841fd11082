package nl.galtatia.nfciddocshowcase.fragments;

/**
 * A date picker parent has a method to give the date from the date picker to for example a text view.
 *
 */
public interface DatePickerParent {

    /**
     * This method receives a formatted date from a datepicker.
     */
    void datePicked(String dateAsString);

}
