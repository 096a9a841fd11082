/*
 * Reads an identity document's chip over NFC as one wizard page and shows the read's progress on
 * screen. startNFC hands a ReadIDSession, a configuration built from shared preferences and the
 * argument key spec to MRTDManager.readDocument, with this fragment as the progress callback. Each
 * callback moves one of five ReadState fields and calls updateUI, which turns those states into
 * five icons on the UI thread. A failed or incomplete read goes back to searching through
 * restartNFC, while documentFinished sends analytics, counts the scan and posts the next wizard
 * step. Lifecycle methods must stay paired: onResume schedules the read and registers the NFC
 * state receiver, and onPause cancels, unregisters and dismisses what they set up.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.KeySpec;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import nl.galtatia.euedl.service.BAPKey;
import nl.galtatia.euedl.service.BAPKeySpec;
import nl.galtatia.logger.RemoteLogger;
import nl.galtatia.mrtd.ReaderStatus;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentContent;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.util.Cancellable;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.ReadPassportActivity;
import nl.galtatia.nfciddocshowcase.ShowcaseApplication;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPage;
import nl.galtatia.nfciddocshowcase.interfaces.WizardPageListener;
import nl.galtatia.nfcjmrtd.MRTDConfiguration;
import nl.galtatia.nfcjmrtd.MRTDManager;
import nl.galtatia.nfcjmrtd.MRTDProgressCallback;

import org.jmrtd.BACKey;
import org.jmrtd.BACKeySpec;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;

/**
 * Subclasses supply the session through the two abstract methods at the end. While
 * getReadIDSession returns null, startNFC only cancels any earlier read and starts nothing new,
 * and the waiting label asks for a session instead of a tag.
 */
