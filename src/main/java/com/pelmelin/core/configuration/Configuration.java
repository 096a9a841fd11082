package com.pelmelin.core.configuration;

import android.text.TextUtils;

import androidx.annotation.Keep;

import com.pelmelin.core.events.ReadIDTracker;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;

/**
 * ReadID configuration
 *
 * <p>Use this configuration to configure ReadID.</p>
 */
@Keep
public class Configuration implements Serializable {
    /** Class TAG */
    private static final String TAG = "Configuration";

    //region Private Variables
    private String accessKey;
    /**
     * The default already ends with a slash and names port 443 explicitly, matching what
     * setBaseUrl would produce.
     */
    private String baseUrl = "https://saas.pelmelin.com:443/odata/v1/ODataServlet/";
    private String oAuthToken;
    private String opaqueId;
    private boolean pinningEnabled = true;
    private boolean showInstructionsEnabled = true;
    /**
     * The default is 2 replays. setInstructionsReplays accepts any int without a range check.
     */
    private int instructionsReplays = 2;
    private boolean showInstructionsAlwaysEnabled = false;
    private boolean showInstructionButtonEnabled = true;
    private boolean maskPersonalDataEnabled = false;
    private boolean allowScreenShotsEnabled = false;
    private DateFormat dateFormat = DateFormat.YYMMDD;
    private DateSeparator dateSeparator = DateSeparator.HYPHENS;
    /**
     * 15 * 60 * 1000 = 900000 ms, which is 15 minutes. The product fits in an int before it is
     * widened to long.
     */
    private long backgroundTimeout = 15 * 60 * 1000;
    /**
     * Stays null until a non-null tracker is set. The setter ignores null, so a tracker cannot be
     * cleared once set.
     */
    private ReadIDTracker readIDTracker;
    private boolean debugEnabled = false;
    private String debugEmailAddress = null;
    //endregion

    //region Private methods
    /**
     * Do a URL sanity check
     *
     * @param url The URL to do a sanity check on
     * @throws IllegalArgumentException thrown when there is an error
     */
    private void urlSanityCheck(String url) {
        // TextUtils.isEmpty treats both null and "" as empty.
        if(TextUtils.isEmpty(url)) {
            throw new IllegalArgumentException("Url should not be null or empty!");
        } else {
            try {
                URL testURL = new URL(url);
                if(!testURL.getProtocol().equals("https")) {
                    throw new IllegalArgumentException("Only HTTPS is allowed!");
                }
            } catch (MalformedURLException ignoredException) {
                throw new IllegalArgumentException("The given URL is malformed!");
            }
        }
    }
    //endregion

    //region Getters
    /**
     * Get the Access Key for the ReadID SaaS.
     *
     * @return The Access Key
     * @see #setAccessKey(String)
     */
    public String getAccessKey() {
        return accessKey;
    }

    /**
     * Get the BackgroundTimeout
     *
     * @return The timeout in milliseconds
     */
    public long getBackgroundTimeout() {
        return backgroundTimeout;
    }

    /**
     * Get the BaseUrl
     *
     * @return The URL
     */
    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * Get the way the dates should be interpreted
     *
     * @return The date format used in this configuration
     */
    public DateFormat getDateFormat() {
        return dateFormat;
    }

    /**
     * Get the date separator
     *
     * @return The separator used in the date
     */
    public DateSeparator getDateSeparator() {
        return dateSeparator;
    }

    /**
     * Get the Debug Email Address
     *
     * @return The Email address
     */
    public String getDebugEmailAddress() {
        return debugEmailAddress;
    }

    /**
     * Get the amount the instruction video will be repeated
     *
     * @return The amount of times the instructions will be shown
     */
    public int getInstructionsReplays() {
        return instructionsReplays;
    }

    /**
     * Get the OAuthToken.
     *
     * @return The OAuthToken
     * @see #setOAuthToken(String)
     */
    public String getOAuthToken() {
        return oAuthToken;
    }

