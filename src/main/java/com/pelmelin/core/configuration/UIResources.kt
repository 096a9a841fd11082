package com.pelmelin.core.configuration

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.widget.ImageView
import androidx.annotation.Keep
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.core.content.ContextCompat
import com.pelmelin.core.interfaces.UIViewOverrides
import com.pelmelin.core.utils.LogUtils
import nl.galtatia.nfciddocshowcase.R
import java.io.ByteArrayOutputStream
import java.io.Serializable
import java.util.EnumMap

/**
 * Internal UI resources to keep track of changes in customized colors and views.
 **/
@Keep
class UIResources : Serializable {
    /**
     * Marked transient, so it is not written when this object is serialized and is null after
     * deserialization. It must be set again on the restored instance.
     */
    @Transient
    @get:JvmName("getUIViewOverrides")
    @set:JvmName("setUIViewOverrides")
    var uiViewOverrides: UIViewOverrides? = null

    /**
     * Each map holds only overrides. An absent key means the resource default is used, so clearing
     * an entry restores the default rather than storing it.
     */
    private val colors: MutableMap<ReadIDColor, Int> = EnumMap(ReadIDColor::class.java)
    private val booleans: MutableMap<ReadIDBoolean, Boolean> = EnumMap(ReadIDBoolean::class.java)
    /**
     * Images are held as compressed PNG bytes rather than as Bitmap, which is not Serializable.
     * This keeps the whole object serializable and holds no reference to the caller's bitmap.
     */
    private val images: MutableMap<ReadIDImage, ByteArray> = EnumMap(ReadIDImage::class.java)

    /**
     * Get the color from the overrides if set, otherwise the default.
     */
    fun get(context: Context, id: ReadIDColor): Int {
        val overrideColor = this.colors[id]
        // Inheritance goes one level and uses only the parent's override, never the parent's
        // resource default. For VIZ_SUCCESS_COLOR: if only SUCCESS_COLOR is overridden to X, the
        // result is X. If neither is overridden, the result is readid_viz_success_color, not
        // readid_success_color.
        val parentOverrideColor = id.inheritedColor?.let { colors[it] }

        // The order is own override, then parent override, then own resource. An override on the
        // entry itself always wins over one on its parent.
        return overrideColor
            ?: parentOverrideColor
            ?: ContextCompat.getColor(context, id.id)
    }

    /**
     * Get the color from the overrides if set, otherwise the default.
     */
    @Composable
    fun get(id: ReadIDColor): Color = Color(get(LocalContext.current, id))

    /**
     * Set or clear (when value == null) an override for a specific Color.
     */
    fun set(id: ReadIDColor, value: Int?): UIResources {
        // A null value removes the override, which restores the resource default. It does not
        // store a value.
        if (value != null) {
            colors[id] = value
        } else {
            colors.remove(id)
        }
        // Returning this lets several set calls be chained on one instance.
        return this
    }

    /**
     * Get the boolean from the overrides if set, otherwise the default.
     */
    fun get(context: Context, id: ReadIDBoolean): Boolean {
        // Booleans have no inheritance. The value is either the override or the bool resource.
        val overrideBoolean = this.booleans[id]

        return overrideBoolean
            ?: context.resources.getBoolean(id.id)
    }

    /**
     * Get the boolean from the overrides if set, otherwise the default.
     */
    @Composable
    fun get(id: ReadIDBoolean): Boolean = get(LocalContext.current, id)

    /**
     * Set or clear (when value == null) an override for a specific boolean.
     */
    fun set(id: ReadIDBoolean, value: Boolean?): UIResources {
        // As with colors, null clears the override so the resource default from id.id is used
        // again.
        if (value != null) {
            booleans[id] = value
        } else {
            booleans.remove(id)
        }
        return this
    }

    /**
     * Get the Bitmap from the overrides if set, otherwise the default.
     */
    @Deprecated("Deprecated")
    fun get(context: Context, id: ReadIDImage): Bitmap {
        val overrideBitmap = this.images[id]

        return if (overrideBitmap != null) {
            // A new Bitmap is decoded from the stored bytes on every call. The returned Bitmap is
            // the caller's to keep or recycle.
            BitmapFactory.decodeByteArray(overrideBitmap, 0, overrideBitmap.size)
        } else {
            BitmapFactory.decodeResource(
                context.resources,
                id.id
            )
        }
    }

