/*
 * Provides two top app bars drawn with ComposeJavaKt.TopAppBar, each coloured from UIResources.
 * ReadIDHeader shows a bold About title carrying heading semantics, with an actions slot built
 * from a ComposableSlotContent around navigateOnClick. It restarts through
 * HeaderOrCallToActionContent. ReadIDHeaderTitle fills the width and uses a fixed title singleton.
 * Its other slot comes from a HeaderAndShareContent fed with the Context, an optional title id and
 * an enabled flag. Each call compares its arguments, skips when none differ and registers a
 * restart.
 */
package com.pelmelin.demo.app.composables;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.ColorResources_androidKt;
import androidx.compose.ui.semantics.SemanticsModifierKt;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.compose.ui.res.StringResources_androidKt;
import androidx.compose.foundation.layout.SizeKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.configuration.UIResources;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;

import nl.galtatia.nfciddocshowcase.R;

public final class ReadIDHeaderKt {

    /**
     * Draws a top bar in HEADER_COLOR whose actions call navigateOnClick. The restart goes through
     * a call with the same arguments.
     */
    public static final void ReadIDHeader(UIResources uiResources, Function0 navigateOnClick, Composer composer,
            int changed) {
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Intrinsics.checkNotNullParameter(navigateOnClick, "navigateOnClick");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-1799298176);
        int dirty;
        if ((changed & 6) == 0) {
            // Slot 1 is compared against the fixed R.string.about id, not an argument. uiResources
            // uses bits 4 to 6 and navigateOnClick bits 7 to 9.
            dirty = (composerImpl.changed(R.string.about) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 0x30) == 0) {
            // Bit 0x40 marks uiResources as unstable, and the comparison then switches to
            // identity.
            dirty |= ((changed & 0x40) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 32 : 16;
        }
        if ((changed & 0x180) == 0) {
            dirty |= composerImpl.changedInstance(navigateOnClick) ? 256 : 128;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            // 0x93 keeps bit 0 and the low bit of each of the three slots. 146 (0x92) means no
            // forced recompose and no slot reading different (4).
            composerImpl.skipToGroupEnd();
        } else {
            // The title reads About, bold, in the header text colour.
            kotlin.jvm.functions.Function2 title = (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1784901820, true, (kotlin.jvm.functions.Function2) (c, f) -> {
                // The title string is resolved from R.string.about whenever the lambda composes.
                // Its colour comes from the header_text_color resource, not from UIResources.
                ReadIDTextKt.ReadIDText(StringResources_androidKt.stringResource(R.string.about, (Composer) c, 0), Modifier.Companion, false, 0L, null,
                        ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), TextUnitKt.pack(0L, Float.NaN), FontWeight.Companion.getBold(), null),
                        Long.valueOf(ColorResources_androidKt.colorResource(R.color.header_text_color, (Composer) c, 0)), 0L, 0, uiResources, (Composer) c, 0, 412);
                return Unit.INSTANCE;
            }, composerImpl, 54);
            // The lambda is remembered once, so the heading semantics block is the same instance
            // on each pass. The modifier built from it is the bar's own modifier, so the heading
            // applies to the whole bar.
            Object semantics = composerImpl.rememberedValue();
            if (semantics == Composer.Companion.getEmpty()) {
                semantics = (Function1) receiver -> {
                    SemanticsPropertiesKt.heading((SemanticsPropertyReceiver) receiver);
                    return Unit.INSTANCE;
                };
                composerImpl.updateRememberedValue(semantics);
            }
            Function1 semanticsBlock = (Function1) semantics;
            Modifier modifier = SemanticsModifierKt.semantics(Modifier.Companion, false, semanticsBlock);
            // The navigation slot is the back chevron that calls navigateOnClick.
            kotlin.jvm.functions.Function2 actions = (kotlin.jvm.functions.Function2) ComposableLambdaKt.rememberComposableLambda(-1296854714, true,
                    new app.ui3.ComposableSlotContent(navigateOnClick, uiResources, 1), composerImpl, 54);
            // HEADER_COLOR and ICON_BUTTON_COLOR are resolved through the local Context just
            // before the bar is drawn.
            UIResources.ReadIDColor color = UIResources.ReadIDColor.HEADER_COLOR;
            int colorChanged = dirty & 0x70 | (UIResources.$stable << 3 | 6);
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            ComposeJavaKt.TopAppBar(title, modifier, actions, null,
                    ColorKt.Color(uiResources.get(context, color)),
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.ICON_BUTTON_COLOR)), false, composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new app.ui3.HeaderOrCallToActionContent(changed, 0, uiResources, navigateOnClick));
        }
    }

    /**
     * Draws a full-width bar whose slot content depends on an optional title id. Bit 0 of defaults
     * makes enabled false and bit 1 makes titleRes null; both take effect only when the call is
     * not skipped.
     */
    public static final void ReadIDHeaderTitle(boolean enabled, Integer titleRes, UIResources uiResources,
            Composer composer, int changed, int defaults) {
        Intrinsics.checkNotNullParameter(uiResources, "uiResources");
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(451986741);
        int enabledDefault = defaults & 1;
        int dirty;
        if (enabledDefault != 0) {
            // A defaulted argument is marked static (6, or 0x30 below), so it never blocks
            // skipping.
            dirty = changed | 6;
        } else if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(enabled) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int titleDefault = defaults & 2;
        // currentTitleRes gets the argument in every branch. It stays a separate local so the
        // default can overwrite it later without touching titleRes.
        Integer currentTitleRes;
        if (titleDefault != 0) {
            dirty |= 0x30;
            currentTitleRes = titleRes;
        } else if ((changed & 0x30) == 0) {
            currentTitleRes = titleRes;
            dirty |= composerImpl.changed(titleRes) ? 32 : 16;
        } else {
            currentTitleRes = titleRes;
        }
        if ((changed & 0x180) == 0) {
            dirty |= ((changed & 0x200) == 0 ? composerImpl.changed(uiResources) : composerImpl.changedInstance(uiResources)) ? 256 : 128;
        }
        // Skip when no parameter changed and the composer allows skipping
        if ((dirty & 0x93) == 146 && composerImpl.getSkipping()) {
            // A skipped call keeps enabled and currentTitleRes as passed, and those values go to
            // the restart.
            composerImpl.skipToGroupEnd();
        } else {
            if (enabledDefault != 0) {
                enabled = false;
            }
            if (titleDefault != 0) {
                currentTitleRes = null;
            }
            // The Context is read once; the slot lambda captures it, and the HEADER_COLOR lookup
            // uses it.
            Context context = composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Modifier modifier = SizeKt.fillMaxWidth(Modifier.Companion, 1.0f);
            // The actions slot: the bug report button, and the share button when there is a title.
            Integer shownTitleRes = currentTitleRes;
            // These final copies let the lambda capture the values chosen after defaults are
            // applied.
            boolean shareEnabled = enabled;
            // A new HeaderAndShareContent is built each time the slot composes, and the scope
            // argument is not used.
            Function3 title = (Function3) ComposableLambdaKt.rememberComposableLambda(1722542182, true, (Function3) (scope, c, f) ->
                    new app.ui3.HeaderAndShareContent(context, shownTitleRes, shareEnabled).invoke(c, f), composerImpl, 54);
            // All window insets are 0, so the bar adds no system padding.
            ComposeJavaKt.TopAppBar((kotlin.jvm.functions.Function2) ComposableSingletons$ReadIDHeaderKt.lambda1, modifier, null, title,
                    ColorKt.Color(uiResources.get(context, UIResources.ReadIDColor.HEADER_COLOR)), ComposeJavaKt.getUnspecifiedColor(), true, composerImpl, 0);
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The restart gets the post-default values. Because defaults is passed unchanged, the
            // defaulted ones are reset again on the rerun.
            boolean restartEnabled = enabled;
            Integer restartTitleRes = currentTitleRes;
            scope.updateScope((c, f) -> {
                ReadIDHeaderTitle(restartEnabled, restartTitleRes, uiResources, c, RecomposeScopeImplKt.updateChangedFlags(changed | 1), defaults);
                return Unit.INSTANCE;
            });
        }
    }
}
