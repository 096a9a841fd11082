/*
 * Static helpers for the face detection classes: one turns FaceDetectorOptions into a telemetry
 * OptionsInfo, and the other reports whether the face module is installed locally. The module
 * check runs on the first call, and its answer is kept in dynamiteCache for later calls.
 */
package face.detection;

import android.content.Context;

import face.FaceDetectorOptions;

import java.util.concurrent.atomic.AtomicReference;

import modules.ModuleVersions;

import session.ReaderSession;

import support.ContextProvider;

import telemetry.ClassificationMode;
import telemetry.ContourMode;
import telemetry.LandmarkMode;
import telemetry.OptionsInfo;
import telemetry.PerformanceMode;

public abstract class FaceDetectorUtils {
	
	/**
	 * Holds the Boolean result of the module check; it is null until isDynamiteAvailable first
	 * stores a value.
	 */
	public static final AtomicReference dynamiteCache = new AtomicReference<>();
	
	public static OptionsInfo buildOptions(FaceDetectorOptions options) {
		ReaderSession builder = new ReaderSession();
		// Only landmarkMode comes from the options: 1 maps to NO_LANDMARKS, 2 to ALL_LANDMARKS and
		// any other value to UNKNOWN_LANDMARKS, while the fields below are fixed whatever the
		// options say.
		int landmarkMode = options.landmarkMode;
		LandmarkMode landmarkOption =
				landmarkMode != 1 ?
						landmarkMode != 2 ?
								LandmarkMode.UNKNOWN_LANDMARKS
						: LandmarkMode.ALL_LANDMARKS
				: LandmarkMode.NO_LANDMARKS;
		builder.landmarkMode = landmarkOption;
		builder.classificationMode = ClassificationMode.NO_CLASSIFICATIONS;
		builder.mode = PerformanceMode.FAST;
		builder.details = ContourMode.NO_CONTOURS;
		builder.trackingEnabled = false;
		builder.minFaceSize = 0.15F;
		return new OptionsInfo(builder);
	}
	
	public static boolean isDynamiteAvailable() {
		// Concurrent first calls may each query the module version and each store their own
		// result.
		if (dynamiteCache.get() != null) {
			return (Boolean) dynamiteCache.get();
		} else {
			ContextProvider supplier = ContextProvider.getInstance();
			Context context = supplier.getContext();
			String moduleName = "com.google.mlkit.dynamite.face";
			boolean available = ModuleVersions.getLocalVersion(context, moduleName) > 0;
			dynamiteCache.set(available);
			return available;
		}
	}
}
