/*
 * Configures a flow covering both document sides. Every document-type and personal-number setting
 * is forwarded to one internal document-type flow created in the constructor, so all of that state
 * lives in the delegate and none in this class.
 */
package com.pelmelin.mrz.flows;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DocumentType;
import com.pelmelin.core.flows.base.DocumentTypeFlow;
import com.pelmelin.core.flows.base.VIZFlow;
import com.pelmelin.core.flows.base.VIZOnlyBothSidesFlowInterface;

import kotlin.jvm.internal.Intrinsics;

import java.util.Arrays;
import java.util.List;

@Keep
public final class VIZOnlyBothSidesFlow extends VIZFlow implements VIZOnlyBothSidesFlowInterface {
    /**
     * The stability flag is the bitwise OR of the parent's flag and the delegate's flag.
     */
    public static final int $stable = VIZFlow.$stable | DocumentTypeFlow.$stable;
    private final DocumentTypeFlow documentTypeFlow;

    public VIZOnlyBothSidesFlow() {
        this.documentTypeFlow = new DocumentTypeFlow();
    }

    @Override
    public List<DocumentType> getAllowedDocumentTypes() {
        return this.documentTypeFlow.getAllowedDocumentTypes();
    }

    /**
     * Reads straight from the delegate; the interface method below routes through here, so both
     * names return the same value.
     */
    public boolean getShouldRequirePersonalNumber() {
        return this.documentTypeFlow.shouldRequirePersonalNumber();
    }

    @Override
    public void setAllowedDocumentTypes(List<? extends DocumentType> list) {
        Intrinsics.checkNotNullParameter(list, "documentType");
        this.documentTypeFlow.setAllowedDocumentTypes(list);
    }

    @Override
    public void setAllowedDocumentTypes(DocumentType... documentTypeArr) {
        Intrinsics.checkNotNullParameter(documentTypeArr, "allowedDocumentTypes");
        this.documentTypeFlow.setAllowedDocumentTypes(Arrays.copyOf(documentTypeArr, documentTypeArr.length));
    }

    @Override
    public void setShouldRequirePersonalNumber(boolean shouldRequire) {
        this.documentTypeFlow.setShouldRequirePersonalNumber(shouldRequire);
    }

    @Override
    public boolean shouldRequirePersonalNumber() {
        return getShouldRequirePersonalNumber();
    }
}
