/*
 * An empty Fragment subclass that adds no views or behaviour.
 */
package com.pelmelin.core.fragments;

import androidx.annotation.Keep;
import androidx.fragment.app.Fragment;

@SuppressWarnings("SameReturnValue")
@Keep
public class AskToCancel extends Fragment {
}
