/*
 * Supplies the base text style for ReadID text and builds coloured, sized and weighted variants of
 * it. getDefaultTextStyle creates a style with unspecified colour and size and stores it in a
 * static field, so later calls return that stored object. textStyle_TZ6cLEw fills each argument
 * flagged as defaulted from resources, then merges the result over that base.
 */
package com.pelmelin.core.animations.uikit;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;

import androidx.compose.runtime.CompositionLocal;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.res.PrimitiveResources_androidKt;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import app.compose.ComposeJavaKt;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;

import nl.galtatia.nfciddocshowcase.R;

@Keep
public final class ReadIDTextDefaults {
    /**
     * Stays null until getDefaultTextStyle first runs, then holds the style it returns.
     */
    private static TextStyle defaultTextStyleCached;
    public static final ReadIDTextDefaults INSTANCE = new ReadIDTextDefaults();
    public static final int $stable = 8;

    private ReadIDTextDefaults() {
    }

    public final TextStyle getDefaultTextStyle(Composer composer, int changed) {
        TextStyle textStyleHolder = defaultTextStyleCached;
        if (textStyleHolder != null) {
            return textStyleHolder;
        }
        TextStyle defaultStyle = ComposeJavaKt.textStyle(ComposeJavaKt.getUnspecifiedColor(), TextUnitKt.pack(0L, Float.NaN), null, null);
        defaultTextStyleCached = defaultStyle;
        return defaultStyle;
    }

    /**
     * Each bit of defaults replaces one argument: 1 the colour, 2 the font size, 4 the weight.
     * With defaults 7, as ReadIDBodyText passes, all three come from resources and the passed
     * values are ignored.
     */
    public final TextStyle textStyle_TZ6cLEw(long color, long fontSize, FontWeight fontScale, Composer composer, int changed, int defaults) {
        if ((defaults & 1) != 0) {
            CompositionLocal resourceProvider = UIResourcesProviderKt.getLocalUIResources();
            Composer composerImpl = composer;
            // Looks up the text colour in the UI resources provided for the current context and
            // converts it to a Compose colour.
            color = ColorKt.Color(((UIResources) composerImpl.consume(resourceProvider)).get(composerImpl.consume(AndroidCompositionLocals_androidKt.getLocalContext()), UIResources.ReadIDColor.TEXT_COLOR));
        }
        long resolvedFontSize = (defaults & 2) != 0 ? TextUnitKt.pack(4294967296L, PrimitiveResources_androidKt.dimensionResource(R.dimen.readid_text_size, composer, 0)) : fontSize;
        FontWeight resolvedWeight = (defaults & 4) != 0 ? FontWeight.Companion.getNormal() : fontScale;
        // merge lets the new style's specified fields win, so the base's unspecified colour and
        // NaN size never override the resolved ones.
        return getDefaultTextStyle(composer, changed >> 9 & 0xe).merge(ComposeJavaKt.textStyle(color, resolvedFontSize, resolvedWeight, null));
    }
}
