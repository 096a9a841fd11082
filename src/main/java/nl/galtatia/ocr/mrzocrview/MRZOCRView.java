/*
 * Shows a camera preview with a transparent overlay, passes preview frames to a background OCR
 * engine and reports machine-readable-zone results. The camera callback copies each frame under
 * ocrLock and wakes a worker thread. The worker takes its own copy, rebuilds the engine when frame
 * geometry or rotation changes, processes and draws the frame, then calls handleResult. Accepted
 * results are classified, stored with images in an optional session and delivered to a listener on
 * the UI thread. start() launches the worker and stop() ends it; XML attributes are read before
 * the camera manager is built.
 */
package nl.galtatia.ocr.mrzocrview;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.renderscript.RSRuntimeException;
import android.util.AttributeSet;
import android.util.Log;
import android.util.Pair;
import android.view.TextureView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.Keep;

import com.pelmelin.mrz.core.R;

import remote.logging.session.RemoteLogSession;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;

import nl.galtatia.logging.android.RemoteLogger;
import nl.galtatia.logging.data.SizeEntry;
import nl.galtatia.logging.data.LibLog;
import nl.galtatia.logging.data.OcrLog;
import nl.galtatia.logging.data.OcrConfigLog;
import nl.galtatia.logging.data.camera.CameraLog;
import nl.galtatia.mrtd.model.ConsolidatedIdentityData;
import nl.galtatia.mrtd.model.ConsolidatedMRZContributor;
import nl.galtatia.mrtd.model.Dimension;
import nl.galtatia.mrtd.model.Image;
import nl.galtatia.mrtd.model.Lib;
import nl.galtatia.mrtd.model.MRZOCR;
import nl.galtatia.mrtd.model.OCRConfiguration;
import nl.galtatia.mrtd.model.OCRSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VIZSession;
import nl.galtatia.ocr.cameramanager.CameraManager;
import nl.galtatia.ocr.engine.OCREngine;
import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.AllDataFactory;
import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.cnis.CNISData;
import nl.galtatia.ocr.engine.mrz.edl.EDLData;
import nl.galtatia.ocr.engine.mrz.edl.EDLFraData;
import nl.galtatia.ocr.engine.mrz.icao.TD1Data;
import nl.galtatia.ocr.engine.mrz.icao.TD2Data;
import nl.galtatia.ocr.engine.mrz.icao.TD3Data;
import nl.galtatia.ocr.engine.mrz.icao.TDData;
import nl.galtatia.ocr.engine.mrz.vehicle.VehicleFraData;

/**
 * Implements the texture listener, so losing the preview or overlay surface stops scanning, and
 * the camera manager callback, which delivers preview frames and camera errors to this view.
 */
