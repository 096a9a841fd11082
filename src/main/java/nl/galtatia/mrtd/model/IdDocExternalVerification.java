package nl.galtatia.mrtd.model;

import java.io.Serializable;
import java.util.Date;
import java.util.UUID;

/**
 * Id document for external verification, together with the state and the result of that verification.
 */
public class IdDocExternalVerification implements Serializable {
	/**
	 * The states an External Verification object can have.
	 */
	public enum State {
		/**
		 * Has not been sent to a verification service yet.
		 */
		NONE,
		/**
		 * Is currently being processed
		 */
		INPROGRESS,
		/**
		 * Result was reported back.
		 */
		FINISHED
	};

	/**
	 * The possible result codes.
	 */
	public enum ResultCode {
		/**
		 * NONE is the default result code until a result has been set.
		 */
		NONE,
		SUCCES,
		FAILURE,
		/**
		 * The verification timed out.
		 */
		TIMEOUT
	};

	/**
	 * Changing this value makes instances serialized under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Key for the verifications of a session.
	 */
	public static final String VerificationsForSession = "IdDocExternalVerification.VerificationsForSession";

	/**
	 * Maximum number of results per page.
	 */
	public static final int MaxPageResults = 800;

	/**
	 * Used to associate a calling user with a verification.
	 */
	private String requestingUserIdentity;
	/**
	 * Timestamp of creation.
	 */
	private long timeStamp;

	/**
	 * State of verification.
	 */
	State state = State.NONE;
	/**
	 * Result of verification.
	 */
	private ResultCode resultCode = ResultCode.NONE;
	/**
	 * Textual information.
	 */
	private String result = "";
	/**
	 * Textual information.
	 */
	private String failure = "";
	/**
	 * Used to label or describe the document to the user.
	 */
	private String name = "";
	/**
	 * Identifies the verification.
	 */
	private String id;

	/**
	 * Generates an id and a timestamp when they are not set yet.
	 */
	private void generateIdAndTimestamp() {
		// A null or empty id is replaced with a random UUID; a non-empty id is kept, so repeated
		// calls never change it.
		if (getId() == null || getId().length() == 0) {
			id = UUID.randomUUID().toString();
		}
		// Zero counts as "not set", so a timestamp of exactly 0 is replaced with the current time
		// in milliseconds since the epoch.
		if (0 == getTimeStamp()) {
			timeStamp = new java.util.Date().getTime();
		}
	}
	public String getRequestingUserIdentity() {
		return requestingUserIdentity;
	}
	public void setRequestingUserIdentity(String requestingUserId) {
		this.requestingUserIdentity = requestingUserId;
	}
	/**
	 * Fluent api method
	 * @param requestingUserId
	 * @return this object
	 */
	public IdDocExternalVerification withRequestingUserIdentity(String requestingUserId) {
		setRequestingUserIdentity(requestingUserId);
		return this;
	}
	/**
	 * @return the timeStamp
	 */
	public long getTimeStamp() {
		return timeStamp;
	}
	/**
	 * @param timeStamp the timeStamp to set
	 */
	public void setTimeStamp(long timeStamp) {
		this.timeStamp = timeStamp;
	}
	/**
	 * Fluent api method
	 * @param timeStamp
	 * @return this object
	 */
	public IdDocExternalVerification withTimeStamp(long timeStamp) {
		setTimeStamp(timeStamp);
		return this;
	}
	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}
	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}
	/**
	 * Fluent api method
	 * @param name
	 * @return this object
	 */
	public IdDocExternalVerification withName(String name) {
		setName(name);
		return this;
	}

	/**
	 * @return the id
	 */
	public String getId() {
		return id;
	}
	/**
	 * @param id the id to set
	 */
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Fluent api method
	 * @param id
	 * @return this object
	 */
	public IdDocExternalVerification withId(String id) {
		setId(id);
		return this;
	}
	/**
	 * @return the state
	 */
	public State getState() {
		return state;
	}
	/**
	 * @param state the state to set
	 */
	public void setState(State state) {
		this.state = state;
	}
	/**
	 * Fluent api method
	 * @param state
	 * @return this object
	 */
	public IdDocExternalVerification withState(State state) {
		setState(state);
		return this;
	}
	/**
	 * @return the resultCode
	 */
	public ResultCode getResultCode() {
		return resultCode;
	}
	/**
	 * @param resultCode the resultCode to set
	 */
	public void setResultCode(ResultCode resultCode) {
		this.resultCode = resultCode;
	}
	/**
	 * Fluent api method
	 * @param resultCode
	 * @return this object
	 */
	public IdDocExternalVerification withResultCode(ResultCode resultCode) {
		setResultCode(resultCode);
		return this;
	}

	/**
	 * @return the result
	 */
	public String getResult() {
		return result;
	}
	/**
	 * @param result the result to set
	 */
	public void setResult(String result) {
		this.result = result;
	}
	/**
	 * Fluent api method
	 * @param result
	 * @return this object
	 */
	public IdDocExternalVerification withResult(String result) {
		setResult(result);
		return this;
	}
	/**
	 * @return the failure
	 */
	public String getFailure() {
		return failure;
	}
	/**
	 * @param failure the failure to set
	 */
	public void setFailure(String failure) {
		this.failure = failure;
	}
	/**
	 * Fluent api method
	 * @param failure
	 * @return this object
	 */
	public IdDocExternalVerification withFailure(String failure) {
		setFailure(failure);
		return this;
	}
	
	/**
	 * Uses the same seven fields as equals, and both must change together. The requesting user
	 * identity is in neither, so verifications differing only in that field are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null field hashes as 0, matching equals, which treats two null fields as equal.
		result = prime * result + ((failure == null) ? 0 : failure.hashCode());
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		result = prime * result + ((name == null) ? 0 : name.hashCode());
		result = prime * result + ((this.result == null) ? 0 : this.result.hashCode());
		result = prime * result + ((resultCode == null) ? 0 : resultCode.hashCode());
		result = prime * result + ((state == null) ? 0 : state.hashCode());
		// Folds the 64-bit timestamp into 32 bits by XOR of its high and low halves, e.g.
		// 0x100000001 gives 1 ^ 1 = 0.
		result = prime * result + (int) (timeStamp ^ (timeStamp >>> 32));
		return result;
	}
	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Comparing classes rather than using instanceof means a subclass instance never equals a
		// base-class instance, which keeps equals symmetric.
		if (getClass() != obj.getClass())
			return false;
		IdDocExternalVerification other = (IdDocExternalVerification) obj;
		if (failure == null) {
			if (other.failure != null)
				return false;
		} else if (!failure.equals(other.failure))
			return false;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		if (name == null) {
			if (other.name != null)
				return false;
		} else if (!name.equals(other.name))
			return false;
		if (result == null) {
			if (other.result != null)
				return false;
		} else if (!result.equals(other.result))
			return false;
		// Enum constants are singletons, so identity comparison is exact and also covers null.
		if (resultCode != other.resultCode)
			return false;
		if (state != other.state)
			return false;
		if (timeStamp != other.timeStamp)
			return false;
		return true;
	}
	@Override
	public String toString() {
		// Includes the result and failure text but not the requesting user identity.
		return "IdDocExternalVerification [id=" + id + ", state=" + state + ", resultCode=" + resultCode
				+ ", result=" + result + ", failure=" + failure + ", name=" + name + ", timeStamp=" + timeStamp + "]";
	}
}
