package com.pelmelin.core.configuration;

import androidx.annotation.Keep;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The MRZConfiguration
 *
 * <p>This class is to help you configure the MRZ flow of ReadID</p>
 */
@Keep
public class MRZConfiguration implements Serializable {
    //region Private Variables
    private MRZResultMode mrzResultMode = MRZResultMode.ALL;
    /**
     * Defaults for a new configuration. Enum setters below accept null without checking.
     */
    private MRZCorrectnessMode mrzCorrectnessMode = MRZCorrectnessMode.ALL;
    private boolean showMRZFieldImagesEnabled = false;
    private boolean showMRZTextEnabled = false;
    private boolean showMRZImageEnabled = false;
    private boolean showVIZImageEnabled = false;
    private boolean showOCRScanTimeEnabled = false;
    private boolean touchToFocusEnabled = true;
    private boolean manualInputEnabled = false;
    /**
     * The default is 0. setOCRTimeout stores any long, including negatives.
     */
    private long ocrTimeout = 0;
    private boolean checkMRZFieldScoresEnabled = true;
    private boolean checkMRZCheckDigitsEnabled = true;
    private boolean checkMRZAssumptionsEnabled = true;
    private Diligence diligence = Diligence.MEDIUM;
    private boolean commitSessionEnabled = false;
    /**
     * A mutable ArrayList, filled by the constructor with PASSPORT and IDENTITY_CARD.
     */
    private List<DocumentType> documentTypeButtons = new ArrayList<>();
    private List<DocumentType> allowedDocumentTypes;
    //endregion

    /** Constructor */
    public MRZConfiguration() {
        documentTypeButtons.add(DocumentType.PASSPORT);
        documentTypeButtons.add(DocumentType.IDENTITY_CARD);
        // Starts empty, not null, so the getter returns this same list until a setter replaces it.
        allowedDocumentTypes = new ArrayList<>();
    }

    //region Getters
    /**
     * Get a list with the allowed document types
     *
     * @return The list of allowed document types
     */
    public List<DocumentType> getAllowedDocumentTypes() {
        // Null is mapped to a fresh empty list. Callers cannot tell null from empty, and edits to
        // that fresh list are not stored.
        return allowedDocumentTypes == null ? new ArrayList<>() : allowedDocumentTypes;
    }

    /**
     * Get the diligence of the MRZ read
     *
     * @return The diligence
     */
    public Diligence getDiligence() {
        return diligence;
    }

    /**
     * Get the amount of relevant fields that need to be read from the MRZ
     *
     * @return The correctness mode
     */
    public MRZCorrectnessMode getMRZCorrectnessMode() {
        return mrzCorrectnessMode;
    }

    /**
     * Get the amount of results needed from the MRZ read.
     *
     * @return The amount of results necessary
     */
    public MRZResultMode getMRZResultMode() {
        return mrzResultMode;
    }

    /**
     * Get the MRZ timeout
     *
     * @return The timeout in milliseconds
     */
    public long getOCRTimeout() {
        return ocrTimeout;
    }

    /**
     * Get a list with the visible document type buttons
     *
     * @return The list of shown document type buttons
     */
    public List<DocumentType> getShownDocumentTypeButtons() {
        // Same null handling as getAllowedDocumentTypes. ReadID.createIntent rejects the
        // configuration when both lists come back empty.
        return documentTypeButtons == null ? new ArrayList<>() : documentTypeButtons;
    }

    /**
     * Check if checking the MRZ assumptions is enabled
     *
     * @return True if checking the MRZ assumptions is enabled, false otherwise
     */
    public boolean isCheckMRZAssumptionsEnabled() {
        return checkMRZAssumptionsEnabled;
    }

    /**
     * Check if checking the MRZ check digits is enabled
     *
     * @return True if the checking of the MRZ check digits is enabled, false otherwise
     */
    public boolean isCheckMRZCheckDigitsEnabled() {
        return checkMRZCheckDigitsEnabled;
    }

