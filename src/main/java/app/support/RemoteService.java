/*
 * Marker interface extending Android's IInterface without adding methods of its own.
 */
package app.support;

import android.os.IInterface;

public interface RemoteService extends IInterface {
}
