/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelmelin.demo.app.utils;

public final class SharedPreferencesUtilsKt {
}
