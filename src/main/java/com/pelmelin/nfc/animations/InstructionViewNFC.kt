/*
 * Builds the on-screen instruction that shows how to hold a phone against an identity document so
 * its chip can be read. createAnimationViews sets the title and tips, then either picks a video or
 * creates the document and phone animatables and stores them in the two fields. createAnimation
 * later reads those fields and chains their moves, flips, blinks, scale and pulse into the
 * AnimatorSet it is given. If no animatables have been stored yet, createAnimation returns without
 * adding anything. The device antenna location and the chip location together decide which flips,
 * cover openings and elevation changes are used.
 */
package com.pelmelin.nfc.animations

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.annotation.StringRes
import com.pelmelin.core.animations.AnimatableDocument
import com.pelmelin.core.animations.AnimatableDrivingLicence
import com.pelmelin.core.animations.AnimatableIdentityCard
import com.pelmelin.core.animations.AnimatableObject
import com.pelmelin.core.animations.AnimatableOpenablePassport
import com.pelmelin.core.animations.AnimatablePassport
import com.pelmelin.core.animations.InstructionView
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.UIResources
import nl.galtatia.nfclocation.DeviceNFCLocation
import com.pelmelin.core.utils.getPassportInnerCustomPageDrawable
import com.pelmelin.core.utils.getPassportInnerEmptyPageDrawable
import com.pelmelin.core.viewmodels.AnimationViewData
import app.nfc.flow.NFCAnimationViewData
import app.instruction.PhoneAnimationView
import nl.galtatia.nfciddocshowcase.R
import nl.galtatia.nfclocation.DocNFCLocation

internal class InstructionViewNFC @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : InstructionView<NFCAnimationViewData>(context, attrs, 0) {

    /**
     * Both fields are set only by the non-video path of createAnimationViews, and createAnimation
     * returns early while either one is null.
     */
    private var document: AnimatableDocument? = null
    private var nfcAnimatable: PhoneAnimationView? = null

    /**
     * The secondary line is shown only when its string resource is non-empty. Otherwise the view
     * keeps the visibility it was given in the layout.
     */
    private fun setSecondaryInstructions(uiResources: UIResources) = with(binding) {
        val text = context.getString(R.string.readid_nfc_animation_secondary_instructions)
        if (text.isNotEmpty()) {
            tvNfcSecondaryInstructions.visibility = View.VISIBLE
            tvNfcSecondaryInstructions.setTextColor(uiResources.get(context, UIResources.ReadIDColor.TEXT_COLOR))
        }
    }

