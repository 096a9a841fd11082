/*
 * Holds the settings a flow carries from the app into the SDK screens, each with a default and a
 * getter and setter that store values as given. ReadIDUI.createIntent reads the screen orientation
 * to choose the activity, and reads the access key and OAuth token to decide whether the connector
 * library must be present. It then keeps the flow in ReadIDData for the screens to read.
 */
package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.DateFormat;
import com.pelmelin.core.configuration.DateSeparator;
import com.pelmelin.core.configuration.ScreenOrientation;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.events.ReadIDTracker;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * Settings every SDK flow shares: server, look, language, orientation, timeouts and the tracker.
 * An app builds one of the concrete flows and starts it with ReadIDUI.createIntent.
 */
@Keep
public abstract class Flow {
    public static final int $stable = 8;

    /**
     * Random for each Flow object and fixed for its life, so two flows with equal settings still
     * differ by this id.
     */
    private final UUID instanceId = UUID.randomUUID();
    /**
     * Each flow gets its own default UIResources; LocalUIResources also falls back to a default
     * one when no provider is present.
     */
    private UIResources uiResources = new UIResources();
    private ReadIDTracker readIDTracker;
    private ReadIDSession readIDSession;
    private String language;
    /**
     * createIntent sends ALLOW_ALL, and any value other than PORTRAIT_ONLY, LANDSCAPE_ONLY or
     * INHERIT (null included), to the all-orientations activity.
     */
    private ScreenOrientation screenOrientation = ScreenOrientation.ALLOW_ALL;
    private boolean shouldAllowScreenshots;
    private boolean shouldShowStatusBarInLandscapeMode;
    /**
     * 15 * 60 * 1000 = 900000 ms, fifteen minutes.
     */
    private long backgroundTimeout = 15 * 60 * 1000L;
    private boolean debugEnabled;
    private String opaqueID;
    /**
     * Dates default to YYMMDD with hyphens as the separator.
     */
    private DateFormat dateFormat = DateFormat.YYMMDD;
    private DateSeparator dateSeparator = DateSeparator.HYPHENS;
    private boolean shouldMaskPersonalData;
    private int instructionsPlayCount = 2;
    private boolean shouldOnlyShowInstructionsOnFirstUse;
    private String baseURL = "https://saas.pelmelin.com:443/odata/v1/ODataServlet/";
    /**
     * A non-null value here or in oAuthToken makes createIntent require the connector class and
     * throw IllegalStateException without it.
     */
    private String accessKey;
    private String oAuthToken;
    /**
     * Pinning is on unless it is switched off with setShouldUsePinning(false).
     */
    private boolean shouldUsePinning = true;
    /**
     * Both pin lists default to the immutable empty list, so adding to the default throws
     * UnsupportedOperationException; replace it through the setter instead.
     */
    private List<String> tlsPins = Collections.emptyList();
    private List<String> applicationLevelEncryptionPins = Collections.emptyList();
    private boolean preventSessionCommit;

    public UUID getInstanceId() {
        return instanceId;
    }

    public UIResources getUIResources() {
        return uiResources;
    }

    public void setUIResources(UIResources uiResources) {
        this.uiResources = uiResources;
    }

    public ReadIDTracker getReadIDTracker() {
        return readIDTracker;
    }

    public void setReadIDTracker(ReadIDTracker readIDTracker) {
        this.readIDTracker = readIDTracker;
    }

    /**
     * A session made by the app beforehand (client-server); null lets the SDK make one.
     */
    public ReadIDSession getReadIDSession() {
        return readIDSession;
    }