    /**
     * Get the opaque ID
     *
     * @return The opaque ID
     */
    public String getOpaqueId() {
        return opaqueId;
    }

    /**
     * Get the ReadIDTracker
     *
     * @return The ReadIDTracker
     */
    public ReadIDTracker getReadIDTracker() {
        return readIDTracker;
    }

    /**
     * Check if taking screenshots is enabled
     *
     * @return True if taking screenshots is enabled, false otherwise
     */
    public boolean isAllowScreenShotsEnabled() {
        return allowScreenShotsEnabled;
    }

    /**
     * Check if Debug mode is enabled
     *
     * @return True if debug mode is enabled, false otherwise
     */
    public boolean isDebugEnabled() {
        return debugEnabled;
    }

    /**
     * Check if masking of personal data is enabled
     *
     * @return True if the personal data should be masked, false otherwise
     */
    public boolean isMaskPersonalDataEnabled() {
        return maskPersonalDataEnabled;
    }

    /**
     * Check if pinning the SaaS is enabled
     *
     * <p>Do not change this unless you know what you are doing!</p>
     *
     * @return True if pinning is enabled, false otherwise
     */
    public boolean isPinningEnabled() {
        return pinningEnabled;
    }

    /**
     * Check if the option to show the instructions button is enabled
     *
     * @return True if showing the button is enabled, false otherwise
     */
    public boolean isShowInstructionButtonEnabled() {
        return showInstructionButtonEnabled;
    }

    /**
     * Check if showing instructions always is enabled
     *
     * @return True if always showing instructions is enabled, false otherwise
     */
    public boolean isShowInstructionsAlwaysEnabled() {
        return showInstructionsAlwaysEnabled;
    }

    /**
     * Check if showing instructions is enabled
     *
     * @return True if showing the instructions is enabled, false otherwise
     */
    public boolean isShowInstructionsEnabled() {
        return showInstructionsEnabled;
    }

    //endregion

    //region Setters

    /**
     * Set the Access Key of the ReadID SaaS.
     *
     * @param accessKey The Access Key of the ReadID SaaS
     * @see #getAccessKey()
     */
    public Configuration setAccessKey(String accessKey) {
        // A non-null access key makes ReadID.createIntent require the iddoc connector on the
        // classpath.
        this.accessKey = accessKey;
        return this;
    }

    /**
     * Allow taking screenshots within the ReadID ui flow
     *
     * <p>When set to false, taking screenshots is not allowed</p>
     *
     * @param allowScreenshots
     *          True to allow taking screenshots, false otherwise
     */
    public Configuration setAllowScreenshotsEnabled(boolean allowScreenshots) {
        this.allowScreenShotsEnabled = allowScreenshots;
        return this;
    }

    /**
     * Set the inactive timeout of the activity
     *
     * @param backgroundTimeout The inactive timeout in milliseconds
     */
    public Configuration setBackgroundTimeout(long backgroundTimeout) {
        // No validation is done here. The value is in milliseconds, and zero or negative values
        // are stored as given.
        this.backgroundTimeout = backgroundTimeout;
        return this;
    }

    /**
     * Set the base URL of the ReadID SaaS.
     *
     * <p>Only HTTPS URLs are accepted; a trailing slash is added when missing.</p>
     *
     * @param baseUrl The base URL of the ReadID SaaS.
     * @see #getBaseUrl()
     */
    public Configuration setBaseUrl(String baseUrl) {
        // The check runs before assignment, so a rejected URL leaves the previous base URL
        // untouched.
        urlSanityCheck(baseUrl);
        this.baseUrl = baseUrl;
        if(!this.baseUrl.endsWith("/")) {
            this.baseUrl = this.baseUrl + "/";
        }
        return this;
    }