    /**
     * The Compose getter returns a Painter, so overrides and resource drawables share one return
     * type.
     */
    @Composable
    fun get(id: ReadIDImage): Painter {
        val overrideBitmap = this.images[id]
        // The remember key is the array itself, and arrays compare by identity. Each call to set
        // stores a new array, so setting identical pixels again still causes one fresh decode.
        return if (overrideBitmap != null) {
            // Remember the painter so the bytes are only decoded again when they change
            remember(overrideBitmap) {
                BitmapPainter(
                    BitmapFactory.decodeByteArray(overrideBitmap, 0, overrideBitmap.size)
                        .asImageBitmap()
                )
            }
        } else {
            // painterResource loads and caches the drawable through Compose itself, so no remember
            // is needed on this branch.
            painterResource(id.id)
        }
    }

    /**
     * Compress and set the Bitmap as override for a specific ReadIDImage, or clear the override
     * when bitmap == null.
     *
     * Because we no longer hold a reference to the images itself, the caller is responsible for
     * recycling their own used bitmaps.
     */
    fun set(id: ReadIDImage, bitmap: Bitmap?): UIResources {
        if (bitmap != null) {
            val outputStream = ByteArrayOutputStream()
            // PNG is lossless, and the quality argument is ignored for it. The stored bytes
            // therefore keep every pixel of the given bitmap.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 0, outputStream)) {
                // The bytes are a separate copy, so the caller may recycle the bitmap as soon as
                // this returns.
                images[id] = outputStream.toByteArray()
            } else {
                // When compression fails, the map is left untouched. Any previous override stays
                // in place; otherwise the resource default is used.
                LogUtils.w(
                    "UIResources",
                    "Unable to set ReadIDImage.$id! Falling back to default or last set image."
                )
            }
        } else {
            // Removing the entry restores the drawable resource for this id.
            images.remove(id)
        }
        return this
    }

    /**
     * This is the View-based counterpart of the image getters. It decodes a new Bitmap on each
     * call, so it should not be called in tight loops such as list binding.
     */
    fun applyImage(imageView: ImageView, id: ReadIDImage) {
        val overrideBitmap = this.images[id]

        if (overrideBitmap != null) {
            val bitmap = BitmapFactory.decodeByteArray(overrideBitmap, 0, overrideBitmap.size)
            // The decoded bitmap is owned by the ImageView from here on.
            imageView.setImageBitmap(bitmap)
        } else {
            // With no override, the drawable resource is applied directly and nothing is decoded
            // here.
            imageView.setImageResource(id.id)
        }
    }

    /**
     * The parent named in inheritedColor must be declared above the entry that names it. Enum
     * entries are built in declaration order, so a later one would still be null here. Entries
     * that share a resource, such as SECTION_HEADER_BACKGROUND_COLOR and BACKGROUND_COLOR, are not
     * linked. Overriding one does not change the other.
     */
    @Keep
    enum class ReadIDColor(internal val id: Int, internal val inheritedColor: ReadIDColor? = null) {
        /**
         * Header background color. Applies to the background color of the header of the SDK user
         * interface.
         */
        HEADER_COLOR(R.color.readid_header_color),

        /**
         * Background color. Applies to the background color of the SDK user interface.
         */
        BACKGROUND_COLOR(R.color.readid_background_color),

        /**
         * Title color. Applies to the color of the title texts throughout the SDK user interface.
         */
        TITLE_COLOR(R.color.readid_title_color),

        /**
         * Text color. Applies to the color of regular texts with key information throughout the
         * SDK user interface.
         */
        TEXT_COLOR(R.color.readid_text_color),

        /**
         * Placeholder text color. Applies to the text of edit texts when empty.
         */
        PLACEHOLDER_TEXT_COLOR(R.color.readid_placeholder_text_color),

        /**
         * Microcopy color. Applies to the color of microcopy texts throughout the SDK user
         * interface.
         */
        MICROCOPY_TEXT_COLOR(R.color.readid_microcopy_text_color),

        /**
         * Section header text color. Applies to the text color of section headers in the SDK user
         * interface.
         */
        SECTION_HEADER_TEXT_COLOR(R.color.readid_section_header_text_color),

        /**
         * Section header background color. Applies to the background color of section headers in
         * the SDK user interface. Uses the default background color resource.
         */
        @Deprecated("Deprecated")
        SECTION_HEADER_BACKGROUND_COLOR(R.color.readid_background_color),

        /**
         * Input field border color. Applies to the border color in edit text fields.
         */
        INPUT_FIELD_BORDER_COLOR(R.color.readid_input_field_border_color),

        /**
         * Loading color. Applies to color of progress indicators.
         */
        LOADING_COLOR(R.color.readid_loading_color),

        /**
         * Carousel indicator selected color. Applies to the color of a selected indicator in the
         * carousel throughout the SDK user interface.
         */
        CAROUSEL_INDICATOR_SELECTED_COLOR(R.color.readid_carousel_indicator_selected_color),

        /**
         * Carousel indicator color. Applies to the color of an indicator in the carousel
         * throughout the SDK user interface.
         */
        CAROUSEL_INDICATOR_COLOR(R.color.readid_carousel_indicator_color),

        /**
         * Button color. Applies to the background color of primary buttons typically used
         * for moving forward.
         */
        PRIMARY_BUTTON_COLOR(R.color.readid_primary_button_color),

        /**
         * Pressed button color. Applies to the background color of primary buttons when they
         * are pressed (not considering the state where they are disabled).
         */
        PRIMARY_BUTTON_PRESSED_COLOR(R.color.readid_primary_button_pressed_color),

        /**
         * Button (disabled) color. Applies to the background color of primary buttons when they
         * are disabled.
         */
        PRIMARY_BUTTON_DISABLED_COLOR(R.color.readid_primary_button_disabled_color),

        /**
         * Button text color. Applies to the text color of primary buttons.
         */
        PRIMARY_BUTTON_TEXT_COLOR(R.color.readid_primary_button_text_color),

        /**
         * Button (pressed) text color. Applies to the text color of primary buttons when pressed.
         */
        PRIMARY_BUTTON_PRESSED_TEXT_COLOR(R.color.readid_primary_button_pressed_text_color),

        /**
         * Button (disabled) text color. Applies to the text color of primary buttons when
         * disabled.
         */
        PRIMARY_BUTTON_DISABLED_TEXT_COLOR(R.color.readid_primary_button_disabled_text_color),

        /**
         * Button border color. Applies to the border color of primary buttons.
         */
        PRIMARY_BUTTON_BORDER_COLOR(R.color.readid_primary_button_border_color),

        /**
         * Button (pressed) border color. Applies to the border color of primary buttons when
         * pressed.
         */
        PRIMARY_BUTTON_PRESSED_BORDER_COLOR(
            R.color.readid_primary_button_pressed_border_color
        ),

        /**
         * Button (disabled) border color. Applies to the border color of primary buttons when
         * disabled.
         */
        PRIMARY_BUTTON_DISABLED_BORDER_COLOR(
            R.color.readid_primary_button_disabled_border_color
        ),

        /**
         * Button color. Applies to the background color of secondary buttons typically used
         * for cancel actions (like "start again").
         */
        SECONDARY_BUTTON_COLOR(R.color.readid_secondary_button_color),

        /**
         * Pressed button color. Applies to the background color of secondary buttons when
         * pressed (not considering the state where they are disabled).
         */
        SECONDARY_BUTTON_PRESSED_COLOR(R.color.readid_secondary_button_pressed_color),

        /**
         * Button (disabled) color. Applies to the background color of secondary buttons when they
         * are disabled.
         */
        SECONDARY_BUTTON_DISABLED_COLOR(R.color.readid_secondary_button_disabled_color),

        /**
         * Secondary button text color. Applies to the text color of secondary buttons.
         */
        SECONDARY_BUTTON_TEXT_COLOR(R.color.readid_secondary_button_text_color),

        /**
         * Secondary button (pressed) text color. Applies to the text color of secondary buttons
         * when pressed.
         */
        SECONDARY_BUTTON_PRESSED_TEXT_COLOR(
            R.color.readid_secondary_button_pressed_text_color
        ),

        /**
         * Secondary button (disabled) text color. Applies to the text color of secondary buttons
         * when disabled.
         */
        SECONDARY_BUTTON_DISABLED_TEXT_COLOR(
            R.color.readid_secondary_button_disabled_text_color
        ),

        /**
         * Secondary button border color. Applies to the border color of secondary buttons.
         */
        SECONDARY_BUTTON_BORDER_COLOR(R.color.readid_secondary_button_border_color),

        /**
         * Secondary button (pressed) border color. Applies to the border color of secondary
         * buttons when pressed.
         */
        SECONDARY_BUTTON_PRESSED_BORDER_COLOR(
            R.color.readid_secondary_button_pressed_border_color
        ),

        /**
         * Secondary button (disabled) border color. Applies to the border color of secondary
         * buttons when disabled.
         */
        SECONDARY_BUTTON_DISABLED_BORDER_COLOR(
            R.color.readid_secondary_button_disabled_border_color
        ),

        /**
         * Wireframe color. Applies to the color of the wireframe around the ID document in the
         * visualization.
         */
        VIZ_WIREFRAME_COLOR(R.color.readid_viz_wireframe_color),

        /**
         * Status text color. Applies to the status text when the NFC process finishes.
         */
        STATUS_TEXT_COLOR(R.color.readid_status_text_color),

        /**
         * Status background color. Applies to the background color when the NFC process finishes.
         */
        STATUS_BACKGROUND_COLOR(R.color.readid_status_background_color),

        /**
         * Icon button color. Applies to the background color of icon buttons typically used for
         * dismissing the SDK.
         */
        ICON_BUTTON_COLOR(R.color.readid_icon_button_color),

        /**
         * (Pressed) icon button color. Applies to the background color of icon buttons when they
         * are pressed (not considering the state where they are disabled).
         */
        ICON_BUTTON_PRESSED_COLOR(R.color.readid_icon_button_pressed_color),

        /**
         * (Disabled) icon button color. Applies to the background color of icon buttons when they
         * are disabled.
         */
        ICON_BUTTON_DISABLED_COLOR(R.color.readid_icon_button_disabled_color),

        /**
         * Background color of animation. Applies to the background color of the NFC interaction
         * animation.
         */
        ANIMATION_BACKGROUND_COLOR(R.color.readid_animation_background_color),

        /**
         * Icon and text color of the replay button in the animation view. Applies to the icon and
         * text of the replay interaction instructions button.
         */
        REPLAY_BUTTON_COLOR(R.color.readid_replay_button_color),

        /**
         * Background color of the replay button in the animation view. Applies to the background
         * color of the replay instructions button.
         */
        REPLAY_BUTTON_BACKGROUND_COLOR(R.color.readid_replay_button_background_color),

        /**
         * Error alert dialog button text color.
         */
        DIALOG_BUTTON_TEXT_COLOR(R.color.readid_dialog_button_text_color),

        /**
         * Error alert dialog text color.
         */
        DIALOG_TEXT_COLOR(R.color.readid_dialog_text_color),

        /**
         * Error alert dialog background color.
         */
        DIALOG_BACKGROUND_COLOR(R.color.readid_dialog_background_color),

        /**
         * Close button color.
         */
        CLOSE_BUTTON_COLOR(R.color.readid_close_button_color),

        /**
         * Close button (pressed) color.
         */
        CLOSE_BUTTON_PRESSED_COLOR(R.color.readid_close_button_pressed_color),

        /**
         * Document detail tab text color.
         */
        TAB_TEXT_COLOR(R.color.readid_tab_text_color),

        /**
         * Selected document detail tab text color.
         */
        TAB_SELECTED_TEXT_COLOR(R.color.readid_tab_selected_text_color),

        /**
         * Selected document detail tab color (underline below text).
         */
        TAB_SELECTED_COLOR(R.color.readid_tab_selected_color),

        /**
         * Document detail tab background color.
         */
        TAB_BACKGROUND_COLOR(R.color.readid_tab_background_color),

        /**
         * Document detail tab divider (horizontal divider below tabs).
         */
        TAB_DIVIDER_COLOR(R.color.readid_tab_divider_color),

        /**
         * Document detail, row background color.
         */
        ROW_BACKGROUND_COLOR(R.color.readid_row_background_color),

        /**
         * Document detail, row separator or divider color.
         */
        ROW_SEPARATOR_COLOR(R.color.readid_row_separator_color),

        /**
         * Document detail, row label text color.
         */
        ROW_LABEL_TEXT_COLOR(R.color.readid_row_label_text_color),

        /**
         * Success color, used throughout the SDK user interface.
         */
        SUCCESS_COLOR(R.color.readid_success_color),

        /**
         * Visualization success color. This applies to the single Main-Check in the Visualizer.
         * Falls back to an override of SUCCESS_COLOR when not set itself.
         */
        VIZ_SUCCESS_COLOR(
            R.color.readid_viz_success_color,
            inheritedColor = SUCCESS_COLOR
        ),

        /**
         * Error color, used throughout the SDK user interface.
         */
        ERROR_COLOR(R.color.readid_error_color),

        /**
         * Warning color, used throughout the SDK user interface.
         */
        WARNING_COLOR(R.color.readid_warning_color),

        /**
         * Status bar color. Changes the background of the StatusBar.
         */
        OS_STATUS_BAR_COLOR(R.color.readid_os_status_bar_color),

        /**
         * Navigation bar color. Changes the background of the NavigationBar.
         */
        OS_NAVIGATION_BAR_COLOR(R.color.readid_os_navigation_bar_color),

        /**
         * Navigation bar divider color. Changes the color of the divider above the NavigationBar.
         */
        OS_NAVIGATION_BAR_DIVIDER_COLOR(R.color.readid_os_navigation_bar_divider_color),

        /**
         * NFC touch point. Applies to the touch point of the NFC antenna of the device and the
         * passport.
         */
        NFC_TOUCH_POINT_COLOR(R.color.readid_nfc_touch_point_color),

        /**
         * Passport illustration color. Applies to the background of the passport illustration.
         */
        PASSPORT_COLOR(R.color.readid_passport_color),

        /**
         * Passport symbol illustration color. Applies to the symbol on the bottom left of the
         * passport illustration.
         */
        PASSPORT_SYMBOL_COLOR(R.color.readid_passport_symbol_color),

        /**
         * Passport illustration inner page color. Applies to the color of the inner pages of the
         * passport illustration.
         */
        PASSPORT_INNER_PAGE_COLOR(R.color.readid_passport_inner_page_color),

        /**
         * Passport illustration content color. Applies to the color of the pictures, signs and
         * metal chip on the inner pages of the passport illustration.
         */
        PASSPORT_INNER_PAGE_CONTENT_COLOR(R.color.readid_passport_inner_page_content_color),
    }

    /**
     * The id of each entry is a bool resource read through resources.getBoolean.
     */
    @Keep
    enum class ReadIDBoolean(internal val id: Int) {
        /**
         * Whether button text must be all caps.
         */
        BUTTON_ALL_CAPS(R.bool.readid_button_all_caps),

        /**
         * Whether status bar content should be light or dark.
         */
        OS_WINDOW_LIGHT_STATUS_BAR(R.bool.readid_os_window_light_status_bar),

        /**
         * Whether navigation bar content should be light or dark.
         */
        OS_WINDOW_LIGHT_NAVIGATION_BAR(R.bool.readid_os_window_light_navigation_bar)
    }

    /**
     * The id of each entry is a drawable resource. It is used by decodeResource, painterResource
     * and setImageResource alike.
     */
    @Keep
    enum class ReadIDImage(internal val id: Int) {
        /**
         * This image will be shown on top of ABCD flow screens.
         */
        HEADER_IMAGE(R.drawable.readid_header_image)
    }
}
