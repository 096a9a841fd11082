package app.screens;

import android.app.Activity;
import android.content.res.Configuration;

import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import app.lambdas.ActivityLambda;
import app.viewmodel2.MainUiState;
import app.viewmodel2.MainViewModel;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenCoKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenKt;

import e1.o0_2;
import e1.w_2;

import kotlin.jvm.functions.Function3;

import nl.galtatia.nfciddocshowcase.R;

import o1.d2_2;
import o1.u0_2;

import qd.y;

import app.support.e1_2;
import app.support.m1_2;
import app.support.ra_2;
import app.support.t0_2;

/**
 * Content lambda for a padded scaffold body: it receives the padding values, the composer and the
 * changed flags, and draws the welcome screen.
 */
public final class WelcomeScreenLayout implements Function3 {

    public final MainViewModel $viewModel;
    public final Activity $activity;

    public WelcomeScreenLayout(MainViewModel mainViewModel, float hPadding, UIResources uiResources, ee.c_2 onNavigateCallback, Activity activity, u0_2 uiState) {
        this.$viewModel = mainViewModel;
        this.$hPadding = hPadding;
        this.$uiResources = uiResources;
        this.$onNavigateCallback = onNavigateCallback;
        this.$activity = activity;
        this.$uiState$delegate = uiState;
    }

    public final float $hPadding;
    public final UIResources $uiResources;
    public final ee.c_2 $onNavigateCallback;
    public final d2_2 $uiState$delegate;

