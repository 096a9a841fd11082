/*
 * An empty holder class with no fields or methods.
 */
package com.pelmelin.core.composables;

public final class ComposableSingletons$ReadIDHeaderKt {
}
