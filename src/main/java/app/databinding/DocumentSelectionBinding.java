package app.databinding;

import android.widget.LinearLayout;

/**
 * Views of readid_fragment_document_selection: the root and the container of the document buttons.
 */
public final class DocumentSelectionBinding {
    public final LinearLayout root;
    public final LinearLayout buttonContainer;

    public DocumentSelectionBinding(LinearLayout root, LinearLayout buttonContainer) {
        this.root = root;
        this.buttonContainer = buttonContainer;
    }
}
