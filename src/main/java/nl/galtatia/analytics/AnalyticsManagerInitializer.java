package nl.galtatia.analytics;

import android.content.Context;

import app.core.j;

import java.util.List;

import qd.y;

import rd.t_2;

import v5.b_2;

public final class AnalyticsManagerInitializer implements b_2 {
    @Override
    public final List a() {
        return t_2.a;
    }

    @Override
    public final Object b(Context context) {
        j.e(context, "context");
        // The given context goes to configureWithAppContext; nothing else is set up here.
        AnalyticsManager.Companion.configureWithAppContext(context);
        return y.a;
    }
}
