package app.selection;

import com.pelmelin.core.configuration.InternalDocumentType;

import java.util.ArrayList;

/**
 * One button of the document selection: its label and the document types it stands for.
 */
public final class DocumentOption {
    public final int titleResId;
    public final ArrayList<InternalDocumentType> documentTypes;

    public DocumentOption(int titleResId, ArrayList<InternalDocumentType> documentTypes) {
        this.titleResId = titleResId;
        this.documentTypes = documentTypes;
    }
}
