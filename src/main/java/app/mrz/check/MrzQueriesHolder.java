/*
 * Creates the shared MrzMapper when this class is initialized, giving it the shared
 * ProjectionSupport and the CodePoints instance held by CodePointHolder.
 */
package app.mrz.check;

import java.util.TimeZone;

public abstract class MrzQueriesHolder {
    public static final MrzMapper queries;

    static {
        // Reading these first forces their static initialization
        TimeZone utc = ProjectionSupport.utc;
        ProjectionSupport support = ProjectionSupportHolder.support;
        int filler = CodePoints.FILLER;
        CodePoints codePoints = CodePointHolder.codePoints;
        queries = new MrzMapper(support, codePoints);
    }
}
