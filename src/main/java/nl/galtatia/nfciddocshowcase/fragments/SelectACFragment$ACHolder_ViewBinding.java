/*
 * Binds a SelectACFragment.ACHolder to one list row. The constructor fills the icon and label
 * fields and sends debounced taps on the delete icon to deleteClicked. unbind clears those fields
 * and the listener, and throws if called a second time.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class SelectACFragment$ACHolder_ViewBinding<T extends SelectACFragment.ACHolder> implements Unbinder {
  protected T target;

  /**
   * The delete icon has no field on the holder, so this reference is the only way unbind can reach
   * it to remove the listener.
   */
  private View view2131689759;

  @UiThread
  public SelectACFragment$ACHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.documentType = Utils.findRequiredViewAsType(source, R.id.documentTypeIcon, "field 'documentType'", ImageView.class);
    target.documentNumber = Utils.findRequiredViewAsType(source, R.id.ac_label, "field 'documentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deleteIcon, "method 'deleteClicked'");
    view2131689759 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.documentType = null;
    target.documentNumber = null;

    view2131689759.setOnClickListener(null);
    view2131689759 = null;

    this.target = null;
  }
}
