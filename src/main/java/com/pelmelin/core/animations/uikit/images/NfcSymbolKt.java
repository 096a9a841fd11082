package com.pelmelin.core.animations.uikit.images;

import h2.s0_2;
import h2.v_2;

import java.util.ArrayList;

import n2.a0_2;
import n2.e_2;
import n2.f_2;
import n2.j;
import n2.k_2;
import n2.m0_2;
import n2.n_2;
import n2.p_2;
import n2.s_2;

/**
 * Vector image of the NFC symbol, made of two filled paths in the same color.
 */
public final class NfcSymbolKt {
    // Builds the NFC symbol as a vector image of two filled paths
    public static final f_2 create() {
        // Both dimension pairs are 21.7 by 12.6, so every path coordinate below is in that space.
        e_2 imageBuilder = new e_2("com.pelmelin.core.animations.uikit.images.NfcSymbol", (float) 21.7, (float) 12.6, 21.7f, 12.6f, 0L, 0, false, 224);
        // One fill color is shared by both paths, so changing it here recolors the whole symbol.
        long fillColor = v_2.b;
        s0_2 fill = new s0_2(fillColor);
        int fillType = m0_2.a;
        // 32 is only the initial capacity. Six nodes are added.
        ArrayList pathNodes = new ArrayList<>(32);
        pathNodes.add(new n_2(10.89f, 9.0f));
        pathNodes.add(new s_2(1.5f, 0.0f, 2.71f, -1.2f, 2.71f, -2.7f));
        pathNodes.add(new s_2(0.0f, -1.49f, -1.21f, -2.7f, -2.71f, -2.7f));
        pathNodes.add(new p_2(8.17f, 4.81f, 8.17f, 6.3f));
        pathNodes.add(new k_2(8.17f, 7.8f, 9.4f, 9.0f, 10.9f, 9.0f));
        pathNodes.add(j.c);
        e_2.b(imageBuilder, pathNodes, fill, 1.0f, null, 0.0f, 0, 4.0f);
        s0_2 fill2 = new s0_2(fillColor);
        bh.k_2 pathBuilder = new bh.k_2(3, false);
        pathBuilder.l(0.0f, 0.0f);
        pathBuilder.o(5.4f);
        pathBuilder.i(6.42f);
        pathBuilder.f(0.2f, -1.02f, 0.76f, -1.93f, 1.57f, -2.59f);
        pathBuilder.f(0.8f, -0.65f, 1.82f, -1.01f, 2.86f, -1.01f);
        pathBuilder.f(1.05f, 0.0f, 2.06f, 0.36f, 2.86f, 1.01f);
        pathBuilder.f(0.81f, 0.66f, 1.37f, 1.57f, 1.58f, 2.59f);
        pathBuilder.i(6.42f);
        a0_2 startNode = new a0_2(0.0f);
        // This is the builder's own list, so the direct adds and the builder calls append to one
        // sequence. Their relative order is the order of the path.
        ArrayList elements = pathBuilder.a;
        elements.add(startNode);
        pathBuilder.h(0.0f);
        pathBuilder.c();
        elements.add(new n2.v_2(21.7f, 12.6f));
        elements.add(new a0_2(7.2f));
        pathBuilder.i(-6.4f);
        pathBuilder.f(-0.21f, 1.02f, -0.77f, 1.93f, -1.58f, 2.59f);
        pathBuilder.f(-0.8f, 0.65f, -1.81f, 1.01f, -2.86f, 1.01f);
        pathBuilder.f(-1.04f, 0.0f, -2.05f, -0.36f, -2.86f, -1.01f);
        pathBuilder.f(-0.8f, -0.66f, -1.36f, -1.57f, -1.57f, -2.6f);
        pathBuilder.h(0.0f);
        pathBuilder.o(5.4f);
        pathBuilder.i(21.7f);
        pathBuilder.c();
        // The second path is taken from elements, which holds both the builder's nodes and the
        // ones added directly.
        e_2.b(imageBuilder, elements, fill2, 1.0f, null, 0.0f, 0, 4.0f);
        return imageBuilder.c();
    }
}
