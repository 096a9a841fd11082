/*
 * Base for AnimatableDocument views whose initial image width percentage is set to 0.43 as soon as
 * the superclass constructor returns.
 */
package animation;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmelin.core.animations.AnimatableDocument;

public abstract class ScaledDocumentView extends AnimatableDocument {
    public static final int $stable = 8;

    public ScaledDocumentView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setInitialImageWidthPercentage(0.43f);
    }
}
