/*
 * An event with no attributes sent as viz_camera_permission_granted when camera permission is
 * given.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class VIZCameraPermissionGranted extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZCameraPermissionGranted() {
        super("viz_camera_permission_granted");
    }
}
