/*
 * Holds one composable lambda, built once when the class loads, that every caller shares.
 */
package com.pelmelin.mrz.composables;

import app.animation.ComposeLambdaDispatcher;

import lambdas.ComposableLambda;

public final class ComposableSingletons$VIZAnimationInstructionKt {
    public static final ComposableLambda instructionLambda = new ComposableLambda(494003806, new ComposeLambdaDispatcher(0), false);
}
