/*
 * Declares a final Fragment subclass that adds no behavior of its own.
 */
package com.pelmelin.core.fragments;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

@Keep public final class Finish extends Fragment {
   public static final int $stable = 8;
}
