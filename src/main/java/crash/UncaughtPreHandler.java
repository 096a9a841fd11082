package crash;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import app.coroutines.AbstractContextElement;

import handlers.ExceptionHandlerKey;
import handlers.StepEvent;

/**
 * On API levels 26 and 27, passes the exception to the thread's uncaught exception pre-handler,
 * which is looked up reflectively once and cached.
 */
public final class UncaughtPreHandler extends AbstractContextElement implements StepEvent {
	public UncaughtPreHandler() {
		super(ExceptionHandlerKey.key);
	}

	// Holds this instance until the lookup has run, then the found method or null
	private volatile Object _preHandler = this;

	@Override
	public final void handleException(Throwable throwable) throws IllegalAccessException, InvocationTargetException {
		// Every API level other than 26 and 27 returns here, before any reflection runs.
		if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) return;
		Method m;
		Object preHandler = _preHandler;
		// The field starts as this instance, so any other value, null included, means the lookup
		// already ran. Two first calls may race and both look up, but both store the same outcome.
		if (preHandler != this) {
			m = (Method)preHandler;
		} else {
			try {
				m = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler");
				// Only a public static method is kept, because it is invoked with a null receiver.
				if (!Modifier.isPublic(m.getModifiers())) m = null;
				else if (!Modifier.isStatic(m.getModifiers())) m = null;
			} catch (Throwable ex) {
				m = null;
			}
			_preHandler = m;
		}
		Object x = m != null ? m.invoke(null) : null;
		Thread.UncaughtExceptionHandler h = null;
		// A null or non-handler return value is ignored.
		if (x instanceof Thread.UncaughtExceptionHandler) h = (Thread.UncaughtExceptionHandler)x;
		if (h != null) h.uncaughtException(Thread.currentThread(), throwable);
	}
}
