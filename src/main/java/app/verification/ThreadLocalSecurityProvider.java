/*
 * Moves the BouncyCastle provider to the top of the JCA provider list and later undoes the move.
 * attach uses attachThreadLocal, which installs a changed list for the calling thread only, when
 * the static initializer reached the internal per-thread provider-list methods; otherwise it uses
 * register, which edits the global Security list. Either way it returns a token that must be
 * passed to detach. Global restoration is put off until every registration has been released.
 */
package app.verification;

import java.lang.reflect.Method;
import java.security.Provider;
import java.security.Security;
import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * Security Provider helper that puts BouncyCastle at the top of the provider
 * list. Thread-local provider lists are used where the platform supports them,
 * otherwise the global provider list is changed.
 */
public final class ThreadLocalSecurityProvider extends Provider {

    public static final Logger logger = Logger.getLogger("nl.galtatia.reader");

    /**
     * Last id handed out by register; ids start at 1 and keep rising because release never resets
     * this counter.
     */
    public static int providerCounter;

    public static final HashMap<Integer, ProviderToken> registry;
    /**
     * Registration ids, newest first, since register pushes onto the front; release walks them in
     * this order.
     */
    public static final ArrayDeque<Integer> registrationStack;
    /**
     * Ids whose release arrived while other registrations were still outstanding; they are
     * restored together on the final release.
     */
    public static final HashSet<Integer> pendingRemovals;

    // Number of registrations and releases since the registry was last cleared.
    public static int nestingDepth;
    public static int removalCount;

    public static final Method getProviderListMethod;
    public static final Method beginThreadProviderListMethod;
    public static final Method endThreadProviderListMethod;
    public static final Method providersMethod;
    public static final Method insertAtMethod;
    public static final Method removeMethod;

    public static final BouncyCastleProvider bouncyCastleProvider;

    public static boolean threadLocalSupported;

    static {
        bouncyCastleProvider = new BouncyCastleProvider();
        // A provider instance mapping the CVC certificate factory.
        ThreadLocalSecurityProvider jmrtdProvider = new ThreadLocalSecurityProvider("JMRTD", 0.1, "JMRTD Security Provider");
        jmrtdProvider.put("CertificateFactory.CVC", "org.jmrtd.cert.CVCertificateFactorySpi");
        Security.addProvider(jmrtdProvider);
        providerCounter = 0;
        registry = new HashMap<Integer, ProviderToken>();
        registrationStack = new ArrayDeque<Integer>();
        pendingRemovals = new HashSet<Integer>();
        nestingDepth = 0;
        removalCount = 0;

        Method getProviderList = null;
        Method subscribeToProviders = null;
        Method unsubscribeFromProviders = null;
        Method getSecurityProviders = null;
        Method inputProvider = null;
        Method removeProvider = null;

        // A missing class or method, or a refused property change, lands in the catch and leaves
        // threadLocalSupported false; getDeclaredMethod throws rather than returning null.
        try {
            // Enable BouncyCastle BigInteger deserialization.
            System.setProperty("org.bouncycastle.asn1.allow_unsafe_integer", "true");
            Class<?> providersClass = Class.forName("sun.security.jca.Providers");
            Class<?> providerListClass = Class.forName("sun.security.jca.ProviderList");
            getProviderList = providersClass.getDeclaredMethod("getProviderList");
            subscribeToProviders = providersClass.getDeclaredMethod("beginThreadProviderList", providerListClass);
            unsubscribeFromProviders = providersClass.getDeclaredMethod("endThreadProviderList", providerListClass);
            getSecurityProviders = providerListClass.getDeclaredMethod("providers");
            inputProvider = providerListClass.getDeclaredMethod("insertAt", providerListClass, Provider.class, int.class);
            removeProvider = providerListClass.getDeclaredMethod("remove", providerListClass, String.class);

            threadLocalSupported = false;
            if (getProviderList != null
                    && subscribeToProviders != null
                    && unsubscribeFromProviders != null
                    && getSecurityProviders != null
                    && inputProvider != null
                    && removeProvider != null) {
                logger.info("System supports ThreadLocal security providers");
                threadLocalSupported = true;
            }
        } catch (Throwable e) {
            logger.info("No ThreadLocal security Provider support found, falling back to global state manipulation");
        }

        // Locals assigned before a failure are still copied into these final fields, so some
        // handles may be set even when threadLocalSupported is false.
        getProviderListMethod = getProviderList;
        beginThreadProviderListMethod = subscribeToProviders;
        endThreadProviderListMethod = unsubscribeFromProviders;
        providersMethod = getSecurityProviders;
        insertAtMethod = inputProvider;
        removeMethod = removeProvider;
    }

    public ThreadLocalSecurityProvider(String name, double version, String info) {
        super(name, version, info);
    }

    /**
     * Moves BouncyCastle to the top of the global list and returns a new id whose token holds its
     * prior position. nestingDepth counts these calls so that release can tell when the last one
     * is undone.
     */
    public static synchronized int register() {
        nestingDepth++;
        providerCounter++;
        registrationStack.addFirst(providerCounter);
        registry.put(providerCounter, new ProviderToken(installGlobal()));
        return providerCounter;
    }

