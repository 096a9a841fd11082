package standin.nfc;

import java.io.ByteArrayOutputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.interfaces.ECPrivateKey;
import java.security.spec.ECPoint;
import java.security.spec.ECPublicKeySpec;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import org.jmrtd.Util;

/**
 * STAND-IN for a device: the chip of an ICAO document (eMRTD), for runs without NFC hardware; or, built
 * from an eDL's MRZ string, of an EU driving licence (eDL application; Basic Access Protection: BAC's exchange
 * under a key from that string).
 * It answers the ISO 7816 commands a reader sends through IsoDep.transceive: SELECT of the eMRTD
 * application and of elementary files, GET CHALLENGE and EXTERNAL AUTHENTICATE for Basic Access
 * Control with the key derived from the document number, date of birth and date of expiry, and
 * READ BINARY (also by short file identifier) under 3DES secure messaging. The files (EF.COM, EF.SOD,
 * DG1, DG2, ...) are the encoded files the run builds and hands in by file identifier. A chip given an
 * Active Authentication key (the private half of DG15's RSA key) signs the INTERNAL AUTHENTICATE
 * challenge (ISO 9796-2, SHA-1); a chip given a Chip Authentication key (the private half of DG14's EC
 * key) answers MSE:SET KAT with ECDH and continues secure messaging under the new 3DES keys. A chip given
 * PACE ({@link #withPace}) also answers PACE ({@link PaceChip}), after which secure messaging is AES.
 */
public final class DocumentChip {
    private static final byte[] MRTD_AID = {(byte) 0xA0, 0x00, 0x00, 0x02, 0x47, 0x10, 0x01};
    /** The EU driving licence (eDL) application, as bac.BacSession selects it. */
    private static final byte[] EDL_AID = {(byte) 0xA0, 0x00, 0x00, 0x04, 0x56, 0x45, 0x44, 0x4C, 0x2D, 0x30, 0x31};
    /** The application this chip holds: eMRTD, or eDL for a chip built from an eDL's MRZ string. */
    private final byte[] aid;
    private static final int SW_OK = 0x9000;

    private final Map<Short, byte[]> files = new HashMap<>();
    private final SecretKey staticEnc;
    private final SecretKey staticMac;
    private final SecureRandom random = new SecureRandom();

    private boolean appletSelected;
    private byte[] rndIcc;
    private SecretKey ksEnc;
    private SecretKey ksMac;
    private long ssc;
    private byte[] selectedFile;
    private PrivateKey aaKey;
    private PrivateKey caKey;
    private byte[] caSecret;
    private String[] mrz;
    private PaceChip pace;

    public DocumentChip(String documentNumber, String dateOfBirth, String dateOfExpiry, Map<Short, byte[]> filesByFid)
            throws GeneralSecurityException {
        this(Util.computeKeySeed(documentNumber, dateOfBirth, dateOfExpiry, "SHA-1", true), filesByFid, MRTD_AID);
        this.mrz = new String[] {documentNumber, dateOfBirth, dateOfExpiry};
    }

    /**
     * An EU driving licence's chip (eDL application, files by their eDL identifiers, short file identifier = file
     * identifier) with Basic Access Protection: the key seed is the first 16 bytes of SHA-1 over the MRZ string without
     * its first and last characters.
     */
    public DocumentChip(String edlMrz, Map<Short, byte[]> filesByFid) throws GeneralSecurityException {
        this(Arrays.copyOf(MessageDigest.getInstance("SHA-1").digest(
                edlMrz.substring(1, edlMrz.length() - 1).getBytes(java.nio.charset.StandardCharsets.UTF_8)), 16), filesByFid, EDL_AID);
    }

    /** The static BAC (or BAP) keys from the key seed, the files and the application. */
    private DocumentChip(byte[] keySeed, Map<Short, byte[]> filesByFid, byte[] aid) throws GeneralSecurityException {
        this.staticEnc = Util.deriveKey(keySeed, Util.ENC_MODE);
        this.staticMac = Util.deriveKey(keySeed, Util.MAC_MODE);
        this.files.putAll(filesByFid);
        this.aid = aid;
    }

    /** The chip's Active Authentication private key (RSA). */
    public DocumentChip withActiveAuthenticationKey(PrivateKey key) {
        aaKey = key;
        return this;
    }

