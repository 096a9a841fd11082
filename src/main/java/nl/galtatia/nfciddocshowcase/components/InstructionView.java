/*
 * Plays an instructional animation of a phone and an identity document coming together, either for
 * a camera scan of the machine-readable zone (MRZ mode) or for an NFC read. The constructors read
 * the scan mode from XML attributes. They then create the passport, ID card, driver's license and
 * phone child views plus an NFC icon, and pick a phone antenna position from the device model.
 * setDocumentType chooses which document is shown and can move the passport antenna based on the
 * current session's data. createAnimation builds the AnimatorSet for the current mode, and
 * startAnimation plays it. onLayout pushes the canvas size and antenna offsets into every child
 * view.
 */
package nl.galtatia.nfciddocshowcase.components;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.pelmelin.core.ReadIDData;
import com.pelmelin.core.configuration.InternalDocumentType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import nl.galtatia.mrtd.model.ConsolidatedIdentityData;
import nl.galtatia.mrtd.model.ReadIDSession;
import nl.galtatia.nfciddocshowcase.R;

public class InstructionView extends RelativeLayout {
    /**
     * Passport antenna codes; setPassportAntennaLocation turns each into one coordinate, and B3
     * also adds the passport-opening step and the 0.8 scaling to the NFC sequence.
     */
    public enum PassportAntennaLocation {F1, F2, B3}
    /**
     * Phone antenna codes: B1 to B12 form three columns and four rows that setPhoneAntennaLocation
     * maps to X and Y offsets; F13 is the one case that stops the NFC sequence from turning the
     * phone over.
     */
    public enum PhoneAntennaLocation {B1, B2, B3, B4, B5, B6, B7, B8, B9, B10, B11, B12, F13}

    /**
     * Antenna offsets handed to the children's setAntennaPosition in onLayout; they stay 0 until a
     * setter changes them.
     */
    private float phoneAntennaX = 0f;
    private float phoneAntennaY = 0f;
    private float passportAntennaX = 0f;
    private float passportAntennaY = 0f;

    private ImageView nfcImage;
    private PassportView passportView;
    private IdCardView idCardView;
    private DriversLicenseView driversLicenseView;
    /**
     * Document the animations are built around; it is null until setDocumentType or
     * createAnimation sets it, and createAnimation falls back to the passport.
     */
    private DocumentView currentDocument;
    private PhoneAntennaLocation phoneAntennaLocation;
    private PassportAntennaLocation passportAntennaLocation;
    private PhoneView phoneView;
    /**
     * Replaced by each createAnimation call; the build methods append to it, and start, pause and
     * stop act on whichever set is current.
     */
    private AnimatorSet animatorSet;
    private int canvasWidth;
    private int canvasHeight;
    /**
     * Set only when the NFC sequence is built and exposed through getSoundAnimation so callers can
     * listen to that step; null in MRZ mode.
     */
    private Animator soundAnimation;
    /**
     * Set only when the MRZ sequence is built; null in NFC mode.
     */
    private Animator changeMrzGreenAnimation;
    public enum ScanMode { MRZ, NFC };
    /**
     * Null unless the XML attribute is present; with null, neither build method runs and the NFC
     * icon is not added as a child.
     */
    private ScanMode scanMode;

    /**
     * No attributes are read here, so scanMode stays null for the children and createAnimation
     * returns an empty set.
     */
    public InstructionView(Context context)
    {
        super(context);
        initViews(context);
    }

