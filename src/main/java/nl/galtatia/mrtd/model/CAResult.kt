/*
 * Holds the outcome of chip authentication in serializable form. The key id, the PCD key pair and
 * the encrypted response are kept only as encoded byte arrays, and the BigInteger, key and
 * ResponseAPDU objects are rebuilt from those bytes on every read. The setters encode at once, so
 * each getter returns a new object. The key factories used to rebuild keys come from the
 * BouncyCastle provider and are created once, when the class is first loaded.
 */
package nl.galtatia.mrtd.model

import net.sf.scuba.smartcards.ResponseAPDU
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.jmrtd.protocol.EACCAResult
import org.jmrtd.Util
import java.io.Serializable
import java.math.BigInteger
import java.security.KeyFactory
import java.security.NoSuchAlgorithmException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.spec.InvalidKeySpecException
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import java.util.Arrays
import java.util.Objects
import java.util.logging.Level
import java.util.logging.Logger

class CAResult : Serializable {
    /**
     * Holds the two's-complement bytes from BigInteger.toByteArray. For example, key id 255 is
     * stored as 0x00 0xFF, and keyId turns that back into 255.
     */
    private var keyIdBytes: ByteArray? = null
    private var pcdPublicKeyBytes: ByteArray? = null
    private var pcdPrivateKeyBytes: ByteArray? = null
    var oid: String? = null
    private var encryptedResponseBytes: ByteArray? = null

    /**
     * Creates a result for a chip authentication run by JMRTD.
     * Only the oid and the encrypted response are stored; key id and PCD keys stay unset.
     *
     * @param caResult the result of the chip authentication protocol from JMRTD
     */
    constructor(caResult: EACCAResult, oid: String?, encryptedResponse: ResponseAPDU?) :
            this(null, null, null, oid, encryptedResponse)

    constructor(
        keyId: BigInteger?,
        pcdPublicKey: PublicKey?,
        pcdPrivateKey: PrivateKey?,
        oid: String?,
        encryptedResponse: ResponseAPDU?,
    ) {
        this.keyIdBytes = keyId?.toByteArray()
        this.pcdPublicKeyBytes = pcdPublicKey?.encoded
        this.pcdPrivateKeyBytes = pcdPrivateKey?.encoded
        this.oid = oid
        this.encryptedResponseBytes = encryptedResponse?.bytes
    }

    /**
     * Builds a new ResponseAPDU from the stored bytes on each call; null stays null.
     */
    fun getEncryptedResponse(): ResponseAPDU? {
        return encryptedResponseBytes?.let { ResponseAPDU(it) }
    }

    fun setEncryptedResponse(encryptedResponse: ResponseAPDU?) {
        encryptedResponseBytes = encryptedResponse?.bytes
    }

    val keyId: BigInteger? get() {
        return keyIdBytes?.let { BigInteger(it) }
    }

    fun setKeyId(keyId: BigInteger?) {
        keyIdBytes = keyId?.toByteArray()
    }

    /**
     * A [PrivateKey]
     *
     * @return this as private key
     */
    fun getPcdPrivateKey(): PrivateKey? {
        if (pcdPrivateKeyBytes == null) {
            return null
        }
        // ECDH decoding is tried first. If it throws InvalidKeySpecException, that is logged at
        // FINE and DH is tried next. Only when DH also rejects the bytes is null returned.
        return try {
            // We don't know what key this is, so be try both!
            ecdhKeyFactory.generatePrivate(PKCS8EncodedKeySpec(pcdPrivateKeyBytes))
        } catch (e: InvalidKeySpecException) {
            LOGGER.log(Level.FINE, "Could not decode private key as ECDH key. Continue trying with DH", e)
            try {
                // We don't know what key this is, so be try both!
                dhKeyFactory.generatePrivate(PKCS8EncodedKeySpec(pcdPrivateKeyBytes))
            } catch (e: InvalidKeySpecException) {
                LOGGER.log(Level.SEVERE, "Could not decode private key", e)
                null
            }
        }
    }

