/*
 * Implements a card service for an eDL chip. It runs basic access protection itself: it gets a
 * challenge, runs mutual authentication with 3DES and a retail MAC, and derives session keys. AA,
 * PACE, chip and terminal authentication are handed to JMRTD protocol classes. All paths share one
 * secure-messaging wrapper in secureState, and each change is copied to secureSender so that
 * commands and file reads use the same keys and counter. getInputStream reads through secureSender
 * only after sendSelectApplet has set appletSelected. sendSelectMF and close drop the wrapper from
 * both places.
 */
package bac;

import net.sf.scuba.smartcards.APDUListener;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.CardServiceException;

import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.PrivateKey;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.jmrtd.protocol.EACTAAPDUSender;

import org.jmrtd.protocol.AAProtocol;

import net.sf.scuba.util.Hex;

import org.jmrtd.protocol.BACProtocol;

import org.jmrtd.protocol.AAResult;
import org.jmrtd.protocol.AAAPDUSender;
import org.jmrtd.protocol.DESedeSecureMessagingWrapper;
import org.jmrtd.protocol.ReadBinaryAPDUSender;
import org.jmrtd.protocol.PACEProtocol;
import org.jmrtd.protocol.PACEAPDUSender;
import org.jmrtd.protocol.SecureMessagingWrapper;
import org.jmrtd.protocol.BACAPDUSender;
import org.jmrtd.protocol.EACCAAPDUSender;

import net.sf.scuba.smartcards.ResponseAPDU;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.PACEResult;
import org.jmrtd.protocol.EACCAProtocol;
import org.jmrtd.protocol.EACCAResult;
import org.jmrtd.protocol.EACTAProtocol;
import org.jmrtd.protocol.EACTAResult;
import org.jmrtd.cert.CVCPrincipal;
import org.jmrtd.cert.CardVerifiableCertificate;

import org.jmrtd.AbstractMRTDCardService;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.DefaultFileSystem;

public final class BacSession extends AbstractMRTDCardService {
	public static final Logger LOGGER = Logger.getLogger("nl.galtatia.euedl.service");
	/**
	 * Null before authentication and after close or sendSelectMF. It is replaced by doBAC, doPACE
	 * and doEACCA, and by getWrapper when the file system's copy has a higher counter.
	 */
	public SecureMessagingWrapper secureState;
	public final CardService cardChannel;
	public final PACEAPDUSender paceSender;
	public final AAAPDUSender chipAuthSender;
	public final ReadBinaryAPDUSender fileSender;
	public final int passwordType;
	/**
	 * plainSender reads without a wrapper. secureSender is given the wrapper whenever secureState
	 * changes, so the two fields must be updated together.
	 */
	public final DefaultFileSystem plainSender, secureSender;
	public final boolean extendedApdu;
	/**
	 * Picks the file system used by getInputStream. sendSelectApplet sets it and sendSelectMF
	 * clears it.
	 */
	public boolean appletSelected;
	/**
	 * These engines are shared across calls. mutualAuthenticate re-initialises them with its keys
	 * and is synchronized, so two runs cannot interleave on them.
	 */
	public final Cipher desCipher;
	public final Mac macEngine;
	public final SecureRandom random;
	public static final byte[] APPLET_AID = {
		(byte)0xA0, (byte)0x00, (byte)0x00, (byte)0x04, (byte)0x56, (byte)0x45, (byte)0x44, (byte)0x4C, (byte)0x2D, (byte)0x30, (byte)0x31
	};
	public static final BouncyCastleProvider bcProvider = (BouncyCastleProvider) Util.getBouncyCastleProvider();
	public static final Map oidMap;
	static {
		// Maps short file ids to byte values of the same number: 1 to 14, 29 and 30. The entries
		// are put through m after wrapping, and the unmodifiable view still shows them.
		HashMap m = new HashMap<>(20);
		oidMap = Collections.unmodifiableMap(m);
		m.put((short) 30, (byte) 30);
		for (short fid = 1; fid <= 14; fid++) m.put(fid, (byte) fid);
		m.put((short) 29, (byte) 29);
	}

