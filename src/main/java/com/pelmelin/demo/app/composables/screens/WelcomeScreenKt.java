package com.pelmelin.demo.app.composables.screens;

import app.compose.ui.b_2;
import app.compose.ui.m_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.fragment.app.g1_2;
import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelStoreOwner;

import callbacks.LauncherResultLambda;

import app.codec.serializers.BoundedPool;

import com.pelmelin.core.ReadIDUI;
import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.core.flows.base.Flow;
import com.pelmelin.demo.app.composables.ReadIDDialogKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;

import e1.h_2;
import e1.o0_2;
import e1.s0_2;
import e1.u0_2;

import ee.a_2;
import ee.c_2;

import app.core.j;
import app.core.u_2;

import geometry.RectAdjuster;

import h2.v_2;

import java.util.Map;

import l1.b0_2;
import l1.c0_2;
import l1.o1_2;
import l1.r2_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.d_2;
import o1.e1_2;
import o1.h1_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;

import app.prefs.DefaultSettingsType;
import prefs.SettingsKey;

import app.screens.ActivityTransitions;
import app.screens.FinishActivityAction;
import app.screens.GetStartedButtonContent;
import app.screens.LifecycleObserverEffect;
import app.screens.NavigateAction;
import screens.NavigationButtonContent;
import app.screens.WelcomeScreenComposable;
import app.screens.WelcomeScreenLambda;
import app.screens.WelcomeScreenLayout;

import app.serial.DeferredAction;

import app.support.a2_2;
import app.support.c2_2;
import app.support.gd_2;
import app.support.l1_2;
import app.support.t0_2;
import app.support.vd_2;

import app.ui3.BackButtonContent;
import app.ui3.RecomposeBlock;

import app.ui.support.s6_2;

import app.viewmodel2.MainViewModel;

import z2.i;
import z2.o_2;

public final class WelcomeScreenKt {

    /**
     * Shows the app-expired dialog. Each parameter takes three bits of the changed mask:
     * uiResources bits 1–3 (mask 14), mainViewModel bits 4–6 (mask 48), and bit 0 sits outside
     * both.
     */
    public static final void ExpiredAppDialog(UIResources uiResources, MainViewModel mainViewModel, Composer composer, int changed) {
        int dirty;
        p_2 startRestartGroup = (p_2) composer;
        startRestartGroup.R(-211671564);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.f(uiResources) : startRestartGroup.h(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.h(mainViewModel) ? 32 : 16;
        }
        // 19 is 16 + 2 + 1, so the body is skipped only when both parameter slots read "unchanged"
        // (2 and 16) and bit 0 is clear.
        if ((dirty & 19) == 18 && startRestartGroup.x()) {
            startRestartGroup.L();
        } else {
            Context context = (Context) startRestartGroup.k(AndroidCompositionLocals_androidKt.b);
            Activity activity = ActivityUtilsKt.findActivity(context);
            // The dismiss action is rebuilt when either the activity or the view model instance
            // changes, so it never holds a stale activity.
            boolean changedInstance = startRestartGroup.h(activity) | startRestartGroup.h(mainViewModel);
            Object rememberedValue = startRestartGroup.G();
            if (changedInstance || rememberedValue == l_2.a) {
                rememberedValue = new FinishActivityAction(activity, mainViewModel, 1);
                startRestartGroup.Y(rememberedValue);
            }
            ReadIDDialogKt.ReadIDDialog(uiResources, null, R.string.dialog_app_expired_title, R.string.dialog_app_expired_message, (a_2) rememberedValue, null, startRestartGroup, (dirty & 14) | UIResources.$stable);
        }
        h1_2 endRestartGroup = startRestartGroup.r();
        if (endRestartGroup != null) {
            // The restart lambda gets the caller's original changed value, not dirty. Selector 1
            // marks the expired-app dialog; NfcUnsupportedDialog uses 2 with the same class.
            endRestartGroup.d = new WelcomeScreenComposable(uiResources, mainViewModel, changed, 1);
        }
    }

