/*
 * Draws the document illustration for an NFC location as Jetpack Compose calls. Document is the
 * entry point: it fills in omitted parameters, then sends the three passport locations to
 * passport, ID_CARD to identityCard and EDL to drivingLicence, repacking its change flags to fit
 * each callee's parameter slots. Every routine follows the same steps: open a restart group, build
 * per-parameter dirty flags by asking the composer whether each argument changed, then skip or
 * draw, and finally pass a restart lambda to updateScope. Each drawing is documentWidth wide and
 * goes through conditional, then withShadow with a thickness colour resource.
 */
package com.pelmelin.nfc.animations.utils;

import androidx.compose.foundation.layout.BoxScopeInstance;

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
import nl.galtatia.nfclocation.DocNFCLocation;


import documents.IdentityCardRestartLambda;
import documents.NfcRestartLambda;

import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.res.ColorResources_androidKt;


public final class NfcAnimationUtilsKt {
    // Width shared by every drawn document; the heights follow from each document's aspect ratio.
    public static final float documentWidth = (float) 150;

    /**
     * Draws the EU driving-licence front for EDL, and any other location throws
     * IllegalStateException. The changed slots are 6 for the location, 48 for the modifier and 384
     * for skipTransform, whatever the Java argument order is. An argument is compared with the
     * composer only when its slot in changed is 0, and the result then sets 4/32/256 if it changed
     * or 2/16/128 if it did not.
     */
    public static final void drivingLicence(int changed, Composer composer, Modifier modifier, DocNFCLocation documentNFCLocation, boolean skipTransform) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1648671929);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 256 : 128;
        }
        // 147 is 1+2+16+128, so the result is 146 only when all three arguments were recorded as
        // unchanged and bit 1 is clear; the drawing is skipped only in that case and only while
        // the composer is skipping.
        if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
            float width = documentWidth;
            // With the shared width of 150 the height is 150 * 0.631 = 94.65.
            float height = width * 0.631f;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(width);
            switch (documentNFCLocation) {
                case EDL:
                    composerImpl.startReplaceGroup(-1660210442);
                    // (dirty >> 3) & 14 moves the modifier's flags from slot 48 down to the first
                    // slot for conditional, which applies the ComposeLambdaDispatcher only when
                    // skipTransform is false.
                    DrivingLicenceKt.EUFrontDrivingLicence_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(5), composerImpl, (dirty >> 3) & 14), width, height, 1.5f, cornerRadius, ColorResources_androidKt.colorResource(R.color.readid_driving_license_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_driving_license_thickness_color, composerImpl, 0), composerImpl, 3504, 0), width, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    // The replace group is opened and closed before the throw, so this branch
                    // still emits a matching start/end pair.
                    composerImpl.startReplaceGroup(-469172132);
                    composerImpl.endReplaceGroup();
                    throw new IllegalStateException(("invalid documentNFCLocation argument: " + documentNFCLocation).toString());
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // Registers an NfcRestartLambda with the caller's original changed flags and a last
            // argument of 1, where passport passes 0.
            recomposeScope.updateScope(new NfcRestartLambda(documentNFCLocation, modifier, skipTransform, changed, 1));
        }
    }

    /**
     * Picks the passport, identity card or driving licence drawing from documentNFCLocation. Bits
     * 2, 4 and 8 of defaults mark internalDocumentType, modifier and skipTransform as omitted, and
     * these then become null, Modifier.Companion and false. Locations not listed in the switch throw f_2.
     */
    @Keep
    public static final void Document(DocNFCLocation documentNFCLocation, InternalDocumentType internalDocumentType, Modifier modifier, boolean skipTransform, Composer composer, int changed, int defaults) {
        int dirty;
        Modifier modifier2;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(122852700);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // For an omitted parameter both bits of its slot are set (48, 384, 3072); its low bit is
        // then inside the 1171 mask, so an omitted parameter never stops skipping.
        int typeDefault = defaults & 2;
        if (typeDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            // A null type is compared as ordinal -1, so null and each real type read as different
            // values.
            dirty |= composerImpl.changed(internalDocumentType == null ? -1 : internalDocumentType.ordinal()) ? 32 : 16;
        }
        int modifierDefault = defaults & 4;
        if (modifierDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        int skipTransformDefault = defaults & 8;
        if (skipTransformDefault != 0) {
            dirty |= 3072;
        } else if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 2048 : 1024;
        }
        // 1171 is 1+2+16+128+1024 and 1170 is the same without bit 1, so skipping needs every one
        // of the four slots marked unchanged.
        if ((dirty & 1171) != 1170 || !composerImpl.getSkipping()) {
            if (typeDefault != 0) {
                internalDocumentType = null;
            }
            modifier2 = modifierDefault != 0 ? Modifier.Companion : modifier;
            if (skipTransformDefault != 0) {
                skipTransform = false;
            }
            switch (documentNFCLocation) {
                case PASSPORT_FRONT_MIDDLE:
                case PASSPORT_FRONT_LOW:
                case PASSPORT_INNER_BACK_MIDDLE:
                    composerImpl.startReplaceGroup(2097339856);
                    // passport and drivingLicence have no type parameter: dirty & 14 keeps the
                    // location, and the two shifts by 3 move the modifier flags from 384 to 48 and
                    // skipTransform from 3072 to 384. For example, an unchanged modifier's 128
                    // becomes 16, and the type's slot 48 is dropped.
                    passport((dirty & 14) | ((dirty >> 3) & 112) | ((dirty >> 3) & 896), composerImpl, modifier2, documentNFCLocation, skipTransform);
                    composerImpl.endReplaceGroup();
                    break;
                case ID_CARD:
                    composerImpl.startReplaceGroup(2097343274);
                    // identityCard uses the same parameter slots as Document, so its flags are
                    // passed unshifted; 8190 keeps bits 2 to 4096 and clears bit 1.
                    identityCard(documentNFCLocation, internalDocumentType, modifier2, skipTransform, composerImpl, dirty & 8190);
                    composerImpl.endReplaceGroup();
                    break;
                case EDL:
                    composerImpl.startReplaceGroup(2097347638);
                    drivingLicence((dirty & 14) | ((dirty >> 3) & 112) | ((dirty >> 3) & 896), composerImpl, modifier2, documentNFCLocation, skipTransform);
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    composerImpl.startReplaceGroup(2097334345);
                    composerImpl.endReplaceGroup();
                    throw new kotlin.NoWhenBranchMatchedException();
            }
        } else {
            composerImpl.skipToGroupEnd();
            // On a skip, the restart lambda receives the incoming modifier together with the
            // original defaults, so omitted parameters are filled in again when it runs.
            modifier2 = modifier;
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new ComposableCall(documentNFCLocation, internalDocumentType, modifier2, skipTransform, changed, defaults));
        }
    }

    /**
     * Draws a TD1 or TD2 identity-card front for ID_CARD, chosen by internalDocumentType; a null
     * or any other type throws IllegalStateException, and so does any location other than ID_CARD.
     */
    public static final void identityCard(DocNFCLocation documentNFCLocation, InternalDocumentType internalDocumentType, Modifier modifier, boolean skipTransform, Composer composer, int changed) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-46942871);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(internalDocumentType == null ? -1 : internalDocumentType.ordinal()) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(modifier) ? 256 : 128;
        }
        if ((changed & 3072) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 2048 : 1024;
        }
        // This uses the same four-slot skip test as Document, with 1171 checked against 1170.
        if ((dirty & 1171) != 1170 || !composerImpl.getSkipping()) {
            float width = documentWidth;
            switch (documentNFCLocation) {
                case ID_CARD:
                    composerImpl.startReplaceGroup(1684606623);
                    // TD1 maps to 1 and TD2 to 2; every other value, including null, maps to -1
                    // and reaches the throw below.
                    int documentTypeCase = internalDocumentType == InternalDocumentType.IDENTITY_CARD_TD1 ? 1 : internalDocumentType == InternalDocumentType.IDENTITY_CARD_TD2 ? 2 : -1;
                    if (documentTypeCase == 1) {
                        composerImpl.startReplaceGroup(1684655665);
                        // (dirty >> 6) & 14 moves the modifier's flags from slot 384 down for
                        // conditional. The height is 0.6306075 * 150, about 94.59, and the corner
                        // radius is fixed at 3.18, while TD2 takes its radius from
                        // ReadIDAnimationDefaults.
                        IdentityCardKt.TD1FrontIdentityCard_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(2), composerImpl, (dirty >> 6) & 14), width, 0.6306075f * width, 1.5f, (float) 3.18d, ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 28080, 0), width, composerImpl, 48, 0);
                        composerImpl.endReplaceGroup();
                    } else if (documentTypeCase == 2) {
                        composerImpl.startReplaceGroup(1685552712);
                        Modifier modifierConditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(1), composerImpl, (dirty >> 6) & 14);
                        // The TD2 height is 0.7047619 * 150, about 105.71, which makes it taller
                        // than TD1 at the same width.
                        IdentityCardKt.TD2FrontIdentityCard_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(modifierConditional, width, 0.7047619f * width, 1.5f, ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(width), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 3504, 0), width, composerImpl, 48, 0);
                        composerImpl.endReplaceGroup();
                    } else {
                        composerImpl.startReplaceGroup(2132613838);
                        composerImpl.endReplaceGroup();
                        throw new IllegalStateException(("invalid internalDocumentType argument: " + internalDocumentType).toString());
                    }
                    // Closes the ID_CARD group opened before the type check; an inner throw leaves
                    // before reaching this line.
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    composerImpl.startReplaceGroup(2132617388);
                    composerImpl.endReplaceGroup();
                    throw new IllegalStateException(("invalid documentNFCLocation argument: " + documentNFCLocation).toString());
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            recomposeScope.updateScope(new IdentityCardRestartLambda(documentNFCLocation, internalDocumentType, modifier, skipTransform, changed));
        }
    }

    /**
     * Draws a portrait passport: the cover page for PASSPORT_FRONT_MIDDLE and PASSPORT_FRONT_LOW,
     * both drawn the same way, and the photo page for PASSPORT_INNER_BACK_MIDDLE. Any other
     * location throws IllegalStateException.
     */
    public static final void passport(int changed, Composer composer, Modifier modifier, DocNFCLocation documentNFCLocation, boolean skipTransform) {
        int dirty;
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1529084609);
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(documentNFCLocation.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 256 : 128;
        }
        // Same three-slot skip test as drivingLicence: 147 must read 146.
        if ((dirty & 147) != 146 || !composerImpl.getSkipping()) {
            float width = documentWidth;
            // Dividing by 0.704 makes the page taller than it is wide: 150 / 0.704 is about
            // 213.07.
            float height = width / 0.704f;
            float cornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(width);
            switch (documentNFCLocation) {
                case PASSPORT_FRONT_MIDDLE:
                case PASSPORT_FRONT_LOW:
                    composerImpl.startReplaceGroup(536829311);
                    // The cover page gets a shadow argument of 2.0f, where the photo page below
                    // gets 1.5f, and it is drawn in PassportOrientation.PORTRAIT.
                    PassportKt.PassportCoverPage_uFdPcIQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(4), composerImpl, (dirty >> 3) & 14), width, height, 2.0f, cornerRadius, ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), composerImpl, 3504, 0), width, PassportOrientation.PORTRAIT, composerImpl, 432, 0);
                    composerImpl.endReplaceGroup();
                    break;
                case PASSPORT_INNER_BACK_MIDDLE:
                    composerImpl.startReplaceGroup(537621671);
                    PassportKt.PassportPhotoPage_rAjV9yQ(DrawingModifiersKt.withShadow_9gwYkpU(ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(3), composerImpl, (dirty >> 3) & 14), width, height, 1.5f, cornerRadius, ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), composerImpl, 3504, 0), width, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                default:
                    composerImpl.startReplaceGroup(571556228);
                    composerImpl.endReplaceGroup();
                    throw new IllegalStateException(("invalid documentNFCLocation argument: " + documentNFCLocation).toString());
            }
        } else {
            composerImpl.skipToGroupEnd();
        }
        ScopeUpdateScope recomposeScope = composerImpl.endRestartGroup();
        if (recomposeScope != null) {
            // The same restart lambda class as drivingLicence, told apart by the last argument, 0
            // here.
            recomposeScope.updateScope(new NfcRestartLambda(documentNFCLocation, modifier, skipTransform, changed, 0));
        }
    }
}
