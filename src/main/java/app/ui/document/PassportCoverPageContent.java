/*
 * Calls PassportKt.PassportCoverPage_uFdPcIQ again with the modifier, sizeFactor and orientation
 * captured at construction, taking the Composer from the first argument and reading and ignoring
 * the integer second argument.
 */
package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.images.PassportKt;
import com.pelmelin.core.animations.uikit.images.PassportOrientation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import androidx.compose.runtime.RecomposeScopeImplKt;

public final class PassportCoverPageContent implements Function2 {
    public final int changedFlags;
    public final int defaultFlags;
    public final float sizeFactor;
    public final Modifier modifier;
    public final PassportOrientation orientation;

    public PassportCoverPageContent(Modifier modifier, float sizeFactor, PassportOrientation orientation, int changedFlags, int defaultFlags) {
        this.modifier = modifier;
        this.sizeFactor = sizeFactor;
        this.orientation = orientation;
        this.changedFlags = changedFlags;
        this.defaultFlags = defaultFlags;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        ((Integer) p2).intValue();
        // OR-ing 1 sets the lowest bit before updateChangedFlags, so stored flags 6 become 7 and 7
        // stays 7; defaultFlags goes on as stored.
        int _changed = RecomposeScopeImplKt.updateChangedFlags(changedFlags | 1);
        PassportKt.PassportCoverPage_uFdPcIQ(this.modifier, this.sizeFactor, this.orientation, (Composer) p1, _changed, this.defaultFlags);
        return Unit.INSTANCE;
    }
}