    /** The chip's Chip Authentication private key (EC). */
    public DocumentChip withChipAuthenticationKey(PrivateKey key) {
        caKey = key;
        return this;
    }

    /** Offers PACE (see {@link PaceChip}) with the card access number (null: none) and the MRZ. */
    public DocumentChip withPace(String can) {
        pace = new PaceChip(can, mrz);
        return this;
    }

    /** Answers one command APDU with the response APDU (data followed by the status word). */
    public synchronized byte[] transceive(byte[] command) {
        try {
            if ((command[0] & 0x0C) == 0x0C) {
                return secureMessaging(command);
            }
            return plain(command);
        } catch (GeneralSecurityException e) {
            return sw(0x6988);
        }
    }

    private byte[] plain(byte[] c) throws GeneralSecurityException {
        int ins = c[1] & 0xFF;
        if (ins == 0xA4 && (c[2] & 0xFF) == 0x04) {
            appletSelected = Arrays.equals(data(c), aid);
            ksEnc = null;
            return sw(appletSelected ? SW_OK : 0x6A82);
        }
        if (pace != null && pace.handles(c)) {
            byte[] answer = pace.answer(c);
            if (pace.sessionKeys != null) {
                // PACE succeeded: AES secure messaging from here on, the applet selected under it.
                ksEnc = pace.sessionKeys[0];
                ksMac = pace.sessionKeys[1];
                ssc = 0;
                pace.sessionKeys = null;
            }
            return answer;
        }
        if (!appletSelected) {
            return sw(0x6985);
        }
        if (ins == 0x84) {
            rndIcc = new byte[8];
            random.nextBytes(rndIcc);
            return concat(rndIcc, sw(SW_OK));
        }
        if (ins == 0x82) {
            return externalAuthenticate(data(c));
        }
        // Without secure messaging the files stay closed.
        return sw(0x6982);
    }

    private byte[] externalAuthenticate(byte[] cmdData) throws GeneralSecurityException {
        if (rndIcc == null || cmdData.length != 40) {
            return sw(0x6985);
        }
        byte[] eIfd = Arrays.copyOfRange(cmdData, 0, 32);
        byte[] mIfd = Arrays.copyOfRange(cmdData, 32, 40);
        if (!Arrays.equals(mac(staticMac, Util.pad(eIfd, 8)), mIfd)) {
            rndIcc = null;
            return sw(0x6300);
        }
        byte[] s = crypt(Cipher.DECRYPT_MODE, staticEnc, eIfd);
        byte[] rndIfd = Arrays.copyOfRange(s, 0, 8);
        if (!Arrays.equals(Arrays.copyOfRange(s, 8, 16), rndIcc)) {
            rndIcc = null;
            return sw(0x6300);
        }
        byte[] kIfd = Arrays.copyOfRange(s, 16, 32);
        byte[] kIcc = new byte[16];
        random.nextBytes(kIcc);
        byte[] r = concat(concat(rndIcc, rndIfd), kIcc);
        byte[] eIcc = crypt(Cipher.ENCRYPT_MODE, staticEnc, r);
        byte[] mIcc = mac(staticMac, Util.pad(eIcc, 8));
        byte[] seed = new byte[16];
        for (int i = 0; i < 16; i++) {
            seed[i] = (byte) (kIfd[i] ^ kIcc[i]);
        }
        ksEnc = Util.deriveKey(seed, Util.ENC_MODE);
        ksMac = Util.deriveKey(seed, Util.MAC_MODE);
        ssc = 0;
        for (int i = 4; i < 8; i++) {
            ssc = (ssc << 8) | (rndIcc[i] & 0xFF);
        }
        for (int i = 4; i < 8; i++) {
            ssc = (ssc << 8) | (rndIfd[i] & 0xFF);
        }
        rndIcc = null;
        return concat(concat(eIcc, mIcc), sw(SW_OK));
    }

