package app.instruction;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.camera.session.ProtoTestMessage;
import app.preview.ViewPortHost;
import app.support.ThreadChecks;

import com.google.android.material.carousel.CarouselLayoutManager;
import com.pelmelin.core.animations.AnimatableObject;

/**
 * A single listener whose kind picks the behaviour. Kind 0 needs an InstructionCarouselItemView,
 * kind 1 a CarouselLayoutManager, and any other kind a ViewPortHost. A target of another type
 * fails with ClassCastException.
 */
public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;

    public LayoutChangeListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnLayoutChangeListener
    public final void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        switch (this.kind) {
            case 0:
                // Pass the new canvas size on to every animatable child
                ViewGroup carouselInstructionCanvas = (FrameLayout) ((InstructionCarouselItemView) this.target).viewHolder.c;
                for (int index = 0; index < carouselInstructionCanvas.getChildCount(); index++) {
                    View child = carouselInstructionCanvas.getChildAt(index);
                    // getChildAt returns null only for an index outside the child range, so this
                    // is treated as an error.
                    if (child == null) {
                        throw new IndexOutOfBoundsException();
                    }
                    if (child instanceof AnimatableObject) {
                        ((AnimatableObject) child).setInstructionCanvasSize(view.getWidth(), view.getHeight());
                    }
                }
                return;
            case 1:
                CarouselLayoutManager carouselLayoutManager = (CarouselLayoutManager) this.target;
                // Any change of bounds counts here, including a move with no resize. The work is
                // posted so that it runs after the current layout pass.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    view.post(new ProtoTestMessage(29, carouselLayoutManager));
                }
                return;
            default:
                ViewPortHost viewPortHost = (ViewPortHost) this.target;
                // Only react when the size changed, not on a mere move
                if (right - left != oldRight - oldLeft || bottom - top != oldBottom - oldTop) {
                    viewPortHost.redraw();
                    // The view port is only read on the main thread.
                    ThreadChecks.checkMainThread();
                    viewPortHost.getViewPort();
                }
                return;
        }
    }
}
