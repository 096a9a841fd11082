/*
 * Declares an abstract class with an empty body: no fields, methods or state.
 */
package app.support;

public abstract class BaseMarker2 {
}
