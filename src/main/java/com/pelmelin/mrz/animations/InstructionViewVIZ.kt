/*
 * Builds and scripts the instruction animation shown before scanning a document page.
 * createAnimationViews picks an animatable identity card, driving licence or openable passport
 * from the document type, puts it and a phone on the canvas, and stores both in the lateinit
 * fields. createAnimation reads those fields, so it only works after createAnimationViews has run.
 * The animation plays in order: a pause, the document flips or opens, the document moves so its
 * touch point is centred, the phone takes its first screen image and moves in, the document zooms,
 * and the phone swaps to the second image.
 */
package com.pelmelin.mrz.animations

import android.animation.AnimatorSet
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import com.pelmelin.core.animations.AnimatableDocument
import com.pelmelin.core.animations.AnimatableDrivingLicence
import com.pelmelin.core.animations.AnimatableIdentityCard
import com.pelmelin.core.animations.AnimatableObject
import com.pelmelin.core.animations.AnimatableOpenablePassport
import com.pelmelin.core.animations.AnimatablePhone
import com.pelmelin.core.animations.InstructionView
import com.pelmelin.core.configuration.InternalDocumentType
import com.pelmelin.core.configuration.PageType
import com.pelmelin.mrz.viewmodels.VIZAnimationViewData
import nl.galtatia.nfciddocshowcase.R

internal class InstructionViewVIZ(context: Context, attrs: AttributeSet?) : InstructionView<VIZAnimationViewData>(context, attrs, 0) {

    override fun createAnimationViews(animationViewData: VIZAnimationViewData) {
        val internalDocumentType = animationViewData.internalDocumentType
        val pageType = animationViewData.pageType
        val uiResources = animationViewData.uiResources

        // The view is chosen by document type, while createAnimation branches on page type. Any
        // type not listed in the first two branches falls to the openable passport.
        val document: AnimatableDocument = when (internalDocumentType) {
            InternalDocumentType.IDENTITY_CARD, InternalDocumentType.IDENTITY_CARD_TD1, InternalDocumentType.IDENTITY_CARD_TD2, InternalDocumentType.CNIS -> {
                val identityCard = AnimatableIdentityCard(context)
                identityCard.init(uiResources, internalDocumentType)
                identityCard.setDebugTouchPoint()
                identityCard.canvasAlignment = AnimatableObject.CanvasAlignment.TOP_CENTER
                identityCard
            }
            InternalDocumentType.DRIVING_LICENCE, InternalDocumentType.EU_DRIVING_LICENCE -> {
                val drivingLicence = AnimatableDrivingLicence(context)
                drivingLicence.init(uiResources, internalDocumentType)
                drivingLicence.setDebugTouchPoint()
                drivingLicence.canvasAlignment = AnimatableObject.CanvasAlignment.TOP_CENTER
                drivingLicence
            }
            else -> {
                val openablePassport = AnimatableOpenablePassport(context)
                openablePassport.init(uiResources)
                openablePassport.setDebugTouchPoint()
                // The front data page opens with the passport centred. Any other page opens the
                // back data page, with the touch point on the right page, and the passport placed
                // top-centre so it can later be moved to its touch point.
                if (pageType == PageType.PASSPORT_DATA_PAGE_FRONT) {
                    openablePassport.setPageToOpen(AnimatableOpenablePassport.Page.DATA_PAGE_FRONT)
                    openablePassport.canvasAlignment = AnimatableObject.CanvasAlignment.CENTER
                } else {
                    openablePassport.setPageToOpen(AnimatableOpenablePassport.Page.DATA_PAGE_BACK)
                    openablePassport.setTouchPointOnRightPage(true, true)
                    openablePassport.canvasAlignment = AnimatableObject.CanvasAlignment.TOP_CENTER
                }
                // The passport and the phone both start with an initial rotation of -90.
                openablePassport.initialRotation = -90f
                openablePassport.contentScaleFactor = 0.8f
                openablePassport
            }
        }
        addAnimatableObject(document)
        // Kept in the field so createAnimation can animate the same object that was added to the
        // canvas.
        this.document = document

        val phone = AnimatablePhone(context)
        phone.init(uiResources)
        phone.setDebugTouchPoint()
        phone.setInitialFrontImageResource(R.drawable.readid_svg_phone_camera_gray_front)
        phone.initialRotation = -90f
        phone.initialTranslationYPercentage = 0.10f
        phone.canvasAlignment = AnimatableObject.CanvasAlignment.BOTTOM_CENTER
        addAnimatableObject(phone)
        this.phone = phone

        // The tip text comes from VIZAnimationViewData.textId, which throws for page types it does
        // not list, so view creation stops for those pages.
        setTitle(R.string.readid_scan_document)
        setTopTip(animationViewData.textId)
    }

