/*
 * Builds a 390 by 390 vector image of a table from four closed, filled paths added in paint order:
 * leg, leg edge, tabletop, then tabletop edge, so each later shape paints over earlier ones where
 * they overlap. Every colour is read from a color resource through the composer inside one replace
 * group, and the group is closed before build() produces the ImageVector.
 */
package com.pelmelin.core.animations.uikit.images;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;


import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.vector.ImageVector;
import androidx.compose.ui.graphics.vector.PathBuilder;
import androidx.compose.ui.graphics.vector.PathNode;

import com.pelmelin.core.animations.uikit.utils.VectorJavaKt;

import java.util.ArrayList;


import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.ui.res.ColorResources_androidKt;

public final class TableKt {
   @Keep
   public static final ImageVector getTable(Composer $composer, int $changed) {
      Composer composer = $composer;
      composer.startReplaceGroup(-492516836);
      float size = (float) 390.0;
      ImageVector.Builder builder = VectorJavaKt.imageVectorBuilder("com.pelmelin.core.animations.uikit.images.TableNew", size, size, 390.0F,
            390.0F);
      SolidColor legBrush = VectorJavaKt.solidColor(ColorResources_androidKt.colorResource(R.color.readid_table_leg_color, composer, 0));
      int defaultFillType = 0; // PathFillType.NonZero
      ArrayList legPath = new ArrayList<>(32);
      legPath.add(new PathNode.MoveTo(354.37F, 444.5F));
      legPath.add(new PathNode.VerticalTo(250.87F));
      legPath.add(new PathNode.LineTo(397.0F, 229.0F));
      // Going down 187.5 from (397, 229) reaches (397, 416.5), and the relative step by (-42.63,
      // 28) then lands on (354.37, 444.5), the start point, so the outline closes exactly.
      legPath.add(new PathNode.RelativeVerticalTo(187.5F));
      legPath.add(new PathNode.RelativeLineTo(-42.63F, 28.0F));
      PathNode.Close close = PathNode.Close.INSTANCE;
      legPath.add(close);
      VectorJavaKt.addPath(builder, legPath, legBrush, 1.0F, null, 0.0F, 0, 4.0F);
      SolidColor legBorderBrush = VectorJavaKt.solidColor(ColorResources_androidKt.colorResource(R.color.readid_table_leg_border_color, composer, 0));
      ArrayList legBorderPath = new ArrayList<>(32);
      legBorderPath.add(new PathNode.MoveTo(339.15F, 432.0F));
      legBorderPath.add(new PathNode.VerticalTo(231.88F));
      // This step ends at (354.37, 244.88), and the drop to 444.5 runs along x 354.37, the leg's
      // left edge, so this strip sits flush against the leg.
      legBorderPath.add(new PathNode.RelativeLineTo(15.22F, 13.0F));
      legBorderPath.add(new PathNode.VerticalTo(444.5F));
      legBorderPath.add(new PathNode.LineTo(339.15F, 432.0F));
      legBorderPath.add(close);
      VectorJavaKt.addPath(builder, legBorderPath, legBorderBrush, 1.0F, null, 0.0F, 0, 4.0F);
      SolidColor tableBrush = VectorJavaKt.solidColor(ColorResources_androidKt.colorResource(R.color.readid_table_color, composer, 0));
      ArrayList tablePath = new ArrayList<>(32);
      // The tabletop reaches past the 0 to 390 viewport on both axes: the relative step from
      // (-176, 511) by (621.02, -331.85) gives (445.02, 179.15), so parts of the shape fall
      // outside the viewport.
      tablePath.add(new PathNode.MoveTo(-554.5F, 256.5F));
      tablePath.add(new PathNode.LineTo(-176.0F, 511.0F));
      tablePath.add(new PathNode.RelativeLineTo(621.02F, -331.85F));
      tablePath.add(new PathNode.LineTo(71.86F, -44.35F));
      tablePath.add(new PathNode.LineTo(-554.5F, 256.5F));
      tablePath.add(close);
      VectorJavaKt.addPath(builder, tablePath, tableBrush, 1.0F, null, 0.0F, 0, 4.0F);
      SolidColor tableBorderBrush = VectorJavaKt.solidColor(ColorResources_androidKt.colorResource(R.color.readid_table_border_color, composer, 0));
      ArrayList tableBorderPath = new ArrayList<>(32);
      tableBorderPath.add(new PathNode.MoveTo(-176.0F, 534.48F));
      // This edge ends at (445, 203.28), and rising 24.13 meets (445, 179.15), the tabletop's
      // right corner. The step back to (-176, 511) and down 23.48 returns to the start, which
      // forms a strip under the front side.
      tableBorderPath.add(new PathNode.RelativeLineTo(621.0F, -331.2F));
      tableBorderPath.add(new PathNode.RelativeVerticalTo(-24.13F));
      tableBorderPath.add(new PathNode.LineTo(-176.0F, 511.0F));
      tableBorderPath.add(new PathNode.RelativeVerticalTo(23.48F));
      tableBorderPath.add(close);
      VectorJavaKt.addPath(builder, tableBorderPath, tableBorderBrush, 1.0F, null, 0.0F, 0, 4.0F);
      composer.endReplaceGroup();
      return builder.build();
   }
}
