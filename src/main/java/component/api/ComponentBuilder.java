/*
 * Registers an ObjectEncoder for a Class and returns a builder, so calls can chain.
 */
package component.api;

import encoders.ObjectEncoder;

public interface ComponentBuilder {

	ComponentBuilder register(Class type, ObjectEncoder options);
}
