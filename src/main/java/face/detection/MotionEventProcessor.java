/*
 * Serves two separate roles, chosen by the constructor. The no-argument constructor sets up
 * pointer tracking for convertEvent, which turns each Android MotionEvent into StepEvent records
 * with stable ids drawn from a rising counter, keeping its id map and hover/mouse map consistent
 * across calls. The six-argument constructor stores a detection outcome in the same Object fields
 * instead, and buildFrame reads those back to assemble a face-detect telemetry record. A method of
 * one role fails its casts on an instance built for the other.
 */
package face.detection;

import android.os.Build;
import android.util.SparseBooleanArray;
import android.util.SparseLongArray;
import android.view.MotionEvent;

import androidx.lifecycle.b1_2;

import collection.IndexedMap;

import geometry.PositionMath;

import gesture.MatchResult;

import image.InputFrame;

import java.nio.Buffer;
import java.util.ArrayList;

import metrics.PointPacking;

import nfc.NfcInterruptedError;

import pointer.HistoricalPoint;
import pointer.RawPositionApi29;
import pointer.StepEvent;

import reader.AbstractMapEntry;

import session.ReaderSession;

import telemetry.ErrorCode;
import telemetry.FaceEventInfo;
import telemetry.ImageFormatType;
import telemetry.ImageInfo;
import telemetry.InferenceInfo;
import telemetry.LogEventSupplier;
import telemetry.ModelType;

import app.ui.Density;

public final class MotionEventProcessor implements LogEventSupplier {
	
	/**
	 * Either the reusable StepEvent list or the InputFrame.
	 */
	public final Object frameList;
	/**
	 * Either the map from Android pointer id to stable id, or the OnDeviceFaceDetector.
	 */
	public final Object pointerIdMap;
	/**
	 * Either the pointer ids kept after a lift (hover or mouse), or the ErrorCode.
	 */
	public final Object pointerDownMap;
	public int source;
	public int toolType;
	/**
	 * The next stable pointer id, or the elapsed detection time in the telemetry role.
	 */
	public long eventCounter;
	
	public MotionEventProcessor(OnDeviceFaceDetector detector, long eventCounter, ErrorCode error, int toolType, int source, InputFrame frame) {
		this.pointerIdMap = detector;
		this.eventCounter = eventCounter;
		this.pointerDownMap = error;
		this.toolType = toolType;
		this.source = source;
		this.frameList = frame;
	}
	