    /**
     * Lays out the two navigation buttons, either full width or stacked in a column. Slots:
     * uiResources bits 1–3, fillWidth bits 4–6, onNext bits 7–9.
     */
    public static final void WelcomeContent(int changed, Composer composer, UIResources uiResources, c_2 onNext, boolean fillWidth) {
        int dirty;
        j.e(onNext, "onNext");
        p_2 startRestartGroup = (p_2) composer;
        startRestartGroup.R(1767064460);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.f(uiResources) : startRestartGroup.h(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.g(fillWidth) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.h(onNext) ? 256 : 128;
        }
        // 147 is 128 + 16 + 2 + 1; skipping needs all three slots marked unchanged and bit 0
        // clear.
        if ((dirty & 147) == 146 && startRestartGroup.x()) {
            startRestartGroup.L();
        } else if (fillWidth) {
            startRestartGroup.Q(-796676145);
            // NavigationButtons orders its parameters differently. (dirty >> 3) & 112 moves onNext
            // from bits 7–9 down to 4–6, and (dirty << 3) & 896 moves fillWidth from bits 4–6 up
            // to 7–9. uiResources keeps bits 1–3.
            NavigationButtons((dirty & 14) | UIResources.$stable | ((dirty >> 3) & 112) | ((dirty << 3) & 896), startRestartGroup, uiResources, onNext, fillWidth);
            startRestartGroup.p(false);
        } else {
            // Buttons that don't fill the width are stacked in a column node
            startRestartGroup.Q(-796598893);
            u0_2 columnMeasurePolicy = s0_2.a(h_2.a, b_2.k, startRestartGroup, 0);
            int compositeKeyHash = startRestartGroup.P;
            e1_2 currentCompositionLocalMap = startRestartGroup.m();
            Modifier materializedModifier = a2.a_2.c(startRestartGroup, m_2.a);
            z2.k_2.F0.getClass();
            o_2 nodeFactory = z2.j.b;
            startRestartGroup.S();
            if (startRestartGroup.O) {
                startRestartGroup.l(nodeFactory);
            } else {
                startRestartGroup.b0();
            }
            d_2.O(startRestartGroup, z2.j.e, columnMeasurePolicy);
            d_2.O(startRestartGroup, z2.j.d, currentCompositionLocalMap);
            i setCompositeKeyHash = z2.j.f;
            // The key hash is written when inserting, or when the stored value differs from the
            // current hash.
            if (startRestartGroup.O || !j.a(startRestartGroup.G(), Integer.valueOf(compositeKeyHash))) {
                t0_2.s(compositeKeyHash, startRestartGroup, compositeKeyHash, setCompositeKeyHash);
            }
            d_2.O(startRestartGroup, z2.j.c, materializedModifier);
            NavigationButtons((dirty & 14) | UIResources.$stable | ((dirty >> 3) & 112) | ((dirty << 3) & 896), startRestartGroup, uiResources, onNext, fillWidth);
            startRestartGroup.p(true);
            startRestartGroup.p(false);
        }
        h1_2 endRestartGroup = startRestartGroup.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new WelcomeScreenLambda(uiResources, fillWidth, onNext, changed);
        }
    }

    /**
     * Draws the two navigation buttons. Slots: uiResources bits 1–3, onNext bits 4–6, fillWidth
     * bits 7–9.
     */
    public static final void NavigationButtons(int changed, Composer composer, UIResources uiResources, c_2 onNext, boolean fillWidth) {
        int dirty;
        j.e(onNext, "onNext");
        p_2 startRestartGroup = (p_2) composer;
        startRestartGroup.R(1970162869);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.f(uiResources) : startRestartGroup.h(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.h(onNext) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= startRestartGroup.g(fillWidth) ? 256 : 128;
        }
        if ((dirty & 147) == 146 && startRestartGroup.x()) {
            startRestartGroup.L();
        } else {
            float margin = c2_2.a(startRestartGroup, R.dimen.readid_margin);
            float marginSmall = c2_2.a(startRestartGroup, R.dimen.readid_margin_small);
            m_2 modifierCompanion = m_2.a;
            Modifier buttonModifier = fillWidth ? androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f) : androidx.compose.foundation.layout.a_2.j(modifierCompanion, 0.0f, margin, 32, 0.0f, 9);
            float f = 0;
            Modifier padding = fillWidth ? androidx.compose.foundation.layout.a_2.j(modifierCompanion, 0.0f, 0.0f, margin, 0.0f, 11) : androidx.compose.foundation.layout.a_2.j(modifierCompanion, 0.0f, 0.0f, marginSmall, 0.0f, 11);
            // Only the onNext slot decides whether the click action is rebuilt. A value of 32
            // means changed; any other state reuses the cached NavigateAction.
            boolean changedInstance = (dirty & 112) == 32;
            Object rememberedValue = startRestartGroup.G();
            p0_2 empty = l_2.a;
            if (changedInstance || rememberedValue == empty) {
                // Selector 0 and 1 tell the two buttons' actions apart; both wrap the same onNext.
                rememberedValue = new NavigateAction(onNext, 0);
                startRestartGroup.Y(rememberedValue);
            }
            a_2 clickAction = (a_2) rememberedValue;
            o0_2 paddingValues = c0_2.a;
            long transparent = v_2.g;
            b0_2 buttonColors = c0_2.a(transparent, a2_2.a(startRestartGroup, R.color.readid_icon_button_color), 0L, 0L, startRestartGroup, 12);
            o1_2.b(clickAction, buttonModifier, false, null, buttonColors, null, null, new o0_2(f, marginSmall, f, marginSmall), w1.f_2.b(554000549, new NavigationButtonContent(padding, uiResources, fillWidth, 0), startRestartGroup), startRestartGroup, 805306368, 364);
            boolean changedInstance2 = (dirty & 112) == 32;
            Object rememberedValue2 = startRestartGroup.G();
            if (changedInstance2 || rememberedValue2 == empty) {
                rememberedValue2 = new NavigateAction(onNext, 1);
                startRestartGroup.Y(rememberedValue2);
            }
            o1_2.b((a_2) rememberedValue2, buttonModifier, false, null, c0_2.a(transparent, a2_2.a(startRestartGroup, R.color.readid_icon_button_color), 0L, 0L, startRestartGroup, 12), null, null, new o0_2(f, marginSmall, f, marginSmall), w1.f_2.b(1499034652, new NavigationButtonContent(padding, uiResources, fillWidth, 1), startRestartGroup), startRestartGroup, 805306368, 364);
        }
        h1_2 endRestartGroup = startRestartGroup.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new WelcomeScreenLambda(uiResources, onNext, fillWidth, changed);
        }
    }

    /**
     * Attaches a lifecycle observer built from the context, view model and saved state.
     */
    public static final void WelcomeHost(LifecycleOwner lifecycleOwner, MainViewModel mainViewModel, Composer composer, int changed) {
        LifecycleOwner lifecycleOwner2;
        p_2 startRestartGroup = (p_2) composer;
        startRestartGroup.R(1464576629);
        // OR-ing 2 forces the lifecycleOwner slot to "unchanged", so skipping depends only on
        // mainViewModel and bit 0.
        if (((changed | 2 | (startRestartGroup.h(mainViewModel) ? 32 : 16)) & 19) == 18 && startRestartGroup.x()) {
            startRestartGroup.L();
            lifecycleOwner2 = lifecycleOwner;
        } else {
            startRestartGroup.N();
            // When bit 0 of changed is clear, the passed lifecycleOwner is ignored and read from
            // j5.b_2.a instead. Callers must set bit 0 to supply their own.
            if ((changed & 1) == 0 || startRestartGroup.w()) {
                lifecycleOwner2 = (LifecycleOwner) startRestartGroup.k(j5.b_2.a);
            } else {
                startRestartGroup.L();
                lifecycleOwner2 = lifecycleOwner;
            }
            startRestartGroup.q();
            Context context = (Context) startRestartGroup.k(AndroidCompositionLocals_androidKt.b);
            // No keys, so the saved state below is never reset by a key change.
            Object[] keys = new Object[0];
            Object rememberedValue = startRestartGroup.G();
            p0_2 empty = l_2.a;
            if (rememberedValue == empty) {
                rememberedValue = new BoundedPool(15);
                startRestartGroup.Y(rememberedValue);
            }
            o1.u0_2 savedState = (o1.u0_2) s6_2.b(keys, null, (a_2) rememberedValue, startRestartGroup, 0, 6);
            // A change in any of the four inputs replaces the observer with one built from current
            // values.
            boolean invalid = startRestartGroup.f(savedState) | startRestartGroup.h(context) | startRestartGroup.h(mainViewModel) | startRestartGroup.h(lifecycleOwner2);
            Object rememberedValue2 = startRestartGroup.G();
            if (invalid || rememberedValue2 == empty) {
                rememberedValue2 = new LifecycleObserverEffect(lifecycleOwner2, context, mainViewModel, savedState);
                startRestartGroup.Y(rememberedValue2);
            }
            d_2.c(lifecycleOwner2, (c_2) rememberedValue2, startRestartGroup);
        }
        h1_2 endRestartGroup = startRestartGroup.r();
        if (endRestartGroup != null) {
            // The restart gets the resolved owner, not necessarily the one that was passed in.
            endRestartGroup.d = new RectAdjuster(lifecycleOwner2, mainViewModel, changed);
        }
    }

    public static final void NfcUnsupportedDialog(UIResources uiResources, MainViewModel mainViewModel, Composer composer, int changed) {
        int dirty;
        p_2 startRestartGroup = (p_2) composer;
        startRestartGroup.R(462315386);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.f(uiResources) : startRestartGroup.h(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= startRestartGroup.h(mainViewModel) ? 32 : 16;
        }
        if ((dirty & 19) == 18 && startRestartGroup.x()) {
            startRestartGroup.L();
        } else {
            // The warning is logged again on every composition that is not skipped.
            Log.w("WelcomeScreen", "NFC not supported");
            boolean changedInstance = startRestartGroup.h(mainViewModel);
            Object rememberedValue = startRestartGroup.G();
            if (changedInstance || rememberedValue == l_2.a) {
                rememberedValue = new DeferredAction(12, mainViewModel);
                startRestartGroup.Y(rememberedValue);
            }
            ReadIDDialogKt.ReadIDDialog(uiResources, null, R.string.unsupported_nfc_reader_title, R.string.unsupported_nfc_reader_message, (a_2) rememberedValue, null, startRestartGroup, (dirty & 14) | UIResources.$stable);
        }
        h1_2 endRestartGroup = startRestartGroup.r();
        if (endRestartGroup != null) {
            endRestartGroup.d = new WelcomeScreenComposable(uiResources, mainViewModel, changed, 2);
        }
    }

    /**
     * Slots: uiResources bits 1–3, modifier 4–6, mainViewModel 7–9, then bits 10–12, and onNext
     * 13–15.
     */
    public static final void WelcomeScreenContent(UIResources uiResources, Modifier modifier, MainViewModel mainViewModel, c_2 onNext, Composer composer, int changed) {
        int dirty;
        Modifier modifier2;
        MainViewModel mainViewModel2;
        j.e(onNext, "onNext");
        p_2 startRestartGroup = (p_2) composer;
        startRestartGroup.R(-1408491137);
        if ((changed & 6) == 0) {
            dirty = changed | (((changed & 8) == 0 ? startRestartGroup.f(uiResources) : startRestartGroup.h(uiResources)) ? 4 : 2);
        } else {
            dirty = changed;
        }
        // The modifier slot is always set to 48 and bits 10–12 to 3072. The mainViewModel slot
        // gets 128 only when the caller left it unset (changed & 384 == 0).
        dirty = ((changed & 384) == 0 ? dirty | 176 : dirty | 48) | 3072;
        if ((changed & 24576) == 0) {
            dirty |= startRestartGroup.h(onNext) ? 16384 : 8192;
        }
        // 9363 is 8192 + 1024 + 128 + 16 + 2 + 1. The 1024 bit is always set by the line above.
        if ((dirty & 9363) == 9362 && startRestartGroup.x()) {
            startRestartGroup.L();
            modifier2 = modifier;
            mainViewModel2 = mainViewModel;
        } else {
            int defaultsDirty;
            startRestartGroup.N();
            if ((changed & 1) != 0 && !startRestartGroup.w()) {
                startRestartGroup.L();
                // -897 clears bits 7–9 (896), the mainViewModel slot, since that parameter takes a
                // default.
                defaultsDirty = dirty & -897;
                modifier2 = modifier;
                mainViewModel2 = mainViewModel;
            } else {
                l5.c_2 viewModelFactory = MainViewModel.viewModelFactory;
                ViewModelStoreOwner current = m5.a_2.a(startRestartGroup);
                // Unless the caller supplies mainViewModel with bit 0 set, this screen must sit
                // under a ViewModelStoreOwner or it throws here.
                if (current == null) {
                    throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
                }
                l5.b_2 creationExtras;
                // An owner without a default factory gets l5.a_2.b as its creation extras.
                if (current instanceof HasDefaultViewModelProviderFactory) {
                    creationExtras = ((HasDefaultViewModelProviderFactory) current).getDefaultViewModelCreationExtras();
                } else {
                    creationExtras = l5.a_2.b;
                }
                mainViewModel2 = (MainViewModel) vd_2.a(u_2.a(MainViewModel.class), current, viewModelFactory, creationExtras, startRestartGroup);
                defaultsDirty = dirty & -897;
                modifier2 = m_2.a;
            }
            startRestartGroup.q();
            Context context = (Context) startRestartGroup.k(AndroidCompositionLocals_androidKt.b);
            Activity activity = ActivityUtilsKt.findActivity(context);
            float dimensionResource = c2_2.a(startRestartGroup, R.dimen.readid_margin);
            startRestartGroup.Q(-645267916);
            g1_2 resultContract = new g1_2(3);
            boolean changedInstance = startRestartGroup.h(mainViewModel2);
            Object rememberedValue = startRestartGroup.G();
            if (changedInstance || rememberedValue == l_2.a) {
                rememberedValue = new LauncherResultLambda(16, mainViewModel2);
                startRestartGroup.Y(rememberedValue);
            }
            c.i rememberLauncher = l1_2.a(resultContract, (c_2) rememberedValue, startRestartGroup);
            startRestartGroup.p(false);
            o1.u0_2 uiState = gd_2.a(mainViewModel2.uiStateFlow, startRestartGroup);
            long colorValue = h2.l0_2.b(uiResources.get(context, UIResources.ReadIDColor.BACKGROUND_COLOR));
            // (defaultsDirty >> 3) & 14 moves the modifier slot from bits 4–6 down to bits 1–3,
            // where the first argument, modifier2, expects it.
            r2_2.a(modifier2, w1.f_2.b(1573271355, new BackButtonContent(uiResources, 1), startRestartGroup), w1.f_2.b(899204570, new GetStartedButtonContent(context, mainViewModel2, rememberLauncher, dimensionResource, uiResources, uiState), startRestartGroup), null, null, 0, colorValue, 0L, null, w1.f_2.b(399526736, new WelcomeScreenLayout(mainViewModel2, dimensionResource, uiResources, onNext, activity, uiState), startRestartGroup), startRestartGroup, ((defaultsDirty >> 3) & 14) | 805306800);
        }
        h1_2 endRestartGroup = startRestartGroup.r();
        if (endRestartGroup != null) {
            // The restart receives the resolved modifier and view model, plus the caller's
            // original changed value.
            endRestartGroup.d = new RecomposeBlock(uiResources, modifier2, mainViewModel2, onNext, changed);
        }
    }

    /**
     * Starts a ReadID flow for a result. With a null activity or flow nothing happens: no data is
     * cleared, the map is not read and the launcher is not called.
     */
    public static final void launchReadIDFlow(Activity activity, Flow flow, e.c_2 activityResultLauncher, Map map) {
        j.e(activityResultLauncher, "launcher");
        if (activity != null && flow != null) {
            // Stored data is cleared before each launch, so the new flow never starts with the
            // previous session's results.
            ReadIDUI.clearAllData();
            Intent createIntent = ReadIDUI.createIntent(activity, flow);
            j.e(createIntent, "intent");
            // A non-null map is required once activity and flow are present. Keys must be
            // SettingsKey and values DefaultSettingsType, or the casts throw.
            for (Object item : map.entrySet()) {
                Map.Entry entry = (Map.Entry) item;
                SettingsKey settingsKey = (SettingsKey) entry.getKey();
                DefaultSettingsType defaultSettingsType = (DefaultSettingsType) entry.getValue();
                // DEFAULT entries add no extra, so the flow's own default applies. ENABLED puts
                // true; any other value puts false.
                if (defaultSettingsType != DefaultSettingsType.DEFAULT) {
                    createIntent.putExtra(settingsKey.extraName, defaultSettingsType == DefaultSettingsType.ENABLED);
                }
            }
            createIntent.putExtra("use_new_mrzocr_model", true);
            ie.c_2 defaultRandom = ie.d_2.a;
            ie.a_2 random = ie.d_2.b;
            // nextInt(101) gives 0 to 100 inclusive, drawn anew on every launch.
            createIntent.putExtra("mrz_confidence_score_threshold_ab_test", random.a().nextInt(101));
            // Also drawn per launch, so two launches can differ in this flag.
            createIntent.putExtra("use_video_animations", random.a().nextBoolean());
            // All extras must be in place before this call, which hands the intent to the
            // launcher.
            activityResultLauncher.a(createIntent);
            // API 34 uses the ActivityTransitions helper; every other level uses
            // overridePendingTransition. Both run after the launch.
            if (Build.VERSION.SDK_INT == 34) {
                ActivityTransitions.applySlideRightTransition(activity);
            } else {
                activity.overridePendingTransition(R.anim.readid_slide_in_right, R.anim.readid_slide_out_left);
            }
        }
    }
}