@Keep
public final class MRZOCRView extends FrameLayout
        implements TextureView.SurfaceTextureListener, CameraManager.Callback {

    /**
     * Callbacks raised by the view; mrzVisible and onOCRResult are posted through the view's
     * handler, so they arrive on the UI thread and are dropped when the view has no handler.
     */
    @Keep
    public interface OCRListener {
        /**
         * Called only when visibility differs from the previous processed frame: true once the
         * engine reports it has seen an MRZ, false when it reports it has not.
         */
        void mrzVisible(boolean visible);

        /**
         * Forwarded directly from the camera manager's error callback, on whatever thread that
         * callback runs.
         */
        void onCameraError(CameraManager.Error error);

        /**
         * Receives a result only after it passed the correctness criterion (or when the criterion
         * is null), and after any session data for it has been filled in.
         */
        void onOCRResult(OCRResult result);
    }

    /**
     * An allowed-size attribute entry must split on 'x' into exactly this many parts: line count
     * and line width.
     */
    private static final int ALLOWED_SIZES_SPLIT_SIZE = 2;
    /**
     * Category label used when a RenderScript error from the engine is sent to the remote log.
     */
    private static final String RENDERSCRIPT = "Renderscript";
    /**
     * Bundle key under which the front-camera flag is saved and restored.
     */
    private static final String STATE_CAMERA = "state_camera";
    private static final String TAG = MRZOCRView.class.getCanonicalName();

    private final AllDataFactory allDataFactory = new AllDataFactory();
    /**
     * Latest preview frame copied in by the camera callback; guarded by ocrLock and reallocated
     * together with ocrFrame whenever the frame length changes.
     */
    private byte[] lastCameraFrame;
    /**
     * Set when the view is initialised; result logging reports total scan time measured from here.
     */
    private long totalStartTime = 0;
    /**
     * Stays 0 until the first processed frame in which the engine reports a visible MRZ; it is set
     * only once, so later scan-time logs measure from that first sighting.
     */
    private long sinceSeenLettersStartTime = 0;

    // properties
    private volatile boolean active;
    /**
     * Worker-side copy of lastCameraFrame; the OCR thread processes it outside the lock so the
     * camera callback can keep writing lastCameraFrame meanwhile.
     */
    private byte ocrFrame[];
    /**
     * Raised by the camera callback and cleared by the worker after copying, both under ocrLock;
     * the worker waits while it is false.
     */
    private boolean isNewFrameAvailable;
    private CameraManager.ScaleMode scaleMode = CameraManager.ScaleMode.ASPECT_FIT;
    private CameraManager cameraManager;
    /**
     * A null criterion makes handleResult accept every non-null result.
     */
    private CorrectnessCriterion correctnessCriterion = new DefaultCorrectnessCriterion();
    /**
     * Set by detach or surface loss so that the worker's cleanup also runs destroy(), releasing
     * the overlay textures and dropping the listener and criterion.
     */
    private volatile boolean destroying;
    private OCRListener listener;
    /**
     * Visibility last reported to the listener; each frame's value is compared with it so only
     * changes are posted.
     */
    private boolean mrzVisible;
    /**
     * Reused on every frame with a visible MRZ to receive the MRZ box for focus and metering.
     */
    private final Rect focusMeteringAreaRect = new Rect();
    /**
     * Frame width, height and rotation the current engine was built for; a mismatch with the
     * latest frame makes the worker rebuild the engine.
     */
    private int lastOCRFrameWidth;
    private int lastOCRFrameHeight;
    private int lastOCRFrameRotation;
    /**
     * Guards the frame buffers, their dimensions and the new-frame flag, and is the monitor the
     * worker waits on and that the camera callback and stop() notify.
     */
    private final Object ocrLock = new Object();
    /**
     * Non-null while a worker exists; the worker clears it in cleanup, and start() refuses to
     * start while it is set.
     */
    private Thread ocrThread;
    /**
     * MRZ crop taken from the engine for the most recent accepted result.
     */
    private Bitmap mrzBitmap;
    /**
     * Size and rotation of the most recent preview frame, written by the camera callback.
     */
    private int ocrFrameWidth, ocrFrameHeight, ocrFrameRotation;
    /**
     * rotation is the extra OCR rotation set by the app or attribute; lastRotation is the value
     * the current engine was built with.
     */
    private int rotation = 0, lastRotation;
    /**
     * Processed frames per second, recomputed by the worker about every two seconds and included
     * in camera logs.
     */
    private float frameRate = 0;
    private TextureView overlayView;
    private TextureView touchToFocusView;
    /**
     * Pairs of (line count, line width) the engine may accept; an attribute entry such as "2x36"
     * becomes (2, 36).
     */
    private List<Pair<Integer, Integer>> allowedSizes = OCREngine.getDefaultAllowedSizes();
    /**
     * Set by setAllowedSizes so the worker passes the new list to an existing engine before its
     * next frame; diligenceChanged works the same way for diligence.
     */
    private boolean allowedSizesChanged = false;
    private OCREngine.Diligence diligence = OCREngine.Diligence.MEDIUM;
    private boolean diligenceChanged = false;
    private boolean showBoxes = false;
    private int boxColor = Color.RED;
    private boolean showOverallBox = true;
    private int overallBoxColor = Color.BLUE;
    private boolean showLetters = true;
    private int letterColor = Color.GREEN;
    /**
     * Views whose screen areas guide focus and metering while no MRZ is visible.
     */
    private View[] focusMeteringViews;
    private boolean touchToFocusEnabled = false;
    /**
     * Read from attributes before init builds the camera manager, and saved across instance-state
     * restores.
     */
    private boolean useFrontCamera;
    /**
     * Optional session that receives result images, identity data and logs; when it is null,
     * start() and result handling skip all session and remote logging.
     */
    private ReadIDSession readIDSession;

    /**
     * Without attributes every setting keeps its field default when the camera manager is built.
     */
    public MRZOCRView(Context context) {
        super(context);
        init(context);
    }

    public MRZOCRView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes are applied before init because init hands scale mode, touch-to-focus,
        // front-camera and rotation settings to the camera manager once, at construction.
        setCustomAttributes(attrs);
        init(context);
    }

    public MRZOCRView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setCustomAttributes(attrs);
        init(context);
    }

    public MRZOCRView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setCustomAttributes(attrs);
        init(context);
    }

    /**
     * Parses each entry as <lineCount>x<lineWidth>, so "3x30" becomes (3, 30). Entries that do not
     * split into exactly two parts, such as "3x30x1" or "3x" (split drops the trailing empty
     * part), are logged and skipped, while a non-numeric part makes Integer.parseInt throw
     * NumberFormatException. An empty array yields an empty list.
     */
    private List<Pair<Integer, Integer>> createAllowedSizesPairs(final CharSequence[] attrAllowedSizes) {
        List<Pair<Integer, Integer>> allowedSizes = new ArrayList<>(attrAllowedSizes.length);

        for (CharSequence size : attrAllowedSizes) {
            String sizeStr = size.toString();
            String[] sizeParts = sizeStr.split("x");
            if (sizeParts.length == ALLOWED_SIZES_SPLIT_SIZE) {
                int lineCount = Integer.parseInt(sizeParts[0]);
                int lineWidth = Integer.parseInt(sizeParts[1]);
                allowedSizes.add(Pair.create(lineCount, lineWidth));
            } else {
                Log.e(TAG,
                        "Unsupported allowedSizes attribute format! Each allowed size must be in the format: <lineCount>x<lineWidth>"
                );
            }
        }
        return allowedSizes;
    }

    /**
     * Stacks three full-size TextureViews in order: the camera preview, a transparent overlay the
     * engine draws on, and a transparent touch-to-focus layer on top. Only the first two report
     * surface events to this view.
     */
    private void init(Context context) {
        TextureView textureView = new TextureView(context);
        addView(textureView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textureView.setSurfaceTextureListener(this);

        overlayView = new TextureView(context);
        overlayView.setOpaque(false);
        overlayView.setSurfaceTextureListener(this);
        addView(overlayView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        touchToFocusView = new TextureView(context);
        touchToFocusView.setOpaque(false);
        addView(touchToFocusView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The camera manager needs an Activity; in any other context it stays null and the
        // camera-backed getters fall back to 0, null or false.
        if (context instanceof Activity) {
            cameraManager = new CameraManager((Activity) context, textureView, overlayView, touchToFocusView, scaleMode,
                    touchToFocusEnabled, this, useFrontCamera, rotation);
        }

        // Starting point for the total scan time reported by logOCRData.
        totalStartTime = System.currentTimeMillis();
    }

    /**
     * Records display orientation, torch state, brightness, measured frame rate, supported preview
     * sizes and focus modes, and the current frame size and rotation, both through the remote log
     * session objects and into the session's MRZOCR camera model, which is created if the session
     * has none. Lists that are null or empty are left out of both.
     */
    private void logCameraConfiguration(Context context, ReadIDSession readIDSession) {
        long timestamp = System.currentTimeMillis();
        // Portrait is taken from the resource configuration, not from the camera manager.
        boolean usedPortrait = getResources().getConfiguration().orientation
                == Configuration.ORIENTATION_PORTRAIT;
        List<Camera.Size> supportedPreviewSizes = getSupportedPreviewSizes();
        List<String> supportedFocusModes = getSupportedFocusModes();
        boolean hasPreviewSize = true;
        boolean hasFocusMode = true;

        RemoteLogSession instance = RemoteLogger.getInstance(context, readIDSession);
        OcrLog ocrLog = instance.a().o();
        ocrLog.a(timestamp);
        CameraLog cameraLog = ocrLog.e();
        cameraLog.a(timestamp);
        cameraLog.a(usedPortrait);
        cameraLog.b(isTorchOn());
        cameraLog.a(getBrightness());
        cameraLog.b(frameRate);

        if (supportedPreviewSizes == null || supportedPreviewSizes.isEmpty()) {
            hasPreviewSize = false;
        }

        // Each supported preview size becomes one size entry, in the order the camera reports
        // them.
        SizeEntry[] sizeEntries;
        if (hasPreviewSize) {
            sizeEntries = new SizeEntry[supportedPreviewSizes.size()];
            for (int i = 0; i < supportedPreviewSizes.size(); ++i) {
                sizeEntries[i] = SizeEntry.a(supportedPreviewSizes.get(i).width, supportedPreviewSizes.get(i).height);
            }
            cameraLog.a(sizeEntries);
        }

        if (supportedFocusModes == null || supportedFocusModes.isEmpty()) {
            hasFocusMode = false;
        }

        String[] focusModes;
        if (hasFocusMode) {
            focusModes = new String[supportedFocusModes.size()];
            for (int i = 0; i < supportedFocusModes.size(); ++i) {
                focusModes[i] = supportedFocusModes.get(i);
            }
            cameraLog.a(focusModes);
        }

        // This is the latest preview frame's size, which stays 0 by 0 until the first frame
        // arrives.
        cameraLog.a(SizeEntry.a(ocrFrameWidth, ocrFrameHeight));
        cameraLog.a(ocrFrameRotation);
        instance.a(ocrLog);

        // The session model is created on demand, so this method also works on a fresh session.
        MRZOCR mrzocr = readIDSession.getMrzOCR();
        if (mrzocr == null) {
            mrzocr = new MRZOCR();
            readIDSession.setMrzOCR(mrzocr);
        }
        mrzocr.setTimestamp(timestamp);
        nl.galtatia.mrtd.model.mrzocr.Camera camera = mrzocr.getCamera();
        camera.setTimestamp(timestamp);
        camera.setPortrait(usedPortrait);
        camera.setTorchUsed(isTorchOn());
        camera.setBrightness(getBrightness());
        camera.setFrameRate(frameRate);

        if (hasPreviewSize) {
            // LinkedHashSet keeps the camera's order of sizes.
            Set<Dimension> supportedPreviewSizesSet = new LinkedHashSet<>();
            for (int i = 0; i < supportedPreviewSizes.size(); ++i) {
                Dimension dimension = new Dimension();
                dimension.setWidth(supportedPreviewSizes.get(i).width);
                dimension.setHeight(supportedPreviewSizes.get(i).height);
                supportedPreviewSizesSet.add(dimension);
            }
            camera.setSupportedPreviewSizes(supportedPreviewSizesSet);
        }

        if (hasFocusMode) {
            Set<String> supportedFocusModesSet = new LinkedHashSet<>();
            supportedFocusModesSet.addAll(supportedFocusModes);
            camera.setSupportedFocusModes(supportedFocusModesSet);
        }

        Dimension previewSize = new Dimension();
        previewSize.setWidth(ocrFrameWidth);
        previewSize.setHeight(ocrFrameHeight);
        camera.setPreviewSize(previewSize);
        camera.setPreviewRotation(ocrFrameRotation);
    }

    /**
     * Writes the engine core and OCR version names to the remote log and into the session's Lib
     * model, creating the Lib when missing; start() calls it on every successful start with a
     * session.
     */
    private void logLibVersions(Context context, ReadIDSession readIDSession) {
        long timestamp = System.currentTimeMillis();
        RemoteLogSession instance = RemoteLogger.getInstance(context, readIDSession);
        LibLog libLog = instance.a().n();
        libLog.a(timestamp);
        libLog.a(OCREngine.getCoreVersionName());
        libLog.d(OCREngine.getVersionName());
        instance.a(libLog);

        Lib lib = readIDSession.getLib();
        if (lib == null) {
            lib = new Lib();
            readIDSession.setLib(lib);
        }
        lib.setTimestamp(timestamp);
        lib.setCoreVersion(OCREngine.getCoreVersionName());
        lib.setOCRVersion(OCREngine.getVersionName());
    }

    /**
     * Captures whether the default correctness criterion is in use, the diligence value, focus
     * mode, scale mode and allowed sizes, for the remote log and for the session's Lib OCR
     * configuration, creating both model objects if absent. It runs at start and again after each
     * accepted result, so the session holds the latest settings.
     */
    private void logOCRConfiguration(Context context, ReadIDSession readIDSession) {
        long timestamp = System.currentTimeMillis();
        RemoteLogSession instance = RemoteLogger.getInstance(context, readIDSession);
        LibLog libLog = instance.a().n();
        libLog.a(timestamp);
        OcrConfigLog ocrConfigLog = libLog.f();
        ocrConfigLog.a(timestamp);
        // A custom criterion and no criterion at all both count as not default here.
        ocrConfigLog.a(correctnessCriterion instanceof DefaultCorrectnessCriterion);
        ocrConfigLog.a(getDiligence().getValue());
        ocrConfigLog.a(getFocusMode());
        ocrConfigLog.b(getScaleMode().toString());
        List<Pair<Integer, Integer>> allowedSizes = getAllowedSizes();

        boolean hasAllowedSize = true;
        // A null or empty list leaves allowed sizes out of the remote log entry.
        if (allowedSizes == null || allowedSizes.isEmpty()) {
            hasAllowedSize = false;
        }

        SizeEntry[] sizeEntries;
        if (hasAllowedSize) {
            sizeEntries = new SizeEntry[allowedSizes.size()];
            for (int i = 0; i < allowedSizes.size(); ++i) {
                sizeEntries[i] = SizeEntry.a(allowedSizes.get(i).first, allowedSizes.get(i).second);
            }
            ocrConfigLog.a(sizeEntries);
        }

        libLog.a(ocrConfigLog);
        instance.a(libLog);

        Lib lib = readIDSession.getLib();
        if (lib == null) {
            lib = new Lib();
            readIDSession.setLib(lib);
        }

        OCRConfiguration ocrConfiguration = lib.getOCRConfiguration();
        if (ocrConfiguration == null) {
            ocrConfiguration = new OCRConfiguration();
            lib.setOCRConfiguration(ocrConfiguration);
        }
        ocrConfiguration.setTimestamp(timestamp);
        ocrConfiguration.setDefaultCorrectnessCriterionUsed(correctnessCriterion instanceof DefaultCorrectnessCriterion);
        ocrConfiguration.setDiligence(getDiligence().getValue());
        ocrConfiguration.setFocusMode(getFocusMode());
        ocrConfiguration.setScaleMode(getScaleMode().toString());

        // Each pair is (line count, line width), so width is the second value and height the
        // first: (2, 36) becomes a dimension 36 wide and 2 high. A HashSet does not keep the list
        // order.
        List<Pair<Integer, Integer>> allowedSizes1 = getAllowedSizes();
        if (allowedSizes1 != null && !allowedSizes1.isEmpty()) {
            Set<Dimension> allowedSizesSet = new HashSet<>();
            for (int i = 0; i < allowedSizes1.size(); ++i) {
                Dimension dimension = new Dimension();
                dimension.setWidth(allowedSizes1.get(i).second);
                dimension.setHeight(allowedSizes1.get(i).first);
                allowedSizesSet.add(dimension);
            }
            ocrConfiguration.setAllowedSizes(allowedSizesSet);
        }
    }

    /**
     * Pulls the document code, issuing country, nationality, expiry date and name lengths out of
     * whichever MRZ data type was parsed, logs them with the MRZ type, line count, line width and
     * scan timings, and stores the type and timings in the session's MRZOCR model. Fields a type
     * does not carry stay null and lengths stay -1.
     */
    private void logOCRData(Context context, ReadIDSession readIDSession, OCRSession.MRZType type, OCRResult result,
                            MRZData mrzData) {
        long timestamp = System.currentTimeMillis();
        String docCode = null;
        String issuingCountry = null;
        String nationality = null;
        String dateOfExpiry = null;
        // -1 marks a length the data type does not provide; such lengths are not logged.
        int lastNameLength = -1;
        int firstNameLength = -1;

        if (mrzData != null) {
            if (mrzData instanceof TDData) {
                TDData td = (TDData) mrzData;
                docCode = td.getDocumentCode();
                issuingCountry = td.getIssuingCountry();
                nationality = td.getNationality();
                dateOfExpiry = td.getDateOfExpiry();
                lastNameLength = td.getLastName().length();
                firstNameLength = td.getFirstName().length();
            } else if (mrzData instanceof EDLData) {
                EDLData edl = (EDLData) mrzData;
                docCode = edl.getDocumentCode();

                if (edl instanceof EDLFraData) {
                    EDLFraData edlFra = (EDLFraData) edl;
                    issuingCountry = edlFra.getIssuingCountry();
                    dateOfExpiry = edlFra.getDateOfExpiry();
                    lastNameLength = edlFra.getLastName().length();
                }
            } else if (mrzData instanceof VehicleFraData) {
                VehicleFraData vog = (VehicleFraData) mrzData;
                docCode = vog.getDocumentCode();
                issuingCountry = vog.getIssuingCountry();
            } else if (mrzData instanceof CNISData) {
                CNISData cnis = (CNISData) mrzData;
                docCode = cnis.getDocumentCode();
                issuingCountry = cnis.getIssuingCountry();
                lastNameLength = cnis.getLastName().length();
                firstNameLength = cnis.getFirstName().length();
            }
        }

        RemoteLogSession instance = RemoteLogger.getInstance(context, readIDSession);
        OcrLog ocrLog = instance.a().o();
        ocrLog.a(timestamp);
        ocrLog.d(true);
        ocrLog.b(false);
        ocrLog.c(type.name());
        ocrLog.a(result.getLineCount());
        ocrLog.b(result.getLineWidth());
        ocrLog.b(docCode);
        ocrLog.d(issuingCountry);
        ocrLog.a(dateOfExpiry);

        if (lastNameLength > -1) {
            ocrLog.c(lastNameLength);
        }
        if (firstNameLength > -1) {
            ocrLog.d(firstNameLength);
        }

        ocrLog.c(!instance.a(nationality));
        ocrLog.a(instance.a(nationality, issuingCountry));
        // Total time runs from init; the seen-letters time runs from the first frame in which an
        // MRZ was visible.
        ocrLog.c(timestamp - totalStartTime);
        ocrLog.b(timestamp - sinceSeenLettersStartTime);
        instance.a(ocrLog);

        // Unlike the other log methods, this marks OCR as used and manual entry as not used.
        MRZOCR mrzocr = readIDSession.getMrzOCR();
        if (mrzocr == null) {
            mrzocr = new MRZOCR();
            readIDSession.setMrzOCR(mrzocr);
        }
        mrzocr.setTimestamp(timestamp);
        mrzocr.setOcrUsed(true);
        mrzocr.setManualkeyUsed(false);
        mrzocr.setDocumentType(type.name());
        mrzocr.setTotalScanTime(timestamp - totalStartTime);
        mrzocr.setSeenLettersScanTime(timestamp - sinceSeenLettersStartTime);
    }

    /**
     * Reads the default display's size in pixels through the window manager and stores it in the
     * remote log and as the session's MRZOCR screen resolution.
     */
    private void logScreenResolution(Context context, ReadIDSession readIDSession) {
        long timestamp = System.currentTimeMillis();
        Point size = new Point();
        ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getSize(size);

        RemoteLogSession instance = RemoteLogger.getInstance(context, readIDSession);
        OcrLog ocrLog = instance.a().o();
        ocrLog.a(timestamp);
        ocrLog.a(SizeEntry.a(size.x, size.y));
        instance.a(ocrLog);

        MRZOCR mrzocr = readIDSession.getMrzOCR();
        if (mrzocr == null) {
            mrzocr = new MRZOCR();
            readIDSession.setMrzOCR(mrzocr);
        }
        mrzocr.setTimestamp(timestamp);
        Dimension resolution = new Dimension();
        resolution.setWidth(size.x);
        resolution.setHeight(size.y);
        mrzocr.setScreenResolution(resolution);
    }

    /**
     * Reads the MRZOCRView styleable attributes, using the current field value as the default for
     * each, and recycles the TypedArray even when reading throws.
     */
    private void setCustomAttributes(AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray attributes = getContext().getTheme().obtainStyledAttributes(attrs, R.styleable.MRZOCRView, 0, 0);
        try {
            // Enum attributes are stored as ordinals, so an attribute value of 1 selects the
            // second constant of ScaleMode; diligence below works the same way.
            int scaleModeValue = attributes.getInt(R.styleable.MRZOCRView_scaleMode, scaleMode.ordinal());
            scaleMode = CameraManager.ScaleMode.values()[scaleModeValue];

            CharSequence[] attrAllowedSizes = attributes.getTextArray(R.styleable.MRZOCRView_allowedSizes);
            // Without an allowedSizes attribute the engine defaults are used; with one, only the
            // entries that parse are kept.
            allowedSizes = attrAllowedSizes == null
                    ? OCREngine.getDefaultAllowedSizes()
                    : createAllowedSizesPairs(attrAllowedSizes);

            int diligenceValue = attributes.getInt(R.styleable.MRZOCRView_diligence, diligence.ordinal());
            diligence = OCREngine.Diligence.values()[diligenceValue];

            showBoxes = attributes.getBoolean(R.styleable.MRZOCRView_showBoxes, showBoxes);
            boxColor = attributes.getColor(R.styleable.MRZOCRView_boxColor, boxColor);

            showOverallBox = attributes.getBoolean(R.styleable.MRZOCRView_showOverallBox, showOverallBox);
            overallBoxColor = attributes.getColor(R.styleable.MRZOCRView_overallBoxColor, overallBoxColor);

            showLetters = attributes.getBoolean(R.styleable.MRZOCRView_showLetters, showLetters);
            letterColor = attributes.getColor(R.styleable.MRZOCRView_letterColor, letterColor);

            // Enabled by default; turning it off leaves the criterion null, so every result is
            // accepted.
            boolean defaultCorrectnessCriterionEnabled = attributes.getBoolean(
                    R.styleable.MRZOCRView_defaultCorrectnessCriterionEnabled,
                    true
            );
            if (defaultCorrectnessCriterionEnabled) {
                correctnessCriterion = new DefaultCorrectnessCriterion();
            } else {
                correctnessCriterion = null;
            }

            touchToFocusEnabled = attributes.getBoolean(R.styleable.MRZOCRView_touchToFocusEnabled, touchToFocusEnabled);

            useFrontCamera = attributes.getBoolean(R.styleable.MRZOCRView_useFrontCamera, useFrontCamera);

            // Only 90, 180 and 270 are accepted; any other value, including 0, leaves the rotation
            // at 0.
            int attrRotation = attributes.getInteger(R.styleable.MRZOCRView_rotation, 0);
            if (attrRotation == 90 || attrRotation == 180 || attrRotation == 270) {
                rotation = attrRotation;
            }
        } finally {
            attributes.recycle();
        }
    }

    /**
     * Releases the overlay and touch-to-focus surface textures and drops the listener and
     * criterion; the worker's cleanup calls it after the view was detached or a surface was
     * destroyed. onSurfaceTextureDestroyed returns false, which under the TextureView contract
     * leaves releasing a surface texture to the app. A NullPointerException during either release
     * is logged and the remaining steps still run.
     */
    protected void destroy() {
        try {
            if (overlayView != null && overlayView.isAvailable()) {
                overlayView.getSurfaceTexture().release();
            }
        } catch (NullPointerException ex) {
            Log.e(TAG, "Caught NullPointerException during 'overlayView.getSurfaceTexture().release()'");
        }

        try {
            if (touchToFocusView != null && touchToFocusView.isAvailable()) {
                touchToFocusView.getSurfaceTexture().release();
            }
        } catch (NullPointerException ex) {
            Log.e(TAG, "Caught NullPointerException during 'touchToFocusView.getSurfaceTexture().release()'");
        }

        // Clearing the listener stops further callbacks; the posted UI runnables re-check it
        // before calling.
        listener = null;
        correctnessCriterion = null;
    }

    public List<Pair<Integer, Integer>> getAllowedSizes() {
        return allowedSizes;
    }

    public int getBoxColor() {
        return boxColor;
    }

    /**
     * Camera-backed getters like this one return 0, null or false when no camera manager was
     * created.
     */
    public float getBrightness() {
        return cameraManager != null ? cameraManager.getBrightness() : 0;
    }

    public CorrectnessCriterion getCorrectnessCriterion() {
        return correctnessCriterion;
    }

    public OCREngine.Diligence getDiligence() {
        return diligence;
    }

    public View[] getFocusAndMeteringViews() {
        return focusMeteringViews;
    }

    /**
     * Null without a camera manager.
     */
    public String getFocusMode() {
        return cameraManager != null ? cameraManager.getFocusMode() : null;
    }

    public int getLetterColor() {
        return letterColor;
    }

    public OCRListener getListener() {
        return listener;
    }

    /**
     * Holds the MRZ crop from the most recent accepted result, or null before one.
     */
    @Deprecated
    public Bitmap getMRZBitmap() {
        return mrzBitmap;
    }

    /**
     * Returns the OCR rotation setting, not the rotation of camera frames.
     */
    public int getOCRRotation() {
        return rotation;
    }

    public int getOverallBoxColor() {
        return overallBoxColor;
    }

    public int getPreviewHeight() {
        return cameraManager != null ? cameraManager.getPreviewHeight() : 0;
    }

    public int getPreviewWidth() {
        return cameraManager != null ? cameraManager.getPreviewWidth() : 0;
    }

    public CameraManager.ScaleMode getScaleMode() {
        return scaleMode;
    }

    public List<String> getSupportedFocusModes() {
        return cameraManager != null ? cameraManager.getSupportedFocusModes() : null;
    }

    public List<Camera.Size> getSupportedPictureSizes() {
        return cameraManager != null ? cameraManager.getSupportedPictureSizes() : null;
    }

    public List<Camera.Size> getSupportedPreviewSizes() {
        return cameraManager != null ? cameraManager.getSupportedPreviewSizes() : null;
    }

    public boolean isCameraPresent(int cameraId) {
        return cameraManager != null && cameraManager.isCameraPresent(cameraId);
    }

    /**
     * Reports portrait when no camera manager exists.
     */
    public boolean isDisplayPortrait() {
        return cameraManager == null || cameraManager.isDisplayPortrait();
    }

    public boolean isShowBoxesEnabled() {
        return showBoxes;
    }

    public boolean isShowLettersEnabled() {
        return showLetters;
    }

    public boolean isShowOverallBoxEnabled() {
        return showOverallBox;
    }

    /**
     * True only while the camera manager is running and the worker loop flag is set.
     */
    public boolean isStarted() {
        return cameraManager != null && cameraManager.isRunning() && active;
    }

    public boolean isTorchAvailable() {
        return cameraManager != null && cameraManager.isTorchAvailable();
    }

    public boolean isTorchOn() {
        return cameraManager != null && cameraManager.isTorchOn();
    }

    public boolean isTouchToFocusEnabled() {
        return touchToFocusEnabled;
    }

    public boolean isUsingFrontCamera() {
        return cameraManager != null && cameraManager.isUsingFrontCamera();
    }

    /**
     * Marks the view as destroying before stopping, so the worker's cleanup also runs destroy().
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        destroying = true;
        stop();
    }

    /**
     * Reads the listener into a local first, so a destroy() that clears the field cannot null it
     * between the check and the call.
     */
    @Override
    public void onError(CameraManager.Error error) {
        Log.d(TAG, String.format("Got error: %s", error.toString()));
        OCRListener listener = this.listener;
        if (listener != null) {
            listener.onCameraError(error);
        }
    }

    /**
     * Copies the camera buffer into lastCameraFrame under ocrLock, records its size and rotation,
     * raises the new-frame flag and wakes the worker. Only the newest frame is kept: a frame
     * arriving before the worker takes the previous one overwrites it. The buffer goes back to the
     * camera manager after the lock is released, which works because its content was already
     * copied.
     */
    @Override
    public void onPreviewFrame(byte[] frame, int width, int height, int rotation) {
        synchronized (ocrLock) {
            // Both buffers always have the frame's length, so the worker's copy between them never
            // overruns; they are replaced only when the length changes.
            if (lastCameraFrame == null || lastCameraFrame.length != frame.length) {
                lastCameraFrame = new byte[frame.length];
                ocrFrame = new byte[frame.length];
            }

            System.arraycopy(frame, 0, lastCameraFrame, 0, frame.length);

            ocrFrameWidth = width;
            ocrFrameHeight = height;
            ocrFrameRotation = rotation;

            isNewFrameAvailable = true;
            ocrLock.notifyAll();
        }

        cameraManager.returnCallbackBuffer(frame);
    }

    /**
     * Restores the front-camera choice from the Bundle written by onSaveInstanceState, then passes
     * the nested parent state on; any other state type goes to the parent unchanged.
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            boolean cameraState = bundle.getBoolean(STATE_CAMERA);
            useFrontCamera(cameraState);
            state = bundle.getParcelable("superState");
        }
        super.onRestoreInstanceState(state);
    }

    /**
     * Wraps the parent state so the front-camera flag survives recreation.
     */
    @Override
    protected Parcelable onSaveInstanceState() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("superState", super.onSaveInstanceState());
        bundle.putBoolean(STATE_CAMERA, useFrontCamera);
        return bundle;
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // do nothing
    }

    /**
     * Registered for both the preview and the overlay textures, so losing either one stops
     * scanning and marks the view for destruction. Returning false keeps the texture alive until
     * it is released explicitly.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        destroying = true;
        stop();
        return false;
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        // do nothing
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // do nothing
    }

    /**
     * A running engine gets the new list on its next loop iteration; an engine created later reads
     * the field directly.
     */
    public void setAllowedSizes(List<Pair<Integer, Integer>> allowedSizes) {
        this.allowedSizes = allowedSizes;
        synchronized (ocrLock) {
            allowedSizesChanged = true;
        }
    }

    public void setBoxColor(int boxColor) {
        this.boxColor = boxColor;
    }

    public void setCorrectnessCriterion(CorrectnessCriterion correctnessCriterion) {
        this.correctnessCriterion = correctnessCriterion;
    }

    /**
     * Reaches a running engine on its next loop iteration through the diligenceChanged flag.
     */
    public void setDiligence(OCREngine.Diligence diligence) {
        this.diligence = diligence;
        synchronized (ocrLock) {
            diligenceChanged = true;
        }
    }

    public void setFocusAndMeteringViews(View[] focusMeteringViews) {
        this.focusMeteringViews = focusMeteringViews;
    }

    public void setLetterColor(int letterColor) {
        this.letterColor = letterColor;
    }

    public void setListener(OCRListener listener) {
        this.listener = listener;
    }

    public void setOverallBoxColor(int overallBoxColor) {
        this.overallBoxColor = overallBoxColor;
    }

    public void setReadIDSession(ReadIDSession readIDSession) {
        this.readIDSession = readIDSession;
    }

    /**
     * A changed rotation also makes the worker rebuild the engine on its next frame, because
     * lastRotation no longer matches.
     */
    public void setRotation(int rotation) {
        this.rotation = rotation;
        cameraManager.setOCRRotation(this.rotation);
    }

    /**
     * Worker loop and engine owner: the engine is created, used and released only on this thread.
     * It also receives RenderScript errors from the engine.
     */
    private final class OcrRunnable implements Runnable, OCREngine.RSErrorHandler {
        /**
         * Frames counted in the current timing window, which closes once it spans more than two
         * seconds.
         */
        private int framesProcessed;
        private long frameStartTime;
        private OCREngine engine;

        /**
         * Runs once when the loop ends: clears the overlay and releases the engine, clears
         * ocrThread so a later start() can create a new worker, and runs destroy() when the view
         * is being torn down.
         */
        private void cleanup() {
            if (engine != null) {
                engine.clearOverlay();
                engine.release();
                engine = null;
            }

            ocrThread = null;

            if (destroying) {
                destroy();
            }
        }

        /**
         * Releases any existing engine before building a new one for the given frame geometry, OCR
         * rotation and the current allowed sizes and diligence, so two engines never coexist.
         */
        private void createEngine(
                int frameWidth,
                int frameHeight,
                int frameRotation,
                int ocrRotation
        ) {
            if (engine != null) {
                engine.release();
                engine = null;
            }
            engine = new OCREngine(
                    getContext(),
                    frameWidth,
                    frameHeight,
                    frameRotation,
                    ocrRotation,
                    allowedSizes,
                    diligence
            );
            engine.setRSErrorHandler(this);
        }

        /**
         * Without a handler, as when the view is not attached, the runnable is dropped and only
         * logged.
         */
        private void postToUiThread(final Runnable runnable) {
            Handler handler = getHandler();
            if (handler == null) {
                Log.d(TAG, "No handler for " + runnable.getClass().getCanonicalName());
            } else {
                handler.post(runnable);
            }
        }

        /**
         * Runs on the worker thread for each processed frame. It records the first MRZ sighting,
         * posts visibility changes, steers focus and metering toward the MRZ box or the configured
         * views, and for an accepted result classifies the MRZ, captures the crop and posts a
         * runnable that fills the session and notifies the listener on the UI thread.
         */
        private void handleResult(final OCRResult ocrResult, final boolean mrzVisible) {
            if (mrzVisible && sinceSeenLettersStartTime == 0) {
                sinceSeenLettersStartTime = System.currentTimeMillis();
            }
            // The field is updated here on the worker, so consecutive frames with the same
            // visibility post nothing.
            if (mrzVisible != MRZOCRView.this.mrzVisible) {
                MRZOCRView.this.mrzVisible = mrzVisible;
                if (listener != null) {
                    postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Re-checked on the UI thread because the listener may have been
                            // cleared after posting.
                            if (listener != null) {
                                listener.mrzVisible(mrzVisible);
                            }
                        }
                    });
                }
            }

            // While an MRZ is visible the engine's MRZ box takes precedence over the configured
            // views; with no MRZ and no views configured, the focus area is left as it is.
            if (mrzVisible) {
                engine.getMRZBox(focusMeteringAreaRect);
                cameraManager.setupFocusAndMeteringArea(focusMeteringAreaRect);
            } else if (focusMeteringViews != null) {
                cameraManager.setupFocusAndMeteringAreas(focusMeteringViews);
            }

            if (ocrResult != null) {
                if (correctnessCriterion == null || correctnessCriterion.isCorrect(ocrResult)) {
                    MRZData mrzData = null;
                    // Results the data factory cannot parse keep the CUSTOM type and their raw
                    // text; parsed data of a type not matched below, such as CNIS or vehicle data,
                    // also stays CUSTOM but uses the parsed text.
                    OCRSession.MRZType type = OCRSession.MRZType.CUSTOM;
                    String mrz = ocrResult.toString();
                    if (allDataFactory.canCreate(ocrResult)) {
                        mrzData = allDataFactory.create(ocrResult);
                        if (mrzData instanceof TD1Data) {
                            type = OCRSession.MRZType.TD1;
                        } else if (mrzData instanceof TD2Data) {
                            type = OCRSession.MRZType.TD2;
                        } else if (mrzData instanceof TD3Data) {
                            type = OCRSession.MRZType.TD3;
                        } else if (mrzData instanceof EDLData) {
                            type = OCRSession.MRZType.EDL;
                        }
                        mrz = mrzData.toString();
                    }

                    // Copied into a final local so the posted runnable uses this result's crop
                    // even if a later result replaces mrzBitmap.
                    mrzBitmap = engine.getMRZBitmap();
                    final Bitmap bitmap = mrzBitmap;

                    // Final copies for the anonymous runnable, which runs later on the UI thread.
                    final OCRSession.MRZType capturedType = type;
                    final String capturedMRZ = mrz;
                    final MRZData capturedMRZData = mrzData;
                    postToUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (readIDSession != null) {
                                ByteArrayOutputStream mrzStream = new ByteArrayOutputStream();
                                // PNG is lossless, so the quality argument of 0 does not reduce
                                // image quality.
                                bitmap.compress(Bitmap.CompressFormat.PNG, 0, mrzStream);
                                Image mrzImage = new Image(
                                        bitmap.getWidth(),
                                        bitmap.getHeight(),
                                        Image.ImageDataType.TYPE_PNG,
                                        mrzStream.toByteArray()
                                );
                                OCRSession ocrSession = OCRSession.withMRZ(
                                        capturedType,
                                        capturedMRZ,
                                        mrzImage
                                );
                                readIDSession.setOCRSession(ocrSession);

                                // The VIZ image is stored as the back image for TD1 documents and
                                // as the front image for all other types.
                                Bitmap vizBitmap = ocrResult.getVIZImage();
                                if (vizBitmap != null) {
                                    ByteArrayOutputStream vizStream = new ByteArrayOutputStream();
                                    vizBitmap.compress(
                                            Bitmap.CompressFormat.JPEG,
                                            100,
                                            vizStream
                                    );
                                    Image vizImage = new Image(
                                            vizBitmap.getWidth(),
                                            vizBitmap.getHeight(),
                                            Image.ImageDataType.TYPE_JPEG,
                                            vizStream.toByteArray()
                                    );
                                    VIZSession vizSession = new VIZSession();
                                    if (capturedType == OCRSession.MRZType.TD1) {
                                        vizSession.setBackImage(vizImage);
                                    } else {
                                        vizSession.setFrontImage(vizImage);
                                    }
                                    readIDSession.setVIZSession(vizSession);
                                }

                                // Identity data is created on first use, then the OCR session's
                                // MRZ contributes to it.
                                ConsolidatedIdentityData identityData = readIDSession.getConsolidatedIdentityData();
                                if (identityData == null) {
                                    identityData = new ConsolidatedIdentityData();
                                    readIDSession.setConsolidatedIdentityData(identityData);
                                }
                                ConsolidatedMRZContributor.contributeTo(identityData, ocrSession);
                            }

                            // The listener is notified after the session is filled, so it can read
                            // this result's session data.
                            if (listener != null) {
                                listener.onOCRResult(ocrResult);
                            }

                            Context context = getContext();
                            if (context != null) {
                                // Result, configuration and camera logs run only when a session is
                                // set, after the listener call.
                                if (readIDSession != null) {
                                    MRZOCRView.this.logOCRData(
                                            context,
                                            readIDSession,
                                            capturedType,
                                            ocrResult,
                                            capturedMRZData
                                    );
                                    MRZOCRView.this.logOCRConfiguration(context, readIDSession);
                                    MRZOCRView.this.logCameraConfiguration(context, readIDSession);
                                }
                            }
                        }
                    });
                }
            }
        }

        /**
         * RenderScript failures are only logged as warnings; the loop keeps running.
         */
        @Override
        public void onError(RSRuntimeException e) {
            Context context = getContext();
            if (context != null) {
                RemoteLogSession instance = RemoteLogger.getInstance(context, readIDSession);
                instance.a(Level.WARNING, RENDERSCRIPT, e);
            }
        }

        /**
         * Waits for a frame, takes a private copy under the lock, rebuilds the engine when frame
         * size, frame rotation or OCR rotation changed, applies pending setting changes, then
         * processes, draws and handles the frame. stop() clears active and notifies, which ends
         * both the wait and the loop, and cleanup runs after the last iteration.
         */
        @Override
        public void run() {
            Log.d(TAG, "OCR Thread started");
            while (active) {
                byte[] frameToProcess = null;
                synchronized (ocrLock) {
                    // Interrupts are swallowed; only a new frame or stop() ends the wait.
                    while (active && !isNewFrameAvailable) {
                        try {
                            ocrLock.wait();
                        } catch (InterruptedException ignore) {
                        }
                    }
                    // If woken by stop() before any frame arrived, the buffers are null and
                    // nothing is taken.
                    if ((lastCameraFrame != null) && (ocrFrame != null)) {
                        System.arraycopy(
                                lastCameraFrame,
                                0,
                                ocrFrame,
                                0,
                                lastCameraFrame.length
                        );
                        frameToProcess = ocrFrame;
                        isNewFrameAvailable = false;
                    }
                }

                // Checked after leaving the lock, so a frame taken during shutdown is not
                // processed.
                if (!active) {
                    break;
                }

                // The engine is built lazily from the first frame's geometry; reaching this point
                // while active means a frame was taken, so at least one frame has set the
                // geometry.
                if ((engine == null) ||
                        (lastOCRFrameWidth != ocrFrameWidth) ||
                        (lastOCRFrameHeight != ocrFrameHeight) ||
                        (lastOCRFrameRotation != ocrFrameRotation) ||
                        (lastRotation != MRZOCRView.this.rotation))
                {
                    createEngine(
                            ocrFrameWidth,
                            ocrFrameHeight,
                            ocrFrameRotation,
                            MRZOCRView.this.rotation
                    );
                    lastOCRFrameWidth = ocrFrameWidth;
                    lastOCRFrameHeight = ocrFrameHeight;
                    lastOCRFrameRotation = ocrFrameRotation;
                    lastRotation = MRZOCRView.this.rotation;
                }

                if (allowedSizesChanged) {
                    allowedSizesChanged = false;
                    engine.setAllowedSizes(allowedSizes);
                }

                if (diligenceChanged) {
                    diligenceChanged = false;
                    engine.setDiligence(diligence);
                }

                if (frameToProcess != null) {
                    OCRResult ocrResult = engine.processFrame(frameToProcess);
                    engine.drawOverlayOn(
                            overlayView,
                            showBoxes,
                            boxColor,
                            showOverallBox,
                            overallBoxColor,
                            showLetters,
                            letterColor
                    );

                    // hasSeenMRZ drives visibility independently of whether a full result was
                    // produced for this frame.
                    handleResult(ocrResult, engine.hasSeenMRZ());

                    // Frame rate is measured over windows longer than two seconds: 50 frames over
                    // 2500 ms gives 50 / 2.5 = 20 fps, after which the count resets and the next
                    // frame starts a new window.
                    if (framesProcessed == 0) {
                        frameStartTime = System.currentTimeMillis();
                    }
                    ++framesProcessed;
                    long frameDuration = System.currentTimeMillis() - frameStartTime;
                    if (frameDuration > 2000) {
                        frameRate = framesProcessed / (frameDuration / 1000f);
                        Log.d(TAG, "Frame rate: " + frameRate + " fps");
                        framesProcessed = 0;
                    }
                }
            }
            cleanup();
            Log.d(TAG, "OCR Thread shutdown");
        }
    }

    public void showBoxes(boolean visible) {
        showBoxes = visible;
    }

    /**
     * Starts the camera, launches a worker if none is active and, with a session set, logs library
     * versions, configuration, camera details and screen resolution. Returns false without doing
     * anything while a previous worker still exists, which includes the time between stop() and
     * that worker's cleanup.
     */
    public boolean start() {
        if (ocrThread != null) {
            return false;
        }

        if (cameraManager != null) {
            cameraManager.start();
        }

        // The active flag prevents a second worker from being launched while one is still flagged
        // to run.
        if (!active) {
            active = true;
            ocrThread = new Thread(new OcrRunnable());
            ocrThread.start();
        }

        Context context = getContext();
        if (context != null) {
            if (readIDSession != null) {
                logLibVersions(context, readIDSession);
                logOCRConfiguration(context, readIDSession);
                logCameraConfiguration(context, readIDSession);
                logScreenResolution(context, readIDSession);
            }
        }

        return true;
    }

    public void showLetters(boolean visible) {
        showLetters = visible;
    }

    public void showOverallBox(boolean visible) {
        showOverallBox = visible;
    }

    /**
     * Clears the loop flag first, stops the camera, then notifies under ocrLock so a worker
     * waiting for a frame wakes, sees active false and exits. It does not wait for the worker to
     * finish.
     */
    public void stop() {
        active = false;

        if (cameraManager != null) {
            cameraManager.stop();
        }

        synchronized (ocrLock) {
            ocrLock.notifyAll();
        }
    }

    public void setScaleMode(CameraManager.ScaleMode scaleMode) {
        this.scaleMode = scaleMode;
        cameraManager.setScaleMode(this.scaleMode);
    }

    public void setTorchOn(boolean torchOn) {
        if (cameraManager != null) {
            cameraManager.setTorchOn(torchOn);
        }
    }

    public void setTouchToFocusEnabled(boolean touchToFocusEnabled) {
        this.touchToFocusEnabled = touchToFocusEnabled;
        cameraManager.setTouchToFocusEnabled(touchToFocusEnabled);
    }

    /**
     * Stored even without a camera manager, so onSaveInstanceState still saves the choice.
     */
    public void useFrontCamera(boolean useFrontCamera) {
        this.useFrontCamera = useFrontCamera;
        if (cameraManager != null) {
            cameraManager.useFrontCamera(useFrontCamera);
        }
    }
}
