/*
 * Wraps a Detector for one set of options, turning each frame into a face list and logging every
 * outcome. readTokens runs detection, merges the two lists the Detector returns, and then records
 * timing, counts and error through logEvent, which feeds an event logger, a metric task and a
 * usage reporter. visitFinish caches whether the thick model is in use, and flush closes the
 * Detector and logs a close event. All instance methods are synchronized, so these steps never
 * interleave on one instance.
 */
package face.detection;

import android.graphics.Rect;
import android.os.SystemClock;
import android.util.Pair;
import android.util.SparseArray;

import androidx.lifecycle.b1_2;

import callbacks.TaskCallback;

import errors.DetectionException;

import face.Face;
import face.FaceDetectorOptions;

import image.InputFrame;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import logging.LogEventTask;

import app.support.MetricReportTask;
import metrics.UsageReporter;

import nfc.NfcInterruptedError;

import reader.AbstractMapEntry;

import session.ReaderSession;

import support.AccessConfig;
import support.ContextProvider;
import app.calendar.support.ValueStack;

import telemetry.DetectionSummary;
import telemetry.ErrorCode;
import telemetry.EventLogger;
import telemetry.EventName;
import telemetry.ModelType;

import vision.FrameTracker;
import vision.ImageUtils;

public final class OnDeviceFaceDetector extends ValueStack {
	
	/**
	 * Shared by every instance: true until a detection succeeds, and set back to true by any
	 * flush.
	 */
	public static final AtomicBoolean firstRun = new AtomicBoolean(true);
	public static final ImageUtils logger = ImageUtils.INSTANCE;
	public final FaceDetectorOptions options;
	public final EventLogger modelInfo;
	public final Detector detector;
	public final FrameTracker frameTracker = new FrameTracker();
	public final UsageReporter metricsLogger;
	/**
	 * Set by visitFinish; until then it is false, so logging reports the thin model.
	 */
	public boolean thickModel;
	
	public OnDeviceFaceDetector(EventLogger modelInfo, FaceDetectorOptions options, Detector detector) {
		this.options = options;
		this.modelInfo = modelInfo;
		this.detector = detector;
		this.metricsLogger = new UsageReporter(ContextProvider.getInstance().getContext(), 1);
	}
	
	/**
	 * Marks every face in the list as untracked by setting its trackingId to -1.
	 */
	public static void resetTrackingIds(ArrayList list) {
		int s = list.size();
		
		for(int i = 0; i < s; ++i) {
			Object obj = list.get(i);
			((Face) obj).trackingId = -1;
		}
	}
	
	@Override
	public final synchronized void visitFinish() throws DetectionException {
		// If isThickModel throws a DetectionException, the previous flag is kept.
		this.thickModel = detector.isThickModel();
	}
	
	@Override
	public final synchronized void flush() {
		detector.close();
		firstRun.set(true);
		EventLogger traceManager = modelInfo;
		ReaderSession session = new ReaderSession();
		session.mode = thickModel ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
		AbstractMapEntry entry = new AbstractMapEntry(session, 0, (byte) 0);
		AccessConfig.INSTANCE.execute(new LogEventTask(traceManager, entry, EventName.ON_DEVICE_FACE_CLOSE, traceManager.getName(), 3));
	}
	
