/*
 * Runs a two-phase screen that reads an identity document's NFC chip. Phase 0 shows a looping
 * animation, and phase 1 shows an instruction carousel plus five check marks for access control,
 * SOD, DG1, photo and verification. On resume, restartTask resets the step statuses and starts
 * ChipReader.read with a ReadConfig built from shared preferences and the KeySpec passed in the
 * fragment arguments. The ReadListener callbacks then move the StepStatus fields forward and call
 * updateUi, which redraws them on the UI thread. onReadFinished decides between a retry dialog,
 * moving to the next screen, or another restart, and onPause tears down the read, the pending
 * restart, the adapter receiver and the dialogs.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.nfc.NfcAdapter;
import android.nfc.NfcManager;
import android.nfc.Tag;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.events.NFCAnimationFinished;
import com.pelmelin.core.events.NFCAnimationStarted;
import com.pelmelin.core.events.NFCDisabled;
import com.pelmelin.core.events.NFCEnabled;
import com.pelmelin.core.events.NFCFinished;
import com.pelmelin.core.events.NFCReadProcessFinished;
import com.pelmelin.core.events.NFCReadProcessStarted;
import com.pelmelin.core.events.NFCStarted;
import com.pelmelin.core.events.NFCTagFound;
import com.pelmelin.core.events.NFCVerificationProcessFinished;
import com.pelmelin.core.events.NFCVerificationProcessStarted;

import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import edl.lib.access.keys.EDLKeySpec;
import edl.lib.access.keys.MRZKeySpec;
import nl.galtatia.mrtd.ProcessState;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.NFCSession;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.mrtd.model.VerificationStatus;
import nl.galtatia.mrtd.util.ReadTask;
import nl.galtatia.nfciddocshowcase.MainActivity;
import nl.galtatia.nfciddocshowcase.R;
import nl.galtatia.nfciddocshowcase.analytics.AnalyticsTracker;
import nl.galtatia.nfciddocshowcase.base.DocumentScreen;
import nl.galtatia.nfciddocshowcase.components.CircleView;
import nl.galtatia.nfciddocshowcase.components.InstructionPage;
import nl.galtatia.nfcjmrtd.ChipReader;
import nl.galtatia.nfcjmrtd.ReadConfig;
import nl.galtatia.nfcjmrtd.ReadListener;

import org.jmrtd.i_2;
import org.jmrtd.j;

/**
 * Serves as the NFC screen base class and as its own listener for three sources: MediaPlayer
 * completions of the animation, read progress callbacks from the ChipReader task, and page changes
 * of the instruction carousel.
 */
