/*
 * One function object whose `variant` picks among three jobs, and each job returns Unit.INSTANCE.
 * Variant 0 lets a Compose Composer skip its current group. Variant 1 asks a TransformLayer to
 * fill a Matrix. Any other variant copies a View's current matrix into the given Matrix.
 */
package app.ui;

import android.graphics.Matrix;
import android.view.View;

import androidx.compose.runtime.Composer;

import app.core.FunctionBase;
import app.function.SuspendFunction2;
import app.lang.Unit;
import app.runtime.ComposerImpl;

public final class ComposeFunction2 extends FunctionBase implements SuspendFunction2 {

    public static final ComposeFunction2 COMPOSE_CONTENT = new ComposeFunction2(2, 0);
    public static final ComposeFunction2 APPLY_MATRIX = new ComposeFunction2(2, 1);
    public static final ComposeFunction2 READ_MATRIX = new ComposeFunction2(2, 2);
    public final int variant;

    public ComposeFunction2(int paramCount, int variant) {
        super(paramCount);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (variant) {
            case 0:
                Composer composer = (Composer) p0;
                // Skipping is tried only when the low two bits of p1 equal 2, as for 6 (binary
                // 110). Values such as 3 or 7 give 3 and fall through to the return.
                if ((((Number) p1).intValue() & 3) == 2) {
                    ComposerImpl impl = (ComposerImpl) composer;
                    if (impl.getSkipping()) {
                        impl.skipToGroupEnd();
                    }
                }
                return Unit.INSTANCE;
            case 1:
                ((TransformLayer) p0).computeMatrix((Matrix) p1);
                return Unit.INSTANCE;
            default:
                View view = (View) p0;
                Matrix m = (Matrix) p1;
                m.set(view.getMatrix());
                return Unit.INSTANCE;
        }
    }
}
