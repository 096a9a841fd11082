/*
 * Draws the about screen as a Compose content lambda. invoke builds a vertically scrolling column
 * with the title, description, version text, four link elements and the share element, then adds
 * the licences bottom sheet while showSheet is true. The licences link sets showSheet to true and
 * the sheet's dismiss sets it back to false, so the sheet opens and closes through recomposition
 * on that shared state. The sheet's content comes from uiState, read as an ApduLogger.
 */
package app.screens;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;

import app.about.ApduLogger;
import app.about.CollectContinuation;
import app.compose.ComposeJavaKt;
import app.ui3.AboutLinkAction;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDLinkElementKt;
import com.pelmelin.demo.app.composables.screens.AboutScreenKt;
import com.pelmelin.demo.app.composables.screens.AppShareLinkElementKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import nl.galtatia.nfciddocshowcase.R;

/**
 * Body of the about screen: title, description, version, the links (website, privacy, contact,
 * licences), share app, and the licences sheet while showSheet holds.
 */
public final class DataGroupReader implements Function2 {
    public final Modifier modifier;
    public final UIResources uiResources;
    public final MutableState showSheet;
    public final Context context;
    public final CollectContinuation viewModel;
    public final State uiState;

    public DataGroupReader(Modifier modifier, UIResources uiResources, MutableState showSheet, Context context,
            CollectContinuation viewModel, State uiState) {
        this.modifier = modifier;
        this.uiResources = uiResources;
        this.showSheet = showSheet;
        this.context = context;
        this.viewModel = viewModel;
        this.uiState = uiState;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        // When the caller reports no changed arguments and the composer may skip, the whole group
        // is skipped and the previous output stays.
        if (((Integer) changedArg & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        UIResources res = this.uiResources;
        Context context = this.context;
        // The scroll state is remembered from position 0, so the scroll offset survives
        // recompositions.
        Modifier scrolling = ScrollKt.verticalScroll(this.modifier, ScrollKt.rememberScrollState(0, composer, 0, 1), true, null, false);
        // The children are emitted in call order, so the order here is the order on screen.
        ComposeJavaKt.Column(scrolling, (Function3) ComposableLambdaKt.rememberComposableLambda(-1235581086, true, (Function3) (scope, c0, f) -> {
            Composer c = (Composer) c0;
            AboutScreenKt.AboutTitle(R.string.about, res, c, UIResources.$stable << 3);
            AboutScreenKt.AboutDescription(R.string.about_description, res, c, UIResources.$stable << 3);
            // The package's versionName is put into the about_version text.
            AboutScreenKt.AboutText(context.getString(R.string.about_version, versionName(context)), res, null, c, UIResources.$stable << 3, 4);
            ReadIDLinkElementKt.ReadIDLinkElement(R.string.about_website, null, 0, null, res, new AboutLinkAction(context, 1), c, UIResources.$stable << 12, 14);
            ReadIDLinkElementKt.ReadIDLinkElement(R.string.about_privacy, null, 0, null, res, new AboutLinkAction(context, 3), c, UIResources.$stable << 12, 14);
            ReadIDLinkElementKt.ReadIDLinkElement(R.string.about_contact, null, 0, null, res, new AboutLinkAction(context, 2), c, UIResources.$stable << 12, 14);
            // Unlike the other links, this one only changes local state; the sheet appears on the
            // next recomposition.
            ReadIDLinkElementKt.ReadIDLinkElement(R.string.about_licences, null, 0, null, res, (Function0) () -> {
                AboutScreenKt.setBooleanState(this.showSheet, true);
                return Unit.INSTANCE;
            }, c, UIResources.$stable << 12, 14);
            AppShareLinkElementKt.AppShareLinkElement(res, c, UIResources.$stable);
            return Unit.INSTANCE;
        }, composer, 54), composer, 0);
        // Reading the MutableState during composition makes this part recompose whenever showSheet
        // changes.
        if (Boolean.TRUE.equals(this.showSheet.getValue())) {
            AboutScreenKt.LicencesBottomSheet((ApduLogger) this.uiState.getValue(), res, (Function0) () -> {
                AboutScreenKt.setBooleanState(this.showSheet, false);
                return Unit.INSTANCE;
            }, composer, UIResources.$stable << 3);
        }
        return Unit.INSTANCE;
    }

    /**
     * Reads the installed package's versionName. If the package lookup fails, an empty name is
     * used so the screen still renders.
     */
    private static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
