/*
 * Builds the carousel page that shows a phone moving onto a side-view document and holding still
 * there. bindAnimationData picks the document drawing from the document type and its NFC location.
 * It places the phone's touch point from the device's NFC location, passes both objects to
 * addAnimatableObject, and chooses the title and body text resources. buildAnimations then chains
 * the phone's move and image swaps into one sequence, and playAnimation shows the chosen texts.
 * bindAnimationData has to run first, because the other two read the lateinit phone and document
 * and the bodyText it fills.
 */
package app.instruction

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import com.pelmelin.core.animations.AnimatableDocument
import com.pelmelin.core.animations.AnimatableDrivingLicence
import com.pelmelin.core.animations.AnimatableIdentityCard
import com.pelmelin.core.animations.AnimatablePassport
import com.pelmelin.core.animations.AnimatablePhone
import com.pelmelin.core.components.CompositeDrawable
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfclocation.DeviceNFCLocation
import com.pelmelin.core.utils.getTintedDrawable
import app.nfc.flow.NFCAnimationViewData
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation

class KeepStillPage(context: Context?) : InstructionCarouselItemView(context) {
    private lateinit var phone: AnimatablePhone
    private lateinit var document: AnimatableDocument

    /**
     * Document-specific title resource chosen in bindAnimationData; playAnimation shows it only
     * when stillInstruction is true and otherwise uses the generic keep title, so the value 0
     * before any bind only matters in that first case.
     */
    private var titleId: Int = 0

    // Body text resource used when the textual improvements are off
    private var clearTitleId: Int = 0

    // Body text lines used when the textual improvements are on
    @JvmField var bodyText: List<Int>? = null
    /**
     * Copy of data.useNfcHelpCarouselTextualImprovements from the last bind; it selects between
     * titleId with bodyText and the generic title with clearTitleId.
     */
    private var stillInstruction = false

    override fun playAnimation() {
        super.playAnimation()
        // A zero id means no title has been chosen yet, so setTitle is skipped instead of being
        // given an invalid resource.
        val title = if (stillInstruction) titleId else R.string.readid_carousel_keep_title
        if (title != 0) {
            setTitle(title)
        }
        // bindAnimationData fills bodyText with two entries whenever stillInstruction is true. If
        // it were empty, the fallback uses clearTitleId, which stays 0 unless a bind ran with the
        // improvements off, and then no body text is set at all.
        if (stillInstruction && !bodyText!!.isEmpty()) {
            setBodyText(bodyText!!)
        } else if (clearTitleId != 0) {
            setBodyText(clearTitleId)
        }
    }

    /**
     * playSequentially starts each step when the previous one ends: a 666 ms pause, a 1333 ms
     * phone move, a 333 ms pause, 2000 ms of the read image and 1333 ms of the check image, then a
     * 1 ms tail, 5666 ms in total. The data argument is not read here.
     */
    override fun buildAnimations(set: AnimatorSet, data: NFCAnimationViewData) {
        // Uses the phone and document created in bindAnimationData; calling this first throws,
        // since both are lateinit.
        val toDocument = phone.moveWithTouchPointTo(document)
        // ValueAnimator.ofInt(1) animates no real range and serves only as a timed pause within
        // the sequence.
        val loopDelay = ValueAnimator.ofInt(1).setDuration(666L)
        val phoneMove = toDocument.setDuration(1333L)
        val touchDelay = ValueAnimator.ofInt(1).setDuration(333L)
        val readImage = phone.replaceFrontImageResource(
            R.drawable.readid_svg_phone_front_sideview_read
        )
            .setDuration(2000L)
        val checkImage = phone.replaceFrontImageResource(
            R.drawable.readid_svg_phone_front_sideview_check
        )
            .setDuration(1333L)
        val stillDelay = ValueAnimator.ofInt(1).setDuration(1L)
        set.playSequentially(
            loopDelay,
            phoneMove,
            touchDelay,
            readImage,
            checkImage,
            stillDelay
        )
    }

