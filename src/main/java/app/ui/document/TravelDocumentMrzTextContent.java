package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.images.TravelDocumentMrzTextKt;

import h3.k0_2;

import qd.y;

/**
 * Deferred call that redraws the MRZ text for the captured document type, width, orientation and
 * style.
 */
public final class TravelDocumentMrzTextContent implements ee.e_2 {
    public final e1.f_2 layoutOrientation;
    public final Modifier modifier;
    public final float width;
    public final DocumentType2 documentType;
    public final k0_2 textStyle;
    public final int changedFlags;
    public final int defaultFlags;

    public TravelDocumentMrzTextContent(Modifier modifier, float width, e1.f_2 layoutOrientation, DocumentType2 documentType, k0_2 textStyle, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.width = width;
        this.layoutOrientation = layoutOrientation;
        this.documentType = documentType;
        this.textStyle = textStyle;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object f(Object p1, Object p2) {
        ((Integer) p2).intValue();
        // Low bit is set on the stored changed flags; the default flags pass unchanged.
        TravelDocumentMrzTextKt.drawMrzText(this.modifier, this.width, this.layoutOrientation, this.documentType, this.textStyle, (Composer) p1, o1.d_2.R(this.changedFlags | 1), this.defaultFlags);
        return y.a;
    }
}
