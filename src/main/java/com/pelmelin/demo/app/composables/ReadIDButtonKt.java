/*
 * Builds the two full-width action buttons of the ReadID screens and the click throttle they
 * share. PrimaryButton and SecondaryButton follow the same path: compare each argument with the
 * previous composition and skip when none differs. Otherwise they wrap the click through
 * rememberThrottledClick, then size and round the button from dimension resources. They read its
 * four colours from UIResources through the current Context and draw a ReadIDText label. The
 * secondary button adds a border stroke and always shows the end_screen_secondary_button string.
 * rememberThrottledClick must run inside the caller's composition, because it keeps its last-click
 * time and its handler in remembered slots.
 */
package com.pelmelin.demo.app.composables;

import android.content.Context;

import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonDefaults;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableLongState;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotLongStateKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;

import app.compose.ComposeJavaKt;
import app.ui3.ReadIdButtonContent;
import app.ui3.ThrottledClickHandler;

import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDButtonKt {
    /**
     * Draws the filled primary button labelled with textRes. When bit 0x10 of defaults is set,
     * clickInterval falls back to 0, and rememberThrottledClick then returns onPrimaryClick
     * unwrapped.
     */
    public static final void PrimaryButton(int textRes, Function0 onPrimaryClick, UIResources uiResources, Modifier modifier,
            long clickInterval, Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(onPrimaryClick, "onPrimaryClick");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1237365338);
        int dirty;
        if ((changed & 6) == 0) {
            // changed holds three bits per argument, starting at bit 1. A zero slot means unknown,
            // so the composer is asked, and the slot becomes 4 when the value differs or 2 when it
            // matches. textRes uses bits 1 to 3.
            dirty = (composerImpl.changed(textRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onPrimaryClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            // Bit 0x200 marks uiResources as unstable, and identity comparison with
            // changedInstance then replaces the equals-based changed.
            dirty |= ((changed & 0x200) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(modifier) ? 2048 : 1024;
        }
        int clickIntervalDefault = defaults & 0x10;
        if (clickIntervalDefault != 0) {
            // A defaulted interval is marked static (0x6000 in its slot), so it never prevents
            // skipping.
            dirty |= 0x6000;
        } else if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(clickInterval) ? 16384 : 8192;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            // This branch runs only when bit 0 of dirty is clear and each of the five slots holds
            // 2 or 6. The mask 0x2493 keeps bit 0 plus the low bit of each slot, and a slot value
            // of 4 has that low bit clear.
            composerImpl.skipToGroupEnd();
        } else {
            if (clickIntervalDefault != 0) {
                // The default is applied only on the composing path, so a skipped call keeps the
                // passed value. 0 switches throttling off.
                clickInterval = 0L;
            }
            int shifted = dirty >> 3;
            // The flags are repacked for rememberThrottledClick so it can reuse the comparisons
            // made here. dirty >> 9 & 0x70 moves the clickInterval slot (bits 13 to 15) into that
            // function's second slot. dirty >> 3 & 0xe moves the onPrimaryClick slot (bits 4 to 6)
            // into its first slot.
            Function0 onClick = rememberThrottledClick(onPrimaryClick, clickInterval, composerImpl,
                    dirty >> 9 & 0x70 | shifted & 0xe);
            // The button fills the width of the caller's modifier, and its height is constrained
            // by readid_button_height. The corner radius comes from a second dimension resource.
            Modifier buttonModifier = ComposeJavaKt.heightIn(SizeKt.fillMaxWidth(modifier, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_button_height, composerImpl, 0));
            Shape shape = ComposeJavaKt.roundedCornerShape(PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_button_corner_radius, composerImpl, 0));
            // Context comes from LocalContext because UIResources.get needs it to resolve every
            // colour below.
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            PaddingValues contentPadding = ButtonDefaults.INSTANCE.getContentPadding();
            UIResources.ReadIDColor color = UIResources.ReadIDColor.PRIMARY_BUTTON_COLOR;
            int colorChanged = shifted & 0x70 | (UIResources.$stable << 3 | 6);
            // The colours are passed in the order container, content, disabled container and
            // disabled content. Each is converted with ColorKt.Color from what UIResources
            // returns.
            ButtonColors colors = ComposeJavaKt.buttonColors(ColorKt.Color(uiResources.get(context, color)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.PRIMARY_BUTTON_TEXT_COLOR)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_COLOR)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.PRIMARY_BUTTON_DISABLED_TEXT_COLOR)),
                    composerImpl, 0);
            // The button's content gets horizontal padding of 8 and vertical padding of 2.
            float horizontalPadding = 8;
            float verticalPadding = 2;
            // The label is the text of textRes.
            ButtonKt.Button(onClick, buttonModifier, false, shape, colors, null, null,
                    ComposeJavaKt.paddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding), null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(1776465482, true, (Function3) (scope, c, f) -> {
                        // The label colour is looked up again inside the content lambda, so it
                        // follows UIResources whenever the content recomposes.
                        ReadIDTextKt.ReadIDText(textRes, new Object[0], null, false, 0L, null, null,
                                Long.valueOf(ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.PRIMARY_BUTTON_TEXT_COLOR))), 0L, 0,
                                uiResources, (Composer) c, 0, UIResources.$stable, 892);
                        return Unit.INSTANCE;
                    }, composerImpl, 54), composerImpl, 817889280, 356);
        }
        // endRestartGroup() can return null, and then no restart is registered. Otherwise the restart reruns
        // this call with the same arguments and flags.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The local gives the lambda an effectively final copy of the interval, possibly
            // already defaulted. Because defaults still carries 0x10, the rerun sets the interval
            // to 0 again anyway.
            long interval = clickInterval;
            scope.updateScope((c, f) -> {
                // changed | 1 sets bit 0, so the rerun recomposes instead of skipping.
                PrimaryButton(textRes, onPrimaryClick, uiResources, modifier, interval, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }

    /**
     * Draws the outlined secondary button. Unlike PrimaryButton, clickInterval has no default and
     * is always compared.
     */
    public static final void SecondaryButton(Function0 onSecondaryClick, UIResources uiResources, Modifier modifier,
            long clickInterval, Composer composer, int changed) {
        Intrinsics.checkNotNullParameter(onSecondaryClick, "onSecondaryClick");
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1173767756);
        int dirty;
        if ((changed & 6) == 0) {
            // The first slot is compared against the fixed string id, not an argument, so it
            // matches on every pass after the first.
            dirty = (composerImpl.changed(R.string.end_screen_secondary_button) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            dirty |= composerImpl.changedInstance(onSecondaryClick) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 256 : 128;
        }
        if ((changed & 0xc00) == 0) {
            dirty |= composerImpl.changed(modifier) ? 2048 : 1024;
        }
        if ((changed & 0x6000) == 0) {
            dirty |= composerImpl.changed(clickInterval) ? 16384 : 8192;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x2493) == 9362 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            int shifted = dirty >> 3;
            // The flags are repacked the same way as in PrimaryButton: the interval slot goes to
            // the second slot and the onSecondaryClick slot to the first.
            Function0 onClick = rememberThrottledClick(onSecondaryClick, clickInterval, composerImpl,
                    dirty >> 9 & 0x70 | shifted & 0xe);
            Modifier buttonModifier = ComposeJavaKt.heightIn(SizeKt.fillMaxWidth(modifier, 1.0F), PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_button_height, composerImpl, 0));
            Shape shape = ComposeJavaKt.roundedCornerShape(PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_button_corner_radius, composerImpl, 0));
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            // The border width comes from readid_button_stroke_width and its colour from
            // SECONDARY_BUTTON_BORDER_COLOR.
            float strokeWidth = PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_button_stroke_width, composerImpl, 0);
            UIResources.ReadIDColor color = UIResources.ReadIDColor.SECONDARY_BUTTON_BORDER_COLOR;
            int colorChanged = shifted & 0x70 | (UIResources.$stable << 3 | 6);
            long borderColor = ColorKt.Color(uiResources.get(context, color));
            BorderStroke borderStroke = ComposeJavaKt.borderStroke(strokeWidth, borderColor);
            PaddingValues contentPadding = ButtonDefaults.INSTANCE.getContentPadding();
            ButtonColors colors = ComposeJavaKt.buttonColors(ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.SECONDARY_BUTTON_COLOR)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.SECONDARY_BUTTON_TEXT_COLOR)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_COLOR)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.SECONDARY_BUTTON_DISABLED_TEXT_COLOR)),
                    composerImpl, 0);
            float horizontalPadding = 8;
            float verticalPadding = 2;
            // The label is the fixed end_screen_secondary_button text.
            ButtonKt.Button(onClick, buttonModifier, false, shape, colors, null, borderStroke,
                    ComposeJavaKt.paddingValues(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding), null,
                    (Function3) ComposableLambdaKt.rememberComposableLambda(-442036676, true, (Function3) (scope, c, f) -> {
                        ReadIDTextKt.ReadIDText(R.string.end_screen_secondary_button, new Object[0], null, false, 0L, null, null,
                                Long.valueOf(ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.SECONDARY_BUTTON_TEXT_COLOR))), 0L, 0,
                                uiResources, (Composer) c, 0, UIResources.$stable, 892);
                        return Unit.INSTANCE;
                    }, composerImpl, 54), composerImpl, 817889280, 292);
        }
        // Unlike PrimaryButton, this restart hands the original arguments and changed flags to a
        // ReadIdButtonContent.
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new ReadIdButtonContent(onSecondaryClick, uiResources, modifier, clickInterval, changed));
        }
    }

    /**
     * Returns clickAction itself when clickInterval is 0 or negative. Otherwise it returns a
     * remembered ThrottledClickHandler built from the interval, the action and a remembered
     * last-click time. In changed, bits 1 to 3 describe clickAction and bits 4 to 6 describe
     * clickInterval.
     */
    public static final Function0 rememberThrottledClick(Function0 clickAction, long clickInterval, Composer composer,
            int changed) {
        Composer composerImpl = composer;
        composerImpl.startReplaceGroup(-2088912460);
        // The early return comes before any remember call, so a non-positive interval stores
        // nothing in this replace group.
        if (clickInterval <= 0L) {
            composerImpl.endReplaceGroup();
            return clickAction;
        }
        // Remembered last-click time shared with the wrapping handler
        Object lastClickState = composerImpl.rememberedValue();
        Object empty = Composer.Companion.getEmpty();
        if (lastClickState == empty) {
            // The state is created once with 0 and then kept, so every handler rebuilt below
            // shares the same last-click time.
            lastClickState = SnapshotLongStateKt.mutableLongStateOf(0L);
            composerImpl.updateRememberedValue(lastClickState);
        }
        MutableLongState lastClickTime = (MutableLongState) lastClickState;
        // invalid becomes 1 when either argument differs. An interval slot of 0x20 or an action
        // slot of 4 forces it, a slot of 0 asks the composer, and same or static values
        // (0x10/0x30, 2/6) leave it at 0. For example, changed = 0x24 yields 1 with no comparison.
        int invalid = ((changed & 0x70 ^ 0x30) > 32 && composerImpl.changed(clickInterval) || (changed & 0x30) == 32 ? 1 : 0)
                | (((changed & 0xe ^ 6) <= 4 || !composerImpl.changed(clickAction)) && (changed & 6) != 4 ? 0 : 1);
        // This second rememberedValue call reads the slot after the last-click state, so the two
        // remember steps must keep this order.
        Object handler = composerImpl.rememberedValue();
        if (invalid != 0 || handler == empty) {
            // A new handler captures the current interval and action but reuses lastClickTime.
            handler = new ThrottledClickHandler(clickInterval, clickAction, lastClickTime);
            composerImpl.updateRememberedValue(handler);
        }
        Function0 throttledClick = (Function0) handler;
        composerImpl.endReplaceGroup();
        return throttledClick;
    }
}
