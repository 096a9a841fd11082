package com.pelmelin.core.animations.uikit.images;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;

import h2.s0_2;

import java.util.ArrayList;

import n2.a0_2;
import n2.e_2;
import n2.f_2;
import n2.j;
import n2.m0_2;
import n2.m_2;
import n2.n_2;
import n2.u_2;
import n2.z_2;

import nl.galtatia.nfciddocshowcase.R;

import o1.p_2;

import app.support.a2_2;

public final class TableKt {
   /**
    * Builds a 390 by 390 picture from four shapes. Each color is read from resources through the
    * passed Composer, so it only runs with a live one.
    */
   @Keep
   public static final f_2 getTable(Composer $composer, int $changed) {
      p_2 composer = (p_2) $composer;
      composer.Q(-492516836);
      float size = (float) 390.0;
      e_2 builder = new e_2("com.pelmelin.core.animations.uikit.images.TableNew", size, size, 390.0F, 390.0F, 0L,
            0, false, 224);
      s0_2 legBrush = new s0_2(a2_2.a(composer, R.color.readid_table_leg_color));
      int defaultFillType = m0_2.a;
      // Every point list below gets the same trailing arguments 1.0, null, 0.0, 0 and 4.0; only
      // the list and the brush differ.
      ArrayList legPath = new ArrayList<>(32);
      legPath.add(new n_2(354.37F, 444.5F));
      legPath.add(new a0_2(250.87F));
      legPath.add(new m_2(397.0F, 229.0F));
      legPath.add(new z_2(187.5F));
      legPath.add(new u_2(-42.63F, 28.0F));
      // This single close element ends all four point lists.
      j close = j.c;
      legPath.add(close);
      // The lists are passed in a fixed order: leg, leg border, table, table border. Reordering
      // the calls changes which shape comes last.
      e_2.b(builder, legPath, legBrush, 1.0F, null, 0.0F, 0, 4.0F);
      s0_2 legBorderBrush = new s0_2(a2_2.a(composer, R.color.readid_table_leg_border_color));
      ArrayList legBorderPath = new ArrayList<>(32);
      legBorderPath.add(new n_2(339.15F, 432.0F));
      legBorderPath.add(new a0_2(231.88F));
      legBorderPath.add(new u_2(15.22F, 13.0F));
      legBorderPath.add(new a0_2(444.5F));
      legBorderPath.add(new m_2(339.15F, 432.0F));
      legBorderPath.add(close);
      e_2.b(builder, legBorderPath, legBorderBrush, 1.0F, null, 0.0F, 0, 4.0F);
      s0_2 tableBrush = new s0_2(a2_2.a(composer, R.color.readid_table_color));
      ArrayList tablePath = new ArrayList<>(32);
      // Several values here lie outside the 0 to 390 grid, such as -554.5 and 534.48, and they are
      // kept as they stand.
      tablePath.add(new n_2(-554.5F, 256.5F));
      tablePath.add(new m_2(-176.0F, 511.0F));
      tablePath.add(new u_2(621.02F, -331.85F));
      tablePath.add(new m_2(71.86F, -44.35F));
      tablePath.add(new m_2(-554.5F, 256.5F));
      tablePath.add(close);
      e_2.b(builder, tablePath, tableBrush, 1.0F, null, 0.0F, 0, 4.0F);
      s0_2 tableBorderBrush = new s0_2(a2_2.a(composer, R.color.readid_table_border_color));
      ArrayList tableBorderPath = new ArrayList<>(32);
      tableBorderPath.add(new n_2(-176.0F, 534.48F));
      tableBorderPath.add(new u_2(621.0F, -331.2F));
      tableBorderPath.add(new z_2(-24.13F));
      tableBorderPath.add(new m_2(-176.0F, 511.0F));
      tableBorderPath.add(new z_2(23.48F));
      tableBorderPath.add(close);
      e_2.b(builder, tableBorderPath, tableBorderBrush, 1.0F, null, 0.0F, 0, 4.0F);
      composer.p(false);
      return builder.c();
   }
}