public abstract class ReadNFCTagBaseFragment extends Fragment
        implements WizardPage, MRTDProgressCallback, SensorEventListener {

    protected static final String TAG = ReadNFCTagFragment.class.getCanonicalName();

    /**
     * Milliseconds, as Handler.postDelayed expects. The same delay is used three times: before the
     * first read in onResume, before resetUI after a restart, and before nextStep after a good
     * read.
     */
    private static final long POST_READ_DELAY = 500L;

    /**
     * Boxed keys for the Map<Integer, byte[]> of data groups that logOptionalFields receives.
     */
    private final static Integer KEY_DG11 = 11;
    private final static Integer KEY_DG12 = 12;

    /**
     * Compared with the length of the linear acceleration vector in onSensorChanged. Example:
     * x=0.5, y=0.5, z=0.3 gives sqrt(0.59) ≈ 0.768, which is above 0.75 and counts as movement.
     */
    private static final float MOVEMENT_THRESHOLD = 0.75f;
    /**
     * Written in nanoseconds because it is compared with SensorEvent.timestamp, which uses
     * nanoseconds. The 3000L literal makes the product a long: 3,000,000,000 would overflow an
     * int.
     */
    private static final long NON_MOVEMENT_WARNING_DELAY = 3000L * 1000L * 1000L; //3 seconds

    /**
     * Bundle keys. Each state is saved as its ordinal, so the order of the ReadState constants is
     * part of the saved format.
     */
    protected static final String KEY_STATE_AC = "ReadNFCTagBaseFragment.AC";
    protected static final String KEY_STATE_DG1 = "ReadNFCTagBaseFragment.DG1";
    protected static final String KEY_STATE_PHOTO = "ReadNFCTagBaseFragment.PHOTO";
    protected static final String KEY_STATE_SOD = "ReadNFCTagBaseFragment.SOD";
    protected static final String KEY_STATE_AA = "ReadNFCTagBaseFragment.AA";
    /**
     * Holds true when the switcher showed child 0, the waiting view, at save time.
     */
    protected static final String KEY_WAITING = "ReadNFCTagBaseFragment.WaitingForTag";
    protected static final String KEY_PHOTO_PROGRESS =
            "ReadNFCTagBaseFragment.PhotoProgress";
    protected static final String KEY_PHOTO_TOTAL =
            "ReadNFCTagBaseFragment.PhotoTotal";

    /**
     * Child 0 is the waiting-for-tag view and child 1 the progress view. displayedChild chooses
     * between them through updateUI.
     */
    @BindView(R.id.switcher) ViewSwitcher switcher;

    @BindView(R.id.documentNumber) TextView documentNumberView;
    @BindView(R.id.dateOfBirth) TextView dobView;
    @BindView(R.id.dateOfExpiry) TextView doeView;

    /**
     * Position matters: updateUI drives index 0 from acState, 1 from sodState, 2 from dg1State, 3
     * from photoState and 4 from aaState. Reordering these IDs changes which icon each step
     * lights.
     */
    @BindViews({R.id.checkMark1, R.id.checkMark2, R.id.checkMark3, R.id.checkMark4, R.id.checkMark5})
    List<ImageView> checkMarks;
    @BindView(R.id.photo_progress) ProgressBar photoProgress;

    @BindView(R.id.tv_wait_for_tag) TextView tvWaitForTag;
    @BindView(R.id.tvInstruction) TextView tvInstruction;
    @BindView(R.id.placePhoneLabel) TextView placePhoneLabel;

    private Animation spin;
    private Unbinder unbinder;
    /**
     * Handle of the read started last by startNFC. stopNFC cancels it before any new read starts
     * and when the page pauses.
     */
    private Cancellable cancellable;
    /**
     * Taken from the "ac" argument. Its runtime type chooses the document type and allowed FIDs in
     * getMRTDConfiguration, the fields shown in updateUI and the passport icon in the hint label.
     */
    private KeySpec keySpec;
    private RemoteLogger remoteLogger;
    private WizardPageListener callback;
    private Tracker mTracker;
    /**
     * Starts from the "issuingCountry" argument and is replaced by the country read from the
     * document in documentFinished. While it is null, every event labelled by country is skipped.
     */
    private String issuingCountry;
    private Handler handler;
    private Runnable restartRunnable;
    private AlertDialog nfcAlert;
    private BroadcastReceiver nfcStateReceiver;
    private SensorManager sensorManager;
    private Sensor accelerometer;

    /**
     * Sensor timestamp in nanoseconds of the last movement. registerSensorListener sets it to 0,
     * which means no baseline sample has arrived yet.
     */
    private long lastMovement;

    /**
     * Both are wall-clock milliseconds and both are saved across recreation. startSearchTime is
     * set when a read starts, and startReadTime when a document is found.
     */
    private long startReadTime;
    private long startSearchTime;

    /**
     * 0 shows the waiting view and 1 the progress view. The value is applied to the switcher only
     * in updateUI.
     */
    private int displayedChild = 0;
    protected ReadState acState = ReadState.UNKNOWN;
    protected ReadState dg1State = ReadState.UNKNOWN;
    protected ReadState photoState = ReadState.UNKNOWN;
    protected ReadState sodState = ReadState.UNKNOWN;
    protected ReadState aaState = ReadState.UNKNOWN;
    /**
     * Byte counts from onDGProgress for the photo data group, used as the progress bar's progress
     * and max. resetUI sets them back to 0 of 100.
     */
    private int photoTotal;
    private int photoRead;
    /**
     * Gates both verification callbacks. When it is false they leave aaState alone and do not log.
     */
    protected boolean useLocalVerification = true;

    /**
     * UNKNOWN must stay first: restoring a missing key reads ordinal 0, which gives UNKNOWN.
     */
    protected enum ReadState {UNKNOWN, PROGRESS, SUCCESS, FAILED, WARN}

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Bound to the main looper, so the posted restart, resetUI and nextStep runnables all run
        // on the UI thread.
        handler = new Handler(Looper.getMainLooper());
        // The activity's orientation stays fixed from creation until onDestroyView releases it.
        // lockOrientation skips both steps when the activity is gone or finishing.
        lockOrientation(true);

        final Bundle args = getArguments();
        if (null != args) {
            // With no arguments, keySpec stays null. getMRTDConfiguration then sets no document
            // type and no FIDs, and updateUI logs its unknown-KeySpec warning.
            keySpec = (KeySpec) args.getSerializable("ac");
            issuingCountry = args.getString("issuingCountry");
        }

        // The cast throws ClassCastException unless the application object is a
        // ShowcaseApplication.
        ShowcaseApplication application = (ShowcaseApplication) getActivity().getApplication();
        mTracker = application.getDefaultTracker();

        remoteLogger = RemoteLogger.getInstance(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_nfc_reader, container, false);
        unbinder = ButterKnife.bind(this, view);

        // Without a session the read cannot start, so the waiting label says a session is awaited
        // instead of a tag.
        if (!hasReadIDSession()) {
            tvWaitForTag.setText(R.string.lbl_wait_for_session);
        }

        //Underline the instruction text
        tvInstruction.setPaintFlags(tvInstruction.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        // Before Lollipop, both progress drawables are tinted by hand with SRC_IN, which keeps
        // only the color inside the drawable's own shape.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            int color = ContextCompat.getColor(getActivity(), R.color.galtatia_purple);
            photoProgress.getIndeterminateDrawable()
                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);
            photoProgress.getProgressDrawable()
                    .setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        spin = AnimationUtils.loadAnimation(getContext(), R.anim.spin);

        // Restores the states by ordinal. A missing key gives UNKNOWN, a photo total of 100 and
        // progress 0, and missing times fall back to the current time.
        if (null != savedInstanceState) {
            acState = ReadState.values()[savedInstanceState.getInt(KEY_STATE_AC, 0)];
            dg1State = ReadState.values()[savedInstanceState.getInt(KEY_STATE_DG1, 0)];
            photoState = ReadState.values()[savedInstanceState.getInt(KEY_STATE_PHOTO, 0)];
            sodState = ReadState.values()[savedInstanceState.getInt(KEY_STATE_SOD, 0)];
            aaState = ReadState.values()[savedInstanceState.getInt(KEY_STATE_AA, 0)];
            photoTotal = savedInstanceState.getInt(KEY_PHOTO_TOTAL, 100);
            photoRead = savedInstanceState.getInt(KEY_PHOTO_PROGRESS, 0);
            // getBoolean defaults to false, so a bundle saved while the switcher was unbound
            // restores to the progress view, child 1.
            if (savedInstanceState.getBoolean(KEY_WAITING)) {
                displayedChild = 0;
            } else {
                displayedChild = 1;
            }

            // These literal keys must match those written in onSaveInstanceState.
            startReadTime = savedInstanceState.getLong("startReadTime", System.currentTimeMillis());
            startSearchTime = savedInstanceState.getLong("startSearchTime", System.currentTimeMillis());

            updateUI();
        }

        // Builds the hint shown when the phone stays still. For a BACKey it puts a passport image
        // in the middle of the text.
        SpannableStringBuilder move_phone = new SpannableStringBuilder();
        move_phone.append(getString(R.string.lbl_move_phone));
        if (keySpec instanceof BACKey) {
            Drawable passport = ContextCompat.getDrawable(getActivity(), R.drawable.e_passport);
            int lineHeght = placePhoneLabel.getLineHeight();
            // Width keeps the drawable's aspect ratio at the label's line height. Example: a 60x80
            // drawable with a line height of 40 gets width 60/80*40 = 30, so bounds of 30x40.
            int weight = (int) ((float) passport.getIntrinsicWidth() / passport.getIntrinsicHeight() * lineHeght);
            passport.setBounds(0, 0, weight, lineHeght);
            move_phone.append(getString(R.string.lbl_move_phone2));
            // The span covers only the last character appended so far, the end of lbl_move_phone2,
            // and draws the image in its place.
            move_phone.setSpan(new ImageSpan(passport), move_phone.length() - 1, move_phone.length(), 0);
            move_phone.append(getString(R.string.lbl_move_phone3));
        }
        placePhoneLabel.setText(move_phone);
        // Starts hidden. onSensorChanged makes it visible after a still period and hides it on
        // movement.
        placePhoneLabel.setVisibility(View.INVISIBLE);

        sensorManager = (SensorManager) getActivity().getSystemService(Context.
                SENSOR_SERVICE);
        // Only a linear-acceleration sensor is used. If the device has none, accelerometer stays
        // null, registerSensorListener does nothing and the hint never appears.
        if (sensorManager.getSensorList(Sensor.TYPE_LINEAR_ACCELERATION).size() != 0) {
            accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_LINEAR_ACCELERATION);
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Kept in a field so onPause can remove it if the page pauses within the 500 ms delay.
        restartRunnable = new Runnable() {
            @Override
            public void run() {
                ReadNFCTagBaseFragment.this.restartNFC();
            }
        };
        handler.postDelayed(restartRunnable, POST_READ_DELAY);

        // The receiver calls startNFC on every adapter state change. Turning NFC on in settings
        // therefore starts a read, and turning it off shows the alert again.
        registerNFCStateReceiver();

        remoteLogger.logAction("NFC", "state", "resume");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removing the pending restart first stops a queued runnable from starting a read after
        // the page has paused.
        handler.removeCallbacks(restartRunnable);
        stopNFC();
        // Clears the spinning icons. This also lets switchState's PROGRESS case start the spin
        // again on resume, because it only starts the animation when none is attached.
        for (ImageView iv : checkMarks) {
            iv.clearAnimation();
        }
        unregisterSensorListener();

        unregisterNFCStateReceiver();
        remoteLogger.logAction("NFC", "state", "pause");

        // Removes the alert on pause. startNFC shows it again later if NFC is still off.
        dismissNoNFCAlert();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbinding, the bound views are null. That is why onSaveInstanceState and
        // onSensorChanged check them before use.
        unbinder.unbind();
        lockOrientation(false);
    }

    @Override
    public void onSaveInstanceState(final Bundle outState) {
        outState.putInt(KEY_STATE_AC, acState.ordinal());
        outState.putInt(KEY_STATE_DG1, dg1State.ordinal());
        outState.putInt(KEY_STATE_PHOTO, photoState.ordinal());
        outState.putInt(KEY_STATE_SOD, sodState.ordinal());
        outState.putInt(KEY_STATE_AA, aaState.ordinal());
        // The views may already be unbound here, and then the progress values and waiting flag are
        // not saved.
        if (null != photoProgress) {
            outState.putInt(KEY_PHOTO_PROGRESS, photoProgress.getProgress());
            outState.putInt(KEY_PHOTO_TOTAL, photoProgress.getMax());
        }
        if (null != switcher) {
            outState.putBoolean(KEY_WAITING, 0 == switcher.getDisplayedChild());
        }

        outState.putLong("startReadTime", startReadTime);
        outState.putLong("startSearchTime", startSearchTime);

        super.onSaveInstanceState(outState);
    }

    /**
     * LOCKED holds the current orientation and FULL_SENSOR lets the sensor choose any orientation
     * again. Nothing is changed while the activity is absent, destroyed or finishing.
     */
    private void lockOrientation(final boolean lock) {
        Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            if (lock) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LOCKED);
            } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            }
        }
    }

    protected void startNFC() {
        // Cancelling first keeps at most one read running, since the NFC receiver and restartNFC
        // can both call this method.
        stopNFC();

        if (isNFCEnabled(getActivity())) {
            // NFC is on again, so any leftover alert is removed before reading.
            dismissNoNFCAlert();

            final ReadIDSession readIDSession = getReadIDSession();
            if (readIDSession != null) {

                // The movement hint and the search timer start only when a read really starts. The
                // timer is checked later in onDocumentStart.
                registerSensorListener();
                startSearchTime = System.currentTimeMillis();
                // Passes this fragment as the progress callback. The returned handle is kept for
                // stopNFC.
                cancellable = MRTDManager.readDocument(
                        getActivity(),
                        getMRTDConfiguration(),
                        keySpec,
                        this,
                        readIDSession);
            }
        } else {
            showNoNFCAlert();
        }
    }

    protected void stopNFC() {
        if (null != cancellable) {
            cancellable.cancel();
        }
    }

    /**
     * The read starts at once, but the UI is reset 500 ms later. Failure icons from the last
     * attempt stay visible until then, and the screen then returns to the waiting view with access
     * control in progress.
     */
    protected void restartNFC() {
        startNFC();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ReadNFCTagBaseFragment.this.resetUI();
            }
        }, POST_READ_DELAY);
    }

    @NonNull
    protected MRTDConfiguration getMRTDConfiguration() {
        // Each preference falls back to its default when unset: BAC by default, DS/CS and AA
        // verification all on, debug off. PACE is always off and the AA check always on.
        final MRTDConfiguration config = new MRTDConfiguration();
        config.setAccessPace(false);
        final SharedPreferences sharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(getActivity());
        final boolean doBACDefault =
                sharedPreferences.getBoolean("settings_access_control_do_bac_by_default", true);
        config.setAccessBACByDefault(doBACDefault);
        final boolean doVerificationDSCS =
                sharedPreferences.getBoolean("settings_verification_do_ds_cs", true);
        config.setVerificationsDSCS(doVerificationDSCS);
        final boolean doVerificationAA =
                sharedPreferences.getBoolean("settings_verification_do_aa", true);
        config.setVerificationAAExchange(doVerificationAA);
        config.setAACheck(true);
        config.setCSCAKeyStore(getCSCAKeyStore());

        final boolean isDebugMode =
                sharedPreferences.getBoolean("settings_debug_enable_debug_mode", false);
        config.setDebugMode(isDebugMode);

        // Set allowed FIDs
        config.getAllowedFIDS().clear();
        // A BACKey selects ICAO_MRTD and a BAPKey selects EU_EDL. Each adds seven FIDs.
        if (keySpec instanceof org.jmrtd.BACKey) {
            // ICAO 9303
            config.setDocumentType(DocumentType.ICAO_MRTD);
            config.addAllowedFID((short) 257)
                    .addAllowedFID((short) 258)
                    .addAllowedFID((short) 267)
                    .addAllowedFID((short) 268)
                    .addAllowedFID((short) 270)
                    .addAllowedFID((short) 271)
                    .addAllowedFID((short) 285);
        } else if (keySpec instanceof BAPKey) {
            // EU EDL
            config.setDocumentType(DocumentType.EU_EDL);
            config.addAllowedFID((short) 1)
                    .addAllowedFID((short) 5)
                    .addAllowedFID((short) 6)
                    .addAllowedFID((short) 11)
                    .addAllowedFID((short) 12)
                    .addAllowedFID((short) 13)
                    .addAllowedFID((short) 29);
        }

        return config;
    }

    /**
     * Loads a BKS keystore from the raw csca resource. Any exception during opening or loading is
     * logged and gives null, which is still passed to the configuration. The stream is closed in
     * finally, and a failed close is ignored.
     */
    private KeyStore getCSCAKeyStore() {
        KeyStore keyStore = null;
        InputStream truststoreURL = null;
        try {
            truststoreURL = getResources().openRawResource(R.raw.csca);
            keyStore = KeyStore.getInstance("BKS");
            keyStore.load(truststoreURL, "".toCharArray());
        } catch (Exception e) {
            Log.e(TAG, "Exception during CSCA keystore loading, continuing with null keystore..." + e.getMessage());
            keyStore = null;
        } finally {
            if (truststoreURL != null) {
                try {
                    truststoreURL.close();
                } catch (IOException ignored) {
                }
            }
        }
        return keyStore;
    }

    private void registerNFCStateReceiver() {
        // A new receiver is made on every resume and dropped on pause, so only one is registered
        // at a time.
        nfcStateReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                ReadNFCTagBaseFragment.this.startNFC();
            }
        };
        getActivity().registerReceiver(nfcStateReceiver,
                new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
    }

    private void unregisterNFCStateReceiver() {
        if (nfcStateReceiver != null) {
            getActivity().unregisterReceiver(nfcStateReceiver);
            nfcStateReceiver = null;
        }
    }

    /**
     * Returns false for a null context, a device without an NFC adapter, or an adapter that is
     * turned off.
     */
    public static boolean isNFCEnabled(@Nullable final Context context) {
        boolean result = false;
        if (context != null) {
            NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
            NfcAdapter adapter = manager.getDefaultAdapter();
            if (adapter != null && adapter.isEnabled()) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Opens the system NFC settings screen. It does nothing when the context is null.
     */
    public static void openNFCSettings(@Nullable final Context context) {
        if (context != null) {
            context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        }
    }

    /**
     * Show alert that NFC is not enabled.
     */
    private void showNoNFCAlert() {
        Activity activity = getActivity();
        if (activity != null) {
            // A new dialog is built only when none is showing. This stops repeated adapter
            // broadcasts from stacking several alerts.
            if (nfcAlert == null || !nfcAlert.isShowing()) {
                AlertDialog.Builder nfcDialog = new AlertDialog.Builder(activity);

                boolean isCancelable = false;
                // Add cancel option only to the NFC error if we're in the welcome fragment.
                Fragment currentFragment =
                        ((ReadPassportActivity) getActivity()).getCurrentFragment();
                if (currentFragment instanceof WelcomeFragment) {
                    // A null listener means the cancel button only closes the dialog.
                    nfcDialog.setNegativeButton(R.string.btn_cancel, null);
                    isCancelable = true;
                }

                nfcAlert = nfcDialog.setMessage(getString(R.string.warning_dialog_nfc_not_enabled_message))
                        .setTitle(R.string.warning_dialog_nfc_not_enabled_title)
                        .setPositiveButton(R.string.lbl_settings, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int whichButton) {
                                openNFCSettings(getActivity());
                            }
                        }).setCancelable(isCancelable).create();

                nfcAlert.show();
            }
        }
    }

    /**
     * Hide alert that NFC is not enabled.
     */
    private void dismissNoNFCAlert() {
        if (nfcAlert != null) {
            // Clearing the field lets showNoNFCAlert build a new dialog next time.
            nfcAlert.dismiss();
            nfcAlert = null;
        }
    }

    @OnClick(R.id.tvInstruction)
    public void showInstruction() {
        HelpFragment.show(getFragmentManager(), HelpFragment.HelpTopic.NFC);
    }

    // WizardPage implementation

    @Override
    public void setListener(final WizardPageListener wizardPageListener) {
        this.callback = wizardPageListener;
    }

    @Override
    public int getPageNumber() {
        // This page is number 3, and goBackToPage returns to page 2.
        return 3;
    }

    // ////////////////////////////////////////////////////////////////////////////
    // MRTD progress callbacks
    // ////////////////////////////////////////////////////////////////////////////

    private void resetUI() {
        // Goes back to the waiting view with access control marked in progress, because it is the
        // first step of the next read. The photo counters return to 0 of 100.
        displayedChild = 0;
        acState = ReadState.PROGRESS;
        sodState = ReadState.UNKNOWN;
        dg1State = ReadState.UNKNOWN;
        photoState = ReadState.UNKNOWN;
        aaState = ReadState.UNKNOWN;
        photoRead = 0;
        photoTotal = 100;

        updateUI();
    }

    protected void updateUI() {
        // Nothing is scheduled when the activity is gone or finishing. runOnUiThread runs the body
        // at once on the UI thread and queues it from any other thread, so every callback can call
        // this.
        final Activity activity = getActivity();
        if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Checked when the body runs. State changes made while paused stay in the
                    // fields and appear on the next updateUI after resume.
                    if (ReadNFCTagBaseFragment.this.isResumed()) {
                        ReadNFCTagBaseFragment.this.switcher
                                .setDisplayedChild(ReadNFCTagBaseFragment.this.displayedChild);
                        // A BACKeySpec shows document number, date of birth and date of expiry. A
                        // BAPKeySpec puts its MRZ string in the number view and hides the two date
                        // views.
                        if(keySpec instanceof BACKeySpec){
                            BACKeySpec bac = (BACKeySpec) keySpec;
                            documentNumberView.setText("doc: " + bac.getDocumentNumber());
                            dobView.setVisibility(View.VISIBLE);
                            dobView.setText("dob: " + bac.getDateOfBirth());
                            doeView.setVisibility(View.VISIBLE);
                            doeView.setText("doe: " + bac.getDateOfExpiry());
                        } else if (keySpec instanceof BAPKeySpec) {
                            BAPKeySpec bap = (BAPKeySpec) keySpec;
                            documentNumberView.setText(bap.getMRZString());
                            dobView.setVisibility(View.GONE);
                            doeView.setVisibility(View.GONE);
                        } else {
                            //This shouldn't be possible, Log the warning
                            Log.w(TAG, "DEBUG: updateUI() unknown KeySpec");
                        }
                        switchState(acState, 0);
                        switchState(sodState, 1);
                        switchState(dg1State, 2);
                        switchState(photoState, 3);
                        switchState(aaState, 4);
                        // The bar is shown only while the photo is being read. Its max and
                        // progress come from the latest onDGProgress.
                        if (ReadState.PROGRESS == photoState) {
                            photoProgress.setMax(photoTotal);
                            photoProgress.setProgress(photoRead);
                            photoProgress.setVisibility(View.VISIBLE);
                        } else {
                            photoProgress.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            });
        }
    }

    /**
     * UNKNOWN hides the icon, and every other state except PROGRESS stops the spin and shows a
     * fixed icon.
     */
    private void switchState(final ReadState state, final int checkMark) {
        final ImageView iconView = checkMarks.get(checkMark);

        switch (state) {
            case UNKNOWN:
                iconView.clearAnimation();
                iconView.setVisibility(View.INVISIBLE);
                break;
            case PROGRESS:
                // An icon that is already spinning keeps its animation. Repeated updateUI calls
                // during one step then do not restart it.
                if (null == iconView.getAnimation()) {
                    iconView.setImageResource(R.drawable.icon_progress);
                    iconView.startAnimation(spin);
                }
                iconView.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                iconView.clearAnimation();
                iconView.setImageResource(R.drawable.icon_check_green);
                iconView.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                iconView.clearAnimation();
                iconView.setImageResource(R.drawable.icon_error_red);
                iconView.setVisibility(View.VISIBLE);
                break;
            case WARN:
                iconView.clearAnimation();
                iconView.setImageResource(R.drawable.icon_warn);
                iconView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    /**
     * Turns PROGRESS into FAILED and returns every other state unchanged. Example: if a read stops
     * while SOD is in progress, SOD becomes FAILED, the succeeded access control stays SUCCESS,
     * and DG1 stays UNKNOWN.
     */
    private ReadState stateToErrorIfInProgress(final ReadState inState) {
        ReadState result = inState;
        switch (inState) {
            case PROGRESS:
                result = ReadState.FAILED;
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onTagFound(final ReadIDSession readIDSession, @NonNull final Tag tag) {
        Log.i(TAG, "=== Tag found");
        // Sends one event for each tech string the tag reports, and only when the issuing country
        // is known.
        if (issuingCountry != null) {
            final String[] techList = tag.getTechList();
            for (final String tech : techList) {
                mTracker.send(new HitBuilders
                        .EventBuilder()
                        .setCategory("Issuing country")
                        .setAction(tech)
                        .setLabel(issuingCountry)
                        .setValue(1)
                        .build());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDocumentStart(final ReadIDSession readIDSession,
                                @NonNull final DocumentType documentType) {
        Log.i(TAG, "=== Document start");
        // Search time is the time from startNFC to this callback. Example: started at 10,000 ms
        // and found at 12,500 ms gives 2,500 ms. startReadTime starts the read timer used by
        // documentFinished.
        final long endSearch = System.currentTimeMillis();
        final long searchTime = endSearch - startSearchTime;
        startReadTime = System.currentTimeMillis();

        mTracker.send(new HitBuilders.TimingBuilder()
                .setCategory("NFC")
                .setValue(searchTime)
                .setVariable("Time to find NFC tag")
                .build());
        remoteLogger.logAction("NFC", "findTime", startSearchTime, null, endSearch, null);

        // The phone is now on the document, so movement is no longer watched for the hint.
        sensorManager.unregisterListener(this);

        // Switches to the progress view, child 1.
        displayedChild = 1;
        updateUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAccessControlStart(@Nullable final ReadIDSession readIDSession, @NonNull final KeySpec ks) {
        Log.i(TAG, "=== Access control start");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onAccessControlFinished(final ReadIDSession readIDSession,
                                        @NonNull final KeySpec ks,
                                        @NonNull final ReaderStatus status) {
        Log.i(TAG, "=== Access control finished: " + status);
        // READING means access control passed and reading goes on, so SOD becomes the step in
        // progress. Any other status marks access control FAILED and changes no other state.
        if (status == ReaderStatus.READING) {
            acState = ReadState.SUCCESS;

            sodState = ReadState.PROGRESS;

            updateUI();

            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("NFC")
                    .setAction("BAC")
                    .setLabel("Succeeded")
                    .setValue(1)
                    .build());
            if (issuingCountry != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Issuing country")
                        .setAction("Open document succeeded")
                        .setLabel(issuingCountry)
                        .setValue(1)
                        .build());
            }

        } else {
            acState = ReadState.FAILED;
            updateUI();
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("NFC")
                    .setAction("BAC")
                    .setLabel("Failed")
                    .setValue(1)
                    .build());
            if (issuingCountry != null) {
                mTracker.send(new HitBuilders.EventBuilder()
                        .setCategory("Issuing country")
                        .setAction("Open document failed")
                        .setLabel(issuingCountry)
                        .setValue(1)
                        .build());
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLDSStart(@Nullable final ReadIDSession readIDSession,
                           final Map<Integer, Integer> entries,
                           final int numberOfDataGroups,
                           final byte[] efComBytes,
                           final Object dataGroupNumbers,
                           final byte[] sodBytes,
                           final Object activeAuthPublicKey,
                           final AccessControlStatus bac,
                           final VerificationStatus verificationStatus) {
        Log.i(TAG, "=== LDS start");
        // SOD is marked done and DG1 started. onDGStart(1) sets DG1 to PROGRESS again without
        // harm.
        sodState = ReadState.SUCCESS;
        dg1State = ReadState.PROGRESS;
        updateUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDGStart(final ReadIDSession readIDSession, final int dgNumber) {
        Log.i(TAG, "=== DG " + dgNumber + " start");
        // Data groups 2 and 6 both count as the photo step. Others change no state but still
        // refresh the UI.
        switch (dgNumber) {
            case 1:
                dg1State = ReadState.PROGRESS;
                break;

            case 2:
            case 6:
                photoState = ReadState.PROGRESS;
                break;

            default:
                break;
        }
        updateUI();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDGProgress(final ReadIDSession readIDSession,
                             final int dgNumber,
                             final int dgBytesRead,
                             final int dgLength,
                             final int urlRead,
                             final int urlLength) {
        Log.i(TAG, "=== DG " + dgNumber + " progress");
        // Only the photo groups drive the bar. Example: 12,000 bytes read of 30,000 sets max
        // 30,000 and progress 12,000, which shows 40%.
        if (2 == dgNumber || 6 == dgNumber) {
            photoTotal = dgLength;
            photoRead = dgBytesRead;
            updateUI();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDGFinished(final ReadIDSession readIDSession,
                             final int dgNumber,
                             final byte[] dgContent,
                             @NonNull final ReaderStatus status) {
        Log.i(TAG, "=== DG " + dgNumber + " finished: " + status);

        // On success the steps move along a chain: DG1 done starts the photo, and photo done
        // starts AA. Other data groups only refresh the UI.
        if (status == ReaderStatus.READING) {
            switch (dgNumber) {
                case 1:
                    dg1State = ReadState.SUCCESS;
                    photoState = ReadState.PROGRESS;
                    break;

                case 2: // fall-through
                case 6:
                    photoState = ReadState.SUCCESS;
                    aaState = ReadState.PROGRESS;
                    break;

                default:
                    break;
            }
            updateUI();

        } else {

            // A DG1 failure changes only DG1. A photo failure still moves AA to progress, so
            // verification can be shown.
            switch (dgNumber) {
                case 1:
                    dg1State = ReadState.FAILED;
                    updateUI();
                    break;

                case 2:
                case 6:
                    photoState = ReadState.FAILED;
                    aaState = ReadState.PROGRESS;
                    updateUI();
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLDSFinished(final ReadIDSession readIDSession,
                              final byte[] sod,
                              final Map<Integer, byte[]> dataGroups,
                              @NonNull final ReaderStatus status) {
        Log.i(TAG, "=== LDS finished: " + status);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVerificationStart(final ReadIDSession readIDSession) {
        if (useLocalVerification) {
            Log.i(TAG, "=== Verification start");
            // Sets AA to progress again in case the photo step did not.
            aaState = ReadState.PROGRESS;
            updateUI();
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onVerificationFinished(final ReadIDSession readIDSession,
                                       @NonNull final ReaderStatus status) {
        if (useLocalVerification) {
            Log.i(TAG, "=== Verification finished: " + status);

            // The verdicts are read from the session's NFC session. If it or its verification
            // status is null, aaState and the UI stay as they were.
            NFCSession nfcSession = readIDSession.getNFCSession();
            if (nfcSession != null) {
                VerificationStatus verificationStatus = nfcSession.getVerificationStatus();
                if (verificationStatus != null) {

                    VerificationStatus.Verdict AAVerdict = verificationStatus.getAA();
                    VerificationStatus.Verdict EACVerdict = verificationStatus.getEACCA();

                    // && binds tighter than ||. This reads as: AA succeeded, or AA is absent and
                    // EAC-CA is absent, present but not checked, or succeeded. Any pairing that
                    // matches none of the three branches leaves aaState as it was.
                    if (AAVerdict == VerificationStatus.Verdict.PRESENT_SUCCEEDED ||
                            AAVerdict == VerificationStatus.Verdict.NOT_PRESENT &&
                                    (EACVerdict == VerificationStatus.Verdict.NOT_PRESENT ||
                                            EACVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED ||
                                            EACVerdict == VerificationStatus.Verdict.PRESENT_SUCCEEDED)) {
                        aaState = ReadState.SUCCESS;
                    } else if (AAVerdict == VerificationStatus.Verdict.PRESENT_FAILED) {
                        aaState = ReadState.FAILED;
                    } else if (AAVerdict == VerificationStatus.Verdict.PRESENT_NOT_CHECKED ||
                            AAVerdict == VerificationStatus.Verdict.UNKNOWN ||
                            EACVerdict == VerificationStatus.Verdict.UNKNOWN) {
                        // Not checked, but not a complete failure
                        aaState = ReadState.WARN;
                    }

                    updateUI();

                }
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onDocumentFinished(@Nullable final ReadIDSession readIDSession,
                                   final byte[] sod,
                                   final Map<Integer, byte[]> dataGroups,
                                   @NonNull final ReaderStatus status) {
        Log.i(TAG, "=== Document finished: " + status);

        // Runs for every status, before the error handling below.
        logOptionalFields(readIDSession, dataGroups);

        // A READING status ends this method here. Only a read error changes the states or
        // restarts.
        if (status != ReaderStatus.READING) {
            mTracker.send(new HitBuilders.EventBuilder()
                    .setCategory("NFC")
                    .setAction("Read NFC tag")
                    .setLabel("Read error")
                    .setValue(1)
                    .build());

            // Every step still in progress becomes FAILED. Steps that finished or never started
            // keep their state.
            acState = stateToErrorIfInProgress(acState);
            sodState = stateToErrorIfInProgress(sodState);
            dg1State = stateToErrorIfInProgress(dg1State);
            photoState = stateToErrorIfInProgress(photoState);
            aaState = stateToErrorIfInProgress(aaState);

            updateUI();

            // failed to read at least dg1
            if (dg1State != ReadState.SUCCESS) {
                // When DG1 already succeeded, the read is not restarted and the icons stay as they
                // are.
                restartNFC();
            }
        }
    }

    protected void logOptionalFields(@Nullable final ReadIDSession readIDSession,
                                     @Nullable final Map<Integer, byte[]> dataGroups) {

        // Returns early unless the session, the data groups and the issuing country are all
        // present and the content is ICAO document content.
        if (readIDSession == null || dataGroups == null || issuingCountry == null ||
                !(readIDSession.getDocumentContent() instanceof ICAODocumentContent)) {
            return;
        }

        // For each of DG11 and DG12 that is present, it is parsed and the list of tags it contains
        // is sent as one comma-joined label. An IOException from parsing is logged remotely and
        // the other group is still tried.
        if (dataGroups.get(KEY_DG11) != null) {
            ByteArrayInputStream dg11Fields = new ByteArrayInputStream(dataGroups.get(KEY_DG11));

            try {
                DG11File dg11 = new DG11File(dg11Fields);
                List<Integer> tagPresenceList = dg11.getTagPresenceList();
                if (tagPresenceList != null) {
                    mTracker.send(new HitBuilders
                            .EventBuilder()
                            .setCategory("Datagroup 11 fields")
                            .setCustomDimension(3, issuingCountry)
                            .setLabel(TextUtils.join(", ", dg11.getTagPresenceList()))
                            .setValue(1)
                            .build());
                }
            } catch (IOException e) {
                remoteLogger.log(Level.WARNING, e);
            }
        }

        if (dataGroups.get(KEY_DG12) != null) {
            ByteArrayInputStream dg12Fields = new ByteArrayInputStream(dataGroups.get(KEY_DG12));
            try {
                DG12File dg12 = new DG12File(dg12Fields);
                List<Integer> tagPresenceList = dg12.getTagPresenceList();
                if (tagPresenceList != null) {
                    mTracker.send(new HitBuilders
                            .EventBuilder()
                            .setCategory("Datagroup 12 fields")
                            .setCustomDimension(3, issuingCountry)
                            .setLabel(TextUtils.join(", ", dg12.getTagPresenceList()))
                            .setValue(1)
                            .build());
                }
            } catch (IOException e) {
                remoteLogger.log(Level.WARNING, e);
            }
        }
    }

    protected void documentFinished(@Nullable final ReadIDSession readIDSession, final boolean remoteVerified) {
        // Does nothing unless the page is resumed. A read that did not get DG1, or that has no
        // session, restarts the search instead of moving on.
        if (isResumed()) {
            if (dg1State == ReadState.SUCCESS && readIDSession != null) {
                DocumentContent doc = readIDSession.getDocumentContent();
                // Example: startReadTime 20,000 ms and now 26,400 ms gives a read time of 6,400
                // ms.
                final long readTime = System.currentTimeMillis() - startReadTime;

                mTracker.send(new HitBuilders.TimingBuilder()
                        .setCategory("NFC")
                        .setValue(readTime)
                        .setVariable("Time to correctly read NFC tag")
                        .build());

                mTracker.send(new HitBuilders
                        .EventBuilder()
                        .setCategory("NFC")
                        .setAction("Read NFC tag")
                        .setLabel("Success")
                        .setValue(1)
                        .build());

                String country = doc.getIssuingCountry();

                if (country != null) {
                    // From here on the document's own country replaces the argument value in every
                    // event that carries a country.
                    issuingCountry = country;
                    mTracker.send(new HitBuilders
                            .EventBuilder()
                            .setCategory("Issuing country")
                            .setAction("Document read")
                            .setLabel(issuingCountry)
                            .setValue(1)
                            .build());
                }

                NFCSession nfcSession = readIDSession.getNFCSession();
                if (nfcSession != null) {
                    VerificationStatus verificationStatus = nfcSession.getVerificationStatus();
                    if (verificationStatus != null) {
                        List<Certificate> chain = verificationStatus.getCertificateChain();
                        if (chain != null) {
                            // Only X509 certificates are reported. Each one sends its issuer plus
                            // serial number and its public key algorithm to both the tracker and
                            // the remote logger.
                            for (Certificate certificate : chain) {
                                if (certificate instanceof X509Certificate) {
                                    X509Certificate x509certificate = (X509Certificate) certificate;
                                    String certString = x509certificate.getIssuerX500Principal().toString() + ", SN="
                                            + x509certificate.getSerialNumber();
                                    mTracker.send(new HitBuilders.EventBuilder()
                                            .setCategory("Certificates")
                                            .setLabel(certString)
                                            .setValue(1)
                                            .build());
                                    remoteLogger.logAction("NFC", "certificate", certString);

                                    mTracker.send(new HitBuilders
                                            .EventBuilder()
                                            .setCategory("Public key algorithm")
                                            .setCustomDimension(3, issuingCountry)
                                            .setLabel(x509certificate.getPublicKey().getAlgorithm())
                                            .setValue(1)
                                            .build());

                                    remoteLogger.logAction("NFC", "publicKeyAlgorithm", x509certificate.getPublicKey().getAlgorithm());
                                }
                            }
                        }
                    }

                    final Set<String> features = nfcSession.getFeatures();
                    // Each feature string of the session is sent once. A null or empty set sends
                    // nothing.
                    if (features != null && !features.isEmpty()) {
                        for (final String feature : features) {
                            mTracker.send(new HitBuilders
                                    .EventBuilder()
                                    .setCategory("Passport features")
                                    .setCustomDimension(3, issuingCountry)
                                    .setLabel(feature)
                                    .setValue(1)
                                    .build());
                            remoteLogger.logAction("NFC", "feature", feature);
                        }
                    }
                }

                final SharedPreferences sharedPref
                        = PreferenceManager.getDefaultSharedPreferences(getActivity());
                final String PREFS_SUCCESSFUL_SCANS_KEY = "settings_successful_scans";
                // Read, add one and apply. Example: a stored 4 becomes 5, and an unset key starts
                // at 0 and becomes 1. apply writes in the background.
                int successfulScans = sharedPref.getInt(PREFS_SUCCESSFUL_SCANS_KEY, 0);
                final SharedPreferences.Editor editor = sharedPref.edit();
                successfulScans++;
                editor.putInt(PREFS_SUCCESSFUL_SCANS_KEY, successfulScans).apply();

                if (callback != null) {
                    // The session and the remote_verified flag go to the next page after 500 ms.
                    // If no listener is set, the counter and analytics still update but the page
                    // stays.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            final Bundle out = new Bundle();
                            out.putBoolean("remote_verified", remoteVerified);
                            out.putSerializable("read_id_session", readIDSession);
                            callback.nextStep(ReadNFCTagBaseFragment.this, out);
                        }
                    }, POST_READ_DELAY);
                }

            } else {
                restartNFC();
            }
        }
    }

    @Override
    public int goBackToPage() {
        return 2;
    }

    @Override
    public boolean backPressed() {
        // Returns false in every case and only logs the cancel when a logger exists.
        if (remoteLogger != null) {
            remoteLogger.logAction("NFC", "canceled");
        }
        return false;
    }

    //Start listening to movement
    private void registerSensorListener() {
        // Requires the sensor manager, a linear-acceleration sensor and a session. lastMovement is
        // reset so the first event becomes the baseline, and unregistering first avoids a second
        // registration when startNFC runs again.
        if (sensorManager != null && accelerometer != null && hasReadIDSession()) {
            lastMovement = 0L;
            sensorManager.unregisterListener(this);
            sensorManager.registerListener(this,
                    accelerometer, SensorManager.SENSOR_DELAY_UI);
        }
    }

    private void unregisterSensorListener() {
        if (null != sensorManager) {
            sensorManager.unregisterListener(this);
        }
    }

    // Shows the "move phone" hint when the phone hasn't moved for a while,
    // and hides it again once movement is detected.
    @Override
    public void onSensorChanged(SensorEvent event) {
        final float x = event.values[0];
        final float y = event.values[1];
        final float z = event.values[2];
        // Magnitude of the acceleration vector, measured against MOVEMENT_THRESHOLD.
        final double acceleration = Math.sqrt(Math.pow(x, 2) +
                Math.pow(y, 2) +
                Math.pow(z, 2));
        // The first event only sets the baseline. Later events show the hint once more than 3 s
        // has passed since the last movement. A moving event in the same call hides it again
        // straight away and resets the timer.
        if (0 != lastMovement) {
            if (event.timestamp - lastMovement > NON_MOVEMENT_WARNING_DELAY) {
                if (null != placePhoneLabel) {
                    placePhoneLabel.setVisibility(View.VISIBLE);
                }
            }
        } else {
            lastMovement = event.timestamp;
        }

        if (acceleration > MOVEMENT_THRESHOLD) {
            lastMovement = event.timestamp;
            if (null != placePhoneLabel) {
                placePhoneLabel.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Accuracy changes are ignored.
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * Null means no read can start yet. startNFC checks this on every attempt.
     */
    @Nullable
    protected abstract ReadIDSession getReadIDSession();

    /**
     * Picks the waiting label in onCreateView and gates the movement listener in
     * registerSensorListener.
     */
    protected abstract boolean hasReadIDSession();
}
