/*
 * Holds two shared providers created at class load: defaultProvider, and provider, which is a
 * je.a_2 when ae.a_2.a is null or at least 34 and a ThreadLocalRandomProvider otherwise.
 */
package random;

import random.a_2;

public abstract class RandomProviders {
    public static final SerializableRandomProvider defaultProvider = new SerializableRandomProvider();
    public static final a_2 provider;

    static {
        Integer apiVersion = ae.a_2.a;
        provider = (apiVersion == null || apiVersion.intValue() >= 34) ? new je.a_2() : new ThreadLocalRandomProvider();
    }

    public RandomProviders() {
    }

    /**
     * The int argument is not used.
     */
    public RandomProviders(int marker) {
    }
}
