/*
 * Declares a final class that holds no fields or methods.
 */
package com.pelmelin.nfc.utils;

public final class ReadIDDataRepositoryExtensionsKt {
}
