package com.pelmelin.demo.app.composables.screens;

import app.compose.ui.m_2;

import android.app.Activity;
import android.content.Context;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.foundation.layout.c_2;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelStoreOwner;

import app.about.ApduLogger;
import app.about.CollectContinuation;
import app.animation.ActionHandler;
import app.animation.VizAnimationLambda;
import app.codec.serializers.BoundedPool;
import app.screens.AboutSectionBlock;
import app.screens.DataGroupReader;
import app.screens.DismissLambda;
import app.screens.LicencesLambda;
import app.ui3.AboutTextContent;
import app.ui3.RecomposeBlock;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDBottomSheetKt;
import com.pelmelin.demo.app.composables.ReadIDDividerKt;
import com.pelmelin.demo.app.composables.ReadIDHeaderKt;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import e1.c1_2;
import e1.e1_2;
import e1.f1_2;
import e1.s0_2;
import e1.v0_2;
import e1.w_2;

import app.core.j;
import app.core.u_2;

import h3.k0_2;

import java.util.WeakHashMap;

import l1.c3_2;
import l1.i2_2;
import l1.y2_2;

import app.flow2.s_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.h1_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;
import o1.u0_2;

import app.support.a2_2;
import app.support.b1_2;
import app.support.b2_2;
import app.support.c2_2;
import app.support.d2_2;
import app.support.gd_2;
import app.support.m1_2;
import app.support.og_2;
import app.support.ra_2;
import app.support.t0_2;
import app.support.vd_2;

import app.ui.support.s6_2;

import w1.f_2;

import y2.h_2;

import z2.i;
import z2.o_2;

