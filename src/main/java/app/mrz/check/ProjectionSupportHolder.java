/*
 * Builds the one shared ProjectionSupport when this class is initialized, from the CodePoints
 * instance held by CodePointHolder.
 */
package app.mrz.check;

public abstract class ProjectionSupportHolder {
    public static final ProjectionSupport support;

    static {
        // Reading these first forces their static initialization
        Object utc = ProjectionSupport.utc;
        int filler = CodePoints.FILLER;
        CodePoints codePoints = CodePointHolder.codePoints;
        support = new ProjectionSupport(codePoints);
    }
}
