/*
 * Full-screen zoomable view of one bitmap, passed in through companion fields that show() fills
 * before the activity navigates to this fragment. initViews displays the stored bitmap, or hides
 * the view and leaves when none is stored. A tap on the image closes it. close() and onDestroy
 * both reset the shared fields, so a later instance without a fresh show() call closes itself at
 * once.
 */
package com.pelmelin.core.fragments

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityNodeInfo
import androidx.annotation.CallSuper
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.pelmelin.core.activities.BaseActivity
import com.pelmelin.core.components.TouchImageView
import com.pelmelin.core.utils.LogUtils
import app.binding.ZoomImagesBinding
import nl.galtatia.nfciddocshowcase.R

@Keep
class ImageFragment : BaseFragment() {
    private var _binding: ZoomImagesBinding? = null

    private val binding: ZoomImagesBinding get() = _binding!!

    /**
     * Pops only while attached to a manager that is alive and has not saved its state, since
     * popping after the state is saved throws. The fields are cleared either way.
     */
    private fun close() {
        SCREEN_NAME = null
        BITMAP = null
        CONTENT_DESCRIPTION = 0
        if (isAdded &&
                !parentFragmentManager.isDestroyed && !parentFragmentManager.isStateSaved) {
            parentFragmentManager.popBackStack()
        }
    }

    override val screenName: String get() = SCREEN_NAME ?: ""

    @Suppress("DEPRECATION")
    @CallSuper
    override fun initViews(rootView: View) {
        super.initViews(rootView)

        if (BITMAP != null) {
            binding.backImage.transitionName = TRANSITION_NAME_IMAGE
            binding.backImage.maxZoom = 4f
            binding.backImage.setImageBitmap(BITMAP)

            if (CONTENT_DESCRIPTION != 0) {
                binding.backImage.contentDescription = binding.backImage.context.getString(CONTENT_DESCRIPTION)
            }

            // Adds a click action labelled with the content description, so accessibility services
            // can offer the closing tap as a named action.
            binding.backImage.accessibilityDelegate = object : View.AccessibilityDelegate() {
                @Suppress("DEPRECATION")
                override fun onInitializeAccessibilityNodeInfo(host: View, info: AccessibilityNodeInfo) {
                    super.onInitializeAccessibilityNodeInfo(host, info)
                    info.addAction(AccessibilityNodeInfo.AccessibilityAction(AccessibilityNodeInfo.ACTION_CLICK, info.contentDescription))
                }
            }
            binding.backImage.setOnClickListener { view: View -> close() }

            binding.backImage.visibility = View.VISIBLE
        } else {
            binding.backImage.visibility = View.GONE
            LogUtils.d(screenName, "initViews: BITMAP == null")
            close()
        }
    }

    @Suppress("DEPRECATION")
    @CallSuper
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val inflated = inflater.inflate(R.layout.readid_fragment_image, container, false)
            ?: throw NullPointerException("rootView")
        // The layout root must itself be the TouchImageView. Both binding fields point at that one
        // view, so backImage and frontImage are the same object.
        val touchImageView = inflated as TouchImageView
        _binding = ZoomImagesBinding(touchImageView, touchImageView)
        val view = binding.frontImage
        // initViews runs before the view is returned, so a missing bitmap triggers close() during
        // creation.
        initViews(view)
        return view
    }

    @CallSuper
    override fun onDestroy() {
        super.onDestroy()

        SCREEN_NAME = null
        BITMAP = null
        CONTENT_DESCRIPTION = 0
    }

    @CallSuper
    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    companion object {
        const val TRANSITION_NAME_IMAGE = "transition_name_image"

        private var SCREEN_NAME: String? = null
        private var BITMAP: Bitmap? = null
        private var CONTENT_DESCRIPTION = 0

        @Suppress("DEPRECATION")
        fun show(activity: Activity?, bitmap: Bitmap?, @StringRes contentDescriptionId: Int, fromView: View?, screenName: String) {
            // Does nothing unless the activity is a BaseActivity and both bitmap and fromView are
            // given. fromView is passed on to nextTo together with this fragment's class.
            if (activity is BaseActivity && bitmap != null && fromView != null) {
                SCREEN_NAME = screenName
                BITMAP = bitmap
                CONTENT_DESCRIPTION = contentDescriptionId
                activity.nextTo(ImageFragment::class.java, null, fromView)
            }
        }
    }
}
