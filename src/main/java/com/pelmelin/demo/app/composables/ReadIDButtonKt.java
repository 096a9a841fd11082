package com.pelmelin.demo.app.composables;

import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import app.ui3.ButtonTextContent;
import app.ui3.PrimaryButtonRestart;
import app.ui3.ReadIdButtonContent;
import app.ui3.SecondaryButtonRestart;
import app.ui3.ThrottledClickHandler;

import app.flow.q_2;

import com.pelmelin.core.configuration.UIResources;

import e1.o0_2;

import ee.a_2;

import app.core.j;

import g1.e_2;
import g1.f_2;

import h2.s0_2;

import l1.b0_2;
import l1.c0_2;
import l1.o1_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.b_2;
import o1.h1_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;
import o1.z0_2;

import app.support.c2_2;

public final class ReadIDButtonKt {
    /**
     * Draws a full-width primary button using the PRIMARY_BUTTON colors. If bit 0x10 of defaults
     * is set, clickInterval becomes 0 and clicks pass through unthrottled.
     */
    public static final void PrimaryButton(int textRes, a_2 onPrimaryClick, UIResources uiResources, Modifier modifier,
            long clickInterval, Composer composer, int changed, int defaults) {
        j.e(onPrimaryClick, "onPrimaryClick");
        j.e(uiResources, "uiResources");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1237365338);
        int dirty;
        // Each parameter has its own bit group in changed and dirty: 0x6 for textRes, 0x30 for the
        // action, 0x180 for uiResources, 0xc00 for the modifier and 0x6000 for the interval. A
        // group left at zero is compared against the stored value: the high bit means changed, the
        // low bit means same.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onPrimaryClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // Bit 0x200 selects an identity comparison of uiResources instead of an equality one.
            dirty |= ((changed & 0x200) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.f(modifier) ? 2048 : 1024;
        }
        int clickIntervalDefault = defaults & 0x10;
        if (clickIntervalDefault != 0) {
            // A defaulted interval is marked with both bits, and the skip test below reads that as
            // unchanged.
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.e(clickInterval) ? 16384 : 8192;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x2493) == 9362 && composerImpl.x()) {
            composerImpl.L();
        } else {
            if (clickIntervalDefault != 0) {
                // The default is applied only after the skip test, so a skipped pass keeps the
                // interval that was passed in.
                clickInterval = 0L;
            }
            int shifted = dirty >> 3;
            a_2 onClick = rememberThrottledClick(onPrimaryClick, clickInterval, composerImpl,
                    dirty >> 9 & 0x70 | shifted & 0xe);
            Modifier buttonModifier = c_2.e(c_2.c(modifier, 1.0F), c2_2.a(composerImpl, R.dimen.readid_button_height),
                    0.0F, 2);
            e_2 shape = f_2.a(c2_2.a(composerImpl, R.dimen.readid_button_corner_radius));
            o0_2 contentPadding = c0_2.a;
            UIResources.ReadIDColor color = UIResources.ReadIDColor.PRIMARY_BUTTON_COLOR;
            // uiResources moves from group 0x180 to 0x30 (shift by 3); the 6 marks the color enum
            // argument as settled.
            int colorChanged = shifted & 0x70 | (UIResources.$stable << 3 | 6);
            b0_2 colors = c0_2.a(uiResources.get_XeAY9LY(color, composerImpl, colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.PRIMARY_BUTTON_TEXT_COLOR, composerImpl,
                            colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_COLOR, composerImpl,
                            colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_TEXT_COLOR, composerImpl,
                            colorChanged),
                    composerImpl, 0);
            float horizontalPadding = 8;
            float verticalPadding = 2;
            o1_2.b(onClick, buttonModifier, false, shape, colors, null, null,
                    new o0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
                    w1.f_2.b(1776465482, new ReadIdButtonContent(uiResources, textRes), composerImpl), composerImpl,
                    817889280, 356);
        }
        // r() can return null, and then no restart is registered. Otherwise the restart reruns
        // this call with the same arguments and flags.
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new PrimaryButtonRestart(textRes, onPrimaryClick, uiResources, modifier, clickInterval, changed,
                    defaults);
        }
    }

    /**
     * Draws an outlined secondary button with a border in SECONDARY_BUTTON_BORDER_COLOR. It has no
     * defaults mask, so the caller always supplies clickInterval.
     */
    public static final void SecondaryButton(a_2 onSecondaryClick, UIResources uiResources, Modifier modifier,
            long clickInterval, Composer composer, int changed) {
        j.e(onSecondaryClick, "onSecondaryClick");
        j.e(uiResources, "uiResources");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1173767756);
        int dirty;
        if ((changed & 6) == 0) {
            // Group 0x6 tracks the fixed end_screen_secondary_button string, which keeps the bit
            // layout the same as PrimaryButton's.
            dirty = (composerImpl.d(R.string.end_screen_secondary_button) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.h(onSecondaryClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.f(modifier) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.e(clickInterval) ? 16384 : 8192;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x2493) == 9362 && composerImpl.x()) {
            composerImpl.L();
        } else {
            int shifted = dirty >> 3;
            a_2 onClick = rememberThrottledClick(onSecondaryClick, clickInterval, composerImpl,
                    dirty >> 9 & 0x70 | shifted & 0xe);
            Modifier buttonModifier = c_2.e(c_2.c(modifier, 1.0F), c2_2.a(composerImpl, R.dimen.readid_button_height),
                    0.0F, 2);
            e_2 shape = f_2.a(c2_2.a(composerImpl, R.dimen.readid_button_corner_radius));
            float strokeWidth = c2_2.a(composerImpl, R.dimen.readid_button_stroke_width);
            UIResources.ReadIDColor color = UIResources.ReadIDColor.SECONDARY_BUTTON_BORDER_COLOR;
            int colorChanged = shifted & 0x70 | (UIResources.$stable << 3 | 6);
            long borderColor = uiResources.get_XeAY9LY(color, composerImpl, colorChanged);
            q_2 borderStroke = new q_2(strokeWidth, new s0_2(borderColor));
            o0_2 contentPadding = c0_2.a;
            b0_2 colors = c0_2.a(uiResources.get_XeAY9LY(UIResources.ReadIDColor.SECONDARY_BUTTON_COLOR, composerImpl,
                            colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.SECONDARY_BUTTON_TEXT_COLOR, composerImpl,
                            colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_COLOR, composerImpl,
                            colorChanged),
                    uiResources.get_XeAY9LY(UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_TEXT_COLOR, composerImpl,
                            colorChanged),
                    composerImpl, 0);
            float horizontalPadding = 8;
            float verticalPadding = 2;
            o1_2.b(onClick, buttonModifier, false, shape, colors, null, borderStroke,
                    new o0_2(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding),
                    w1.f_2.b(-442036676, new ButtonTextContent(uiResources, 0), composerImpl), composerImpl,
                    817889280, 292);
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new SecondaryButtonRestart(onSecondaryClick, uiResources, modifier, clickInterval, changed);
        }
    }

    /**
     * Returns clickAction unchanged when the interval is 0 or negative. Otherwise it returns a
     * remembered ThrottledClickHandler. The last-click time starts at 0 and lives in its own slot,
     * so it survives when the handler is rebuilt.
     */
    public static final a_2 rememberThrottledClick(a_2 clickAction, long clickInterval, Composer composer,
            int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.Q(-2088912460);
        if (clickInterval <= 0L) {
            // The group is closed on the early return too, so every Q call stays paired with a p
            // call.
            composerImpl.p(false);
            return clickAction;
        }
        // Remembered last-click time shared with the wrapping handler
        Object lastClickState = composerImpl.G();
        p0_2 empty = l_2.a;
        if (lastClickState == empty) {
            int stateMarker = b_2.b;
            lastClickState = new z0_2(0L);
            composerImpl.Y(lastClickState);
        }
        z0_2 lastClickTime = (z0_2) lastClickState;
        // invalid is 1 when the interval (group 0x30) or the action (group 0x6) differs, or when
        // the caller flagged it as changed. The comparisons consume slots, so they must run before
        // the handler slot is read.
        int invalid = ((changed & 0x70 ^ 0x30) > 32 && composerImpl.e(clickInterval) || (changed & 0x30) == 32 ? 1 : 0)
                | (((changed & 0xe ^ 6) <= 4 || !composerImpl.f(clickAction)) && (changed & 6) != 4 ? 0 : 1);
        Object handler = composerImpl.G();
        if (invalid != 0 || handler == empty) {
            handler = new ThrottledClickHandler(clickInterval, clickAction, lastClickTime);
            composerImpl.Y(handler);
        }
        a_2 throttledClick = (a_2) handler;
        composerImpl.p(false);
        return throttledClick;
    }
}
