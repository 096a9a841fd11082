/*
 * Settings holder shared by the chip reading flows, built on top of the VIZ flow settings. Each
 * setting is a mutable field with a default, read and written through the NFCFlowInterface
 * accessors. The result screen configuration is the exception: it is created once and handed out
 * by reference, so callers change it in place instead of replacing it. No setter checks its value,
 * so later readers see exactly what a setter received.
 */
package com.pelmelin.nfc.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.AccessControlOption;
import com.pelmelin.core.configuration.DataGroup;
import com.pelmelin.core.configuration.ExtendedLengthAPDUPreference;
import com.pelmelin.core.configuration.NFCResultScreenConfiguration;
import com.pelmelin.core.flows.base.NFCFlowInterface;
import com.pelmelin.core.flows.base.VIZFlow;

import java.util.List;

/**
 * Holds the chip reading settings of every flow that reads the chip.
 */
@Keep
public abstract class NFCFlow extends VIZFlow implements NFCFlowInterface {
    public static final int $stable = 8;

    private AccessControlOption accessControlOption = AccessControlOption.AUTO;
    private ExtendedLengthAPDUPreference extendedLengthAPDUPreference = ExtendedLengthAPDUPreference.AUTO;
    /**
     * The default of -1 holds until a caller sets a count; the setter stores any int unchecked,
     * including 0 or other negatives.
     */
    private int allowSkipReadingAfterAttempts = -1;
    private boolean shouldReadImages = true;
    /**
     * Defaults to DataGroup.getEntries(), the full list of groups, so every group may be read
     * until a caller narrows the list.
     */
    private List<? extends DataGroup> allowedDataGroupsToRead = DataGroup.getEntries();
    private boolean allowResumeNFCReading = true;
    private boolean shouldShowNFCResult = true;
    /**
     * Final and has no setter: callers configure the result screen through the object that
     * getNFCResultScreenConfiguration returns.
     */
    private final NFCResultScreenConfiguration nfcResultScreenConfiguration = new NFCResultScreenConfiguration();
    private boolean shouldShowInstructionCarousel = true;

    @Override
    public AccessControlOption getAccessControlOption() {
        return accessControlOption;
    }

    @Override
    public void setAccessControlOption(AccessControlOption accessControlOption) {
        this.accessControlOption = accessControlOption;
    }

    @Override
    public ExtendedLengthAPDUPreference getExtendedLengthAPDUPreference() {
        return extendedLengthAPDUPreference;
    }

    @Override
    public void setExtendedLengthAPDUPreference(ExtendedLengthAPDUPreference preference) {
        this.extendedLengthAPDUPreference = preference;
    }

    /**
     * @return after how many failed attempts the user may skip reading; -1 never
     */
    @Override
    public int allowSkipReadingAfterAttempts() {
        return allowSkipReadingAfterAttempts;
    }

    @Override
    public void setAllowSkipReadingAfterAttempts(int attempts) {
        this.allowSkipReadingAfterAttempts = attempts;
    }

    @Override
    public boolean shouldReadImages() {
        return shouldReadImages;
    }

    @Override
    public void setShouldReadImages(boolean shouldReadImages) {
        this.shouldReadImages = shouldReadImages;
    }

    @Override
    public List<DataGroup> getAllowedDataGroupsToRead() {
        // The field is typed as a wildcard list so the setter can take a list of any DataGroup
        // subtype; this unchecked cast returns the stored list itself, not a copy, so later
        // changes to the caller's list show up here.
        return (List<DataGroup>) allowedDataGroupsToRead;
    }

    @Override
    public void setAllowedDataGroupsToRead(List<? extends DataGroup> dataGroups) {
        // Keeps the caller's list as given; a null list is not rejected and is returned by the
        // getter.
        this.allowedDataGroupsToRead = dataGroups;
    }

    @Override
    public boolean getAllowResumeNFCReading() {
        return allowResumeNFCReading;
    }

    @Override
    public void setAllowResumeNFCReading(boolean allowResumeNFCReading) {
        this.allowResumeNFCReading = allowResumeNFCReading;
    }

    @Override
    public boolean shouldShowNFCResult() {
        return shouldShowNFCResult;
    }

    @Override
    public void setShouldShowNFCResult(boolean shouldShowNFCResult) {
        this.shouldShowNFCResult = shouldShowNFCResult;
    }

    @Override
    public NFCResultScreenConfiguration getNFCResultScreenConfiguration() {
        return nfcResultScreenConfiguration;
    }

    @Override
    public boolean shouldShowInstructionCarousel() {
        return shouldShowInstructionCarousel;
    }

    @Override
    public void setShouldShowInstructionCarousel(boolean shouldShowInstructionCarousel) {
        this.shouldShowInstructionCarousel = shouldShowInstructionCarousel;
    }
}
