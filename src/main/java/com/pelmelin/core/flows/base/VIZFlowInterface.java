/*
 * Declares the camera capture settings that every VIZ-based flow exposes, and VIZFlow supplies
 * methods with exactly these signatures and their defaults. NFCWithVIZFlowInterface and the two
 * VIZ-only interfaces extend it.
 */
package com.pelmelin.core.flows.base;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.VIZConfirmationScreenConfiguration;
import com.pelmelin.core.configuration.VIZResultScreenConfiguration;

/**
 * Settings of a flow that captures the visual inspection zone (VIZ) with the camera.
 */
@Keep
public interface VIZFlowInterface {
    boolean shouldShowDocumentSelection();

    void setShouldShowDocumentSelection(boolean shouldShowDocumentSelection);

    boolean isTouchToFocusEnabled();

    void setTouchToFocusEnabled(boolean touchToFocusEnabled);

    boolean shouldShowTorchButton();

    void setShouldShowTorchButton(boolean shouldShowTorchButton);

    boolean shouldPlayShutterSound();

    void setShouldPlayShutterSound(boolean shouldPlayShutterSound);

    /**
     * A long holding milliseconds, matching the field in VIZFlow.
     */
    long getGaltaTiaTimeout();

    void setGaltaTiaTimeout(long galtaTiaTimeout);

    boolean shouldShowVIZConfirmation();

    void setShouldShowVIZConfirmation(boolean shouldShowVIZConfirmation);

    /**
     * The two screen configurations have getters only, so they are adjusted through the returned
     * objects rather than swapped out.
     */
    VIZConfirmationScreenConfiguration getVIZConfirmationScreenConfiguration();

    boolean shouldShowVIZResult();

    void setShouldShowVIZResult(boolean shouldShowVIZResult);

    VIZResultScreenConfiguration getVIZResultScreenConfiguration();
}
