/*
 * Composes the welcome screen's primary "Get started" button, padded by margin on every side. Its
 * click handler is kept in a remembered slot and rebuilt when the context, view model or launcher
 * instance changes. On click it reads the Vulkan preference from the view model's stored NFC flow
 * settings and builds an NFC access-control flow from the same settings. It then passes both, with
 * a feature-flag map, to launchReadIDFlow together with the activity looked up from the context
 * and the result launcher.
 */
package app.screens;

import android.content.Context;

import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.State;
import androidx.compose.ui.Modifier;

import app.compose.ComposeJavaKt;
import app.prefs.DefaultSettingsType;
import app.prefs.FeatureFlag;
import app.readid.config.NfcFlowSettings;
import app.viewmodel2.MainViewModel;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDButtonKt;
import com.pelmelin.demo.app.composables.screens.WelcomeScreenKt;
import com.pelmelin.demo.app.composables.utils.ActivityUtilsKt;
import com.pelmelin.demo.app.viewmodels.ViewModelUtilsKt;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Bottom bar of the welcome screen: "Get started" builds a flow from the settings and launches
 * the SDK with it.
 */
public final class GetStartedButtonContent implements Function2 {
    public final Context context;
    public final MainViewModel viewModel;
    public final ActivityResultLauncher launcher;
    public final float margin;
    public final UIResources uiResources;
    public final State uiState;

    public GetStartedButtonContent(Context context, MainViewModel viewModel, ActivityResultLauncher launcher, float margin,
            UIResources uiResources, State uiState) {
        this.context = context;
        this.viewModel = viewModel;
        this.launcher = launcher;
        this.margin = margin;
        this.uiResources = uiResources;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        if (((Integer) changedArg & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // The non-short-circuit | makes all three changedInstance calls run on every composition,
        // so each one records its current value; with || a true first result would skip the later
        // comparisons.
        boolean changed = composer.changedInstance(this.context) | composer.changedInstance(this.viewModel)
                | composer.changedInstance(this.launcher);
        Object onClick = composer.rememberedValue();
        // An empty slot means first composition, so a handler is always created then even though
        // nothing compared as changed.
        if (changed || onClick == Composer.Companion.getEmpty()) {
            onClick = (Function0) this::launch;
            composer.updateRememberedValue(onClick);
        }
        float margin = this.margin;
        ReadIDButtonKt.PrimaryButton(R.string.get_started, (Function0) onClick, this.uiResources,
                ComposeJavaKt.padding(Modifier.Companion, margin, margin, margin, margin), 0L, composer, 0, 16);
        return Unit.INSTANCE;
    }

    private Unit launch() {
        NfcFlowSettings settings = this.viewModel.preferencesRepository;
        // The Vulkan choice is read from nfcFlow under the preference_should_use_vulkan key, with
        // NfcFlowSettings.defaultSettings passed in. It varies with the stored settings, unlike
        // the redesign flag, which is always ENABLED.
        DefaultSettingsType vulkan = (DefaultSettingsType) settings.nfcFlow.get(NfcFlowSettings.defaultSettings, "preference_should_use_vulkan");
        // The activity and the flow are both obtained at click time, so a settings change made
        // after composition still reaches the next launch.
        WelcomeScreenKt.launchReadIDFlow(ActivityUtilsKt.findActivity(this.context),
                ViewModelUtilsKt.createNfcAccessControlFlow(settings), this.launcher,
                MapsKt.mapOf(new Pair(FeatureFlag.UseVulkan, vulkan), new Pair(FeatureFlag.UseNfcUXRedesign, DefaultSettingsType.ENABLED)));
        return Unit.INSTANCE;
    }
}
