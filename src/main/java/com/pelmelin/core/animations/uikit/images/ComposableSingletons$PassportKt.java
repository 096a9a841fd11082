package com.pelmelin.core.animations.uikit.images;

import app.animation.ComposableLambdaDispatcher;
import w1.a_2;

public final class ComposableSingletons$PassportKt {
    /**
     * This field is static final, so it is built once when the class loads and shared by every
     * caller.
     */
    public static final a_2 passportComposable = new a_2(970724934, new ComposableLambdaDispatcher(7), false);
}