    public void setReadIDSession(ReadIDSession readIDSession) {
        this.readIDSession = readIDSession;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public ScreenOrientation getScreenOrientation() {
        return screenOrientation;
    }

    public void setScreenOrientation(ScreenOrientation screenOrientation) {
        // null is stored as given; createIntent then picks the all-orientations activity.
        this.screenOrientation = screenOrientation;
    }

    public boolean shouldAllowScreenshots() {
        return shouldAllowScreenshots;
    }

    public void setShouldAllowScreenshots(boolean shouldAllowScreenshots) {
        this.shouldAllowScreenshots = shouldAllowScreenshots;
    }

    public boolean getShouldShowStatusBarInLandscapeMode() {
        return shouldShowStatusBarInLandscapeMode;
    }

    public void setShouldShowStatusBarInLandscapeMode(boolean shouldShowStatusBarInLandscapeMode) {
        this.shouldShowStatusBarInLandscapeMode = shouldShowStatusBarInLandscapeMode;
    }

    /**
     * Milliseconds the app may stay in the background before the session ends.
     */
    public long getBackgroundTimeout() {
        return backgroundTimeout;
    }

    public void setBackgroundTimeout(long backgroundTimeout) {
        this.backgroundTimeout = backgroundTimeout;
    }

    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    public void setDebugEnabled(boolean debugEnabled) {
        this.debugEnabled = debugEnabled;
    }

    public String getOpaqueID() {
        return opaqueID;
    }

    public void setOpaqueID(String opaqueID) {
        this.opaqueID = opaqueID;
    }

    public DateFormat getDateFormat() {
        return dateFormat;
    }

    public void setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
    }

    public DateSeparator getDateSeparator() {
        return dateSeparator;
    }

    public void setDateSeparator(DateSeparator dateSeparator) {
        this.dateSeparator = dateSeparator;
    }

    public boolean shouldMaskPersonalData() {
        return shouldMaskPersonalData;
    }

    public void setShouldMaskPersonalData(boolean shouldMaskPersonalData) {
        this.shouldMaskPersonalData = shouldMaskPersonalData;
    }

    public int getInstructionsPlayCount() {
        return instructionsPlayCount;
    }

    public void setInstructionsPlayCount(int instructionsPlayCount) {
        this.instructionsPlayCount = instructionsPlayCount;
    }

    public boolean shouldOnlyShowInstructionsOnFirstUse() {
        return shouldOnlyShowInstructionsOnFirstUse;
    }

    public void setShouldOnlyShowInstructionsOnFirstUse(boolean shouldOnlyShowInstructionsOnFirstUse) {
        this.shouldOnlyShowInstructionsOnFirstUse = shouldOnlyShowInstructionsOnFirstUse;
    }

    public String getBaseURL() {
        return baseURL;
    }

    public void setBaseURL(String baseURL) {
        // Replaces the default server address; the value is not checked here.
        this.baseURL = baseURL;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    public String getOAuthToken() {
        return oAuthToken;
    }

    public void setOAuthToken(String oAuthToken) {
        this.oAuthToken = oAuthToken;
    }

    public boolean shouldUsePinning() {
        return shouldUsePinning;
    }

    public void setShouldUsePinning(boolean shouldUsePinning) {
        this.shouldUsePinning = shouldUsePinning;
    }

    public List<String> getTlsPins() {
        // Returned as stored, not copied, so a caller that changes it changes the flow's pins.
        return tlsPins;
    }

    public void setTlsPins(List<String> tlsPins) {
        // Keeps the caller's list itself; a later change to that list changes the flow's pins.
        this.tlsPins = tlsPins;
    }

    public List<String> getApplicationLevelEncryptionPins() {
        return applicationLevelEncryptionPins;
    }

    public void setApplicationLevelEncryptionPins(List<String> applicationLevelEncryptionPins) {
        // As with setTlsPins, the list itself is kept.
        this.applicationLevelEncryptionPins = applicationLevelEncryptionPins;
    }

    public boolean preventSessionCommit() {
        return preventSessionCommit;
    }

    public void setPreventSessionCommit(boolean preventSessionCommit) {
        this.preventSessionCommit = preventSessionCommit;
    }

}
