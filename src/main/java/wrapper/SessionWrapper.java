package wrapper;

/**
 * The session a device info lookup is for, kept by DeviceInfoProvider. kind tells the wrappers apart
 * (4: device info).
 */
public final class SessionWrapper {
    public final int kind;
    public final Object session;

    public SessionWrapper(int kind, Object session) {
        this.kind = kind;
        this.session = session;
    }
}
