package standin.nfc;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.ECParameterSpec;
import java.util.Arrays;
import java.util.Collections;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.tlv.TLVUtil;

import org.jmrtd.AccessKeySpec;
import org.jmrtd.BACKey;
import org.jmrtd.PACEKeySpec;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.protocol.PACEGMWithECDHAgreement;
import org.jmrtd.protocol.PACEProtocol;

/**
 * STAND-IN for a device: the PACE part of the document chip ({@link DocumentChip}), for runs without NFC hardware.
 * EF.CardAccess (FID 011C, SFI 1C) holds one PACEInfo (ECDH generic mapping, AES-128 with CMAC, brainpoolP256r1)
 * and is readable in plain before the applet is selected. MSE:SET AT picks the password (MRZ or card access
 * number); the four GENERAL AUTHENTICATE steps send a nonce encrypted under K_pi = KDF(password, 3), map it to a
 * new generator (generic mapping), agree on ephemeral keys and exchange authentication tokens over the public key
 * data objects; a wrong password fails the last step with 6300. The chip then takes {@link #sessionKeys} and
 * protects every later command with AES secure messaging ({@link #block}, {@link #iv}, {@link #macName}).
 */
final class PaceChip {
    private static final String OID = SecurityInfo.ID_PACE_ECDH_GM_AES_CBC_CMAC_128;
    private static final int PARAMETER_ID = PACEInfo.PARAM_ID_ECP_BRAINPOOL_P256_R1;
    private static final byte[] CARD_ACCESS_FID = {0x01, 0x1C};
    private static final byte[] MASTER_FILE = {0x3F, 0x00};

    private final byte[] cardAccess = new CardAccessFile(Collections.<SecurityInfo>singleton(
            new PACEInfo(OID, 2, PARAMETER_ID))).getEncoded();
    private final ECParameterSpec params = (ECParameterSpec) PACEInfo.toParameterSpec(PARAMETER_ID);
    private final SecureRandom random = new SecureRandom();
    private final String can;
    private final String[] mrz;

    private boolean cardAccessSelected;
    private int step = -1;
    private SecretKey piKey;
    private byte[] nonce;
    private ECParameterSpec ephemeral;
    private KeyPair chipKeys;
    private PublicKey terminalKey;
    private SecretKey encKey;
    private SecretKey macKey;
    /** KSenc and KSmac once PACE has succeeded, until the chip takes them. */
    SecretKey[] sessionKeys;

    /** The card access number and the MRZ's document number, date of birth and date of expiry. */
    PaceChip(String can, String... mrz) {
        this.can = can;
        this.mrz = mrz;
    }

    /** Whether this plain command is PACE's, EF.CardAccess's or the master file's; a SELECT of another file deselects EF.CardAccess. */
    boolean handles(byte[] c) {
        int ins = c[1] & 0xFF;
        if (ins == 0xA4 && c[2] != 0x04) {
            byte[] fid = new CommandAPDU(c).getData();
            cardAccessSelected = Arrays.equals(fid, CARD_ACCESS_FID);
            return cardAccessSelected || Arrays.equals(fid, MASTER_FILE);
        }
        return ins == 0x22 && (c[2] & 0xFF) == 0xC1 || ins == 0x86
                || ins == 0xB0 && ((c[2] & 0xFF) == 0x9C || (c[2] & 0x80) == 0 && cardAccessSelected);
    }

    byte[] answer(byte[] c) {
        CommandAPDU apdu = new CommandAPDU(c);
        try {
            switch (apdu.getINS()) {
                case 0xA4:
                    return DocumentChip.sw(0x9000);
                case 0xB0:
                    int offset = (apdu.getP1() & 0x80) != 0 ? apdu.getP2() : (apdu.getP1() << 8) | apdu.getP2();
                    if (offset > cardAccess.length) {
                        return DocumentChip.sw(0x6B00);
                    }
                    return DocumentChip.concat(Arrays.copyOfRange(cardAccess, offset, Math.min(cardAccess.length, offset + apdu.getNe())), DocumentChip.sw(0x9000));
                case 0x22:
                    return setAuthenticationTemplate(apdu.getData());
                default:
                    return generalAuthenticate(apdu.getCLA() == 0x10, TLVUtil.unwrapDO(0x7C, apdu.getData()));
            }
        } catch (GeneralSecurityException | RuntimeException e) {
            step = -1;
            return DocumentChip.sw(0x6A80);
        }
    }

