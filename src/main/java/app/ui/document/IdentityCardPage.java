package app.ui.document;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.images.IdentityCardKt;

import e1.u_2;
import e1.w_2;

import h2.l0_2;
import h2.v_2;

import kotlin.jvm.functions.Function3;

import nl.galtatia.nfciddocshowcase.R;

import o1.e1_2;

import qd.y;

import app.support.a2_2;

import app.ui.support.a7_2;
import app.ui.support.z6_2;

/**
 * Content lambda for a basic identity card. Scope, composer and flags arrive untyped and are cast,
 * so arguments of the wrong type throw ClassCastException.
 */
public final class IdentityCardPage implements Function3 {
    public final float heightScale;
    public final float widthScale;
    public final float cornerRadius;

    public IdentityCardPage(float heightScale, float widthScale, float cornerRadius) {
        this.heightScale = heightScale;
        this.widthScale = widthScale;
        this.cornerRadius = cornerRadius;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        fe.j.e((e1.s_2) p1, "$this$BasicIdentityCard");
        int changed = ((Integer) p3).intValue();
        Composer composer = (Composer) p2;
        // Skip when nothing changed and the composer allows skipping
        if ((changed & 17) == 16 && ((o1.p_2) composer).x()) {
            ((o1.p_2) composer).L();
        } else {
            float height = this.heightScale;
            float width = this.widthScale;
            Modifier modifier$default = a2.m_2.a;
            // Both insets scale with the card, e.g. width 300 and height 200 give 3 and 3.
            Modifier m = androidx.compose.foundation.layout.a_2.g(modifier$default, 0.01f * width, 0.015f * height);
            c5.c_2 arranger = e1.h_2.e;
            a2.e_2 alignment = a2.b_2.n;
            w_2 rememberLayoutMeasurePolicy = u_2.a(arranger, alignment, composer, 6);
            // Through o1.d_2.O: the node is started, then created when inserting or reused
            // otherwise. Policy and locals are set, the hash only when inserting or changed, then
            // the modifier. Each start is closed by a later p(true), the inner node before the
            // outer.
            int compositeKeyHash = ((o1.p_2) composer).P;
            e1_2 localMap = ((o1.p_2) composer).m();
            Modifier materializedModifier = a2.a_2.c(composer, m);
            z2.j uiNodeCompanion = z2.k_2.F0;
            z2.o_2 nodeConstructor = z2.j.b;
            ((o1.p_2) composer).S();
            if (((o1.p_2) composer).O) {
                ((o1.p_2) composer).l(nodeConstructor);
            } else {
                ((o1.p_2) composer).b0();
            }
            z2.i updater = z6_2.a(uiNodeCompanion, composer, rememberLayoutMeasurePolicy, composer, localMap);
            if (((o1.p_2) composer).O || !fe.j.a(((o1.p_2) composer).G(), compositeKeyHash)) {
                a7_2.a(compositeKeyHash, composer, compositeKeyHash, updater);
            }
            o1.d_2.O(composer, z2.j.c, materializedModifier);
            // Height shares are 0.015 inset on each side, 0.07 here, then 0.55 and 0.35 below,
            // summing to 1.0. Changing one means shrinking another to stay within the height.
            Modifier fillFillMaxSizeHeight = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(modifier$default, 1f), height * 0.07f);
            int changedFlags = 0;
            e1.o_2.a(fillFillMaxSizeHeight, composer, changedFlags);
            Modifier surfaceHeight = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(modifier$default, 1f), 0.55f * height);
            Modifier background = androidx.compose.foundation.a_2.a(surfaceHeight, a2_2.a(composer, R.color.readid_identity_card_color), l0_2.a);
            // First inset is 7.5% of width, e.g. 22.5 for width 300; mask 2 leaves the second at
            // its default.
            Modifier surface = androidx.compose.foundation.layout.a_2.h(background, width * 0.075f, 0f, 2);
            // Children sit 6% of height apart, e.g. 12 for height 200.
            c5.c_2 arranger2 = e1.h_2.h(0.06f * height, a2.b_2.l);
            a2.e_2 alignment2 = a2.b_2.n;
            w_2 rememberLayoutMeasurePolicy2 = u_2.a(arranger2, alignment2, composer, 0);
            int compositeKeyHash2 = ((o1.p_2) composer).P;
            e1_2 localMap2 = ((o1.p_2) composer).m();
            Modifier materializedModifier2 = a2.a_2.c(composer, surface);
            ((o1.p_2) composer).S();
            if (((o1.p_2) composer).O) {
                ((o1.p_2) composer).l(nodeConstructor);
            } else {
                ((o1.p_2) composer).b0();
            }
            z2.i updater2 = z6_2.a(uiNodeCompanion, composer, rememberLayoutMeasurePolicy2, composer, localMap2);
            if (((o1.p_2) composer).O || !fe.j.a(((o1.p_2) composer).G(), compositeKeyHash2)) {
                a7_2.a(compositeKeyHash2, composer, compositeKeyHash2, updater2);
            }
            o1.d_2.O(composer, z2.j.c, materializedModifier2);
            // Three identical placeholder pairs with their spacing share the 55% band.
            IdentityCardKt.PlaceholderLinesShortPair(height, composer, changedFlags);
            IdentityCardKt.PlaceholderLinesShortPair(height, composer, changedFlags);
            IdentityCardKt.PlaceholderLinesShortPair(height, composer, changedFlags);
            ((o1.p_2) composer).p(true);
            Modifier surfaceHeightMedium = androidx.compose.foundation.layout.c_2.d(androidx.compose.foundation.layout.c_2.c(modifier$default, 1f), height * 0.35f);
            long surfaceColor = v_2.d;
            float cornerRadius = this.cornerRadius;
            int changedFlags2 = 0;
            // First two corners stay square; only the last two take cornerRadius.
            e1.o_2.a(androidx.compose.foundation.a_2.a(surfaceHeightMedium, surfaceColor, g1.f_2.b(0f, 0f, cornerRadius, cornerRadius)), composer, changedFlags2);
            ((o1.p_2) composer).p(true);
        }
        return y.a;
    }
}