    /**
     * Check if checking the MRZ field scores is enabled
     *
     * @return True if the field scores are checked, false otherwise
     */
    public boolean isCheckMRZFieldScoresEnabled() {
        return checkMRZFieldScoresEnabled;
    }

    /**
     * Check if the committing of the ReadID session is enabled
     *
     * @return True if committing the ReadID session is enabled, false otherwise
     */
    public boolean isCommitSessionEnabled() {
        return commitSessionEnabled;
    }

    /**
     * Check if the manual input option is enabled
     *
     * @return True if the manual input option is enabled, false otherwise
     */
    public boolean isManualInputEnabled() {
        return manualInputEnabled;
    }

    /**
     * Check if showing the MRZ field images when finished is enabled
     *
     * @return True if the MRZ field images should be shown, false otherwise
     */
    public boolean isShowMRZFieldImagesEnabled() {
        return showMRZFieldImagesEnabled;
    }

    /**
     * Check if showing the MRZ image is enabled
     *
     * @return True if showing the MRZ image is enabled, false otherwise
     */
    public boolean isShowMRZImageEnabled() {
        return showMRZImageEnabled;
    }

    /**
     * Check if showing the interpreted MRZ fields as text in the ui is enabled
     *
     * @return True if showing the interpreted MRZ text is enabled, false otherwise
     */
    public boolean isShowMRZTextEnabled() {
        return showMRZTextEnabled;
    }

    /**
     * Check if showing the scan time is enabled
     *
     * @return True if showing the scan time is enabled, false otherwise
     */
    public boolean isShowOCRScanTimeEnabled() {
        return showOCRScanTimeEnabled;
    }

    /**
     * Check if showing the VIZ image is enabled
     *
     * @return True if showing the VIZ image is enabled, false otherwise
     */
    public boolean isShowVIZImageEnabled() {
        return showVIZImageEnabled;
    }

    /**
     * Check if the touch to focus is enabled
     *
     * @return True if touch to focus is enabled, false otherwise
     */
    public boolean isTouchToFocusEnabled() {
        return touchToFocusEnabled;
    }

    //endregion

    //region Setters

    /**
     * Set the allowed document types
     *
     * <p>This may be set to null to disable this restriction</p>
     *
     * @param documentTypes The allowed documentTypes
     */
    public MRZConfiguration setAllowedDocumentTypes(DocumentType... documentTypes) {
        // Arrays.asList gives a fixed-size list backed by the caller's array. add or remove throws
        // UnsupportedOperationException, and later writes to the array show through. Calling with
        // no arguments gives an empty list, not null.
        allowedDocumentTypes = documentTypes != null ? Arrays.asList(documentTypes) : null;
        return this;
    }

