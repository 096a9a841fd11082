/*
 * Declares a single boolean query about rotating with view recreation.
 */
package com.pelmelin.core.fragments;

import androidx.annotation.Keep;

@Keep public interface ConfigurableRotationFragment {
   boolean getCanRotateWithViewRecreation();
}
