package com.pelmelin.core.animations.uikit.utils;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;

import app.compose.ComposeJavaKt;

import kotlin.jvm.functions.Function2;

/** The node updates of Compose's Layout, for the layouts written as Java (ComposeUiNode is internal to Kotlin callers). */
public final class LayoutNodes {
    /** Sets the measure policy and the composition locals on the node being emitted; gives the key-hash setter. */
    public static Function2 setPolicyAndLocals(Composer composer, MeasurePolicy measurePolicy, CompositionLocalMap localMap) {
        ComposeJavaKt.updaterSet(composer, measurePolicy, ComposeUiNode.Companion.getSetMeasurePolicy());
        ComposeJavaKt.updaterSet(composer, localMap, ComposeUiNode.Companion.getSetResolvedCompositionLocals());
        return ComposeUiNode.Companion.getSetCompositeKeyHash();
    }

    /** Writes the key hash on the node being emitted (when it is new or its hash changed). */
    public static void setKeyHash(Composer composer, int keyHash, Function2 setter) {
        if (composer.getInserting() || !Integer.valueOf(keyHash).equals(composer.rememberedValue())) {
            composer.updateRememberedValue(keyHash);
            composer.apply(keyHash, setter);
        }
    }
}
