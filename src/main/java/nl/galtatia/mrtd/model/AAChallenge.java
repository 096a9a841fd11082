/*
 * Holds an immutable challenge record made of a session id, the challenge bytes and an expiry
 * time. The byte array is copied both on the way in and on the way out, so callers can't change
 * the stored bytes through either array. equals, hashCode and toString all cover the same three
 * fields, which keeps the hash codes of equal objects equal.
 */
package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.Arrays;

import app.codec2.HexCodec;

/**
 * Holds a challenge issued for a session, together with its expiry time.
 */
public class AAChallenge implements Serializable {
	/** For serializable. */
	private static final long serialVersionUID = -6116334664202219877L;

	/** The session that this challenge is provided to. */
	private final String sessionId;

	/** The challenge itself. */
	private final byte[] challenge;

	/** The time at which the challenge will expire. */
	private final long expiryTime;

	public AAChallenge(final String sessionId, final byte[] challenge, final long expiryTime) {
		this.sessionId = sessionId;
		// A null challenge stays null rather than becoming an empty array, and getChallenge then
		// returns null too.
		if (challenge == null) {
			this.challenge = null;
		} else {
			this.challenge = new byte[challenge.length];
			System.arraycopy(challenge, 0, this.challenge, 0, challenge.length);
		}
		this.expiryTime = expiryTime;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj) {
			return true;
		}
		if (obj == null) {
			return false;
		}
		// Requires the exact class, so a subclass instance never equals an AAChallenge.
		if (AAChallenge.class != obj.getClass()) {
			return false;
		}
		final AAChallenge other = (AAChallenge) obj;
		// Arrays.equals compares contents, so two separate copies of the same bytes are equal, and
		// two null arrays are equal too.
		if (!Arrays.equals(challenge, other.challenge)) {
			return false;
		}
		if (expiryTime != other.expiryTime) {
			return false;
		}
		if (sessionId == null) {
			if (other.sessionId != null) {
				return false;
			}
		} else if (!sessionId.equals(other.sessionId)) {
			return false;
		}
		return true;
	}

	public byte[] getChallenge() {
		if (challenge == null) {
			return null;
		}
		final byte[] returnChallenge = new byte[challenge.length];
		System.arraycopy(challenge, 0, returnChallenge, 0, returnChallenge.length);
		return returnChallenge;
	}

	public long getExpiryTime() {
		return expiryTime;
	}

	public String getSessionId() {
		return sessionId;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 13;
		result = prime * result + Arrays.hashCode(challenge);
		// Folds the long into an int by XORing its high and low 32-bit halves; for example,
		// 0x100000001 gives 0x100000000, whose low 32 bits are 0.
		result = prime * result + (int) (expiryTime ^ (expiryTime >>> 32));
		result = prime * result + ((sessionId == null) ? 0 : sessionId.hashCode());
		return result;
	}

	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder();
		final String separator = ", ";
		builder.append("sessionId: ").append(sessionId);
		builder.append(separator).append("challenge: ").append(HexCodec.toHex(challenge));
		builder.append(separator).append("expiryTime: ").append(expiryTime);

		final StringBuilder returnString = new StringBuilder();
		returnString.append("AAChallenge [");
		returnString.append(builder.toString());
		returnString.append("]");
		return returnString.toString();
	}
}