	@Override
	public final synchronized List readTokens(InputFrame frame) throws DetectionException {
		long startTime = SystemClock.elapsedRealtime();
		frameTracker.record(frame);
		List faces;
		try {
			Pair result = detector.detect(frame);
			List first = (List) result.first;
			List second = (List) result.second;
			// If both lists are null, detection fails with code 13, and that failure is logged
			// like any other below.
			if (first == null && second == null) {
				throw new DetectionException("No detector is enabled", 13);
			}

			if (first == null) {
				NfcInterruptedError.checkNotNull(second);
				faces = second;
			} else if (second == null) {
				faces = first;
			} else {
				// Combine both results; a face overlapping another by more than 0.6 IoU hands its landmarks over
				HashSet merged = new HashSet<>(first);
				for (Face face : (List<Face>) second) {
					Iterator iterator = first.iterator();
					boolean matched = false;
					while (iterator.hasNext()) {
						Face other = (Face) iterator.next();
						Rect box = face.boundingBox;
						if (box != null) {
							Rect otherBox = other.boundingBox;
							if (otherBox != null && Rect.intersects(box, otherBox)) {
								int overlapWidth = Math.min(box.right, otherBox.right) - Math.max(box.left, otherBox.left);
								double overlap = (Math.min(box.bottom, otherBox.bottom) - Math.max(box.top, otherBox.top)) * overlapWidth;
								int boxWidth = box.right - box.left;
								int boxArea = (box.bottom - box.top) * boxWidth;
								int otherWidth = otherBox.right - otherBox.left;
								// IoU is intersection over union; for example, boxes (0,0,10,10)
								// and (2,0,12,10) overlap by 8x10=80 against a union of
								// 100+100-80=120, giving 0.67, so the second-list face's landmarks
								// replace the first-list face's. One second-list face can update
								// several first-list faces.
								if (overlap / ((double) boxArea + (otherBox.bottom - otherBox.top) * otherWidth - overlap) > 0.6) {
									SparseArray landmarks = face.landmarks;
									SparseArray otherLandmarks = other.landmarks;
									otherLandmarks.clear();

									for (int i = 0; i < landmarks.size(); ++i) {
										otherLandmarks.put(landmarks.keyAt(i), landmarks.valueAt(i));
									}
									matched = true;
								}
							}
						}
						// Every first-list face stays in the result; the HashSet drops repeats but
						// loses the original order.
						merged.add(other);
					}

					// Only second-list faces that matched nothing are added as separate entries.
					if (!matched) {
						merged.add(face);
					}
				}

				faces = new ArrayList<>(merged);
			}

			// The counts are passed second list first, and logEvent runs before firstRun is
			// cleared, so the first successful call reports true.
			this.logEvent(ErrorCode.NO_ERROR, startTime, frame, second == null ? 0 : second.size(), first == null ? 0 : first.size());
			firstRun.set(false);
		} catch (DetectionException exception) {
			ErrorCode error;
			// Code 14 is logged as MODEL_NOT_DOWNLOADED and any other code as UNKNOWN_ERROR, with
			// zero counts, before the exception is rethrown.
			if (exception.code == 14) {
				error = ErrorCode.MODEL_NOT_DOWNLOADED;
			} else {
				error = ErrorCode.UNKNOWN_ERROR;
			}

			this.logEvent(error, startTime, frame, 0, 0);
			throw exception;
		}

		return faces;
	}
	
	public final synchronized void logEvent(ErrorCode error, long timeRef, InputFrame frame, int firstInt, int secondInt) {
		// Elapsed milliseconds on the monotonic clock since timeRef was taken.
		long time = SystemClock.elapsedRealtime() - timeRef;
		// The processor carries these values so that its buildFrame can assemble the detect
		// record.
		MotionEventProcessor proc = new MotionEventProcessor(this, time, error, firstInt, secondInt, frame);
		modelInfo.log(proc, EventName.ON_DEVICE_FACE_DETECT);
		b1_2 reportBuilder = new b1_2(18);
		reportBuilder.b = error;
		reportBuilder.c = firstRun.get();
		// Masking keeps both counts non-negative.
		reportBuilder.e = firstInt & Integer.MAX_VALUE;
		reportBuilder.f = secondInt & Integer.MAX_VALUE;
		reportBuilder.d = FaceDetectorUtils.buildOptions(options);
		DetectionSummary report = new DetectionSummary(reportBuilder);
		AccessConfig.INSTANCE.execute(new MetricReportTask(modelInfo, report, time, new TaskCallback(9, this)));
		long now = System.currentTimeMillis();
		UsageReporter logger1 = this.metricsLogger;
		// The usage window is rebuilt on the wall clock by subtracting the elapsed time from now,
		// and the event type depends on thickModel.
		long start = now - time;
		int type = true != thickModel ? 24303 : 24304;
		logger1.report(start, now, type, error.code);
	}
}
