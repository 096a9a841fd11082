/*
 * Exposes an OnDeviceFaceDetector through DetectorBase, which runs it on the executor taken from
 * the ConfigHolder. Construction also logs a face-create event asynchronously, carrying the
 * options summary and whether the thick or thin model applies. That choice is fixed once from
 * FaceDetectorUtils.isDynamiteAvailable and also decides which features getFeatures reports.
 */
package face.detection;

import androidx.lifecycle.b1_2;

import face.FaceDetector;
import face.FaceDetectorOptions;

import java.util.concurrent.Executor;

import logging.LogEventTask;

import reader.AbstractMapEntry;

import services.Feature;

import session.ReaderSession;

import support.AccessConfig;
import app.calendar.support.ConfigHolder;
import support.ViewSwitchMap;

import telemetry.EventLogger;
import telemetry.EventLoggers;
import telemetry.EventName;
import telemetry.FaceEventInfo;
import telemetry.ModelType;

import vision.DetectorBase;

public final class FaceDetectorImpl extends DetectorBase implements FaceDetector {
	
	/**
	 * Set once in the constructor from the cached module check.
	 */
	public final boolean thick;
	
	public FaceDetectorImpl(OnDeviceFaceDetector detector, ConfigHolder config, FaceDetectorOptions options) {
		super(detector, (Executor) config.executorProvider.get());
		
		EventLogger descriptor = EventLoggers.forLibrary(!FaceDetectorUtils.isDynamiteAvailable() ? "play-services-mlkit-face-detection" : "face-detection");
		thick = FaceDetectorUtils.isDynamiteAvailable();
		b1_2 builder = new b1_2(20);
		builder.d = FaceDetectorUtils.buildOptions(options);
		ReaderSession session = new ReaderSession();
		session.mode = thick ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
		session.details = new FaceEventInfo(builder);
		AbstractMapEntry entry = new AbstractMapEntry(session, 1, (byte) 0);
		AccessConfig.INSTANCE.execute(new LogEventTask(descriptor, entry, EventName.ON_DEVICE_FACE_CREATE, descriptor.getName(), 3));
	}
	
	@Override
	public final Feature[] getFeatures() {
		if (thick) {
			return ViewSwitchMap.THICK_FEATURES;
		}
		// The thin path builds a fresh one-element array on each call, while the thick path
		// returns the shared ViewSwitchMap array.
		return new Feature[]{ViewSwitchMap.THIN_FEATURE};
	}
}
