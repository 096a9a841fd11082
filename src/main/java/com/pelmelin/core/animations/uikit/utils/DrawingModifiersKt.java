/*
 * Provides isometric geometry and two drawing helpers for Compose. A static block derives a skew
 * tangent and a projection angle from 32 and 30 degrees, and toIsometric turns a distance and an
 * angle in degrees into a point. isometric wraps a modifier in a graphics layer plus a content
 * draw, each driven by a remembered ActionHandler. withShadow_9gwYkpU converts the blur radius and
 * offsets to pixels with the current density. It then emits two Spacers that draw a ShadowDrawable
 * and an AmbientShadowDrawable, and rebuilds each drawable only when its inputs change.
 */
package com.pelmelin.core.animations.uikit.utils;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.ui.draw.DrawModifierKt;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;

import app.animation.ActionHandler;

import kotlin.Pair;
import kotlin.jvm.functions.Function1;

import lambdas.AmbientShadowDrawable;
import lambdas.ShadowDrawable;


public final class DrawingModifiersKt {
   /**
    * tan(32°), about 0.6249.
    */
   public static final float isometricSkew;
   /**
    * atan(1 / tan 32° + tan 30°) = atan(about 2.1777), which is about 1.1403 radians (roughly
    * 65.3°); the value stays in radians.
    */
   public static final float isometricAngle;

   static {
      float halfTurnDegrees = 180;
      double skewRadians = (float) (32.0F / halfTurnDegrees * 3.141592653589793);
      isometricSkew = (float) Math.tan(skewRadians);
      isometricAngle = (float) Math.atan((float) 1 / (float) Math.tan(skewRadians)
            + (float) Math.tan((float) (30.0F / halfTurnDegrees * 3.141592653589793)));
   }

   /**
    * The angle is in degrees, measured from straight up around the centre (distance, distance) and
    * turning towards +x, with y growing downwards. Distance 10 gives (10, 0) at 0° and (20, 10) at
    * 90°, and for a non-negative distance both coordinates stay between 0 and 2 × distance.
    */
   public static final Pair toIsometric(float distance, float angle) {
      double radians = (float) (angle / 180 * 3.141592653589793);
      float x = (float) Math.sin(radians) * distance + distance;
      float y = distance - (float) Math.cos(radians) * distance;
      return new Pair(x, y);
   }

   @Keep
   public static final Modifier isometric(Modifier $this$isometric, Composer $composer, int $changed) {
      Composer composer = $composer;
      // Each block is built only while the stored value equals Composer.Empty, then reused. Keep the two
      // reads in this order.
      Object layerBlock = composer.rememberedValue();
      Object empty = Composer.Companion.getEmpty();
      if (layerBlock == empty) {
         layerBlock = new ActionHandler(25);
         composer.updateRememberedValue(layerBlock);
      }
      // graphicsLayer comes first, so the drawWithContent block runs inside the layer and its
      // drawing takes the layer's transform.
      Modifier layered = GraphicsLayerModifierKt.graphicsLayer($this$isometric, (Function1) layerBlock);
      Object drawBlock = composer.rememberedValue();
      if (drawBlock == empty) {
         drawBlock = new ActionHandler(26);
         composer.updateRememberedValue(drawBlock);
      }
      return DrawModifierKt.drawWithContent(layered, (Function1) drawBlock);
   }

