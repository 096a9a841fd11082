/*
 * Draws one identity-document page chosen by PageType, as a Compose composable. Document sends
 * each page family to one of three render methods, and that method picks the page-specific image.
 * Each method opens a restart group and builds a dirty mask from the caller's changed bits plus
 * the composer's own comparisons. When no argument changed and the composer allows it, the method
 * skips to the group end. Otherwise each page runs inside its own replace group: the modifier is
 * wrapped by conditional and withShadow_9gwYkpU, and the image is drawn at baseSize. On exit the
 * restart scope receives an object that can re-run the call with the same arguments.
 */
package com.pelmelin.mrz.animations.utils;

import androidx.annotation.Keep;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.pelmelin.core.animations.uikit.ReadIDAnimationDefaults;
import com.pelmelin.core.animations.uikit.images.DrivingLicenceKt;
import com.pelmelin.core.animations.uikit.images.IdentityCardKt;
import com.pelmelin.core.animations.uikit.images.PassportKt;
import com.pelmelin.core.animations.uikit.utils.ComposeUtilsKt;
import com.pelmelin.core.animations.uikit.utils.DrawingModifiersKt;
import com.pelmelin.core.configuration.PageType;

import app.ui3.HeaderOrDocumentContent;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import app.animation.ComposeLambdaDispatcher;

import nl.galtatia.nfciddocshowcase.R;

import androidx.compose.runtime.ScopeUpdateScope;

import readid.compose.PageAnimationContent;

import androidx.compose.ui.res.ColorResources_androidKt;

public final class VIZAnimationUtilsKt {
    /**
     * Every render method passes this as the size, and the second dimension given to
     * withShadow_9gwYkpU is a fixed factor times it, e.g. 0.704 × 150 = 105.6 for both passport
     * pages.
     */
    public static final float baseSize = 150;

    /**
     * Entry point that routes a page to renderPassport, renderIdentityCard or
     * renderDrivingLicence; changed carries the caller's per-parameter state bits and defaults
     * marks which optional parameters were left out (bit 2 modifier, bit 4 skipTransform).
     */
    @Keep
    public static final void Document(PageType pageType, Modifier modifier, boolean skipTransform, Composer composer, int changed, int defaults) {
        // The null check runs before startRestartGroup, so a null pageType fails without leaving a
        // group open.
        Intrinsics.checkNotNullParameter(pageType, "pageType");
        Composer composerImpl = composer;
        // The matching endRestartGroup comes after the switch, so it runs on both the skip path
        // and the drawing path.
        composerImpl.startRestartGroup(1842699622);
        int dirty;
        // Bits 1 to 3 hold pageType's state; only when the caller left them at zero is the enum's
        // ordinal compared by the composer, giving 4 if it differs and 2 if it is the same.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(pageType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        // A defaulted modifier gets 48, which includes bit 16, so the same-value test below treats
        // it as unchanged; e.g. changed 0, defaults 6 and an unchanged pageType give dirty 2 | 48
        // | 384 = 434, and 434 & 147 = 146.
        int modifierDefault = defaults & 2;
        if (modifierDefault != 0) {
            dirty |= 48;
        } else if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        int skipTransformDefault = defaults & 4;
        if (skipTransformDefault != 0) {
            dirty |= 384;
        } else if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 256 : 128;
        }
        // 147 selects bit 0 and the low bit of each group; 146 requires those low bits (2, 16,
        // 128) with bit 0 clear. Only then, and if getSkipping() is true, is drawing replaced by skipToGroupEnd().
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // Defaults are applied only on the drawing path; the skip path leaves both parameters
            // as passed.
            if (modifierDefault != 0) {
                modifier = Modifier.Companion;
            }
            if (skipTransformDefault != 0) {
                skipTransform = false;
            }
            // Both visa types emit only an empty replace group, and any page type not listed here
            // throws.
            switch (pageType) {
                case PASSPORT_DATA_PAGE_FRONT:
                case PASSPORT_DATA_PAGE_BACK:
                    composerImpl.startReplaceGroup(1307817807);
                    // Masking with 1022 forwards the three parameter slots (bits 1 to 9) to the
                    // callee and clears bit 0.
                    renderPassport(pageType, modifier, skipTransform, composerImpl, dirty & 1022);
                    composerImpl.endReplaceGroup();
                    break;
                case IDENTITY_CARD_TD1_FRONT:
                case IDENTITY_CARD_TD1_BACK:
                case IDENTITY_CARD_TD2_FRONT:
                case IDENTITY_CARD_TD2_BACK:
                case IDENTITY_CARD_FRONT:
                case IDENTITY_CARD_BACK:
                case CNIS_FRONT:
                case CNIS_BACK:
                    composerImpl.startReplaceGroup(1307828787);
                    renderIdentityCard(pageType, modifier, skipTransform, composerImpl, dirty & 1022);
                    composerImpl.endReplaceGroup();
                    break;
                case EU_DRIVING_LICENCE_FRONT:
                case DRIVING_LICENCE_FRONT:
                case DRIVING_LICENCE_BACK:
                    composerImpl.startReplaceGroup(1307834261);
                    renderDrivingLicence(pageType, modifier, skipTransform, composerImpl, dirty & 1022);
                    composerImpl.endReplaceGroup();
                    break;
                // Each case starts a replace group and ends it, so the two stay paired on every path.
                case MACHINE_READABLE_VISA_TYPE_A:
                    composerImpl.startReplaceGroup(1307837354);
                    composerImpl.endReplaceGroup();
                    break;
                case MACHINE_READABLE_VISA_TYPE_B:
                    composerImpl.startReplaceGroup(1307839690);
                    composerImpl.endReplaceGroup();
                    break;
                // The group is started and ended before the throw so the pairing still holds.
                default:
                    composerImpl.startReplaceGroup(1307815256);
                    composerImpl.endReplaceGroup();
                    // Because this throws, endRestartGroup below is not reached for an unlisted
                    // page type.
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Captures the modifier after default substitution so the re-run object receives that
        // value, while the original changed and defaults bits are passed alongside it.
        Modifier finalModifier = modifier;
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        // endRestartGroup() may return null, and then no re-run lambda is stored.
        if (scope != null) {
            // Lets the scope re-run this composable with the same arguments
            scope.updateScope(new HeaderOrDocumentContent(pageType, finalModifier, skipTransform, changed, defaults));
        }
    }

