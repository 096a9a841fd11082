/*
 * Extends the AnimationFragment binding for BaseNFCFragment. The super constructor first binds the
 * text, video and guidance views and the proceed button. This constructor then binds the two view
 * switchers, the instruction carousel with its left and right buttons, seven progress circles, the
 * photo progress bar, three document detail texts, the instruction button and five check marks.
 * Every lookup is required, so a layout missing any of these ids fails while binding. unbind
 * clears this level's fields and listeners and then calls super.unbind to clear the base level.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.components.CircleView;

public class BaseNFCFragment_ViewBinding extends AnimationFragment_ViewBinding {
  /**
   * Each binding level keeps its own private target, so each level's unbind runs its own "already
   * cleared" check and nulls only its own copy.
   */
  private BaseNFCFragment target;

  private View leftButtonView;

  private View rightButtonView;

  private View proceedView;

  private View instructionView;

  public BaseNFCFragment_ViewBinding(final BaseNFCFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.animationSwitcher = Utils.findRequiredViewAsType(source, R.id.animation_switcher, "field 'animationSwitcher'", ViewSwitcher.class);
    target.nfcSwitcher = Utils.findRequiredViewAsType(source, R.id.nfc_switcher, "field 'nfcSwitcher'", ViewSwitcher.class);
    target.instructionCarousel = Utils.findRequiredViewAsType(source, R.id.instruction_carousel, "field 'instructionCarousel'", ViewPager.class);
    // The lookup is done once as a plain View for the click listener. castView then checks that it
    // is an ImageButton for the field.
    view = Utils.findRequiredView(source, R.id.carousel_left, "field 'leftButton' and method 'goLeft'");
    target.leftButton = Utils.castView(view, R.id.carousel_left, "field 'leftButton'", ImageButton.class);
    leftButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goLeft();
      }
    });
    view = Utils.findRequiredView(source, R.id.carousel_right, "field 'rightButton' and method 'goRight'");
    target.rightButton = Utils.castView(view, R.id.carousel_right, "field 'rightButton'", ImageButton.class);
    rightButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goRight();
      }
    });
    target.helpText = Utils.findRequiredViewAsType(source, R.id.help_text, "field 'helpText'", TextView.class);
    // Seven progress circles, indexed 0 to 6, one per carousel position.
    target.carouselProgress0 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_0, "field 'carouselProgress0'", CircleView.class);
    target.carouselProgress1 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_1, "field 'carouselProgress1'", CircleView.class);
    target.carouselProgress2 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_2, "field 'carouselProgress2'", CircleView.class);
    target.carouselProgress3 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_3, "field 'carouselProgress3'", CircleView.class);
    target.carouselProgress4 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_4, "field 'carouselProgress4'", CircleView.class);
    target.carouselProgress5 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_5, "field 'carouselProgress5'", CircleView.class);
    target.carouselProgress6 = Utils.findRequiredViewAsType(source, R.id.carousel_progress_6, "field 'carouselProgress6'", CircleView.class);
    target.photoProgress = Utils.findRequiredViewAsType(source, R.id.pb_photo_progress, "field 'photoProgress'", ProgressBar.class);
    target.documentNumberView = Utils.findRequiredViewAsType(source, R.id.tv_doc_num, "field 'documentNumberView'", TextView.class);
    target.dobView = Utils.findRequiredViewAsType(source, R.id.tv_dob, "field 'dobView'", TextView.class);
    target.doeView = Utils.findRequiredViewAsType(source, R.id.tv_doe, "field 'doeView'", TextView.class);
    // The superclass already put a listener on this button. This call replaces it, and both call
    // proceed() on the same fragment, which dispatches to the subclass override if there is one.
    view = Utils.findRequiredView(source, R.id.btn_proceed, "method 'proceed'");
    proceedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.proceed();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_instruction, "method 'showInstruction'");
    instructionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.showInstruction();
      }
    });
    // The check marks are collected into a list in id order 0 to 4. Because each lookup is
    // required, none is null, so the filtered list always has five entries.
    target.checkMarks = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.iv_check_mark_0, "field 'checkMarks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_check_mark_1, "field 'checkMarks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_check_mark_2, "field 'checkMarks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_check_mark_3, "field 'checkMarks'", ImageView.class),
        Utils.findRequiredViewAsType(source, R.id.iv_check_mark_4, "field 'checkMarks'", ImageView.class));
  }

  @Override
  public void unbind() {
    BaseNFCFragment target = this.target;
    // A second unbind on this level throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.animationSwitcher = null;
    target.nfcSwitcher = null;
    target.instructionCarousel = null;
    target.leftButton = null;
    target.rightButton = null;
    target.helpText = null;
    target.carouselProgress0 = null;
    target.carouselProgress1 = null;
    target.carouselProgress2 = null;
    target.carouselProgress3 = null;
    target.carouselProgress4 = null;
    target.carouselProgress5 = null;
    target.carouselProgress6 = null;
    target.photoProgress = null;
    target.documentNumberView = null;
    target.dobView = null;
    target.doeView = null;
    target.checkMarks = null;

    leftButtonView.setOnClickListener(null);
    leftButtonView = null;
    rightButtonView.setOnClickListener(null);
    rightButtonView = null;
    proceedView.setOnClickListener(null);
    proceedView = null;
    instructionView.setOnClickListener(null);
    instructionView = null;

    // The base level runs last. Its own separate target field is still set, so its check passes
    // and it clears the shared views and its own proceed listener reference.
    super.unbind();
  }
}