    override fun createAnimation(instruction: AnimatorSet, animationViewData: VIZAnimationViewData) {
        val pageType = animationViewData.pageType

        val containerAnimatorSet = AnimatorSet()
        val documentAnimatorSet = AnimatorSet()
        val document = document
        // Front card and licence pages only move. Back card and licence pages flip first, then
        // move. For any other page the document opens if it is a passport, and it moves only for
        // the back data page, so the front data page stays where its CENTER alignment put it.
        when (pageType) {
            PageType.IDENTITY_CARD_TD1_FRONT, PageType.IDENTITY_CARD_TD2_FRONT, PageType.IDENTITY_CARD_FRONT, PageType.DRIVING_LICENCE_FRONT, PageType.EU_DRIVING_LICENCE_FRONT, PageType.CNIS_FRONT -> {
                containerAnimatorSet.play(document.moveWithTouchPointToCanvasCenter())
            }
            PageType.IDENTITY_CARD_TD1_BACK, PageType.IDENTITY_CARD_TD2_BACK, PageType.IDENTITY_CARD_BACK, PageType.DRIVING_LICENCE_BACK, PageType.CNIS_BACK -> {
                documentAnimatorSet.play(document.flipHorizontal(false))
                containerAnimatorSet.play(document.moveWithTouchPointToCanvasCenter())
            }
            else -> {
                if (document is AnimatableOpenablePassport) {
                    documentAnimatorSet.play(document.open())
                }
                if (pageType == PageType.PASSPORT_DATA_PAGE_BACK) {
                    containerAnimatorSet.play(document.moveWithTouchPointToCanvasCenter())
                }
            }
        }

        // The zoom is built here but plays only after the phone has reached the centre.
        val inverseZoomAnimation = document.zoom(0.65f)

        val phoneImages = animationViewData.phoneImages
        val frontImageResource = phoneImages.first
        val backImageResource = phoneImages.second

        // Setting a duration on an AnimatorSet applies it to each child, so an empty
        // documentAnimatorSet or containerAnimatorSet just adds a gap. The ValueAnimator.ofInt(1)
        // steps animate nothing and act as pauses. One run takes
        // 400+1200+800+200+200+800+800+2000+1 = 6401 ms.
        instruction.playSequentially(
                ValueAnimator.ofInt(1).setDuration(400),
                documentAnimatorSet.setDuration(1200),
                containerAnimatorSet.setDuration(800),
                ValueAnimator.ofInt(1).setDuration(200),
                phone.replaceFrontImageResource(frontImageResource).setDuration(200),
                phone.moveWithTouchPointToCanvasCenter().setDuration(800),
                inverseZoomAnimation.setDuration(800),
                phone.replaceFrontImageResource(backImageResource).setDuration(2000),
                ValueAnimator.ofInt(1).setDuration(1)
        )
    }

    // Hides the touch point indicator of the object.
    private fun AnimatableObject.setDebugTouchPoint() {
        touchPointScaleFactor = 0f
    }

    /**
     * Reading either field before createAnimationViews has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var document: AnimatableDocument
    lateinit var phone: AnimatablePhone
}
