/*
 * Applies colors, images, text casing and click behavior from UIResources to views: primary and
 * secondary buttons, progress bars, text and title views, and the screen root with its header. The
 * extension functions are members of the object, so callers need the object in scope to use them.
 * On its first click, the start-reading button switches from its normal look to a highlighted one
 * with a visible progress bar and an accessibility announcement. The header comes from a
 * UIResources override when overrides are set, otherwise from the default layout.
 */
package com.pelmelin.core.utils

import android.content.Context
import android.content.res.Resources
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.view.accessibility.AccessibilityManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.Keep
import com.pelmelin.core.configuration.UIResources
import com.pelmelin.core.results.Screen
import graphics.toColorFilter
import nl.galtatia.nfciddocshowcase.R
import ui.FrameResult

@Keep
object ReadIDViewDecorator {
    /**
     * The back view's id is looked up by name at runtime, so headers without such a view still
     * work: getIdentifier returns Resources.ID_NULL when no id named back exists, and then no
     * listener is set.
     */
    private fun setOnClickListenerOnOptionalBackView(view: View, listener: View.OnClickListener) {
        val backId = view.context.resources.getIdentifier("back", "id", view.context.packageName)
        if (backId != Resources.ID_NULL) {
            val backView = view.findViewById<View>(backId)
            backView?.setOnClickListener(listener)
        }
    }