    /**
     * Each call creates new document and phone objects and adds them, then sets titleId and either
     * bodyText or clearTitleId; the other text field keeps whatever value it had before.
     */
    override fun bindAnimationData(data: NFCAnimationViewData) {
        val deviceNfcLocation = data.deviceNFCLocation
        val nfcInstruction = data.docNfcReadInstruction
        val uiResources = data.uiResources
        val stillInstruction = data.useNfcHelpCarouselTextualImprovements
        val internalDocumentType = data.internalDocumentType
        // Stored so that playAnimation, which gets no data, can later choose between the two text
        // sets.
        this.stillInstruction = stillInstruction

        // Identity cards and driving licences get the same size, offset and touch point; every
        // other type, including PASSPORT and any unlisted type, is drawn as a passport.
        document = when (internalDocumentType) {
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD_TD2 -> {
                val identityCard = AnimatableIdentityCard(context)
                identityCard.init(uiResources, internalDocumentType)
                identityCard.setInitialFrontImageResource(R.drawable.readid_svg_identity_card_front_sideview)
                identityCard.setInitialBackImageResource(0)
                identityCard.initialImageWidthPercentage = 0.35f
                identityCard.initialTranslationXPercentage = 0.07f
                identityCard.initialTouchPointWidthPercentage = 0f
                identityCard.setTouchPointLocation(0f, -0.1f)
                identityCard
            }
            InternalDocumentType.EU_DRIVING_LICENCE,
            InternalDocumentType.DRIVING_LICENCE -> {
                val drivingLicence = AnimatableDrivingLicence(context)
                drivingLicence.init(uiResources)
                drivingLicence.setInitialFrontImageResource(
                    R.drawable.readid_svg_driving_licence_front_sideview
                )
                drivingLicence.setInitialBackImageResource(0)
                drivingLicence.initialImageWidthPercentage = 0.35f
                drivingLicence.initialTranslationXPercentage = 0.07f
                drivingLicence.initialTouchPointWidthPercentage = 0f
                drivingLicence.setTouchPointLocation(0f, -0.1f)
                drivingLicence
            }
            else -> {
                val passport = AnimatablePassport(context)
                val location = nfcInstruction.location
                passport.init(uiResources)
                // An inner-back read shows the passport opened, built from two tinted layers with
                // the touch point lower at y 0.325f. Any other location shows the closed passport
                // built from three tinted layers.
                if (location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                    passport.initialImageWidthPercentage = 0.5f
                    val c = passport.context
                    val openPassportInnerPageColor = uiResources.get(
                        c,
                        UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR
                    )
                    val openPassportInnerPageContentColor = uiResources.get(
                        c,
                        UIResources.ReadIDColor.PASSPORT_INNER_PAGE_CONTENT_COLOR
                    )
                    // Each layer is tinted with a colour read from uiResources for this context
                    // before it is added to the composite.
                    val drawable = CompositeDrawable()
                    drawable.addDrawable(
                        c.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_open_sideview_background,
                            openPassportInnerPageColor
                        )
                    )
                    drawable.addDrawable(
                        c.resources.getTintedDrawable(
                            R.drawable.readid_svg_passport_open_sideview_content,
                            openPassportInnerPageContentColor
                        )
                    )
                    passport.setInitialFrontImageDrawable(drawable)
                    passport.setTouchPointLocation(0f, 0.325f)
                } else {
                    passport.initialImageWidthPercentage = 0.6f
                    val c = passport.context
                    val passportColor = uiResources.get(
                        c,
                        UIResources.ReadIDColor.PASSPORT_COLOR
                    )
                    val passportSymbolColor = uiResources.get(
                        c,
                        UIResources.ReadIDColor.PASSPORT_SYMBOL_COLOR
                    )
                    val passportInnerPageColor = uiResources.get(
                        c,
                        UIResources.ReadIDColor.PASSPORT_INNER_PAGE_COLOR
                    )
                    val res = c.resources
                    val drawable = CompositeDrawable()
                    drawable.addDrawable(
                        res.getTintedDrawable(
                            R.drawable.readid_svg_passport_front_sideview_inside_only,
                            passportInnerPageColor
                        )
                    )
                    drawable.addDrawable(
                        res.getTintedDrawable(
                            R.drawable.readid_svg_passport_front_sideview_outside_only,
                            passportColor
                        )
                    )
                    drawable.addDrawable(
                        res.getTintedDrawable(
                            R.drawable.readid_svg_passport_front_sideview_outside_ornaments,
                            passportSymbolColor
                        )
                    )
                    passport.setInitialFrontImageDrawable(drawable)
                    // Only PASSPORT_FRONT_LOW moves the touch point sideways, to x -0.15f; other
                    // closed-passport locations keep x at 0f, and both use y -0.1f.
                    passport.setTouchPointLocation(
                        if (location == DocNFCLocation.PASSPORT_FRONT_LOW) -0.15f else 0f,
                        -0.1f
                    )
                }
                // These settings apply to both passport layouts, so they sit after the branch.
                passport.setInitialBackImageResource(0)
                passport.initialTouchPointWidthPercentage = 0f
                passport.initialTranslationXPercentage = 0.07f
                // Example: a PASSPORT_FRONT_LOW passport on a device whose antenna is at
                // BACK_TOP_MIDDLE ends with an X offset of 0.17f instead of 0.07f; any device
                // location not listed keeps 0.07f.
                if (location == DocNFCLocation.PASSPORT_FRONT_LOW) {
                    // Shift the passport further when the phone's NFC antenna sits in its upper half
                    when (deviceNfcLocation) {
                        DeviceNFCLocation.BACK_TOP_LEFT,
                        DeviceNFCLocation.BACK_TOP_MIDDLE,
                        DeviceNFCLocation.BACK_TOP_RIGHT,
                        DeviceNFCLocation.BACK_ABOVE_MIDDLE_LEFT,
                        DeviceNFCLocation.BACK_ABOVE_MIDDLE,
                        DeviceNFCLocation.BACK_ABOVE_MIDDLE_RIGHT -> {
                            passport.initialTranslationXPercentage = 0.17f
                        }
                        else -> {
                        }
                    }
                }
                passport
            }
        }

