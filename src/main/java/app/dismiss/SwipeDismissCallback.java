/*
 * A drag callback that lets a view be swiped sideways off screen. e records the pointer and the
 * starting left edge when a drag is captured. a limits the horizontal position to one view width
 * on the side or sides the behaviour allows, while b keeps the top where it is. g fades the view's
 * alpha as the drag distance grows. h decides on release whether to dismiss and asks the drag
 * helper to settle, posting a DismissRunnable to finish the work. f reports drag state changes to
 * b0.f_2. activePointerId and initialLeft are shared by these calls, so e must run before a, g or
 * h.
 */
package app.dismiss;

import android.view.View;
import android.view.ViewParent;

import com.google.android.material.behavior.SwipeDismissBehavior;

import e9.e_2;
import e9.f_2;

import java.util.WeakHashMap;

import r4.v0_2;

import app.support.h1_2;

public final class SwipeDismissCallback extends h1_2 {
    public final SwipeDismissBehavior swipeBehavior;
    /**
     * -1 means no pointer is captured. It is set in e and reset to -1 in h.
     */
    public int activePointerId;
    /**
     * The view's left edge at capture. It is the base for clamping, fading and the settle target.
     */
    public int initialLeft;

    public SwipeDismissCallback(SwipeDismissBehavior swipeDismissBehavior) {
        this.swipeBehavior = swipeDismissBehavior;
        this.activePointerId = -1;
    }

    @Override
    public final int a(View view, int left) {
        SwipeDismissBehavior swipeDismissBehavior;
        int minLeft;
        int maxLeft;
        int width;
        WeakHashMap weakHashMap = v0_2.a;
        boolean isRtl = false;
        if (view.getLayoutDirection() == 1) {
            isRtl = true;
        }
        swipeDismissBehavior = this.swipeBehavior;
        int swipeDirection = swipeDismissBehavior.e;
        if (swipeDirection == 0) {
            if (!isRtl) {
                maxLeft = this.initialLeft;
                width = view.getWidth();
                minLeft = maxLeft;
                maxLeft = width + maxLeft;
            } else {
                minLeft = this.initialLeft - view.getWidth();
                maxLeft = this.initialLeft;
            }
        } else if (swipeDirection != 1) {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = view.getWidth() + this.initialLeft;
        } else if (!isRtl) {
            minLeft = this.initialLeft - view.getWidth();
            maxLeft = this.initialLeft;
        } else {
            maxLeft = this.initialLeft;
            width = view.getWidth();
            minLeft = maxLeft;
            maxLeft = width + maxLeft;
        }
        return Math.min(Math.max(minLeft, left), maxLeft);
    }

    @Override
    public final int b(View view, int top) {
        // Returning the current top keeps the drag purely horizontal.
        return view.getTop();
    }

    @Override
    public final int c(View view) {
        return view.getWidth();
    }

    @Override
    public final void e(View view, int pointerId) {
        SwipeDismissBehavior swipeDismissBehavior;
        this.activePointerId = pointerId;
        this.initialLeft = view.getLeft();
        ViewParent parent = view.getParent();
        if (parent != null) {
            swipeDismissBehavior = this.swipeBehavior;
            // d is true only for the duration of the requestDisallowInterceptTouchEvent call, then
            // cleared again.
            swipeDismissBehavior.d = true;
            parent.requestDisallowInterceptTouchEvent(true);
            swipeDismissBehavior.d = false;
        }
    }

    @Override
    public final void f(int state) {
        e_2 listener;
        SwipeDismissBehavior swipeDismissBehavior;
        swipeDismissBehavior = this.swipeBehavior;
        listener = swipeDismissBehavior.b;
        if (listener != null) {
            f_2 callback = listener.a.v;
            if (state != 0) {
                if (state != 1 && state != 2) {
                    return;
                } else {
                    b0.f_2.l().q(callback);
                    return;
                }
            }
            b0.f_2.l().r(callback);
        }
    }

    @Override
    public final void g(View view, int left, int top) {
        float width;
        float startFraction;
        float min;
        width = view.getWidth();
        startFraction = this.swipeBehavior.f;
        float startDistance = width * startFraction;
        float endDistance = view.getWidth() * this.swipeBehavior.g;
        float abs = Math.abs(left - this.initialLeft);
        if (abs <= startDistance) {
            view.setAlpha(1.0f);
            return;
        }
        if (abs >= endDistance) {
            view.setAlpha(0.0f);
            return;
        }
        min = Math.min(Math.max(0.0f, 1.0f - ((abs - startDistance) / (endDistance - startDistance))), 1.0f);
        view.setAlpha(min);
    }

    @Override
    public final void h(View view, float xVelocity, float yVelocity) {
        SwipeDismissBehavior swipeDismissBehavior;
        boolean isRtl;
        this.activePointerId = -1;
        int width = view.getWidth();
        swipeDismissBehavior = this.swipeBehavior;
        boolean dismiss = false;
        if (xVelocity != 0.0f) {
            WeakHashMap weakHashMap = v0_2.a;
            if (view.getLayoutDirection() != 1) {
                isRtl = false;
            } else {
                isRtl = true;
            }
            int swipeDirection = swipeDismissBehavior.e;
            if (swipeDirection == 2) {
                dismiss = true;
            } else if (swipeDirection == 0) {
                dismiss = isRtl ? xVelocity < 0.0f : xVelocity > 0.0f;
            } else if (swipeDirection == 1) {
                dismiss = isRtl ? xVelocity > 0.0f : xVelocity < 0.0f;
            }
        } else {
            int left = view.getLeft() - this.initialLeft;
            if (Math.abs(left) >= Math.round(view.getWidth() * 0.5f)) {
                dismiss = true;
            }
        }
        // A dismissed view settles one full width past initialLeft: to the left for a negative
        // velocity, otherwise toward whichever side it already sits on. A kept view settles back
        // to initialLeft.
        if (dismiss) {
            if (!(xVelocity < 0.0f)) {
                if (view.getLeft() >= this.initialLeft) {
                    width += this.initialLeft;
                } else {
                    width = this.initialLeft - width;
                }
            } else {
                width = this.initialLeft - width;
            }
        } else if (!(xVelocity < 0.0f)) {
            width = this.initialLeft;
        } else {
            width = this.initialLeft;
        }
        // If o starts a settle, a DismissRunnable drives it frame by frame and dismisses at the
        // end. If no settle starts, a dismissal calls the listener at once.
        if (swipeDismissBehavior.a.o(width, view.getTop())) {
            DismissRunnable runnable = new DismissRunnable(swipeDismissBehavior, view, dismiss);
            WeakHashMap weakHashMap2 = v0_2.a;
            view.postOnAnimation(runnable);
        } else if (dismiss) {
            e_2 listener = swipeDismissBehavior.b;
            if (listener != null) {
                listener.a(view);
            }
        }
    }

    @Override
    public final boolean i(View view, int pointerId) {
        SwipeDismissBehavior swipeDismissBehavior;
        boolean canCapture;
        canCapture = true;
        swipeDismissBehavior = this.swipeBehavior;
        int activePointer = this.activePointerId;
        if ((activePointer != -1 && activePointer != pointerId) || !swipeDismissBehavior.v(view)) {
            canCapture = false;
        }
        return canCapture;
    }
}
