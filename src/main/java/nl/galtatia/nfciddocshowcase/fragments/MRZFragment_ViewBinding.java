/*
 * Connects MRZFragment to its layout. The torch icon and the AC entry button are stored in the
 * fragment's fields. These two views and the instruction image each get a click listener that
 * calls the matching fragment method. The three views are also kept here, so that unbind can
 * remove those listeners and clear the fields.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class MRZFragment_ViewBinding implements Unbinder {
  private MRZFragment target;

  /**
   * Held only so that unbind can detach the click listeners.
   */
  private View torchIconView;
  private View acEntryButtonView;
  private View instructionView;

  public MRZFragment_ViewBinding(final MRZFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.torchIcon, "field 'torchIcon' and method 'torchClicked'");
    target.torchIcon = Utils.castView(view, R.id.torchIcon, "field 'torchIcon'", ImageView.class);
    torchIconView = view;
    // DebouncingOnClickListener drops a click that arrives right after another, so a quick double
    // tap calls torchClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.torchClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.acEntryButton, "field 'acEntryButton' and method 'showACEntryDialog'");
    target.acEntryButton = Utils.castView(view, R.id.acEntryButton, "field 'acEntryButton'", ImageView.class);
    acEntryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showACEntryDialog();
      }
    });
    // The instruction image has no field on the fragment; only its click is wired.
    view = Utils.findRequiredView(source, R.id.ivInstruction, "method 'showInstruction'");
    instructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.showInstruction();
      }
    });
  }

  @Override
  public void unbind() {
    MRZFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind call throw.
    this.target = null;

    target.torchIcon = null;
    target.acEntryButton = null;

    // Removing the listeners stops clicks from reaching the fragment after unbinding.
    torchIconView.setOnClickListener(null);
    torchIconView = null;
    acEntryButtonView.setOnClickListener(null);
    acEntryButtonView = null;
    instructionView.setOnClickListener(null);
    instructionView = null;
  }
}
