/*
 * Empty abstract base type with no members; it cannot be instantiated directly.
 */
package app.support;

public abstract class BaseMarker {
}
