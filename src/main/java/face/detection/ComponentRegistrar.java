/*
 * Builds injected instances, with kind choosing the result: kind 0 wraps the looked-up
 * ContextProvider in a new DetectorFactory, and any other kind pairs the looked-up DetectorFactory
 * and ConfigHolder in a DetectorBundle.
 */
package face.detection;

import di.DependencyLookup;
import di.InstanceFactory;

import app.calendar.support.ConfigHolder;
import support.ContextProvider;

public final class ComponentRegistrar implements InstanceFactory {
	
	/**
	 * There are two shared instances, one for each branch of create; a bundle request needs a
	 * DetectorFactory to be resolvable first.
	 */
	public static final ComponentRegistrar factoryComponent = new ComponentRegistrar(0);
	public static final ComponentRegistrar detectorComponent = new ComponentRegistrar(1);
	
	public final int kind;
	
	public ComponentRegistrar(int kind) {
		this.kind = kind;
	}
	
	@Override
	public final Object create(DependencyLookup event) {
		switch(this.kind) {
		case 0:
			ContextProvider contextProvider = (ContextProvider) event.get(ContextProvider.class);
			DetectorFactory detectorFactory = new DetectorFactory(contextProvider);
			return detectorFactory;
		default:
			return new DetectorBundle(
					(DetectorFactory) event.get(DetectorFactory.class),
					(ConfigHolder) event.get(ConfigHolder.class)
			);
		}
	}
}
