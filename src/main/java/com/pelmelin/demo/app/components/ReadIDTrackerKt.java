/*
 * Final holder class that declares no members.
 */
package com.pelmelin.demo.app.components;

public final class ReadIDTrackerKt {
}
