/*
 * Holds optional overrides for the colors, header logo and status-bar text style of the library's
 * screens, and turns them into Android values when asked. Every field starts as null. Each getter
 * returns the override or falls back to the library's own color, bool or drawable resource through
 * the Context passed in, so a Context is needed on every read and never stored. Button and tab
 * getters merge several of these values into ColorStateLists, and button backgrounds wrap those
 * lists in a rounded GradientDrawable built fresh on each call. Setters return the same instance
 * for chaining, and a null argument restores the resource default.
 */
package com.pelmelin.core.configuration;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.annotation.Keep;
import androidx.core.content.ContextCompat;

import com.pelmelin.core.R;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;

/**
 * Keep stops code shrinking from removing or renaming this class and its members. All fields are
 * Integer, Boolean or byte arrays, so an instance can pass through Java serialization; Bitmaps and
 * Drawables are only created on demand inside the getters.
 */
@Keep
public class ResourcesConfiguration implements Serializable {
    /**
     * Upper limit in bytes for the PNG encoding stored in headerLogo, checked only in
     * setHeaderLogo.
     */
    private static final int HEADER_LOGO_MAX_SIZE = 500000;

    /**
     * A null color field means "not overridden", which is why these use boxed Integer rather than
     * int. Values are packed ARGB ints, the same form ContextCompat.getColor returns.
     */
    private Integer backgroundColor;
    private Integer errorColor;
    private Integer h2TextColor;
    private Integer headerColor;
    /**
     * The logo is kept as PNG bytes rather than as a Bitmap so that the field stays serializable;
     * getHeaderLogo decodes it again on every call.
     */
    private byte[] headerLogo;
    private Integer iconButtonColor;
    private Integer iconButtonDisabledColor;
    private Integer iconButtonPressedColor;
    private Integer primaryButtonBorderColor;
    private Integer primaryButtonColor;
    private Integer primaryButtonDisabledBorderColor;
    private Integer primaryButtonDisabledColor;
    private Integer primaryButtonDisabledTextColor;
    private Integer primaryButtonPressedBorderColor;
    private Integer primaryButtonPressedColor;
    private Integer primaryButtonPressedTextColor;
    private Integer primaryButtonTextColor;
    private Integer progressBarColor;
    private Integer secondaryButtonBorderColor;
    private Integer secondaryButtonColor;
    private Integer secondaryButtonDisabledBorderColor;
    private Integer secondaryButtonDisabledColor;
    private Integer secondaryButtonDisabledTextColor;
    private Integer secondaryButtonPressedBorderColor;
    private Integer secondaryButtonPressedColor;
    private Integer secondaryButtonPressedTextColor;
    private Integer secondaryButtonTextColor;
    private Integer statusBarColor;
    /**
     * Three states: null uses the resource default, TRUE or FALSE overrides it.
     */
    private Boolean statusBarDarkTextEnabled;
    private Integer tabIndicatorColor;
    private Integer tabSelectedTextColor;
    private Integer tabTextColor;
    private Integer textColor;
    private Integer warningColor;

    /**
     * Builds one button background, with fill and border taken from the two state lists, so the
     * drawable's own state picks the pressed, disabled or default color. A new GradientDrawable is
     * made on every call, so buttons don't share one drawable instance.
     */
    private Drawable getButtonBackground(Context context, ColorStateList colorStateList, ColorStateList colorBorder) {
        float defaultCornerRadius = context.getResources().getDimension(R.dimen.readid_button_corner_radius);

        GradientDrawable backgroundDrawable = new GradientDrawable();
        backgroundDrawable.setShape(GradientDrawable.RECTANGLE);
        // Eight values are four x/y radius pairs, for the top-left, top-right, bottom-right and
        // bottom-left corners in that order. Giving all eight the same dimension gives equal round
        // corners.
        backgroundDrawable.setCornerRadii(new float[]{
                defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius,
                defaultCornerRadius, defaultCornerRadius, defaultCornerRadius, defaultCornerRadius
        });
        backgroundDrawable.setColor(colorStateList);
        // getDimension returns pixels as a float, but setStroke takes an int width, so it is
        // rounded; a 1.5 px dimension gives a 2 px border.
        backgroundDrawable.setStroke(Math.round(context.getResources().getDimension(R.dimen.readid_button_stroke_width)), colorBorder);

        return backgroundDrawable;
    }

