/*
 * Holds a ProjectionSupport reference; unlike the mappers, it does not reject null.
 */
package app.mrz.check;

public final class SupportWrapper {
    public final ProjectionSupport support;

    public SupportWrapper(ProjectionSupport projectionSupport) {
        this.support = projectionSupport;
    }
}
