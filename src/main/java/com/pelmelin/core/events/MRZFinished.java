/*
 * Analytics event named "mrz_finished". It carries a required "result" attribute and an optional
 * "document_type" attribute, which the getters read back.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public class MRZFinished extends ReadIDEvent {
    public static final String NAME = "mrz_finished";

    public MRZFinished(String result) {
       this(result, null);
    }

    public MRZFinished(String result, String documentType) {
        super(NAME);

        addAttribute("result", result);
        // "document_type" is stored only for a non-null documentType, so the one-argument
        // constructor records only "result".
        if (documentType != null) {
            addAttribute("document_type", documentType);
        }
    }

    public String getDocumentType() {
        return getAttribute("document_type");
    }

    public String getResult() {
        return getAttribute("result");
    }
}
