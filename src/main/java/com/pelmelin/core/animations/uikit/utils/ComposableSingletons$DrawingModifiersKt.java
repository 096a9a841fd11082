/*
 * Declares an empty final class with no members.
 */
package com.pelmelin.core.animations.uikit.utils;

public final class ComposableSingletons$DrawingModifiersKt {
}