    /**
     * Appends the camera sequence to animatorSet in this order: a 100 ms pause, document
     * preparation (passport opened then page turned, ID card flipped, license unchanged), a wait,
     * camera and scan effects, phone and document moving while the document fades to 0.6, and the
     * zone turning green.
     */
    private void buildMrzAnimation() {
        AnimatorSet mainAnimation = new AnimatorSet();
        AnimatorSet mrzAnimation = new AnimatorSet();
        AnimatorSet groupFadeMrz = new AnimatorSet();

        if (currentDocument == passportView) {
            passportView.setScaleFactor(0.8f);
            mrzAnimation.playSequentially(passportView.createOpenAnimation().setDuration(3000),
                    passportView.createTurnPageAnimation().setDuration(3000));
            groupFadeMrz.play(passportView.createFadeAnimation(0.6f));
        } else if (currentDocument == idCardView) {
            mrzAnimation.play(currentDocument.createFlipAnimation().setDuration(3000));
            groupFadeMrz.play(idCardView.createFadeAnimation(0.6f));
        }

        // The license only takes part in the fade, so its mrzAnimation stays empty and the wait
        // below is 2000 ms instead of 1000 ms.
        if (currentDocument == driversLicenseView) {
            groupFadeMrz.play(driversLicenseView.createFadeAnimation(0.6f));
        }

        // The passport and phone move toward each other's positions within 1000 ms; the other
        // documents use their own move animations over 2000 ms.
        if (currentDocument == passportView) {
            mainAnimation.playTogether(
                    phoneView.createMoveToAnimation(currentDocument),
                    currentDocument.createMoveToAnimation(phoneView),
                    groupFadeMrz
            );
        } else {
            mainAnimation.playTogether(
                    phoneView.createMoveAnimation(),
                    currentDocument.createMoveAnimation(),
                    groupFadeMrz
            );
        }

        changeMrzGreenAnimation = phoneView.createMrzGreenAnimation();

        // ValueAnimator.ofInt(1) has no update listener, so each one only adds its duration as a
        // pause between steps.
        animatorSet.playSequentially(
                ValueAnimator.ofInt(1).setDuration(100),
                mrzAnimation,

                ValueAnimator.ofInt(1).setDuration(currentDocument ==driversLicenseView ? 2000 : 1000),

                phoneView.createCameraAnimation().setDuration(500),
                phoneView.createMrzScanAnimation().setDuration(3000),
                mainAnimation.setDuration(currentDocument == passportView ? 1000 : 2000),
                changeMrzGreenAnimation.setDuration(3000),
                ValueAnimator.ofInt(1).setDuration(1)
        );
    }

    /**
     * Appends the NFC sequence: a 1 s pause, an optional passport opening, phone and document
     * entering, a passport flip or a phone turn-over, both moving toward each other, the sound
     * step, the read effect, a 300 ms pause and the phone moving away.
     */
    private void buildNfcAnimation() {
        AnimatorSet mainAnimation = new AnimatorSet();
        mainAnimation.playTogether(
                phoneView.createEnterAnimation(),
                currentDocument.createEnterAnimation()
        );

        AnimatorSet cdAnimation = new AnimatorSet();
        cdAnimation.playTogether(
                phoneView.createMoveToAnimation(currentDocument),
                currentDocument.createMoveToAnimation(phoneView)
        );

        AnimatorSet passportAnimation = new AnimatorSet();
        AnimatorSet fadeF13 = new AnimatorSet();
        AnimatorSet fadePassport = new AnimatorSet();

        // F13 is the front-side antenna: the phone gets elevation -1 and is not turned over, and a
        // passport is flipped instead; for every other code the phone turns over and nothing is
        // flipped.
        if (phoneAntennaLocation == PhoneAntennaLocation.F13) {
            phoneView.setElevation(-1);

            if (currentDocument == passportView) {
                fadePassport.play(passportView.createFlipAnimation().setDuration(3000));
            }
            // An empty set with duration 0 keeps its slot in the sequence without taking any time.
            fadeF13.setDuration(0);
        } else {
            fadeF13.play(phoneView.createTurnOverAnimation().setDuration(3000));
            fadePassport.setDuration(0);
        }


        // A B3 antenna on a passport means opening the passport before the enter step; passport
        // and phone shrink to 0.8, the same factor onLayout applies to the NFC icon.
        if (passportAntennaLocation == PassportAntennaLocation.B3 && currentDocument == passportView) {
            passportView.prepareOpenAnimation();
            passportView.setScaleFactor(0.8f);
            currentDocument.setScaleFactor(0.8f);
            phoneView.setScaleFactor(0.8f);
            passportAnimation.play(passportView.createOpenAnimation().setDuration(3000));
        } else {
            passportAnimation.setDuration(0);
        }

        animatorSet.playSequentially(
                ValueAnimator.ofInt(1).setDuration(1000),
                passportAnimation,
                mainAnimation.setDuration(1000),
                fadePassport,
                fadeF13,
                cdAnimation.setDuration(3000),
                soundAnimation = currentDocument.createSoundAnimation().setDuration(1000),
                phoneView.createReadAnimation().setDuration(3000),
                ValueAnimator.ofInt(1).setDuration(300),
                phoneView.createMoveAwayAnimation().setDuration(3000),
                ValueAnimator.ofInt(1).setDuration(1)
        );
    }

