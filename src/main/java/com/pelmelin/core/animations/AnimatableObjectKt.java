/*
 * Declares an empty final class that has no members of its own.
 */
package com.pelmelin.core.animations;

public final class AnimatableObjectKt {
}
