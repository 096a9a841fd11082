package app.verification;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.SecurityInfo;

public abstract class ReaderUtils {

    public static final Logger logger = Logger.getLogger("nl.galtatia");

    /**
     * Compares the positions of i1 and i2 in the order o1, o2.
     */
    public static int compareOrder(Object o1, Object o2, Object i1, Object i2) {
        if (i1.equals(i2)) {
            return 0;
        }

        if (o1.equals(i1)) {
            return -1;
        } else if (o1.equals(i2)) {
            return 1;
        } else if (o2.equals(i1)) {
            return 1;
        } else if (o2.equals(i2)) {
            return -1;
        } else {
            String message = "Cannot compare " + i1 + " with " + i2;
            logger.warning(message);
            return 0;
        }
    }

    /**
     * Filters the specified security infos collection, returning only {@link ChipAuthenticationInfo} instances.
     *
     * @param securityInfos a collection of security infos.
     *
     * @return a collection of {@link ChipAuthenticationInfo} instances.
     */
    public static ArrayList<ChipAuthenticationInfo> filterAuthInfos(Collection<SecurityInfo> securityInfos) {
        ArrayList<ChipAuthenticationInfo> result = new ArrayList<ChipAuthenticationInfo>();
        if (securityInfos == null) {
            return result;
        }
        for (SecurityInfo info : securityInfos) {
            if (info instanceof ChipAuthenticationInfo) {
                result.add((ChipAuthenticationInfo) info);
            }
        }
        return result;
    }

    /**
     * Finds the key info whose key id matches keyId, or the first key info if none matches.
     *
     * @param keyId the key id to look for, or {@code null} to take the first key info.
     * @param securityInfos a collection of security infos.
     *
     * @return the matching key info, or {@code null} if there is none.
     */
    public static ChipAuthenticationPublicKeyInfo findChipAuthKey(BigInteger keyId, Collection<SecurityInfo> securityInfos) {
        // A null keyId takes the first entry. If nothing matches, the first entry is returned with
        // a warning. The result is null only when no entry of this type exists.
        ArrayList<ChipAuthenticationPublicKeyInfo> publicKeyInfos = filterChipAuthKeys(securityInfos);
        for (ChipAuthenticationPublicKeyInfo publicKeyInfo : publicKeyInfos) {
            if (keyId == null || keyId.equals(publicKeyInfo.getKeyId())) {
                return publicKeyInfo;
            }
        }
        String message = "No ChipAuthenticationPublicKeyInfo found for keyId " + keyId;
        logger.warning(message);
        return publicKeyInfos.isEmpty() ? null : publicKeyInfos.get(0);
    }

    /**
     * Filters the specified security infos collection, returning only {@link ChipAuthenticationPublicKeyInfo} instances.
     *
     * @param securityInfos a collection of security infos.
     *
     * @return a collection of {@link ChipAuthenticationPublicKeyInfo} instances.
     */
    public static ArrayList<ChipAuthenticationPublicKeyInfo> filterChipAuthKeys(Collection<SecurityInfo> securityInfos) {
        ArrayList<ChipAuthenticationPublicKeyInfo> result = new ArrayList<ChipAuthenticationPublicKeyInfo>();
        if (securityInfos == null) {
            return result;
        }
        for (SecurityInfo info : securityInfos) {
            if (info instanceof ChipAuthenticationPublicKeyInfo) {
                result.add((ChipAuthenticationPublicKeyInfo) info);
            }
        }
        return result;
    }

    /**
     * Filters the specified security infos collection, returning only PACEInfo instances.
     *
     * @param securityInfos a collection of security infos.
     *
     * @return a collection of PACEInfo instances.
     */
    public static ArrayList<PACEInfo> filterPaceInfos(Collection<SecurityInfo> securityInfos) {
        ArrayList<PACEInfo> result = new ArrayList<PACEInfo>();
        if (securityInfos == null) {
            return result;
        }
        for (SecurityInfo info : securityInfos) {
            if (info instanceof PACEInfo) {
                result.add((PACEInfo) info);
            }
        }
        return result;
    }
}
