/*
 * Declares a final class with no members, so it adds no behaviour.
 */
package com.pelmelin.mrz.utils;

public final class PageTypeExtensionsKt {
}