	/**
	 * Returns null for cancel or outside actions; otherwise returns one StepEvent for each pointer
	 * in the event.
	 */
	public MatchResult convertEvent(MotionEvent event, Density density) {
		ArrayList frames = (ArrayList) this.frameList;
		SparseLongArray pointerIds = (SparseLongArray) this.pointerIdMap;
		SparseBooleanArray downPointers = (SparseBooleanArray) this.pointerDownMap;

		int eventAction = event.getActionMasked();
		// Action 3 (cancel) or 4 (outside) ends the gesture, so every tracked id is forgotten.
		if (eventAction == 3 || eventAction == 4) {
			pointerIds.clear();
			downPointers.clear();
			return null;
		}

		int pointerIndex;
		// A single-pointer event whose tool type or source differs from the last one starts
		// tracking afresh; for example, switching from finger (1) to mouse (3) clears both maps.
		// Here pointerIndex briefly holds the tool type.
		if (event.getPointerCount() == 1) {
			pointerIndex = event.getToolType(0);
			int eventSource = event.getSource();
			if (pointerIndex != toolType || eventSource != source) {
				toolType = pointerIndex;
				source = eventSource;
				downPointers.clear();
				pointerIds.clear();
			}
		}

		int eventId;
		int pointerId;
		// Down (0) or pointer-down (5) gives a pointer its stable id the first time it is seen,
		// and a mouse tool (3) is also marked so its id survives the up handling below;
		// hover-enter (9) only assigns an id.
		switch(event.getActionMasked()) {
		case 0:
		case 5:
			pointerIndex = event.getActionIndex();
			pointerId = event.getPointerId(pointerIndex);
			if (pointerIds.indexOfKey(pointerId) < 0) {
				pointerIds.put(pointerId, eventCounter++);
				if (event.getToolType(pointerIndex) == 3) {
					downPointers.put(pointerId, true);
				}
			}
			break;
		case 9:
			eventId = event.getPointerId(0);
			if (pointerIds.indexOfKey(eventId) < 0) {
				pointerIds.put(eventId, eventCounter++);
			}
		default:
		}

		boolean isHover;
		switch(event.getActionMasked()) {
		case 7:
		case 9:
		case 10:
			isHover = true;
			break;
		default:
			isHover = false;
		}

		boolean isScroll;
		switch(event.getActionMasked()) {
		case 8:
			isScroll = true;
			break;
		default:
			isScroll = false;
		}

		// Hovering pointers are marked the same way, so a later lift does not discard their id.
		if (isHover) {
			downPointers.put(event.getPointerId(event.getActionIndex()), true);
		}

		// Index of the pointer going up, if any
		switch(event.getActionMasked()) {
		case 1:
			pointerIndex = 0;
			break;
		case 6:
			pointerIndex = event.getActionIndex();
			break;
		default:
			pointerIndex = -1;
			break;
		}

		long pointerPos;
		long physicalCoords;
		boolean isDown;
		// The list is cleared rather than reallocated, so each call overwrites the entries from
		// the previous call.
		frames.clear();
		int pointerCount = event.getPointerCount();

		for(int i = 0; i < pointerCount; ++i) {
			// A pointer counts as down unless the event is a hover, the pointer is the one being
			// lifted, or the event is a scroll with no button pressed.
			isDown = !isHover && i != pointerIndex && (!isScroll || event.getButtonState() != 0);
			eventId = event.getPointerId(i);
			long eventPointerId;
			int pointerIndex1 = pointerIds.indexOfKey(eventId);
			if (pointerIndex1 >= 0) {
				eventPointerId = pointerIds.valueAt(pointerIndex1);
			} else {
				eventPointerId = eventCounter++;
				pointerIds.put(eventId, eventPointerId);
			}

			float pressure = event.getPressure(i);
			pointerPos = PointPacking.pack(event.getX(i), event.getY(i));
			long adjustedPos = PositionMath.adjust(3, pointerPos);
			// Index 0 takes getRawX/Y as its screen position and derives the local position
			// through density; on API 29 and later, other pointers read their raw position by
			// index; on older versions, the screen position is derived from the local one.
			if (i == 0) {
				physicalCoords = PointPacking.pack(event.getRawX(), event.getRawY());
				pointerPos = density.screenToLocal(physicalCoords);
			} else if (Build.VERSION.SDK_INT >= 29) {
				physicalCoords = RawPositionApi29.INSTANCE.getRawPosition(event, i);
				pointerPos = density.screenToLocal(physicalCoords);
			} else {
				physicalCoords = density.localToScreen(pointerPos);
			}
			int toolType = event.getToolType(i);
			// Remaps the tool type: 0, 1 and 4 keep their values, stylus 2 becomes 3, mouse 3
			// becomes 2, and any other value becomes 0.
			toolType = toolType != 0 ? (toolType != 1 ? (toolType != 2 ? (toolType != 3 ? (toolType != 4 ? 0 : 4) : 2) : 3) : 1 ) : 0;
			ArrayList<HistoricalPoint> historical = new ArrayList<>(event.getHistorySize());
			int historySize = event.getHistorySize();

			for(int i1 = 0; i1 < historySize; ++i1) {
				float historicalX = event.getHistoricalX(i, i1);
				float historicalY = event.getHistoricalY(i, i1);
				// Historical samples with a NaN or infinite coordinate are skipped, and each kept
				// sample stores the same packed position in both slots.
				if (!Float.isInfinite(historicalX) && !Float.isNaN(historicalX) && !Float.isInfinite(historicalY) && !Float.isNaN(historicalY)) {
					long normalizedHistoricalPos = PointPacking.pack(historicalX, historicalY);
					long historicalTimeStamp = event.getHistoricalEventTime(i1);
					historical.add(
							new HistoricalPoint(historicalTimeStamp, normalizedHistoricalPos, normalizedHistoricalPos)
					);
				}
			}

			// Scroll events pack the horizontal axis (10) and the negated vertical axis (9), and
			// adding 0.0F turns -0.0 into 0.0; all other actions use 0.
			long scrollPixels = event.getActionMasked() == 8 ? PointPacking.pack(event.getAxisValue(10), -event.getAxisValue(9) + 0.0F) : 0L;
			boolean pointerDown = downPointers.get(event.getPointerId(i), false);
			long timeStamp = event.getEventTime();
			frames.add(
					new StepEvent(eventPointerId, timeStamp, physicalCoords, pointerPos, isDown, pressure, toolType, pointerDown, historical, scrollPixels, adjustedPos)
			);
		}

		// On up or pointer-up, the lifted pointer's id is forgotten unless it was marked as hover
		// or mouse.
		switch(event.getActionMasked()) {
		case 1:
		case 6:
			eventId = event.getPointerId(event.getActionIndex());
			if (!downPointers.get(eventId, false)) {
				pointerIds.delete(eventId);
				downPointers.delete(eventId);
			}
			break;
		default:
		}

		// Drop tracked pointers that are no longer part of the event
		if (pointerIds.size() > event.getPointerCount()) {
			// Walks backward so removeAt does not shift entries not yet visited; for example, with
			// 3 tracked ids and 2 pointers in the event, only the id missing from the event is
			// removed.
			for(pointerId = pointerIds.size() - 1; pointerId > -1; --pointerId) {
				eventId = pointerIds.keyAt(pointerId);
				boolean removed = true;

				for(pointerIndex = 0; pointerIndex < event.getPointerCount(); ++pointerIndex) {
					if (event.getPointerId(pointerIndex) == eventId) {
						removed = false;
						break;
					}
				}

				if (removed) {
					pointerIds.removeAt(pointerId);
					downPointers.delete(eventId);
				}
			}
		}

		long eventTimeStamp = event.getEventTime();
		return new MatchResult(27, frames, event, false);
	}
	
