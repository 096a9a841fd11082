/*
 * Connects ACEntryDialog's three input fields to an inflated view and routes focus changes on the
 * two date fields to the dialog's focusChanged method. The constructor finds each required view by
 * id, casts it to EditText, and keeps the two date views so that unbind can remove their listeners
 * later. unbind works once: it clears the target, nulls the dialog's fields and removes both focus
 * listeners.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class ACEntryDialog_ViewBinding implements Unbinder {
  private ACEntryDialog target;

  private View viewDateOfExpiry;

  private View viewDateOfBirth;

  public ACEntryDialog_ViewBinding(final ACEntryDialog target, View source) {
    this.target = target;

    View view;
    target.etDocumentNumber = Utils.findRequiredViewAsType(source, R.id.document_number, "field 'etDocumentNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.date_of_birth, "field 'etDateOfBirth' and method 'focusChanged'");
    target.etDateOfBirth = Utils.castView(view, R.id.date_of_birth, "field 'etDateOfBirth'", EditText.class);
    viewDateOfBirth = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        // The focused view is passed on cast to TextView, together with the hasFocus value.
        target.focusChanged(Utils.castParam(focusedView, "onFocusChange", 0, "focusChanged", 0, TextView.class), hasFocus);
      }
    });
    view = Utils.findRequiredView(source, R.id.date_of_expiry, "field 'etDateOfExpiry' and method 'focusChanged'");
    target.etDateOfExpiry = Utils.castView(view, R.id.date_of_expiry, "field 'etDateOfExpiry'", EditText.class);
    viewDateOfExpiry = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focusedView, boolean hasFocus) {
        target.focusChanged(Utils.castParam(focusedView, "onFocusChange", 0, "focusChanged", 0, TextView.class), hasFocus);
      }
    });
  }

  @Override
  public void unbind() {
    ACEntryDialog target = this.target;
    // The target is cleared first, so a second unbind throws here instead of reaching views that
    // were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etDocumentNumber = null;
    target.etDateOfBirth = null;
    target.etDateOfExpiry = null;

    viewDateOfBirth.setOnFocusChangeListener(null);
    viewDateOfBirth = null;
    viewDateOfExpiry.setOnFocusChangeListener(null);
    viewDateOfExpiry = null;
  }
}
