/*
 * Connects BaseSelectMRZFragment's three buttons. The driver's licence button is stored in the
 * fragment's field, and each of the driver's licence, passport and ID card views gets a debouncing
 * click listener that calls the matching clicked method. The three views are kept so that unbind
 * can remove their listeners. unbind works once: it clears the target, nulls the fragment's button
 * field and removes every listener.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class BaseSelectMRZFragment_ViewBinding implements Unbinder {
  private BaseSelectMRZFragment target;

  private View viewNewDriversLicence;

  private View viewNewPassport;

  private View viewNewIdCard;

  public BaseSelectMRZFragment_ViewBinding(final BaseSelectMRZFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.newDriversLicence, "field 'newDriversLicence' and method 'newDriversLicenceClicked'");
    target.newDriversLicence = Utils.castView(view, R.id.newDriversLicence, "field 'newDriversLicence'", Button.class);
    viewNewDriversLicence = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newDriversLicenceClicked();
      }
    });
    // The passport and ID card views are only wired for clicks and are never stored in fields of
    // the fragment.
    view = Utils.findRequiredView(source, R.id.newPassport, "method 'newPassportClicked'");
    viewNewPassport = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newPassportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.newIdCard, "method 'newIdCardClicked'");
    viewNewIdCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.newIdCardClicked();
      }
    });
  }

  @Override
  public void unbind() {
    BaseSelectMRZFragment target = this.target;
    // The target is cleared first, so any repeated unbind throws here instead of reaching listener
    // views that were already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.newDriversLicence = null;

    viewNewDriversLicence.setOnClickListener(null);
    viewNewDriversLicence = null;
    viewNewPassport.setOnClickListener(null);
    viewNewPassport = null;
    viewNewIdCard.setOnClickListener(null);
    viewNewIdCard = null;
  }
}
