/*
 * One DefaultActivation, built once at class initialization, held in a static field.
 */
package app.shared;

import app.ops.DefaultActivation;

/* Shared DefaultActivation instance. */
public abstract class SharedInstances {

    public static final DefaultActivation shared = new DefaultActivation();
}