    /**
     * The steps run one after another: a 400 ms pause, an optional early blink, the cover flip, an
     * optional later blink, the phone flip, the move, a scale-in, a 100 ms pause and a 2000 ms
     * pulse. An empty AnimatorSet acts as a zero-length step, so skipped steps cost no time.
     */
    override fun createAnimation(instruction: AnimatorSet, data: NFCAnimationViewData) {
        val nfcData = data as NFCAnimationViewData
        val nfcAnimation = nfcAnimatable ?: return
        val document = document ?: return

        val documentType = nfcData.internalDocumentType
        val chipLocation = nfcData.docNfcReadInstruction.location
        val deviceLocation = nfcData.deviceNFCLocation

        val touchPoints = AnimatorSet().apply {
            playTogether(
                nfcAnimation.blinkTouchPoint(),
                document.blinkTouchPoint()
            )
        }

        // ignoreChip is true only when the antenna is on the front top left and the chip is
        // anywhere except the inner back middle. In that case both touch points blink for 600 ms
        // before anything flips, and the later blink slot stays empty. In every other case the
        // blink comes after the cover flip.
        val ignoreChip = deviceLocation == DeviceNFCLocation.FRONT_TOP_LEFT &&
                chipLocation != DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE

        val (keepChipHidden, delay) = if (ignoreChip) {
            false to AnimatorSet().apply {
                playTogether(
                    nfcAnimation.blinkTouchPoint(),
                    document.blinkTouchPoint()
                )
            }.setDuration(600)
        } else {
            true to AnimatorSet()
        }

        val flipInnerCover = AnimatorSet()
        val flipDocument = AnimatorSet()
        // The phone and the document each move toward the other's touch point and do not end on
        // the canvas centre. For openable passports, centring moves are added further down and run
        // in the same group.
        val moveDocument = AnimatorSet().apply {
            playTogether(
                nfcAnimation.moveWithTouchPointTo(
                    document,
                    endsOnCanvasCenter = false
                ),
                document.moveWithTouchPointTo(
                    nfcAnimation,
                    endsOnCanvasCenter = false
                )
            )
        }
        when {
            // Chip behind the back cover: open the cover and flip the phone
            chipLocation == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE
                    && deviceLocation != DeviceNFCLocation.FRONT_TOP_LEFT -> {
                // Only the openable passport has a back cover to open, so other document shapes
                // just get the phone flip.
                if (document is AnimatableOpenablePassport) {
                    flipInnerCover.play(document.flipDocumentAndOpenBackCover())
                }
                flipDocument.play(
                    nfcAnimation.flipLongAxis(clockwise = false)
                        .setDuration(800)
                )
            }

            // Antenna at the front of the phone: keep the phone below the document
            chipLocation != DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE
                    && deviceLocation == DeviceNFCLocation.FRONT_TOP_LEFT -> {
                // A negative elevation draws the phone beneath the document.
                nfcAnimation.elevation = -1f
                if (documentType == InternalDocumentType.PASSPORT)  {
                    flipInnerCover.play(document.flipHorizontal(clockwise = true).setDuration(400))
                }
            }

            // This branch is reached only when the antenna is on the front top left, because the
            // first branch already took every other antenna with this chip location. Here the
            // phone goes under the document and nothing flips.
            chipLocation == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> {
                nfcAnimation.elevation = -1f
            }

            else -> {
                // This is the remaining case: the chip is not at the inner back middle and the
                // antenna is not on the front top left. The phone turns clockwise around its long
                // axis for 800 ms.
                flipDocument.play(
                    nfcAnimation.flipLongAxis(clockwise = true)
                        .setDuration(800)
                )
            }
        }

        if (document is AnimatableOpenablePassport) {
            moveDocument.playTogether(
                nfcAnimation.moveWithTouchPointToCanvasCenter(),
                document.moveWithTouchPointToCanvasCenter()
            )
        }

        // setDuration on an AnimatorSet gives each child that duration. For example,
        // moveDocument's moves all last 600 ms, including the centring moves added for passports.
        instruction.playSequentially(
            ValueAnimator.ofInt(1).setDuration(400),
            delay,
            flipInnerCover,
            if (keepChipHidden) touchPoints.setDuration(600) else AnimatorSet(),
            flipDocument,
            moveDocument.setDuration(600),
            nfcAnimation.createScaleInAnimation().setDuration(600),
            ValueAnimator.ofInt(1).setDuration(100),
            nfcAnimation.createPulseAnimation().setDuration(2000),
        )
    }

