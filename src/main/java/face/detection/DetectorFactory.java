/*
 * Turns a FaceDetectorOptions, received as a plain Object, into an OnDeviceFaceDetector wrapped
 * around a chosen inner Detector. It uses a RemoteDetector when the face module has a local
 * version or the services APK version meets the threshold, and a LegacyDetector otherwise. The
 * telemetry library name for both loggers depends on FaceDetectorUtils.isDynamiteAvailable, which
 * caches its answer.
 */
package face.detection;

import android.content.Context;

import face.FaceDetectorOptions;

import legacy.LegacyDetector;

import modules.ModuleVersions;

import services.ServicesAvailability;

import support.ContextProvider;
import app.calendar.support.Memoizer;

import telemetry.EventLogger;
import telemetry.EventLoggers;

import ui.RemoteDetector;

public final class DetectorFactory extends Memoizer {
	
	public final ContextProvider contextSupplier;
	
	public DetectorFactory(ContextProvider contextSupplier) {
		this.contextSupplier = contextSupplier;
	}
	
	@Override
	public final Object create(Object obj) {
		FaceDetectorOptions options = (FaceDetectorOptions) obj;
		// The context is read from the supplier on each call, so both version checks use whatever
		// context it currently returns.
		Context context = this.contextSupplier.getContext();
		EventLogger modelInfo = EventLoggers.forLibrary(!FaceDetectorUtils.isDynamiteAvailable() ? "play-services-mlkit-face-detection" : "face-detection");
		Detector detector;
		// The legacy detector is only used when neither the module nor a recent services version is present
		if (ModuleVersions.getLocalVersion(context, "com.google.mlkit.dynamite.face") > 0 || ServicesAvailability.INSTANCE.getApkVersion(context) >= 204500000) {
			detector = new RemoteDetector(context, options, modelInfo);
		} else {
			detector = new LegacyDetector(context, options, modelInfo);
		}
		
		// The wrapper gets its own logger, fetched by the same name rule; the inner detector keeps
		// the logger fetched above.
		return new OnDeviceFaceDetector(EventLoggers.forLibrary(!FaceDetectorUtils.isDynamiteAvailable() ? "play-services-mlkit-face-detection" : "face-detection"), options, detector);
	}
}