    /**
     * Each case changes one coordinate and keeps the other: B3 sets X to -2.0, while F1 and F2 set
     * Y to 0.0 or 0.5. Example: the F1 default gives (0, 0), and a later switch to B3 gives (-2.0,
     * 0).
     */
    private void setPassportAntennaLocation(PassportAntennaLocation passportAntennaLocation) {
        this.passportAntennaLocation = passportAntennaLocation;

        switch (passportAntennaLocation) {
            case B3:
                passportAntennaX = -2.0f;
                break;
            case F1:
                passportAntennaY = 0.0f;
                break;
            case F2:
                passportAntennaY = 0.5f;
                break;
        }
    }

    /**
     * Example: B8 falls in the middle column (X 0.0) and the third row (Y 0.0). F13 returns early
     * with (-0.4, -0.86), the same offsets as B3.
     */
    private void setPhoneAntennaLocation(PhoneAntennaLocation phoneAntennaLocation)
    {
        this.phoneAntennaLocation = phoneAntennaLocation;

        if (phoneAntennaLocation == PhoneAntennaLocation.F13) {
            phoneAntennaX = -0.4f;
            phoneAntennaY = -0.86f;
            return;
        }

        // Horizontal position of the antenna
        switch (phoneAntennaLocation) {
            case B1:
            case B4:
            case B7:
            case B10:
                phoneAntennaX = 0.4f;
                break;
            case B2:
            case B5:
            case B8:
            case B11:
                phoneAntennaX = 0.0f;
                break;
            case B3:
            case B6:
            case B9:
            case B12:
                phoneAntennaX = -0.4f;
                break;
        }

        // Vertical position of the antenna
        switch (phoneAntennaLocation) {
            case B1:
            case B2:
            case B3:
                phoneAntennaY = -0.86f;
                break;
            case B4:
            case B5:
            case B6:
                phoneAntennaY = -0.65f;
                break;
            case B7:
            case B8:
            case B9:
                phoneAntennaY = 0.0f;
                break;
            case B10:
            case B11:
            case B12:
                phoneAntennaY = 0.6f;
                break;
        }
    }

    /**
     * Needs a document and a built set: currentDocument is null until setDocumentType or
     * createAnimation runs. Positions are reset so a replay starts from the initial layout.
     */
    public void startAnimation() {
        currentDocument.resetPosition();
        phoneView.resetPosition();
        animatorSet.start();
    }

    /**
     * Cancels the current set and every nested child and removes their lifecycle listeners,
     * including the reset listener from createAnimation, so build a fresh set with createAnimation
     * before playing again.
     */
    public void stopAnimation() {
        cancelAnimatorRecursively(animatorSet);
    }

    public Animator getChangeMrzGreenAnimation() {
        return changeMrzGreenAnimation;
    }

    public Animator getSoundAnimation() {
        return soundAnimation;
    }

