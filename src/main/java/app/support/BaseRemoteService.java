/*
 * Abstract binder base that also implements RemoteService, with DEFAULT_FLAGS fixed at zero.
 */
package app.support;

import binder.BaseBinder;

public abstract class BaseRemoteService extends BaseBinder implements RemoteService {
    public static final int DEFAULT_FLAGS = 0;
}
