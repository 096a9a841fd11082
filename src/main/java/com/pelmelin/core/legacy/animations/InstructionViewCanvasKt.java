/*
 * Declares an empty final class with no members.
 */
package com.pelmelin.core.legacy.animations;

public final class InstructionViewCanvasKt {}
