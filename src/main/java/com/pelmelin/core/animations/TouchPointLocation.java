package com.pelmelin.core.animations;

/**
 * Where an animated document's touch point sits, as offsets from the document's centre in
 * fractions of its width and height.
 */
public interface TouchPointLocation {
    float getOffsetXPercentage();

    float getOffsetYPercentage();
}
