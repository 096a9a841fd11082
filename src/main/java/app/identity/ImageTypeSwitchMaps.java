/*
 * Builds four int lookup tables in a static initializer, each writing the values 1 up to its count
 * of named entries exactly once across its positions, and leaving unwritten slots at 0.
 * imageTypeMap is keyed by ImageType ordinal; the other three use fixed positions in arrays sized
 * by ArraySizer.
 */
package app.identity;

import nl.galtatia.logging.ImageType;

import app.common.ArraySizer;

public abstract class ImageTypeSwitchMaps {

    public static final int[] sizeFourMap;
    public static final int[] sizeFiveMap;
    public static final int[] sizeFourAltMap;
    public static final int[] imageTypeMap;

    static {
        // Permutation: positions 0, 1, 2, 3 give 2, 4, 1, 3.
        sizeFourMap = new int[ArraySizer.values(4).length];
        try {
            sizeFourMap[2] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFourMap[0] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFourMap[3] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFourMap[1] = 4;
        } catch (NoSuchFieldError ex) {
        }

        // Positions 0 to 4 give 4, 3, 5, 2, 1.
        sizeFiveMap = new int[ArraySizer.values(5).length];
        try {
            sizeFiveMap[4] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFiveMap[3] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFiveMap[1] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFiveMap[0] = 4;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFiveMap[2] = 5;
        } catch (NoSuchFieldError ex) {
        }

        // Positions 0 to 3 give 3, 2, 1, 4.
        sizeFourAltMap = new int[ArraySizer.values(4).length];
        try {
            sizeFourAltMap[2] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFourAltMap[1] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFourAltMap[0] = 3;
        } catch (NoSuchFieldError ex) {
        }
        try {
            sizeFourAltMap[3] = 4;
        } catch (NoSuchFieldError ex) {
        }

        // FRONT, BACK and CUSTOM give 1, 2 and 3; each try lets a constant missing at runtime be
        // skipped, and other ImageType constants stay 0.
        imageTypeMap = new int[ImageType.values().length];
        try {
            imageTypeMap[ImageType.FRONT.ordinal()] = 1;
        } catch (NoSuchFieldError ex) {
        }
        try {
            imageTypeMap[ImageType.BACK.ordinal()] = 2;
        } catch (NoSuchFieldError ex) {
        }
        try {
            imageTypeMap[ImageType.CUSTOM.ordinal()] = 3;
        } catch (NoSuchFieldError ex) {
        }
    }
}
