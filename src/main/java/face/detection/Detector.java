/*
 * Frame detector contract; OnDeviceFaceDetector reads both halves of detect's Pair as face lists.
 */
package face.detection;

import android.util.Pair;

import errors.DetectionException;

import image.InputFrame;

public interface Detector {
	Pair detect(InputFrame image) throws DetectionException;

	boolean isThickModel() throws DetectionException;

	void close();
}
