package app.ui.document;

import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.text.TextStyle;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/**
 * Content of the box around the MRZ text: sets how many characters of the first MRZ line fit the box's width, the
 * count every MRZ row shows.
 */
public final class MrzTextFitContent implements Function3 {
    public final String firstLine;
    public final MutableState visibleCharCount;
    public final TextStyle textStyle;

    public MrzTextFitContent(String firstLine, MutableState visibleCharCount, TextStyle textStyle) {
        this.firstLine = firstLine;
        this.visibleCharCount = visibleCharCount;
        this.textStyle = textStyle;
    }

    @Override
    public final Object invoke(Object scope, Object composer, Object changed) {
        VectorJavaKt.fitMrzLine((BoxWithConstraintsScope) scope, firstLine, visibleCharCount, textStyle, (Composer) composer, 0);
        return Unit.INSTANCE;
    }
}