    private byte[] secureMessaging(byte[] c) throws GeneralSecurityException {
        if (ksEnc == null) {
            return sw(0x6988);
        }
        ssc++;
        byte[] body = data(c);
        byte[] do87 = new byte[0];
        byte[] do97 = new byte[0];
        byte[] cc = null;
        int i = 0;
        while (i < body.length) {
            int tag = body[i] & 0xFF;
            int[] len = berLength(body, i + 1);
            int start = i + 1 + len[1];
            byte[] whole = Arrays.copyOfRange(body, i, start + len[0]);
            if (tag == 0x87) {
                do87 = whole;
            } else if (tag == 0x97) {
                do97 = whole;
            } else if (tag == 0x8E) {
                cc = Arrays.copyOfRange(body, start, start + len[0]);
            }
            i = start + len[0];
        }
        byte[] header = Util.pad(new byte[] {c[0], c[1], c[2], c[3]}, PaceChip.block(ksEnc));
        byte[] n = Util.pad(concat(concat(concat(sscBytes(), header), do87), do97), PaceChip.block(ksEnc));
        if (cc == null || !Arrays.equals(mac(ksMac, n), cc)) {
            ksEnc = null;
            return sw(0x6988);
        }
        byte[] plainData = do87.length == 0 ? new byte[0]
                : Util.unpad(crypt(Cipher.DECRYPT_MODE, ksEnc, Arrays.copyOfRange(do87, do87.length - encLength(do87), do87.length)));
        int le = do97.length == 3 ? (do97[2] & 0xFF) : 0;
        if (do97.length == 3 && le == 0) {
            le = 256;
        }
        byte[] answer = process(c[1] & 0xFF, c[2] & 0xFF, c[3] & 0xFF, plainData, le);
        byte[] response = protect(Arrays.copyOfRange(answer, 0, answer.length - 2), answer[answer.length - 2], answer[answer.length - 1]);
        if (caSecret != null) {
            // Chip Authentication: the MSE:SET KAT answer went under the old keys, what follows under the new ones.
            ksEnc = Util.deriveKey(caSecret, "DESede", 128, Util.ENC_MODE);
            ksMac = Util.deriveKey(caSecret, "DESede", 128, Util.MAC_MODE);
            ssc = 0;
            caSecret = null;
        }
        return response;
    }

    private byte[] process(int ins, int p1, int p2, byte[] cmdData, int le) throws GeneralSecurityException {
        if (ins == 0x88 && aaKey != null) {
            return concat(signChallenge(cmdData), sw(SW_OK));
        }
        if (ins == 0x22 && p1 == 0x41 && p2 == 0xA6 && caKey != null && (cmdData[0] & 0xFF) == 0x91) {
            int[] len = berLength(cmdData, 1);
            byte[] point = Arrays.copyOfRange(cmdData, 1 + len[1], 1 + len[1] + len[0]);
            int size = (point.length - 1) / 2;
            ECPublicKeySpec spec = new ECPublicKeySpec(new ECPoint(new BigInteger(1, Arrays.copyOfRange(point, 1, 1 + size)),
                    new BigInteger(1, Arrays.copyOfRange(point, 1 + size, point.length))), ((ECPrivateKey) caKey).getParams());
            PublicKey terminalKey = KeyFactory.getInstance("EC").generatePublic(spec);
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH", Util.getBouncyCastleProvider());
            agreement.init(caKey);
            agreement.doPhase(terminalKey, true);
            caSecret = agreement.generateSecret();
            return sw(SW_OK);
        }
        if (ins == 0xB0 && (p1 & 0x80) != 0) {
            // READ BINARY by short file identifier: selects the file, p2 is the offset.
            selectedFile = files.get((short) ((aid == EDL_AID ? 0 : 0x0100) | (p1 & 0x1F)));
            p1 = 0;
        }
        if (ins == 0xA4) {
            if (p1 == 0x04) {
                return sw(Arrays.equals(cmdData, aid) ? SW_OK : 0x6A82);
            }
            if (cmdData.length != 2) {
                return sw(0x6A86);
            }
            selectedFile = files.get((short) (((cmdData[0] & 0xFF) << 8) | (cmdData[1] & 0xFF)));
            return sw(selectedFile == null ? 0x6A82 : SW_OK);
        }
        if (ins == 0xB0) {
            if (selectedFile == null) {
                return sw(0x6986);
            }
            int offset = (p1 << 8) | p2;
            if (offset > selectedFile.length) {
                return sw(0x6B00);
            }
            int end = Math.min(selectedFile.length, offset + le);
            return concat(Arrays.copyOfRange(selectedFile, offset, end), sw(SW_OK));
        }
        return sw(0x6D00);
    }