    /**
     * The text, content description, background, progress visibility and text color all follow
     * highlighted, so this one method draws both states of the button.
     */
    fun View.initStartReadingButton(
        uiResources: UIResources,
        highlighted: Boolean = false,
        onClick: () -> Unit
    ) {
        val textRes = if (highlighted) R.string.readid_nfc_read_primary_button_looking_for_chip else R.string.readid_nfc_read_primary_button
        contentDescription = resources.getString(textRes)

        stylePrimaryButtonBackground(uiResources)
        // In the normal state a click first redraws the button as highlighted, which replaces this
        // listener with one that only calls onClick, so later clicks invoke onClick without
        // restyling; onClick runs after the redraw in both cases.
        setOnClickListener {
            if (!highlighted) {
                it.initStartReadingButton(uiResources, true, onClick)
            }
            onClick()
        }
        accessibilityDelegate = FrameResult()
        if (highlighted) {
            // Replaces the state-list background set just above with one built directly from the
            // pressed color and border keys, so the highlighted button keeps its pressed look
            // after the finger lifts.
            background = ColorUtils.getButtonBackground(
                context,
                uiResources,
                UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_BORDER_COLOR
            )
            val am = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // The searching text is announced only while highlighted and only when an
            // accessibility service is enabled.
            if (am.isEnabled) {
                // Announce the searching state to accessibility services
                val event: AccessibilityEvent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The public AccessibilityEvent constructor exists from API 30 (R); earlier
                    // versions take the event from obtain() instead.
                    AccessibilityEvent().apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                        className = javaClass.name
                        packageName = context.packageName
                    }
                } else {
                    AccessibilityEvent.obtain().apply {
                        eventType = AccessibilityEvent.TYPE_ANNOUNCEMENT
                        className = javaClass.name
                        packageName = context.packageName
                    }
                }
                event.text.add(context.getString(R.string.readid_nfc_read_primary_button_looking_for_chip))
                am.sendAccessibilityEvent(event)
            }
        }
        // The progress bar is optional in the layout; when present it is tinted with the pressed
        // text color and shown only while highlighted.
        findViewById<ProgressBar>(R.id.pbStartReading)?.let {
            it.indeterminateDrawable.colorFilter = uiResources.get(
                it.context, UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_TEXT_COLOR
            ).toColorFilter()
            it.visibility = if (highlighted) View.VISIBLE else View.GONE
        }
        // Unlike the progress bar, this text view must exist in the layout, otherwise the !!
        // throws a NullPointerException.
        findViewById<TextView>(R.id.tvStartReading)!!.let {
            it.setText(textRes)
            it.stylePrimaryButtonText(uiResources)

            // This runs after stylePrimaryButtonText, so in the highlighted state the single
            // pressed text color replaces the state-list color.
            if (highlighted) {
                it.setTextColor(
                    uiResources.get(
                        it.context, UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_TEXT_COLOR
                    )
                )
            }
        }
    }

    /**
     * A Button is a TextView, so it takes both the background and the text styling.
     */
    fun Button.stylePrimaryButton(uiResources: UIResources) {
        stylePrimaryButtonBackground(uiResources)
        stylePrimaryButtonText(uiResources)
    }

    fun View.stylePrimaryButtonBackground(uiResources: UIResources) {
        background = ColorUtils.getButtonBackground(
            context,
            ColorUtils.getColorStateList(
                context,
                uiResources,
                UIResources.ReadIDColor.PRIMARY_BUTTON_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_COLOR
            ),
            ColorUtils.getColorStateList(
                context,
                uiResources,
                UIResources.ReadIDColor.PRIMARY_BUTTON_BORDER_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_BORDER_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_BORDER_COLOR
            )
        )
    }

    fun TextView.stylePrimaryButtonText(uiResources: UIResources) {
        setTextColor(
            ColorUtils.getColorStateList(
                context,
                uiResources,
                UIResources.ReadIDColor.PRIMARY_BUTTON_TEXT_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_PRESSED_TEXT_COLOR,
                UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_TEXT_COLOR
            )
        )
        // Text casing follows the BUTTON_ALL_CAPS flag from UIResources, overriding whatever the
        // layout set.
        isAllCaps = uiResources.get(context, UIResources.ReadIDBoolean.BUTTON_ALL_CAPS)
    }

    fun ProgressBar.styleProgressBar(uiResources: UIResources) {
        indeterminateDrawable.colorFilter = uiResources.get(
            context, UIResources.ReadIDColor.LOADING_COLOR
        ).toColorFilter()
    }

    /**
     * If the layout has no view with id header, only the root background changes.
     */
    fun View.styleRootView(
        uiResources: UIResources,
        screen: Screen,
        backClickListener: View.OnClickListener
    ) {
        setBackgroundColor(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR))
        findViewById<FrameLayout>(R.id.header)?.let { headerContainer ->
            val uiViewOverrides = uiResources.uiViewOverrides
            // With overrides configured, a null override for this screen leaves the container's
            // current children in place, and the default header, its color and its logo are not
            // applied.
            if (uiViewOverrides != null) {
                uiViewOverrides.getHeaderOverride(headerContainer, screen)?.let { headerView ->
                    headerContainer.removeAllViews()
                    headerContainer.addView(headerView)
                    setOnClickListenerOnOptionalBackView(headerView, backClickListener)
                }
            } else {
                // The view is inflated with attachToRoot false and then added by addView after the
                // container is cleared, so repeated styling leaves exactly one header.
                val headerView = LayoutInflater.from(context).inflate(
                    R.layout.readid_header, headerContainer, false
                )
                headerContainer.removeAllViews()
                headerContainer.addView(headerView)
                // The header color, logo and back listener are applied only when the inflated root
                // is a ViewGroup.
                if (headerView is ViewGroup) {
                    headerView.setBackgroundColor(uiResources.get(context, UIResources.ReadIDColor.HEADER_COLOR))
                    // The id ivLogo is also resolved by name, and the image is applied only if
                    // that view is an ImageView.
                    val ivLogoId = context.resources.getIdentifier("ivLogo", "id", context.packageName)
                    if (ivLogoId != Resources.ID_NULL) {
                        val logoView = headerView.findViewById<View>(ivLogoId)
                        if (logoView is ImageView) {
                            uiResources.applyImage(logoView, UIResources.ReadIDImage.HEADER_IMAGE)
                        }
                    }
                    setOnClickListenerOnOptionalBackView(headerView, backClickListener)
                }
            }
        }
    }

    /**
     * This follows the same pattern as the primary styling but with the secondary color keys, and
     * it sets the background, text colors and casing in one call.
     */
    fun Button.styleSecondaryButton(uiResources: UIResources) {
        background = ColorUtils.getButtonBackground(
            context,
            ColorUtils.getColorStateList(
                context,
                uiResources,
                UIResources.ReadIDColor.SECONDARY_BUTTON_COLOR,
                UIResources.ReadIDColor.SECONDARY_BUTTON_PRESSED_COLOR,
                UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_COLOR
            ),
            ColorUtils.getColorStateList(
                context,
                uiResources,
                UIResources.ReadIDColor.SECONDARY_BUTTON_BORDER_COLOR,
                UIResources.ReadIDColor.SECONDARY_BUTTON_PRESSED_BORDER_COLOR,
                UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_BORDER_COLOR
            )
        )
        setTextColor(
            ColorUtils.getColorStateList(
                context,
                uiResources,
                UIResources.ReadIDColor.SECONDARY_BUTTON_TEXT_COLOR,
                UIResources.ReadIDColor.SECONDARY_BUTTON_PRESSED_TEXT_COLOR,
                UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_TEXT_COLOR
            )
        )
        isAllCaps = uiResources.get(context, UIResources.ReadIDBoolean.BUTTON_ALL_CAPS)
    }

    fun TextView.styleTextView(uiResources: UIResources) {
        setTextColor(
            uiResources.get(
                context, UIResources.ReadIDColor.TEXT_COLOR
            )
        )
    }

    /**
     * Titles use TITLE_COLOR, separate from the TEXT_COLOR that styleTextView applies.
     */
    fun TextView.styleTitleView(uiResources: UIResources) {
        setTextColor(
            uiResources.get(
                context, UIResources.ReadIDColor.TITLE_COLOR
            )
        )
    }
}