	public MotionEventProcessor() {
		pointerIdMap = new SparseLongArray();
		pointerDownMap = new SparseBooleanArray();
		frameList = new ArrayList<>();
		toolType = -1;
		source = -1;
	}
	
	@Override
	public AbstractMapEntry buildFrame() {
		OnDeviceFaceDetector detector = (OnDeviceFaceDetector) this.pointerIdMap;
		long eventCounter = this.eventCounter;
		ErrorCode error = (ErrorCode) this.pointerDownMap;
		int toolType = this.toolType;
		int source = this.source;
		InputFrame frame = (InputFrame) this.frameList;
		b1_2 builder = new b1_2(20);
		b1_2 callCountBuilder = new b1_2(19);
		// Masking with Long.MAX_VALUE clears the sign bit, and the counts below are masked with
		// Integer.MAX_VALUE in the same way.
		callCountBuilder.b = eventCounter & Long.MAX_VALUE;
		callCountBuilder.c = error;
		callCountBuilder.d = OnDeviceFaceDetector.firstRun.get();
		callCountBuilder.f = callCountBuilder.e = Boolean.TRUE;
		InferenceInfo callCount = new InferenceInfo(callCountBuilder);
		builder.b = callCount;
		builder.d = FaceDetectorUtils.buildOptions(detector.options);
		builder.e = (toolType & Integer.MAX_VALUE);
		builder.f = (source & Integer.MAX_VALUE);
		OnDeviceFaceDetector.logger.getClass();
		int format = frame.format;
		if (format == -1) {
			NfcInterruptedError.checkNotNull(null);
			throw null;
		}
		int height;
		// NV21 and YV12 frames (17 and 842094169, per the mapping below) report the buffer's limit
		// as their size, and other formats that reach the else branch report 0.
		if (format != 17 && format != 842094169) {
			if (format == 35) {
				NfcInterruptedError.checkNotNull(null);
				throw null;
			}
			height = 0;
		} else {
			Buffer buffer = frame.buffer;
			NfcInterruptedError.checkNotNull(buffer);
			height = buffer.limit();
		}

		IndexedMap imageInfo = new IndexedMap(8, false);
		// Maps the format code to the telemetry enum; for example, 16 gives NV16, and any code not
		// listed gives UNKNOWN_FORMAT.
		imageInfo.format =
				format != -1 ?
						format != 35 ?
								format != 842094169 ?
										format != 16 ?
												format != 17 ?
														ImageFormatType.UNKNOWN_FORMAT
												: ImageFormatType.NV21
										: ImageFormatType.NV16
								: ImageFormatType.YV12
						: ImageFormatType.YUV_420_888
				: ImageFormatType.BITMAP;
		imageInfo.size = height & 0x7FFFFFFF;
		builder.c = new ImageInfo(imageInfo);
		FaceEventInfo detectionInfo = new FaceEventInfo(builder);
		ReaderSession session = new ReaderSession();
		session.mode = detector.thickModel ? ModelType.TYPE_THICK : ModelType.TYPE_THIN;
		session.details = detectionInfo;
		return new AbstractMapEntry(session, 0, (byte) 0);
	}
}
