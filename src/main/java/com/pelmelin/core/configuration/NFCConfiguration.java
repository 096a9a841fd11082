package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import com.pelmelin.core.results.NFCAccessKey;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * The NFCConfiguration
 *
 * <p>This class is to help you configure the NFC flow of ReadID</p>
 */
@Keep
public class NFCConfiguration implements Serializable {

    /**
     * Private variables
     */
    private final Map<String, Object> internalSettings = new HashMap<>();
    /**
     * When null, ReadID.createIntent falls back to the key stored in ReadIDData, or to the MRZ
     * flow if neither exists.
     */
    private NFCAccessKey nfcAccessKey;
    private DocumentInfo documentInfo;
    /**
     * The defaults are AUTO access control and SIMPLE result mode. The setters accept null
     * unchecked.
     */
    private AccessControlType accessControlType = AccessControlType.AUTO;
    private NFCResultMode nfcResultMode = NFCResultMode.SIMPLE;
    private boolean readImagesEnabled = true;
    private boolean showFaceImageEnabled = true;
    private boolean showVerificationResultEnabled = true;
    private boolean showSecurityResultEnabled = false;
    /**
     * The default is 2 failed attempts. The setter applies no range check.
     */
    private int skipButtonAttempts = 2;

    /**
     * Add an internal setting
     *
     * @param settingsIdentifier
     *          The SETTINGS_IDENTIFIER
     * @param settingsValue
     *          The value for the setting
     */
    public NFCConfiguration addInternalSetting(String settingsIdentifier, Object settingsValue) {
        // A later put with the same identifier replaces the earlier value. Since the class is
        // Serializable, a non-serializable value makes Java serialization throw
        // NotSerializableException.
        this.internalSettings.put(settingsIdentifier, settingsValue);
        return this;
    }

    /**
     * Get the currently active access control
     *
     * @return The currently enabled access control mode, by default set to AUTO
     */
    public AccessControlType getAccessControlType() {
        return accessControlType;
    }

    /**
     * Get the document information.
     *
     * @return The document information
     */
    public DocumentInfo getDocumentInfo() {
        return documentInfo;
    }

    /**
     * Get the value which was set for an internal setting
     *
     * @param settingsIdentifier
     *          The SETTINGS_IDENTIFIER. Use one of the constants provided by this class.
     * @return The settings value
     */
    public Object getInternalSettings(String settingsIdentifier) {
        // Returns null both for an identifier never added and for one added with a null value.
        return internalSettings.get(settingsIdentifier);
    }

    /**
     * Get the currently active NFCAccessKey
     *
     * @return The NFCAccessKey to use for this NFC session.
     */
    public NFCAccessKey getNFCAccessKey() {
        return nfcAccessKey;
    }

    /**
     * Get the amount of results needed before ReadID thinks the produced result is right.
     *
     * @return The amount of results necessary
     */
    public NFCResultMode getNFCResultMode() {
        return nfcResultMode;
    }

    /**
     * Get after how many fails NFC we should show the skip button on the start screen.
     *
     * @return The amount of fails allowed before showing skip.
     */
    public int getSkipButtonAttempts() {
        return skipButtonAttempts;
    }

    /**
     * Check if the images should be read from the eMRTD chip
     *
     * @return True if reading images from the chip is enabled, false otherwise
     */
    public boolean isReadImagesEnabled() {
        return readImagesEnabled;
    }

    /**
     * Check if the face image should be shown in the result
     *
     * @return True if the face image should be shown, false otherwise
     */
    public boolean isShowFaceImageEnabled() {
        return showFaceImageEnabled;
    }

    /**
     * Check if the security result is indicated to be shown in the UI when the NFC flow is finished.
     *
     * @return True if the result of the SecurityResult should be shown, false otherwise
     */
    public boolean isShowSecurityResultEnabled() {
        return showSecurityResultEnabled;
    }

    /**
     * Check if the verification result is indicated to be shown in the UI when the NFC flow is finished.
     *
     * @return True if the result of the VerificationResult should be shown, false otherwise
     */
    public boolean isShowVerificationResultEnabled() {
        return showVerificationResultEnabled;
    }

