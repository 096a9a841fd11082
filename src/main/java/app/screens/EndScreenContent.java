/*
 * Composes the end screen's body as a Compose function of a composer and a changed-flags mask: a
 * column padded by margin on all sides, holding a title, the share link element and a secondary
 * button. The button's click handler is kept in the composition's remembered slot and rebuilt only
 * when the view model instance changes. Clicking it writes the view model's uiState through a
 * compare-and-set loop. The new state keeps showInAppReviewDialog and carries an NFC
 * access-control flow freshly built from the stored preferences.
 */
package app.screens;

import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.compose.ComposeJavaKt;
import app.viewmodel2.ScanCounterViewModel;
import app.viewmodel2.UiState;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDButtonKt;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.screens.AppShareLinkElementKt;
import com.pelmelin.demo.app.viewmodels.ViewModelUtilsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import kotlinx.coroutines.flow.MutableStateFlow;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Body of the end screen: the share-this-app link and "Scan again", which hands a new flow built
 * from the settings to the screen, which launches it.
 */
public final class EndScreenContent implements Function2 {
    public final Modifier modifier;
    public final float margin;
    public final UIResources uiResources;
    public final Context context;
    public final ScanCounterViewModel viewModel;

    public EndScreenContent(Modifier modifier, float margin, UIResources uiResources, Context context, ScanCounterViewModel viewModel) {
        this.modifier = modifier;
        this.margin = margin;
        this.uiResources = uiResources;
        this.context = context;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // The low two bits of the mask are 2 when no input changed; if the composer can also skip,
        // the whole group is skipped and nothing is emitted again.
        if (((Integer) changedArg & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        // changedInstance compares the view model with the one recorded at this slot. A new
        // instance, or the empty slot on first composition, forces a new handler, so a click never
        // acts on an older view model.
        boolean changed = composer.changedInstance(this.viewModel);
        Object scanAgain = composer.rememberedValue();
        if (changed || scanAgain == Composer.Companion.getEmpty()) {
            scanAgain = (Function0) this::scanAgain;
            composer.updateRememberedValue(scanAgain);
        }
        Function0 onScanAgain = (Function0) scanAgain;
        // The same margin pads the column on all four sides and the button on top only, which
        // separates the button from the share link above it.
        float margin = this.margin;
        ComposeJavaKt.Column(ComposeJavaKt.padding(this.modifier, margin, margin, margin, margin),
                (Function3) ComposableLambdaKt.rememberComposableLambda(-1523416447, true, (Function3) (scope, c, f) -> {
                    ReadIDTextKt.ReadIDTitle(R.string.end_screen_share_this_app_title, Modifier.Companion, this.uiResources, (Composer) c, UIResources.$stable << 6, 0);
                    AppShareLinkElementKt.AppShareLinkElement(this.uiResources, (Composer) c, UIResources.$stable);
                    ReadIDButtonKt.SecondaryButton(onScanAgain, this.uiResources, ComposeJavaKt.padding(Modifier.Companion, 0.0f, margin, 0.0f, 0.0f), 0L, (Composer) c, UIResources.$stable << 3);
                    return Unit.INSTANCE;
                }, composer, 54), composer, 0);
        return Unit.INSTANCE;
    }

    /**
     * Rereads and retries until compareAndSet succeeds against an unchanged value, so a concurrent
     * change to showInAppReviewDialog is kept rather than overwritten. A new flow is created on
     * every click.
     */
    private Unit scanAgain() {
        MutableStateFlow uiState = this.viewModel.uiState;
        Object current;
        do {
            current = uiState.getValue();
        } while (!uiState.compareAndSet(current, new UiState(((UiState) current).showInAppReviewDialog,
                ViewModelUtilsKt.createNfcAccessControlFlow(this.viewModel.preferencesRepository))));
        return Unit.INSTANCE;
    }
}
