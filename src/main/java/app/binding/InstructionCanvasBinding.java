/*
 * Holds an InstructionViewCanvas and two TextViews in final fields, assigned once by the
 * constructor.
 */
package app.binding;

import android.widget.TextView;

import com.pelmelin.core.legacy.animations.InstructionViewCanvas;

public final class InstructionCanvasBinding {
    public final InstructionViewCanvas canvas;
    public final TextView bodyText;
    public final TextView titleText;

    /**
     * Argument order is canvas, title, body, which differs from the order the fields are declared
     * in.
     */
    public InstructionCanvasBinding(InstructionViewCanvas instructionViewCanvas, TextView textView, TextView textView2) {
        this.canvas = instructionViewCanvas;
        this.titleText = textView;
        this.bodyText = textView2;
    }
}
