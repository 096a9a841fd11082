/*
 * Read-only contract supplying UI resources and a play count; @Keep preserves it through code
 * shrinking.
 */
package com.pelmelin.core.viewmodels;

import androidx.annotation.Keep;

import com.pelmelin.core.configuration.UIResources;

@Keep
public interface AnimationViewData {
    UIResources getUiResources();
    int getPlayCount();
}