    /**
     * The bytes are stored whatever their format. A key that is not PKCS#8 is only logged, and
     * getPcdPrivateKey still decodes the bytes as PKCS#8.
     */
    fun setPcdPrivateKey(key: PrivateKey) {
        pcdPrivateKeyBytes = key.getEncoded()
        val keyAlg = key.format
        if ("PKCS#8" != keyAlg) {
            LOGGER.severe("Private key in CAResult is of incompatible type: $keyAlg")
        }
    }

    /**
     * A [PublicKey]
     *
     * @return this as public key
     */
    fun getPcdPublicKey(): PublicKey? {
        if (pcdPublicKeyBytes == null) {
            return null
        }
        // Bytes that cannot be decoded give null and a SEVERE log entry, not an exception.
        return try {
            x509KeyFactory.generatePublic(X509EncodedKeySpec(pcdPublicKeyBytes))
        } catch (e: InvalidKeySpecException) {
            LOGGER.log(Level.SEVERE, "Could not decode public key", e)
            null
        }
    }

    fun setPcdPublicKey(key: PublicKey?) {
        pcdPublicKeyBytes = key?.getEncoded()
    }

    /**
     * Two results are equal when encrypted response, key id, oid, private key and public key bytes
     * match byte for byte.
     */
    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null) {
            return false
        }
        if (CAResult::class.java != o.javaClass) {
            return false
        }
        val other = o as CAResult
        return (Arrays.equals(encryptedResponseBytes, other.encryptedResponseBytes)
                && Arrays.equals(keyIdBytes, other.keyIdBytes)
                && Objects.equals(oid, other.oid)
                && Arrays.equals(pcdPrivateKeyBytes, other.pcdPrivateKeyBytes)
                && Arrays.equals(pcdPublicKeyBytes, other.pcdPublicKeyBytes))
    }

    /**
     * Hashes the same five fields by content, matching equals.
     */
    override fun hashCode(): Int {
        return Objects.hash(
            Arrays.hashCode(encryptedResponseBytes),
            Arrays.hashCode(keyIdBytes),
            oid,
            Arrays.hashCode(pcdPrivateKeyBytes),
            Arrays.hashCode(pcdPublicKeyBytes)
        )
    }

    override fun toString(): String {
        // The private key is masked. The public key is decoded for display, so a bad encoding logs
        // SEVERE here and prints null.
        return "CAResult [keyId=" + keyId + ", pcdPublicKey=" + getPcdPublicKey() + ", pcdPrivateKey=***" +
                ", oid=" + oid + ", encryptedResponseBytes=" + Arrays.toString(encryptedResponseBytes) + "]"
    }

    companion object {
        private const val serialVersionUID = 37773234L
        private val LOGGER: Logger = Logger.getLogger("nl.galtatia")
        /**
         * If the provider is not a BouncyCastleProvider, this cast throws while the class is being
         * initialized.
         */
        private val bouncyCastleProvider: BouncyCastleProvider = Util.getBouncyCastleProvider() as BouncyCastleProvider

        /**
         * A failed factory lookup is rethrown as IllegalStateException during class
         * initialization, so the first use of CAResult fails rather than a later key read.
         */
        private val x509KeyFactory: KeyFactory = try {
            KeyFactory.getInstance("X.509", bouncyCastleProvider)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Could not load x509 key factory", e)
        }
        private val ecdhKeyFactory: KeyFactory = try {
            KeyFactory.getInstance("ECDH", bouncyCastleProvider)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Could not load ecdh key factory", e)
        }
        private val dhKeyFactory: KeyFactory = try {
            KeyFactory.getInstance("DH", bouncyCastleProvider)
        } catch (e: NoSuchAlgorithmException) {
            throw IllegalStateException("Could not load dh key factory", e)
        }
    }
}
