/*
 * Converts between DocumentType and InternalDocumentType by matching constant names, for a single
 * value or a whole list.
 */
package com.pelmelin.core.utils;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.configuration.InternalDocumentType;

import java.util.ArrayList;
import java.util.List;

@Keep
public class DocumentTypeUtils {

    /**
     * valueOf throws IllegalArgumentException if the target enum has no constant of the same name.
     * A null argument throws NullPointerException.
     */
    public static DocumentType parse(InternalDocumentType internalDocumentType) {
        return DocumentType.valueOf(internalDocumentType.name());
    }

    public static InternalDocumentType parse(DocumentType documentType) {
        return InternalDocumentType.valueOf(documentType.name());
    }

    public static List<InternalDocumentType> parse(List<DocumentType> documentTypes) {
        List<InternalDocumentType> internalDocumentTypes = new ArrayList<>();
        // Keeps the input order. A null list throws here, and a null element throws inside parse.
        for (DocumentType documentType : documentTypes) {
            internalDocumentTypes.add(parse(documentType));
        }
        return internalDocumentTypes;
    }
}