    /**
     * Reconfigures the children only when the bounds changed and the size differs from the stored
     * canvas size; the height is capped at 1240 px. Example, width 1080: touch points 189,
     * passport 432, ID card and license 464.4, phone 356.4, and NFC icon 162 (129.6 with a B3
     * passport antenna).
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        if (!changed) {
            return;
        }

        int newWidth = getMeasuredWidth();
        int newHeight = getMeasuredHeight();
        newHeight = Math.min(newHeight, 1240);

        if ((canvasWidth != newWidth)
                || (canvasHeight != newHeight)) {
            canvasWidth = newWidth;
            canvasHeight = newHeight;
            float pointWidth = 0.175f * canvasWidth;

            passportView.setTouchPointWidth(pointWidth);
            passportView.setAntennaPosition(passportAntennaX, passportAntennaY);
            passportView.setMainImageWidth(0.4f * canvasWidth);
            passportView.setCanvasWidth(canvasWidth);
            passportView.setCanvasHeight(canvasHeight);
            passportView.resetPosition();

            idCardView.setTouchPointWidth(pointWidth);
            idCardView.setAntennaPosition(0f, 0f);
            idCardView.setMainImageWidth(0.43f * canvasWidth);
            idCardView.setCanvasWidth(canvasWidth);
            idCardView.setCanvasHeight(canvasHeight);
            idCardView.resetPosition();

            driversLicenseView.setTouchPointWidth(pointWidth);
            driversLicenseView.setAntennaPosition(0f, 0f);
            driversLicenseView.setMainImageWidth(0.43f * canvasWidth);
            driversLicenseView.setCanvasWidth(canvasWidth);
            driversLicenseView.setCanvasHeight(canvasHeight);
            driversLicenseView.resetPosition();

            phoneView.setTouchPointWidth(pointWidth);
            phoneView.setAntennaPosition(phoneAntennaX, phoneAntennaY);
            phoneView.setMainImageWidth(0.33f * canvasWidth);
            phoneView.setCanvasWidth(canvasWidth);
            phoneView.setCanvasHeight(canvasHeight);
            phoneView.resetPosition();

            // The NFC icon is a child only in NFC mode, and its width shrinks by the same 0.8 used
            // for the opened passport.
            if (scanMode == ScanMode.NFC) {
                float nfcScale = passportAntennaLocation == PassportAntennaLocation.B3 ? 0.8f : 1.0f;
                nfcImage.getLayoutParams().width = (int) (nfcScale * 0.15f * canvasWidth);
            }
        }
    }

    /**
     * The sizes are read before super.onMeasure overwrites them, so every child is reset only when
     * a measure pass actually changes the size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthBefore = getMeasuredWidth();
        int heightBefore = getMeasuredHeight();

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (getMeasuredWidth() != widthBefore
                || getMeasuredHeight() != heightBefore) {
            passportView.resetPosition();
            idCardView.resetPosition();
            driversLicenseView.resetPosition();
            phoneView.resetPosition();
        }
    }

    /**
     * Null or unlisted types fall back to the passport. In NFC mode the NFC icon becomes the
     * document's sound indicator. For a passport, the session's issuing country can change the
     * passport antenna, but passportView receives the new offsets only in onLayout.
     */
    public void setDocumentType(InternalDocumentType documentType) {
        if (documentType == null) {
            documentType = InternalDocumentType.PASSPORT;
        }

        switch (documentType)
        {
            case PASSPORT:
                currentDocument = passportView;
                break;
            case ID_CARD:
                currentDocument = idCardView;
                break;
            case DRIVERS_LICENSE:
                currentDocument = driversLicenseView;
                break;
            default:
                currentDocument = passportView;
                break;
        }

        phoneView.setDocumentType(documentType);
        if(scanMode == ScanMode.NFC) {
            currentDocument.setSoundIndicator(nfcImage);
        }
        currentDocument.setVisibility(View.VISIBLE);

        // Without a session, identity data or issuing country, the passport keeps its current
        // antenna.
        if (documentType == InternalDocumentType.PASSPORT) {
            ReadIDSession session = ReadIDData.getReadIDSession();
            if(session == null)
            {
                return;
            }
            ConsolidatedIdentityData idData = session.getConsolidatedIdentityData();

            if(idData == null || idData.getIssuingCountry() == null)
            {
                return;
            }

            String countryCode = idData.getIssuingCountry().getValue();
            applyCountryAntennaLocation(countryCode);
            applyExpiryAntennaLocation(idData, countryCode);
        }
    }

