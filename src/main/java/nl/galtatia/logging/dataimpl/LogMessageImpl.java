/*
 * Aggregates one log entry: an identifier, the app, library, MRZ OCR, document, device and chip
 * sub-records, and two ordered lists of actions and exception items. The timestamp is inherited
 * from AbstractTimeStamped. Single values use getters, setters and fluent with-methods that return
 * the same instance. The lists only grow, through add- or with-calls. equals, hashCode and
 * toString walk the timestamp, every sub-record and both lists, comparing the lists element by
 * element in insertion order.
 */
package nl.galtatia.logging.dataimpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import nl.galtatia.logging.data.Action;
import nl.galtatia.logging.data.App;
import nl.galtatia.logging.data.ChipCharacteristics;
import nl.galtatia.logging.data.DeviceInfo;
import nl.galtatia.logging.data.Document;
import nl.galtatia.logging.data.ExceptionLogItem;
import nl.galtatia.logging.data.Lib;
import nl.galtatia.logging.data.LogMessage;
import nl.galtatia.logging.data.MRZOCR;

/**
 * Not final, so subclasses see the protected lists and can override setters; equals still requires
 * the exact same runtime class.
 */
public class LogMessageImpl extends AbstractTimeStamped<LogMessage> implements LogMessage {

	private UUID identifier;

	/**
	 * Wrapped with Collections.synchronizedList so concurrent addAction calls do not corrupt the
	 * list. It is final and created here, so it holds an empty list rather than null before any
	 * action is added. Entries, including null, keep insertion order.
	 */
	protected final List<Action> actions = Collections.synchronizedList(new ArrayList<Action>());

	private App app;

	private Lib lib;

	private MRZOCR mrzocr;

	/**
	 * Same arrangement as actions: a synchronized, insertion-ordered list that starts empty and
	 * only grows through addExceptionLogItem.
	 */
	protected final List<ExceptionLogItem> exceptionLogItems = Collections
			.synchronizedList(new ArrayList<ExceptionLogItem>());

	private Document document;

	private DeviceInfo deviceInfo;

	private ChipCharacteristics chipCharacteristics;

	public LogMessageImpl() {
		// Passes the LogMessage interface type up to AbstractTimeStamped, which supplies
		// getTimestamp().
		super(LogMessage.class);
	}

	@Override
	public UUID getIdentifier() {
		return this.identifier;
	}

	@Override
	public void setIdentifier(UUID value) {
		this.identifier = value;
	}

	/**
	 * addAction and withAction behave identically, appending to the list and returning this
	 * instance; calling either twice with the same action stores it twice.
	 */
	@Override
	public LogMessage addAction(Action value) {
		this.actions.add(value);
		return this;
	}

	@Override
	public LogMessage withAction(Action value) {
		this.actions.add(value);
		return this;
	}

	@Override
	public App getApp() {
		return this.app;
	}

	@Override
	public void setApp(App value) {
		this.app = value;
	}

	@Override
	public Lib getLib() {
		return this.lib;
	}

	@Override
	public void setLib(Lib value) {
		this.lib = value;
	}

	@Override
	public MRZOCR getMrzocr() {
		return this.mrzocr;
	}

	@Override
	public void setMrzocr(MRZOCR value) {
		this.mrzocr = value;
	}

	@Override
	public Document getDocument() {
		return this.document;
	}

	@Override
	public void setDocument(Document value) {
		this.document = value;
	}

	@Override
	public LogMessage addExceptionLogItem(ExceptionLogItem value) {
		this.exceptionLogItems.add(value);
		return this;
	}

	@Override
	public LogMessage withExceptionLogItem(ExceptionLogItem value) {
		// Routed through addExceptionLogItem, so a subclass override of that method also applies
		// to the fluent form.
		addExceptionLogItem(value);
		return this;
	}

	@Override
	public LogMessage withIdentifier(UUID value) {
		setIdentifier(value);
		return this;
	}

	@Override
	public LogMessage withApp(App value) {
		setApp(value);
		return this;
	}

	@Override
	public LogMessage withLib(Lib value) {
		setLib(value);
		return this;
	}

	@Override
	public LogMessage withMrzocr(MRZOCR value) {
		setMrzocr(value);
		return this;
	}

	@Override
	public LogMessage withDocument(Document value) {
		setDocument(value);
		return this;
	}

	@Override
	public DeviceInfo getDeviceInfo() {
		return this.deviceInfo;
	}

