/*
 * Replays one of five saved composable calls, picked by kind, using three stored objects and a
 * changed mask. The Composer comes in as the first argument; the second, an int, is unboxed and
 * ignored. The branch decides how the stored objects are cast and how the mask is adjusted, so
 * each kind needs objects of the matching types.
 */
package app.ui2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import animation.AnimationTarget;
import animation.Animator;

import base.UnitValue;

import blocks.ComposableBlock;

import app.core.FunctionBase;

import functions.BiCallback;
import functions.ClassCallback;
import functions.ClickAction;

import java.util.Arrays;

import layout.SubcomposeComposables;
import layout.SubcomposeState;

import overlay.OverlayComposables;

import runtime.ComposerUpdater;

import transitions.TransitionHolder;

import window.WindowOptions;

public final class DeferredComposable extends FunctionBase implements BiCallback {
    /**
     * 0 is a text layout render, 1 an overlay show, 2 a generic block, 3 a subcompose, and 4 or
     * above an animator render.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final int changedBits;

    /**
     * Argument order puts kind last, after the changed mask.
     */
    public DeferredComposable(Object first, Object second, Object third, int changedBits, int kind) {
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changedBits = changedBits;
    }

    @Override // functions.BiCallback
    public final Object invoke(Object arg, Object arg2) {
        Object target = this.first;
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) arg;
                ((Number) arg2).intValue();
                // render gets a new array from Arrays.copyOf, so it cannot change which objects
                // the stored array holds.
                Object[] arr = (Object[]) this.second;
                ((TextLayoutState) target).render(Arrays.copyOf(arr, arr.length), (ClassCallback) this.third, composer, ComposerUpdater.updateFlags(this.changedBits | 1));
                return UnitValue.INSTANCE;
            case 1:
                ClickAction clickAction = (ClickAction) target;
                WindowOptions windowOptions = (WindowOptions) this.second;
                ComposableBlock composableBlock = (ComposableBlock) this.third;
                Composer composer2 = (Composer) arg;
                ((Number) arg2).intValue();
                OverlayComposables.show(clickAction, windowOptions, composableBlock, composer2, ComposerUpdater.updateFlags(this.changedBits | 1));
                return UnitValue.INSTANCE;
            case 2:
                Composer composer3 = (Composer) arg;
                ((Number) arg2).intValue();
                ComposableBlock composableBlock2 = (ComposableBlock) target;
                // Unlike the other branches, this one sets the low bit after updateFlags rather
                // than before it.
                int flags = ComposerUpdater.updateFlags(this.changedBits) | 1;
                // The two stored values are passed as the block's own first two arguments.
                composableBlock2.invoke(this.second, this.third, composer3, flags);
                return UnitValue.INSTANCE;
            case 3:
                Composer composer4 = (Composer) arg;
                ((Number) arg2).intValue();
                SubcomposeComposables.subcompose((SubcomposeState) target, (Modifier) this.second, (BiCallback) this.third, composer4, ComposerUpdater.updateFlags(this.changedBits | 1));
                return UnitValue.INSTANCE;
            default:
                // The stored mask goes to render as a plain argument, and the composer mask is
                // built from 1 alone.
                Composer composer5 = (Composer) arg;
                ((Number) arg2).intValue();
                ((Animator) target).render((TransitionHolder) this.second, (AnimationTarget) this.third, this.changedBits, composer5, ComposerUpdater.updateFlags(1));
                return UnitValue.INSTANCE;
        }
    }

    /**
     * Fixes kind at 4, the default branch, and ignores the last int; changedBits is read there as
     * an ordinary argument.
     */
    public DeferredComposable(Animator animator, TransitionHolder transitionHolder, AnimationTarget animationTarget, int changedBits, int unused) {
        super(2);
        this.kind = 4;
        this.first = animator;
        this.second = transitionHolder;
        this.third = animationTarget;
        this.changedBits = changedBits;
    }
}
