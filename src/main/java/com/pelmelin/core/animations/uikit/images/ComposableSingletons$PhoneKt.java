/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelmelin.core.animations.uikit.images;

public final class ComposableSingletons$PhoneKt {
}