public final class AboutScreenKt {
    /**
     * Each parameter owns three bits of changed and dirty: text uses mask 6 (bits 1–2),
     * uiResources 48, modifier 384. Bit 2 of defaults (value 4) means modifier was not supplied.
     */
    public static final void AboutText(final String text, final UIResources uiResources, Modifier modifier, Composer composer, final int changed, final int defaults) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-706163118);
        int dirty = (changed & 6) == 0 ? (composerImpl.f(text) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            // Bit 6 of changed (value 64) picks which of the two checks is run on uiResources.
            dirty |= ((changed & 64) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 32 : 16;
        }
        Modifier modifier2 = modifier;
        if ((defaults & 4) != 0) {
            // When modifier is defaulted its slot is set to 384 without checking the argument,
            // because m_2.a is used in its place.
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.f(modifier2) ? 256 : 128;
        }
        // 146 = 2 + 16 + 128, the low value of every slot. If any slot holds its high value or bit
        // 0 is set, the text is drawn.
        if ((dirty & 147) != 146 || !composerImpl.x()) {
            if ((defaults & 4) != 0) {
                modifier2 = m_2.a;
            }
            Modifier paddedModifier = a_2.h(modifier2, 0.0f, c2_2.a(composerImpl, R.dimen.readid_margin_small), 1);
            // uiResources is the tenth argument of ReadIDText, so its stability goes in at shift
            // 27. (dirty << 24) & 1879048192 moves this function's uiResources slot (bits 4–6) to
            // bits 28–30.
            int stableFlags = UIResources.$stable << 27;
            ReadIDTextKt.ReadIDText(text, paddedModifier, false, 0L, null, null, null, 0L, 0, uiResources, composerImpl, stableFlags | (dirty & 14) | ((dirty << 24) & 1879048192), 508);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // The block keeps the original changed and defaults rather than dirty, so a restart
            // derives the slots the same way.
            scope.d = new AboutTextContent(text, uiResources, modifier2, changed, defaults);
        }
    }

    /**
     * When no viewModel is passed, one is resolved from the nearest ViewModelStoreOwner. Slots:
     * uiResources 6, modifier 48, viewModel 384, onBack 3072.
     */
    public static final void AboutScreen(final UIResources uiResources, Modifier modifier, CollectContinuation viewModel, final ee.a_2 onBack, final Composer composer, final int changed) {
        final CollectContinuation viewModel2;
        int dirtyAfterDefaults;
        j.e(uiResources, "uiResources");
        j.e(onBack, "onBack");
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-495113388);
        // Bit 3 of changed (value 8) picks which of the two checks is run on uiResources.
        int dirty = (changed & 6) == 0 ? (((changed & 8) == 0 ? composerImpl.f(uiResources) : composerImpl.h(uiResources)) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            // viewModel is never checked, so its slot always gets the low value 128.
            dirty |= 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.h(onBack) ? 2048 : 1024;
        }
        // 1170 = 2 + 16 + 128 + 1024. Any high slot value or bit 0 redraws the screen.
        if ((dirty & 1171) != 1170 || !composerImpl.x()) {
            composerImpl.N();
            // The default is resolved when bit 0 of changed is clear or composerImpl.w() holds.
            // Otherwise the passed viewModel is kept.
            if ((changed & 1) == 0 || composerImpl.w()) {
                ViewModelStoreOwner owner = m5.a_2.a(composerImpl);
                if (owner == null) {
                    // Without an owner no view model can be obtained, so this fails loudly instead
                    // of continuing.
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                // Owners without a default factory get l5.a_2.b as creation extras.
                l5.b_2 extras = owner instanceof HasDefaultViewModelProviderFactory ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : l5.a_2.b;
                viewModel2 = (CollectContinuation) vd_2.a(u_2.a(CollectContinuation.class), owner, null, extras, composerImpl);
                // -897 is ~896. It clears the viewModel slot (bits 7–9) because the value in use
                // may be the resolved default, not the argument.
                dirtyAfterDefaults = dirty & (-897);
            } else {
                composerImpl.L();
                dirtyAfterDefaults = dirty & (-897);
                viewModel2 = viewModel;
            }
            composerImpl.q();
            final Context context = (Context) composerImpl.k(AndroidCompositionLocals_androidKt.b);
            Object[] inputs = new Object[0];
            Object remembered = composerImpl.G();
            if (remembered == l_2.a) {
                // Built only when the value read back is l_2.a. Later passes reuse the stored
                // instance as the initializer for showSheet.
                remembered = new BoundedPool(13);
                composerImpl.Y(remembered);
            }
            u0_2 showSheet = (u0_2) s6_2.b(inputs, null, (ee.a_2) remembered, composerImpl, 0, 6);
            final u0_2 uiState = gd_2.a(viewModel2.uiState, composerImpl);
            WeakHashMap insetsCache = c1_2.v;
            e1.a_2 insets = e1.b_2.e(composerImpl).g;
            h_2 sides = f1_2.a;
            e1_2 insetsPadding = new e1_2(insets, 0);
            m_2 modifierCompanion = m_2.a;
            Modifier columnModifier = a2.a_2.a(modifierCompanion, insetsPadding);
            w_2 measurePolicy = e1.u_2.a(e1.h_2.c, a2.b_2.n, composerImpl, 0);
            int compoundKeyHash = composerImpl.P;
            o1.e1_2 localMap = composerImpl.m();
            Modifier materializedModifier = a2.a_2.c(composerImpl, columnModifier);
            z2.k_2.F0.getClass();
            o_2 nodeFactory = z2.j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.b0();
            }
            d_2.O(composerImpl, z2.j.e, measurePolicy);
            d_2.O(composerImpl, z2.j.d, localMap);
            i setCompositeKeyHash = z2.j.f;
            if (composerImpl.O || !j.a(composerImpl.G(), compoundKeyHash)) {
                t0_2.s(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash);
            }
            d_2.O(composerImpl, z2.j.c, materializedModifier);
            // uiResources' slot (bits 1–3) moves to bits 4–6, and onBack's slot (bits 10–12) moves
            // to bits 7–9.
            ReadIDHeaderKt.ReadIDHeader(uiResources, onBack, composerImpl, (UIResources.$stable << 3) | ((dirtyAfterDefaults << 3) & 112) | ((dirtyAfterDefaults >> 3) & 896));
            ReadIDDividerKt.ReadIDDivider(null, composerImpl, 0, 1);
            long backgroundColor = h2.l0_2.b(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR));
            c3_2.a(c_2.b(modifierCompanion, 1.0f), null, backgroundColor, 0L, 0.0f, 0.0f, f_2.b(-1235581085, new DataGroupReader(modifier, uiResources, showSheet, context, viewModel2, uiState), composerImpl), composerImpl, 12582918, 122);
            composerImpl.p(true);
            // onBack's slot (bits 10–12) moves down to bits 4–6.
            m1_2.a(false, onBack, composerImpl, (dirtyAfterDefaults >> 6) & 112);
        } else {
            composerImpl.L();
            viewModel2 = viewModel;
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            // The restart block captures the resolved viewModel2, so a restart does not resolve it
            // again.
            scope.d = new RecomposeBlock(uiResources, modifier, viewModel2, onBack, changed, 1);
        }
    }

    public static final void setBooleanState(u0_2 state, boolean value) {
        state.setValue(value);
    }

    public static final void AboutTitle(final int textRes, final UIResources resources, Composer composer, final int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(653949224);
        // Slots: textRes uses mask 6, resources 48. Bit 6 (value 64) picks the check used on
        // resources.
        int dirty = (changed & 6) == 0 ? (composerImpl.d(textRes) ? 4 : 2) | changed : changed;
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.f(resources) : composerImpl.h(resources)) ? 32 : 16;
        }
        // 18 = 2 + 16: both slots hold their low value.
        if ((dirty & 19) != 18 || !composerImpl.x()) {
            float dimensionResource = c2_2.a(composerImpl, R.dimen.readid_margin);
            Modifier modifier = a_2.j(m_2.a, 0.0f, dimensionResource, 0.0f, 0.0f, 13);
            long titleColor = a2_2.a(composerImpl, R.color.readid_title_color);
            // resources' slot moves from bits 4–6 to bits 7–9, its position as the third argument.
            ReadIDTextKt.ReadIDText(textRes, modifier, resources, new h2.v_2(titleColor), composerImpl, (dirty & 14) | (UIResources.$stable << 6) | ((dirty << 3) & 896));
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new AboutSectionBlock(textRes, resources, changed, 0);
        }
    }

    public static final void AboutDescription(final int textRes, final UIResources resources, Composer composer, final int changed) {
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1796884951);
        int dirty = (changed & 6) == 0 ? changed | (composerImpl.d(textRes) ? 4 : 2) : changed;
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.f(resources) : composerImpl.h(resources)) ? 32 : 16;
        }
        // 18 = 2 + 16: both slots hold their low value.
        if ((dirty & 19) != 18 || !composerImpl.x()) {
            Modifier modifier = a_2.f(u7.e1_2.b(m_2.a, u7.e1_2.a(composerImpl)), c2_2.a(composerImpl, R.dimen.readid_margin));
            w_2 measurePolicy = e1.u_2.a(e1.h_2.c, a2.b_2.n, composerImpl, 0);
            int compoundKeyHash = composerImpl.P;
            o1.e1_2 localMap = composerImpl.m();
            Modifier materializedModifier = a2.a_2.c(composerImpl, modifier);
            z2.k_2.F0.getClass();
            o_2 nodeFactory = z2.j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.b0();
            }
            d_2.O(composerImpl, z2.j.e, measurePolicy);
            d_2.O(composerImpl, z2.j.d, localMap);
            i setCompositeKeyHash = z2.j.f;
            if (composerImpl.O || !j.a(composerImpl.G(), compoundKeyHash)) {
                t0_2.s(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash);
            }
            d_2.O(composerImpl, z2.j.c, materializedModifier);
            // Only textRes' slot is forwarded. resources is the eleventh argument, so the second
            // flags word carries just its stability.
            ReadIDTextKt.ReadIDText(textRes, new Object[0], null, false, 0L, null, null, null, 0L, 0, resources, composerImpl, dirty & 14, UIResources.$stable, 1020);
            composerImpl.p(true);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new AboutSectionBlock(textRes, resources, changed, 1);
        }
    }

    /**
     * Slots: titleRes 6, resources 48, sheetState 384, onClose 3072.
     */
    public static final void LicencesBottomSheetContent(final int titleRes, final UIResources resources, final y2_2 sheetState, final ee.a_2 onClose, Composer composer, final int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(620799498);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(titleRes) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.f(resources) : composerImpl.h(resources)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.f(sheetState) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.h(onClose) ? 2048 : 1024;
        }
        if ((dirty & 1171) != 1170 || !composerImpl.x()) {
            Object remembered = composerImpl.G();
            p0_2 empty = l_2.a;
            if (remembered == empty) {
                // Created only when the stored value is l_2.a. The holder keeps the same
                // coroutineScope across later passes.
                ve.c_2 createdScope = d_2.w(composerImpl);
                o1.w_2 scopeHolder = new o1.w_2(createdScope);
                composerImpl.Y(scopeHolder);
                remembered = scopeHolder;
            }
            final ve.c_2 coroutineScope = ((o1.w_2) remembered).a;
            float dimensionResource = c2_2.a(composerImpl, R.dimen.readid_margin);
            Activity activity = ActivityUtilsKt.findActivity((Context) composerImpl.k(AndroidCompositionLocals_androidKt.b));
            // The title is kept to a single line while the activity is locked to landscape.
            int maxLines = Integer.MAX_VALUE;
            // When the context has no activity behind it, maxLines stays at Integer.MAX_VALUE.
            if (activity != null && activity.getRequestedOrientation() == 0) {
                maxLines = 1;
            }
            m_2 modifierCompanion = m_2.a;
            Modifier modifier = a_2.f(modifierCompanion, dimensionResource);
            a2.f_2 verticalAlignment = a2.b_2.l;
            e1.u0_2 measurePolicy = s0_2.a(e1.h_2.a, verticalAlignment, composerImpl, 48);
            int compoundKeyHash = composerImpl.P;
            o1.e1_2 localMap = composerImpl.m();
            Modifier materializedModifier = a2.a_2.c(composerImpl, modifier);
            z2.k_2.F0.getClass();
            o_2 nodeFactory = z2.j.b;
            composerImpl.S();
            if (composerImpl.O) {
                composerImpl.l(nodeFactory);
            } else {
                composerImpl.b0();
            }
            d_2.O(composerImpl, z2.j.e, measurePolicy);
            d_2.O(composerImpl, z2.j.d, localMap);
            i setCompositeKeyHash = z2.j.f;
            if (composerImpl.O || !j.a(composerImpl.G(), compoundKeyHash)) {
                t0_2.s(compoundKeyHash, composerImpl, compoundKeyHash, setCompositeKeyHash);
            }
            d_2.O(composerImpl, z2.j.c, materializedModifier);
            Object[] formatArgs = new Object[0];
            Object remembered2 = composerImpl.G();
            if (remembered2 == empty) {
                remembered2 = new ActionHandler(12);
                composerImpl.Y(remembered2);
            }
            Modifier titleModifier = f3.i.a(modifierCompanion, false, (ee.c_2) remembered2);
            long fontSize = og_2.b(20);
            s_2 fontWeight = s_2.h;
            long titleColor = a2_2.a(composerImpl, R.color.licences_bottomsheet_title_text_color);
            // resources is the eleventh argument, so (dirty >> 3) & 14 puts its slot into bits 1–3
            // of the second flags word.
            ReadIDTextKt.ReadIDText(titleRes, formatArgs, titleModifier, false, 0L, null, new k0_2(titleColor, fontSize, fontWeight, null, 16777208), null, 0L, maxLines, resources, composerImpl, dirty & 14, UIResources.$stable | ((dirty >> 3) & 14), 440);
            ra_2.a(composerImpl, v0_2.a(v0_2.a, modifierCompanion));
            m2.b_2 closeIcon = b2_2.a(R.drawable.ic_close, composerImpl, 0);
            String closeDescription = d2_2.b(composerImpl, R.string.close);
            // The dismiss lambda captures coroutineScope, sheetState and onClose. It is rebuilt
            // when the scope differs or either slot holds its high value (256, 2048), so a stale
            // sheet or callback is never used.
            boolean invalid = composerImpl.h(coroutineScope) | ((dirty & 896) == 256) | ((dirty & 7168) == 2048);
            Object remembered3 = composerImpl.G();
            if (invalid || remembered3 == empty) {
                remembered3 = new DismissLambda(coroutineScope, sheetState, onClose, 0);
                composerImpl.Y(remembered3);
            }
            b1_2.a(closeIcon, closeDescription, androidx.compose.foundation.a_2.d(modifierCompanion, (ee.a_2) remembered3), null, null, 0.0f, null, composerImpl, 0, 120);
            composerImpl.p(true);
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new AboutTextContent(titleRes, resources, sheetState, onClose, changed);
        }
    }

    public static final void LicencesBottomSheet(final ApduLogger image, final UIResources resources, final ee.a_2 onClose, Composer composer, final int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-1370269619);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.f(image) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= ((changed & 64) == 0 ? composerImpl.f(resources) : composerImpl.h(resources)) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.h(onClose) ? 256 : 128;
        }
        // 146 = 2 + 16 + 128. Slots: image 6, resources 48, onClose 384.
        if ((dirty & 147) != 146 || !composerImpl.x()) {
            y2_2 sheetState = i2_2.f(composerImpl);
            // resources (bits 4–6) and onClose (bits 7–9) keep their positions, matching the
            // argument order of ReadIDBottomSheet.
            ReadIDBottomSheetKt.ReadIDBottomSheet(sheetState, resources, onClose, f_2.b(-1988132110, new LicencesLambda(image.titleResId, resources, sheetState, onClose, image.textResId), composerImpl), composerImpl, (UIResources.$stable << 3) | 3072 | (dirty & 112) | (dirty & 896));
        } else {
            composerImpl.L();
        }
        h1_2 scope = composerImpl.r();
        if (scope != null) {
            scope.d = new VizAnimationLambda(image, resources, onClose, changed, 2);
        }
    }
}
