package app.verification;

/**
 * A single-method callback that receives a ReadingSession.
 */
public interface EventVisitor {
    void visit(ReadingSession session);
}
