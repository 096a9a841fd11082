/*
 * Rebuilds and starts an instruction animation after a view has been laid out, or hands a visible
 * view to a handler, with `kind` choosing the behaviour. Kinds 0 and 2, and any kind other than 0,
 * 1 and 2, remove the listener on their first callback, so each registration rebuilds only once.
 * Kind 1 stays registered. Each animation branch follows the same order: stop or cancel the
 * current animation, reset the `AnimatableObject` children, fill a new `AnimatorSet`, and start it
 * only when system animations are on and the set has children.
 */
package app.animation2;

import androidx.core.view.ViewGroupKt;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;

import com.pelmelin.core.animations.AnimatableObject;
import com.pelmelin.core.legacy.animations.InstructionView;
import com.pelmelin.core.legacy.animations.InstructionViewCanvas;
import com.pelmelin.core.viewmodels.AnimationViewData;

import kotlin.jvm.internal.Intrinsics;

import app.instruction.InstructionCarouselItemView;

import java.util.Collection;
import java.util.Iterator;

import app.nfc.flow.NFCAnimationViewData;
import app.view.VisibleViewHandler;

public final class AnimationLayoutListener implements View.OnLayoutChangeListener {
    /**
     * Cast per kind when used: `AnimationViewData` for kind 0 and the default branch,
     * `NFCAnimationViewData` for kind 2 and `VisibleViewHandler` for kind 1, so it must hold the
     * matching type.
     */
    public final Object payload;
    /**
     * Also cast per kind: the legacy `InstructionView` for 0, `InstructionCarouselItemView` for 2
     * and the core `InstructionView` for the default branch; kind 1 uses it as a plain view.
     */
    public final View hostView;
    // Selects which of the merged listener behaviours runs
    public final int kind;

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // Removing the listener before any other work keeps later layout passes from
                // restarting the animation midway.
                view.removeOnLayoutChangeListener(this);
                InstructionView instructionView = (InstructionView) this.hostView;
                // Stopping first keeps running animators from moving children again after they are
                // reset below.
                instructionView.stop();
                InstructionViewCanvas instructionViewCanvas = instructionView.getBinding().canvas;
                Intrinsics.checkNotNullExpressionValue(instructionViewCanvas, "instructionCanvas");
                // Only direct children of the canvas are visited; deeper descendants keep their
                // state.
                Iterator it = ViewGroupKt.getChildren(instructionViewCanvas).iterator();
                while (it.hasNext()) {
                    View next = (View) it.next();
                    if (next instanceof AnimatableObject) {
                        ((AnimatableObject) next).reset();
                    }
                }
                AnimatorSet animatorSet = new AnimatorSet();
                // The view listens to its own set, and the set is attached and filled in this
                // order before it can start.
                animatorSet.addListener(instructionView);
                instructionView.setInstruction(animatorSet);
                instructionView.createAnimation(animatorSet, (AnimationViewData) this.payload);
                // Only start when system animations are not switched off
                float f = Settings.Global.getFloat(instructionView.getContext().getContentResolver(), "animator_duration_scale", -1.0f);
                // -1 is the fallback when the setting is missing, so a missing setting counts as
                // animations on; for example a scale of 0.5 starts the set, while 0 (animations
                // off) leaves it unstarted.
                if (f == -1.0f || f > 0.0f) {
                    Collection childAnimations = animatorSet.getChildAnimations();
                    Intrinsics.checkNotNullExpressionValue(childAnimations, "getChildAnimations(...)");
                    // An empty set is not started.
                    if (!childAnimations.isEmpty()) {
                        animatorSet.start();
                        return;
                    }
                    return;
                }
                return;
            case 1:
                View view2 = this.hostView;
                // The host view's visibility is checked, not the view in the callback, and the
                // handler runs on every layout pass while that host view is visible.
                if (view2.getVisibility() == View.VISIBLE) {
                    ((VisibleViewHandler) this.payload).handleVisibleView(view2);
                    return;
                }
                return;
            case 2:
                view.removeOnLayoutChangeListener(this);
                InstructionCarouselItemView instructionCarouselItemView = (InstructionCarouselItemView) this.hostView;
                Animator animator = instructionCarouselItemView.animatorSet;
                // Listeners are cleared before cancelling, so the old set's cancel and end
                // callbacks reach no listener.
                if (animator != null) {
                    animator.removeAllListeners();
                }
                AnimatorSet animatorSet2 = instructionCarouselItemView.animatorSet;
                if (animatorSet2 != null) {
                    animatorSet2.cancel();
                }
                ViewGroup viewGroup = instructionCarouselItemView.viewHolder.animationContainer;
                // The count is read again on each pass, so the loop stops at the current number of
                // children.
                for (int i9 = 0; i9 < viewGroup.getChildCount(); i9++) {
                    View it2 = viewGroup.getChildAt(i9);
                    if (it2 == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    if (it2 instanceof AnimatableObject) {
                        ((AnimatableObject) it2).reset();
                    }
                }
                AnimatorSet animatorSet3 = new AnimatorSet();
                // The new set is stored before it is filled so that the next rebuild can find and
                // cancel it; unlike kind 0, no listener is added to it.
                instructionCarouselItemView.animatorSet = animatorSet3;
                instructionCarouselItemView.buildAnimations(animatorSet3, (NFCAnimationViewData) this.payload);
                float f2 = Settings.Global.getFloat(instructionCarouselItemView.getContext().getContentResolver(), "animator_duration_scale", -1.0f);
                if (f2 == -1.0f || f2 > 0.0f) {
                    Collection childAnimations2 = animatorSet3.getChildAnimations();
                    Intrinsics.checkNotNullExpressionValue(childAnimations2, "getChildAnimations(...)");
                    if (!childAnimations2.isEmpty()) {
                        animatorSet3.start();
                        return;
                    }
                    return;
                }
                return;
            default:
                view.removeOnLayoutChangeListener(this);
                // Reached for every kind other than 0, 1 and 2; it repeats kind 0 with the core
                // view classes and sets the `instruction` field directly.
                com.pelmelin.core.animations.InstructionView instructionView2 = (com.pelmelin.core.animations.InstructionView) this.hostView;
                instructionView2.stop();
                com.pelmelin.core.animations.InstructionViewCanvas instructionViewCanvas2 = instructionView2.getBinding().canvas;
                Intrinsics.checkNotNullExpressionValue(instructionViewCanvas2, "instructionCanvas");
                Iterator it3 = ViewGroupKt.getChildren(instructionViewCanvas2).iterator();
                while (it3.hasNext()) {
                    View next2 = (View) it3.next();
                    if (next2 instanceof AnimatableObject) {
                        ((AnimatableObject) next2).reset();
                    }
                }
                AnimatorSet animatorSet4 = new AnimatorSet();
                animatorSet4.addListener(instructionView2);
                instructionView2.instruction = animatorSet4;
                instructionView2.createAnimation(animatorSet4, (AnimationViewData) this.payload);
                float f3 = Settings.Global.getFloat(instructionView2.getContext().getContentResolver(), "animator_duration_scale", -1.0f);
                if (f3 == -1.0f || f3 > 0.0f) {
                    Collection childAnimations3 = animatorSet4.getChildAnimations();
                    Intrinsics.checkNotNullExpressionValue(childAnimations3, "getChildAnimations(...)");
                    if (!childAnimations3.isEmpty()) {
                        animatorSet4.start();
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * Used for the animation kinds; `i` becomes `kind`, and the group becomes the host view that
     * the chosen branch casts.
     */
    public AnimationLayoutListener(ViewGroup group, AnimationViewData data, int i) {
        this.kind = i;
        this.hostView = group;
        this.payload = data;
    }

    /**
     * Fixes kind 1: the handler gets the view each time it is laid out while visible.
     */
    public AnimationLayoutListener(VisibleViewHandler handler, View view) {
        this.kind = 1;
        this.payload = handler;
        this.hostView = view;
    }
}
