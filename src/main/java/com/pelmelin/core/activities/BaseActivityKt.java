/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelmelin.core.activities;

public final class BaseActivityKt {
}
