/*
 * Binds a SelectACFragment to its layout. It fills the newDriversLicence and acList fields, sends
 * taps on the three document buttons to their click handlers and sends list taps to
 * historyDocumentSelected. Each view that gets a listener is kept in its own field, so unbind can
 * detach all four listeners after clearing the target's fields. unbind may run once; a second call
 * throws IllegalStateException.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class SelectACFragment_ViewBinding<T extends SelectACFragment> implements Unbinder {
  protected T target;

  private View view2131689668;

  private View view2131689672;

  private View view2131689670;

  private View view2131689669;

  @UiThread
  public SelectACFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.newDriversLicence, "field 'newDriversLicence' and method 'newDriversLicenceClicked'");
    target.newDriversLicence = Utils.castView(view, R.id.newDriversLicence, "field 'newDriversLicence'", Button.class);
    view2131689668 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newDriversLicenceClicked();
      }
    });
    // The list gets a plain item-click listener, not a debouncing one, so every tap is passed on.
    view = Utils.findRequiredView(source, R.id.ac_list, "field 'acList' and method 'historyDocumentSelected'");
    target.acList = Utils.castView(view, R.id.ac_list, "field 'acList'", ListView.class);
    view2131689672 = view;
    ((AdapterView<?>) view).setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> p0, View p1, int p2, long p3) {
        // castParam casts the AdapterView to the method's parameter type and throws, naming
        // historyDocumentSelected, if it does not fit. Only the position is passed on; the row
        // view and the id are dropped.
        target.historyDocumentSelected(Utils.castParam(p0, "onItemClick", 0, "historyDocumentSelected", 0), p2);
      }
    });
    // The new passport and new ID card buttons are bound only for their clicks and have no field
    // on the fragment.
    view = Utils.findRequiredView(source, R.id.newPassport, "method 'newPassportClicked'");
    view2131689670 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newPassportClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.newIdCard, "method 'newIdCardClicked'");
    view2131689669 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.newIdCardClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.newDriversLicence = null;
    target.acList = null;

    view2131689668.setOnClickListener(null);
    view2131689668 = null;
    ((AdapterView<?>) view2131689672).setOnItemClickListener(null);
    view2131689672 = null;
    view2131689670.setOnClickListener(null);
    view2131689670 = null;
    view2131689669.setOnClickListener(null);
    view2131689669 = null;

    this.target = null;
  }
}
