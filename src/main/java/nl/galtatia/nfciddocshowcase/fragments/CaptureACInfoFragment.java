/*
 * Captures the access-control data for a document: for passports and ID cards it reads the MRZ
 * with a camera OCR view, and for any other document type it scans a 30-character QR code. A valid
 * scan, or the values entered in the manual AC entry dialog, becomes a BACKey or BAPKey. That key
 * is stored through ACListStorageHelper and handed in a bundle to the wizard listener's nextStep.
 * Lifecycle callbacks pause and resume the scanner, re-apply the saved torch state after one
 * second, and schedule a tooltip suggesting manual entry 20 seconds after startScanTime, which
 * survives recreation. Scan results are ignored while the AC entry dialog is attached, and each
 * outcome is reported to an analytics tracker and a remote logger.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.ResultPoint;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoderFactory;
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import nl.galtatia.euedl.service.BAPKey;
import nl.galtatia.logger.RemoteLogger;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadPassportActivity;
import nl.galtatia.nfciddocshowcase.ShowcaseApplication;
import nl.galtatia.nfciddocshowcase.components.Tooltip;
import nl.galtatia.nfciddocshowcase.db.ACListStorageHelper;
import nl.galtatia.nfciddocshowcase.db.BACKey;
import nl.galtatia.nfciddocshowcase.db.DocumentType;
import nl.galtatia.nfciddocshowcase.interfaces.ACEntryListener;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPage;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPageListener;
import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.icao.AllTDDataFactory;
import nl.galtatia.ocr.engine.mrz.icao.TDData;
import nl.galtatia.ocr.mrzocrview.MRZOCRView;

/**
 * Fragment with OCR function to capture AC.
 */