    override fun createAnimationViews(data: NFCAnimationViewData) {
        val nfcData = data as NFCAnimationViewData
        val documentType = nfcData.internalDocumentType
        val uiResources = nfcData.uiResources
        val deviceLocation: DeviceNFCLocation = nfcData.deviceNFCLocation
        val instruction = nfcData.docNfcReadInstruction
        documentType.toDocumentType()

        setTitle(R.string.readid_read_chip)

        // The visa types throw an IllegalStateException through error(), so visas must never reach
        // this view.
        @StringRes val topTipId = when (documentType) {
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD2,
            InternalDocumentType.CNIS -> R.string.readid_nfc_animation_identity_card_instruction

            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.EU_DRIVING_LICENCE -> R.string.readid_nfc_animation_driving_licence_instruction

            InternalDocumentType.PASSPORT -> R.string.readid_nfc_animation_passport_instruction

            InternalDocumentType.MACHINE_READABLE_VISA_TYPE_A,
            InternalDocumentType.MACHINE_READABLE_VISA_TYPE_B -> error("Unexpected InternalDocumentType: $documentType")
        }

        setTopTip(topTipId)

        setSecondaryInstructions(uiResources)

        // For passports, some device NFC locations are shown with a video instead
        if (nfcData.useVideoAnimations && documentType == InternalDocumentType.PASSPORT) {
            val videoId = when (deviceLocation) {
                DeviceNFCLocation.BACK_ABOVE_MIDDLE -> R.raw.location5
                DeviceNFCLocation.BACK_ABOVE_MIDDLE_RIGHT -> R.raw.location6
                DeviceNFCLocation.BACK_MIDDLE -> R.raw.location8
                else -> null
            }
            if (videoId != null) {
                setVideoId(videoId)
                return
            }
        }

        val location = instruction.location
        // Visas have already thrown above, so the else branch covers only passports. A chip at the
        // inner back middle gets the openable passport, drawn at 0.8 scale with a barcode page on
        // the right and the touch point on that page.
        val document: AnimatableDocument = when (documentType) {
            InternalDocumentType.IDENTITY_CARD_TD1,
            InternalDocumentType.IDENTITY_CARD,
            InternalDocumentType.IDENTITY_CARD_TD2, InternalDocumentType.CNIS -> {
                AnimatableIdentityCard(context).apply {
                    init(uiResources, documentType)
                    setTouchPointLocation(DocTouchPointLocation(location))
                    canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                }
            }

            InternalDocumentType.DRIVING_LICENCE,
            InternalDocumentType.EU_DRIVING_LICENCE -> {
                AnimatableDrivingLicence(context).apply {
                    init(uiResources, documentType)
                    setTouchPointLocation(DocTouchPointLocation(location))
                    canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                }
            }

            else -> when (location) {
                DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE -> {
                    AnimatableOpenablePassport(context).apply {
                        init(uiResources)
                        setTouchPointLocation(DocTouchPointLocation(location))
                        canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                        setInitialDataPageLeftImageDrawable(context.getPassportInnerEmptyPageDrawable(uiResources))
                        setInitialDataPageRightImageDrawable(
                            context.getPassportInnerCustomPageDrawable(
                                uiResources,
                                R.drawable.readid_svg_passport_barcode_page_contents
                            )
                        )
                        setTouchPointOnRightPage(true)
                        contentScaleFactor = 0.8f
                    }
                }

                else -> {
                    AnimatablePassport(context).apply {
                        init(uiResources)
                        setTouchPointLocation(DocTouchPointLocation(location))
                        canvasAlignment = AnimatableObject.CanvasAlignment.TOP_LEFT
                    }
                }
            }
        }

        addAnimatableObject(document)
        this.document = document

        // The phone sits bottom right and is mirrored unless its antenna is on the front top left.
        // When instruction.flag is set, it is re-aligned to bottom centre and starts rotated by 90
        // degrees.
        val nfcAnimatable = PhoneAnimationView(context).apply {
            init(uiResources)
            canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_RIGHT
            if (instruction.location == DocNFCLocation.PASSPORT_INNER_BACK_MIDDLE) {
                // This 0.8 matches the contentScaleFactor set on the openable passport above.
                contentScaleFactor = 0.8f // the document is scaled down as well
            }

            if (deviceLocation != DeviceNFCLocation.FRONT_TOP_LEFT) {
                mirrored = true
            }

            setNfcLocation(deviceLocation)

            if (instruction.flag) {
                canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_CENTER
                initialRotation = 90f
            }
        }

        addAnimatableObject(nfcAnimatable)
        this.nfcAnimatable = nfcAnimatable
    }
}