    /**
     * Enable or disable checking the MRZ assumptions
     *
     * <p>By default this is enabled.</p>
     *
     * @param enabled
     *          True to check the MRZ assumptions, false otherwise
     */
    public MRZConfiguration setCheckMRZAssumptionsEnabled(boolean enabled) {
        this.checkMRZAssumptionsEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable checking the MRZ check digits.
     *
     * <p>By default this is enabled.</p>
     *
     * @param enabled True to enable checking the MRZ check digits, false otherwise
     */
    public MRZConfiguration setCheckMRZCheckDigitsEnabled(boolean enabled) {
        this.checkMRZCheckDigitsEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable checking the MRZ field scores
     *
     * <p>By default this is enabled</p>
     *
     * @param enabled
     *          True to enable checking the field scores, false otherwise
     */
    public MRZConfiguration setCheckMRZFieldScoresEnabled(boolean enabled) {
        this.checkMRZFieldScoresEnabled = enabled;
        return this;
    }

    /**
     * Indicate if we should commit the active session.
     *
     * @param enabled
     *          True if the MRZ session should be committed, false otherwise
     */
    public MRZConfiguration setCommitSessionEnabled(boolean enabled) {
        this.commitSessionEnabled = enabled;
        return this;
    }

    /**
     * Set the diligence for the OCR (Optical Character Recognition)
     *
     * @param diligence MRZ Diligence
     */
    public MRZConfiguration setDiligence(Diligence diligence) {
        // No null check. The default is MEDIUM.
        this.diligence = diligence;
        return this;
    }

    /**
     * Set the minimal amount of relevant fields which need to be read from the MRZ.
     *
     * @param correctnessMode
     *          The minimal amount of fields which need to be read from the MRZ
     */
    public MRZConfiguration setMRZCorrectnessMode(MRZCorrectnessMode correctnessMode) {
        this.mrzCorrectnessMode = correctnessMode;
        return this;
    }

    /**
     * Set the amount of results needed from the MRZ scan.
     *
     * @param mrzResultMode
     *          The amount of results necessary
     */
    public MRZConfiguration setMRZResultMode(MRZResultMode mrzResultMode) {
        this.mrzResultMode = mrzResultMode;
        return this;
    }

    /**
     * Enable or disable the manual input
     *
     * @param enabled
     *          True to show the manual input button, false to not show
     */
    public MRZConfiguration setManualInputEnabled(boolean enabled) {
        this.manualInputEnabled = enabled;
        return this;
    }

    /**
     * For how long should the OCR engine scan for the MRZ
     *
     * @param timeout
     *          The timeout in milliseconds
     */
    public MRZConfiguration setOCRTimeout(long timeout) {
        // The value is in milliseconds and is stored without a range check.
        this.ocrTimeout = timeout;
        return this;
    }

    /**
     * Enable or disable showing the MRZ field images when finished.
     *
     * @param enabled True if the MRZ field images should be shown, false otherwise
     */
    public MRZConfiguration setShowMRZFieldImagesEnabled(boolean enabled) {
        this.showMRZFieldImagesEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable showing of the MRZ image
     *
     * @param enabled True if the image should be shown, false otherwise
     */
    public MRZConfiguration setShowMRZImageEnabled(boolean enabled) {
        this.showMRZImageEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable the showing of the interpreted MRZ fields as text in the ui flow
     *
     * @param enabled True if the MRZ lines should be shown, false otherwise
     */
    public MRZConfiguration setShowMRZTextEnabled(boolean enabled) {
        this.showMRZTextEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable showing of the time to OCR scan in the ui
     *
     * @param enabled
     *          True if the time to OCR scan should be shown, false otherwise
     */
    public MRZConfiguration setShowOCRScanTimeEnabled(boolean enabled) {
        this.showOCRScanTimeEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable showing the VIZ image
     *
     * @param enabled True if the VIZ image should be shown, false otherwise
     */
    public MRZConfiguration setShowVIZImageEnabled(boolean enabled) {
        this.showVIZImageEnabled = enabled;
        return this;
    }

    /**
     * Set which document buttons we want to show for the manual selection
     *
     * <p>By default the PASSPORT and IDENTITY_CARD buttons are shown</p>
     *
     * <p>This may be set to null to disable the manual buttons</p>
     *
     * @param documentTypeButtons
     *          The DocumentType of the buttons to show
     */
    public MRZConfiguration setShownDocumentTypeButtons(DocumentType... documentTypeButtons) {
        // Same fixed-size, array-backed list as setAllowedDocumentTypes. Emptying both this and
        // the allowed types makes ReadID.createIntent throw.
        this.documentTypeButtons = documentTypeButtons != null ? Arrays.asList(documentTypeButtons) : null;
        return this;
    }

    /**
     * Enable or disable whether the touch to focus or continuous focus should be used.
     *
     * <p>By default this is enabled</p>
     *
     * @param enabled True if the touch to focus should be enabled, false otherwise
     */
    public MRZConfiguration setTouchToFocusEnabled(boolean enabled) {
        this.touchToFocusEnabled = enabled;
        return this;
    }
    //endregion
}
