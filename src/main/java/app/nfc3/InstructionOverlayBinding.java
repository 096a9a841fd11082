package app.nfc3;

import android.view.View;

import nl.galtatia.nfciddocshowcase.R;

/** Binding of the instruction side of the NFC read screen: the NFC instruction view. */
public final class InstructionOverlayBinding {
    public final View instructionView;

    public InstructionOverlayBinding(View root) {
        instructionView = root.findViewById(R.id.instructionView);
    }
}
