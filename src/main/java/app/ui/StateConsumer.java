/*
 * Collects flow values and applies each one to the stored target, with kind choosing how: a number
 * is written to an animation state, an animation UI state is shown on an instruction view, or a
 * user interaction updates a list of interactions in progress. Every branch finishes at once and
 * returns UnitValue.INSTANCE, so the continuation is never used.
 */
package app.ui;

import app.camera.session.ButtonBarBinding;
import app.capture.AnimationUiState;
import com.pelmelin.mrz.animations.InstructionViewVIZ;
import continuations.SuspendContinuation;
import flows.ValueCollector;
import interaction.FocusGained;
import interaction.FocusLost;
import interaction.HoverEnded;
import interaction.HoverStarted;
import interaction.PressCancelled;
import interaction.PressReleased;
import interaction.PressStarted;
import interaction.UserInteraction;
import lang.UnitValue;
import nl.galtatia.nfciddocshowcase.R;
import state.ObservableList;

/**
 * kind and target must match: 0 needs a FloatAnimationState, 1 a ButtonBarBinding, any other value
 * an ObservableList, or the casts throw ClassCastException.
 */
public final class StateConsumer implements ValueCollector {
    public final int kind;
    public final Object target;

    public StateConsumer(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj, SuspendContinuation continuation) {
        UnitValue unit = UnitValue.INSTANCE;
        switch (this.kind) {
            case 0:
                // Any Number is accepted and narrowed to float, e.g. an Integer 2 becomes 2.0f.
                float floatValue = ((Number) obj).floatValue();
                ((FloatAnimationState) this.target).state.setValue(floatValue);
                return unit;
            case 1:
                ButtonBarBinding buttonBarBinding = (ButtonBarBinding) this.target;
                AnimationUiState animationUiState = (AnimationUiState) obj;
                int animationImage = animationUiState.animationImage;
                // A nonzero image resource is shown with the scan-document string and its options;
                // 0 means no image, so animationData is shown instead.
                if (animationImage != 0) {
                    ((InstructionViewVIZ) buttonBarBinding.instructionView).setAnimationImage(animationImage, R.string.readid_scan_document, animationUiState.imageOptions);
                } else {
                    ((InstructionViewVIZ) buttonBarBinding.instructionView).setAnimationViewData(animationUiState.animationData);
                }
                return unit;
            default:
                // Start events are added, and each end event removes the start event it carries,
                // so the list holds only interactions still in progress. Other interaction types
                // leave the list unchanged.
                UserInteraction component = (UserInteraction) obj;
                ObservableList list2 = (ObservableList) this.target;
                if (component instanceof HoverStarted) {
                    list2.add(component);
                } else if (component instanceof HoverEnded) {
                    list2.remove(((HoverEnded) component).enter);
                } else if (component instanceof FocusGained) {
                    list2.add(component);
                } else if (component instanceof FocusLost) {
                    list2.remove(((FocusLost) component).focus);
                } else if (component instanceof PressStarted) {
                    list2.add(component);
                } else if (component instanceof PressReleased) {
                    list2.remove(((PressReleased) component).press);
                } else if (component instanceof PressCancelled) {
                    list2.remove(((PressCancelled) component).press);
                }
                return unit;
        }
    }
}