    /** ISO 9796-2 scheme 1 with SHA-1: 6A || M1 || SHA-1(M1 || challenge) || BC, under the private key. */
    private byte[] signChallenge(byte[] challenge) throws GeneralSecurityException {
        Cipher rsa = Cipher.getInstance("RSA/ECB/NoPadding");
        rsa.init(Cipher.ENCRYPT_MODE, aaKey);
        int k = rsa.getOutputSize(0);
        byte[] m1 = new byte[k - 22];
        random.nextBytes(m1);
        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        sha1.update(m1);
        byte[] h = sha1.digest(challenge);
        return rsa.doFinal(concat(concat(concat(new byte[] {0x6A}, m1), h), new byte[] {(byte) 0xBC}));
    }

    private byte[] protect(byte[] respData, byte sw1, byte sw2) throws GeneralSecurityException {
        ssc++;
        byte[] do87 = new byte[0];
        if (respData.length > 0) {
            byte[] enc = crypt(Cipher.ENCRYPT_MODE, ksEnc, Util.pad(respData, PaceChip.block(ksEnc)));
            do87 = concat(concat(new byte[] {(byte) 0x87}, berLengthBytes(enc.length + 1)), concat(new byte[] {0x01}, enc));
        }
        byte[] do99 = {(byte) 0x99, 0x02, sw1, sw2};
        byte[] cc = mac(ksMac, Util.pad(concat(concat(sscBytes(), do87), do99), PaceChip.block(ksEnc)));
        byte[] do8e = concat(new byte[] {(byte) 0x8E, 0x08}, cc);
        return concat(concat(concat(do87, do99), do8e), new byte[] {sw1, sw2});
    }

    private static int encLength(byte[] do87) {
        int[] len = berLength(do87, 1);
        return len[0] - 1;
    }

    private byte[] sscBytes() {
        byte[] b = new byte[PaceChip.block(ksEnc)];
        for (int i = b.length - 1; i >= b.length - 8; i--) {
            b[i] = (byte) (ssc >>> (8 * (b.length - 1 - i)));
        }
        return b;
    }

    private byte[] crypt(int mode, SecretKey key, byte[] in) throws GeneralSecurityException {
        Cipher cipher = Cipher.getInstance(PaceChip.block(key) == 16 ? "AES/CBC/NoPadding" : "DESede/CBC/NoPadding");
        cipher.init(mode, key, new IvParameterSpec(PaceChip.iv(key, sscBytes())));
        return cipher.doFinal(in);
    }

    private static byte[] mac(SecretKey key, byte[] paddedIn) throws GeneralSecurityException {
        Mac mac = Mac.getInstance(PaceChip.macName(key), Util.getBouncyCastleProvider());
        mac.init(key);
        return Arrays.copyOf(mac.doFinal(paddedIn), 8);
    }

    /** The command data of a short or extended APDU. */
    private static byte[] data(byte[] c) {
        if (c.length <= 5) {
            return new byte[0];
        }
        if (c[4] == 0 && c.length > 7) {
            int lc = ((c[5] & 0xFF) << 8) | (c[6] & 0xFF);
            return Arrays.copyOfRange(c, 7, 7 + lc);
        }
        int lc = c[4] & 0xFF;
        return c.length >= 5 + lc ? Arrays.copyOfRange(c, 5, 5 + lc) : new byte[0];
    }

    /** {length, number of length bytes} of the BER length at offset. */
    private static int[] berLength(byte[] b, int offset) {
        int first = b[offset] & 0xFF;
        if (first < 0x80) {
            return new int[] {first, 1};
        }
        int count = first & 0x7F;
        int len = 0;
        for (int i = 1; i <= count; i++) {
            len = (len << 8) | (b[offset + i] & 0xFF);
        }
        return new int[] {len, count + 1};
    }

    private static byte[] berLengthBytes(int len) {
        if (len < 0x80) {
            return new byte[] {(byte) len};
        }
        if (len < 0x100) {
            return new byte[] {(byte) 0x81, (byte) len};
        }
        return new byte[] {(byte) 0x82, (byte) (len >> 8), (byte) len};
    }

    static byte[] sw(int sw) {
        return new byte[] {(byte) (sw >> 8), (byte) sw};
    }

    static byte[] concat(byte[] a, byte[] b) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(a, 0, a.length);
        out.write(b, 0, b.length);
        return out.toByteArray();
    }
}
