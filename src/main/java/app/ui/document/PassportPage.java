package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDTextKt;
import com.pelmelin.core.animations.uikit.images.BarcodeKt;
import com.pelmelin.core.animations.uikit.images.NfcSymbolKt;
import com.pelmelin.core.animations.uikit.utils.ComposeUtilsKt;

import e1.u_2;
import e1.w_2;

import h2.s0_2;
import h2.v_2;

import h3.k0_2;

import java.util.ArrayList;

import kotlin.jvm.functions.Function3;

import l1.e1_2;

import n2.a0_2;
import n2.m0_2;
import n2.x_2;

import nl.galtatia.nfciddocshowcase.R;

import qd.y;

import app.support.d2_2;
import app.support.og_2;

import app.ui.support.a7_2;
import app.ui.support.z6_2;

/**
 * Content lambda for one passport page. pageType 0 draws the barcode page; any other value draws
 * the globe, title and NFC symbol. Every size derives from scale.
 */
public final class PassportPage implements Function3 {
    public final int pageType;
    public final float scale;

    public PassportPage(int type, float scale) {
        this.pageType = type;
        this.scale = scale;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        y result = y.a;
        float param2 = scale;
        e1.s_2 scope = (e1.s_2) p1;
        Composer composer = (Composer) p2;
        int changed = ((Integer) p3).intValue();
        fe.j.e(scope, "$this$BasicPassportPage");

        // Page with the barcode
        if (pageType == 0) {
            if ((changed & 17) == 16 && ((o1.p_2) composer).x()) {
                ((o1.p_2) composer).L();
            } else {
                // Bottom padding is 7.5% of scale and the barcode is 12% of scale tall, e.g. 30
                // and 48 for scale 400. Width follows the barcode's aspect ratio. Mask 7 leaves
                // the other three sides at default.
                Modifier paddingBarcodePadding = androidx.compose.foundation.layout.a_2.j(a2.m_2.a, 0f, 0f, 0f, param2 * 0.075f, 7);
                Modifier sizeBarcodeSize = androidx.compose.foundation.layout.c_2.d(paddingBarcodePadding, param2 * 0.12f);
                Modifier m = ComposeUtilsKt.withAspectRatio(sizeBarcodeSize, BarcodeKt.buildBarcode());
                e1_2.b(BarcodeKt.buildBarcode(), m, 0L, composer, 48, 8);
            }
        } else {
            // Page with the globe, the title and the NFC symbol
            if ((changed & 17) == 16 && ((o1.p_2) composer).x()) {
                ((o1.p_2) composer).L();
            } else {
                // Globe vector in an 84 by 84 space; all coordinates below are in that space. It
                // is rebuilt on every call that does not skip.
                n2.e_2 globeBuilder = new n2.e_2("com.pelmelin.core.animations.uikit.images.Globe", 84.0f, 84.0f, 84.0f, 84.0f, 0L, 0, false, 224);
                long defaultTint = v_2.b;
                s0_2 outlineBrush = new s0_2(defaultTint);
                int fillType = m0_2.a;
                bh.k_2 outlinePath = new bh.k_2(3, false);
                outlinePath.l(42.0f, 2.0f);
                outlinePath.f(22.1f, 0.0f, 40.0f, 17.9f, 40.0f, 40.0f);
                outlinePath.k(-0.01f, 1.03f);
                outlinePath.e(81.44f, 64.65f, 63.75f, 82.0f, 42.0f, 82.0f);
                outlinePath.e(19.9f, 82.0f, 2.0f, 64.1f, 2.0f, 42.0f);
                n2.p_2 pathNode = new n2.p_2(19.9f, 2.0f, 42.0f, 2.0f);
                // segments is the builder's own list, so a node added directly keeps its place
                // among the nodes the builder appends.
                ArrayList segments = outlinePath.a;
                segments.add(pathNode);
                outlinePath.c();
                segments.add(new n2.v_2(0.0f, -1.85f));
                outlinePath.o(83.7f);
                outlinePath.l(83.85f, 42.0f);
                outlinePath.h(0.15f);
                // Outline is stroked only, with no fill.
                n2.e_2.b(globeBuilder, segments, null, 1.0f, outlineBrush, 4.0f, 0, 10.0f);
                s0_2 brush = new s0_2(defaultTint);
                ArrayList pathData = new ArrayList<>(32);
                pathData.add(new n2.n_2(70.41f, 14.0f));
                pathData.add(new x_2(-6.15f, 8.56f, -28.55f, 8.56f));
                pathData.add(new n2.k_2(19.45f, 22.56f, 12.0f, 14.0f, 12.0f, 14.0f));
                pathData.add(new n2.v_2(0.0f, 56.0f));
                pathData.add(new x_2(6.16f, -8.56f, 28.56f, -8.56f));
                pathData.add(new n2.s_2(22.41f, 0.0f, 29.85f, 8.56f, 29.85f, 8.56f));
                // This path is also stroked only.
                n2.e_2.b(globeBuilder, pathData, null, 1.0f, brush, 4.0f, 0, 10.0f);
                ArrayList segments2 = new ArrayList<>(32);
                segments2.add(new n2.n_2(39.97f, 0.25f));
                segments2.add(new n2.p_2(19.4f, 3.64f, 19.4f, 42.0f));
                segments2.add(new n2.s_2(0.0f, 38.37f, 20.56f, 41.7f, 20.56f, 41.7f));
                // Opens a group clipped by segments2. The filled path below lands inside it until
                // d() closes it.
                globeBuilder.a("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, segments2);
                s0_2 brush2 = new s0_2(defaultTint);
                bh.k_2 builder = new bh.k_2(3, false);
                builder.l(39.97f, 0.25f);
                builder.j(39.3f, -3.7f);
                builder.i(-0.03f);
                builder.k(-0.04f, 0.01f);
                builder.k(-0.1f, 0.02f);
                builder.k(-0.29f, 0.06f);
                builder.f(-0.23f, 0.05f, -0.54f, 0.13f, -0.91f, 0.24f);
                builder.f(-0.74f, 0.22f, -1.74f, 0.58f, -2.9f, 1.13f);
                builder.f(-2.35f, 1.12f, -5.35f, 3.03f, -8.31f, 6.28f);
                builder.e(20.76f, 10.6f, 15.41f, 22.1f, 15.41f, 42.0f);
                builder.i(8.0f);
                builder.f(0.0f, -18.45f, 4.93f, -27.84f, 9.24f, -32.57f);
                builder.f(2.18f, -2.39f, 4.31f, -3.72f, 5.83f, -4.44f);
                builder.f(0.76f, -0.36f, 1.37f, -0.57f, 1.75f, -0.68f);
                builder.k(0.4f, -0.11f);
                builder.k(0.05f, -0.01f);
                builder.i(-0.05f);
                builder.k(-0.66f, -3.94f);
                builder.c();
                builder.l(19.4f, 42.0f);
                builder.i(-4.0f);
                builder.f(0.0f, 19.91f, 5.35f, 31.4f, 11.32f, 37.93f);
                builder.f(2.96f, 3.25f, 5.97f, 5.16f, 8.31f, 6.27f);
                builder.f(1.17f, 0.55f, 2.17f, 0.9f, 2.91f, 1.12f);
                builder.k(0.91f, 0.24f);
                builder.k(0.3f, 0.06f);
                builder.k(0.1f, 0.02f);
                builder.i(0.06f);
                builder.k(0.65f, -3.94f);
                builder.k(0.65f, -3.96f);
                builder.i(0.01f);
                builder.k(0.02f, 0.01f);
                builder.i(0.01f);
                builder.i(-0.05f);
                builder.k(-0.4f, -0.11f);
                builder.f(-0.37f, -0.12f, -0.98f, -0.32f, -1.74f, -0.68f);
                builder.f(-1.51f, -0.72f, -3.64f, -2.04f, -5.82f, -4.42f);
                builder.f(-4.3f, -4.72f, -9.23f, -14.09f, -9.23f, -32.54f);
                builder.i(-4.0f);
                builder.c();
                // Filled only, no stroke. It must come before d() to be clipped by the open group.
                n2.e_2.b(globeBuilder, builder.a, brush2, 1.0f, null, 0.0f, 0, 4.0f);
                globeBuilder.d();
                ArrayList segments3 = new ArrayList<>(32);
                segments3.add(new n2.n_2(43.92f, 0.25f));
                segments3.add(new n2.p_2(63.6f, 3.64f, 63.6f, 42.0f));
                segments3.add(new n2.p_2(43.92f, 83.75f, 43.92f, 83.75f));
                // Second clipped group, with its clip lying right of the center at 42.
                globeBuilder.a("", 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 0.0f, 0.0f, segments3);
                s0_2 brush3 = new s0_2(defaultTint);
                bh.k_2 pathBuilder = new bh.k_2(3, false);
                pathBuilder.l(43.92f, 0.25f);
                pathBuilder.k(-0.69f, 3.94f);
                pathBuilder.i(-0.04f);
                pathBuilder.i(0.04f);
                pathBuilder.k(0.35f, 0.1f);
                pathBuilder.f(0.36f, 0.11f, 0.93f, 0.32f, 1.64f, 0.67f);
                pathBuilder.f(1.42f, 0.71f, 3.45f, 2.02f, 5.53f, 4.41f);
                pathBuilder.e(54.87f, 14.1f, 59.6f, 23.51f, 59.6f, 42.0f);
                pathBuilder.i(8.01f);
                pathBuilder.f(0.0f, -19.87f, -5.1f, -31.33f, -10.82f, -37.9f);
                pathBuilder.f(-2.84f, -3.25f, -5.74f, -5.18f, -8.0f, -6.3f);
                pathBuilder.f(-1.13f, -0.57f, -2.1f, -0.93f, -2.82f, -1.15f);
                pathBuilder.f(-0.37f, -0.12f, -0.67f, -0.2f, -0.9f, -0.25f);
                pathBuilder.k(-0.29f, -0.06f);
                pathBuilder.k(-0.1f, -0.02f);
                pathBuilder.k(-0.04f, -0.01f);
                pathBuilder.i(-0.02f);
                pathBuilder.k(-0.7f, 3.94f);
                pathBuilder.c();
                pathBuilder.l(63.6f, 42.0f);
                pathBuilder.i(-4.0f);
                pathBuilder.f(0.0f, 18.5f, -4.74f, 27.9f, -8.86f, 32.63f);
                pathBuilder.f(-2.08f, 2.39f, -4.1f, 3.7f, -5.53f, 4.41f);
                pathBuilder.f(-0.71f, 0.36f, -1.28f, 0.56f, -1.64f, 0.67f);
                pathBuilder.f(-0.17f, 0.06f, -0.3f, 0.09f, -0.35f, 0.1f);
                pathBuilder.k(-0.04f, 0.01f);
                pathBuilder.i(0.05f);
                a0_2 verticalNode = new a0_2(79.8f);
                // The vertical node goes straight into the builder's list, between builder calls,
                // so it must be added here to keep path order.
                ArrayList segments4 = pathBuilder.a;
                segments4.add(verticalNode);
                pathBuilder.k(0.69f, 3.94f);
                pathBuilder.k(0.69f, 3.95f);
                pathBuilder.i(0.02f);
                pathBuilder.k(0.04f, -0.01f);
                pathBuilder.k(0.1f, -0.02f);
                pathBuilder.k(0.3f, -0.07f);
                pathBuilder.k(0.89f, -0.24f);
                pathBuilder.f(0.72f, -0.23f, 1.69f, -0.59f, 2.82f, -1.15f);
                pathBuilder.f(2.26f, -1.13f, 5.16f, -3.06f, 8.0f, -6.31f);
                pathBuilder.e(62.49f, 73.34f, 67.6f, 61.87f, 67.6f, 42.0f);
                pathBuilder.i(-4.0f);
                pathBuilder.c();
                n2.e_2.b(globeBuilder, segments4, brush3, 1.0f, null, 0.0f, 0, 4.0f);
                // c() builds the image only after both groups are closed.
                globeBuilder.d();
                n2.f_2 path = globeBuilder.c();
                // Top padding is 10% of scale and width 40% of scale, e.g. 40 and 160 for scale
                // 400. Mask 13 leaves every side but the top at default.
                Modifier modifier1 = androidx.compose.foundation.layout.a_2.j(a2.m_2.a, 0f, 0.1f * param2, 0f, 0f, 13);
                Modifier f2ReturnWithWidthScale = androidx.compose.foundation.layout.c_2.f(modifier1, 0.4f * param2);
                e1_2.b(path, f2ReturnWithWidthScale, 0L, composer, 48, 8);
                Modifier pSize = androidx.compose.foundation.layout.c_2.b(a2.m_2.a, 1.0f);
                // Bottom padding is 10% of scale; mask 7 leaves the other sides at default.
                Modifier padding = androidx.compose.foundation.layout.a_2.j(pSize, 0.0f, 0.0f, 0.0f, 0.1f * param2, 7);
                a2.e_2 alignment = a2.b_2.p;
                e1.c_2 defaultArrangement = e1.h_2.a;
                // Children sit 5% of scale apart; this.scale is the same value as param2.
                c5.c_2 arrange = e1.h_2.h(0.05f * this.scale, a2.b_2.m);

                // The start, create-or-reuse and update steps through o1.d_2.O keep this order.
                // The p(true) below closes this node.
                w_2 rememberLayout = u_2.a(arrange, alignment, composer, 48);
                int compositeKeyHash = ((o1.p_2) composer).P;
                o1.e1_2 currentComposition = ((o1.p_2) composer).m();
                Modifier composedModifier = a2.a_2.c(composer, padding);
                z2.j uiNodeCompanion = z2.k_2.F0;
                z2.o_2 constructor = z2.j.b;
                ((o1.p_2) composer).S();
                if (((o1.p_2) composer).O) {
                    ((o1.p_2) composer).l(constructor);
                } else {
                    ((o1.p_2) composer).b0();
                }
                z2.i updater = z6_2.a(uiNodeCompanion, composer, rememberLayout, composer, currentComposition);
                if (((o1.p_2) composer).O || !fe.j.a(((o1.p_2) composer).G(), compositeKeyHash)) {
                    a7_2.a(compositeKeyHash, composer, compositeKeyHash, updater);
                }
                o1.d_2.O(composer, z2.j.c, composedModifier);
                // Title size is 7.5% of scale, e.g. 30 for scale 400.
                ReadIDTextKt.ReadIDBodyText(d2_2.b(composer, R.string.readid_passport), null, true,
                        new k0_2(0L, og_2.d(param2 * 0.075f, 4294967296L), l3.s_2.h, null, 16777209), composer, 384, 2);
                // NFC symbol is 10% of scale tall, with width from its own aspect ratio.
                Modifier nfcSize = androidx.compose.foundation.layout.c_2.d(a2.m_2.a, 0.1f * param2);
                Modifier nfcModifier = ComposeUtilsKt.withAspectRatio(nfcSize, NfcSymbolKt.create());
                e1_2.b(NfcSymbolKt.create(), nfcModifier, 0L, composer, 48, 8);
                ((o1.p_2) composer).p(true);
            }
        }
        return result;
    }
}
