/*
 * Calls TravelDocumentMrzTextKt.drawMrzText again with the modifier, width, vertical arrangement,
 * DocumentType2 and TextStyle captured at construction, taking the Composer from the first
 * argument and reading and ignoring the integer second argument.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.images.TravelDocumentMrzTextKt;

import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function2;

import kotlin.Unit;

public final class TravelDocumentMrzTextContent implements Function2 {
    /**
     * Holds an Arrangement.Vertical, passed as drawMrzText's third argument.
     */
    public final Arrangement.Vertical layoutOrientation;
    public final Modifier modifier;
    public final float width;
    public final DocumentType2 documentType;
    public final TextStyle textStyle;
    public final int changedFlags;
    public final int defaultFlags;

    public TravelDocumentMrzTextContent(Modifier modifier, float width, Arrangement.Vertical layoutOrientation, DocumentType2 documentType, TextStyle textStyle, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.width = width;
        this.layoutOrientation = layoutOrientation;
        this.documentType = documentType;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Integer) p2).intValue();
        // changedFlags | 1 forces the lowest bit on before updateChangedFlags, e.g. stored 0
        // becomes 1, while defaultFlags is passed unchanged.
        TravelDocumentMrzTextKt.drawMrzText(this.modifier, this.width, this.layoutOrientation, this.documentType, this.textStyle, (Composer) p1, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