    /**
     * ColorStateList returns the color of the first state set that matches, so order matters.
     * Pressed is checked before not-enabled, and the empty set matches any state, so it must come
     * last as the default. For example, a view in a pressed and disabled state gets pressedColor.
     */
    private ColorStateList getColorStateList(int defaultColor, int pressedColor, int disabledColor) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_pressed},
                new int[]{-android.R.attr.state_enabled},
                new int[]{}
        };
        final int[] colors = new int[]{
                pressedColor, disabledColor, defaultColor
        };

        return new ColorStateList(states, colors);
    }

    /**
     * Fills each null override from its matching color resource, then builds the three-state list.
     * The boxed parameters are reassigned locally only; the instance's fields stay null, so later
     * resource changes are picked up on the next call.
     */
    private ColorStateList getColorStateList(Context context, Integer defaultColor, int defaultColorResId, Integer pressedColor, int pressedColorResId, Integer disabledColor, int disabledColorResId) {
        if (defaultColor == null) {
            defaultColor = ContextCompat.getColor(context, defaultColorResId);
        }
        if (pressedColor == null) {
            pressedColor = ContextCompat.getColor(context, pressedColorResId);
        }
        if (disabledColor == null) {
            disabledColor = ContextCompat.getColor(context, disabledColorResId);
        }

        return getColorStateList(defaultColor, pressedColor, disabledColor);
    }

    /**
     * Border colors for the primary button, in the pressed, disabled and default order used by
     * getColorStateList.
     */
    private ColorStateList getPrimaryButtonBorderState(Context context) {
        return getColorStateList(context, primaryButtonBorderColor, R.color.readid_button_primary_border_color,
                primaryButtonPressedBorderColor, R.color.readid_button_primary_pressed_border_color,
                primaryButtonDisabledBorderColor, R.color.readid_button_primary_disabled_border_color);
    }

    /**
     * Fill colors for the primary button, paired with getPrimaryButtonBorderState in
     * getPrimaryButtonBackground.
     */
    private ColorStateList getPrimaryButtonState(Context context) {
        return getColorStateList(context, primaryButtonColor, R.color.readid_button_primary_color,
                primaryButtonPressedColor, R.color.readid_button_primary_pressed_color,
                primaryButtonDisabledColor, R.color.readid_button_primary_disabled_color);
    }

    /**
     * Border colors for the secondary button, each null field falling back to its own secondary
     * resource.
     */
    private ColorStateList getSecondaryButtonBorderState(Context context) {
        return getColorStateList(context, secondaryButtonBorderColor, R.color.readid_button_secondary_border_color,
                secondaryButtonPressedBorderColor, R.color.readid_button_secondary_pressed_border_color,
                secondaryButtonDisabledBorderColor, R.color.readid_button_secondary_disabled_border_color);
    }

    /**
     * Fill colors for the secondary button, used by getSecondaryButtonBackground.
     */
    private ColorStateList getSecondaryButtonState(Context context) {
        return getColorStateList(context, secondaryButtonColor, R.color.readid_button_secondary_color,
                secondaryButtonPressedColor, R.color.readid_button_secondary_pressed_color,
                secondaryButtonDisabledColor, R.color.readid_button_secondary_disabled_color);
    }

    /**
     * Two-state list: state_selected is listed first so that a selected tab matches it before the
     * empty catch-all, which gives the unselected color to every other state.
     */
    private ColorStateList getTabColorStateList(int colorTextUnselected, int colorTextSelected) {
        final int[][] states = new int[][]{
                new int[]{android.R.attr.state_selected},
                new int[]{}
        };
        final int[] colors = new int[]{
                colorTextSelected, colorTextUnselected
        };

        return new ColorStateList(states, colors);
    }

    /**
     * The two override fields are resolved independently, so a caller may set only the selected
     * color and still get the resource default for unselected tabs.
     */
    private ColorStateList getTabColorStateList(Context context, Integer textColor, int textColorResId, Integer textSelectedColor, int textSelectedColorResId) {
        if (textColor == null) {
            textColor = ContextCompat.getColor(context, textColorResId);
        }
        if (textSelectedColor == null) {
            textSelectedColor = ContextCompat.getColor(context, textSelectedColorResId);
        }

        return getTabColorStateList(textColor, textSelectedColor);
    }

    /**
     * Same fallback pattern as the other single-color getters: the override if set, else the
     * library color resource.
     */
    public int getBackgroundColor(Context context) {
        if (backgroundColor != null) {
            return backgroundColor;
        }
        return ContextCompat.getColor(context, R.color.readid_background_color);
    }

    public int getErrorColor(Context context) {
        if (errorColor != null) {
            return errorColor;
        }
        return ContextCompat.getColor(context, R.color.readid_error_color);
    }

    public int getH2TextColor(Context context) {
        if (h2TextColor != null) {
            return h2TextColor;
        }
        return ContextCompat.getColor(context, R.color.readid_h2_text_color);
    }

    public int getHeaderColor(Context context) {
        if (headerColor != null) {
            return headerColor;
        }
        return ContextCompat.getColor(context, R.color.readid_header_color);
    }

    /**
     * Returns the override logo if one was stored and decodes, else the bundled header logo
     * drawable. A new Bitmap is decoded on each call.
     */
    public Bitmap getHeaderLogo(Context context) {
        // decodeByteArray returns null when the bytes can't be decoded, and that case drops
        // through to the resource fallback on the next line.
        Bitmap bitmap = headerLogo != null ? BitmapFactory.decodeByteArray(headerLogo, 0, headerLogo.length) : null;
        return bitmap != null ? bitmap : BitmapFactory.decodeResource(context.getResources(), R.drawable.readid_header_logo);
    }

    /**
     * Icon button colors share the pressed, disabled, default ordering of the other button lists;
     * unlike the primary and secondary buttons, no background drawable is built for them here.
     */
    public ColorStateList getIconButtonState(Context context) {
        return getColorStateList(context, iconButtonColor, R.color.readid_button_icon_color,
                iconButtonPressedColor, R.color.readid_button_icon_pressed_color,
                iconButtonDisabledColor, R.color.readid_button_icon_disabled_color);
    }

    /**
     * Fill and border lists are resolved separately, so any mix of overridden and default colors
     * can appear in one button.
     */
    public Drawable getPrimaryButtonBackground(Context context) {
        ColorStateList colorStateList = getPrimaryButtonState(context);
        ColorStateList colorBorder = getPrimaryButtonBorderState(context);

        return getButtonBackground(context, colorStateList, colorBorder);
    }

    /**
     * Text colors follow the same three-state rules as the button fill, so text and background
     * react to the same pressed or disabled state.
     */
    public ColorStateList getPrimaryButtonTextState(Context context) {
        return getColorStateList(context, primaryButtonTextColor, R.color.readid_button_primary_text_color,
                primaryButtonPressedTextColor, R.color.readid_button_primary_pressed_text_color,
                primaryButtonDisabledTextColor, R.color.readid_button_primary_disabled_text_color);
    }

    public int getProgressBarColor(Context context) {
        if (progressBarColor != null) {
            return progressBarColor;
        }
        return ContextCompat.getColor(context, R.color.readid_progress_bar_color);
    }

    /**
     * Same construction as getPrimaryButtonBackground, with the secondary fill and border lists.
     */
    public Drawable getSecondaryButtonBackground(Context context) {
        ColorStateList colorStateList = getSecondaryButtonState(context);
        ColorStateList colorBorder = getSecondaryButtonBorderState(context);

        return getButtonBackground(context, colorStateList, colorBorder);
    }

    public ColorStateList getSecondaryButtonTextState(Context context) {
        return getColorStateList(context, secondaryButtonTextColor, R.color.readid_button_secondary_text_color,
                secondaryButtonPressedTextColor, R.color.readid_button_secondary_pressed_text_color,
                secondaryButtonDisabledTextColor, R.color.readid_button_secondary_disabled_text_color);
    }

    public int getStatusBarColor(Context context) {
        if (statusBarColor != null) {
            return statusBarColor;
        }
        return ContextCompat.getColor(context, R.color.readid_status_bar_color);
    }

    public int getTabIndicatorColor(Context context) {
        if (tabIndicatorColor != null) {
            return tabIndicatorColor;
        }
        return ContextCompat.getColor(context, R.color.readid_tab_indicator_color);
    }

    /**
     * Combines tabTextColor for unselected tabs with tabSelectedTextColor for selected ones.
     */
    public ColorStateList getTabTextState(Context context) {
        return getTabColorStateList(context, tabTextColor, R.color.readid_tab_text_color,
                tabSelectedTextColor, R.color.readid_tab_selected_text_color);
    }

    public int getTextColor(Context context) {
        if (textColor != null) {
            return textColor;
        }
        return ContextCompat.getColor(context, R.color.readid_text_color);
    }

    public int getWarningColor(Context context) {
        if (warningColor != null) {
            return warningColor;
        }
        return ContextCompat.getColor(context, R.color.readid_warning_color);
    }

    /**
     * Although the return type is boxed, this never returns null: an unset override falls back to
     * the bool resource.
     */
    public Boolean isStatusBarDarkTextEnabled(Context context) {
        if (statusBarDarkTextEnabled != null) {
            return statusBarDarkTextEnabled;
        }
        return context.getResources().getBoolean(R.bool.readid_status_bar_dark_text);
    }

    /**
     * Every setter below stores its argument as is, including null, and returns this so calls can
     * be chained on one instance.
     */
    public ResourcesConfiguration setBackgroundColor(Integer backgroundColor) {
        this.backgroundColor = backgroundColor;
        return this;
    }

    public ResourcesConfiguration setErrorColor(Integer errorColor) {
        this.errorColor = errorColor;
        return this;
    }

    public ResourcesConfiguration setH2TextColor(Integer h2TextColor) {
        this.h2TextColor = h2TextColor;
        return this;
    }

    public ResourcesConfiguration setHeaderColor(Integer headerColor) {
        this.headerColor = headerColor;
        return this;
    }

    /**
     * A null Bitmap clears the override. Otherwise the bitmap is encoded and kept only if the
     * result fits within HEADER_LOGO_MAX_SIZE; a larger encoding leaves headerLogo as it was, with
     * no error raised.
     */
    public ResourcesConfiguration setHeaderLogo(Bitmap value) {
        if (value == null) {
            this.headerLogo = null;
        } else {
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality argument of 100 has no effect on the output; the
            // encoding keeps pixel data and transparency for decodeByteArray later.
            value.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] array = stream.toByteArray();
            // The limit is inclusive: an encoding of exactly 500000 bytes is stored, one of 500001
            // is not.
            if (array.length <= HEADER_LOGO_MAX_SIZE) {
                this.headerLogo = array;
            }
        }

        return this;
    }

    public ResourcesConfiguration setIconButtonColor(Integer iconButtonColor) {
        this.iconButtonColor = iconButtonColor;
        return this;
    }

    public ResourcesConfiguration setIconButtonDisabledColor(Integer iconButtonDisabledColor) {
        this.iconButtonDisabledColor = iconButtonDisabledColor;
        return this;
    }

    public ResourcesConfiguration setIconButtonPressedColor(Integer iconButtonPressedColor) {
        this.iconButtonPressedColor = iconButtonPressedColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonBorderColor(Integer primaryButtonBorderColor) {
        this.primaryButtonBorderColor = primaryButtonBorderColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonColor(Integer primaryButtonColor) {
        this.primaryButtonColor = primaryButtonColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonDisabledBorderColor(Integer primaryButtonDisabledBorderColor) {
        this.primaryButtonDisabledBorderColor = primaryButtonDisabledBorderColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonDisabledColor(Integer primaryButtonDisabledColor) {
        this.primaryButtonDisabledColor = primaryButtonDisabledColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonDisabledTextColor(Integer primaryButtonDisabledTextColor) {
        this.primaryButtonDisabledTextColor = primaryButtonDisabledTextColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonPressedBorderColor(Integer primaryButtonPressedBorderColor) {
        this.primaryButtonPressedBorderColor = primaryButtonPressedBorderColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonPressedColor(Integer primaryButtonPressedColor) {
        this.primaryButtonPressedColor = primaryButtonPressedColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonPressedTextColor(Integer primaryButtonPressedTextColor) {
        this.primaryButtonPressedTextColor = primaryButtonPressedTextColor;
        return this;
    }

    public ResourcesConfiguration setPrimaryButtonTextColor(Integer primaryButtonTextColor) {
        this.primaryButtonTextColor = primaryButtonTextColor;
        return this;
    }

    public ResourcesConfiguration setProgressBarColor(Integer progressBarColor) {
        this.progressBarColor = progressBarColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonBorderColor(Integer secondaryButtonBorderColor) {
        this.secondaryButtonBorderColor = secondaryButtonBorderColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonColor(Integer secondaryButtonColor) {
        this.secondaryButtonColor = secondaryButtonColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonDisabledBorderColor(Integer secondaryButtonDisabledBorderColor) {
        this.secondaryButtonDisabledBorderColor = secondaryButtonDisabledBorderColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonDisabledColor(Integer secondaryButtonDisabledColor) {
        this.secondaryButtonDisabledColor = secondaryButtonDisabledColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonDisabledTextColor(Integer secondaryButtonDisabledTextColor) {
        this.secondaryButtonDisabledTextColor = secondaryButtonDisabledTextColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonPressedBorderColor(Integer secondaryButtonPressedBorderColor) {
        this.secondaryButtonPressedBorderColor = secondaryButtonPressedBorderColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonPressedColor(Integer secondaryButtonPressedColor) {
        this.secondaryButtonPressedColor = secondaryButtonPressedColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonPressedTextColor(Integer secondaryButtonPressedTextColor) {
        this.secondaryButtonPressedTextColor = secondaryButtonPressedTextColor;
        return this;
    }

    public ResourcesConfiguration setSecondaryButtonTextColor(Integer secondaryButtonTextColor) {
        this.secondaryButtonTextColor = secondaryButtonTextColor;
        return this;
    }

    public ResourcesConfiguration setStatusBarColor(Integer statusBarColor) {
        this.statusBarColor = statusBarColor;
        return this;
    }

    /**
     * TRUE or FALSE overrides the resource value read in isStatusBarDarkTextEnabled; null returns
     * to it.
     */
    public ResourcesConfiguration setStatusBarDarkTextEnabled(Boolean enabled) {
        this.statusBarDarkTextEnabled = enabled;
        return this;
    }

    public ResourcesConfiguration setTabIndicatorColor(Integer tabIndicatorColor) {
        this.tabIndicatorColor = tabIndicatorColor;
        return this;
    }

    /**
     * Affects only the selected state of getTabTextState; unselected tabs use tabTextColor or its
     * resource.
     */
    public ResourcesConfiguration setTabSelectedTextColor(Integer tabSelectedTextColor) {
        this.tabSelectedTextColor = tabSelectedTextColor;
        return this;
    }

    public ResourcesConfiguration setTabTextColor(Integer tabTextColor) {
        this.tabTextColor = tabTextColor;
        return this;
    }

    public ResourcesConfiguration setTextColor(Integer textColor) {
        this.textColor = textColor;
        return this;
    }

    public ResourcesConfiguration setWarningColor(Integer warningColor) {
        this.warningColor = warningColor;
        return this;
    }
}
