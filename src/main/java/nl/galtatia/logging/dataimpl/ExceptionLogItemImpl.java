/*
 * Records one logged exception as a mutable bean: a category, a message, stack trace text and a
 * java.util.logging Level, timestamped through AbstractTimeStamped. Setters and the chaining with*
 * methods change this same instance. equals and hashCode both use the timestamp and all four
 * fields.
 */
package nl.galtatia.logging.dataimpl;

import java.util.logging.Level;

import nl.galtatia.logging.data.ExceptionLogItem;

public final class ExceptionLogItemImpl extends AbstractTimeStamped<ExceptionLogItem> implements ExceptionLogItem {
	private String category;
	private String message;
	private String stackTrace;
	/**
	 * Nullable. It is compared with Level.equals and is the last field equals checks.
	 */
	private Level level;
	
	public ExceptionLogItemImpl(){
		super(ExceptionLogItem.class);
	}

	@Override
	public String getCategory() {
		return this.category;
	}

	@Override
	public void setCategory(String value) {
		this.category = value;
	}

	@Override
	public String getMessage() {
		return this.message;
	}

	@Override
	public void setMessage(String value) {
		this.message = value;
	}

	@Override
	public String getStacktrace() {
		return this.stackTrace;
	}

	@Override
	public void setStacktrace(String value) {
		this.stackTrace = value;
	}

	/**
	 * Returns this rather than a copy, so chained calls change the one item.
	 */
	@Override
	public ExceptionLogItem withCategory(String value) {
		setCategory(value);
		return this;
	}

	@Override
	public ExceptionLogItem withMessage(String value) {
		setMessage(value);
		return this;
	}

	@Override
	public ExceptionLogItem withStacktrace(String value) {
		setStacktrace(value);
		return this;
	}

	@Override
	public Level getLevel() {
		return this.level;
	}

	@Override
	public void setLevel(Level value) {
		this.level = value;
	}

	@Override
	public ExceptionLogItem withLevel(Level value) {
		setLevel(value);
		return this;
	}

	/**
	 * Level seeds the sum, plus 31. The timestamp is folded by XOR of its high and low 32 bits,
	 * the same way Long.hashCode does it. With every field null and a timestamp of 0 the result is
	 * 31^5 = 28629151.
	 */
	@Override
	public int hashCode() {
		return (((((((level == null) ? 0 : level.hashCode()) + 31) * 31 + (int) (getTimestamp() ^ (getTimestamp() >>> 32))) * 31 + (category == null ? 0 : category.hashCode())) * 31 + (message == null ? 0 : message.hashCode()))
				* 31 + (stackTrace != null ? stackTrace.hashCode() : 0));
	}

	/**
	 * The timestamp is compared first. Category, message and stack trace then return false on the
	 * first mismatch, and level is checked last and only clears same.
	 */
	@Override
	public boolean equals(Object obj) {
		boolean same = true;
		if (this != obj) {
			if (obj == null) {
				same = false;
			} else if (getClass() != obj.getClass()) {
				same = false;
			} else {
				ExceptionLogItemImpl other = (ExceptionLogItemImpl) obj;
				if (getTimestamp() != other.getTimestamp()) {
					same = false;
				} else {
					if (category == null) {
						if (other.category != null) {
							return false;
						}
					} else if (!category.equals(other.category)) {
						return false;
					}
					if (message == null) {
						if (other.message != null) {
							return false;
						}
					} else if (!message.equals(other.message)) {
						return false;
					}
					if (stackTrace == null) {
						if (other.stackTrace != null) {
							return false;
						}
					} else if (!stackTrace.equals(other.stackTrace)) {
						return false;
					}
					if (level == null) {
						if (other.level != null) {
							same = false;
						}
					} else if (!level.equals(other.level)) {
						same = false;
					}
				}
			}
		}
		return same;
	}

	@Override
	public String toString() {
		// The timestamp is not printed here, although equals and hashCode both use it.
		return new StringBuilderWrapper().append("ExceptionLogItemImpl [").append("category", category).append("message", message).append("level", level).appendLast("stackTrace", stackTrace).toString();
	}

}
