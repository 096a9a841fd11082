/*
 * Single-method transform from one float to another, implemented here by IdentityFloatMapping and
 * SignTrackingMapping.
 */
package app.render;

public interface FloatMapping {
    float map(float f);
}
