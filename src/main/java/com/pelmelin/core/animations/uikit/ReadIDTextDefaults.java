package com.pelmelin.core.animations.uikit;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;

import com.pelmelin.core.UIResourcesProviderKt;
import com.pelmelin.core.configuration.UIResources;

import h3.k0_2;

import app.flow2.s_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.p_2;
import o1.x_2;

import app.support.c2_2;
import app.support.og_2;

@Keep
public final class ReadIDTextDefaults {
    private static k0_2 defaultTextStyleCached;
    public static final ReadIDTextDefaults INSTANCE = new ReadIDTextDefaults();
    public static final int $stable = 8;

    private ReadIDTextDefaults() {
    }

    /**
     * Builds the style on the first call and afterwards returns that same instance to every
     * caller, whatever composer or changed is passed
     */
    public final k0_2 getDefaultTextStyle(Composer composer, int changed) {
        k0_2 textStyleHolder = defaultTextStyleCached;
        if (textStyleHolder != null) {
            return textStyleHolder;
        }
        k0_2 defaultStyle = new k0_2(0L, 0L, null, null, 16777215);
        defaultTextStyleCached = defaultStyle;
        return defaultStyle;
    }

    /**
     * Bit 1 of defaults takes the colour from TEXT_COLOR, bit 2 the size from readid_text_size,
     * bit 4 the weight s_2.e; passing 7 resolves all three
     */
    public final k0_2 textStyle_TZ6cLEw(long color, long fontSize, s_2 fontScale, Composer composer, int changed, int defaults) {
        if ((defaults & 1) != 0) {
            x_2 resourceProvider = UIResourcesProviderKt.resourceProvider;
            p_2 composerImpl = (p_2) composer;
            color = ((UIResources) composerImpl.k(resourceProvider)).get_XeAY9LY(UIResources.ReadIDColor.TEXT_COLOR, composerImpl, 6);
        }
        long resolvedFontSize = (defaults & 2) != 0 ? og_2.d(c2_2.a(composer, R.dimen.readid_text_size), 4294967296L) : fontSize;
        s_2 resolvedWeight = (defaults & 4) != 0 ? s_2.e : fontScale;
        return k0_2.a(getDefaultTextStyle(composer, changed >> 9 & 0xe), color, resolvedFontSize, resolvedWeight, null, 0L, 0L, null, 16777208);
    }
}
