/*
 * Binds and unbinds Android services. b first checks whether the target package is marked stopped
 * and refuses to bind if it is. It then binds either with Context.bindService or, on API 29 and up
 * with an executor, through f_2.n. a undoes a binding and ignores the exceptions unbindService
 * throws for a connection it does not know or has already released.
 */
package app.connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import g7.a0_2;

import java.util.NoSuchElementException;
import java.util.concurrent.Executor;

import k2.f_2;

import o7.b_2;

public final class ConnectionTracker {
    public static final Object a = new Object();
    public static volatile ConnectionTracker b = null;

    /**
     * unbindService throws for a connection that is not registered. Catching these three exception
     * types makes calling this twice, or for a connection that never bound, do nothing.
     */
    public final void a(Context context, a0_2 serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    /**
     * Returns false without binding only when the package is found and its stopped flag is set. An
     * implicit intent with no component, or a package the PackageManager cannot find, skips the
     * check and goes on to bind.
     */
    public final boolean b(Context context, String callerName, Intent serviceIntent, a0_2 serviceConnection, Executor executor) {
        ComponentName componentName = serviceIntent.getComponent();
        if (componentName != null) {
            String packageName = componentName.getPackageName();
            "com.google.android.gms".equals(packageName);
            // A NameNotFoundException from the lookup is swallowed, so binding is still attempted
            // for an unknown package.
            try {
                // ApplicationInfo.FLAG_STOPPED
                if ((b_2.a(context).a.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        Executor executor2 = executor;
        // Below API 29, or when no executor is given, the plain bindService call is used with a
        // fixed flag set; its result is returned as is.
        if (Build.VERSION.SDK_INT < 29 || executor == null) {
            return context.bindService(serviceIntent, serviceConnection, 4225);
        }
        // Otherwise the same intent, connection and executor go to f_2.n, and its boolean is the
        // result.
        return f_2.n(context, serviceIntent, executor2, serviceConnection);
    }
}
