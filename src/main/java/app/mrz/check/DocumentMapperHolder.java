/*
 * Creates the single shared DocumentMapper when this class is initialized, passing it the shared
 * ProjectionSupport instance.
 */
package app.mrz.check;

import java.util.TimeZone;

public abstract class DocumentMapperHolder {
    public static final DocumentMapper documentMapper;

    static {
        // Reading these first forces their static initialization
        TimeZone utc = ProjectionSupport.utc;
        ProjectionSupport support = ProjectionSupportHolder.support;
        documentMapper = new DocumentMapper(support);
    }
}
