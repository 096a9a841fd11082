package common;

/**
 * What a document metadata lookup carries along to its reply handlers: the session the lookup is
 * for and the logger that records it. kind tells the bundles apart (12: metadata client).
 */
public final class DataBundle {
    public final int kind;
    public final Object session;
    public final Object logger;
    public final boolean flag;

    public DataBundle(int kind, Object session, Object logger, boolean flag) {
        this.kind = kind;
        this.session = session;
        this.logger = logger;
        this.flag = flag;
    }
}
