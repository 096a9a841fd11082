package component.api;

import orientation.Orientation2;

/**
 * Returns a ComponentBuilder, so calls to register can be chained.
 */
public interface ComponentBuilder {

	ComponentBuilder register(Class type, Orientation2 options);
}