    @Override
    public final Object e(Object obj, Object obj2, Object obj3) {
        o0_2 paddingValues = (o0_2) obj;
        Composer composer = (Composer) obj2;
        int changed = (Integer) obj3;
        fe.j.e(paddingValues, "paddingValues");

        // When the caller has not set the two paddingValues bits (mask 6), compare with the stored
        // value: 4 means changed, 2 means same.
        if ((6 & changed) == 0) {
            changed |= ((o1.p_2) composer).f(paddingValues) ? 4 : 2;
        }
        // 19 is 0b10011 and 18 is 0b10010, so the body is skipped only when paddingValues is
        // reported unchanged (bit 2), bits 1 and 16 are clear, and x() is true. Otherwise the body
        // runs.
        if ((changed & 19) != 18 || !((o1.p_2) composer).x()) {
            WelcomeScreenKt.WelcomeHost(null, this.$viewModel, composer, 0);
            d2_2 uiStateDelegate = this.$uiState$delegate;
            // Reading the state subscribes this scope to its changes.
            uiStateDelegate.getValue();

            o1.p_2 composerImpl = (o1.p_2) composer;
            // Q(946747177) is closed by the p(false) after the three p(true) calls. Each S() node
            // start below is closed by one p(true), so these must stay balanced.
            composerImpl.Q(946747177);
            a2.m_2 modifierCompanion = a2.m_2.a;
            Modifier paddedModifier = androidx.compose.foundation.layout.a_2.e(androidx.compose.foundation.layout.c_2.b(modifierCompanion,
                    1.0F), paddingValues);
            float hPadding = this.$hPadding;
            Modifier scrollModifier = e1_2.b(androidx.compose.foundation.layout.a_2.j(androidx.compose.foundation.layout.a_2.h(paddedModifier,
                    hPadding, 0.0F, 2), 0.0F, hPadding, 0.0F, 0.0F, 13), e1_2.a(composerImpl));
            e1.b_2 verticalArrangement = e1.h_2.c;
            a2.e_2 horizontalAlignment = a2.b_2.n;

            // Outer scrollable column
            w_2 measurePolicy = e1.u_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0);
            // The column node is set up in a fixed order: start the node, build it with
            // nodeConstructor or call b0() depending on O, then set the measure policy, locals,
            // key hash and modifier.
            int compositeKeyHash = composerImpl.P;
            o1.e1_2 localMap = composerImpl.m();
            Modifier materializedModifier = a2.a_2.c(composerImpl, scrollModifier);
            z2.k_2.F0.getClass();
            z2.o_2 nodeConstructor = z2.j.b;
            composerImpl.S();
            if (composerImpl.O) { composerImpl.l(nodeConstructor); } else { composerImpl.b0(); }
            z2.i setMeasurePolicy = z2.j.e;
            o1.d_2.O(composerImpl, setMeasurePolicy, measurePolicy);
            z2.i setLocalMap = z2.j.d;
            o1.d_2.O(composerImpl, setLocalMap, localMap);
            z2.i setCompositeKeyHash = z2.j.f;
            // The key hash is written only when O is set or the stored value differs from
            // compositeKeyHash.
            if (composerImpl.O || !fe.j.a(composerImpl.G(), compositeKeyHash)) { t0_2.s(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash); }
            z2.i setModifier = z2.j.c;
            o1.d_2.O(composerImpl, setModifier, materializedModifier);

            // Header column with the title
            w_2 headerMeasurePolicy = e1.u_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0);
            int headerKeyHash = composerImpl.P;
            o1.e1_2 headerLocalMap = composerImpl.m();
            Modifier headerModifier = a2.a_2.c(composerImpl, modifierCompanion);
            composerImpl.S();
            if (composerImpl.O) { composerImpl.l(nodeConstructor); } else { composerImpl.b0(); }
            o1.d_2.O(composerImpl, setMeasurePolicy, headerMeasurePolicy);
            o1.d_2.O(composerImpl, setLocalMap, headerLocalMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), headerKeyHash)) { t0_2.s(headerKeyHash, composerImpl, headerKeyHash, setCompositeKeyHash); }
            o1.d_2.O(composerImpl, setModifier, headerModifier);
            // This group holds only the title. Its p(false) comes before the subtitle, so the
            // subtitle sits outside the group.
            composerImpl.Q(1881768203);
            int stableFlags = UIResources.$stable;
            UIResources uiResources = this.$uiResources;
            ReadIDTextKt.ReadIDText(R.string.welcome_title, null, uiResources, composerImpl, stableFlags << 6, 2);
            composerImpl.p(false);
            WelcomeScreenCoKt.WelcomeSubtitle(uiResources, composerImpl, stableFlags);
            composerImpl.p(true);

            // Layout weight must be greater than zero. With the constant 1.0 this never throws.
            if (!(1.0F > 0.0)) {
                throw new IllegalArgumentException("invalid weight 1.0; must be greater than zero");
            }
            // A weight of 1.0 with fill set takes the height left between the header and the
            // content column.
            ra_2.a(composerImpl, new LayoutWeightElement(1.0F, true));

            // Bottom column with the content
            w_2 contentMeasurePolicy = e1.u_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0);
            int contentKeyHash = composerImpl.P;
            o1.e1_2 contentLocalMap = composerImpl.m();
            Modifier contentModifier = a2.a_2.c(composerImpl, modifierCompanion);
            composerImpl.S();
            if (composerImpl.O) { composerImpl.l(nodeConstructor); } else { composerImpl.b0(); }
            o1.d_2.O(composerImpl, setMeasurePolicy, contentMeasurePolicy);
            o1.d_2.O(composerImpl, setLocalMap, contentLocalMap);
            if (composerImpl.O || !fe.j.a(composerImpl.G(), contentKeyHash)) { t0_2.s(contentKeyHash, composerImpl, contentKeyHash, setCompositeKeyHash); }
            o1.d_2.O(composerImpl, setModifier, contentModifier);
            // Only ORIENTATION_PORTRAIT counts as portrait. Landscape and undefined both pass
            // false.
            boolean isPortrait = ((Configuration) composerImpl.k(AndroidCompositionLocals_androidKt.a)).orientation == Configuration.ORIENTATION_PORTRAIT;
            ee.c_2 onNavigateCallback = this.$onNavigateCallback;
            WelcomeScreenKt.WelcomeContent(stableFlags, composerImpl, uiResources, onNavigateCallback, isPortrait);
            composerImpl.p(true);
            composerImpl.p(true);
            composerImpl.p(false);

            WelcomeScreenCoKt.welcomeScreenPreview(this.$viewModel, composer, 0);
            // uiState is read again here so welcomeScreen receives the current MainUiState.
            WelcomeScreenCoKt.welcomeScreen((MainUiState) uiStateDelegate.getValue(), this.$viewModel, uiResources, onNavigateCallback, composer, stableFlags << 6 | 0x1000);

            Activity activity = this.$activity;
            // The back lambda is rebuilt only when the activity differs from the one remembered or
            // the slot is still empty (l_2.a). Otherwise the stored instance is reused across
            // recompositions.
            boolean activityChanged = composerImpl.h(activity);
            Object onBack = composerImpl.G();
            if (activityChanged || onBack == o1.l_2.a) {
                onBack = new ActivityLambda(13, activity);
                composerImpl.Y(onBack);
            }
            m1_2.a(false, (ee.a_2) onBack, composerImpl, 0);
        } else {
            ((o1.p_2) composer).L();
        }
        return y.a;
    }
}
