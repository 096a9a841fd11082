package app.instruction;

import android.view.View;
import android.view.ViewGroup;

import com.pelmelin.core.animations.AnimatableObject;

/**
 * A single listener whose kind picks the behaviour. Kind 0 needs an InstructionCarouselItemView.
 * (The shrinker had merged material's CarouselLayoutManager and camera-view's PreviewView size
 * listeners in as other kinds; those libraries keep their own.)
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
                ViewGroup carouselInstructionCanvas = ((InstructionCarouselItemView) this.target).viewHolder.animationContainer;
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
            default:
                return;
        }
    }
}
