/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelmelin.core.fragments;

public final class LoadingFragmentKt {
}
