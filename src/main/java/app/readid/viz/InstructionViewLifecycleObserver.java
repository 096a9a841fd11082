/*
 * Keeps the VIZ instruction animation in step with its lifecycle owner. The animation stops on
 * pause and starts again on resume, so it runs only while the owner is resumed. Both calls cast
 * the screen parts' instruction view to `InstructionViewVIZ`.
 */
package app.readid.viz;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.camera.session.VizAnimationScreenParts;

import com.pelmelin.mrz.animations.InstructionViewVIZ;

public final class InstructionViewLifecycleObserver implements DefaultLifecycleObserver {
    public final VizAnimationScreenParts screenParts;

    public InstructionViewLifecycleObserver(VizAnimationScreenParts vizAnimationScreenParts) {
        this.screenParts = vizAnimationScreenParts;
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onPause(LifecycleOwner owner) {
        ((InstructionViewVIZ) this.screenParts.instructionView).stop();
    }

    @Override // androidx.lifecycle.DefaultLifecycleObserver
    public final void onResume(LifecycleOwner owner) {
        ((InstructionViewVIZ) this.screenParts.instructionView).start();
    }
}
