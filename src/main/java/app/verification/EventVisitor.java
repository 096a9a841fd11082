package app.verification;

/**
 * A single-method callback that receives a ReaderSession.
 */
public interface EventVisitor {
    void visit(ReaderSession session);
}
