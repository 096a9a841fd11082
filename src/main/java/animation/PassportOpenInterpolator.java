/*
 * Interpolator whose output is AnimatableOpenablePassport.invertProgress of the elapsed fraction,
 * so that function shapes the opening's timing.
 */
package animation;

import android.view.animation.Interpolator;

import com.pelmelin.core.animations.AnimatableOpenablePassport;

public final class PassportOpenInterpolator implements Interpolator {
    @Override // android.animation.TimeInterpolator
    public final float getInterpolation(float input) {
        return AnimatableOpenablePassport.invertProgress(input);
    }
}
