/*
 * Looks up, once during class initialisation, a public static factory on MRTDVerifierImpl that
 * builds an MRTDVerifier from trusted certificate stores and an ExceptionLogger. createVerifier
 * invokes that method reflectively on each call. It returns a NullVerifier instead when the method
 * was not found, the call throws, or the result is not an MRTDVerifier.
 */
package app.verification;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.mrtd.ExceptionLogger;
import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.verifier.MRTDVerifierImpl;

public final class VerifierFactory {
    public static final Logger logger = Logger.getLogger("nl.galtatia.mrtd");
    public static final Method factoryMethod;
    public static final Class verifierClass;

    static {
        Class cls = null;
        try {
            // Keeps the ClassNotFoundException handler valid for the compiler
            if (false) {
                throw new ClassNotFoundException();
            }
            // Forces initialisation of the verifier class
            Logger verifierLog = MRTDVerifierImpl.log;
            // asSubclass throws ClassCastException if the class is not an MRTDVerifier; the
            // general handler logs a warning and cls stays null, so no factory method is looked
            // up.
            cls = MRTDVerifierImpl.class.asSubclass(MRTDVerifier.class);
        } catch (ClassNotFoundException e) {
            logger.log(Level.FINE, "Cannot create verifier class", e);
        } catch (Exception e) {
            logger.log(Level.WARNING, "Cannot create verifier class", e);
        }
        if (cls != null) {
            try {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = Collection.class;
                parameterTypes[1] = ExceptionLogger.class;
                cls.getConstructor(parameterTypes);
            } catch (Exception e) {
                logger.log(Level.WARNING, "Cannot create verifier constructor", e);
            }
        }
        Method method = null;
        try {
            if (cls != null) {
                Class[] parameterTypes = new Class[2];
                parameterTypes[0] = Collection.class;
                parameterTypes[1] = ExceptionLogger.class;
                // getMethod finds only a public method with exactly these parameter types; if
                // there is none, factoryMethod stays null and createVerifier falls back.
                method = cls.getMethod("getVerifierFromTrustedCertStores", parameterTypes);
            }
        } catch (Exception e) {
            logger.log(Level.WARNING, "Cannot create verifier factory method", e);
        }
        verifierClass = cls;
        factoryMethod = method;
    }

    /**
     * The factory is invoked with a null receiver, which works only for a static method. Any
     * exception thrown by the call, including one thrown inside the factory, is caught below and
     * yields a NullVerifier.
     */
    public static MRTDVerifier createVerifier(Collection trustedCertStores, ExceptionLogger log) {
        try {
            if (factoryMethod == null) {
                logger.log(Level.FINE, "Could not find concrete verifier class. Falling back to default verifier");
                return new NullVerifier();
            }
            Object[] arguments = new Object[2];
            arguments[0] = trustedCertStores;
            arguments[1] = log;
            return (MRTDVerifier) factoryMethod.invoke(null, arguments);
        } catch (ClassCastException cce) {
            logger.log(Level.WARNING, "Constructed verifier not of expected type, falling back to default verifier", cce);
            return new NullVerifier();
        } catch (Exception e) {
            logger.log(Level.WARNING, "Exception constructing verifier", e);
            return new NullVerifier();
        }
    }
}
