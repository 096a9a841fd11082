/*
 * An event named viz_scan_finished that always records a result string. When they are given, it
 * also records the document type and page type as string attributes. The one-argument constructor
 * passes null for both optional values, so only result is stored.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.PageType;

import kotlin.jvm.internal.Intrinsics;

@Keep
public final class VIZScanFinished extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZScanFinished(String result) {
        // Java runs the delegation first, so the three-argument constructor has already rejected a
        // null result before this check.
        this(result, null, null);
        Intrinsics.checkNotNullParameter(result, "result");
    }

    /**
     * document_type is added only when a type was passed in, so callers must handle its absence.
     */
    public final String getDocumentType() {
        return getAttribute("document_type");
    }

    /**
     * page_type is added only when a page type was passed in, so callers must handle its absence.
     */
    public final String getPageType() {
        return getAttribute("page_type");
    }

    public final String getResult() {
        String attribute = getAttribute("result");
        Intrinsics.checkNotNull(attribute);
        return attribute;
    }

    public VIZScanFinished(String result, InternalDocumentType internalDocumentType, PageType pageType) {
        super("viz_scan_finished");
        Intrinsics.checkNotNullParameter(result, "result");
        addAttribute("result", result);
        if (internalDocumentType != null) {
            addAttribute("document_type", internalDocumentTypeToString(internalDocumentType));
        }
        if (pageType != null) {
            addAttribute("page_type", pageTypeToString(pageType));
        }
    }
}