    /**
     * Set the date format you expect when reading the date from the MRZ
     *
     * @param dateFormat The DateFormat you expect the date to be in
     * @see #getDateFormat()
     */
    public Configuration setDateFormat(DateFormat dateFormat) {
        this.dateFormat = dateFormat;
        return this;
    }

    /**
     * Set the date separator you expect when reading the date from the MRZ
     *
     * @param dateSeparator The DateSeparator you expect the date to have when reading it from the MRZ
     * @see #getDateSeparator()
     */
    public Configuration setDateSeparator(DateSeparator dateSeparator) {
        this.dateSeparator = dateSeparator;
        return this;
    }

    /**
     * Set the Debug email address
     *
     * @param emailaddress
     *          The Email address
     */
    public Configuration setDebugEmailAddress(String emailaddress) {
        this.debugEmailAddress = emailaddress;
        return this;
    }

    /**
     * Enable debug mode.
     *
     * @param enabled True to enable debug mode, false to disable
     */
    public Configuration setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
        return this;
    }

    /**
     * Set how many times the instructions will be repeated
     *
     * @param instructionsReplays The amount of times the instructions will be shown
     */
    public Configuration setInstructionsReplays(int instructionsReplays) {
        this.instructionsReplays = instructionsReplays;
        return this;
    }

    /**
     * Enable or disable masking the personal data.
     *
     * @param enabled
     *          True if the personal data should be masked, false otherwise
     */
    public Configuration setMaskPersonalDataEnabled(boolean enabled) {
        this.maskPersonalDataEnabled = enabled;
        return this;
    }

    /**
     * Set the OAuthToken.
     *
     * @param oAuthToken The OAuthToken.
     * @see #getOAuthToken()
     */
    public Configuration setOAuthToken(String oAuthToken) {
        // A non-null token also makes ReadID.createIntent require the iddoc connector.
        this.oAuthToken = oAuthToken;
        return this;
    }

    /**
     * Set the opaque ID
     *
     * <p>The opaque ID cannot be longer than 255 characters</p>
     *
     * @param opaqueId The opaque ID
     */
    public Configuration setOpaqueId(String opaqueId) {
        // Null is accepted and clears the ID. 255 characters passes and 256 throws, counting
        // UTF-16 units.
        if(opaqueId != null && opaqueId.length() > 255) {
            throw new IllegalArgumentException("Opaque ID cannot be longer than 255 characters!");
        } else {
            this.opaqueId = opaqueId;
        }
        return this;
    }

    /**
     * Enable or disable pinning the SaaS
     *
     * <p>Do not change this unless you know what you are doing!</p>
     *
     * @param enabled True to enable pinning, false to disabled pinning
     */
    public Configuration setPinningEnabled(boolean enabled) {
        this.pinningEnabled = enabled;
        return this;
    }

    /**
     * Set the readIDTracker
     *
     * <p>A null tracker is ignored</p>
     *
     * @param tracker ReadIDTracker
     */
    public Configuration setReadIDTracker(ReadIDTracker tracker) {
        // Null never overwrites an existing tracker.
        if(tracker != null) {
            this.readIDTracker = tracker;
        }
        return this;
    }

    /**
     * Enable or disable showing the Instruction button
     *
     * @param enabled True to show the instruction button, false to not show
     */
    public Configuration setShowInstructionButtonEnabled(boolean enabled) {
        this.showInstructionButtonEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable always showing the instructions.
     *
     * <p>Disabled by default.</p>
     *
     * @param enabled True to enable the instructions, false to disable
     */
    public Configuration setShowInstructionsAlwaysEnabled(boolean enabled) {
        this.showInstructionsAlwaysEnabled = enabled;
        return this;
    }

    /**
     * Enable or disable showing of the instructions.
     *
     * @param enabled
     *          True if the instructions should be shown, false otherwise
     */
    public Configuration setShowInstructionsEnabled(boolean enabled) {
        this.showInstructionsEnabled = enabled;
        return this;
    }
    //endregion
}
