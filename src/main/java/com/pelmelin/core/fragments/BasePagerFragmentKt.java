/*
 * Declares an empty final class that has no fields, methods or behavior.
 */
package com.pelmelin.core.fragments;

public final class BasePagerFragmentKt {
}
