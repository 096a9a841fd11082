/*
 * Declares an empty final class that has no members at all.
 */
package com.pelmelin.demo.app.fragments;

public final class SettingsFragmentKt {
}
