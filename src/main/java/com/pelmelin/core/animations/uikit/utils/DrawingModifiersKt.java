package com.pelmelin.core.animations.uikit.utils;

import app.ui.u1_2;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.a_2;

import blocks.ModifierBlock;

import e1.o_2;

import lambdas.AmbientShadowDrawable;
import lambdas.ShadowDrawable;

import o1.e2_2;
import o1.l_2;
import o1.p0_2;
import o1.p_2;

import qd.i;

import s3.b_2;

public final class DrawingModifiersKt {
   public static final float isometricSkew;
   public static final float isometricAngle;

   static {
      float halfTurnDegrees = 180;
      double skewRadians = (float) (32.0F / halfTurnDegrees * 3.141592653589793);
      isometricSkew = (float) Math.tan(skewRadians);
      isometricAngle = (float) Math.atan((float) 1 / (float) Math.tan(skewRadians)
            + (float) Math.tan((float) (30.0F / halfTurnDegrees * 3.141592653589793)));
   }

   /**
    * Angle is in degrees. The result lies on a circle of radius distance centred at (distance,
    * distance). For distance 10: angle 0 gives (10, 0) and angle 90 gives (20, 10).
    */
   public static final i toIsometric(float distance, float angle) {
      double radians = (float) (angle / 180 * 3.141592653589793);
      float x = (float) Math.sin(radians) * distance + distance;
      float y = distance - (float) Math.cos(radians) * distance;
      return new i(x, y);
   }

   @Keep
   public static final Modifier isometric(Modifier $this$isometric, Composer $composer, int $changed) {
      p_2 composer = (p_2) $composer;
      // Each block is built only while the stored value equals l_2.a, then reused. Keep the two
      // reads in this order.
      Object layerBlock = composer.G();
      p0_2 empty = l_2.a;
      if (layerBlock == empty) {
         layerBlock = new ModifierBlock(25);
         composer.Y(layerBlock);
      }
      Modifier layered = a_2.a($this$isometric, (ee.c_2) layerBlock);
      Object drawBlock = composer.G();
      if (drawBlock == empty) {
         drawBlock = new ModifierBlock(26);
         composer.Y(drawBlock);
      }
      return androidx.compose.ui.draw.a_2.c(layered, (ee.c_2) drawBlock);
   }

   @Keep
   public static final Modifier withShadow_9gwYkpU(Modifier $this$withShadow, float offsetX, float offsetY, float alpha,
         float blurRadius, long ambientColor, long color, Composer $composer, int $changed, int $default) {
      // Bit 4 of $default makes alpha default to 1.
      if (($default & 4) != 0) {
         alpha = 1.0F;
      }
      // Move the $changed bits of each parameter to the slots checked below
      int alphaBits = $changed >> 3 & 0x380;
      int shiftedChanged = $changed << 6;
      int offsetXBits = shiftedChanged & 0x1c00;
      int offsetYBits = shiftedChanged & 0xe000;
      int blurRadiusBits = $changed << 3 & 0x70000;
      int shadowChanged = $changed & 0xe | $changed >> 15 & 0x70 | alphaBits | offsetXBits | offsetYBits | blurRadiusBits;
      e2_2 localDensity = u1_2.f;
      p_2 composer = (p_2) $composer;
      b_2 density = (b_2) composer.k(localDensity);
      float radiusPx = density.A(blurRadius);
      float offsetXPx = density.A(offsetX);
      float offsetYPx = density.A(offsetY);
      Modifier shadowModifier = androidx.compose.foundation.layout.c_2.g($this$withShadow, offsetX, offsetY);
      // Uses | rather than ||, so all three comparisons run on every call.
      boolean sizeChanged = composer.c(radiusPx) | composer.c(offsetYPx) | composer.c(offsetXPx);
      boolean alphaChanged = sizeChanged
            | ((shadowChanged & 0x380 ^ 0x180) > 256 && composer.c(alpha) || (shadowChanged & 0x180) == 256);
      boolean colorChanged = (shadowChanged & 0x70 ^ 0x30) > 32 && composer.e(color) || (shadowChanged & 0x30) == 32;
      boolean shadowInvalid = alphaChanged | colorChanged;
      Object shadowDrawer = composer.G();
      p0_2 empty = l_2.a;
      if (shadowInvalid || shadowDrawer == empty) {
         shadowDrawer = new ShadowDrawable(radiusPx, offsetYPx, offsetXPx, alpha, color);
         composer.Y(shadowDrawer);
      }
      o_2.a(androidx.compose.ui.draw.a_2.b(shadowModifier, (ee.c_2) shadowDrawer), composer, 0);
      int ambientChanged = $changed >> 12 & 0x70 | alphaBits | offsetXBits | offsetYBits | blurRadiusBits;
      b_2 ambientDensity = (b_2) composer.k(localDensity);
      float ambientRadiusPx = ambientDensity.A(blurRadius);
      float ambientOffsetYPx = ambientDensity.A(offsetY);
      // The ambient drawable gets the radius, Y offset, alpha and ambientColor; offsetX reaches
      // only the layout offset.
      Modifier ambientModifier = androidx.compose.foundation.layout.c_2.g($this$withShadow, offsetX, offsetY);
      boolean ambientInvalid = composer.c(ambientRadiusPx) | composer.c(ambientOffsetYPx)
            | ((ambientChanged & 0x380 ^ 0x180) > 256 && composer.c(alpha) || (ambientChanged & 0x180) == 256)
            | ((ambientChanged & 0x70 ^ 0x30) > 32 && composer.e(ambientColor) || (ambientChanged & 0x30) == 32);
      Object ambientDrawer = composer.G();
      if (ambientInvalid || ambientDrawer == empty) {
         AmbientShadowDrawable drawable = new AmbientShadowDrawable(ambientRadiusPx, ambientOffsetYPx, alpha, ambientColor);
         composer.Y(drawable);
         ambientDrawer = drawable;
      }
      o_2.a(androidx.compose.ui.draw.a_2.b(ambientModifier, (ee.c_2) ambientDrawer), composer, 0);
      // Returns the receiver as given. The modifiers built above go to o_2.a, not into the result.
      return $this$withShadow;
   }
}