    /**
     * Draws the driving-licence pages; Document sends EU_DRIVING_LICENCE_FRONT,
     * DRIVING_LICENCE_FRONT and DRIVING_LICENCE_BACK here, passing its dirty bits as changed.
     */
    public static final void renderDrivingLicence(PageType pageType, Modifier modifier, boolean skipTransform, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(1678015191);
        int dirty;
        // Works like Document's slot checks but has no defaults, so every parameter is compared
        // unless the caller already set its slot.
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(pageType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 256 : 128;
        }
        // For example, changed 146 from a skipped parent leaves every slot set, so no comparison
        // runs and dirty & 147 is 146, which permits skipping.
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The size, the 0.631 × 150 = 94.65 dimension and the corner radius are computed
            // before the switch, so they are evaluated for every page, including the back page and
            // the throwing default.
            float size = baseSize;
            float drivingLicenceRatio = 0.631f * size;
            float drivingLicenceCornerRadius = ReadIDAnimationDefaults.INSTANCE.getDrivingLicenceCornerRadius_5rwHm24(size);
            switch (pageType) {
                case EU_DRIVING_LICENCE_FRONT: {
                    composerImpl.startReplaceGroup(626503064);
                    // (dirty >> 3) & 14 moves the modifier's slot (bits 4 to 6) into bits 1 to 3,
                    // the first slot of conditional; e.g. dirty 32 (modifier changed) gives 4. The
                    // condition is !skipTransform.
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(17), composerImpl, (dirty >> 3) & 14);
                    // Both colour arguments read the same colour resource.
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, drivingLicenceRatio, 1.5f, drivingLicenceCornerRadius, ColorResources_androidKt.colorResource(R.color.readid_driving_license_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_driving_license_thickness_color, composerImpl, 0), composerImpl, 3504, 0);
                    DrivingLicenceKt.EUFrontDrivingLicence_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case DRIVING_LICENCE_FRONT: {
                    composerImpl.startReplaceGroup(627326579);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(16), composerImpl, (dirty >> 3) & 14);
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, drivingLicenceRatio, 1.5f, drivingLicenceCornerRadius, ColorResources_androidKt.colorResource(R.color.readid_driving_license_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_driving_license_thickness_color, composerImpl, 0), composerImpl, 3504, 0);
                    DrivingLicenceKt.GenericFrontDrivingLicence_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case DRIVING_LICENCE_BACK:
                    composerImpl.startReplaceGroup(628130657);
                    composerImpl.endReplaceGroup();
                    break;
                // Reached when a non-driving-licence page is passed here directly, since Document
                // never routes one here; the message includes the page type.
                default:
                    composerImpl.startReplaceGroup(1959926852);
                    composerImpl.endReplaceGroup();
                    throw new IllegalStateException("Invalid pageType argument: " + pageType);
            }
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            // The last argument is 0 here, 1 in renderPassport and 2 in renderIdentityCard; the
            // original changed is passed, not dirty.
            scope.updateScope(new PageAnimationContent(pageType, modifier, skipTransform, changed, 0));
        }
    }

    /**
     * Draws TD1, TD2 and CNIS card pages; Document also routes IDENTITY_CARD_FRONT and
     * IDENTITY_CARD_BACK here, and those cases only open and close a replace group.
     */
    public static final void renderIdentityCard(PageType pageType, Modifier modifier, boolean skipTransform, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(923922803);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(pageType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 256 : 128;
        }
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            switch (pageType) {
                case IDENTITY_CARD_TD1_FRONT: {
                    composerImpl.startReplaceGroup(-1860997081);
                    // Each page uses its own ComposeLambdaDispatcher index: 8 to 17 across the
                    // three render methods, with no index reused.
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(15), composerImpl, (dirty >> 3) & 14);
                    float size = baseSize;
                    // TD1 pages use the factor 0.6306075, which gives about 94.59 at size 150, and
                    // a fixed corner radius of 3.18 instead of one computed from size. They also
                    // pass 28080 as the changed bits where the other pages pass 3504.
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, 0.6306075f * size, 1.5f, 3.18f, ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 28080, 0);
                    IdentityCardKt.TD1FrontIdentityCard_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case IDENTITY_CARD_TD1_BACK: {
                    composerImpl.startReplaceGroup(-1860247160);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(14), composerImpl, (dirty >> 3) & 14);
                    float size = baseSize;
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, 0.6306075f * size, 1.5f, 3.18f, ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 28080, 0);
                    IdentityCardKt.TD1BackIdentityCard_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case IDENTITY_CARD_TD2_FRONT: {
                    composerImpl.startReplaceGroup(-1859493178);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(13), composerImpl, (dirty >> 3) & 14);
                    float size = baseSize;
                    // The TD2 factor 0.7047619 gives about 105.71 at size 150, and the corner
                    // radius comes from ReadIDAnimationDefaults for the current size.
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, 0.7047619f * size, 1.5f, ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(size), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 3504, 0);
                    IdentityCardKt.TD2FrontIdentityCard_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case IDENTITY_CARD_TD2_BACK: {
                    composerImpl.startReplaceGroup(-1858615289);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(12), composerImpl, (dirty >> 3) & 14);
                    float size = baseSize;
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, 0.7047619f * size, 1.5f, ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(size), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 3504, 0);
                    IdentityCardKt.TD2BackIdentityCard_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case IDENTITY_CARD_FRONT:
                    composerImpl.startReplaceGroup(-1857766075);
                    composerImpl.endReplaceGroup();
                    break;
                case IDENTITY_CARD_BACK:
                    composerImpl.startReplaceGroup(-1857684731);
                    composerImpl.endReplaceGroup();
                    break;
                case CNIS_FRONT: {
                    composerImpl.startReplaceGroup(-1857573534);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(11), composerImpl, (dirty >> 3) & 14);
                    float size = baseSize;
                    // The CNIS image composables take size first and the shadowed modifier second,
                    // with changed bits 6 rather than the 48 used by the other pages.
                    IdentityCardKt.CNISFrontIdentityCard__orJrPs(size, DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, 0.7047619f * size, 1.5f, ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(size), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 3504, 0), composerImpl, 6, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case CNIS_BACK: {
                    composerImpl.startReplaceGroup(-1856712509);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(10), composerImpl, (dirty >> 3) & 14);
                    float size = baseSize;
                    IdentityCardKt.CNISBackIdentityCard__orJrPs(size, DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, 0.7047619f * size, 1.5f, ReadIDAnimationDefaults.INSTANCE.getTD2IdentityCardCornerRadius_5rwHm24(size), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_identity_card_thickness_color, composerImpl, 0), composerImpl, 3504, 0), composerImpl, 6, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                // Reached for any page type outside the identity-card cases, such as a passport
                // page passed directly; only then does this throw.
                default:
                    composerImpl.startReplaceGroup(-1168246528);
                    composerImpl.endReplaceGroup();
                    throw new IllegalStateException("Invalid pageType argument: " + pageType);
            }
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PageAnimationContent(pageType, modifier, skipTransform, changed, 2));
        }
    }

    /**
     * Draws the two passport data pages; Document routes only PASSPORT_DATA_PAGE_FRONT and
     * PASSPORT_DATA_PAGE_BACK here.
     */
    public static final void renderPassport(PageType pageType, Modifier modifier, boolean skipTransform, Composer composer, int changed) {
        Composer composerImpl = composer;
        composerImpl.startRestartGroup(-717246001);
        int dirty;
        if ((changed & 6) == 0) {
            dirty = (composerImpl.changed(pageType.ordinal()) ? 4 : 2) | changed;
        } else {
            dirty = changed;
        }
        if ((changed & 48) == 0) {
            dirty |= composerImpl.changed(modifier) ? 32 : 16;
        }
        if ((changed & 384) == 0) {
            dirty |= composerImpl.changed(skipTransform) ? 256 : 128;
        }
        if ((dirty & 147) == 146 && composerImpl.getSkipping()) {
            composerImpl.skipToGroupEnd();
        } else {
            // The size, the 105.6 dimension and the corner radius are computed once and shared by
            // both pages.
            float size = baseSize;
            float passportRatio = 0.704f * size;
            float td3PassportCornerRadius = ReadIDAnimationDefaults.INSTANCE.getTD3PassportCornerRadius_5rwHm24(size);
            switch (pageType) {
                case PASSPORT_DATA_PAGE_FRONT: {
                    composerImpl.startReplaceGroup(-13022759);
                    // The front page uses dispatcher 9 and the back page uses 8, matching the
                    // per-page index scheme used in renderIdentityCard.
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(9), composerImpl, (dirty >> 3) & 14);
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, passportRatio, 1.5f, td3PassportCornerRadius, ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), composerImpl, 3504, 0);
                    PassportKt.PassportPhotoPage_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                case PASSPORT_DATA_PAGE_BACK: {
                    composerImpl.startReplaceGroup(-12221161);
                    Modifier conditional = ComposeUtilsKt.conditional(modifier, !skipTransform, new ComposeLambdaDispatcher(8), composerImpl, (dirty >> 3) & 14);
                    Modifier withShadow_9gwYkpU = DrawingModifiersKt.withShadow_9gwYkpU(conditional, size, passportRatio, 1.5f, td3PassportCornerRadius, ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), ColorResources_androidKt.colorResource(R.color.readid_passport_thickness_color, composerImpl, 0), composerImpl, 3504, 0);
                    PassportKt.PassportBarcodePage_rAjV9yQ(withShadow_9gwYkpU, size, composerImpl, 48, 0);
                    composerImpl.endReplaceGroup();
                    break;
                }
                // Any non-passport page throws here after closing its empty replace group.
                default:
                    composerImpl.startReplaceGroup(-2078579908);
                    composerImpl.endReplaceGroup();
                    throw new IllegalStateException("Invalid pageType argument: " + pageType);
            }
        }
        ScopeUpdateScope scope = composerImpl.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new PageAnimationContent(pageType, modifier, skipTransform, changed, 1));
        }
    }
}
