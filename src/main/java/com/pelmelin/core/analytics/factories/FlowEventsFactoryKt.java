/*
 * Declares an empty final class with no fields or methods.
 */
package com.pelmelin.core.analytics.factories;

public final class FlowEventsFactoryKt {
}
