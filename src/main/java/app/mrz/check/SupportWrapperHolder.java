/*
 * Creates the single shared SupportWrapper when this class is initialized, around the shared
 * ProjectionSupport from ProjectionSupportHolder.
 */
package app.mrz.check;

import java.util.TimeZone;

public abstract class SupportWrapperHolder {
    public static final SupportWrapper wrapper;

    static {
        // Reading these first forces their static initialization
        TimeZone utc = ProjectionSupport.utc;
        ProjectionSupport support = ProjectionSupportHolder.support;
        wrapper = new SupportWrapper(support);
    }
}
