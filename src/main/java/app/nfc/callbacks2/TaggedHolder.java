/*
 * Stores one object in value, tagged by kind, and each interface method reads value as the type a
 * matching constructor stored. Constructors either build that object themselves or take it from
 * the caller. get() builds event-storage objects, execute() purges expired events or schedules
 * uploads, and initialize starts native setup. Calling a method on a holder whose value has
 * another type fails at the cast.
 */
package app.nfc.callbacks2;

import android.content.ClipDescription;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.DynamicRangeProfiles;
import android.net.Uri;
import android.os.Build;
import android.widget.OverScroller;

import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk;
import androidx.camera.camera2.internal.compat.quirk.ExtraSupportedSurfaceCombinationsQuirk;
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk;

import app.activation.HardActivation;
import app.timing.PlainActivation;
import app.model.PathData;
import app.model.Tagged;
import app.events.Clock;
import app.events.ContextCursorMapper;
import app.events.EventDatabaseHelper;
import app.events.EventStore;
import app.events.EventStoreHolder;
import app.context.ContextProvider;
import app.inject.Provider;
import app.graphics.Display;
import app.media.ContentClip;
import app.path.AccessControlError;
import app.path.IndexedMap;
import app.path.PathSource;
import app.path.Worker;
import app.registry.TaskRegistry;
import app.scan.ClickableRowBinding;
import app.camera.QuirkRegistry;
import app.camera.compat.DynamicRangesWrapper;
import app.camera.compat.NoDynamicRanges;
import app.core.Intrinsics;
import app.support.Preconditions;
import app.support.TaskResults;
import app.sync.Initializer;
import app.tasks.DialogAction;
import app.tasks.Task;
import app.tflite.TfLiteInitializer;
import app.tflite.options.InitRequest;
import app.view.ViewSwitchMap;
import document.scan.PathBuilder;
import document.scan.ScreenPoint;
import scan.core.ScanWorker;
import scan.core.TransportContext;

import java.util.LinkedHashMap;
import java.util.List;

import org.tensorflow.lite.TensorFlowLite;

/**
 * General-purpose holder: {@code kind} selects what each method does and {@code value}
 * carries the object that method works on.
 */
public class TaggedHolder implements Provider, PathSource, Initializer, Tagged, DialogAction {
	/**
	 * Fixed per instance; some constructors hard-code it (3, 4, 14, 16), the rest take it from the
	 * caller.
	 */
	public final int kind;
	public Object value;

	public TaggedHolder(Uri uri, ClipDescription clipDescription, Uri linkUri) {
		this.kind = 4;
		// API 25 and above gets a ContentClip; older releases get a ScanWorker built from the same
		// three arguments plus 11.
		if (Build.VERSION.SDK_INT >= 25) {
			this.value = new ContentClip(uri, clipDescription, linkUri);
		} else {
			this.value = new ScanWorker(uri, clipDescription, linkUri, 11);
		}
	}

	public TaggedHolder(TaskRegistry activityResultRegistry) {
		this.kind = 3;
		this.value = new ScreenPoint(Display.INSTANCE, activityResultRegistry);
	}