        // The document is added before the phone, which is created below.
        addAnimatableObject(document)

        // The phone setup is the same for every document type; only its touch point depends on
        // deviceNfcLocation, passed through NfcTouchPointLocation.
        phone = AnimatablePhone(context)
        phone.init(uiResources)
        phone.setInitialFrontImageResource(R.drawable.readid_svg_phone_front_sideview)
        phone.initialImageWidthPercentage = 0.6f
        phone.initialTranslationXPercentage = -0.07f
        phone.initialTranslationYPercentage = -0.2f
        phone.initialTouchPointWidthPercentage = 0f
        phone.setTouchPointLocation(NfcTouchPointLocation(deviceNfcLocation))
        addAnimatableObject(phone)

        // This is computed on every bind but shown only when stillInstruction is true. Unlisted
        // types fall back to the passport title, matching the passport drawing chosen above.
        titleId = when (internalDocumentType) {
            InternalDocumentType.PASSPORT -> (R.string.readid_carousel_keep_passport_title)
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD_TD2 -> (R.string.readid_carousel_keep_identity_card_title)
            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.EU_DRIVING_LICENCE -> (R.string.readid_carousel_keep_driving_licence_title)
            else -> (R.string.readid_carousel_keep_passport_title)
        }
        // With the improvements on, the body has two lines: a document-specific instruction
        // followed by the shared keep-still line. With them off, a single resource goes into
        // clearTitleId.
        if (stillInstruction) {
            bodyText = when (internalDocumentType) {
                // The PASSPORT and else branches are identical, so unlisted types read as
                // passports. For example, a passport read at PASSPORT_INNER_BACK_MIDDLE yields the
                // inside-back instruction followed by the keep-still instruction.
                InternalDocumentType.PASSPORT -> buildList<Int> {
                    if (nfcInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                        add(R.string.readid_carousel_keep_inside_back_passport_instruction)
                    } else {
                        add(R.string.readid_carousel_keep_passport_instruction)
                    }
                    add(R.string.readid_carousel_keep_still_instruction)
                }
                InternalDocumentType.IDENTITY_CARD,
                InternalDocumentType.IDENTITY_CARD_TD1,
                InternalDocumentType.IDENTITY_CARD_TD2 -> buildList<Int> {
                    add(R.string.readid_carousel_keep_identity_card_instruction)
                    add(R.string.readid_carousel_keep_still_instruction)
                }
                InternalDocumentType.DRIVING_LICENCE,
                InternalDocumentType.EU_DRIVING_LICENCE -> buildList<Int> {
                    add(R.string.readid_carousel_keep_driving_licence_instruction)
                    add(R.string.readid_carousel_keep_still_instruction)
                }
                else -> buildList<Int> {
                    if (nfcInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                        add(R.string.readid_carousel_keep_inside_back_passport_instruction)
                    } else {
                        add(R.string.readid_carousel_keep_passport_instruction)
                    }
                    add(R.string.readid_carousel_keep_still_instruction)
                }
            }
        } else {
            // Single body resource; the inner-back location selects the back-cover text for
            // passports and for unlisted types alike.
            clearTitleId = when (internalDocumentType) {
                InternalDocumentType.PASSPORT -> {
                    if (nfcInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                        R.string.readid_carousel_passport_keep_back_cover
                    } else {
                        R.string.readid_carousel_passport_keep
                    }
                }
                InternalDocumentType.IDENTITY_CARD,
                InternalDocumentType.IDENTITY_CARD_TD1,
                InternalDocumentType.IDENTITY_CARD_TD2 -> (R.string.readid_carousel_identity_card_keep)
                InternalDocumentType.DRIVING_LICENCE,
                InternalDocumentType.EU_DRIVING_LICENCE -> R.string.readid_carousel_driving_licence_keep
                else -> {
                    if (nfcInstruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                        R.string.readid_carousel_passport_keep_back_cover
                    } else {
                        R.string.readid_carousel_passport_keep
                    }
                }
            }
        }
    }
}
