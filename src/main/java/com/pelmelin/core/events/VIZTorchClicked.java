/*
 * An event with no attributes sent as viz_torch_clicked when the torch control is pressed.
 */
package com.pelmelin.core.events;

import androidx.annotation.Keep;

@Keep
public final class VIZTorchClicked extends ReadIDEvent {
    public static final int $stable = 8;

    public VIZTorchClicked() {
        super("viz_torch_clicked");
    }
}