    /**
     * Set the access control type to use.
     *
     * <p>AUTO is the default</p>
     *
     * @param accessControlType
     *          The AccessControlType to use
     */
    public NFCConfiguration setAccessControlType(AccessControlType accessControlType) {
        this.accessControlType = accessControlType;
        return this;
    }

    /**
     * Set the document information.
     *
     * @param documentInfo The information of the document
     */
    public NFCConfiguration setDocumentInfo(DocumentInfo documentInfo) {
        this.documentInfo = documentInfo;
        return this;
    }

    /**
     * Set the NFCAccessKey which will be used to access the eMRTD chip.
     *
     * <p>Instead of this you can use the MRZ configuration or ReadIDData methods!</p>
     *
     * @param nfcAccessKey
     *          The NFCAccessKey for this session
     */
    public NFCConfiguration setNFCAccessKey(NFCAccessKey nfcAccessKey) {
        // Once a key is set, ReadID.createIntent starts the NFC screen directly, even when an MRZ
        // configuration is given.
        this.nfcAccessKey = nfcAccessKey;
        return this;
    }

    /**
     * Set the amount of results needed for the NFC scan.
     *
     * @param nfcResultMode
     *          The amount of results necessary
     */
    public NFCConfiguration setNFCResultMode(NFCResultMode nfcResultMode) {
        this.nfcResultMode = nfcResultMode;
        return this;
    }

    /**
     * Indicate if the images should be read from the eMRTD chip
     *
     * @param readImagesEnabled
     *          True if the images should be read, false otherwise
     */
    public NFCConfiguration setReadImagesEnabled(boolean readImagesEnabled) {
        this.readImagesEnabled = readImagesEnabled;
        return this;
    }

    /**
     * Show the face image in the result from the eMRTD chip
     *
     * @param showFaceImageEnabled
     *          True if the face image should be shown, false otherwise
     */
    public NFCConfiguration setShowFaceImageEnabled(boolean showFaceImageEnabled) {
        this.showFaceImageEnabled = showFaceImageEnabled;
        return this;
    }

    /**
     * Show the SecurityResult in the UI flow
     *
     * @param showSecurityResultEnabled
     *          True if the security result of the eMRTD chip should be shown, false otherwise
     */
    public NFCConfiguration setShowSecurityResultEnabled(boolean showSecurityResultEnabled) {
        this.showSecurityResultEnabled = showSecurityResultEnabled;
        return this;
    }

    /**
     * Show the VerificationResult in the UI flow
     *
     * @param showVerificationResultEnabled
     *          True if the verification result of the eMRTD chip should be shown, false otherwise
     */
    public NFCConfiguration setShowVerificationResultEnabled(boolean showVerificationResultEnabled) {
        this.showVerificationResultEnabled = showVerificationResultEnabled;
        return this;
    }

    /**
     * Set after how many fails NFC we should show the skip button on the start screen.
     *
     * @param amount
     *          The number of fails on the start screen required to show the skip button
     */
    public NFCConfiguration setSkipButtonAttempts(int amount) {
        this.skipButtonAttempts = amount;
        return this;
    }

    /**
     * A list of settings only to be used internally or when requested by ReadID support.
     *
     * <p>How to use: {@link #addInternalSetting(String, Object)}</p>
     *
     * <p>Extended Length: INTERNAL_INTEGER_SETTING_EXTENDED_LENGTH_MAX_BUFFER_BLOCK_SIZE</p>
     * <p>Minimum Iso-Dep timeout: INTERNAL_INTEGER_SETTING_MINIMUM_ISO_DEP_TIMEOUT</p>
     */
    public static final String INTERNAL_INTEGER_SETTING_EXTENDED_LENGTH_MAX_BUFFER_BLOCK_SIZE = "internal_integer_setting_extended_length_max_buffer_block_size";
    /**
     * Identifier keys for addInternalSetting. The names indicate Integer values, but the value
     * type is not checked when added.
     */
    public static final String INTERNAL_INTEGER_SETTING_MINIMUM_ISO_DEP_TIMEOUT = "internal_integer_setting_minimum_iso_dep_timeout";
}
