package app.nfc3;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import contentbinding.ContentBinding;
import nl.galtatia.nfciddocshowcase.R;

/**
 * View binding of the NFC read screen's layout (readid_fragment_nfc_read): a ViewSwitcher with
 * the instruction side (child 0) and the reading side (child 1).
 */
public final class ClickableRowBinding {
    public final View root;
    public final View switcher;
    public final InstructionOverlayBinding instructionOverlay;
    public final ContentBinding readContent;

    private ClickableRowBinding(View root) {
        this.root = root;
        this.switcher = root;
        this.instructionOverlay = new InstructionOverlayBinding(root.findViewById(R.id.instructionOverlay));
        this.readContent = new ContentBinding(root.findViewById(R.id.readContent));
    }

    public static ClickableRowBinding inflate(LayoutInflater inflater, ViewGroup parent) {
        return new ClickableRowBinding(inflater.inflate(R.layout.readid_fragment_nfc_read, parent, false));
    }
}
