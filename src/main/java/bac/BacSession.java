package bac;

import card.ApduListener;
import card.DataGroupReader;
import card.DataGroupStream;
import card.DialogAction;
import card.StatusWordException;

import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import activation.PlainActivation;

import chipauth.ChipAuthenticator;

import app.support.ByteFormat;

import keys.SscCalculator;

import messaging.ChipAuthOutcome;
import messaging.ChipAuthSender;
import messaging.DesSecureWrapper;
import messaging.FileCommandSender;
import messaging.PaceHandshake;
import messaging.PaceSender;
import messaging.SecureWrapper;
import messaging.StatusSender;
import messaging.TerminalSender;

import net.sf.scuba.smartcards.ResponseAPDU;

import org.bouncycastle.jce.provider.BouncyCastleProvider;
import org.jmrtd.AccessKeySpec;
import org.jmrtd.protocol.BACResult;
import org.jmrtd.protocol.PACEResult;

import service.AccessException;
import service.CardChannel;
import service.MatchResult;
import service.ViewSwitchMap;

/**
 * Card channel that runs BAC or PACE over cardChannel and keeps the resulting secure-messaging
 * state. secureState is null until one of them succeeds, and again after reset or close.
 */
public final class BacSession extends CardChannel {
	public static final Logger LOGGER = Logger.getLogger("nl.galtatia.euedl.service");
	public SecureWrapper secureState;
	public final DataGroupReader cardChannel;
	public final PaceSender paceSender;
	public final ChipAuthSender chipAuthSender;
	public final FileCommandSender fileSender;
	public final int passwordType;
	public final ViewSwitchMap plainSender, secureSender;
	public final boolean extendedApdu;
	public boolean appletSelected;
	public final Cipher desCipher;
	public final Mac macEngine;
	public final SecureRandom random;
	public static final byte[] APPLET_AID = {
		(byte)0xA0, (byte)0x00, (byte)0x00, (byte)0x04, (byte)0x56, (byte)0x45, (byte)0x44, (byte)0x4C, (byte)0x2D, (byte)0x30, (byte)0x31
	};
	public static final BouncyCastleProvider bcProvider = MatchResult.PROVIDER;
	public static final Map oidMap;
	static {
		// The unmodifiable view is published before it is filled. Entries are added through m
		// only, inside this static block.
		HashMap m = new HashMap<>(20);
		oidMap = Collections.unmodifiableMap(m);
		m.put(org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 14, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 13, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 12, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 11, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 10, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 9, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 8, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 7, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 6, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 5, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 4, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 3, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 2, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 1, m,
				org.bouncycastle.jcajce.provider.asymmetric.a_2.b((byte) 30, m, (short) 30, (short) 1), (short) 2),
				(short) 3), (short) 4), (short) 5), (short) 6), (short) 7), (short) 8), (short) 9), (short) 10),
				(short) 11), (short) 12), (short) 13), (short) 14), (short) 29), (byte) 29);
	}

	/**
	 * Eight bytes, one DESede block, as CBC requires.
	 */
	public static final IvParameterSpec ZERO_IV = new IvParameterSpec(new byte[8]);

	public BacSession(DataGroupReader cardChannel, int passwordType, boolean extendedApdu) throws StatusWordException {
		this.cardChannel = cardChannel;
		new StatusSender(cardChannel);
		this.paceSender = new PaceSender(cardChannel);
		this.chipAuthSender = new ChipAuthSender(cardChannel);
		new TerminalSender(cardChannel);
		new PlainActivation(cardChannel);
		this.fileSender = new FileCommandSender(cardChannel);
		this.passwordType = passwordType;
		this.plainSender = new ViewSwitchMap(this.fileSender);
		this.secureSender = new ViewSwitchMap(this.fileSender, oidMap);
		this.extendedApdu = extendedApdu;
		this.appletSelected = false;
		try {
			desCipher = Cipher.getInstance("DESede/CBC/NoPadding");
			macEngine = Mac.getInstance("ISO9797Alg3Mac", bcProvider);
			random = new SecureRandom();
		} catch (GeneralSecurityException e) {
			throw new StatusWordException("Unexpected security exception", e);
		}
	}

	@Override
	public final void forwardEvent(ApduListener listener) {
		this.cardChannel.forwardEvent(listener);
	}

	@Override
	public final void reset() {
		this.secureState = null;
		DataGroupReader c = this.cardChannel;
		if (c != null) c.reset();
	}

	@Override
	public final boolean isRetryable(Exception ex) {
		return this.cardChannel.isRetryable(ex);
	}

	@Override
	public final boolean isConnected() {
		return this.cardChannel.isConnected();
	}

	@Override
	public final void ensureConnected() {
		DataGroupReader c = this.cardChannel;
		if (!c.isConnected()) if (!c.isConnected()) c.ensureConnected();
	}

	@Override
	public final synchronized ResponseAPDU transmit(DialogAction dialogAction) throws StatusWordException {
		return this.cardChannel.transmit(dialogAction);
	}

	@Override
	public final ChipAuthOutcome chipAuthenticate(PublicKey publicKey, String params, String digestAlg, byte[] keyId) throws AccessException {
		SecureWrapper state = this.currentState();
		return new ChipAuthenticator(1, this.chipAuthSender, state).authenticate(publicKey, params, digestAlg, keyId);
	}

	@Override
	public final BACResult performBac(AccessKeySpec ks) throws StatusWordException {
		DesSecureWrapper newState;

		// The key derivation and the secureState update are done under the lock. The file reader
		// gets the new wrapper after the lock is released.
		synchronized (this) {
			if (!(ks instanceof BapKeySpec))
				throw new IllegalArgumentException("Key needs to be of type BAPKey");
			String mrz = ((BapKeySpec)ks).mrz;
			// The MRZ is trimmed the same way as BapKeySpec.getKey, dropping the first and last
			// characters.
			mrz = mrz.substring(1, mrz.length() - 1);
			byte[] keySeed;
			try {
				// SHA-1 yields 20 bytes, and only the first 16 become the key seed.
				keySeed = MessageDigest.getInstance("SHA1").digest(mrz.getBytes());
				// Only use the first 16 bytes for the seed
				byte[] seed = new byte[16];
				System.arraycopy(keySeed, 0, seed, 0, 16);
				keySeed = seed;
			} catch (NoSuchAlgorithmException e) {
				throw new StatusWordException("Unexpected exception", e);
			}
			try {
				SecretKeySpec ksEnc, ksMac;
				byte[] rndICC, rndIFD;
				ksEnc = MatchResult.deriveKey(1, keySeed);
				ksMac = MatchResult.deriveKey(2, keySeed);
				// The card's challenge must be fetched before mutual authentication, since it is
				// part of the cryptogram sent.
				rndICC = this.getChallenge();
				rndIFD = new byte[8];
				random.nextBytes(rndIFD);
				byte[] kIFD = new byte[16];
				random.nextBytes(kIFD);
				byte[] respApdu = this.mutualAuthenticate(rndIFD, rndICC, kIFD, ksEnc, ksMac);
				byte[] kICC = new byte[16];
				// The decrypted response holds RND.ICC in bytes 0 to 7, RND.IFD in bytes 8 to 15
				// and K.ICC in bytes 16 to 31.
				System.arraycopy(respApdu, 16, kICC, 0, 16);
				byte[] kSeed = new byte[16];
				// The session seed is the byte-wise XOR of both key halves, so 0x0F ^ 0xF0 gives
				// 0xFF.
				for (int i = 0; i < 16; i++) kSeed[i] = (byte)((kIFD[i] & 0xFF) ^ (kICC[i] & 0xFF));
				// generate session keys etc.
				SecretKeySpec ksEnc1 = MatchResult.deriveKey(1, kSeed);
				SecretKeySpec ksMac1 = MatchResult.deriveKey(2, kSeed);
				long ssc = SscCalculator.compute(rndICC, rndIFD);
				newState = new DesSecureWrapper(ksEnc1, ksMac1, this.passwordType, this.extendedApdu, ssc);
				this.secureState = newState;
			} catch (GeneralSecurityException e) {
				throw new StatusWordException("Unexpected security exception", e);
			}
		}
		this.secureSender.setWrapper(newState);
		return new BACResult(null, this.secureState);
	}

	@Override
	public final synchronized PACEResult performPace(AccessKeySpec ks, String oid, AlgorithmParameterSpec params) throws AccessException {
		// The handshake starts from the current secure state, which may be null.
		PaceHandshake pp = new PaceHandshake(this.paceSender, this.secureState, 256, this.passwordType, this.extendedApdu);
		PACEResult pr;
		try {
			pr = pp.establish(ks, PaceHandshake.keyFor(ks, oid), oid, params);
		} catch (GeneralSecurityException e) {
			throw new AccessException(0, e, "PCD side error in key derivation step");
		}
		// A successful PACE replaces both this session's state and the file reader's wrapper.
		this.secureState = pr.wrapper;
		this.secureSender.setWrapper(this.secureState);
		return pr;
	}

	@Override
	public final synchronized DataGroupStream openFile(short fid, int maxLength) throws StatusWordException {
		// Before selectApplet runs, files are read in plain. After it, they are read through the
		// secure wrapper. Locking the sender keeps selectFile and stream creation together.
		if (!appletSelected) {
			synchronized (this.plainSender) {
				this.plainSender.selectFile(fid);
				return new DataGroupStream(maxLength, this.plainSender);
			}
		} else {
			synchronized (this.secureSender) {
				this.secureSender.selectFile(fid);
				return new DataGroupStream(maxLength, this.secureSender);
			}
		}
	}

	@Override
	public final SecureWrapper currentState() {
		// Adopt the file reader's wrapper when its counter has moved past ours
		SecureWrapper ts = (SecureWrapper)this.secureSender.wrapper;
		// secureState must be non-null whenever the file reader holds a wrapper. Reads advance the
		// reader's counter, so the higher counter is the newer state.
		if (ts != null && ts.counter > this.secureState.counter) {
			this.secureState = ts;
		}
		return this.secureState;
	}

	@Override
	public final void selectApplet(boolean shouldReuseSecureState) {
		if (appletSelected) LOGGER.info("Re-selecting eDL applet");
		// Passing false sends the SELECT without wrapping.
		SecureWrapper state = shouldReuseSecureState ? this.secureState : null;
		this.fileSender.sendSelect(state, APPLET_AID);
		this.appletSelected = true;
	}

	@Override
	public final void close() {
		this.fileSender.release();
		this.secureState = null;
	}

	public final byte[] getChallenge() throws StatusWordException {
		synchronized (this) {
			// GET CHALLENGE asks for an 8-byte nonce. It is wrapped and unwrapped only when a
			// secure state already exists.
			DialogAction msg = new DialogAction((byte) 0x84, 0x0, 0, 8);
			ResponseAPDU ra;
			synchronized (this) {
				SecureWrapper ts = this.secureState;
				if (ts != null) msg = ts.wrap(msg);
				ra = this.transmit(msg);
				ts = this.secureState;
				if (ts != null) ra = ts.unwrap(ra);
			}
			return ra.getData();
		}
	}

	public final synchronized byte[] mutualAuthenticate(byte[] rndIFD, byte[] rndICC, byte[] kIFD, SecretKeySpec ksEnc, SecretKeySpec ksMac) throws StatusWordException {
		byte[] paddedRndIFD;
		try {
			if (rndIFD.length != 8)
				throw new IllegalArgumentException("rndIFD wrong length");
			if (kIFD.length != 16)
				throw new IllegalArgumentException("kIFD wrong length");
			if (rndICC.length != 8)
				rndICC = new byte[8];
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
			byte[] batch = MatchResult.pad(eIFD.length, 8, eIFD);
			byte[] mIFD = macEngine.doFinal(batch);
			if (mIFD.length != 8) throw new IllegalStateException("MAC wrong length");
			// The command data is the 32-byte cryptogram followed by the 8-byte MAC, 40 bytes in
			// all, and 40 bytes are expected back.
			paddedRndIFD = new byte[eIFD.length + mIFD.length];
			System.arraycopy(eIFD, 0, paddedRndIFD, 0, eIFD.length);
			System.arraycopy(mIFD, 0, paddedRndIFD, eIFD.length, mIFD.length);
			DialogAction bytes = new DialogAction(0x00, (byte) 0x82, 0x00, 0x00, paddedRndIFD, 40);
			ResponseAPDU resp = this.transmit(bytes);
			byte[] respPayload = resp.getBytes();
			String state = ByteFormat.toHex((short)resp.getSW());
			// response without data implies error condition
			if (respPayload.length == 2)
				throw new StatusWordException("Mutual authentication failed: error code:  " + state, -1);
			// The expected 42 bytes are a 32-byte cryptogram, an 8-byte MAC and a 2-byte status
			// word.
			if (respPayload.length != 42)
				throw new StatusWordException("Mutual authentication failed: expected length: 42, actual length: " + respPayload.length + ", error code: " + state, -1);
			// eICC is bytes 0 to 31 and mICC is bytes 32 to 39. The status word is left out of
			// both.
			byte[] eICC = Arrays.copyOfRange(respPayload, 0, respPayload.length - 10);
			byte[] mICC = Arrays.copyOfRange(respPayload, respPayload.length - 10, respPayload.length - 2);
			// doFinal in step 3 reset the Mac but kept ksMac, so it can be reused here without
			// re-initialising. The MAC is checked before anything is decrypted.
			byte[] expectedMac = macEngine.doFinal(MatchResult.pad(eICC.length, 8, eICC));
			if (!MessageDigest.isEqual(mICC, expectedMac))
				throw new StatusWordException("Mutual authentication failed: MAC mismatch, error code: " + state, -1);
			desCipher.init(Cipher.DECRYPT_MODE, ksEnc, ZERO_IV);
			byte[] result = desCipher.doFinal(respPayload, 0, respPayload.length - 10);
			if (result.length != respPayload.length - 10)
				throw new IllegalStateException("Cryptogram wrong length " + result.length);
			// The card must echo our nonce behind its own, which shows it holds the same ksEnc.
			if (!MessageDigest.isEqual(Arrays.copyOfRange(result, 0, 8), rndICC)
					|| !MessageDigest.isEqual(Arrays.copyOfRange(result, 8, 16), rndIFD))
				throw new StatusWordException("Mutual authentication failed: challenge mismatch, error code: " + state, -1);
			// The result is the 32 decrypted bytes that performBac reads K.ICC from.
			return result;
		} catch (GeneralSecurityException e) {
			throw new StatusWordException("Unexpected security exception", e);
		}
	}
}
