package com.pelmelin.core.animations.uikit.utils;

import androidx.compose.foundation.layout.a_2;
import androidx.compose.ui.Modifier;

import n2.f_2;

public final class ComposeUtilsKt {
   /**
    * Divides icon.b by icon.c. A zero icon.c gives an infinite ratio, or NaN when icon.b is also
    * zero.
    */
   public static final Modifier withAspectRatio(Modifier modifier, f_2 icon) {
      return a_2.c(modifier, icon.b / icon.c);
   }
}
