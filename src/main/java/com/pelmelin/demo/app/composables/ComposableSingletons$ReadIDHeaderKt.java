package com.pelmelin.demo.app.composables;

import composition.ComposableLambda;

import singletons.SingletonContent;

public final class ComposableSingletons$ReadIDHeaderKt {
    /**
     * Static fields, so each composition reuses the same two lambda instances.
     */
    public static final ComposableLambda lambda1 = new ComposableLambda(-162901263, new SingletonContent(2, (byte) 0), false);

    public static final ComposableLambda lambda2 = new ComposableLambda(-1199766972, new SingletonContent(3, (byte) 0), false);
}
