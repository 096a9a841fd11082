/*
 * Abstract base that holds a camera flow's capture settings with their defaults: every switch
 * starts on except the result screen, and the help timeout starts at 30 seconds. It does not
 * declare VIZFlowInterface itself. Its public methods match that interface's signatures, so a
 * subclass that lists the interface gets its implementation from here. The two screen
 * configurations are made once per flow and are only ever handed out, never replaced.
 */
package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.VIZConfirmationScreenConfiguration;
import com.pelmelin.core.configuration.VIZResultScreenConfiguration;

/**
 * Holds the camera capture settings; the concrete flows say through their interface which of them
 * apply.
 */
@Keep
public abstract class VIZFlow extends Flow {
    public static final int $stable = 8;

    private boolean shouldShowDocumentSelection = true;
    private boolean touchToFocusEnabled = true;
    private boolean shouldShowTorchButton = true;
    private boolean shouldPlayShutterSound = true;
    /**
     * 30 * 1000L is 30,000 milliseconds; the L makes the product a long.
     */
    private long galtaTiaTimeout = 30 * 1000L;
    private boolean shouldShowVIZConfirmation = true;
    /**
     * Final and built with the flow, so the getter returns the same instance every time, and
     * callers change the confirmation screen through that object.
     */
    private final VIZConfirmationScreenConfiguration vizConfirmationScreenConfiguration = new VIZConfirmationScreenConfiguration();
    /**
     * Has no initialiser, so Java's default false applies and the result screen stays hidden
     * unless a caller turns it on.
     */
    private boolean shouldShowVIZResult;
    /**
     * Like the confirmation configuration, this is one instance for the flow's lifetime, reachable
     * only through its getter.
     */
    private final VIZResultScreenConfiguration vizResultScreenConfiguration = new VIZResultScreenConfiguration();

    public boolean shouldShowDocumentSelection() {
        return shouldShowDocumentSelection;
    }

    public void setShouldShowDocumentSelection(boolean shouldShowDocumentSelection) {
        this.shouldShowDocumentSelection = shouldShowDocumentSelection;
    }

    public boolean isTouchToFocusEnabled() {
        return touchToFocusEnabled;
    }

    public void setTouchToFocusEnabled(boolean touchToFocusEnabled) {
        this.touchToFocusEnabled = touchToFocusEnabled;
    }

    public boolean shouldShowTorchButton() {
        return shouldShowTorchButton;
    }

    public void setShouldShowTorchButton(boolean shouldShowTorchButton) {
        this.shouldShowTorchButton = shouldShowTorchButton;
    }

    public boolean shouldPlayShutterSound() {
        return shouldPlayShutterSound;
    }

    public void setShouldPlayShutterSound(boolean shouldPlayShutterSound) {
        this.shouldPlayShutterSound = shouldPlayShutterSound;
    }

    /**
     * Milliseconds the capture may take before the user is offered help.
     */
    public long getGaltaTiaTimeout() {
        return galtaTiaTimeout;
    }

    /**
     * Stores the value as given, including zero or a negative number; no range is checked here.
     */
    public void setGaltaTiaTimeout(long galtaTiaTimeout) {
        this.galtaTiaTimeout = galtaTiaTimeout;
    }

    public boolean shouldShowVIZConfirmation() {
        return shouldShowVIZConfirmation;
    }

    public void setShouldShowVIZConfirmation(boolean shouldShowVIZConfirmation) {
        this.shouldShowVIZConfirmation = shouldShowVIZConfirmation;
    }

    public VIZConfirmationScreenConfiguration getVIZConfirmationScreenConfiguration() {
        return vizConfirmationScreenConfiguration;
    }

    public boolean shouldShowVIZResult() {
        return shouldShowVIZResult;
    }

    public void setShouldShowVIZResult(boolean shouldShowVIZResult) {
        this.shouldShowVIZResult = shouldShowVIZResult;
    }

    public VIZResultScreenConfiguration getVIZResultScreenConfiguration() {
        return vizResultScreenConfiguration;
    }
}
