/*
 * Value object that bundles the UI resources, play count, document type, device NFC location, read
 * instruction and three display switches for an animation. The constructor rejects null for the
 * four reference fields. equals, hashCode and toString all read the eight fields in constructor
 * order, and the two getters serve the AnimationViewData interface.
 */
package app.nfc.flow;

import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.viewmodels.AnimationViewData;

import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfclocation.DeviceNFCLocation;
import nl.galtatia.nfclocation.DocNfcReadInstruction;

/**
 * Animation view data with value equality. uiResources, internalDocumentType, deviceNFCLocation
 * and docNfcReadInstruction go through checkNotNullParameter in the constructor and are dereferenced in hashCode, so
 * all four must be non-null.
 */
public final class NFCAnimationViewData implements AnimationViewData {
    public final DocNfcReadInstruction docNfcReadInstruction;
    public final DeviceNFCLocation deviceNFCLocation;
    public final InternalDocumentType internalDocumentType;
    /**
     * Any int is accepted, including zero and negatives, and getPlayCount returns it unchanged.
     */
    public final int playCount;
    public final boolean showHelpButton;
    public final UIResources uiResources;
    public final boolean useNfcHelpCarouselTextualImprovements;
    public final boolean useVideoAnimations;

    public NFCAnimationViewData(UIResources uiResources, int playCount, InternalDocumentType internalDocumentType, DeviceNFCLocation deviceNFCLocation, DocNfcReadInstruction docNfcReadInstruction, boolean showHelpButton, boolean useVideoAnimations, boolean useNfcHelpCarouselTextualImprovements) {
        // Each check throws before any field is assigned, so a failed check leaves no partly built
        // object behind.
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(internalDocumentType, "internalDocumentType");
        Intrinsics.checkNotNullParameter(deviceNFCLocation, "deviceNFCLocation");
        Intrinsics.checkNotNullParameter(docNfcReadInstruction, "docNfcReadInstruction");
        this.uiResources = uiResources;
        this.playCount = playCount;
        this.internalDocumentType = internalDocumentType;
        this.deviceNFCLocation = deviceNFCLocation;
        this.docNfcReadInstruction = docNfcReadInstruction;
        this.showHelpButton = showHelpButton;
        this.useVideoAnimations = useVideoAnimations;
        this.useNfcHelpCarouselTextualImprovements = useNfcHelpCarouselTextualImprovements;
    }

    @Override
    public final boolean equals(Object other) {
        // Identity is a shortcut. Otherwise all eight fields must match, and a null or other-typed
        // argument fails the instanceof test.
        if (this == other) {
            return true;
        }
        if (!(other instanceof NFCAnimationViewData)) {
            return false;
        }
        NFCAnimationViewData viewData = (NFCAnimationViewData) other;
        // internalDocumentType and deviceNFCLocation are compared with ==, while uiResources and
        // docNfcReadInstruction go through Intrinsics.areEqual.
        return Intrinsics.areEqual(this.uiResources, viewData.uiResources) && this.playCount == viewData.playCount && this.internalDocumentType == viewData.internalDocumentType && this.deviceNFCLocation == viewData.deviceNFCLocation && Intrinsics.areEqual(this.docNfcReadInstruction, viewData.docNfcReadInstruction) && this.showHelpButton == viewData.showHelpButton && this.useVideoAnimations == viewData.useVideoAnimations && this.useNfcHelpCarouselTextualImprovements == viewData.useNfcHelpCarouselTextualImprovements;
    }

    @Override
    public final int getPlayCount() {
        return this.playCount;
    }

    @Override
    public final UIResources getUiResources() {
        return this.uiResources;
    }

    /**
     * Folds the fields as h * 31 + next, starting from uiResources.hashCode(), and int overflow
     * wraps silently. Each Boolean adds 1231 when true or 1237 when false, so two objects that
     * differ only in the last flag differ by exactly 6. The result agrees with equals only as far
     * as uiResources and docNfcReadInstruction hash consistently with their own equals.
     */
    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.useNfcHelpCarouselTextualImprovements) + ((((((this.docNfcReadInstruction.hashCode() + ((this.deviceNFCLocation.hashCode() + ((this.internalDocumentType.hashCode() + ((this.uiResources.hashCode() * 31 + Integer.hashCode(this.playCount)) * 31)) * 31)) * 31)) * 31) + Boolean.hashCode(this.showHelpButton)) * 31) + Boolean.hashCode(this.useVideoAnimations)) * 31);
    }

    /**
     * Names all eight fields in constructor order, for example ending in
     * useNfcHelpCarouselTextualImprovements=false).
     */
    @Override
    public final String toString() {
        return "NFCAnimationViewData(uiResources=" + this.uiResources + ", playCount=" + this.playCount + ", internalDocumentType=" + this.internalDocumentType + ", deviceNFCLocation=" + this.deviceNFCLocation + ", docNfcReadInstruction=" + this.docNfcReadInstruction + ", showHelpButton=" + this.showHelpButton + ", useVideoAnimations=" + this.useVideoAnimations + ", useNfcHelpCarouselTextualImprovements=" + this.useNfcHelpCarouselTextualImprovements + ")";
    }
}
