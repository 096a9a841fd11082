/*
 * Declares an empty final holder class with no members.
 */
package com.pelmelin.demo.app.composables;

public final class ReadIDProgressBarKt {
}