	/**
	 * Returns a kind-1 holder wrapping the camera's dynamic range profiles only on API 33+ when
	 * the map holds them; otherwise it returns the shared NoDynamicRanges instance.
	 */
	public static TaggedHolder fromDynamicRangeProfiles(ViewSwitchMap map) {
		int sdkInt = Build.VERSION.SDK_INT;
		DynamicRangeProfiles dynamicRangeProfiles;
		TaggedHolder result = null;
		if (sdkInt >= 33
				&& (dynamicRangeProfiles = (DynamicRangeProfiles) map
						.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES)) != null) {
			Preconditions.checkArgument("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.", sdkInt >= 33);
			result = new TaggedHolder(1, new DynamicRangesWrapper(dynamicRangeProfiles));
		}
		return result != null ? result : NoDynamicRanges.INSTANCE;
	}

	public TaggedHolder(int numberSegments, Object payload) {
		this.kind = numberSegments;
		this.value = payload;
	}

	public TaggedHolder(int kind, boolean flag) {
		this.kind = kind;
	}

	/**
	 * Kind 24 stores an OverScroller; every other kind stores the preferences file named package
	 * name plus "_preferences", e.g. x.y gives x.y_preferences, opened with mode 0.
	 */
	public TaggedHolder(Context context, int kind) {
		this.kind = kind;
		switch (kind) {
			case 24:
				this.value = new OverScroller(context);
				break;
			default:
				Intrinsics.checkNotNullParameter(context, "context");
				this.value = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
		}
	}

	/**
	 * Kinds 10 and 11 store the matching camera quirk from the shared registry; any other kind
	 * stores an empty access-ordered LinkedHashMap, iterating from least to most recently read.
	 */
	public TaggedHolder(int kind) {
		this.kind = kind;
		switch (kind) {
			case 10:
				this.value = (SmallDisplaySizeQuirk) QuirkRegistry.quirks.findSegment(SmallDisplaySizeQuirk.class);
				break;
			case 11:
				this.value = (ExtraSupportedSurfaceCombinationsQuirk) QuirkRegistry.quirks.findSegment(ExtraSupportedSurfaceCombinationsQuirk.class);
				break;
			default:
				this.value = new LinkedHashMap<>(0, 0.75f, true);
		}
	}

	/**
	 * Kind 12 stores the capture-session quirk found by pathBuilder; any other kind stores field a
	 * of the AeFpsRangeLegacyQuirk, or null if pathBuilder has none.
	 */
	public TaggedHolder(PathBuilder pathBuilder, int numberSegments) {
		this.kind = numberSegments;
		switch (numberSegments) {
			case 12:
				this.value = (CaptureSessionOnClosedNotCalledQuirk) pathBuilder.findSegment(CaptureSessionOnClosedNotCalledQuirk.class);
				break;
			default:
				AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk = (AeFpsRangeLegacyQuirk) pathBuilder.findSegment(AeFpsRangeLegacyQuirk.class);
				if (aeFpsRangeLegacyQuirk == null) value = null;
				else this.value = aeFpsRangeLegacyQuirk.a;
		}
	}

	/**
	 * Builds one row of pieces per interval between consecutive timePoints, so n points give n-1
	 * rows; modes needs n-1 entries and values n rows.
	 */
	public TaggedHolder(int[] modes, float[] timePoints, float[][] values) {
		this.kind = 14;
		int segmentCount = timePoints.length - 1;
		AccessControlError[][] segments = new AccessControlError[segmentCount][];
		// lastMode starts at 1, so a leading code 3 gives mode 2; codes 3,3,1,3 yield modes
		// 2,1,1,2, and codes outside 0-5 keep the previous mode.
		int lastMode = 1;
		int mode = 1;
		for (int i = 0; i < segmentCount; ++i) {
			// codes 1 and 2 fix the mode, code 3 alternates between them, 0, 4 and 5 map to modes 3, 4 and 5
			int modeCode = modes[i];
			if (modeCode != 0) {
				if (modeCode != 1) {
					if (modeCode != 2) {
						if (modeCode != 3) {
							if (modeCode != 4) {
								if (modeCode == 5) {
									mode = 5;
								}
							} else {
								mode = 4;
							}
						} else {
							if (lastMode != 1) {
								lastMode = 1;
							} else {
								lastMode = 2;
							}
							mode = lastMode;
						}
					} else {
						lastMode = 2;
						mode = lastMode;
					}
				} else {
					lastMode = 1;
					mode = lastMode;
				}
			} else {
				mode = 3;
			}
			// Half the row length rounded up: 4 values give 2 pieces, 5 give 3.
			int count = values[i].length / 2 + values[i].length % 2;
			AccessControlError[] row = new AccessControlError[count];
			for (int j = 0; j < count; ++j) {
				int offset = j * 2;
				// Joins pair (offset, offset+1) of row i at timePoints[i] with the same pair of
				// row i+1 at timePoints[i+1].
				row[j] = new AccessControlError(mode, timePoints[i], timePoints[i + 1], values[i][offset], values[i][offset + 1], values[i + 1][offset], values[i + 1][offset + 1]);
			}
			segments[i] = row;
		}
		this.value = segments;
	}

	public TaggedHolder(float f) {
		this.kind = 16;
		this.value = new Worker(f, 0.01f);
	}

	@Override
	public IndexedMap get(int index) {
		switch (kind) {
			case 16:
				return (Worker) this.value;
			default:
				return (IndexedMap) this.value;
		}
	}

	/**
	 * Kind 18 expects value to be a holder whose get() returns an EventDatabaseHelper and wraps it
	 * in a new EventStore on the system clock; other kinds expect a ContextProvider and create a
	 * new helper on each call.
	 */
	@Override
	public Object get() {
		switch (kind) {
			case 18:
				return new EventStore(new HardActivation(19), new PlainActivation(), Clock.SYSTEM, (EventDatabaseHelper) ((TaggedHolder) value).get());
			default:
				Context context = (Context) ((ContextProvider) value).get();
				List steps = EventDatabaseHelper.STEPS;
				return new EventDatabaseHelper(4, context, "com.google.android.datatransport.events");
		}
	}

	@Override
	public PathData source() {
		return (PathData) this.value;
	}

	/**
	 * Kind 5 returns the number of deleted events; every other kind schedules uploads and returns
	 * null.
	 */
	@Override
	public Object execute() {
		switch (kind) {
			default:
				ClickableRowBinding binding = (ClickableRowBinding) this.value;
				EventStore store = (EventStore) (EventStoreHolder) binding.store;
				// Marked successful only if the query and mapping finish; endTransaction in
				// finally ends it either way, and uploads are scheduled only afterwards.
				SQLiteDatabase database = store.openDatabase();
				database.beginTransaction();
				List<TransportContext> contexts;
				try {
					contexts =
							(List<TransportContext>) EventStore.readContexts(
									database.rawQuery(
											"SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
											new String[0]),
									ContextCursorMapper.INSTANCE);
					database.setTransactionSuccessful();
				} finally {
					database.endTransaction();
				}
				for (TransportContext context : contexts) {
					((ScanWorker) binding.scanWorker).scheduleUpload(context, 1, false);
				}
				return null;
			case 5:
				EventStore store2 = (EventStore) (EventStoreHolder) this.value;
				// Cutoff is now minus expiry: at now 10000 ms and expiry 3000 ms, events below
				// 7000 are deleted.
				long retentionMillis = store2.clock.now() - store2.config.expiry;
				SQLiteDatabase database2 = store2.openDatabase();
				database2.beginTransaction();
				int delete;
				try {
					delete =
							database2.delete(
									"events", "timestamp_ms < ?", new String[]{String.valueOf(retentionMillis)});
					database2.setTransactionSuccessful();
				} finally {
					database2.endTransaction();
				}
				return delete;
		}
	}

	/**
	 * value must be a TfLiteInitializer and o an InitRequest; an UnsatisfiedLinkError becomes a
	 * failed task, and success gives a task with a null result.
	 */
	@Override
	public Task initialize(Object o) {
		TfLiteInitializer initializer = (TfLiteInitializer) this.value;
		InitRequest request = (InitRequest) o;
		try {
			TensorFlowLite.a();
			initializer.initializeNative(request.config);
		} catch (UnsatisfiedLinkError e) {
			return TaskResults.forException(new Exception("Native initialization method not found", e));
		}
		return TaskResults.forResult(null);
	}
}
