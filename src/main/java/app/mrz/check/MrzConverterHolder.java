/*
 * Creates the shared IcaoDataGroupsProjector when this class is initialized. It reads the
 * ProjectionSupport and CodePoints statics first, then builds the projector from the shared
 * ProjectionSupport and CodePoints instances.
 */
package app.mrz.check;

import java.util.TimeZone;

public abstract class MrzConverterHolder {
    public static final IcaoDataGroupsProjector converter;

    static {
        // Reading these first forces their static initialization
        TimeZone utc = ProjectionSupport.utc;
        ProjectionSupport support = ProjectionSupportHolder.support;
        int filler = CodePoints.FILLER;
        CodePoints codePoints = CodePointHolder.codePoints;
        converter = new IcaoDataGroupsProjector(support, codePoints);
    }
}