    /**
     * While registrations exceed releases, only the id is recorded. The release that evens the
     * counts restores each recorded or given id, newest first, then resets all bookkeeping.
     * Example: register gives 1 with BouncyCastle absent (token -1), then 2 with it first (token
     * 0). release(2) is deferred; release(1) skips 2 and moves BouncyCastle to the end.
     */
    public static synchronized void release(int id) {
        removalCount++;
        if (nestingDepth > removalCount) {
            pendingRemovals.add(id);
            return;
        }
        for (int cur : registrationStack) {
            if (cur != id && !pendingRemovals.contains(cur)) {
                continue;
            }
            ProviderToken token = registry.get(cur);
            if (token == null) {
                continue;
            }
            int previousIndex = token.value;
            synchronized (ThreadLocalSecurityProvider.class) {
                if (previousIndex == 0) {
                    // BC was already first
                } else if (previousIndex < 0) {
                    Security.removeProvider(bouncyCastleProvider.getName());
                    Security.addProvider(bouncyCastleProvider);
                } else if (previousIndex > 0) {
                    Security.removeProvider(bouncyCastleProvider.getName());
                    // A positive token is the 1-based position returned by installGlobal, matching
                    // the numbering used by insertProviderAt.
                    Security.insertProviderAt(bouncyCastleProvider, previousIndex);
                }
            }
        }
        pendingRemovals.clear();
        registrationStack.clear();
        registry.clear();
        nestingDepth = 0;
        removalCount = 0;
    }

    /**
     * Matches BouncyCastle by canonical class name, so any instance of that class counts. Returns
     * 0 if it is already first, its former 1-based position if moved, or -1 if it was absent and
     * got inserted. Example: found at index 2 gives 3.
     */
    public static int installGlobal() {
        synchronized (ThreadLocalSecurityProvider.class) {
            BouncyCastleProvider provider = bouncyCastleProvider;
            Provider[] providers = Security.getProviders();
            int providerIndex = 0;
            for (Provider currentProvider : providers) {
                if (provider.getClass().getCanonicalName().equals(currentProvider.getClass().getCanonicalName())) {
                    if (providerIndex == 0) {
                        return 0;
                    } else {
                        // The provider is present but not first. Thus, remove and re-add at the top.
                        Security.removeProvider(currentProvider.getName());
                        Security.insertProviderAt(provider, 1);
                        return (providerIndex + 1);
                    }
                }
                providerIndex += 1;
            }
            Security.insertProviderAt(provider, 1);
            return -1;
        }
    }

    /**
     * Returns the token that detach expects: a previous-position value from attachThreadLocal, or
     * a registration id from register.
     */
    public static synchronized Integer attach() {
        if (threadLocalSupported) {
            return attachThreadLocal();
        } else {
            return register();
        }
    }

    /**
     * Same scan as installGlobal, but over the current ProviderList, whose insertAt counts from 0.
     * Returns 0, the former 1-based position, or -1, and also -1 when any reflective call throws.
     */
    public static int attachThreadLocal() {
        synchronized (ThreadLocalSecurityProvider.class) {
            BouncyCastleProvider provider = bouncyCastleProvider;
            try {
                Object /* ProviderList */ oldProviderListObject = getProviderListMethod.invoke(null);
                List<Provider> oldProviderList = (List<Provider>) providersMethod.invoke(oldProviderListObject);
                int providerIndex = 0;
                for (Provider currentProvider : oldProviderList) {
                    if (provider.getClass().getCanonicalName().equals(currentProvider.getClass().getCanonicalName())) {
                        if (providerIndex == 0) {
                            return 0;
                        } else {
                            // The provider is present but not first. Thus, remove and re-add at the top.
                            Object /* ProviderList */ strippedProviderList = removeMethod.invoke(null, oldProviderListObject, provider.getName());
                            Object /* ProviderList */ newProviderList = insertAtMethod.invoke(null, strippedProviderList, provider, 0);
                            beginThreadProviderListMethod.invoke(null, newProviderList);
                            return (providerIndex + 1);
                        }
                    }
                    providerIndex += 1;
                }
                Object /* ProviderList */ newProviderList = insertAtMethod.invoke(null, oldProviderListObject, provider, 0);
                beginThreadProviderListMethod.invoke(null, newProviderList);
                return -1;
            } catch (Throwable t) {
                logger.severe("Failed to set BC on top of the provider list");
                return -1;
            }
        }
    }

    /**
     * previousIndex is unboxed, so it must not be null. On the thread-local path any nonzero token
     * ends the thread list; otherwise the token is a registration id.
     */
    public static synchronized void detach(Integer previousIndex) {
        if (threadLocalSupported) {
            int index = previousIndex;
            synchronized (ThreadLocalSecurityProvider.class) {
                if (index == 0) {
                    // BC was already top of list
                } else {
                    try {
                        // Wrapping null in an array makes invoke pass one null argument instead of
                        // treating null as an empty argument list.
                        endThreadProviderListMethod.invoke(null, new Object[] { null });
                    } catch (Throwable t) {
                        logger.severe("Failed to remove BC from top of the provider list");
                    }
                }
            }
            return;
        }
        release(previousIndex);
    }
}
