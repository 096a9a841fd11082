/*
 * Holds one static ComposableLambdaImpl, created once at class load and shared by every reader of
 * the field.
 */
package com.pelmelin.core.animations.uikit.images;

import app.animation.ComposeLambdaDispatcher;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

public final class ComposableSingletons$PassportKt {
    public static final ComposableLambdaImpl passportComposable = new ComposableLambdaImpl(970724934, false, new ComposeLambdaDispatcher(7));
}
