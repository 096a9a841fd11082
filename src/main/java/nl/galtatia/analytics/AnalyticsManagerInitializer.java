/*
 * Runs as an androidx.startup initializer with no dependencies, passing the context to
 * AnalyticsManager.Companion.configureWithAppContext and returning Unit, since the analytics setup
 * yields no object of its own.
 */
package nl.galtatia.analytics;

import android.content.Context;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import kotlin.Unit;

import kotlin.collections.EmptyList;

import androidx.startup.Initializer;

public final class AnalyticsManagerInitializer implements Initializer {
    @Override
    public final List dependencies() {
        return EmptyList.INSTANCE;
    }

    @Override
    public final Object create(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        AnalyticsManager.Companion.configureWithAppContext(context);
        return Unit.INSTANCE;
    }
}
