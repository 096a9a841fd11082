/*
 * Holds a DetectorFactory and a ConfigHolder in final fields; ComponentRegistrar builds it for any
 * kind other than 0.
 */
package face.detection;

import app.calendar.support.ConfigHolder;

public final class DetectorBundle {
	
	public final DetectorFactory detectorFactory;
	public final ConfigHolder options;
	
	public DetectorBundle(DetectorFactory detectorFactory, ConfigHolder options) {
		this.detectorFactory = detectorFactory;
		this.options = options;
	}
}
