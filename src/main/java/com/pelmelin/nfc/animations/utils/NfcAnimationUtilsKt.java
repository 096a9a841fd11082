package com.pelmelin.nfc.animations.utils;

import app.compose.ui.m_2;

import app.animation.ComposeLambdaDispatcher;
import app.animation.ComposableCall;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;
import com.pelmelin.core.animations.uikit.images.PassportOrientation;
import com.pelmelin.core.animations.uikit.utils.ComposeUtilsKt;
import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;
import com.pelmelin.core.configuration.InternalDocumentType;
import com.pelmelin.core.results.DocumentNFCLocation;

import d3.f_2;

import documents.IdentityCardRestartLambda;
import documents.NfcRestartLambda;
import documents.WhenMappings;

import nl.galtatia.nfciddocshowcase.R;

import o1.h1_2;
import o1.p_2;

import app.support.a2_2;

public final class NfcAnimationUtilsKt {
    // Width shared by every drawn document; the heights follow from each document's aspect ratio.
    public static final float documentWidth = (float) 150;

    /**
     * Draws the EU driving licence front at documentWidth, and any other location throws
     * IllegalStateException. The parameter slots match what Document passes: location in 14,
     * modifier in 48 and skipTransform in 384.
     */
    public static final void drivingLicence(int changed, Composer composer, Modifier modifier, DocumentNFCLocation documentNFCLocation, boolean skipTransform) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1648671929);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.g(skipTransform) ? 256 : 128;
        }
        // 147 is bit 0 plus the low value of each of the three slots. 146 means the slots hold 2,
        // 16 and 128 with bit 0 clear, and that is the only combination that takes the L branch.
        if ((dirty & 147) != 146 || !composerImpl.x()) {
            float width = documentWidth;
            // Landscape card, so the height is 150 × 0.631 = 94.65.
            float height = width * 0.631f;
            ReadIDAnimationDefaults readIDAnimationDefaults = ReadIDAnimationDefaults.INSTANCE;
            float cornerRadius = readIDAnimationDefaults.getDrivingLicenceCornerRadius_5rwHm24(width);
            switch (documentNFCLocation) {
                case EU_DRIVING_LICENCE_MIDDLE:
                    composerImpl.Q(-1660210442);
                    // The modifier slot is shifted from 48 down to 6 so that conditional reads it
                    // as its first slot. The transform is requested only when skipTransform is
                    // false.
                    DrivingLicenceKt.EUFrontDrivingLicence_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(5), composerImpl, (dirty >> 3) & 14), width, height, 1.5f, cornerRadius, a2_2.a(composerImpl, R.color.readid_driving_license_thickness_color), a2_2.a(composerImpl, R.color.readid_driving_license_thickness_color), composerImpl, 3504, 0), width, composerImpl, 48, 0);
                    composerImpl.p(false);
                    break;
                default:
                    composerImpl.Q(-469172132);
                    // Q and p(false) stay paired even on the path that throws.
                    composerImpl.p(false);
                    throw new IllegalStateException(("invalid documentNFCLocation argument: " + documentNFCLocation).toString());
            }
        } else {
            composerImpl.L();
        }
        h1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            // Restarts with the caller's original changed, not dirty. passport uses the same
            // lambda class but passes 0 instead of 1.
            recomposeScope.d = new NfcRestartLambda(documentNFCLocation, modifier, skipTransform, changed, 1);
        }
    }

    /**
     * Picks the passport, identity card or driving licence drawing from documentNFCLocation. Bits
     * 2, 4 and 8 of defaults mark internalDocumentType, modifier and skipTransform as omitted, and
     * these then become null, m_2.a and false. Locations not listed in the switch throw f_2.
     */
    @Keep
    public static final void Document(DocumentNFCLocation documentNFCLocation, InternalDocumentType internalDocumentType, Modifier modifier, boolean skipTransform, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier modifier2;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(122852700);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        int typeDefault = defaults & 2;
        if (typeDefault != 0) {
            // A defaulted parameter is not compared. Its slot is filled with both bits and its
            // value is replaced further down.
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.d(internalDocumentType == null ? -1 : internalDocumentType.ordinal()) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        }
        int skipTransformDefault = defaults & 8;
        if (skipTransformDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.g(skipTransform) ? 2048 : 1024;
        }
        if ((dirty & 1171) != 1170 || !composerImpl.x()) {
            if (typeDefault != 0) {
                internalDocumentType = null;
            }
            modifier2 = modifierDefault != 0 ? m_2.a : modifier;
            if (skipTransformDefault != 0) {
                skipTransform = false;
            }
            switch (documentNFCLocation) {
                case PASSPORT_FRONT_MIDDLE:
                case PASSPORT_FRONT_LOW:
                case PASSPORT_INNER_BACK_MIDDLE:
                    composerImpl.Q(2097339856);
                    // Repacks the slots for passport, which takes no type. Location stays in 14,
                    // modifier moves from 384 to 48 and skipTransform moves from 3072 to 384. For
                    // example, 2322 (2+16+256+2048) becomes 2+32+256 = 290.
                    passport((dirty & 14) | ((dirty >> 3) & 112) | ((dirty >> 3) & 896), composerImpl, modifier2, documentNFCLocation, skipTransform);
                    composerImpl.p(false);
                    break;
                case IDENTITY_CARD_MIDDLE:
                    composerImpl.Q(2097343274);
                    // identityCard takes the same four slots, so only bit 0 is cleared (8190).
                    identityCard(documentNFCLocation, internalDocumentType, modifier2, skipTransform, composerImpl, dirty & 8190);
                    composerImpl.p(false);
                    break;
                case EU_DRIVING_LICENCE_MIDDLE:
                    composerImpl.Q(2097347638);
                    drivingLicence((dirty & 14) | ((dirty >> 3) & 112) | ((dirty >> 3) & 896), composerImpl, modifier2, documentNFCLocation, skipTransform);
                    composerImpl.p(false);
                    break;
                default:
                    composerImpl.Q(2097334345);
                    composerImpl.p(false);
                    throw new f_2();
            }
        } else {
            composerImpl.L();
            // Keeps the caller's modifier rather than the default, so a restart applies the same
            // defaults mask again.
            modifier2 = modifier;
        }
        h1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            // Restarts with the original changed and defaults, so defaulted parameters are
            // resolved again on the next run.
            recomposeScope.d = new ComposableCall(documentNFCLocation, internalDocumentType, modifier2, skipTransform, changed, defaults);
        }
    }

    /**
     * Draws the front of a TD1 or TD2 identity card. A null internalDocumentType throws
     * IllegalStateException, as does a type whose mapped case is neither 1 nor 2 and any location
     * other than IDENTITY_CARD_MIDDLE.
     */
    public static final void identityCard(DocumentNFCLocation documentNFCLocation, InternalDocumentType internalDocumentType, Modifier modifier, boolean skipTransform, Composer composer, int changed) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(-46942871);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.d(internalDocumentType == null ? -1 : internalDocumentType.ordinal()) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.f(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.g(skipTransform) ? 2048 : 1024;
        }
        if ((dirty & 1171) != 1170 || !composerImpl.x()) {
            float width = documentWidth;
            switch (documentNFCLocation) {
                case IDENTITY_CARD_MIDDLE:
                    composerImpl.Q(1684606623);
                    // A null type maps to -1 so that it reaches the throwing branch.
                    int documentTypeCase = internalDocumentType == null ? -1 : WhenMappings.$SwitchMap$com$readid$core$configuration$InternalDocumentType[internalDocumentType.ordinal()];
                    if (documentTypeCase == 1) {
                        composerImpl.Q(1684655665);
                        // The modifier slot moves from 384 to 6 via >> 6. TD1 height is 150 ×
                        // 0.6306075 ≈ 94.59 with a fixed 3.18 corner radius, whereas TD2 derives
                        // its radius from the width.
                        IdentityCardKt.TD1FrontIdentityCard_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(2), composerImpl, (dirty >> 6) & 14), width, 0.6306075f * width, 1.5f, (float) 3.18d, a2_2.a(composerImpl, R.color.readid_identity_card_thickness_color), a2_2.a(composerImpl, R.color.readid_identity_card_thickness_color), composerImpl, 28080, 0), width, composerImpl, 48, 0);
                        composerImpl.p(false);
                    } else if (documentTypeCase == 2) {
                        composerImpl.Q(1685552712);
                        Modifier modifierConditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(1), composerImpl, (dirty >> 6) & 14);
                        ReadIDAnimationDefaults readIDAnimationDefaults = ReadIDAnimationDefaults.INSTANCE;
                        // TD2 is taller: 150 × 0.7047619 ≈ 105.71.
                        IdentityCardKt.TD2FrontIdentityCard_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(modifierConditional, width, 0.7047619f * width, 1.5f, readIDAnimationDefaults.getTD2IdentityCardCornerRadius_5rwHm24(width), a2_2.a(composerImpl, R.color.readid_identity_card_thickness_color), a2_2.a(composerImpl, R.color.readid_identity_card_thickness_color), composerImpl, 3504, 0), width, composerImpl, 48, 0);
                        composerImpl.p(false);
                    } else {
                        composerImpl.Q(2132613838);
                        composerImpl.p(false);
                        throw new IllegalStateException(("invalid internalDocumentType argument: " + internalDocumentType).toString());
                    }
                    // Closes the Q opened for IDENTITY_CARD_MIDDLE, since the inner Q was already
                    // closed inside its branch.
                    composerImpl.p(false);
                    break;
                default:
                    composerImpl.Q(2132617388);
                    composerImpl.p(false);
                    throw new IllegalStateException(("invalid documentNFCLocation argument: " + documentNFCLocation).toString());
            }
        } else {
            composerImpl.L();
        }
        h1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            recomposeScope.d = new IdentityCardRestartLambda(documentNFCLocation, internalDocumentType, modifier, skipTransform, changed);
        }
    }

    /**
     * Draws the passport cover for both front locations and the photo page for
     * PASSPORT_INNER_BACK_MIDDLE, and other locations throw IllegalStateException. The slot layout
     * matches drivingLicence.
     */
    public static final void passport(int changed, Composer composer, Modifier modifier, DocumentNFCLocation documentNFCLocation, boolean skipTransform) {
        int dirty;
        p_2 composerImpl = (p_2) composer;
        composerImpl.R(1529084609);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.d(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.f(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.g(skipTransform) ? 256 : 128;
        }
        if ((dirty & 147) != 146 || !composerImpl.x()) {
            float width = documentWidth;
            // Portrait page, so the ratio divides: 150 / 0.704 ≈ 213.07 high.
            float height = width / 0.704f;
            ReadIDAnimationDefaults readIDAnimationDefaults = ReadIDAnimationDefaults.INSTANCE;
            float cornerRadius = readIDAnimationDefaults.getTD3PassportCornerRadius_5rwHm24(width);
            switch (documentNFCLocation) {
                case PASSPORT_FRONT_MIDDLE:
                case PASSPORT_FRONT_LOW:
                    composerImpl.Q(536829311);
                    // Both front locations share the cover drawing, which gets a thicker 2.0
                    // shadow than the 1.5 used for the photo page.
                    PassportKt.PassportCoverPage_uFdPcIQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(4), composerImpl, (dirty >> 3) & 14), width, height, 2.0f, cornerRadius, a2_2.a(composerImpl, R.color.readid_passport_thickness_color), a2_2.a(composerImpl, R.color.readid_passport_thickness_color), composerImpl, 3504, 0), width, PassportOrientation.PORTRAIT, composerImpl, 432, 0);
                    composerImpl.p(false);
                    break;
                case PASSPORT_INNER_BACK_MIDDLE:
                    composerImpl.Q(537621671);
                    PassportKt.PassportPhotoPage_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(3), composerImpl, (dirty >> 3) & 14), width, height, 1.5f, cornerRadius, a2_2.a(composerImpl, R.color.readid_passport_thickness_color), a2_2.a(composerImpl, R.color.readid_passport_thickness_color), composerImpl, 3504, 0), width, composerImpl, 48, 0);
                    composerImpl.p(false);
                    break;
                default:
                    composerImpl.Q(571556228);
                    composerImpl.p(false);
                    throw new IllegalStateException(("invalid documentNFCLocation argument: " + documentNFCLocation).toString());
            }
        } else {
            composerImpl.L();
        }
        h1_2 recomposeScope = composerImpl.r();
        if (recomposeScope != null) {
            recomposeScope.d = new NfcRestartLambda(documentNFCLocation, modifier, skipTransform, changed, 0);
        }
    }
}
