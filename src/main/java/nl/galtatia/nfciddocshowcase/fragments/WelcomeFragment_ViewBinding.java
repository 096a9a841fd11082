/*
 * Binds WelcomeFragment's start button and its about and settings labels by id from the inflated
 * view. Clicks on them reach startClicked, aboutClicked and settingsClicked through debouncing
 * listeners. unbind clears the three fields, detaches the listeners and drops the target, and
 * throws if it is called again.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;

public class WelcomeFragment_ViewBinding<T extends WelcomeFragment> implements Unbinder {
  protected T target;

  /**
   * These three view references exist only so unbind can detach their listeners.
   */
  private View startButtonView;

  private View aboutButtonView;

  private View settingsButtonView;

  @UiThread
  public WelcomeFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // A layout without startButton fails here, with a message naming the field and the method.
    view = Utils.findRequiredView(source, R.id.startButton, "field 'button' and method 'startClicked'");
    target.button = Utils.castView(view, R.id.startButton, "field 'button'", Button.class);
    startButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.startClicked();
      }
    });
    // The about and settings views are cast to TextView, so any TextView subclass in the layout is
    // accepted.
    view = Utils.findRequiredView(source, R.id.aboutButton, "field 'aboutLabel' and method 'aboutClicked'");
    target.aboutLabel = Utils.castView(view, R.id.aboutButton, "field 'aboutLabel'", TextView.class);
    aboutButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.aboutClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.settingsButton, "field 'settingsLabel' and method 'settingsClicked'");
    target.settingsLabel = Utils.castView(view, R.id.settingsButton, "field 'settingsLabel'", TextView.class);
    settingsButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.settingsClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A repeated unbind fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.button = null;
    target.aboutLabel = null;
    target.settingsLabel = null;

    // Removing the listeners drops the views' references to the fragment that the anonymous
    // listeners captured.
    startButtonView.setOnClickListener(null);
    startButtonView = null;
    aboutButtonView.setOnClickListener(null);
    aboutButtonView = null;
    settingsButtonView.setOnClickListener(null);
    settingsButtonView = null;

    this.target = null;
  }
}
