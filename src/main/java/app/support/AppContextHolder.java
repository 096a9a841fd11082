/*
 * Holds one process-wide static Android Context, null until some code assigns it.
 */
package app.support;

import android.content.Context;

public abstract class AppContextHolder {
	public static Context appContext;
}
