/*
 * Extends a flip layout with a phone image and two thin coloured bars, placed over the document's
 * front, centre and back images. setupViews() builds and stacks the views, and reset() sets their
 * starting pose. onMeasure() sizes both bars from the base dimensions. createAnimation() grows the
 * green bar, and setRotationY() swaps which document face is drawn on top as the layout turns.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.annotation.Keep;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import nl.galtatia.nfciddocshowcase.R;

public class AnimatablePhone extends FlipLayout {
    ImageView phoneImage;

    View animatedView;

    RelativeLayout.LayoutParams animatedParams;

    View overlayView;

    private RelativeLayout.LayoutParams overlayParams;

    public AnimatablePhone(Context context) {
        super(context);
    }

    public Animator createAnimation() {
        AnimatorSet animatorSet = new AnimatorSet();

        animatorSet.setInterpolator(new LinearInterpolator());

        // Works with the scaleX animator to hold the bar's left edge still. At progress t the
        // centre sits at -w/2·(1−t) and the half-width is w/2·t, so the left edge stays at -w/2
        // while the right edge sweeps to +w/2. This relies on the default centre pivot and on
        // onMeasure() having set the width.
        ObjectAnimator approveAnimator = ObjectAnimator.ofFloat(animatedView, "translationX",
                -0.5f * animatedParams.width,
                0f);
        animatorSet.playTogether(ObjectAnimator.ofFloat(animatedView, "scaleX",
                0f, 1f),
                approveAnimator);

        ScaleUpdateListener scaleUpdateListener = new ScaleUpdateListener(this, approveAnimator);
        bindScaleListener(scaleUpdateListener);
        animatorSet.addListener(new AnimationEndListener(this, scaleUpdateListener));

        return animatorSet;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Both bars are 75% of the base width and 2% of the base height. For example, a 400×800
        // base gives 300×16.
        int approveViewWidth = (int) (0.75f * baseWidth);
        int approveViewHeight = (int) (0.02f * baseHeight);

        // Only a width change posts a relayout, so a stable size does not schedule one on every
        // measure pass.
        if (animatedParams.width != approveViewWidth) {
            animatedParams.width = approveViewWidth;
            post(new LayoutRunnable(this));
        }

        animatedParams.height = approveViewHeight;

        overlayParams.width = approveViewWidth;
        overlayParams.height = approveViewHeight;
    }

    @Keep
    @Override
    public void setRotationY(float rotationY) {
        // Past ±90° the back faces the viewer, so the back image is raised above the front.
        if (rotationY > 90f || rotationY < -90f) {
            frontImage.setElevation(-1f);
            backImage.setElevation(1f);
        } else {
            frontImage.setElevation(1f);
            backImage.setElevation(-1f);
        }
        super.setRotationY(rotationY);
    }

    @Override
    protected void setupViews(Context context) {
        settingUp = true;
        super.setupViews(context);

        phoneImage = new ImageView(context);

        phoneImage.setAdjustViewBounds(true);
        phoneImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Shares the front image's LayoutParams object, so the phone is laid out with the same
        // rules.
        phoneImage.setLayoutParams(frontImage.getLayoutParams());
        phoneImage.setImageResource(R.drawable.animation_phone);
        addView(phoneImage);

        animatedView = new View(context);
        overlayView = new View(context);

        animatedParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        animatedParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        animatedView.setLayoutParams(animatedParams);

        overlayParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        overlayParams.addRule(RelativeLayout.CENTER_IN_PARENT);

        overlayView.setLayoutParams(overlayParams);

        animatedView.setBackgroundColor(getResources().getColor(R.color.color_green_approve));
        overlayView.setBackgroundColor(getResources().getColor(R.color.color_orange_animation));

        addView(animatedView);
        addView(overlayView);

        // From top to bottom the stack is: phone and green bar, then overlay and front image, then
        // centre, then back.
        phoneImage.setElevation(2f);
        animatedView.setElevation(2f);
        overlayView.setElevation(1f);
        frontImage.setElevation(1f);
        centerImage.setElevation(0f);
        backImage.setElevation(-1f);

        frontImage.setImageResource(R.drawable.animation_document_front);
        centerImage.setImageResource(R.drawable.animation_document_center);
        backImage.setImageResource(R.drawable.animation_document_back);
    }

    @Override
    public void reset() {
        super.reset();
        // Starts turned 180°, which puts the back image on top through setRotationY(). The phone
        // is shrunk to 35% and hidden. The green bar is collapsed to zero width, and both bars are
        // transparent and doubled in height.
        setRotationY(180f);
        phoneImage.setScaleX(0.35f);
        phoneImage.setScaleY(0.35f);
        phoneImage.setVisibility(View.INVISIBLE);
        animatedView.setTranslationX(0f);
        animatedView.setScaleX(0f);
        animatedView.setScaleY(2f);
        animatedView.setAlpha(0f);
        overlayView.setAlpha(0f);
        overlayView.setScaleY(2f);
    }

    public Animator createProgressAnimator() {
        ValueAnimator animator = ValueAnimator.ofInt(0);

        animator.addUpdateListener(new ProgressUpdateListener(this));
        return animator;
    }
}