public class CaptureACInfoFragment extends Fragment implements WizardPage, MRZOCRView.OCRListener, ACEntryListener,
        BarcodeCallback {
    /**
     * Category under which every remote log action of this screen is filed.
     */
    private static final String LOGGING_CATEGORY = "OCR";
    private static final String TAG = CaptureACInfoFragment.class.getCanonicalName();
    /**
     * Argument key holding the DocumentType ordinal; onCreateView rejects values outside the
     * enum's range.
     */
    public static final String ARGUMENT_DOCUMENT_TYPE = "CaptureACInfoFragment.documentType";

    /**
     * Milliseconds after startScanTime before the manual-entry tooltip appears; the next constant
     * is how long it stays before the AC entry button starts blinking instead.
     */
    private static final long MANUAL_AC_ENTRY_SUGGESTION_DELAY = 20000;
    private static final long MANUAL_AC_ENTRY_SUGGESTION_DISPLAY_TIME = 5000;

    /**
     * Bundle keys under which onSaveInstanceState keeps the scan start time, the tooltip dismissal
     * flag and the torch state across recreation.
     */
    private static final String INSTANCE_STATE_START_SCAN_TIME = "startScanTime";
    private static final String INSTANCE_STATE_DISMISSED_POPUP = "dismissedPopup";
    private static final String INSTANCE_STATE_TORCH_WAS_ON = "torchWasOn";

    @BindView(R.id.acEntryButton)
    ImageView acEntryButton;

    @BindView(R.id.torchIcon)
    ImageView torchIcon;

    private RelativeLayout rlCameraPreviewBox;
    /**
     * onCreateView sets exactly one of cameraPreview and barcodeScanner, depending on document
     * type; the torch, pause and resume code branches on which one is non-null.
     */
    private MRZOCRView cameraPreview;
    private BarcodeView barcodeScanner;
    /**
     * Desired torch state, toggled by the user, saved across recreation and re-applied by
     * setTorchDelayed on each resume.
     */
    private boolean torchWasOn = false;
    private Timer torchTimer = null;
    private TextView tvMrz;
    private LinearLayout wireframe;

    private Unbinder unbinder;
    private DocumentType documentType = DocumentType.PASSPORT;
    /**
     * Values of the current attempt, filled by a valid OCR result or by the ACEntryListener
     * setters below; onResume clears them, and acEntryDismissed decides from them whether entry
     * succeeded.
     */
    private String documentNumber = null;
    private String dateOfBirth = null;
    private String dateOfExpiry = null;
    private String issuingCountry = null;
    private String mrzString = null;
    private PopupWindow tooltipPopup = null;
    /**
     * Holds whichever suggestion step is pending, first the show step and then the hide step, so
     * cancelSuggestManualAC removes the current one.
     */
    private Runnable suggestManualACTask = null;
    /**
     * Once true, the manual-entry tooltip is no longer scheduled or shown. It is set by a user
     * dismissal, by the display timeout, or by opening the AC entry dialog.
     */
    private boolean dismissedPopup = false;
    private WizardPageListener wizardPageListener = null;
    private Tracker mTracker = null;
    /**
     * Wall-clock start of scanning, used both for the suggestion delay and for the time-to-scan
     * metrics.
     */
    private long startScanTime = 0;
    private RemoteLogger remoteLogger = null;
    private Handler handler = null;
    /**
     * Main-thread handler only for setPreviewAndWireframeSize retries, so onDestroyView can drop
     * them without touching the suggestion task on handler.
     */
    private final Handler previewSizeHandler = new Handler(Looper.getMainLooper());
    private final Runnable previewSizeTask = new Runnable() {
        @Override
        public void run() {
            setPreviewAndWireframeSize();
        }
    };
    private AllTDDataFactory allTDDataFactory;
    /**
     * Non-null while this fragment has opened the AC entry dialog; it prevents a second one from
     * being created.
     */
    private ACEntryDialog acEntryDialog = null;
    private ReadPassportActivity readPassportActivity;
    private AlertDialog npaDialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view;

        // The casts require the application to be a ShowcaseApplication and the host to be a
        // ReadPassportActivity; otherwise a ClassCastException is thrown here.
        ShowcaseApplication application = (ShowcaseApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        remoteLogger = RemoteLogger.getInstance(getActivity());

        readPassportActivity = (ReadPassportActivity) getActivity();

        final Bundle arguments = getArguments();
        if (arguments != null) {
            // A bundle without this key yields 0, the first enum constant; without any arguments
            // documentType keeps its PASSPORT default.
            int documentTypeOrdinal = arguments.getInt(ARGUMENT_DOCUMENT_TYPE);
            if (documentTypeOrdinal < 0 || documentTypeOrdinal >= DocumentType.values().length) {
                throw new IllegalArgumentException("Document type can only be DocumentType.PASSPORT || " +
                        "DocumentType.ID_CARD || DocummentType.DRIVERS_LICENCE");
            }
            documentType = DocumentType.values()[documentTypeOrdinal];
            remoteLogger.logAction(LOGGING_CATEGORY, "type", documentType.name());
        }

        // Passports and ID cards use the OCR layout; every other document type gets the QR scanner
        // layout.
        if (documentType == DocumentType.PASSPORT || documentType == DocumentType.ID_CARD) {
            view = inflater.inflate(R.layout.fragment_capture_ac_info, container, false);
            unbinder = ButterKnife.bind(this, view);

            final View topArea = view.findViewById(R.id.topArea);
            final View focusArea = view.findViewById(R.id.focusArea);
            LinearLayout.LayoutParams topAreaLayoutParams = (LinearLayout.LayoutParams) topArea.getLayoutParams();
            // The weights split the height 0.7/0.3 between top and focus area for passports and
            // 0.56/0.44 for ID cards, so ID cards get a larger focus area.
            topAreaLayoutParams.weight = documentType == DocumentType.PASSPORT ? 0.7F : 0.56F;
            LinearLayout.LayoutParams focusAreaLayoutParams = (LinearLayout.LayoutParams) focusArea.getLayoutParams();
            focusAreaLayoutParams.weight = documentType == DocumentType.PASSPORT ? 0.3F : 0.44F;


            cameraPreview = (MRZOCRView) view.findViewById(R.id.cameraPreview);
            cameraPreview.setListener(this);
            // Use the focus area, instead of the surfaceView, for focus and metering.
            cameraPreview.setFocusAndMeteringViews(new View[] { focusArea });

            rlCameraPreviewBox = (RelativeLayout) view.findViewById(R.id.rlCameraPreviewBox);
            wireframe = (LinearLayout) view.findViewById(R.id.wireframe);
            tvMrz = (TextView) view.findViewById(R.id.mrz);
            // The OCRB.ttf asset renders the MRZ placeholder text shown inside the wireframe.
            Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "OCRB.ttf");
            tvMrz.setTypeface(tf);

            allTDDataFactory = new AllTDDataFactory();

            // Layout the preview and the wireframe.
            // After layout is finished, we can retrieve the size of the preview view from the
            // preview view itself.
            setPreviewAndWireframeSize();

        } else {
            view = inflater.inflate(R.layout.fragment_capture_ac_info_drivers_licence, container, false);
            unbinder = ButterKnife.bind(this, view);

            barcodeScanner = (BarcodeView) view.findViewById(R.id.barcode_scanner);
            // Only QR codes are decoded; decodeContinuous keeps delivering results to
            // barcodeResult until the scanner is paused.
            Set<BarcodeFormat> formats = Collections.singleton(BarcodeFormat.QR_CODE);
            DecoderFactory decoderFactory = new DefaultDecoderFactory(formats, null, null);
            barcodeScanner.setDecoderFactory(decoderFactory);
            barcodeScanner.decodeContinuous(this);
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (savedInstanceState != null) {
            // A saved state without the start time falls back to now, which restarts the
            // suggestion countdown.
            startScanTime = savedInstanceState.getLong(INSTANCE_STATE_START_SCAN_TIME,
                    System.currentTimeMillis());
            dismissedPopup = savedInstanceState.getBoolean(INSTANCE_STATE_DISMISSED_POPUP);
            torchWasOn = savedInstanceState.getBoolean(INSTANCE_STATE_TORCH_WAS_ON);
        } else {
            startScanTime = System.currentTimeMillis();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        remoteLogger.logAction(LOGGING_CATEGORY, "state", "resume");

        // Landscape switches the activity to fullscreen; onPause always switches it back.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            readPassportActivity.setFullscreen(true);
        }

        // When an AC entry dialog is still attached, the values it has set are kept and the QR
        // scanner is not resumed. Otherwise the previous attempt's values are cleared, so
        // acEntryDismissed cannot act on stale data.
        Fragment acEntryFragment = getFragmentManager().findFragmentByTag(ACEntryDialog.class.getCanonicalName());
        if (acEntryFragment == null) {
            if (barcodeScanner != null) {
                mrzString = null;
                barcodeScanner.resume();
            } else {
                documentNumber = null;
                dateOfBirth = null;
                dateOfExpiry = null;
                issuingCountry = null;
            }
        }
        // Re-applies the saved torch state one second later and restarts the suggestion countdown,
        // measured from the original startScanTime.
        setTorchDelayed(torchWasOn);
        initSuggestManualAC();
    }

    @Override
    public void onPause() {
        // The QR scanner is paused and its torch switched off, but torchWasOn is left as is so
        // onResume can restore it.
        if (barcodeScanner != null) {
            barcodeScanner.pause();
            barcodeScanner.setTorch(false);
        }
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            // The tooltip is closed with its listener removed, so closing it neither opens the AC
            // entry dialog nor counts as a user dismissal; the suggestion can therefore appear
            // again after resume.
            boolean wasDismissed = dismissedPopup;
            tooltipPopup.setOnDismissListener(null);
            tooltipPopup.dismiss();
            dismissedPopup = wasDismissed;
        }
        readPassportActivity.setFullscreen(false);
        tooltipPopup = null;
        // Pending timers and open dialogs are torn down before the fragment pauses.
        cancelSuggestManualAC();
        cancelTorchTimer();
        dismissACEntryDialog();
        dismissNPADialog();
        super.onPause();
        remoteLogger.logAction(LOGGING_CATEGORY, "state", "pause");
    }

    @Override
    public void onSaveInstanceState(Bundle instanceState) {
        super.onSaveInstanceState(instanceState);

        instanceState.putLong(INSTANCE_STATE_START_SCAN_TIME, startScanTime);
        instanceState.putBoolean(INSTANCE_STATE_DISMISSED_POPUP, dismissedPopup);
        instanceState.putBoolean(INSTANCE_STATE_TORCH_WAS_ON, torchWasOn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops any pending size retry so it cannot run against a destroyed view.
        previewSizeHandler.removeCallbacks(previewSizeTask);
        unbinder.unbind();
    }

    /**
     * Polls every 100 ms until the preview size is known, because it is only set after layout.
     * Each retry posts again to the main thread, and pending retries are removed when the view is
     * destroyed.
     */
    private void setPreviewAndWireframeSize() {
        if (wireframe == null || cameraPreview == null || cameraPreview.getPreviewWidth() == 0 ||
                cameraPreview.getPreviewHeight() == 0) {
            // Layout is not finished yet, try again later
            previewSizeHandler.postDelayed(previewSizeTask, 100);
            return;
        }

        // Resize the preview to fit the aspect ratio
        float scaling = getScaling();
        // Example: a 1280x720 preview in a 1080x1700 view gives scaling 0.84375, previewWidth
        // 1080, ratio 1.778 and previewHeight 608, which fits, so the box becomes 1080x608.
        float previewRatio = cameraPreview.getPreviewWidth() / (float) cameraPreview.getPreviewHeight();
        // First we scale the width to fit the preview
        int previewWidth = (int) (cameraPreview.getPreviewWidth() * scaling + 0.5F);
        int previewHeight = (int) (previewWidth / previewRatio + 0.5F);
        // The height is checked against the view's height; when it is too tall, both sides are
        // recomputed from the preview height with the same scaling.
        if (previewHeight > cameraPreview.getHeight()) {
            // The preview is too large. Scale it down so the height fits.
            previewHeight = (int) (cameraPreview.getPreviewHeight() * scaling + 0.5F);
            previewWidth = (int) (previewHeight * previewRatio + 0.5F);
        }
        ViewGroup.LayoutParams layoutParams = rlCameraPreviewBox.getLayoutParams();
        layoutParams.width = previewWidth;
        layoutParams.height = previewHeight;

        // Resize the wireframe to fit
        float wireframeRatio = 1.4F;
        int wireframeWidth = (int) (cameraPreview.getPreviewWidth() * scaling + 0.5F);
        int wireframeHeight = (int) (wireframeWidth / wireframeRatio + 0.5F);
        if (wireframeHeight > cameraPreview.getHeight()) {
            // The wireframe is too large. Scale it down so the height fits.
            wireframeHeight = (int) (cameraPreview.getPreviewHeight() * scaling + 0.5F);
            wireframeWidth = (int) (wireframeHeight * wireframeRatio + 0.5F);
        }
        float padding = getResources().getDimension(R.dimen.wireframe_padding);
        layoutParams = wireframe.getLayoutParams();
        // Padding is taken off both sides of each dimension, so the wireframe sits inside the
        // fitted frame.
        layoutParams.width = (int) (wireframeWidth - 2 * padding + 0.5F);
        layoutParams.height = (int) (wireframeHeight - 2 * padding + 0.5F);

        wireframe.setVisibility(View.VISIBLE);

        tvMrz.setText(documentType == DocumentType.PASSPORT ? R.string.passport_mrz_placeholder : R.string.id_card_mrz_placeholder);
        // Text height in pixels is the wireframe width divided by 32 for passports or 25 for ID
        // cards, e.g. 1080 / 32 = 33.75 px. Dividing by scaledDensity converts it to sp, the unit
        // setTextSize uses by default.
        float mrzHeight = wireframeWidth / (documentType == DocumentType.PASSPORT ? 32.0F : 25.0F);
        tvMrz.setTextSize(mrzHeight / getResources().getDisplayMetrics().scaledDensity);
        tvMrz.setVisibility(View.VISIBLE);
    }

    /**
     * Returns the factor that fits the camera preview inside the view without cropping: the
     * smaller of the width and height ratios, or 1 when the preview size is unknown. For a
     * 1080x1700 view and a 1280x720 preview the ratios are 0.84375 and 2.36, so 0.84375 is
     * returned.
     */
    private float getScaling() {
        int previewWidth = cameraPreview.getPreviewWidth();
        int previewHeight = cameraPreview.getPreviewHeight();

        if (previewWidth <= 0 || previewHeight <= 0) {
            return 1.0f;
        }

        float scale = cameraPreview.getWidth() / (float) previewWidth;
        float temp = cameraPreview.getHeight() / (float) previewHeight;
        if (scale >= temp) {
            // Use the smaller of the width and height scaling
            scale = temp;
        }
        return scale;
    }

    /**
     * Schedules the suggestion to enter the AC manually, some time after scanning started.
     */
    private void initSuggestManualAC() {
        // A fresh handler is created on each call; cancelSuggestManualAC removes callbacks only
        // from the most recent one.
        handler = new Handler(Looper.getMainLooper());
        if (!dismissedPopup) {
            suggestManualACTask = new Runnable() {
                @Override
                public void run() {
                    // Rechecked at run time because the user may have opened the AC entry dialog
                    // in the meantime.
                    if (!dismissedPopup) {
                        suggestManualAC();
                    }
                }
            };
            // Run directly if we've already reached the end time, else wait some time
            long runDelay = MANUAL_AC_ENTRY_SUGGESTION_DELAY - (System.currentTimeMillis() - startScanTime);
            // Example: 12 s after startScanTime the delay is 8000 ms; after 25 s it is negative
            // and the task is posted at once.
            if (runDelay > 0) {
                handler.postDelayed(suggestManualACTask, runDelay);
            } else {
                handler.post(suggestManualACTask);
            }
        }
    }

    /**
     * Cancels the pending manual AC suggestion.
     */
    private void cancelSuggestManualAC() {
        if (handler != null && suggestManualACTask != null) {
            handler.removeCallbacks(suggestManualACTask);
        }
    }

    /**
     * Suggests the user to enter manual AC.
     */
    private void suggestManualAC() {
        final Tooltip tooltip = new Tooltip(getActivity());
        tooltip.setText(R.string.tooltip_manual_ac);
        tooltipPopup = new PopupWindow(tooltip, WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        tooltip.setParentWindow(tooltipPopup);
        // Anchored at the bottom start of the fragment view, 24 dp in and 36 dp plus the
        // navigation bar height up; a navigation bar at the side contributes 0 to y.
        tooltipPopup.showAtLocation(getView(), Gravity.START | Gravity.BOTTOM, dpToPixels(24),
                dpToPixels(36) + getNavigationBarSize().y);
        tooltipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // A user dismissal marks the suggestion done and opens the AC entry dialog. The
                // timeout path sets the flag first, so it never reaches this branch.
                if (!dismissedPopup) {
                    dismissedPopup = true;
                    showACEntryDialog();
                }
            }
        });

        // After MANUAL_AC_ENTRY_SUGGESTION_DISPLAY_TIME hide the tooltip and let the AC entry button blink
        suggestManualACTask = new Runnable() {
            @Override
            public void run() {
                if (!dismissedPopup) {
                    // The flag is set before dismissing so the dismiss listener does not open the
                    // AC entry dialog.
                    dismissedPopup = true;
                    if (tooltipPopup != null && tooltipPopup.isShowing()) {
                        tooltipPopup.dismiss();
                    }
                    tooltipPopup = null;

                    acEntryButton.setBackgroundResource(R.drawable.background_circle_blink);
                    // The cast needs the blink background to be an AnimationDrawable; start() runs
                    // its frame animation.
                    AnimationDrawable backgroundAnimation = (AnimationDrawable) acEntryButton.getBackground();
                    backgroundAnimation.start();
                }
            }
        };
        handler.postDelayed(suggestManualACTask, MANUAL_AC_ENTRY_SUGGESTION_DISPLAY_TIME);
    }

    /**
     * Get size of navigation bar.
     *
     * @return the size of the navigation bar, 0 if not present
     */
    @NonNull
    private Point getNavigationBarSize() {
        WindowManager windowManager = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = windowManager.getDefaultDisplay();

        Point realDisplaySize = new Point();
        Point screenSize = new Point();
        d.getSize(screenSize);
        d.getRealSize(realDisplaySize);

        // getSize excludes system decorations while getRealSize does not. For example, real
        // 1080x1920 and usable 1080x1794 give (0, 126), and a width difference is reported in x
        // only.
        if (screenSize.x < realDisplaySize.x) {
            return new Point(realDisplaySize.x - screenSize.x, 0);
        }

        if (screenSize.y < realDisplaySize.y) {
            return new Point(0, realDisplaySize.y - screenSize.y);
        }

        return new Point();
    }

    /**
     * Convert density-independent pixels to screen pixels.
     */
    private int dpToPixels(float dp) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics());
        // Adding 0.5 before truncating rounds positive values to the nearest pixel, e.g. 24 dp at
        // density 3.0 gives 72 px.
        return (int) (px + 0.5f);
    }

    @OnClick(R.id.torchIcon)
    public void lightClicked() {
        // Toggles the torch on whichever scanner this layout uses, then refreshes the icon and
        // logs the new state.
        torchWasOn = !torchWasOn;

        if (cameraPreview != null) {
            cameraPreview.setTorchOn(torchWasOn);
        } else if (barcodeScanner != null) {
            barcodeScanner.setTorch(torchWasOn);
        }

        updateTorchIcon();
        remoteLogger.logAction(LOGGING_CATEGORY, "torch", torchWasOn);
    }

    private void setTorchDelayed(boolean shouldTurnOn) {
        torchWasOn = shouldTurnOn;

        // Any earlier pending timer is cancelled, so only the latest request is applied.
        if (torchTimer != null) {
            torchTimer.cancel();
            torchTimer = null;
        }

        torchTimer = new Timer();

        // The task runs on the Timer's background thread after 1000 ms, so the camera and icon
        // calls are moved to the UI thread. It is skipped when the fragment is no longer attached
        // to an activity.
        torchTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Activity activity = getActivity();
                if (activity != null) {
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // torchWasOn is read when the task runs, so a toggle made during the
                            // delay is the value applied.
                            if (cameraPreview != null) {
                                cameraPreview.setTorchOn(torchWasOn);
                            } else if (barcodeScanner != null) {
                                barcodeScanner.setTorch(torchWasOn);
                            }
                            updateTorchIcon();
                        }
                    });
                }
            }
        }, 1000);
    }

    private void cancelTorchTimer() {
        if (torchTimer != null) {
            torchTimer.cancel();
            torchTimer = null;
        }
    }

    private void updateTorchIcon() {
        // After ButterKnife unbinds, torchIcon is null and only the state is kept.
        if (torchIcon != null) {
            if (torchWasOn) {
                torchIcon.setImageResource(R.drawable.lightbulb);
            } else {
                torchIcon.setImageResource(R.drawable.lightbulb_off);
            }
        }
    }

    private boolean isMRZValid(@NonNull OCRResult ocrResult) {
        // An OCR result passes only when the factory can parse it and every check holds: layout
        // assumptions, the document number, birth date and expiry check digits each read with high
        // confidence and correct, and a high-confidence issuing country. The && chain stops at the
        // first failure.
        if (allTDDataFactory.canCreate(ocrResult)) {
            final TDData tdData = allTDDataFactory.create(ocrResult);
            return tdData.assumptionsCorrect() &&
                    tdData.isDocumentNumberCheckDigitScoreHigh() &&
                    tdData.isDocumentNumberCheckDigitCorrect() &&
                    tdData.isDateOfBirthCheckDigitScoreHigh() &&
                    tdData.isDateOfBirthCheckDigitCorrect() &&
                    tdData.isDateOfExpiryCheckDigitScoreHigh() &&
                    tdData.isDateOfExpiryCheckDigitCorrect() &&
                    tdData.isIssuingCountryScoreHigh();
        }
        return false;
    }

    @Override
    public void onOCRResult(@NonNull final OCRResult ocrResult) {
        // Results are ignored while the AC entry dialog is attached, so a late OCR hit cannot
        // override manual entry.
        Fragment acEntryFragment = getFragmentManager().findFragmentByTag(ACEntryDialog.class.getCanonicalName());
        if (acEntryFragment == null) {
            if (isMRZValid(ocrResult)) {
                // The TDData is created again from the same result that isMRZValid accepted.
                TDData tdData = allTDDataFactory.create(ocrResult);

                documentNumber = tdData.getDocumentNumber();
                dateOfBirth = tdData.getDateOfBirth();
                dateOfExpiry = tdData.getDateOfExpiry();
                issuingCountry = tdData.getIssuingCountry();

                String orientation = "portrait";
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = "landscape";
                }

                long endScanTime = System.currentTimeMillis();
                // Measured from startScanTime, which may predate a recreation of the fragment.
                long timeToCorrectScan = endScanTime - startScanTime;

                mTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("BAC")
                        .setValue(timeToCorrectScan)
                        .setVariable("Time to correct scan")
                        .setCustomDimension(1, orientation)
                        .build());
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("BAC")
                        .setAction("BAC entry")
                        .setLabel("OCR")
                        .setValue(1)
                        .build());
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Issuing country")
                        .setAction("MRZ scan")
                        .setLabel(issuingCountry)
                        .setValue(1)
                        .build());

                remoteLogger.logAction(LOGGING_CATEGORY, "method", "OCR");
                remoteLogger.logAction(LOGGING_CATEGORY, "captureTime", startScanTime, null, endScanTime, null);
                remoteLogger.logAction(LOGGING_CATEGORY, "country", issuingCountry);
                remoteLogger.logAction(LOGGING_CATEGORY, "orientation", orientation);
                remoteLogger.logOCRUsed(true);

                // An ID document whose document code is read with high confidence and whose
                // issuing country is "D<<" does not advance. Instead the suggestion timer is
                // cancelled and the NPA dialog is shown, whose buttons restart the timer.
                if (tdData.isDocumentCodeScoreHigh() && "ID".equals(tdData.getDocumentCode()) && "D<<".equals(issuingCountry)) {
                    cancelSuggestManualAC();
                    showNPADialog();
                } else {
                    Log.i(TAG, "Got correct result");
                    // Save document information
                    BACKey bacKey = new BACKey(documentType, documentNumber, dateOfBirth, dateOfExpiry);
                    ACListStorageHelper.addAC(getActivity(), bacKey);

                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ac", bacKey);
                    bundle.putString("issuingCountry", issuingCountry);
                    bundle.putInt("argument_help_topic", HelpFragment.HelpTopic.NFC.ordinal());
                    wizardPageListener.nextStep(this, bundle);
                }
            }
        }
    }

    @Override
    public void mrzVisible(boolean healthy) {
        // A healthy MRZ in view hides the placeholder text; otherwise the placeholder is shown as
        // a guide.
        if (tvMrz != null) {
            if (healthy) {
                tvMrz.setVisibility(View.GONE);
            } else {
                tvMrz.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onOCRPicture(byte[] pictureData, int cameraId) {
        // Do nothing
    }

    @Override
    public void onOCRPictureFailed() {
        // do nothing
    }

    @Override
    public void setListener(WizardPageListener listener) {
        // Must be set before a result arrives, since every success path calls nextStep on this
        // listener.
        this.wizardPageListener = listener;
    }

    @Override
    public int getPageNumber() {
        return 2;
    }

    @Override
    public int goBackToPage() {
        if (mTracker != null) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("BAC")
                    .setAction("BAC entry")
                    .setLabel("Cancelled")
                    .setValue(1)
                    .build());
        }
        return -1;
    }

    @Override
    public boolean backPressed() {
        // Only logs the cancellation and returns false.
        if (remoteLogger != null) {
            remoteLogger.logAction(LOGGING_CATEGORY, "canceled");
        }
        return false;
    }

    @Override
    public void setDocumentNumber(@Nullable String documentNumber) {
        // These ACEntryListener setters fill the fields that acEntryDismissed inspects; null
        // clears a value.
        this.documentNumber = documentNumber;
    }

    @Override
    public void setDateOfExpiry(@Nullable String dateOfExpiry) {
        this.dateOfExpiry = dateOfExpiry;
    }

    @Override
    public void setDateOfBirth(@Nullable String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    @Override
    public void setMRZString(@Nullable String mrzString) {
        this.mrzString = mrzString;
    }

    @Override
    @NonNull
    public DocumentType getDocumentType() {
        return documentType;
    } 

    @Override
    public void acEntryDismissed() {
        acEntryDialog = null;
        // Entry counts as done when an MRZ string was set, or when document number, birth date and
        // expiry date are all non-null; anything else is treated as cancelled.
        if (mrzString != null || !(dateOfBirth == null || dateOfExpiry == null || documentNumber == null)) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("BAC")
                    .setAction("BAC entry")
                    .setLabel("Manual")
                    .setValue(1)
                    .build());
            remoteLogger.logAction(LOGGING_CATEGORY, "method", "manual");

            final Bundle nextUp = new Bundle();
            nextUp.putInt("argument_help_topic", HelpFragment.HelpTopic.NFC.ordinal());
            if (mrzString != null) {
                // Characters at indices 2 to 4 of the MRZ string are taken as the issuing country;
                // the MRZ string wins over the three fields when both are present.
                String issuingCountry = mrzString.substring(2, 5);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Issuing country")
                        .setAction("Manual")
                        .setLabel(issuingCountry)
                        .setValue(1)
                        .build());

                remoteLogger.logAction(LOGGING_CATEGORY, "country", issuingCountry);

                BAPKey bapKey = new BAPKey(mrzString);
                ACListStorageHelper.addAC(getActivity(), bapKey);
                nextUp.putSerializable("ac", bapKey);
                nextUp.putString("issuingCountry", issuingCountry);
            } else {
                // Without an MRZ string, a BACKey is built from the typed fields and no
                // issuingCountry is put in the bundle.
                BACKey bacKey = new BACKey(documentType, documentNumber, dateOfBirth, dateOfExpiry);
                ACListStorageHelper.addAC(getActivity(), bacKey);
                nextUp.putSerializable("ac", bacKey);
            }
            wizardPageListener.nextStep(this, nextUp);
        } else {
            // On cancel, the torch state is re-applied and the QR scanner, which showACEntryDialog
            // paused, is resumed.
            if (cameraPreview != null) {
                cameraPreview.setTorchOn(torchWasOn);
            } else if (barcodeScanner != null) {
                barcodeScanner.resume();
                barcodeScanner.setTorch(torchWasOn);
            }

            remoteLogger.logAction(LOGGING_CATEGORY, "manualCanceled");
        }
    }

    @Override
    public void barcodeResult(BarcodeResult result) {
        Fragment acEntryFragment = getFragmentManager().findFragmentByTag(ACEntryDialog.class.getCanonicalName());
        if (acEntryFragment == null) {
            String rawResult = result.getText();
            // Only 30-character texts are accepted; any other result is ignored and continuous
            // decoding goes on.
            if (rawResult != null && rawResult.length() == 30) {
                // This appears to be an MRZ of 30 characters
                // Stop scanning
                barcodeScanner.pause();

                String orientation = "portrait";
                if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    orientation = "landscape";
                }

                long endScanTime = System.currentTimeMillis();
                long timeToCorrectScan = endScanTime - startScanTime;

                mTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("BAC")
                        .setValue(timeToCorrectScan)
                        .setVariable("Time to correct scan")
                        .setCustomDimension(1, orientation)
                        .build());
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("BAC")
                        .setAction("BAC entry")
                        .setLabel("QR")
                        .setValue(1)
                        .build());
                // Uses the same issuing-country slice, indices 2 to 4, as acEntryDismissed.
                String issuingCountry = rawResult.substring(2, 5);
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Issuing country")
                        .setAction("QR scan")
                        .setLabel(issuingCountry)
                        .setValue(1)
                        .build());

                remoteLogger.logAction(LOGGING_CATEGORY, "method", "QR");
                remoteLogger.logAction(LOGGING_CATEGORY, "captureTime", startScanTime, null, endScanTime, null);
                remoteLogger.logAction(LOGGING_CATEGORY, "country", issuingCountry);
                remoteLogger.logAction(LOGGING_CATEGORY, "orientation", orientation);

                // The raw text becomes a BAPKey, stored and passed on like the manual MRZ path;
                // unlike the OCR path, no logOCRUsed call is made.
                BAPKey bapKey = new BAPKey(rawResult);
                ACListStorageHelper.addAC(getActivity(), bapKey);
                Bundle bundle = new Bundle();
                bundle.putSerializable("ac", bapKey);
                bundle.putString("issuingCountry", issuingCountry);
                bundle.putInt("argument_help_topic", HelpFragment.HelpTopic.NFC.ordinal());
                wizardPageListener.nextStep(this, bundle);
            }
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
        // Not implemented
    }

    @OnClick(R.id.acEntryButton)
    public void showACEntryDialog() {
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            // This dismiss can re-enter the method through the tooltip's listener while
            // dismissedPopup is still false; the acEntryDialog null check keeps it to one dialog.
            tooltipPopup.dismiss();
        }

        if (barcodeScanner != null) {
            barcodeScanner.pause();
        }

        // Marks the suggestion done so no tooltip is scheduled again.
        dismissedPopup = true;
        tooltipPopup = null;

        if (acEntryDialog == null) {
            acEntryDialog = new ACEntryDialog();
            // The class name serves as tag, which onResume and the result callbacks look up to
            // tell whether manual entry is in progress.
            acEntryDialog.show(getFragmentManager(), ACEntryDialog.class.getCanonicalName());
        }
    }

    private void dismissACEntryDialog() {
        if (acEntryDialog != null) {
            acEntryDialog.dismiss();
            acEntryDialog = null;
        }
    }

    private void showNPADialog() {
        // The showing state is checked both here and inside the UI-thread runnable, so repeated
        // OCR hits queued before the dialog appears do not stack dialogs.
        if (getActivity() != null && (npaDialog == null || !npaDialog.isShowing())) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (npaDialog != null && npaDialog.isShowing()) {
                        return;
                    }
                    npaDialog = new AlertDialog.Builder(getActivity())
                            .setTitle(R.string.alert_npa_title)
                            .setMessage(R.string.alert_npa_message)
                            .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Confirming and cancelling both restart the manual-entry
                                    // countdown that onOCRResult cancelled; it stays off if the
                                    // tooltip was already dismissed.
                                    initSuggestManualAC();
                                }
                            })
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    initSuggestManualAC();
                                }
                            })
                            .create();
                    npaDialog.show();
                }
            });
        }
    }

    private void dismissNPADialog() {
        // Called from onPause; the reference is cleared so showNPADialog builds a new dialog next
        // time.
        if (npaDialog != null) {
            npaDialog.dismiss();
            npaDialog = null;
        }
    }
}
