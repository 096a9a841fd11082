/*
 * Declares an empty top-level class with no members at all.
 */
package com.pelmelin.core.animations.uikit.images;

public final class StarKt {}