    /**
     * Index 0 of the InstructionView styleable is read as an integer: 0 selects MRZ and any other
     * value selects NFC. A null attrs or an absent value leaves scanMode null. The finally block
     * recycles the array even if reading throws.
     */
    private void readStyleAttributes(Context context, AttributeSet attrs) {
        if(attrs == null)
        {
            return;
        }

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.InstructionView, 0, 0);
        try {
            if(a.hasValue(0)) {
                int index = a.getInt(0, 0);
                if(index != 0) {
                    scanMode = ScanMode.NFC;
                } else {
                    scanMode = ScanMode.MRZ;
                }
            }
        } finally {
            a.recycle();
        }
    }

    /**
     * Pauses the current set in place; it resumes through the set returned by createAnimation.
     */
    public void pauseAnimation() {
        animatorSet.pause();
    }

    public InstructionView(Context context, AttributeSet attrs)
    {
        super(context, attrs);

        // The attributes must be read before initViews, because every child view is built with the
        // scan mode.
        readStyleAttributes(context, attrs);
        initViews(context);
    }

    /**
     * Children are added with width 0 and wrap_content height, and onLayout sizes them through
     * their setters. The documents start invisible until setDocumentType shows one, while the
     * phone stays visible. The defaults are F1 and B5, and each matching model-prefix check below
     * overwrites the phone antenna, so the last match wins.
     */
    private void initViews(Context context) {
        animatorSet = new AnimatorSet();

        passportView = new PassportView(context, scanMode);
        passportView.setId(View.generateViewId());

        nfcImage = new ImageView(context);

        idCardView = new IdCardView(context, scanMode);
        driversLicenseView = new DriversLicenseView(context, scanMode);
        phoneView = new PhoneView(context, scanMode);

        passportView.setVisibility(View.INVISIBLE);
        idCardView.setVisibility(View.INVISIBLE);
        driversLicenseView.setVisibility(View.INVISIBLE);

        nfcImage.setAdjustViewBounds(true);
        nfcImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        nfcImage.setImageResource(R.drawable.groep6);

        addView(passportView, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
        addView(idCardView, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
        addView(driversLicenseView, new LayoutParams(0, LayoutParams.WRAP_CONTENT));
        addView(phoneView, new LayoutParams(0, LayoutParams.WRAP_CONTENT));

        if(scanMode == ScanMode.NFC) {
            LayoutParams nfcParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
            nfcParams.addRule(RelativeLayout.CENTER_IN_PARENT);

            addView(nfcImage, nfcParams);
        }
        setPassportAntennaLocation(PassportAntennaLocation.F1);
        setPhoneAntennaLocation(PhoneAntennaLocation.B5);

        // Known antenna positions of specific device models
        if (Build.MODEL.startsWith("ONEPLUS A3")) {
            // This prefix maps to B5, the default, so it leaves the position unchanged.
            setPhoneAntennaLocation(PhoneAntennaLocation.B5);
        }

        if (Build.MODEL.startsWith("G823")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.F13);
        }

        if (Build.MODEL.startsWith("G833")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.F13);
        }

        if (Build.MODEL.startsWith("F512")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.F13);
        }

        if (Build.MODEL.startsWith("SM-J50")
                || Build.MODEL.startsWith("SM-J53")
                || Build.MODEL.startsWith("SM-J7")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.B2);
        }

        if (Build.MODEL.startsWith("SM-G93")
                || Build.MODEL.startsWith("SM-G95")
                || Build.MODEL.startsWith("SM-G96")
                || Build.MODEL.startsWith("SM-G97")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.B8);
        }

        if (Build.MODEL.startsWith("ANE-LX")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.B2);
        }

        if (Build.MODEL.startsWith("CLT-L")) {
            setPhoneAntennaLocation(PhoneAntennaLocation.B4);
        }
    }

    public InstructionView(Context context, AttributeSet attributeSet, int defStyleAttr)
    {
        super(context, attributeSet, defStyleAttr);

        readStyleAttributes(context, attributeSet);
        initViews(context);
    }

    /**
     * Only an exact "USA" code has an effect, and not when the phone antenna is F13, which keeps
     * the NFC sequence free of the passport-opening step.
     */
    private void applyCountryAntennaLocation(String countryCode) {
        if ("USA".equals(countryCode)) {
            if (phoneAntennaLocation != PhoneAntennaLocation.F13) {
                setPassportAntennaLocation(PassportAntennaLocation.B3);
            }
        }
    }

    /**
     * Applies only to the "D<<" code. The expiry and a fixed threshold are both parsed as yyMMdd,
     * and the antenna moves to F2 only when the expiry is strictly later. SimpleDateFormat
     * resolves two-digit years relative to the current date, and unparseable input is printed and
     * leaves the antenna unchanged.
     */
    private void applyExpiryAntennaLocation(ConsolidatedIdentityData idData, String countryCode) {
        if (!"D<<".equals(countryCode)) {
            return;
        }

        if (idData.getDateOfExpiry() == null) {
            return;
        }

        String expiry = idData.getDateOfExpiry().getValue();

        if (expiry == null) {
            return;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd");
        try {
            Date dateOfExpiry = sdf.parse(expiry);
            Date expiryThreshold = sdf.parse("270301");

            if (dateOfExpiry.after(expiryThreshold)) {
                setPassportAntennaLocation(PassportAntennaLocation.F2);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and returns a fresh set for the current mode, replacing the previous one; with a null
     * scanMode the set is empty. The listener resets both views at each start, so repeated plays
     * begin from the same layout.
     */
    public AnimatorSet createAnimation() {
        if (currentDocument == null) {
            currentDocument = passportView;
        }

        animatorSet = new AnimatorSet();
        if(scanMode == ScanMode.NFC) {
            buildNfcAnimation();
        }
        if(scanMode == ScanMode.MRZ) {
            buildMrzAnimation();
        }

        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                currentDocument.resetPosition();
                phoneView.resetPosition();
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

        return animatorSet;
    }

    /**
     * Depth-first: each animator is cancelled, ended and cleared of listeners before its children
     * are handled, so nested sets are stopped as well; null is ignored.
     */
    private void cancelAnimatorRecursively(Animator animator) {
        if (animator != null) {
            animator.cancel();
            animator.end();
            animator.removeAllListeners();
            if (animator instanceof AnimatorSet) {
                for (Animator child : ((AnimatorSet) animator).getChildAnimations()) {
                    cancelAnimatorRecursively(child);
                }
            }
        }
    }
}
