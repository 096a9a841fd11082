/*
 * Declares a chip-reading flow's settings as getter and setter pairs, with no behaviour of its
 * own. NFCWithVIZFlowInterface and NFCOnlyFlowInterface build on it, so any flow that reads the
 * chip answers these calls, and no call order is required.
 */
package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.AccessControlOption;
import com.pelmelin.core.configuration.DataGroup;
import com.pelmelin.core.configuration.ExtendedLengthAPDUPreference;
import com.pelmelin.core.configuration.NFCResultScreenConfiguration;

import java.util.List;

/**
 * Settings of a flow that reads the document chip over NFC.
 */
@Keep
public interface NFCFlowInterface {
    AccessControlOption getAccessControlOption();

    void setAccessControlOption(AccessControlOption accessControlOption);

    ExtendedLengthAPDUPreference getExtendedLengthAPDUPreference();

    void setExtendedLengthAPDUPreference(ExtendedLengthAPDUPreference preference);

    int allowSkipReadingAfterAttempts();

    void setAllowSkipReadingAfterAttempts(int attempts);

    boolean shouldReadImages();

    void setShouldReadImages(boolean shouldReadImages);

    List<DataGroup> getAllowedDataGroupsToRead();

    /**
     * Takes a list of any DataGroup subtype, while the getter hands back List<DataGroup>, so an
     * implementation has to keep the groups in a list of the base type.
     */
    void setAllowedDataGroupsToRead(List<? extends DataGroup> dataGroups);

    boolean getAllowResumeNFCReading();

    void setAllowResumeNFCReading(boolean allowResumeNFCReading);

    boolean shouldShowNFCResult();

    void setShouldShowNFCResult(boolean shouldShowNFCResult);

    /**
     * Has no setter, so the result screen is adjusted through the returned object rather than
     * replaced.
     */
    NFCResultScreenConfiguration getNFCResultScreenConfiguration();

    boolean shouldShowInstructionCarousel();

    void setShouldShowInstructionCarousel(boolean shouldShowInstructionCarousel);
}
