package app.support;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import app.dispatch.CallbackHandler;

import executors.BackgroundExecutor;

import faces.FaceAggregation;
import faces.FaceAggregationKey;
import faces.FaceEventLogger;
import faces.FaceEventName;
import faces.TimestampMap;

import results.DetectionResult;

import tasks.LoggingRunnable;

/**
 * One Runnable serves two loggers. mode 0 is barcode, and any other mode takes the face branch.
 * Fields are typed Object and cast back in run, so the constructor used fixes their types.
 */
public final class MetricReportTask implements Runnable {

    public final int mode;
    public final Object detector;
    public final Object key;
    public final Object result;
    public final long timestamp;

    public MetricReportTask(FaceEventLogger detector, FaceAggregationKey key, long timestamp, DetectionResult result) {
        this.mode = 1;
        this.detector = detector;
        this.key = key;
        this.timestamp = timestamp;
        this.result = result;
    }

    public MetricReportTask(BarcodeEventLogger detector, AggregationKey key, long timestamp, CallbackHandler result) {
        this.mode = 0;
        EventName eventType = EventName.UNKNOWN_EVENT;

        this.detector = detector;
        this.key = key;
        this.timestamp = timestamp;
        this.result = result;
    }

    @Override
    public final void run() {


        switch (this.mode) {

            case 0:

                BarcodeEventLogger detector = (BarcodeEventLogger)this.detector;
                EventName eventType = EventName.AGGREGATED_ON_DEVICE_BARCODE_DETECTION;
                AggregationKey key = (AggregationKey)this.key;
                CallbackHandler result = (CallbackHandler)this.result;

                HashMap eventTimestampMap = detector.aggregations;
                // The aggregation for the event is created on first use and reused afterwards.
                if (!eventTimestampMap.containsKey(eventType)) {
                    eventTimestampMap.put(eventType, new EventAggregation());
                }

                EventAggregation aggregation = (EventAggregation) eventTimestampMap.get(eventType);
                Long timestampLong = timestamp;
                IndexedMap handlerTimestamps = aggregation.timestamps;
                Collection timestamps = (Collection) handlerTimestamps.get(key);

                // A key's first timestamp starts a list with capacity 3. The AssertionError only
                // guards the Collection contract.
                if (timestamps == null) {
                    timestamps = new ArrayList<>(3);
                    if (!timestamps.add(timestampLong)) {
                        throw new AssertionError("New Collection violated the Collection spec");
                    }
                    handlerTimestamps.put(key, timestamps);
                } else {
                    timestamps.add(timestampLong);
                }

                // elapsedRealtime is monotonic and keeps counting during sleep, so wall-clock
                // changes do not affect the throttle.
                long currentTimeMillis = SystemClock.elapsedRealtime();
                // The timestamp is already stored when throttled; only the dispatch is skipped.
                if (!detector.shouldLog(eventType, currentTimeMillis)) return;

                // The last log time is updated before the task is queued.
                detector.lastLogTimes.put(eventType, currentTimeMillis);

                LoggingRunnable task = new LoggingRunnable(detector, result);
                // Logging runs on the background executor, not on this thread.
                BackgroundExecutor.INSTANCE.execute(task);
                return;

            default:

                FaceEventLogger detector2 = (FaceEventLogger)this.detector;
                FaceAggregationKey faceType = (FaceAggregationKey) this.key;
                DetectionResult faceHandler = (DetectionResult)this.result;
                HashMap faceTypeMap = detector2.aggregations;

                FaceEventName faceEventType = FaceEventName.AGGREGATED_ON_DEVICE_FACE_DETECTION;
                if (!faceTypeMap.containsKey(faceEventType)) {
                    TimestampMap emptyList = new TimestampMap();
                    FaceAggregation newAggregation = new FaceAggregation();
                    // A freshly built map is always empty, so this check never fires.
                    if (!emptyList.isEmpty()) {
                        throw new IllegalArgumentException();
                    }
                    newAggregation.timestamps = emptyList;
                    faceTypeMap.put(faceEventType, newAggregation);
                }

                FaceAggregation faceAggregation = (FaceAggregation) faceTypeMap.get(faceEventType);
                long faceTimestamp = timestamp;
                Long faceTimestampLong = faceTimestamp;
                TimestampMap faceHandlerTimestamps = faceAggregation.timestamps;
                Collection faceTimestamps = (Collection) faceHandlerTimestamps.get(faceType);

                if (faceTimestamps == null) {
                    faceTimestamps = new ArrayList<>(3);
                    if (!faceTimestamps.add(faceTimestampLong)) {
                        throw new AssertionError("New Collection violated the Collection spec");
                    }
                    // Only the face branch keeps a count, and it grows only when add succeeds.
                    faceAggregation.count += 1;
                    faceHandlerTimestamps.put(faceType, faceTimestamps);
                } else if (faceTimestamps.add(faceTimestampLong)) {
                    faceAggregation.count += 1;
                }

                long currentFaceTimeMillis = SystemClock.elapsedRealtime();
                if (!detector2.shouldLog(faceEventType, currentFaceTimeMillis)) return;

                detector2.lastLogTimes.put(faceEventType, currentFaceTimeMillis);

                LoggingRunnable faceTask = new LoggingRunnable(26, detector2, faceHandler);
                BackgroundExecutor.INSTANCE.execute(faceTask);
                return;
        }
    }
}
