package modifiers;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;

import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

/**
 * The transform VIZAnimationUtilsKt applies through ComposeUtilsKt.conditional: the document drawn
 * isometric. The index tells the call sites apart (its replace-group key).
 */
public final class ConditionalModifierLambda implements Function3<Modifier, Composer, Integer, Modifier> {
    private final int index;

    public ConditionalModifierLambda(int index) {
        this.index = index;
    }

    @Override
    public Modifier invoke(Modifier modifier, Composer composer, Integer changed) {
        Intrinsics.checkNotNullParameter(modifier, "$this$conditional");
        composer.startReplaceGroup(index);
        Modifier isometric = DrawingModifiersKt.isometric(modifier, composer, changed & 14);
        composer.endReplaceGroup();
        return isometric;
    }
}
