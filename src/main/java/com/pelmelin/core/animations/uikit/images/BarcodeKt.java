package com.pelmelin.core.animations.uikit.images;

import h2.s0_2;
import h2.v_2;
import n2.e_2;
import n2.f_2;
import n2.m0_2;
import n2.n_2;
import n2.z_2;
import app.ui.support.PathShapes;

import java.util.ArrayList;

public final class BarcodeKt {
    /**
     * Builds the barcode picture: single bars at fixed x positions from 1.0 to 101.0, plus two
     * lists that each hold a pair of bars. Every call uses the one colour value but gets its own
     * s0_2.
     */
    public static final f_2 buildBarcode() {
        e_2 builder = new e_2("com.pelmelin.core.animations.uikit.images.Barcode", 102.0f, 24.0f, 102.0f, 24.0f, 0L, 0, false, 224);
        long color = v_2.b;
        s0_2 fillBrush = new s0_2(color);
        int defaultFillType = m0_2.a;
        ArrayList elements = new ArrayList(32);
        // This bar is written out rather than made with PathShapes.barAt. It starts at x 1.0 and
        // runs 24, the same value passed to e_2 above.
        elements.add(new n_2(1.0f, 0.0f));
        elements.add(new z_2(24.0f));
        e_2.b(builder, elements, null, 1.0f, fillBrush, 1.49f, 0, 4.0f);
        s0_2 fillBrush2 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(4.35f), null, 1.0f, fillBrush2, 2.68f, 0, 4.0f);
        s0_2 fillBrush3 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(9.22f), null, 1.0f, fillBrush3, 1.49f, 0, 4.0f);
        s0_2 fillBrush4 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(12.72f), null, 1.0f, fillBrush4, 2.68f, 0, 4.0f);
        s0_2 fillBrush5 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(17.9f), null, 1.0f, fillBrush5, 1.49f, 0, 4.0f);
        s0_2 fillBrush6 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(21.24f), null, 1.0f, fillBrush6, 1.79f, 0, 4.0f);
        s0_2 fillBrush7 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(25.81f), null, 1.0f, fillBrush7, 1.49f, 0, 4.0f);
        s0_2 fillBrush8 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(29.31f), null, 1.0f, fillBrush8, 3.57f, 0, 4.0f);
        s0_2 fillBrush9 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(34.48f), null, 1.0f, fillBrush9, 1.19f, 0, 4.0f);
        s0_2 fillBrush10 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(38.75f), null, 1.0f, fillBrush10, 2.68f, 0, 4.0f);
        s0_2 fillBrush11 = new s0_2(color);
        // Two bars in one path. The second starts 3.65 right of 43.62, at 47.27, and -24.0 returns
        // it to y 0 before it runs 24.
        ArrayList elements2 = new ArrayList(32);
        elements2.add(new n_2(43.62f, 0.0f));
        elements2.add(new z_2(24.0f));
        elements2.add(new n2.v_2(3.65f, -24.0f));
        elements2.add(new z_2(24.0f));
        e_2.b(builder, elements2, null, 1.0f, fillBrush11, 1.49f, 0, 4.0f);
        s0_2 fillBrush12 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(50.62f), null, 1.0f, fillBrush12, 2.68f, 0, 4.0f);
        s0_2 fillBrush13 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(55.64f), null, 1.0f, fillBrush13, 1.49f, 0, 4.0f);
        s0_2 fillBrush14 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(59.0f), null, 1.0f, fillBrush14, 2.68f, 0, 4.0f);
        s0_2 fillBrush15 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(64.17f), null, 1.0f, fillBrush15, 1.49f, 0, 4.0f);
        s0_2 fillBrush16 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(67.52f), null, 1.0f, fillBrush16, 1.79f, 0, 4.0f);
        s0_2 fillBrush17 = new s0_2(color);
        // The next two calls are not in x order, and neither are the calls at 101.0 and 83.8, so
        // call order does not follow left-to-right position.
        e_2.b(builder, PathShapes.barAt(75.58f), null, 1.0f, fillBrush17, 3.57f, 0, 4.0f);
        s0_2 fillBrush18 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(71.32f), null, 1.0f, fillBrush18, 1.79f, 0, 4.0f);
        s0_2 fillBrush19 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(79.84f), null, 1.0f, fillBrush19, 1.19f, 0, 4.0f);
        s0_2 fillBrush20 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(101.0f), null, 1.0f, fillBrush20, 1.49f, 0, 4.0f);
        s0_2 fillBrush21 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(83.8f), null, 1.0f, fillBrush21, 2.68f, 0, 4.0f);
        s0_2 fillBrush22 = new s0_2(color);
        // This list uses the same pair layout: 88.67 + 3.81 puts the second bar at 92.48.
        ArrayList elements3 = new ArrayList(32);
        elements3.add(new n_2(88.67f, 0.0f));
        elements3.add(new z_2(24.0f));
        elements3.add(new n2.v_2(3.81f, -24.0f));
        elements3.add(new z_2(24.0f));
        e_2.b(builder, elements3, null, 1.0f, fillBrush22, 1.49f, 0, 4.0f);
        s0_2 fillBrush23 = new s0_2(color);
        e_2.b(builder, PathShapes.barAt(95.83f), null, 1.0f, fillBrush23, 2.68f, 0, 4.0f);
        return builder.c();
    }
}