	/**
	 * An all-zero 8-byte IV, one 3DES block, used both to encrypt and to decrypt the
	 * mutual-authentication cryptograms.
	 */
	public static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[8]);

	/**
	 * Builds the senders and both file systems over one card channel and creates the 3DES cipher
	 * and the retail MAC engine. A missing algorithm becomes a CardServiceException.
	 */
	public BacSession(CardService cardChannel, int passwordType, boolean extendedApdu) throws CardServiceException {
		this.cardChannel = cardChannel;
		new BACAPDUSender(cardChannel);
		this.paceSender = new PACEAPDUSender(cardChannel);
		this.chipAuthSender = new AAAPDUSender(cardChannel);
		new EACCAAPDUSender(cardChannel);
		new EACTAAPDUSender(cardChannel);
		this.fileSender = new ReadBinaryAPDUSender(cardChannel);
		this.passwordType = passwordType;
		this.plainSender = new DefaultFileSystem(this.fileSender, false);
		this.secureSender = new DefaultFileSystem(this.fileSender, true, oidMap);
		this.extendedApdu = extendedApdu;
		this.appletSelected = false;
		try {
			desCipher = Cipher.getInstance("DESede/CBC/NoPadding");
			macEngine = Mac.getInstance("ISO9797Alg3Mac", bcProvider);
			random = new SecureRandom();
		} catch (GeneralSecurityException e) {
			throw new CardServiceException("Unexpected security exception", e);
		}
	}

	@Override
	public final void addAPDUListener(APDUListener listener) {
		this.cardChannel.addAPDUListener(listener);
	}

	@Override
	public final void close() {
		// Clears the wrapper from both holders before closing, so no session keys stay referenced
		// after close.
		this.secureState = null;
		this.secureSender.setWrapper(null);
		CardService c = this.cardChannel;
		if (c != null) c.close();
	}

	@Override
	public final boolean isConnectionLost(Exception ex) {
		return this.cardChannel.isConnectionLost(ex);
	}

	@Override
	public final boolean isOpen() {
		return this.cardChannel.isOpen();
	}

	@Override
	public final void open() throws CardServiceException {
		CardService c = this.cardChannel;
		if (!c.isOpen()) if (!c.isOpen()) c.open();
	}

	@Override
	public final synchronized ResponseAPDU transmit(CommandAPDU dialogAction) throws CardServiceException {
		return this.cardChannel.transmit(dialogAction);
	}

	@Override
	public final AAResult doAA(PublicKey publicKey, String params, String digestAlg, byte[] keyId) throws CardServiceException {
		// getWrapper is called first so that AA runs on whichever wrapper has the newest send
		// sequence counter.
		SecureMessagingWrapper state = this.getWrapper();
		return new AAProtocol(this.chipAuthSender, state).doAA(publicKey, params, digestAlg, keyId);
	}

	@Override
	public final BACResult doBAC(AccessKeySpec ks) throws CardServiceException {
		DESedeSecureMessagingWrapper newState;

		synchronized (this) {
			if (!(ks instanceof BapKeySpec))
				throw new IllegalArgumentException("Key needs to be of type BAPKey");
			String mrz = ((BapKeySpec)ks).mrz;
			// Drops the first and last character of the MRZ string before hashing, the same
			// trimming that BapKeySpec.getKey applies.
			mrz = mrz.substring(1, mrz.length() - 1);
			byte[] keySeed;
			try {
				keySeed = MessageDigest.getInstance("SHA1").digest(mrz.getBytes());
				// Only use the first 16 bytes for the seed
				byte[] seed = new byte[16];
				System.arraycopy(keySeed, 0, seed, 0, 16);
				keySeed = seed;
			} catch (NoSuchAlgorithmException e) {
				throw new CardServiceException("Unexpected exception", e);
			}
			try {
				SecretKey ksEnc, ksMac;
				byte[] rndICC, rndIFD;
				// Counter 1 derives the encryption key and counter 2 the MAC key from one seed.
				// The session keys below use the same two counters on the new seed.
				ksEnc = Util.deriveKey(keySeed, 1);
				ksMac = Util.deriveKey(keySeed, 2);
				rndICC = this.getChallenge();
				rndIFD = new byte[8];
				random.nextBytes(rndIFD);
				byte[] kIFD = new byte[16];
				random.nextBytes(kIFD);
				// Returns the 32 decrypted bytes rndICC, rndIFD and kICC, already checked against
				// both challenges.
				byte[] respApdu = this.mutualAuthenticate(rndIFD, rndICC, kIFD, ksEnc, ksMac);
				byte[] kICC = new byte[16];
				// Bytes 16 to 31 of that plaintext are the chip's key share.
				System.arraycopy(respApdu, 16, kICC, 0, 16);
				byte[] kSeed = new byte[16];
				// Each seed byte is the XOR of the two shares, e.g. 0x0F with 0xF0 gives 0xFF, so
				// the session keys depend on both sides.
				for (int i = 0; i < 16; i++) kSeed[i] = (byte)((kIFD[i] & 0xFF) ^ (kICC[i] & 0xFF));
				// generate session keys etc.
				SecretKey ksEnc1 = Util.deriveKey(kSeed, 1);
				SecretKey ksMac1 = Util.deriveKey(kSeed, 2);
				// The starting counter is computed by BACProtocol from both challenges, so
				// terminal and chip begin from the same value.
				long ssc = BACProtocol.computeSendSequenceCounter(rndICC, rndIFD);
				newState = new DESedeSecureMessagingWrapper(ksEnc1, ksMac1, this.passwordType, this.extendedApdu, ssc);
				this.secureState = newState;
			} catch (GeneralSecurityException e) {
				throw new CardServiceException("Unexpected security exception", e);
			}
		}
		// Runs outside the lock. newState is a local, so the file system receives exactly the
		// wrapper this run built.
		this.secureSender.setWrapper(newState);
		return new BACResult(null, this.secureState);
	}

	@Override
	public final synchronized PACEResult doPACE(AccessKeySpec ks, String oid, AlgorithmParameterSpec params, BigInteger parameterId) throws CardServiceException {
		// Hands the current wrapper, which may be null, to PACE. The wrapper in the result then
		// replaces it for commands and file reads.
		PACEProtocol pp = new PACEProtocol(this.paceSender, this.secureState, 256, this.passwordType, this.extendedApdu);
		PACEResult pr;
		pr = pp.doPACE(ks, oid, params, parameterId);
		this.secureState = pr.getWrapper();
		this.secureSender.setWrapper(this.secureState);
		return pr;
	}

	@Override
	public final synchronized CardFileInputStream getInputStream(short fid, int maxLength) throws CardServiceException {
		// Before an applet is selected, reads use the plain file system, and afterwards the one
		// holding the wrapper. The file is selected and the stream created under the file system's
		// lock, so no other thread can change the selected file in between.
		if (!appletSelected) {
			synchronized (this.plainSender) {
				this.plainSender.selectFile(fid);
				return new CardFileInputStream(maxLength, this.plainSender);
			}
		} else {
			synchronized (this.secureSender) {
				this.secureSender.selectFile(fid);
				return new CardFileInputStream(maxLength, this.secureSender);
			}
		}
	}

	@Override
	public final SecureMessagingWrapper getWrapper() {
		// Adopt the file reader's wrapper when its counter has moved past ours
		SecureMessagingWrapper ts = (SecureMessagingWrapper)this.secureSender.getWrapper();
		// Counters grow as commands are wrapped, so the higher counter marks the newer state.
		// Reads through secureSender can advance its copy past secureState.
		if (ts != null && ts.getSendSequenceCounter() > this.secureState.getSendSequenceCounter()) {
			this.secureState = ts;
		}
		return this.secureState;
	}

	@Override
	public final void sendSelectApplet(boolean shouldReuseSecureState) throws CardServiceException {
		if (appletSelected) LOGGER.info("Re-selecting eDL applet");
		// With false, the select command is sent without secure messaging.
		SecureMessagingWrapper state = shouldReuseSecureState ? this.secureState : null;
		this.fileSender.sendSelectApplet(state, APPLET_AID);
		this.appletSelected = true;
	}

	@Override
	public final void sendSelectMF() throws CardServiceException {
		this.fileSender.sendSelectMF();
		// Leaving for the master file ends the secure session. The wrapper is dropped in both
		// places, and reads go back to plainSender.
		this.secureState = null;
		this.secureSender.setWrapper(null);
		this.appletSelected = false;
	}

	@Override
	public final BACResult doBAC(SecretKey kEnc, SecretKey kMac) {
		throw new UnsupportedOperationException("An eDL takes BAP with its MRZ string (BapKeySpec)");
	}

	@Override
	public final synchronized EACCAResult doEACCA(BigInteger keyId, String oid, String publicKeyOID, PublicKey publicKey) throws CardServiceException {
		// Chip authentication starts from the freshest wrapper, and the wrapper it returns
		// replaces the session state.
		EACCAResult caResult = new EACCAProtocol(new EACCAAPDUSender(this.cardChannel), this.getWrapper(), this.passwordType, this.extendedApdu).doCA(keyId, oid, publicKeyOID, publicKey);
		this.secureState = caResult.getWrapper();
		this.secureSender.setWrapper(this.secureState);
		return caResult;
	}

	@Override
	public final EACTAResult doEACTA(CVCPrincipal caReference, List<CardVerifiableCertificate> terminalCertificates, PrivateKey terminalKey, String taAlg, EACCAResult chipAuthenticationResult, String documentNumber) throws CardServiceException {
		// Terminal authentication runs over the current wrapper and leaves it in place.
		return new EACTAProtocol(new EACTAAPDUSender(this.cardChannel), this.getWrapper()).doEACTA(caReference, terminalCertificates, terminalKey, taAlg, chipAuthenticationResult, documentNumber);
	}

	@Override
	public final EACTAResult doEACTA(CVCPrincipal caReference, List<CardVerifiableCertificate> terminalCertificates, PrivateKey terminalKey, String taAlg, EACCAResult chipAuthenticationResult, PACEResult paceResult) throws CardServiceException {
		return new EACTAProtocol(new EACTAAPDUSender(this.cardChannel), this.getWrapper()).doTA(caReference, terminalCertificates, terminalKey, taAlg, chipAuthenticationResult, paceResult);
	}

	@Override
	public final int getMaxReadBinaryLength() {
		// The length is taken from secureSender even while reads go through plainSender.
		return this.secureSender.getMaxReadBinaryLength();
	}

	@Override
	public final CardFileInputStream getInputStream(short fid) throws CardServiceException {
		return this.getInputStream(fid, PassportService.DEFAULT_MAX_BLOCKSIZE);
	}

	@Override
	public final byte[] getATR() throws CardServiceException {
		return this.cardChannel.getATR();
	}

	public final byte[] getChallenge() throws CardServiceException {
		synchronized (this) {
			// GET CHALLENGE (instruction 0x84) asking for 8 bytes, which become rndICC.
			CommandAPDU msg = new CommandAPDU(0x00, (byte) 0x84, 0x00, 0x00, 8);
			ResponseAPDU ra;
			synchronized (this) {
				SecureMessagingWrapper ts = this.secureState;
				// The command is wrapped only when a session exists. Before the first BAC,
				// secureState is null and the command is sent in plain.
				if (ts != null) msg = ts.wrap(msg);
				ra = this.transmit(msg);
				ts = this.secureState;
				if (ts != null) ra = ts.unwrap(ra);
			}
			return ra.getData();
		}
	}

	public final synchronized byte[] mutualAuthenticate(byte[] rndIFD, byte[] rndICC, byte[] kIFD, SecretKey ksEnc, SecretKey ksMac) throws CardServiceException {
		byte[] paddedRndIFD;
		try {
			// rndIFD must be 8 bytes and kIFD 16. A wrong-length challenge from the chip is
			// reported as a card failure, not an argument error.
			if (rndIFD.length != 8)
				throw new IllegalArgumentException("rndIFD wrong length");
			if (kIFD.length != 16)
				throw new IllegalArgumentException("kIFD wrong length");
			if (rndICC.length != 8)
				throw new CardServiceException("Mutual authentication failed: challenge wrong length: " + rndICC.length, -1);
			desCipher.init(Cipher.ENCRYPT_MODE, ksEnc, ZERO_IV);
			// step 2
			byte[] message = new byte[32];
			System.arraycopy(rndIFD, 0, message, 0, 8);
			System.arraycopy(rndICC, 0, message, 8, 8);
			System.arraycopy(kIFD, 0, message, 16, 16);
			byte[] eIFD = desCipher.doFinal(message);
			if (eIFD.length != 32) throw new IllegalStateException("Cryptogram wrong length");
			// step 3
			this.macEngine.init(ksMac);
			// eIFD is padded by Util.pad to a multiple of 8 before the retail MAC, which yields 8
			// bytes.
			byte[] batch = Util.pad(eIFD, 8);
			byte[] mIFD = macEngine.doFinal(batch);
			if (mIFD.length != 8) throw new IllegalStateException("MAC wrong length");
			paddedRndIFD = new byte[eIFD.length + mIFD.length];
			System.arraycopy(eIFD, 0, paddedRndIFD, 0, eIFD.length);
			System.arraycopy(mIFD, 0, paddedRndIFD, eIFD.length, mIFD.length);
			// EXTERNAL AUTHENTICATE (0x82) carrying 40 bytes, eIFD then mIFD, and expecting 40
			// back.
			CommandAPDU bytes = new CommandAPDU(0x00, (byte) 0x82, 0x00, 0x00, paddedRndIFD, 40);
			ResponseAPDU resp = this.transmit(bytes);
			byte[] respPayload = resp.getBytes();
			String state = Hex.shortToHexString((short)resp.getSW());
			// response without data implies error condition
			if (respPayload.length == 2)
				throw new CardServiceException("Mutual authentication failed: error code:  " + state, -1);
			// The 42 bytes are 32 of cryptogram, 8 of MAC and a 2-byte status word. eICC is
			// therefore bytes 0 to 31 and mICC bytes 32 to 39.
			if (respPayload.length != 42)
				throw new CardServiceException("Mutual authentication failed: expected length: 42, actual length: " + respPayload.length + ", error code: " + state, -1);
			byte[] eICC = Arrays.copyOfRange(respPayload, 0, respPayload.length - 10);
			byte[] mICC = Arrays.copyOfRange(respPayload, respPayload.length - 10, respPayload.length - 2);
			// macEngine still holds ksMac because doFinal resets a Mac to its initialised state,
			// so no second init is needed.
			byte[] expectedMac = macEngine.doFinal(Util.pad(eICC, 8));
			if (!MessageDigest.isEqual(mICC, expectedMac))
				throw new CardServiceException("Mutual authentication failed: MAC mismatch, error code: " + state, -1);
			desCipher.init(Cipher.DECRYPT_MODE, ksEnc, ZERO_IV);
			// Decrypts only the 32 cryptogram bytes. The check below requires the chip to echo
			// rndICC and then rndIFD, which it can do only with the same keys.
			byte[] result = desCipher.doFinal(respPayload, 0, respPayload.length - 10);
			if (result.length != respPayload.length - 10)
				throw new IllegalStateException("Cryptogram wrong length " + result.length);
			if (!MessageDigest.isEqual(Arrays.copyOfRange(result, 0, 8), rndICC)
					|| !MessageDigest.isEqual(Arrays.copyOfRange(result, 8, 16), rndIFD))
				throw new CardServiceException("Mutual authentication failed: challenge mismatch, error code: " + state, -1);
			return result;
		} catch (GeneralSecurityException e) {
			throw new CardServiceException("Unexpected security exception", e);
		}
	}
}
