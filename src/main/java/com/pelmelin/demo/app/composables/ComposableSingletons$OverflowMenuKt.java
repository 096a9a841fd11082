/*
 * Holds one static composable lambda, which the overflow menu reuses as its icon button content.
 */
package com.pelmelin.demo.app.composables;

import composition.ComposableLambda;

import singletons.SingletonContent;

public final class ComposableSingletons$OverflowMenuKt {
    public static final ComposableLambda lambda1 = new ComposableLambda(-334552978, new SingletonContent(1, (byte) 0), false);
}
