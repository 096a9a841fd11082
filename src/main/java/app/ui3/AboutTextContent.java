/*
 * Captures the arguments of one composable call so that invoke can replay it later with a fresh
 * Composer. Each constructor fixes kind and fills the three Object fields in its own order, and
 * invoke casts them back for that kind before it calls the section header, AboutText, the licences
 * sheet content or the title text. Of the two invoke arguments only the Composer is used, and the
 * second only has to be an Integer. The changed word given to the replayed call always comes from
 * the stored fields, never from the incoming argument.
 */
package app.ui3;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.configuration.UIResources;
import com.pelmelin.demo.app.composables.ReadIDTextKt;
import com.pelmelin.demo.app.composables.screens.AboutScreenKt;

import androidx.compose.ui.text.TextStyle;

import androidx.compose.material3.SheetState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;

/**
 * Four constructors share the untyped fields, and kind decides their types. 0 is the section
 * header (Modifier, UIResources, text colour). 1 is AboutText, with style holding the String.
 * 2 is the licences sheet, with modifier holding the scroll state and style the dismiss action. 3
 * is the title text, with resources holding the CharSequence. A field read under the wrong kind
 * throws ClassCastException.
 */
public final class AboutTextContent implements Function2 {
    // Selects which content this lambda renders.
    public final int kind;
    /**
     * Kinds 0 and 2 pass this value as the composable's first argument, a string resource. Kinds 1
     * and 3 use it as the changed word instead: invoke ORs it with 1 and runs it through
     * updateChangedFlags.
     */
    public final int labelRes;
    public final Object modifier;
    public final Object resources;
    public final Object style;
    /**
     * Kinds 0 and 2 treat this as the changed word and OR it with 1. Kinds 1 and 3 pass it
     * unmodified as the trailing argument.
     */
    public final int changedFlags;

    public AboutTextContent(int labelRes, Modifier modifier, UIResources resources, Long style, int changedFlags) {
        this.kind = 0;
        this.labelRes = labelRes;
        this.modifier = modifier;
        this.resources = resources;
        this.style = style;
        this.changedFlags = changedFlags;
    }

    public AboutTextContent(CharSequence text, Modifier modifier, TextStyle style, int labelRes, int changedFlags) {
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

    public AboutTextContent(int labelRes, UIResources resources, SheetState scrollState, Function0 onDismiss, int changedFlags) {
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
                Long style = (Long) this.style;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Setting bit 0 forces the replayed call to recompose rather than skip, and
                // updateChangedFlags then rewrites the rest of the word before it is handed on.
                int i = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                ReadIDTextKt.ReadIDSectionHeaderText(this.labelRes, modifier, resources, style, composer, i);
                return Unit.INSTANCE;
            case 1:
                String text = (String) this.style;
                UIResources resources2 = (UIResources) this.resources;
                Modifier modifier2 = (Modifier) this.modifier;
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // Here labelRes is the changed word and changedFlags goes through untouched. For
                // example, a captured 4 becomes 4 | 1 = 5 before updateChangedFlags runs.
                AboutScreenKt.AboutText(text, resources2, modifier2, composer2, RecomposeScopeImplKt.updateChangedFlags(this.labelRes | 1), this.changedFlags);
                return Unit.INSTANCE;
            case 2:
                UIResources resources3 = (UIResources) this.resources;
                SheetState scrollState = (SheetState) this.modifier;
                Function0 onDismiss = (Function0) this.style;
                Composer composer3 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                int licencesFlags = RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1);
                // labelRes goes to the sheet as its first argument, and the sheet state is read
                // from the modifier field because the kind-2 constructor stored it there.
                AboutScreenKt.LicencesBottomSheetContent(this.labelRes, resources3, scrollState, onDismiss, composer3, licencesFlags);
                return Unit.INSTANCE;
            default:
                CharSequence text2 = (CharSequence) this.resources;
                Modifier modifier3 = (Modifier) this.modifier;
                TextStyle style2 = (TextStyle) this.style;
                Composer composer4 = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                // The flag layout matches kind 1: labelRes is the forced changed word and
                // changedFlags is the trailing word.
                com.pelmelin.core.animations.uikit.ReadIDTextKt.ReadIDTitleText(text2, modifier3, style2, composer4, RecomposeScopeImplKt.updateChangedFlags(this.labelRes | 1), this.changedFlags);
                return Unit.INSTANCE;
        }
    }
}
