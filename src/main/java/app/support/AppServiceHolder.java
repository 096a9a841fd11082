package app.support;

import android.content.Context;

import app.di.ServiceLocator;

/**
 * The application context and the service locator. MainActivity sets both before super.onCreate;
 * the view models read them.
 */
public abstract class AppServiceHolder {
    public static Context context;
    public static ServiceLocator serviceLocator;
}
