/*
 * Singleton of fixed sizing values for identity-document animations: aspect ratios, reference
 * widths in millimetres and a shared corner radius of 3.18 mm. The TD corner-radius methods scale
 * that radius in proportion to the width a document is drawn at, so corners keep the same share at
 * any size. The driving-licence method instead takes a flat 4% of the width.
 */
package com.pelmelin.core.animations.uikit;

import androidx.annotation.Keep;

@Keep
public final class ReadIDAnimationDefaults {
    public static final int $stable = 0;
    public static final float DRIVING_LICENCE_ASPECT_RATIO = 0.631f;
    public static final float EU_FLAG_ASPECT_RATIO = 0.6666667f;
    public static final ReadIDAnimationDefaults INSTANCE = new ReadIDAnimationDefaults();
    public static final float PASSPORT_ASPECT_RATIO = 0.704f;
    public static final float PHONE_SCREEN_RATIO_2_1 = 2.0f;
    public static final float TD1_ASPECT_RATIO = 0.6306075f;
    public static final float TD1_DEFAULT_CORNER_RADIUS_MM = 3.18f;
    public static final float TD1_DEFAULT_WIDTH_MM = 85.6f;
    public static final float TD2_ASPECT_RATIO = 0.7047619f;
    public static final float TD2_DEFAULT_CORNER_RADIUS_MM = 3.18f;
    public static final float TD2_DEFAULT_WIDTH_MM = 105.0f;
    public static final float TD3_DEFAULT_CORNER_RADIUS_MM = 3.18f;
    public static final float TD3_DEFAULT_WIDTH_MM = 125.0f;

    private ReadIDAnimationDefaults() {
    }

    public final float getDrivingLicenceCornerRadius_5rwHm24(float width) {
        return width * 0.04f;
    }

    /**
     * Divides by the reference width first, so a width of 171.2 gives (171.2 / 85.6) × 3.18 =
     * 6.36, and a width of zero gives zero.
     */
    public final float getTD1IdentityCardCornerRadius_5rwHm24(float width) {
        return (width / TD1_DEFAULT_WIDTH_MM) * TD1_DEFAULT_CORNER_RADIUS_MM;
    }

    public final float getTD2IdentityCardCornerRadius_5rwHm24(float width) {
        return (width / TD2_DEFAULT_WIDTH_MM) * TD2_DEFAULT_CORNER_RADIUS_MM;
    }

    /**
     * A drawn width of 250 gives (250 / 125) × 3.18 = 6.36.
     */
    public final float getTD3PassportCornerRadius_5rwHm24(float width) {
        return (width / TD3_DEFAULT_WIDTH_MM) * TD3_DEFAULT_CORNER_RADIUS_MM;
    }
}