   @Keep
   public static final Modifier withShadow_9gwYkpU(Modifier $this$withShadow, float offsetX, float offsetY, float alpha,
         float blurRadius, long ambientColor, long color, Composer $composer, int $changed, int $default) {
      // Bit 2 of $default means alpha was omitted, so it falls back to fully opaque 1.0.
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
      ProvidableCompositionLocal localDensity = CompositionLocalsKt.getLocalDensity();
      Composer composer = $composer;
      Density density = (Density) composer.consume(localDensity);
      float radiusPx = VectorJavaKt.toPx(density, blurRadius);
      float offsetXPx = VectorJavaKt.toPx(density, offsetX);
      float offsetYPx = VectorJavaKt.toPx(density, offsetY);
      Modifier shadowModifier = VectorJavaKt.size($this$withShadow, offsetX, offsetY);
      // The calls are joined with | rather than ||, so every changed() call runs and records its
      // value on each pass, which keeps the remembered slots in the same order.
      boolean sizeChanged = composer.changed(radiusPx) | composer.changed(offsetYPx) | composer.changed(offsetXPx);
      // In alpha's slot, 0 gives 0x180 > 256, so composer.changed(alpha) decides. A value of 0x80
      // gives exactly 256 and 0x180 gives 0, so both count as unchanged with no comparison, and
      // 0x100 means changed. The colour test uses the same scheme on the 0x70 slot.
      boolean alphaChanged = sizeChanged
            | ((shadowChanged & 0x380 ^ 0x180) > 256 && composer.changed(alpha) || (shadowChanged & 0x180) == 256);
      boolean colorChanged = (shadowChanged & 0x70 ^ 0x30) > 32 && composer.changed(color) || (shadowChanged & 0x30) == 32;
      boolean shadowInvalid = alphaChanged | colorChanged;
      Object shadowDrawer = composer.rememberedValue();
      Object empty = Composer.Companion.getEmpty();
      // A ShadowDrawable is built on the first pass or when the radius, offsets, alpha or color
      // change; otherwise the remembered one is reused.
      if (shadowInvalid || shadowDrawer == empty) {
         shadowDrawer = new ShadowDrawable(radiusPx, offsetYPx, offsetXPx, alpha, color);
         composer.updateRememberedValue(shadowDrawer);
      }
      // The Spacer is emitted into the caller's composition as a side effect and paints the shadow
      // behind its sized area.
      SpacerKt.Spacer(DrawModifierKt.drawBehind(shadowModifier, (Function1) shadowDrawer), composer, 0);
      // The layout is the same as before, except that ambientColor's slot (0x70000 >> 12 = 0x70)
      // takes the place of color's.
      int ambientChanged = $changed >> 12 & 0x70 | alphaBits | offsetXBits | offsetYBits | blurRadiusBits;
      Density ambientDensity = (Density) composer.consume(localDensity);
      float ambientRadiusPx = VectorJavaKt.toPx(ambientDensity, blurRadius);
      float ambientOffsetYPx = VectorJavaKt.toPx(ambientDensity, offsetY);
      // The ambient drawable gets the radius, Y offset, alpha and ambientColor; offsetX reaches
      // only the layout size.
      Modifier ambientModifier = VectorJavaKt.size($this$withShadow, offsetX, offsetY);
      boolean ambientInvalid = composer.changed(ambientRadiusPx) | composer.changed(ambientOffsetYPx)
            | ((ambientChanged & 0x380 ^ 0x180) > 256 && composer.changed(alpha) || (ambientChanged & 0x180) == 256)
            | ((ambientChanged & 0x70 ^ 0x30) > 32 && composer.changed(ambientColor) || (ambientChanged & 0x30) == 32);
      // This reads the remembered slot that follows the shadow drawer's, and the Empty sentinel
      // read earlier is reused for the check.
      Object ambientDrawer = composer.rememberedValue();
      if (ambientInvalid || ambientDrawer == empty) {
         AmbientShadowDrawable drawable = new AmbientShadowDrawable(ambientRadiusPx, ambientOffsetYPx, alpha, ambientColor);
         composer.updateRememberedValue(drawable);
         ambientDrawer = drawable;
      }
      SpacerKt.Spacer(DrawModifierKt.drawBehind(ambientModifier, (Function1) ambientDrawer), composer, 0);
      // Returns the receiver as given. The modifiers built above go to Spacer, not into the result.
      return $this$withShadow;
   }
}
