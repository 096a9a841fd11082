package com.pelmelin.core.animations.uikit.utils;

import androidx.compose.foundation.layout.AspectRatioKt;
import androidx.compose.ui.Modifier;

import androidx.compose.ui.graphics.vector.ImageVector;

public final class ComposeUtilsKt {
   /**
    * Divides the default width by the default height. A zero height gives an infinite ratio, or NaN when the width is also
    * zero.
    */
   public static final Modifier withAspectRatio(Modifier modifier, ImageVector icon) {
      return AspectRatioKt.aspectRatio(modifier, VectorJavaKt.defaultWidth(icon) / VectorJavaKt.defaultHeight(icon), false);
   }
}