    /** MSE:SET AT: 80 the PACE OID, 83 the password reference (1 MRZ, 2 CAN), 84 the domain parameter id. */
    private byte[] setAuthenticationTemplate(byte[] d) throws GeneralSecurityException {
        byte[] oid = null;
        int reference = 0;
        int parameterId = PARAMETER_ID;
        for (int i = 0; i + 1 < d.length; i += 2 + (d[i + 1] & 0xFF)) {
            byte[] value = Arrays.copyOfRange(d, i + 2, i + 2 + (d[i + 1] & 0xFF));
            if (d[i] == (byte) 0x80) {
                oid = TLVUtil.wrapDO(0x80, value);
            } else if (d[i] == (byte) 0x83) {
                reference = value[0];
            } else if (d[i] == (byte) 0x84) {
                parameterId = value[0];
            }
        }
        step = -1;
        if (!Arrays.equals(oid, Util.toOIDBytes(OID)) || parameterId != PARAMETER_ID) {
            return DocumentChip.sw(0x6A80);
        }
        AccessKeySpec password = reference == PassportService.CAN_PACE_KEY_REFERENCE && can != null ? PACEKeySpec.createCANKey(can)
                : reference == PassportService.MRZ_PACE_KEY_REFERENCE ? new BACKey(mrz[0], mrz[1], mrz[2]) : null;
        if (password == null) {
            return DocumentChip.sw(0x6A88);
        }
        piKey = PACEProtocol.deriveStaticPACEKey(password, OID);
        step = 0;
        return DocumentChip.sw(0x9000);
    }

    /** The four steps, each a dynamic authentication data object (7C) in and out. */
    private byte[] generalAuthenticate(boolean chained, byte[] in) throws GeneralSecurityException {
        if (step < 0 || chained != (step < 3)) {
            step = -1;
            return DocumentChip.sw(0x6985);
        }
        byte[] out;
        if (step == 0) {
            // The nonce s, encrypted under K_pi.
            nonce = new byte[16];
            random.nextBytes(nonce);
            Cipher cipher = Cipher.getInstance("AES/CBC/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, piKey, new IvParameterSpec(new byte[16]));
            out = TLVUtil.wrapDO(0x80, cipher.doFinal(nonce));
        } else if (step == 1) {
            // Generic mapping: G~ = s * G + H, H the ECDH point of the two mapping keys.
            chipKeys = generate(params);
            PACEGMWithECDHAgreement mapping = new PACEGMWithECDHAgreement();
            mapping.init(chipKeys.getPrivate());
            PublicKey terminalMapping = PACEProtocol.decodePublicKeyFromSmartCard(TLVUtil.unwrapDO(0x81, in), params);
            ephemeral = PACEProtocol.mapNonceGMWithECDH(nonce, mapping.doPhase(terminalMapping), params);
            out = TLVUtil.wrapDO(0x82, PACEProtocol.encodePublicKeyForSmartCard(chipKeys.getPublic()));
        } else if (step == 2) {
            // Ephemeral key agreement on G~, and the session keys from the shared secret.
            chipKeys = generate(ephemeral);
            terminalKey = PACEProtocol.decodePublicKeyFromSmartCard(TLVUtil.unwrapDO(0x83, in), ephemeral);
            KeyAgreement agreement = KeyAgreement.getInstance("ECDH", Util.getBouncyCastleProvider());
            agreement.init(chipKeys.getPrivate());
            agreement.doPhase(PACEProtocol.updateParameterSpec(terminalKey, chipKeys.getPrivate()), true);
            byte[] secret = agreement.generateSecret();
            encKey = Util.deriveKey(secret, "AES", 128, Util.ENC_MODE);
            macKey = Util.deriveKey(secret, "AES", 128, Util.MAC_MODE);
            out = TLVUtil.wrapDO(0x84, PACEProtocol.encodePublicKeyForSmartCard(chipKeys.getPublic()));
        } else {
            // Mutual authentication: the terminal's token is over the chip's key, the chip's over the terminal's.
            byte[] token = PACEProtocol.generateAuthenticationToken(OID, macKey, chipKeys.getPublic());
            step = -1;
            if (!Arrays.equals(TLVUtil.unwrapDO(0x85, in), token)) {
                return DocumentChip.sw(0x6300);
            }
            sessionKeys = new SecretKey[] {encKey, macKey};
            return DocumentChip.concat(TLVUtil.wrapDO(0x7C, TLVUtil.wrapDO(0x86,
                    PACEProtocol.generateAuthenticationToken(OID, macKey, terminalKey))), DocumentChip.sw(0x9000));
        }
        step++;
        return DocumentChip.concat(TLVUtil.wrapDO(0x7C, out), DocumentChip.sw(0x9000));
    }

    private KeyPair generate(ECParameterSpec spec) throws GeneralSecurityException {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("ECDH", Util.getBouncyCastleProvider());
        generator.initialize(spec, random);
        return generator.generateKeyPair();
    }

    /** The block size of secure messaging under this encryption key: 16 for AES, 8 for 3DES. */
    static int block(SecretKey ksEnc) {
        return ksEnc != null && ksEnc.getAlgorithm().startsWith("AES") ? 16 : 8;
    }

    /** The CBC IV: E(KSenc, SSC) for AES, zeros for 3DES. */
    static byte[] iv(SecretKey key, byte[] ssc) throws GeneralSecurityException {
        if (block(key) == 8) {
            return new byte[8];
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return cipher.doFinal(ssc);
    }

    /** The MAC of secure messaging: AES-CMAC or ISO 9797-1 algorithm 3 (retail MAC). */
    static String macName(SecretKey key) {
        return block(key) == 16 ? "AESCMAC" : "ISO9797Alg3Mac";
    }
}
