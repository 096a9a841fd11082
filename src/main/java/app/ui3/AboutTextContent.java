package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.screens.AboutScreenKt;

import app.font.FontFamilyHolder;
import app.textstyle.TextStyleHolder;

import app.material.ScrollStateHolder;

import app.function.ClickAction;
import app.function.SuspendFunction2;

import app.runtime.ComposerUpdater;

import app.lang.Unit;

/**
 * Four constructors share the untyped fields, and kind decides their types. 0 is the section
 * header (Modifier, UIResources, FontFamilyHolder). 1 is AboutText, with style holding the String.
 * 2 is the licences sheet, with modifier holding the scroll state and style the dismiss action. 3
 * is the title text, with resources holding the CharSequence. A field read under the wrong kind
 * throws ClassCastException.
 */
public final class AboutTextContent implements SuspendFunction2 {
    // Selects which content this lambda renders.
    public final int kind;
    public final int labelRes;
    public final Object modifier;
    public final Object resources;
    public final Object style;
    public final int changedFlags;

    public AboutTextContent(int labelRes, Modifier modifier, UIResources resources, FontFamilyHolder style, int changedFlags) {
        this.kind = 0;
        this.labelRes = labelRes;
        this.modifier = modifier;
        this.resources = resources;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    /**
     * kind 3 is handled by the default branch.
     */
    public AboutTextContent(CharSequence text, Modifier modifier, TextStyleHolder style, int labelRes, int changedFlags) {
        this.kind = 3;
        this.resources = text;
        this.modifier = modifier;
        this.style = style;
        this.labelRes = labelRes;
        this.changedFlags = changedFlags;
    }

    public AboutTextContent(String text, UIResources resources, Modifier modifier, int labelRes, int changedFlags) {
        this.kind = 1;
        this.style = text;
        this.resources = resources;
        this.modifier = modifier;
        this.labelRes = labelRes;
        this.changedFlags = changedFlags;
    }

    public AboutTextContent(int labelRes, UIResources resources, ScrollStateHolder scrollState, ClickAction onDismiss, int changedFlags) {
        this.kind = 2;
        this.labelRes = labelRes;
        this.resources = resources;
        this.modifier = scrollState;
        this.style = onDismiss;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Modifier modifier = (Modifier) this.modifier;
                UIResources resources = (UIResources) this.resources;
                FontFamilyHolder style = (FontFamilyHolder) this.style;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int i = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                ReadIDTextKt.SectionHeaderText(this.labelRes, modifier, resources, style, composer, i);
                return Unit.INSTANCE;
            case 1:
                String text = (String) this.style;
                UIResources resources2 = (UIResources) this.resources;
                Modifier modifier2 = (Modifier) this.modifier;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Here labelRes serves as the first flags word, with bit 0 set, and changedFlags
                // as the second.
                AboutScreenKt.AboutText(text, resources2, modifier2, composer2, ComposerUpdater.updateChangedFlags(this.labelRes | 1), this.changedFlags);
                return Unit.INSTANCE;
            case 2:
                UIResources resources3 = (UIResources) this.resources;
                ScrollStateHolder scrollState = (ScrollStateHolder) this.modifier;
                ClickAction onDismiss = (ClickAction) this.style;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int licencesFlags = ComposerUpdater.updateChangedFlags(this.changedFlags | 1);
                AboutScreenKt.LicencesBottomSheetContent(this.labelRes, resources3, scrollState, onDismiss, composer3, licencesFlags);
                return Unit.INSTANCE;
            // Reached only by kind 3, the one constructor value not matched above.
            default:
                CharSequence text2 = (CharSequence) this.resources;
                Modifier modifier3 = (Modifier) this.modifier;
                TextStyleHolder style2 = (TextStyleHolder) this.style;
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // As in kind 1, labelRes is the first flags word, with bit 0 set, and changedFlags
                // is the second.
                com.pelmelin.core.animations.uikit.ReadIDTextKt.ReadIDTitleText(text2, modifier3, style2, composer4, ComposerUpdater.updateChangedFlags(this.labelRes | 1), this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
