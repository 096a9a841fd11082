package com.pelmelin.core.animations.uikit.utils;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.jvm.functions.Function3;

public final class ComposeUtilsKt {
   /**
    * Divides the default width by the default height. A zero height gives an infinite ratio, or NaN when the width is also
    * zero.
    */
   public static final Modifier withAspectRatio(Modifier modifier, ImageVector icon) {
      return AspectRatioKt.aspectRatio(modifier, VectorJavaKt.defaultWidth(icon) / VectorJavaKt.defaultHeight(icon), false);
   }

   /**
    * Applies the composable modifier block to modifier only when condition holds; otherwise returns modifier unchanged.
    */
   public static final Modifier conditional(Modifier modifier, boolean condition, Function3 block, Composer composer, int changed) {
      return condition ? (Modifier) block.invoke(modifier, composer, changed & 14) : modifier;
   }
}
