/*
 * Captures the key needed to read an identity document's chip, either by OCR of the
 * machine-readable zone for passports and ID cards or by scanning a 30-character QR code for
 * driver's licences, with a manual-entry dialog as fallback. The OCR view passes each candidate
 * result to isCorrect, which fills the shared document number, date and country fields and their
 * correctness flags, while onOCRPicture turns those fields into a BACKey or EDLAccessKey.
 * barcodeResult builds its key directly from the scanned text, and the dialog feeds values back
 * through the setters before onManualEntryDismissed continues. In every path the key goes into the
 * fragment's argument bundle and the host navigates to NFCFragment. onResume resets the scan
 * fields unless the dialog is present, and onPause stops scanning and tears down the tooltip and
 * alert.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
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
import com.journeyapps.barcodescanner.DefaultDecoderFactory;

import java.util.Collections;
import java.util.List;
import java.util.Set;

import nl.galtatia.edl.access.EDLAccessKey;
import nl.galtatia.logging.android.RemoteLogger;
import nl.galtatia.logging.data.DocumentData;
import nl.galtatia.logging.data.capture.CaptureSettings;
import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadIDApplication;
import nl.galtatia.nfciddocshowcase.components.TooltipView;
import nl.galtatia.nfciddocshowcase.interfaces.FragmentNavigator;
import nl.galtatia.nfciddocshowcase.interfaces.ManualEntryListener;
import nl.galtatia.nfciddocshowcase.interfaces.OnManualEntryListener;
import nl.galtatia.nfciddocshowcase.model.AnimationTopic;
import nl.galtatia.nfciddocshowcase.model.DocumentType;
import nl.galtatia.ocr.cameramanager.CameraManager;
import nl.galtatia.ocr.engine.OCRResult;
import nl.galtatia.ocr.engine.mrz.AllDataFactory;
import nl.galtatia.ocr.engine.mrz.MRZData;
import nl.galtatia.ocr.engine.mrz.edl.EDLData;
import nl.galtatia.ocr.engine.mrz.icao.TD1Data;
import nl.galtatia.ocr.engine.mrz.icao.TDData;
import nl.galtatia.ocr.mrzocrview.CorrectnessCriterion;
import nl.galtatia.ocr.mrzocrview.MRZOCRView;

import org.jmrtd.BACKey;

/**
 * A single instance serves both scanner callbacks, the manual-entry listeners and the OCR
 * correctness criterion, so all of them read and write the same scan fields, whichever capture
 * path onCreateView chose from documentType.
 */