	@Override
	public void setDeviceInfo(DeviceInfo value) {
		this.deviceInfo = value;
	}

	@Override
	public LogMessage withDeviceInfo(DeviceInfo value) {
		// Assigns the field directly instead of calling setDeviceInfo, so a subclass override of
		// setDeviceInfo is not run through this path.
		this.deviceInfo = value;
		return this;
	}

	@Override
	public ChipCharacteristics getChipCharacteristics() {
		return this.chipCharacteristics;
	}

	@Override
	public void setChipCharacteristics(ChipCharacteristics value) {
		this.chipCharacteristics = value;
	}

	@Override
	public LogMessage withChipCharacteristics(ChipCharacteristics value) {
		setChipCharacteristics(value);
		return this;
	}

	@Override
	public String toString() {
		// Sub-records and lists are printed with their own toString output, so the result nests
		// the Lib, App and other records inside the bracketed list.
		return new StringBuilderWrapper().append("LogMessageImpl [")
				.append("timestamp", super.getTimestamp())
				.append("identifier", this.identifier)
				.append("actions", this.actions)
				.append("app", this.app)
				.append("lib", this.lib)
				.append("mrzocr", this.mrzocr)
				.append("exceptionLogItems", this.exceptionLogItems)
				.append("deviceInfo", this.deviceInfo)
				.append("chipCharacteristics", this.chipCharacteristics)
				.appendLast("document", this.document).toString();
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// Only the upper 32 bits of the timestamp reach the hash. Timestamps 1000 and 2000 both
		// contribute 0, so entries differing only in time collide here, while equals still
		// separates them by the full value.
		result = prime * result + (int) (getTimestamp() >> 32);
		// List hash codes depend on element order. The same actions added in a different order
		// usually hash differently, and equals treats the two lists as unequal.
		result = prime * result + ((this.actions == null) ? 0 : this.actions.hashCode());
		result = prime * result + ((this.app == null) ? 0 : this.app.hashCode());
		result = prime * result + ((this.document == null) ? 0 : this.document.hashCode());
		result = prime * result + ((this.exceptionLogItems == null) ? 0 : this.exceptionLogItems.hashCode());
		result = prime * result + ((this.identifier == null) ? 0 : this.identifier.hashCode());
		result = prime * result + ((this.lib == null) ? 0 : this.lib.hashCode());
		result = prime * result + ((this.mrzocr == null) ? 0 : this.mrzocr.hashCode());
		result = prime * result + ((this.deviceInfo == null) ? 0 : this.deviceInfo.hashCode());
		result = prime * result + ((this.chipCharacteristics != null) ? this.chipCharacteristics.hashCode() : 0);
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		LogMessageImpl other = (LogMessageImpl) obj;
		// The timestamp is checked first, so entries from different moments are rejected before
		// any list or sub-record is compared.
		if (getTimestamp() != other.getTimestamp())
			return false;
		// List.equals compares size and then each element pairwise in order, delegating to each
		// Action's equals.
		if (this.actions == null) {
			if (other.actions != null)
				return false;
		} else if (!this.actions.equals(other.actions))
			return false;
		if (this.app == null) {
			if (other.app != null)
				return false;
		} else if (!this.app.equals(other.app))
			return false;
		if (this.document == null) {
			if (other.document != null)
				return false;
		} else if (!this.document.equals(other.document))
			return false;
		if (this.exceptionLogItems == null) {
			if (other.exceptionLogItems != null)
				return false;
		} else if (!this.exceptionLogItems.equals(other.exceptionLogItems))
			return false;
		if (this.identifier == null) {
			if (other.identifier != null)
				return false;
		} else if (!this.identifier.equals(other.identifier))
			return false;
		if (this.lib == null) {
			if (other.lib != null)
				return false;
		} else if (!this.lib.equals(other.lib))
			return false;
		if (this.mrzocr == null) {
			if (other.mrzocr != null)
				return false;
		} else if (!this.mrzocr.equals(other.mrzocr))
			return false;
		if (this.deviceInfo == null) {
			if (other.deviceInfo != null)
				return false;
		} else if (!this.deviceInfo.equals(other.deviceInfo))
			return false;
		if (this.chipCharacteristics == null) {
			if (other.chipCharacteristics != null)
				return false;
		} else if (!this.chipCharacteristics.equals(other.chipCharacteristics)) {
			return false;
		}
		// Reached only when the timestamp, both lists and every sub-record match, with two nulls
		// counting as a match.
		return true;
	}
}
