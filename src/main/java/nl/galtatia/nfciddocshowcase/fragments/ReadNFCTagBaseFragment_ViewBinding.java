/*
 * Connects a ReadNFCTagBaseFragment to the views of its layout. The constructor looks up each
 * required view, stores it in the target's fields and makes taps on the instruction label call
 * showInstruction. unbind reverses this: it nulls every field, detaches the click listener and
 * drops the target. It may run only once after the constructor; a second call throws
 * IllegalStateException.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class ReadNFCTagBaseFragment_ViewBinding<T extends ReadNFCTagBaseFragment> implements Unbinder {
  protected T target;

  /**
   * Keeps the instruction label so unbind can still remove its listener after the target's own
   * field has been cleared.
   */
  private View view2131689657;

  @UiThread
  public ReadNFCTagBaseFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws, naming the field, if the id is missing or the view has
    // another type, so a layout lacking any of these views cannot be bound.
    target.switcher = Utils.findRequiredViewAsType(source, R.id.switcher, "field 'switcher'", ViewSwitcher.class);
    target.tvWaitForTag = Utils.findRequiredViewAsType(source, R.id.tv_wait_for_tag, "field 'tvWaitForTag'", TextView.class);
    target.placePhoneLabel = Utils.findRequiredViewAsType(source, R.id.placePhoneLabel, "field 'placePhoneLabel'", TextView.class);
    target.photoProgress = Utils.findRequiredViewAsType(source, R.id.photo_progress, "field 'photoProgress'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.tvInstruction, "field 'tvInstruction' and method 'showInstruction'");
    target.tvInstruction = Utils.castView(view, R.id.tvInstruction, "field 'tvInstruction'", TextView.class);
    view2131689657 = view;
    // The debouncing listener ignores rapid repeat clicks, so a double tap calls showInstruction
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInstruction();
      }
    });
    target.documentNumberView = Utils.findRequiredViewAsType(source, R.id.documentNumber, "field 'documentNumberView'", TextView.class);
    target.dobView = Utils.findRequiredViewAsType(source, R.id.dateOfBirth, "field 'dobView'", TextView.class);
    target.doeView = Utils.findRequiredViewAsType(source, R.id.dateOfExpiry, "field 'doeView'", TextView.class);
    // The five check marks are listed in id order, so index 0 holds checkMark1 and index 4 holds
    // checkMark5.
    target.checkMarks = Utils.listOf(
        Utils.findRequiredViewAsType(source, R.id.checkMark1, "field 'checkMarks'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkMark2, "field 'checkMarks'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkMark3, "field 'checkMarks'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkMark4, "field 'checkMarks'", ImageView.class), 
        Utils.findRequiredViewAsType(source, R.id.checkMark5, "field 'checkMarks'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A null target means unbind already ran; this turns a repeat call into an explicit error
    // rather than a failure on the listener below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.switcher = null;
    target.tvWaitForTag = null;
    target.placePhoneLabel = null;
    target.photoProgress = null;
    target.tvInstruction = null;
    target.documentNumberView = null;
    target.dobView = null;
    target.doeView = null;
    target.checkMarks = null;

    // Clearing the listener drops the view's reference back to the fragment through the anonymous
    // handler.
    view2131689657.setOnClickListener(null);
    view2131689657 = null;

    this.target = null;
  }
}
