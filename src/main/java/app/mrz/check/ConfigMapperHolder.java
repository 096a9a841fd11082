/*
 * Builds the single shared ConfigMapper when this class is initialized, wiring it to the shared
 * ProjectionSupport from ProjectionSupportHolder.
 */
package app.mrz.check;

import java.util.TimeZone;

public abstract class ConfigMapperHolder {
    public static final ConfigMapper configMapper;

    static {
        // Reading these first forces their static initialization
        TimeZone utc = ProjectionSupport.utc;
        ProjectionSupport support = ProjectionSupportHolder.support;
        configMapper = new ConfigMapper(support);
    }
}
