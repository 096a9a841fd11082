/*
 * Thin subclass that passes a binder, a string and an integer code unchanged to BaseBinderProxy.
 */
package app.support;

import android.os.IBinder;

import binder.BaseBinderProxy;

public final class BinderWrapper extends BaseBinderProxy {

    public BinderWrapper(IBinder binder, String str, int code) {
        super(binder, str, code);
    }
}