public abstract class BaseNFCFragment
        extends AnimationFragment
        implements
        DocumentScreen,
        MediaPlayer.OnCompletionListener,
        ReadListener,
        ViewPager.OnPageChangeListener
{
    /**
     * TAG also prefixes every saved-state key below, so renaming it changes the Bundle keys that
     * onCreateView reads back.
     */
    private static final String TAG = "BaseNFCFragment";
    /**
     * Each step status is saved under its own key as the enum ordinal, not the name, so the
     * StepStatus constant order is part of the saved format.
     */
    private final static String P_AC_STATUS = TAG + ".AC";
    private final static String P_SOD_STATUS = TAG + ".SOD";
    private final static String P_DG1_STATUS = TAG + ".DG1";
    private final static String P_PHOTO_STATUS = TAG + ".PHOTO";
    private final static String P_VERIFICATION_STATUS = TAG + ".Verification";
    private final static String P_PHOTO_TOTAL = TAG + ".PhotoTotal";
    private final static String P_PHOTO_PROGRESS = TAG + ".PhotoProgress";
    /**
     * Holds true when nfcSwitcher was showing child 0 at save time; onCreateView turns it back
     * into phase 0, or phase 1 when false or absent.
     */
    private final static String P_WAITING_FOR_TAG = TAG + ".WaitingForTag";
    @BindView(R.id.progress_photo) ProgressBar photoProgress;
    /**
     * The list order fixes the indexes updateUi passes to updateCheckMark: 0 access control, 1
     * SOD, 2 DG1, 3 photo, 4 verification; reordering these ids swaps which status drives which
     * image.
     */
    @BindViews({ R.id.item_check_access_control, R.id.item_check_sod, R.id.item_check_dg1,
                 R.id.item_check_photo, R.id.item_check_verification })
    List<ImageView> checkMarks;
    /**
     * One Animation instance is shared by every check mark in PROGRESS state; updateCheckMark
     * starts it only on items that have no animation yet.
     */
    private Animation checkAnimation;
    /**
     * photoTotal and photoProgressValue hold the latest DG2 or DG6 progress, are drawn only while
     * photoStatus is PROGRESS, and start again at 100 and 0 on each resetReadState.
     */
    private int photoTotal;
    private int photoProgressValue;
    @BindView(R.id.info_document_number) TextView documentNumberView;
    @BindView(R.id.info_date_of_birth) TextView dobView;
    @BindView(R.id.info_date_of_expiry) TextView doeView;
    @BindView(R.id.text_help) TextView helpText;
    @BindView(R.id.nfc_switcher) ViewSwitcher nfcSwitcher;
    @BindView(R.id.animation_switcher) ViewSwitcher animationSwitcher;
    private AlertDialog nfcDialog;
    private AlertDialog retryDialog;
    /**
     * 0 means waiting for a tag with the animation, 1 means reading with the carousel; it is also
     * the nfcSwitcher child index and picks which analytics events the track methods send.
     */
    private int phase = 0;
    /**
     * Step statuses are written by the read callbacks and only drawn by updateUi; each attempt
     * starts with access control in PROGRESS and the rest UNKNOWN.
     */
    StepStatus acStatus = StepStatus.UNKNOWN;
    StepStatus dg1Status = StepStatus.UNKNOWN;
    StepStatus photoStatus = StepStatus.UNKNOWN;
    StepStatus sodStatus = StepStatus.UNKNOWN;
    StepStatus verificationStatus = StepStatus.UNKNOWN;
    /**
     * When false, onVerificationStarted and onVerificationFinished do nothing, so the verification
     * check mark keeps whatever the data group callbacks left.
     */
    boolean localVerification = true;
    /**
     * Set when BAC fails for insufficient credentials, cleared by every scheduleRestart, and
     * checked first in onReadFinished so such a failure shows the retry dialog instead of silently
     * retrying.
     */
    boolean insufficientCredentials = false;
    /**
     * Non-null only between registerAdapterReceiver and unregisterAdapterReceiver, which lets
     * unregister skip a receiver that was never registered.
     */
    private BroadcastReceiver adapterReceiver;
    /**
     * Comes from the "argument_ac" argument in onCreate; its runtime class picks the DocumentType
     * in createReadConfig, the fields updateUi shows and whether help text gets image spans.
     */
    private KeySpec accessKey;
    /**
     * Handle to the read in flight; cancelReading cancels and drops it before each new read and on
     * pause, so at most one read is tracked at a time.
     */
    private ReadTask readTask;
    /**
     * Filled by setupInstructionCarousel and emptied by clearInstructionPages; switchPhase treats
     * an empty list as "carousel not built yet".
     */
    private final List<InstructionPage> instructionPages = new ArrayList<>();
    @BindView(R.id.instruction_carousel) ViewPager instructionCarousel;
    /**
     * Holds the first N indicator circles, one per instruction page, out of the seven bound below.
     */
    private final List<CircleView> progressCircles = new ArrayList<>();
    @BindView(R.id.button_left) ImageButton leftButton;
    @BindView(R.id.button_right) ImageButton rightButton;
    @BindView(R.id.carousel_progress_indicator_item_0) CircleView carouselProgress0;
    @BindView(R.id.carousel_progress_indicator_item_1) CircleView carouselProgress1;
    @BindView(R.id.carousel_progress_indicator_item_2) CircleView carouselProgress2;
    @BindView(R.id.carousel_progress_indicator_item_3) CircleView carouselProgress3;
    @BindView(R.id.carousel_progress_indicator_item_4) CircleView carouselProgress4;
    @BindView(R.id.carousel_progress_indicator_item_5) CircleView carouselProgress5;
    @BindView(R.id.carousel_progress_indicator_item_6) CircleView carouselProgress6;
    /**
     * Kept in step by onPageSelected and not reset when the carousel is rebuilt, so returning to
     * the reading phase resumes on the same page.
     */
    private int currentPage = 0;
    /**
     * Picks who starts pages: when true, instantiateItem starts every page it adds; when false,
     * updateInstructionPage runs only the selected page and stops the rest.
     */
    private boolean carouselActive = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding must happen before any @BindView field is touched; the unbinder is kept for the
        // parent class to release.
        View rootView = inflater.inflate(2131492914, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Retaining the instance keeps accessKey, readTask and the step statuses across
        // configuration changes while the views are inflated and bound again here.
        setRetainInstance(true);

        setStatusText();

        Context context = getContext();
        if (context != null) {
            // Both the indeterminate and the determinate drawable get the same tint, so the bar
            // looks the same whichever mode it is drawn in.
            int color = ContextCompat.getColor(context, 2131099715);
            photoProgress.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
            photoProgress.getProgressDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }

        checkAnimation = AnimationUtils.loadAnimation(context, 2130771994);

        // Each status comes back through StepStatus.values() by ordinal; missing keys fall back to
        // UNKNOWN, 100 and 0, the same values resetReadState uses.
        if (savedInstanceState != null) {
            acStatus =
                    StepStatus.values()[savedInstanceState.getInt(P_AC_STATUS, StepStatus.UNKNOWN.ordinal())];
            dg1Status =
                    StepStatus.values()[savedInstanceState.getInt(P_DG1_STATUS, StepStatus.UNKNOWN.ordinal())];
            photoStatus =
                    StepStatus.values()[savedInstanceState.getInt(P_PHOTO_STATUS, StepStatus.UNKNOWN.ordinal())];
            sodStatus =
                    StepStatus.values()[savedInstanceState.getInt(P_SOD_STATUS, StepStatus.UNKNOWN.ordinal())];
            verificationStatus = StepStatus.values()[savedInstanceState.getInt(P_VERIFICATION_STATUS,
                    StepStatus.UNKNOWN.ordinal())];
            photoTotal = savedInstanceState.getInt(P_PHOTO_TOTAL, 100);
            photoProgressValue = savedInstanceState.getInt(P_PHOTO_PROGRESS, 0);
            boolean waitingForTag = savedInstanceState.getBoolean(P_WAITING_FOR_TAG);
            if (waitingForTag) {
                phase = 0;
            } else {
                phase = 1;
            }
            // updateUi draws only while the fragment is resumed, so during view creation this call
            // has no visible effect and the state is drawn later by the restart path.
            updateUi();
        }
       
        // Without the animation the screen starts straight in the reading phase; switchPhase
        // assigns phase again, so the value restored above is replaced here.
        animationEnabled = shouldShowAnimation(context);
        switchPhase(animationEnabled ? 0 : 1, false);
        return rootView;
    }

    /**
     * Clearing the reference after dismissing lets showNfcDialog build a fresh dialog next time.
     */
    private void dismissInfoDialog() {
        if (null != nfcDialog) {
            nfcDialog.dismiss();
            nfcDialog = null;
        }
    }

    /**
     * Same pattern as dismissInfoDialog, for the dialog created by showRetryDialog.
     */
    private void dismissErrorDialog() {
        if (null != retryDialog) {
            retryDialog.dismiss();
            retryDialog = null;
        }
    }
    /**
     * Copies the user's settings into a new ReadConfig, using the config's own defaults where a
     * setting is missing, and sets the document type from the access key's class.
     */
    private ReadConfig createReadConfig() {
        Context context = getContext();
        ReadConfig config = new ReadConfig();
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        // An explicit setting wins; when it was never set, nextInt(10) yields 0 to 9 and only 0
        // enables PACE, so about one read in ten tries it.
        boolean doPace = sharedPreferences.contains("settings_access_control_do_pace")
                ? sharedPreferences.getBoolean("settings_access_control_do_pace", false)
                : (new Random()).nextInt(10) == 0;
        config.setDoPACE(doPace);
        config.setDoBACByDefault(sharedPreferences.getBoolean("settings_access_control_do_bac_by_default", true));
        // The default is the config's own timeout as text, so a missing setting parses back to the
        // same value; text such as "abc" is logged and the default is kept.
        String timeoutString = sharedPreferences.getString("settings_lds_buffering_iso_dep_timeout",
                String.valueOf(config.getIsoDepTimeout()));
        try {
            int timeout = Integer.parseInt(timeoutString);
            config.setIsoDepTimeout(timeout);
        } catch (NumberFormatException e) {
            Log.w(TAG, "Could not parse ISODep timeout value", e);
        }
        config.setDoDSCS(sharedPreferences.getBoolean("settings_verification_do_ds_cs", true));
        config.setDoAA(sharedPreferences.getBoolean("settings_verification_do_aa", true));
        config.setDoEACCA(sharedPreferences.getBoolean("settings_verification_do_eacca", true));
        boolean extendedLength = sharedPreferences.getBoolean("settings_extended_length_apdu", false);
        config.setExtendedLengthApdu(extendedLength);
        // The block size setting is only read when extended length APDUs are on; otherwise the
        // config keeps its default block size.
        if (extendedLength) {
            String maxBufferBlockSizeString = sharedPreferences.getString("settings_extended_length_max_buffer_block_size",
                    String.valueOf(config.getMaxBufferBlockSize()));
            try {
                int size = Integer.parseInt(maxBufferBlockSizeString);
                config.setMaxBufferBlockSize(size);
            } catch (NumberFormatException e) {
                Log.w(TAG, "Could not parse extended length max buffer block size value", e);
            }
        }
        if (context != null) {
            config.setVerificationConfiguration(context, 2131558422);
        }
        config.setDebugMode(sharedPreferences.getBoolean("settings_debug_enable_debug_mode", false));

        // An i_2 key selects ICAO_MRTD and an EDLKeySpec selects EU_EDL; any other key class
        // leaves the config's document type unset.
        if (accessKey instanceof i_2) {
            config.setDocumentType(DocumentType.ICAO_MRTD);
        } else if (accessKey instanceof EDLKeySpec) {
            config.setDocumentType(DocumentType.EU_EDL);
        }

        return config;
    }

    /**
     * Carousel
     */
    private void setupInstructionCarousel() {
        // Rebuilds the page list for the current document type from scratch; both lists are
        // cleared first so a second call does not duplicate pages or circles.
        if (getActivity() == null) {
            return;
        }

        instructionPages.clear();
        progressCircles.clear();

        // A missing document type falls back to PASSPORT, and the fallback is written back to the
        // shared field.
        if (null == internalDocumentType) {
            internalDocumentType = InternalDocumentType.PASSPORT;
        }

        // ID_CARD builds 6 pages, PASSPORT 7 and DRIVERS_LICENSE 5; any other type leaves the list
        // empty.
        switch (internalDocumentType) {
            case ID_CARD:
                instructionPages.add(new InstructionPage(getContext(), 5, 2131558406, 2131624014));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558407, 2131624017));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558408, 2131624016));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558409, 2131624013));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558410, 2131624018));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558411, 2131624015));
                break;
            case PASSPORT:
                instructionPages.add(new InstructionPage(getContext(), 5, 2131558412, 2131624020));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558413, 2131624022));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558414, 2131624024));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558415, 2131624023));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558416, 2131624019));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558417, 2131624025));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558418, 2131624021));
                break;
            case DRIVERS_LICENSE:
                instructionPages.add(new InstructionPage(getContext(), 5, 2131558401, 2131624008));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558402, 2131624011));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558403, 2131624010));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558404, 2131624012));
                instructionPages.add(new InstructionPage(getContext(), 3, 2131558405, 2131624009));
                break;
            default:
                break;
        }

        // One circle is added per page, up to seven; for a driving licence's 5 pages circles 0 to
        // 4 are used, and circles 5 and 6 are neither added nor made visible.
        if (instructionPages.size() > 0) {
            progressCircles.add(carouselProgress0);
        }
        if (instructionPages.size() > 1) {
            progressCircles.add(carouselProgress1);
        }
        if (instructionPages.size() > 2) {
            progressCircles.add(carouselProgress2);
        }
        if (instructionPages.size() > 3) {
            progressCircles.add(carouselProgress3);
        }
        if (instructionPages.size() > 4) {
            progressCircles.add(carouselProgress4);
        }
        if (instructionPages.size() > 5) {
            progressCircles.add(carouselProgress5);
        }
        if (instructionPages.size() > 6) {
            progressCircles.add(carouselProgress6);
        }

        // A limit of size minus one keeps every page instantiated at once; with 7 pages the limit
        // is 6, so no page is destroyed while swiping.
        instructionCarousel.setOffscreenPageLimit(instructionPages.size() - 1);
        // The adapter hands out the same InstructionPage views held in the list, which is why
        // isViewFromObject can compare by identity.
        instructionCarousel.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return instructionPages.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                InstructionPage instructionPage = instructionPages.get(position);
                container.addView(instructionPage);
                if (carouselActive) {
                    instructionPage.start();
                }
                // The handler advances one page and wraps from the last page back to the first;
                // with 7 pages, page 6 goes to 0. If the bound carousel is gone, it detaches
                // itself instead.
                instructionPage.setAutoContinueHandler(() -> {
                    if (instructionCarousel == null) {
                        instructionPage.setAutoContinueHandler(null);
                        return;
                    }
                    if (currentPage == instructionPages.size() - 1) {
                        instructionCarousel.setCurrentItem(0, true);
                    } else {
                        instructionCarousel.setCurrentItem(currentPage + 1, true);
                    }
                });
                return instructionPage;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Removing the view does not drop the page from instructionPages, so a later
                // instantiateItem can add the same object again.
                container.removeView((View)object);
            }
        });
        // The view tag marks that the listener calls in this loop and below were already made on
        // this ViewPager, so rebuilding the carousel repeats them only for a newly inflated view;
        // the circles are made visible every time.
        boolean listenersAdded = instructionCarousel.getTag(R.id.instruction_carousel) != null;
        for (CircleView circle : progressCircles) {
            circle.setVisibility(View.VISIBLE);
            if (!listenersAdded) {
                instructionCarousel.a(circle);
            }
        }
        if (!listenersAdded) {
            instructionCarousel.a(this);
            instructionCarousel.setTag(R.id.instruction_carousel, Boolean.TRUE);
        }
        // Restoring the saved page and calling updateInstructionPage directly syncs the arrows and
        // help text even when no page-change callback fires.
        instructionCarousel.setCurrentItem(currentPage);
        updateInstructionPage(currentPage);

        // Returning true for move events consumes them before the button's own touch handling sees
        // them; all other actions return false, so taps still reach the click handlers.
        leftButton.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);
        rightButton.setOnTouchListener((v, event) -> event.getActionMasked() == MotionEvent.ACTION_MOVE);
    }

    /**
     * While the carousel is shown with the animation enabled, back returns to the animation phase
     * and yields null to stay on this screen; otherwise it goes back to DocumentScanFragment.
     */
    @Override
    public Class<? extends Fragment> getBackFragmentClass() {
        if (shouldShowAnimation(getContext()) && animationSwitcher != null
                && animationSwitcher.getDisplayedChild() == 1) {
            switchPhase(0, true);
            trackFragmentStartedEvent();
            return null;
        }
        return DocumentScanFragment.class;
    }

    /**
     * From the animation phase this moves to the reading phase and yields null; from the reading
     * phase it records success and yields ViewDocumentFragment, which is how onReadFinished
     * navigates onward.
     */
    @Override
    public Class<? extends Fragment> getNextFragmentClass() {
        if (animationSwitcher != null && animationSwitcher.getDisplayedChild() == 0) {
            switchPhase(1, false);
            trackFragmentStartedEvent();
            return null;
        }
        trackFragmentSucceededEvent();
        return ViewDocumentFragment.class;
    }

    /**
     * Manual navigation turns off the current page's auto-continue so it cannot jump again right
     * after the tap; the size check keeps the get call in range, and updateInstructionPage hides
     * this button on page 0.
     */
    @OnClick(R.id.button_left)
    void goLeft() {
        if (instructionPages.size() > currentPage) {
            InstructionPage page = instructionPages.get(currentPage);
            if (page != null) {
                page.setEnableAutoContinueHandler(false);
            }
            instructionCarousel.setCurrentItem(currentPage - 1, true);
        }
    }

    /**
     * Mirrors goLeft; updateInstructionPage hides this button on the last page.
     */
    @OnClick(R.id.button_right)
    void goRight() {
        if (instructionPages.size() > currentPage) {
            InstructionPage page = instructionPages.get(currentPage);
            if (page != null) {
                page.setEnableAutoContinueHandler(false);
            }
            instructionCarousel.setCurrentItem(currentPage + 1, true);
        }
    }

    /**
     * The dialog is built on the UI thread because this may be called from a read callback; the
     * positive choice restarts reading at once and the negative one goes back to
     * DocumentScanFragment when hosted by MainActivity.
     */
    void showRetryDialog() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(() -> {
                retryDialog =
                        createDialog(2131624097, 2131624096,
                                2131623988, (dialog, which) -> {
                                    scheduleRestart(0);
                                }, 2131623987, (dialog, which) -> {
                                    Activity act = getActivity();
                                    if (act instanceof MainActivity) {
                                        ((MainActivity) act).backTo(DocumentScanFragment.class);
                                    }
                                });
            });
        }
    }

    /**
     * Called from read callbacks, so the drawing is posted to the UI thread and skipped unless the
     * fragment is resumed; the state fields stay authoritative and the next call draws them.
     */
    void updateUi() {
        Activity activity = getActivity();
        if (null != activity) {
            activity.runOnUiThread(() -> {
                if (isResumed()) {

                    nfcSwitcher.setDisplayedChild(phase);

                    // A j key shows document number, date of birth and expiry; an MRZKeySpec shows
                    // its MRZ string and hides both date rows; any other key, including null, only
                    // logs a warning.
                    if (accessKey instanceof j) {
                        j key = (j) accessKey;
                        documentNumberView.setText("doc: " + key.getDocumentNumber());

                        dobView.setVisibility(View.VISIBLE);
                        dobView.setText("dob: " + key.getDateOfBirth());

                        doeView.setVisibility(View.VISIBLE);
                        doeView.setText("doe: " + key.getDateOfExpiry());
                    } else if (accessKey instanceof MRZKeySpec) {
                        MRZKeySpec key = (MRZKeySpec) accessKey;
                        documentNumberView.setText(key.getMRZString());
                        dobView.setVisibility(View.GONE);
                        doeView.setVisibility(View.GONE);
                    } else {
                        Log.w(TAG, "updateUI: unknown KeySpec");
                    }

                    updateCheckMark(acStatus, 0);
                    updateCheckMark(sodStatus, 1);
                    updateCheckMark(dg1Status, 2);
                    updateCheckMark(photoStatus, 3);
                    updateCheckMark(verificationStatus, 4);

                    // The bar reflects the last DG2 or DG6 progress only while the photo step
                    // runs; INVISIBLE rather than GONE keeps the layout from shifting.
                    if (StepStatus.PROGRESS == photoStatus) {
                        photoProgress.setMax(photoTotal);
                        photoProgress.setProgress(photoProgressValue);
                        photoProgress.setVisibility(View.VISIBLE);
                    } else {
                        photoProgress.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Order matters: the button success event is tracked while phase is still 0, then switchPhase
     * sets phase 1, so the started event that follows reports the NFC read.
     */
    @Override
    @OnClick(R.id.proceed_button)
    public void proceed() {
        disableNfcHelp();
        trackFragmentButtonSucceededEvent();
        switchPhase(1, true);
        trackFragmentStartedEvent();
    }

    /**
     * The cancel is tracked under the current phase, here normally 1, before switching back to the
     * animation, whose start is then tracked as phase 0.
     */
    @OnClick(R.id.info_cancel_button)
    void showInstruction() {
        trackFragmentCanceledEvent();
        switchPhase(0, true);
        trackFragmentStartedEvent();
    }

    /**
     * After at least one full playback counted by the parent, the screen moves to the reading
     * phase on its own; before that, completion is left to the parent class.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (playCount >= 1) {
            disableNfcHelp();
            trackFragmentAutoSucceededEvent();
            switchPhase(1, true);
            trackFragmentStartedEvent();
        } else {
            super.onCompletion(mp);
        }
    }

    /**
     * accessKey stays null when there are no arguments or no "argument_ac" entry; createReadConfig
     * then sets no document type and updateUi logs an unknown KeySpec.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            accessKey = (KeySpec) args.getSerializable("argument_ac");
        }
    }

    /**
     * Each track override adds an NFC event chosen by phase and then always calls the parent; for
     * example, a pause during reading (phase 1) sends NFCFinished("paused").
     */
    @Override
    protected void trackFragmentAutoSucceededEvent() {
        if (phase == 0) {
            AnalyticsTracker.track(getContext(), new NFCAnimationFinished("succeeded", "auto"));
        }
        super.trackFragmentAutoSucceededEvent();
    }

    @Override
    protected void trackFragmentButtonSucceededEvent() {
        if (phase == 0) {
            AnalyticsTracker.track(getContext(), new NFCAnimationFinished("succeeded", "button"));
        }
        super.trackFragmentButtonSucceededEvent();
    }

    @Override
    public void trackFragmentCanceledEvent() {
        if (phase == 0) {
            AnalyticsTracker.track(getContext(), new NFCAnimationFinished("canceled"));
        }
        if (phase == 1) {
            AnalyticsTracker.track(getContext(), new NFCFinished("canceled"));
        }
        super.trackFragmentCanceledEvent();
    }

    @Override
    protected void trackFragmentPausedEvent() {
        if (phase == 0) {
            AnalyticsTracker.track(getContext(), new NFCAnimationFinished("paused"));
        }
        if (phase == 1) {
            AnalyticsTracker.track(getContext(), new NFCFinished("paused"));
        }
        super.trackFragmentPausedEvent();
    }

    @Override
    protected void trackFragmentStartedEvent() {
        if (phase == 0) {
            AnalyticsTracker.track(getContext(), new NFCAnimationStarted());
        }
        if (phase == 1) {
            AnalyticsTracker.track(getContext(), new NFCStarted());
        }
        super.trackFragmentStartedEvent();
    }

    @Override
    protected void trackFragmentSucceededEvent() {
        if (phase == 1) {
            AnalyticsTracker.track(getContext(), new NFCFinished("succeeded"));
        }
        super.trackFragmentSucceededEvent();
    }

    /**
     * phase is updated at once, but the views only change when the host is MainActivity and the
     * switcher shows a different child; an animated switch is skipped entirely while navigation is
     * blocked.
     */
    private void switchPhase(final int newPhase, final boolean animated) {
        phase = newPhase;
        Activity activity = getActivity();
        if (activity instanceof MainActivity) {
            if (animationSwitcher != null && animationSwitcher.getDisplayedChild() != newPhase) {
                if (!animated || !((MainActivity) activity).isNavigationBlocked()) {
                    activity.runOnUiThread(() -> {
                        // Going to phase 0 restarts the animation and the read and schedules the
                        // carousel teardown; going to phase 1 pauses the animation and builds the
                        // carousel on first use or refreshes the current page.
                        if (newPhase == 0) {
                            if (animated) {
                                animationSwitcher.setInAnimation(getContext(), 2130771990);
                                animationSwitcher.setOutAnimation(getContext(), 2130771993);
                            } else {
                                animationSwitcher.setInAnimation(null);
                                animationSwitcher.setOutAnimation(null);
                            }
                            animationEnabled = true;
                            startAnimation();
                            scheduleRestart(0);
                            clearInstructionPages();
                        } else {
                            if (animated) {
                                animationSwitcher.setInAnimation(getContext(), 2130771991);
                                animationSwitcher.setOutAnimation(getContext(), 2130771992);
                            } else {
                                animationSwitcher.setInAnimation(null);
                                animationSwitcher.setOutAnimation(null);
                            }
                            animationEnabled = false;
                            pauseAnimation();
                            if (instructionPages.size() == 0) {
                                setupInstructionCarousel();
                            } else {
                                updateInstructionPage(currentPage);
                            }
                        }
                        // The check is repeated because this block runs later on the UI thread, by
                        // which time another switch may already have shown the target child.
                        if (animationSwitcher.getDisplayedChild() != newPhase) {
                            animationSwitcher.setDisplayedChild(newPhase);
                        }
                    });
                }
            }
        }
    }

    @Override
    public int getStepCount() {
        return 3;
    }

    /**
     * When carouselActive is false, only the page at position runs and all others are stopped; the
     * arrows hide at either end, and the help text is rebuilt when it contains a [symbol] marker.
     */
    private void updateInstructionPage(int position) {
        if (!carouselActive) {
            for (int i = 0; i < instructionPages.size(); i++) {
                if (i == position) {
                    instructionPages.get(i).start();
                } else {
                    instructionPages.get(i).stop();
                }
            }
        }
        leftButton.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        rightButton.setVisibility(position == instructionPages.size() - 1 ? View.INVISIBLE : View.VISIBLE);
        if (instructionPages.size() > position) {
            String text = instructionPages.get(position).getHelpText();
            if (!text.contains("[symbol]")) {
                helpText.setText(text);
            } else {
                // Each part is followed by a space carrying the image, including the last one;
                // "Hold [symbol] here" becomes "Hold ", image, " here", image, and "Tap[symbol]"
                // splits to one part because trailing empty strings are dropped.
                String[] text_split = text.split("\\[symbol\\]");
                SpannableStringBuilder ssb = new SpannableStringBuilder();
                // The image is only added for an i_2 key with a context and a loadable drawable;
                // otherwise the builder stays empty and the help text is set to an empty string.
                if (accessKey instanceof i_2 && getContext() != null) {
                    Drawable d = ContextCompat.getDrawable(getContext(), 2131230837);
                    if (d != null) {
                        int height = helpText.getLineHeight();
                        // Scales the drawable to the text line height while keeping its aspect
                        // ratio; a 48x32 drawable with a 40 px line height gets a width of 60.
                        int width = (int) ((float) d.getIntrinsicWidth() / (float) d.getIntrinsicHeight() * (float) height);
                        d.setBounds(0, 0, width, height);
                        for (String line : text_split) {
                            ssb.append(line);
                            ssb.append(" ");
                            ssb.setSpan(new ImageSpan(d), ssb.length() - 1, ssb.length(), 0);
                        }
                    }
                }
                helpText.setText(ssb);
            }
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {
    }

    /**
     * Ignores reselection of the current page, so the page is not restarted and the help text is
     * not rebuilt needlessly.
     */
    @Override
    public void onPageSelected(int i) {
        if (currentPage != i) {
            currentPage = i;
            updateInstructionPage(i);
        }
    }

    /**
     * Auto-continue is paused while the user drags, and any other state re-enables it for the page
     * at currentPage, including auto-continue that goLeft or goRight turned off.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
        if (instructionPages.size() > currentPage) {
            InstructionPage page = instructionPages.get(currentPage);
            if (page != null) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    page.setEnableAutoContinueHandler(false);
                } else {
                    page.setEnableAutoContinueHandler(true);
                }
            }
        }
    }

    /**
     * True only when an NFC adapter exists and is enabled; as a side effect each call sends
     * NFCEnabled or NFCDisabled, except when there is no NfcManager, where nothing is sent.
     */
    static boolean isNfcAvailable(Context context) {
        if (context == null) {
            return false;
        }
        NfcManager manager = (NfcManager) context.getSystemService(Context.NFC_SERVICE);
        if (null != manager) {
            NfcAdapter adapter = manager.getDefaultAdapter();
            if (null != adapter && adapter.isEnabled()) {
                AnalyticsTracker.track(context, new NFCEnabled());
                return true;
            }
            AnalyticsTracker.track(context, new NFCDisabled());
        }
        return false;
    }

    /**
     * Auto-continue stops at once, but the pages are torn down 500 ms later and only if the
     * carousel is not showing again by then; emptying the list makes the next switch to phase 1
     * rebuild it.
     */
    private void clearInstructionPages() {
        if (instructionPages.size() > currentPage) {
            InstructionPage page = instructionPages.get(currentPage);
            if (page != null) {
                page.setEnableAutoContinueHandler(false);
            }
        }
        handler.postDelayed(() -> {
            if (animationSwitcher != null && animationSwitcher.getDisplayedChild() == 1) {
                return;
            }
            for (int i = 0; i < instructionPages.size(); i++) {
                instructionPages.get(i).stop();
            }
            instructionPages.clear();
            instructionCarousel.setAdapter(null);
        }, 500);
    }

    /**
     * Only logged; the step check marks are driven by the other callbacks.
     */
    @Override
    public void onLdsFinished(ReadIDSession readIDSession,
                              byte[] efCOM,
                              Map<Integer, byte[]> encodedDataGroups,
                              ProcessState reason) {
        Log.i(TAG, "=== LDS finished: " + reason);
    }

    /**
     * Clears the credentials flag so the new attempt is not judged by the old failure; repeated
     * calls post repeated runs, and each run cancels the previous read before starting.
     */
    void scheduleRestart(long delay) {
        insufficientCredentials = false;
        handler.postDelayed(restartTask, delay);
    }

    /**
     * Held in a field so onPause can remove exactly this pending Runnable from the handler.
     */
    private final Runnable restartTask = () -> {
        resetReadState();
        startReading();
    };

    /**
     * Access control is set to PROGRESS at once because it is the first step of the new attempt;
     * the photo progress values go back to their defaults.
     */
    private void resetReadState() {
        phase = 0;
        acStatus = StepStatus.PROGRESS;
        sodStatus = StepStatus.UNKNOWN;
        dg1Status = StepStatus.UNKNOWN;
        photoStatus = StepStatus.UNKNOWN;
        verificationStatus = StepStatus.UNKNOWN;
        photoProgressValue = 0;
        photoTotal = 100;
        updateUi();
    }

    /**
     * Any NFC adapter state change restarts reading, so turning NFC on in settings starts a read,
     * and turning it off makes startReading show the NFC dialog again.
     */
    private void registerAdapterReceiver() {
        Context context = getContext();
        if (null != context) {
            adapterReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    scheduleRestart(0);
                }
            };
            context.registerReceiver(adapterReceiver, new IntentFilter(NfcAdapter.ACTION_ADAPTER_STATE_CHANGED));
        }
    }

    private void unregisterAdapterReceiver() {
        Context context = getContext();
        if (null != context && adapterReceiver != null) {
            context.unregisterReceiver(adapterReceiver);
            adapterReceiver = null;
        }
    }

    /**
     * Returns null without a context; each text or button is applied only when its resource id is
     * positive, so 0 omits it, as showNfcDialog does with negResource.
     */
    private AlertDialog createDialog(int titleResource, int messageResource, int posResource,
            DialogInterface.OnClickListener posListener, int negResource,
            DialogInterface.OnClickListener negListener) {
        Context context = getContext();
        if (context == null) {
            return null;
        }
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.a(false);
        if (0 < titleResource) {
            dialogBuilder.b(titleResource);
        }
        if (0 < messageResource) {
            dialogBuilder.a(messageResource);
        }
        if (0 < posResource) {
            dialogBuilder.c(posResource, posListener);
        }
        if (0 < negResource) {
            dialogBuilder.a(negResource, negListener);
        }
        return dialogBuilder.c();
    }

    /**
     * Always cancels the previous read first. With NFC on, a read starts only when both the
     * activity and ReadIDData's session exist; otherwise readTask stays null until the next
     * restart.
     */
    private void startReading() {
        cancelReading();
        if (isNfcAvailable(getContext())) {
            dismissInfoDialog();
            ReadIDSession readIDSession = ReadIDData.getReadIDSession();
            FragmentActivity activity = getActivity();
            if (activity != null && readIDSession != null) {
                readTask = ChipReader.read(activity,
                        createReadConfig(),
                        accessKey,
                        this,
                        readIDSession
                );
            }
        } else {
            // With NFC off no read starts; the adapter receiver restarts reading once the adapter
            // state changes.
            showNfcDialog();
        }

    }

    /**
     * Reuses a dialog that is already showing so repeated restarts do not stack copies; its only
     * button opens the NFC settings.
     */
    private void showNfcDialog() {
        if (nfcDialog == null || !nfcDialog.isShowing()) {
            nfcDialog = createDialog(2131624259, 2131624258,
                    2131624078, (dialog, which) -> openNfcSettings(getContext()), 0, null);
        }
    }

    private void cancelReading() {
        if (null != readTask) {
            readTask.cancel();
            readTask = null;
        }
    }

    /**
     * Falls back to the wireless settings screen when the device has no activity for the NFC
     * settings action; the fallback start is not wrapped in its own try.
     */
    static void openNfcSettings(Context context) {
        if (context == null) {
            return;
        }
        try {
            context.startActivity(new Intent(Settings.ACTION_NFC_SETTINGS));
        } catch (ActivityNotFoundException e) {
            context.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
        }
    }

    /**
     * Once the chip has been read, resuming neither restarts nor registers the receiver, so the
     * finished result stays on screen; otherwise the read restarts after 500 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (ReadIDData.isChipRead()) {
            return;
        }
        scheduleRestart(500);
        registerAdapterReceiver();
        // In the reading phase the carousel page that was current when paused is started again.
        if (!animationEnabled && currentPage < instructionPages.size()) {
            instructionPages.get(currentPage).start();
        }
    }

    @Override
    public void onDocumentStarted(ReadIDSession readIDSession, DocumentType documentType) {
        Log.i(TAG, "=== Document start");
        Log.i(TAG, "Document type: " + documentType.name());
        AnalyticsTracker.track(getContext(), new NFCReadProcessStarted());
    }

    @Override
    public void onAccessControlStarted(ReadIDSession readIDSession, KeySpec keySpec) {
        Log.i(TAG, "=== Access control start");
    }

    /**
     * A READING reason means access control succeeded, so SOD becomes the running step; on any
     * other reason the step fails, and a BAC reason of insufficient credentials is remembered for
     * onReadFinished.
     */
    @Override
    public void onAccessControlFinished(ReadIDSession readIDSession,
                                        KeySpec keySpec,
                                        AccessControlStatus accessControlStatus,
                                        ProcessState reason) {
        Log.i(TAG, "=== Access control finished: " + reason);
        Log.i(TAG, "Access control status: " + accessControlStatus);
        if (reason == ProcessState.READING) {
            acStatus = StepStatus.SUCCESS;
            sodStatus = StepStatus.PROGRESS;
        } else {
            acStatus = StepStatus.FAILED;
            if (accessControlStatus.getBACReason() == AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS) {
                insufficientCredentials = true;
            }
        }
        updateUi();
    }

    /**
     * Reaching the LDS means the SOD step is done, so DG1 becomes the running step.
     */
    @Override
    public void onLdsStarted(ReadIDSession readIDSession,
                             Map<Integer, Integer> dataGroupLengths,
                             int bufferSize,
                             byte[] efCOMBytes,
                             Object efCOM,
                             byte[] efSODBytes,
                             Object efSOD,
                             nl.galtatia.mrtd.model.AccessControlStatus acs,
                             VerificationStatus vs) {
        Log.i(TAG, "=== LDS start");
        sodStatus = StepStatus.SUCCESS;
        dg1Status = StepStatus.PROGRESS;
        updateUi();
    }

    /**
     * DG2 and DG6 both feed the single photo check mark; any other data group only logs and
     * redraws.
     */
    @Override
    public void onDataGroupStarted(ReadIDSession readIDSession, int dataGroupId) {
        Log.i(TAG, "=== DG " + dataGroupId + " start");
        switch (dataGroupId) {
            case 1:
                dg1Status = StepStatus.PROGRESS;
                break;
            case 2:
            case 6:
                photoStatus = StepStatus.PROGRESS;
                break;
        }
        updateUi();
    }

    /**
     * Only the photo groups move the bar; progress 2048 with total 16384 draws it one eighth full.
     */
    @Override
    public void onDataGroupProgress(ReadIDSession readIDSession,
                                    int dataGroupId,
                                    int progress,
                                    int total,
                                    int bufferSize,
                                    int tagReadWriteCount) {
        Log.i(TAG, "=== DG " + dataGroupId + " progress");
        if (2 == dataGroupId || 6 == dataGroupId) {
            photoTotal = total;
            photoProgressValue = progress;
            updateUi();
        }
    }

    /**
     * On success each step starts the next: DG1 moves the photo step to PROGRESS and a photo group
     * moves verification to PROGRESS; other groups only redraw.
     */
    @Override
    public void onDataGroupFinished(ReadIDSession readIDSession,
                                    int dataGroupId,
                                    byte[] data,
                                    ProcessState reason) {
        Log.i(TAG, "=== DG " + dataGroupId + " finished: " + reason);
        if (reason == ProcessState.READING) {
            switch (dataGroupId) {
                case 1:
                    dg1Status = StepStatus.SUCCESS;
                    photoStatus = StepStatus.PROGRESS;
                    break;
                case 2:
                case 6:
                    photoStatus = StepStatus.SUCCESS;
                    verificationStatus = StepStatus.PROGRESS;
                    break;
            }
            updateUi();
        } else {
            // A failed photo group still moves verification to PROGRESS, so the verification mark
            // keeps spinning until the verification or document callbacks settle it.
            switch (dataGroupId) {
                case 1:
                    dg1Status = StepStatus.FAILED;
                    updateUi();
                    break;
                case 2:
                case 6:
                    photoStatus = StepStatus.FAILED;
                    verificationStatus = StepStatus.PROGRESS;
                    updateUi();
                    break;
            }
        }
    }

    @Override
    public void onVerificationStarted(ReadIDSession readIDSession) {
        if (localVerification) {
            Log.i(TAG, "=== Verification start");
            AnalyticsTracker.track(getContext(), new NFCVerificationProcessStarted("local"));
            verificationStatus = StepStatus.PROGRESS;
            updateUi();
        }
    }

    /**
     * Analytics follow the reason alone, while the check mark comes from the session's
     * verification details in updateVerificationStatus.
     */
    @Override
    public void onVerificationFinished(ReadIDSession readIDSession, ProcessState reason) {
        if (localVerification) {
            Log.i(TAG, "=== Verification finished: " + reason);
            if (reason == ProcessState.READING) {
                AnalyticsTracker.track(getContext(), new NFCVerificationProcessFinished("succeeded", "local"));
            } else {
                AnalyticsTracker.track(getContext(), new NFCVerificationProcessFinished("failed", "local"));
            }
            updateVerificationStatus(readIDSession);
        }
    }

    /**
     * Starts from WARN, which is also the result when the session, NFC session or verification
     * status is missing; SUCCESS needs CS, DS and HT to succeed plus an accepted AA and EACCA
     * combination.
     */
    void updateVerificationStatus(ReadIDSession readIDSession) {
        verificationStatus = StepStatus.WARN;
        if (readIDSession != null) {  
            NFCSession nfcSession = readIDSession.getNFCSession();
            if (null != nfcSession) {
                VerificationStatus vs = nfcSession.getVerificationStatus();
                if (null != vs) {
                    if (vs.isCSSucceeded() && vs.isDSSucceeded() && vs.isHTSucceeded()) {
                        VerificationStatus.Verdict verdictAA = vs.getAA();
                        VerificationStatus.Verdict verdictEACCA = vs.getEACCA();
                        // Accepted: either check succeeded; both NOT_PRESENT; or AA NOT_PRESENT
                        // with EACCA PRESENT_NOT_CHECKED. AA PRESENT_NOT_CHECKED with EACCA
                        // NOT_PRESENT matches none of these and stays WARN.
                        if ((verdictAA == VerificationStatus.Verdict.PRESENT_SUCCEEDED || verdictEACCA == VerificationStatus.Verdict.PRESENT_SUCCEEDED) ||
                                (verdictAA == VerificationStatus.Verdict.NOT_PRESENT && verdictEACCA == VerificationStatus.Verdict.NOT_PRESENT) ||
                                (verdictAA == VerificationStatus.Verdict.NOT_PRESENT && verdictEACCA == VerificationStatus.Verdict.PRESENT_NOT_CHECKED)) {
                            verificationStatus = StepStatus.SUCCESS;
                        }
                    }
                }
            }
        }
        updateUi();
    }
    /**
     * PROGRESS starts the shared animation only when the item has none, so repeated updateUi calls
     * do not restart it; every other state clears any animation before setting its image.
     */
    private void updateCheckMark(StepStatus status, int index) {
        ImageView item = checkMarks.get(index);
        switch (status) {
            case UNKNOWN:
                item.clearAnimation();
                item.setVisibility(View.INVISIBLE);
                break;
            case PROGRESS:
                if (null == item.getAnimation()) {
                    item.setImageResource(2131230852);
                    item.startAnimation(checkAnimation);
                }
                item.setVisibility(View.VISIBLE);
                break;
            case SUCCESS:
                item.clearAnimation();
                item.setImageResource(2131230850);
                item.setVisibility(View.VISIBLE);
                break;
            case FAILED:
                item.clearAnimation();
                item.setImageResource(2131230851);
                item.setVisibility(View.VISIBLE);
                break;
            case WARN:
                item.clearAnimation();
                item.setImageResource(2131230854);
                item.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * Lets onDocumentFinished turn steps still spinning into failures while keeping finished and
     * untouched steps as they are.
     */
    private StepStatus toFailedIfInProgress(StepStatus status) {
        if (status == StepStatus.PROGRESS) {
            return StepStatus.FAILED;
        }
        return status;
    }

    /**
     * Ignored unless resumed. Credential failures win first, then a successful DG1 with a session
     * counts as success, even if the photo or verification failed; anything else is treated as a
     * lost tag and retried after 500 ms.
     */
    void onReadFinished(ReadIDSession readIDSession, boolean isCardVerified) {
        if (!isResumed()) {
            return;
        }
        if (insufficientCredentials) {
            AnalyticsTracker.track(getContext(), new NFCReadProcessFinished("failed", "access_control_error"));
            showRetryDialog();
        } else if (dg1Status == StepStatus.SUCCESS && readIDSession != null) {
            AnalyticsTracker.track(getContext(), new NFCReadProcessFinished("succeeded"));
            // Marks the chip as read so onResume no longer restarts reading.
            ReadIDData.setChipRead(true);
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
            // The successful scan counter increments by one; a stored value of 4 becomes 5, and a
            // missing value counts from 0.
            int successfulScans = sharedPreferences.getInt("settings_successful_scans", 0);
            sharedPreferences.edit().putInt("settings_successful_scans", successfulScans + 1).apply();

            // The delayed step runs getNextFragmentClass while the reading phase is shown, so it
            // returns ViewDocumentFragment and records the success event.
            handler.postDelayed(() -> {
                Activity act = getActivity();
                if (act instanceof MainActivity) {
                    Bundle args = new Bundle();
                    args.putBoolean("argument_remote_verified", isCardVerified);
                    ((MainActivity) act).nextTo(getNextFragmentClass(), args, false);
                }
            }, 500);
        } else {
            AnalyticsTracker.track(getContext(), new NFCReadProcessFinished("failed", "tag_lost"));
            scheduleRestart(500);
        }
    }

    /**
     * Tracks the automatic success while phase is still its old value, then sets phase 1 so
     * updateUi shows nfcSwitcher child 1 before the animated switch and the started event.
     */
    @Override
    public void onTagFound(ReadIDSession readIDSession, Tag tag) {
        Log.i(TAG, "=== Tag found");
        Log.i(TAG, tag.toString());
        AnalyticsTracker.track(getContext(), new NFCTagFound());
        trackFragmentAutoSucceededEvent();
        phase = 1;
        updateUi();
        switchPhase(1, true);
        trackFragmentStartedEvent();
    }

    /**
     * Any reason other than READING turns every step still in PROGRESS into FAILED, so nothing is
     * left spinning after an aborted read.
     */
    @Override
    public void onDocumentFinished(ReadIDSession readIDSession,
                                   byte[] sod,
                                   Map<Integer, byte[]> shortFileIds, ProcessState reason) {
        Log.i(TAG, "=== Document finished: " + reason);
        if (reason != ProcessState.READING) {
            acStatus = toFailedIfInProgress(acStatus);
            sodStatus = toFailedIfInProgress(sodStatus);
            dg1Status = toFailedIfInProgress(dg1Status);
            photoStatus = toFailedIfInProgress(photoStatus);
            verificationStatus = toFailedIfInProgress(verificationStatus);
            updateUi();
        }
    }

    /**
     * The pending restart is removed before the read is cancelled, so a queued restartTask cannot
     * start a new read after pause; dialogs are dismissed and their references cleared.
     */
    @Override
    public void onPause() {
        super.onPause();
        handler.removeCallbacks(restartTask);
        cancelReading();
        for (ImageView image : checkMarks) {
            image.clearAnimation();
        }
        unregisterAdapterReceiver();
        dismissInfoDialog();
        dismissErrorDialog();
    }

    /**
     * Progress and total are read from the bar view, not the fields, and waiting-for-tag from
     * nfcSwitcher; if those views are null the keys are absent and restore falls back to 100, 0
     * and phase 1.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(P_AC_STATUS, acStatus.ordinal());
        outState.putInt(P_DG1_STATUS, dg1Status.ordinal());
        outState.putInt(P_PHOTO_STATUS, photoStatus.ordinal());
        outState.putInt(P_SOD_STATUS, sodStatus.ordinal());
        outState.putInt(P_VERIFICATION_STATUS, verificationStatus.ordinal());
        if (null != photoProgress) {
            outState.putInt(P_PHOTO_PROGRESS, photoProgress.getProgress());
            outState.putInt(P_PHOTO_TOTAL, photoProgress.getMax());
        }
        if (null != nfcSwitcher) {
            outState.putBoolean(P_WAITING_FOR_TAG, nfcSwitcher.getDisplayedChild() == 0);
        }
    }

    @Override
    public String getScreenName() {
        return "Read NFC tag";
    }

    /**
     * Constant order is persisted through ordinals in onSaveInstanceState, so new values belong at
     * the end.
     */
    enum StepStatus {
        UNKNOWN, PROGRESS, SUCCESS, FAILED, WARN
    }
}
