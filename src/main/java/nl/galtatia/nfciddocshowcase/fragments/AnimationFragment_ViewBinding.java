/*
 * Binds AnimationFragment's views and its proceed button. The constructor looks up each required
 * view by id in the source view and stores it in the fragment's fields. It also wires a debounced
 * click on btn_proceed to proceed(). unbind clears those fields and the click listener, and a
 * second call throws because target has already been set to null.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.components.InstructionView;

public class AnimationFragment_ViewBinding implements Unbinder {
  private AnimationFragment target;

  /**
   * Kept so that unbind can detach the click listener it installed.
   */
  private View proceedView;

  public AnimationFragment_ViewBinding(final AnimationFragment target, View source) {
    this.target = target;

    View view;
    target.tvText = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'tvText'", TextView.class);
    target.vvAnimationPlayer = Utils.findRequiredViewAsType(source, R.id.vv_animation_player, "field 'vvAnimationPlayer'", VideoView.class);
    target.ivGuidance = Utils.findRequiredViewAsType(source, R.id.iv_guidance, "field 'ivGuidance'", InstructionView.class);
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'proceed'");
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceed();
      }
    });
  }

  @Override
  public void unbind() {
    AnimationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so any later unbind call fails the check above.
    this.target = null;

    target.tvText = null;
    target.vvAnimationPlayer = null;
    target.ivGuidance = null;

    proceedView.setOnClickListener(null);
    proceedView = null;
  }
}