public class MRZFragment extends BaseFragment implements BarcodeCallback,
        ManualEntryListener, OnManualEntryListener, CorrectnessCriterion, MRZOCRView.OCRListener {
    private static final String TAG = MRZFragment.class.getCanonicalName();

    /**
     * Bound by ButterKnife; when the tooltip times out, its background is replaced with a blinking
     * animation to point the user at manual entry.
     */
    @BindView(R.id.acEntryButton)
    ImageView acEntryButton;
    /**
     * Hidden when the device has no camera flash; setTorch swaps its image to match torchOn.
     */
    @BindView(R.id.torchIcon)
    ImageView torchIcon;

    /**
     * Released in onDestroyView, after which the bound views must not be used.
     */
    private Unbinder unbinder;

    // Fields that are shared between the two views (mrzOcrView and barcodeView).
    private boolean torchOn = false;
    /**
     * Set from the MRZ only when its score is high, with '<' filler removed, or from characters 2
     * to 4 of driver's licence data; it is passed to the next fragment and used as an analytics
     * label.
     */
    private String issuingCountry = null;
    private String documentNumber = null;
    /**
     * True only when the check digit both scores high and is correct, or when the value came from
     * manual entry; the dialog receives it to know which prefilled values can be trusted.
     */
    private boolean documentNumberCorrect = false;
    private String dateOfBirth = null;
    private boolean dateOfBirthCorrect = false;
    private String dateOfExpiry = null;
    private boolean dateOfExpiryCorrect = false;
    /**
     * When non-null, onOCRPicture and onManualEntryDismissed build an EDLAccessKey from it instead
     * of a BACKey.
     */
    private String driversLicenseData = null;
    private PopupWindow tooltipPopup = null;
    /**
     * Holds whichever runnable is pending: first the one that shows the tooltip, then, once
     * showTooltip replaces it, the one that hides it; cancelTooltip removes only the current one.
     */
    private Runnable hideTooltipRunnable = null;
    /**
     * Once true, neither scheduleTooltip nor the pending runnables show the tooltip again; saved
     * and restored across recreation.
     */
    private boolean tooltipDismissed = false;
    private Tracker tracker = null;
    /**
     * Set in onViewCreated; it is the base for the tooltip delay and for the time-to-scan timing
     * hits.
     */
    private long startTime = 0;
    /**
     * Non-null from creation in showACEntryDialog until onManualEntryDismissed, which prevents a
     * second dialog from being created.
     */
    private ACEntryDialog acEntryDialog = null;
    /**
     * Kept so onPause can dismiss the alert and showNpaAlert can avoid stacking a second one.
     */
    private AlertDialog npaAlertDialog = null;

    // MRZ only.
    private MRZOCRView mrzOcrView;
    private RelativeLayout cameraPreviewBox;
    private LinearLayout wireframe;
    private TextView mrzText;
    /**
     * Created only in the landscape MRZ branch, so isCorrect depends on being called by the OCR
     * view set up in that same branch.
     */
    private AllDataFactory allDataFactory;

    // Driver's license (QR) only.
    private BarcodeView barcodeView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // Fetched before the branch so both scan paths can send analytics hits.
        tracker = ReadIDApplication.getInstance().getTracker();

        View view;
        // Passports and ID cards use the MRZ camera; every other document type falls into the QR
        // code branch.
        if (documentType == DocumentType.PASSPORT || documentType == DocumentType.ID_CARD) {
            // MRZ.
            view = inflater.inflate(R.layout.fragment_mrz, container, false);
            unbinder = ButterKnife.bind(this, view);
            // The MRZ scanner is only set up in landscape.
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                // The two weights add up to 1.0 for both types: passport 0.7 and 0.3, ID card 0.56
                // and 0.44, so the ID card's focus area takes a larger share of the screen.
                View topArea = view.findViewById(R.id.topArea);
                View focusArea = view.findViewById(R.id.focusArea);
                ((LinearLayout.LayoutParams) topArea.getLayoutParams()).weight =
                        documentType == DocumentType.PASSPORT ? 0.7f : 0.56f;
                ((LinearLayout.LayoutParams) focusArea.getLayoutParams()).weight =
                        documentType == DocumentType.PASSPORT ? 0.3f : 0.44f;
                // In portrait this branch is skipped and mrzOcrView stays null, which the null
                // checks in onResume, onPause, setTorch, mrzVisible and onManualEntryDismissed
                // rely on.
                mrzOcrView = view.findViewById(R.id.mrzOcrView);

                // Registering as criterion sends every candidate OCR result to isCorrect, which
                // fills the scan fields as a side effect.
                mrzOcrView.setCorrectnessCriterion(this);
                mrzOcrView.setListener(this);
                mrzOcrView.setFocusAndMeteringViews(new View[]{focusArea});
                mrzOcrView.setReadIDSession(ReadIDApplication.getInstance().getReadIDSession());

                cameraPreviewBox = view.findViewById(R.id.rlCameraPreviewBox);
                wireframe = view.findViewById(R.id.wireframe);
                mrzText = view.findViewById(R.id.mrz);

                Context context = getContext();
                if (context != null) {
                    // OCR-B is the typeface of printed machine-readable zones, so the placeholder
                    // text resembles the zone the user must line up.
                    Typeface ocrbTypeface = Typeface.createFromAsset(context.getAssets(), "OCRB.ttf");
                    mrzText.setTypeface(ocrbTypeface);

                    // The camera starts at once only if permission is already granted; otherwise a
                    // request with code 1 is made, and onRequestPermissionsResult starts the view
                    // when it is granted.
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        mrzOcrView.start();
                    } else {
                        FragmentActivity fragmentActivity = getActivity();
                        if (fragmentActivity != null) {
                            ActivityCompat.requestPermissions(fragmentActivity, new String[]{Manifest.permission.CAMERA}, 1);
                        }
                    }
                }
                allDataFactory = new AllDataFactory();
                // Sizes the preview box and wireframe; it reposts itself until the preview size is
                // known.
                updateLayout();
            }
        } else {
            // Driver's license QR code.
            view = inflater.inflate(R.layout.fragment_mrz_drivers_licence, container, false);
            unbinder = ButterKnife.bind(this, view);
            barcodeView = view.findViewById(R.id.barcodeView);
            // Restricting the decoder to QR codes means barcodeResult is only called for that
            // format.
            Set<BarcodeFormat> formats = Collections.singleton(BarcodeFormat.QR_CODE);
            DefaultDecoderFactory formatFactory = new DefaultDecoderFactory(formats);
            barcodeView.setDecoderFactory(formatFactory);
            barcodeView.b(this);
        }

        // Hide the torch button if the device does not have a camera with a flash.
        Activity activity = getActivity();
        // torchIcon can be null if the inflated layout has no such view, and the activity can be
        // null when detached.
        if (torchIcon != null && activity != null) {
            if (!activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
                torchIcon.setVisibility(View.GONE);
            }
        }

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Keys must match those written in onSaveInstanceState; without a saved state both flags
        // keep their defaults.
        if (savedInstanceState != null) {
            tooltipDismissed = savedInstanceState.getBoolean("instance_state_dismissed_popup");
            torchOn = savedInstanceState.getBoolean("instance_state_torch_was_on");
        }
        // Reset on every view creation, including after rotation, so the tooltip delay and the
        // timing measurement restart.
        startTime = System.currentTimeMillis();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Code 1 matches the request made in onCreateView; other codes go to the superclass.
        if(requestCode == 1) {
            // An empty result array means the request ended without a decision, so the scanner
            // stays stopped.
            if (mrzOcrView != null && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                mrzOcrView.start();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the landscape MRZ layout locks orientation; onPause always unlocks it.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            FragmentActivity fragmentActivity = getActivity();
            if (fragmentActivity instanceof MainActivity) {
                ((MainActivity) fragmentActivity).setOrientationLocked(true);
            }
        }

        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager != null) {
            // While the dialog is present the fields are kept, so values the scanner or user
            // already supplied survive a pause and resume.
            if (fragmentManager.findFragmentByTag(ACEntryDialog.class.getCanonicalName()) == null) {
                // If the dialog is not present, reset state for scanning.
                if (barcodeView != null) {
                    // Start Driver's license scanning.
                    driversLicenseData = null;
                    barcodeView.e();
                } else {
                    // Reset the MRZ data.
                    issuingCountry = null;
                    // Each value is cleared together with its flag so a flag never vouches for a
                    // stale value.
                    documentNumber = null;
                    documentNumberCorrect = false;
                    dateOfBirth = null;
                    dateOfBirthCorrect = false;
                    dateOfExpiry = null;
                    dateOfExpiryCorrect = false;
                }
            }
            // Reapply the torch state.
            setTorch(torchOn);
            // Posts the tooltip with whatever remains of its 20-second delay, or immediately if
            // that has passed.
            scheduleTooltip();
        }

        // Start MRZ scanning (again).
        if (mrzOcrView != null && !mrzOcrView.isStarted()) {
            mrzOcrView.start();
        }
    }

    @Override
    public void onPause() {
        // Turn off the torch and stop Driver's license scanning.
        if (barcodeView != null) {
            barcodeView.d();
            barcodeView.setTorch(false);
        }

        // Hide the tooltip without running the dismiss listener.
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            boolean dismissed = tooltipDismissed;
            tooltipPopup.setOnDismissListener(null);
            tooltipPopup.dismiss();
            tooltipDismissed = dismissed;
        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            ((MainActivity) fragmentActivity).setOrientationLocked(false);
        }
        // Together with cancelTooltip this ensures no pending show or hide runnable fires while
        // paused.
        tooltipPopup = null;
        cancelTooltip();
        // An alert dismissed here reappears only if a later scan again triggers showNpaAlert.
        dismissNpaAlert();

        // Stop MRZ scanning.
        if (mrzOcrView != null && mrzOcrView.isStarted()) {
            mrzOcrView.stop();
        }

        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Read back in onViewCreated under the same keys.
        savedInstanceState.putBoolean("instance_state_dismissed_popup", tooltipDismissed);
        savedInstanceState.putBoolean("instance_state_torch_was_on", torchOn);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        // Registers this fragment with the leak watcher from the application once its view is
        // gone.
        ReadIDApplication.getInstance().getRefWatcher().watch(this);
    }

    /**
     * Scales the camera preview box and the wireframe to the preview size. Retries until the
     * preview size is known.
     */
    private void updateLayout() {
        // The preview size is 0 until the camera is running, so while the fragment is attached
        // this retries every 100 ms on the handler until every check passes.
        if (!t()) {
            return;
        }
        if (wireframe == null || mrzOcrView == null
                || mrzOcrView.getPreviewWidth() == 0 || mrzOcrView.getPreviewHeight() == 0) {
            // Retries every 100 ms on the handler until both views exist and the preview size is
            // non-zero.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateLayout();
                }
            }, 100);
            return;
        }

        // Get that baby scaled and set it.
        float previewScale = calculatePreviewScale();
        float aspectRatio = (float) mrzOcrView.getPreviewWidth() / mrzOcrView.getPreviewHeight();
        int scaledWidth = (int) (mrzOcrView.getPreviewWidth() * previewScale + 0.5f);
        int scaledHeight = (int) (scaledWidth / aspectRatio + 0.5f);
        // If rounding makes the height exceed the view, the height is derived from the preview
        // height and the width from it, so the box stays within the view.
        if (scaledHeight > mrzOcrView.getHeight()) {
            // The height does not fit in the view. Scale the other way.
            scaledHeight = (int) (mrzOcrView.getPreviewHeight() * previewScale + 0.5f);
            scaledWidth = (int) (scaledHeight * aspectRatio + 0.5f);
        }

        ViewGroup.LayoutParams layoutParams = cameraPreviewBox.getLayoutParams();
        layoutParams.width = scaledWidth;
        layoutParams.height = scaledHeight;

        // Get the wireframe scaled and set it.
        scaledWidth = (int) (mrzOcrView.getPreviewWidth() * previewScale + 0.5f);
        // The wireframe uses a fixed 1.4 aspect ratio; continuing the example, 1778/1.4 gives
        // 1270, which exceeds 1000, so height becomes 1000 and width 1000*1.4 = 1400.
        scaledHeight = (int) (scaledWidth / 1.4f + 0.5f);
        if (scaledHeight > mrzOcrView.getHeight()) {
            // The height does not fit in the view. Scale the other way.
            scaledHeight = (int) (mrzOcrView.getPreviewHeight() * previewScale + 0.5f);
            scaledWidth = (int) (scaledHeight * 1.4f + 0.5f);
        }

        // Subtracted twice in each dimension so the wireframe sits inset by the padding on every
        // side of the scaled area.
        float padding = getResources().getDimension(R.dimen.wireframe_padding);

        layoutParams = wireframe.getLayoutParams();
        layoutParams.width = (int) (scaledWidth - (2.0f * padding) + 0.5f);
        layoutParams.height = (int) (scaledHeight - (2.0f * padding) + 0.5f);

        wireframe.setVisibility(View.VISIBLE);

        // Size the MRZ placeholder text to the wireframe.
        mrzText.setText(documentType == DocumentType.PASSPORT
                ? R.string.passport_mrz_placeholder
                : R.string.id_card_mrz_placeholder);
        // Example: a 1400 px wireframe for a passport gives 1400/32 = 43.75 px; dividing by a
        // scaledDensity of 2.0 yields 21.9 sp, the unit setTextSize uses by default.
        float magicNumber = documentType == DocumentType.PASSPORT ? 32f : 25f;
        float density = getResources().getDisplayMetrics().scaledDensity;
        mrzText.setTextSize(scaledWidth / magicNumber / density);
        mrzText.setVisibility(View.VISIBLE);
    }

    /**
     * Takes the smaller of the width and height ratios so the scaled preview fits inside the view
     * in both directions; returns 1.0 while the preview size is still unknown.
     */
    private float calculatePreviewScale() {
        int previewWidth = mrzOcrView.getPreviewWidth();
        int previewHeight = mrzOcrView.getPreviewHeight();
        if (previewWidth <= 0 || previewHeight <= 0) {
            return 1.0f;
        }
        float wScale = (float) mrzOcrView.getWidth() / previewWidth;
        float hScale = (float) mrzOcrView.getHeight() / previewHeight;
        return wScale < hScale ? wScale : hScale;
    }

    private void scheduleTooltip() {
        // Nothing is scheduled once the tooltip has been dismissed.
        if (!tooltipDismissed) {
            hideTooltipRunnable = new Runnable() {
                @Override
                public void run() {
                    if (!tooltipDismissed) {
                        showTooltip();
                    }
                }
            };
            // The tooltip appears 20 seconds after startTime: resumed after 12 s it is posted with
            // 8000 ms left, after 25 s it is posted immediately.
            long millisLeft = 5000 * 4 - (System.currentTimeMillis() - startTime);
            if (millisLeft > 0) {
                handler.postDelayed(hideTooltipRunnable, millisLeft);
            } else {
                handler.post(hideTooltipRunnable);
            }
        }
    }

    /**
     * Removes only the runnable currently referenced, which is the show runnable before
     * showTooltip and the hide runnable after it.
     */
    private void cancelTooltip() {
        if (hideTooltipRunnable != null) {
            handler.removeCallbacks(hideTooltipRunnable);
        }
    }

    /**
     * Shows the tooltip popup, then replaces hideTooltipRunnable so that after five more seconds
     * the popup closes and the entry button starts blinking.
     */
    private void showTooltip() {
        Context context = getContext();
        if (context == null) {
            return;
        }

        TooltipView tooltipView = new TooltipView(context);
        tooltipView.setText(R.string.tooltip_manual_ac);
        tooltipPopup = new PopupWindow(tooltipView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        tooltipView.setParentWindow(tooltipPopup);

        // Position the popup at the bottom start corner.
        tooltipPopup.showAtLocation(getView(), Gravity.BOTTOM | Gravity.START,
                dpToPx(24),
                dpToPx(36) + getTooltipOffset().y);
        // A dismissal while the flag is still false, such as the user tapping the tooltip, opens
        // the manual-entry dialog; the timeout runnable sets the flag before dismissing, so it
        // does not.
        tooltipPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!tooltipDismissed) {
                    tooltipDismissed = true;
                    showACEntryDialog();
                }
            }
        });

        // Replaces the show runnable in the same field so cancelTooltip can still remove what is
        // pending.
        hideTooltipRunnable = new Runnable() {
            @Override
            public void run() {
                if (!tooltipDismissed) {
                    tooltipDismissed = true;
                    if (tooltipPopup != null && tooltipPopup.isShowing()) {
                        tooltipPopup.dismiss();
                    }
                    tooltipPopup = null;
                    // The cast below requires this resource to be an animation drawable.
                    acEntryButton.setBackgroundResource(R.drawable.background_circle_blink);
                    ((AnimationDrawable) acEntryButton.getBackground()).start();
                }
            }
        };
        handler.postDelayed(hideTooltipRunnable, 5000);
    }

    /**
     * Rounds to the nearest pixel: 24 dp at density 2.0 gives 48.0 plus 0.5, truncated to 48.
     */
    private int dpToPx(float dp) {
        float scale = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
        return (int) (scale + 0.5f);
    }

    /**
     * Compares the usable display size with the real size and returns the missing strip on one
     * axis only, width first; returns (0, 0) without a context or window manager.
     */
    private Point getTooltipOffset() {
        Point point = new Point(0, 0);
        Context context = getContext();
        if (context == null) {
            return point;
        }
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            Display display = windowManager.getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            Point realSize = new Point();
            display.getRealSize(realSize);

            if (size.x < realSize.x) {
                // There appears to be a virtual navigation bar on the right.
                point.set(realSize.x - size.x, 0);
            } else if (size.y < realSize.y) {
                // There appears to be a virtual navigation bar on the bottom.
                point.set(0, realSize.y - size.y);
            }
        }
        return point;
    }

    /**
     * Writes the MRZ animation topic into this fragment's own argument bundle and shows
     * AnimationFragment with it; does nothing unless hosted by MainActivity and given arguments.
     */
    @OnClick(R.id.information)
    public void showInstruction() {
        FragmentActivity fragmentActivity = getActivity();
        if (!(fragmentActivity instanceof MainActivity)) {
            return;
        }

        Bundle bundle = getArguments();
        if (bundle == null) {
            return;
        }

        bundle.putInt("argument_animation_topic",
                AnimationTopic.MRZ.ordinal());
        ((MainActivity) fragmentActivity).showFragment(AnimationFragment.class, false, bundle, true);
    }

    @OnClick(R.id.torchIcon)
    public void torchClicked() {
        setTorch(!torchOn);
    }

    /**
     * The state is stored before anything else so onResume and onManualEntryDismissed can reapply
     * it; when both views could exist, the MRZ view takes precedence.
     */
    private void setTorch(boolean on) {
        torchOn = on;

        // Apply the state to the active view.
        if (mrzOcrView != null) {
            // Use the view's setter.
            mrzOcrView.setTorchOn(torchOn);
        } else if (barcodeView != null) {
            barcodeView.setTorch(torchOn);
        }

        if (torchOn) {
            torchIcon.setImageResource(R.drawable.lightbulb);
        } else {
            torchIcon.setImageResource(R.drawable.lightbulb_off);
        }
    }

    /**
     * Returns true only for a TD result whose document number and both dates pass their check
     * digits and that is not the German ID card case, or for an EDL result with a passing
     * composite check digit; the fields are filled even when it returns false, so the manual
     * dialog can prefill partial values with their flags.
     */
    @Override
    public boolean isCorrect(OCRResult result) {
        if (allDataFactory.canCreate(result)) {
            // It's data, but is it valid data from a passport or ID card?
            MRZData mrzData = allDataFactory.create(result);
            if (mrzData instanceof TDData) {
                TDData tdData = (TDData) mrzData;
                // Save values.
                issuingCountry = null;
                documentNumber = tdData.getDocumentNumber();
                dateOfBirth = tdData.getDateOfBirth();
                dateOfExpiry = tdData.getDateOfExpiry();

                boolean documentTypeMatches = tdData.isDocumentCodeScoreHigh();
                boolean issuingStateMatches = tdData.isIssuingCountryScoreHigh();
                documentNumberCorrect = tdData.isDocumentNumberCheckDigitScoreHigh()
                        && tdData.isDocumentNumberCheckDigitCorrect();
                // Unlike the document number, the dates also require assumptionsCorrect to hold.
                dateOfBirthCorrect = tdData.assumptionsCorrect()
                        && tdData.isDateOfBirthCheckDigitScoreHigh()
                        && tdData.isDateOfBirthCheckDigitCorrect();
                dateOfExpiryCorrect = tdData.assumptionsCorrect()
                        && tdData.isDateOfExpiryCheckDigitScoreHigh()
                        && tdData.isDateOfExpiryCheckDigitCorrect();

                if (issuingStateMatches) {
                    // Removing filler turns a padded code such as "D<<" into "D", the form
                    // compared below.
                    issuingCountry = tdData.getIssuingCountry().replace("<", "");
                }

                // Do basic sanity checks.
                if (!documentNumberCorrect || !dateOfBirthCorrect || !dateOfExpiryCorrect) {
                    return false;
                }

                if (documentTypeMatches && issuingStateMatches
                        && "ID".equals(tdData.getDocumentCode().replace("<", ""))
                        && "D".equals(issuingCountry)) {
                    // A German ID card: show the nPA alert instead of accepting the scan.
                    cancelTooltip();
                    showNpaAlert();
                    return false;
                }
                // documentType follows the detected format, TD1 meaning ID card and any other TD
                // format passport, so a scan of the other kind still passes the right type on.
                if (tdData instanceof TD1Data) {
                    documentType = DocumentType.ID_CARD;
                } else {
                    documentType = DocumentType.PASSPORT;
                }
                return true;
            } else if (mrzData instanceof EDLData) {
                EDLData edlData = (EDLData) mrzData;
                if (edlData.isCompositeCheckDigitScoreHigh()
                        && edlData.isCompositeCheckDigitCorrect()) {
                    // This is probably a Driver's license.
                    // Include the match for the rest of the pipeline.
                    driversLicenseData = edlData.toString();
                    // Takes characters 2 to 4 of the string form as the country code, the same
                    // split the QR and manual paths use.
                    issuingCountry = driversLicenseData.substring(2, 5); // 3-character country code
                    documentType = DocumentType.DRIVERS_LICENSE;
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onOCRResult(OCRResult result) {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Ignore results while the dialog is present.
        if (fragmentManager.findFragmentByTag(ACEntryDialog.class.getCanonicalName()) != null) {
            return;
        }

        // We got the correct scan.
        String deviceOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape"
                : "portrait";
        long timeSpent = System.currentTimeMillis() - startTime;
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("BAC")
                .setValue(timeSpent)
                .setVariable("Time to correct scan")
                .setCustomDimension(1, deviceOrientation)
                .build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("BAC")
                .setAction("BAC entry")
                .setLabel("MRZ")
                .setValue(1)
                .build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Issuing country")
                .setAction("MRZ scan")
                .setLabel(issuingCountry)
                .setValue(1)
                .build());
        Log.d(TAG, "Got correct result");
    }

    @Override
    public void onOCRPictureFailed() {
    }

    /**
     * Shows the placeholder only while no MRZ is in view; mrzText is null in portrait, so nothing
     * happens there.
     */
    @Override
    public void mrzVisible(boolean scanMRZ) {
        // Hide the MRZ placeholder text while an MRZ is visible.
        if (mrzText == null) {
            return;
        }
        if (scanMRZ) {
            mrzText.setVisibility(View.GONE);
        } else {
            mrzText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCameraError(CameraManager.Error error) {
        Log.e(TAG, "camera error: " + error.name());
    }

    /**
     * The picture bytes and orientation are not used; the key is built from the fields isCorrect
     * filled, with driver's licence data taking priority over the BAC values.
     */
    @Override
    public void onOCRPicture(byte[] data, int orientationRadians) {
        // Data continues to the next fragment.
        Bundle nextBundle = getArguments();
        if (nextBundle == null) {
            return;
        }

        if (driversLicenseData != null) {
            nextBundle.putSerializable("argument_ac",
                    new EDLAccessKey(driversLicenseData));
        } else {
            nextBundle.putSerializable("argument_ac",
                    new BACKey(documentNumber, dateOfBirth, dateOfExpiry));
        }
        nextBundle.putString("argument_issuing_country", issuingCountry);
        // The document type travels as an enum ordinal, so the receiving fragment must decode it
        // with the same DocumentType order.
        nextBundle.putInt("argument_document_type",
                documentType.ordinal());
        nextBundle.putInt("argument_animation_topic",
                AnimationTopic.NFC.ordinal());

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof FragmentNavigator) {
            ((FragmentNavigator) fragmentActivity).navigateTo(getNextFragment(), nextBundle);
        }
    }

    /**
     * Used by the OCR, QR and manual-entry paths alike as the navigation target.
     */
    @Override
    public Class<? extends Fragment> getNextFragment() {
        return NFCFragment.class;
    }

    /**
     * Sends a cancellation hit, then returns AnimationFragment with the MRZ topic written into the
     * arguments when AnimationFragment.shouldShow allows it, and CancelFragment otherwise.
     */
    @Override
    public Class<? extends Fragment> getCancelFragment() {
        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("BAC")
                    .setAction("BAC entry")
                    .setLabel("Cancelled")
                    .setValue(1)
                    .build());
        }

        if (AnimationFragment.shouldShow(getContext(), AnimationTopic.MRZ)) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                bundle.putInt("argument_animation_topic",
                        AnimationTopic.MRZ.ordinal());
            }
            return AnimationFragment.class;
        }

        return CancelFragment.class;
    }

    @Override
    public void setDocumentNumber(String number) {
        // Manually entered values are marked correct, so the next dialog treats them as trusted.
        documentNumber = number;
        documentNumberCorrect = true;
    }

    @Override
    public void setDateOfBirth(String date) {
        dateOfBirth = date;
        dateOfBirthCorrect = true;
    }

    @Override
    public void setDateOfExpiry(String date) {
        dateOfExpiry = date;
        dateOfExpiryCorrect = true;
    }

    @Override
    public void setDriversLicenseData(String data) {
        driversLicenseData = data;
    }

    /**
     * Continues only when not cancelled and either driver's licence data or all three BAC values
     * are present; otherwise the torch is restored, because showACEntryDialog turned it off, and
     * scanning carries on.
     */
    @Override
    public void onManualEntryDismissed(boolean cancelled) {
        acEntryDialog = null;
        if (cancelled || (driversLicenseData == null && (dateOfBirth == null ||
                dateOfExpiry == null || documentNumber == null))) {
            // We were missing data continue in the current fragment.
            if (mrzOcrView != null) {
                mrzOcrView.setTorchOn(torchOn);
            } else {
                if (barcodeView != null) {
                    barcodeView.e();
                    barcodeView.setTorch(torchOn);
                }
            }
            return;
        }

        if (tracker != null) {
            tracker.send(new HitBuilders.EventBuilder()
                    .setCategory("BAC")
                    .setAction("BAC entry")
                    .setLabel("Manual")
                    .setValue(1)
                    .build());
        }

        // Data continues to the next fragment.
        Bundle nextBundle = getArguments();
        if (nextBundle == null) {
            return;
        }
        nextBundle.putInt("argument_animation_topic",
                AnimationTopic.NFC.ordinal());

        RemoteLogger rl = RemoteLogger.getInstance(getContext(), null);
        if (driversLicenseData != null) {
            // Same split as the QR path: the first two characters are the document code and the
            // next three the country.
            String DGF = driversLicenseData.substring(0, 2);
            String issuingCountryCode = driversLicenseData.substring(2, 5); // 3-character country code
            if (tracker != null) {
                tracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Issuing country")
                        .setAction("Manual")
                        .setLabel(issuingCountryCode)
                        .setValue(1)
                        .build());
            }

            DocumentData logSession = rl.getSession().getDocumentData();
            logSession.setManualEntry(true);
            logSession.setDocumentCode(DGF);
            logSession.setIssuingCountry(issuingCountryCode);
            rl.log(logSession);

            nextBundle.putSerializable("argument_ac",
                    new EDLAccessKey(driversLicenseData));
            nextBundle.putString("argument_issuing_country", issuingCountryCode);
        } else {
            // For BAC entries only the expiry date and the manual-entry flag are logged.
            DocumentData logSession = rl.getSession().getDocumentData();
            logSession.setManualEntry(true);
            logSession.setDateOfExpiry(dateOfExpiry);
            rl.log(logSession);

            nextBundle.putSerializable("argument_ac",
                    new BACKey(documentNumber, dateOfBirth, dateOfExpiry));
        }

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof FragmentNavigator) {
            ((FragmentNavigator) fragmentActivity).navigateTo(getNextFragment(), nextBundle);
        }
    }

    // barcodeView callback.
    @Override
    public void barcodeResult(BarcodeResult result) {
        // Handles a decoded QR code: only a 30-character text is accepted, after which it sends
        // analytics, logs the capture and navigates with an EDLAccessKey.
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null) {
            return;
        }

        // Ignore results while the dialog is present.
        if (fragmentManager.findFragmentByTag(ACEntryDialog.class.getCanonicalName()) != null) {
            return;
        }

        String scannedString = result.getText();
        int barcodeLength = 30;

        // A missing or wrong-length result returns without stopping, so the view keeps delivering
        // results.
        if (scannedString == null || scannedString.length() != barcodeLength) {
            return; // Keep scanning.
        }

        barcodeView.d(); // We have success and will not scan anymore.
        String deviceOrientation = getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE
                ? "landscape"
                : "portrait";
        long timeSpent = System.currentTimeMillis() - startTime;
        tracker.send(new HitBuilders.TimingBuilder()
                .setCategory("BAC")
                .setValue(timeSpent)
                .setVariable("Time to correct scan")
                .setCustomDimension(1, deviceOrientation)
                .build());
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("BAC")
                .setAction("BAC entry")
                .setLabel("QR")
                .setValue(1)
                .build());

        // The length check above guarantees that indices 0 to 4 exist.
        String DGF = scannedString.substring(0, 2);
        String issuingCountryCode = scannedString.substring(2, 5); // 3-character country code
        tracker.send(new HitBuilders.EventBuilder()
                .setCategory("Issuing country")
                .setAction("QR scan")
                .setLabel(issuingCountryCode)
                .setValue(1)
                .build());

        RemoteLogger rl = RemoteLogger.getInstance(getContext(), null);
        DocumentData logSession = rl.getSession().getDocumentData();
        logSession.setQrScanned(true);
        logSession.setDocumentCode(DGF);
        logSession.setIssuingCountry(issuingCountryCode);

        CaptureSettings deviceLogEntry = logSession.getCaptureSettings();
        // Records the device orientation and the remembered torch state with the logged session.
        deviceLogEntry.setPortrait(getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT);
        deviceLogEntry.setTorchOn(torchOn);

        rl.log(logSession);

        EDLAccessKey accessKey = new EDLAccessKey(scannedString);

        // Data continues to the next fragment.
        Bundle nextBundle = getArguments();
        if (nextBundle == null) {
            return;
        }

        // Overwrites any key left in the arguments from an earlier attempt.
        nextBundle.putSerializable("argument_ac", accessKey);
        nextBundle.putString("argument_issuing_country", issuingCountryCode);
        nextBundle.putInt("argument_document_type",
                DocumentType.DRIVERS_LICENSE.ordinal());
        nextBundle.putInt("argument_animation_topic",
                AnimationTopic.NFC.ordinal());

        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof FragmentNavigator) {
            ((FragmentNavigator) fragmentActivity).navigateTo(getNextFragment(), nextBundle);
        }
    }

    @Override
    public void possibleResultPoints(List<ResultPoint> resultPoints) {
        // Do not store the result points.
    }

    @OnClick(R.id.acEntryButton)
    public void showACEntryDialog() {
        if (tooltipPopup != null && tooltipPopup.isShowing()) {
            tooltipPopup.dismiss();
        }

        // Turn the torch off when the dialog appears.
        if (mrzOcrView != null) {
            mrzOcrView.setTorchOn(false);
        }
        if (barcodeView != null) {
            barcodeView.setTorch(false);
            barcodeView.d();
        }

        // Marking the tooltip dismissed stops scheduleTooltip and any pending runnable from
        // showing it again.
        tooltipDismissed = true;
        tooltipPopup = null;

        if (acEntryDialog == null) {
            Bundle bundle = new Bundle();
            // The current values and their flags are handed to the dialog so it can prefill fields
            // from a partial scan.
            bundle.putInt("argument_document_type", documentType.ordinal());
            bundle.putString("argument_document_number", documentNumber);
            bundle.putBoolean("argument_document_number_correct", documentNumberCorrect);
            bundle.putString("argument_date_of_birth", dateOfBirth);
            bundle.putBoolean("argument_date_of_birth_correct", dateOfBirthCorrect);
            bundle.putString("argument_date_of_expiry", dateOfExpiry);
            bundle.putBoolean("argument_date_of_expiry_correct", dateOfExpiryCorrect);

            acEntryDialog = new ACEntryDialog();
            acEntryDialog.setArguments(bundle);

            FragmentManager fragmentManager = getFragmentManager();
            if (fragmentManager != null) {
                acEntryDialog.show(fragmentManager, ACEntryDialog.class.getCanonicalName());
            }
        }
    }

    /**
     * Builds and shows the alert on the UI thread; the check is repeated inside the runnable
     * because another alert may appear before it runs, so at most one is shown.
     */
    private void showNpaAlert() {
        final Activity activity = getActivity();
        if (activity == null || (npaAlertDialog != null && npaAlertDialog.isShowing())) {
            return;
        }

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getContext() == null || (npaAlertDialog != null && npaAlertDialog.isShowing())) {
                    return;
                }
                npaAlertDialog = new AlertDialog.Builder(getContext())
                        .setTitle(R.string.alert_npa_title)
                        .setMessage(R.string.alert_npa_message)
                        .setPositiveButton(R.string.btn_ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Confirming the alert re-arms the tooltip that isCorrect
                                // cancelled; cancelling it does the same.
                                scheduleTooltip();
                            }
                        })
                        .setOnCancelListener(new DialogInterface.OnCancelListener() {
                            @Override
                            public void onCancel(DialogInterface dialogInterface) {
                                scheduleTooltip();
                            }
                        })
                        .create();
                npaAlertDialog.show();
            }
        });
    }

    /**
     * Clearing the field lets the next showNpaAlert create a fresh alert.
     */
    private void dismissNpaAlert() {
        if (npaAlertDialog != null) {
            npaAlertDialog.dismiss();
            npaAlertDialog = null;
        }
    }

    @Override
    public int getMode() {
        return 2;
    }

    @Override
    public boolean isInverted() {
        return false;
    }

    /**
     * Fixed text returned through the implemented interface, alongside the fixed mode and
     * non-inverted flag above.
     */
    @Override
    public String getDescription() {
        return "Capture BAC through MRZ";
    }
}
