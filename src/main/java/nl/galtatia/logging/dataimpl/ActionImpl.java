/*
 * Concrete action record: a category and name plus start and end payloads, built on the start, end
 * and duration handling of AbstractWithDuration. Both payload setters pass their value through
 * wrapType, so null becomes a wrapped empty string, strings and boxed primitives become
 * typewrappers objects, and other objects are stored as given. The with-methods return this for
 * chaining. equals and hashCode cover the four fields of this class on top of the inherited ones.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.Action;
import nl.galtatia.logging.dataimpl.typewrappers.BooleanWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.ByteWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.DoubleWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.FloatWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.IntegerWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.LongWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.ShortWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.StringWrapper;

/**
 * Passes Action.class to the base class so that withTimestamp and withEndTimestamp return this as
 * an Action.
 */
public final class ActionImpl extends AbstractWithDuration<Action> implements Action {

    private String category;
    private String name;
    private Object startPayload;
    private Object endPayload;

    public ActionImpl() {
        super(Action.class);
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
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String value) {
        this.name = value;
    }

    @Override
    public Action withCategory(String value) {
        setCategory(value);
        return this;
    }

    @Override
    public Action withName(String value) {
        setName(value);
        return this;
    }

    @Override
    public Object getStartPayload() {
        return this.startPayload;
    }

    /**
     * Order matters: null is replaced by an empty string first, so it also ends up as a
     * StringWrapper. For example, wrapType(null) and wrapType("") both give a StringWrapper of "",
     * wrapType(5) gives an IntegerWrapper of 5, and a Character or any unlisted type falls through
     * unchanged.
     */
    private static Object wrapType(Object value) {
        Object returnValue = (value == null) ? "" : value;
        if (returnValue instanceof String) {
            returnValue = new StringWrapper((String) returnValue);
        } else if (returnValue instanceof Boolean) {
            returnValue = new BooleanWrapper(((Boolean) returnValue).booleanValue());
        } else if (returnValue instanceof Integer) {
            returnValue = new IntegerWrapper(((Integer) returnValue).intValue());
        } else if (returnValue instanceof Long) {
            returnValue = new LongWrapper(((Long) returnValue).longValue());
        } else if (returnValue instanceof Byte) {
            returnValue = new ByteWrapper(((Byte) returnValue).byteValue());
        } else if (returnValue instanceof Short) {
            returnValue = new ShortWrapper(((Short) returnValue).shortValue());
        } else if (returnValue instanceof Float) {
            returnValue = new FloatWrapper(((Float) returnValue).floatValue());
        } else if (returnValue instanceof Double) {
            returnValue = new DoubleWrapper(((Double) returnValue).doubleValue());
        }
        return returnValue;
    }

    @Override
    public void setStartPayload(Object value) {
        // After any call to this setter, getStartPayload returns a non-null value, and a String or
        // boxed primitive passed in is read back as its wrapper rather than the original object.
        this.startPayload = wrapType(value);
    }

    @Override
    public Action withStartPayload(Object value) {
        setStartPayload(value);
        return this;
    }

    @Override
    public Object getEndPayload() {
        return this.endPayload;
    }

    @Override
    public void setEndPayload(Object value) {
        this.endPayload = wrapType(value);
    }

    @Override
    public Action withEndPayload(Object value) {
        setEndPayload(value);
        return this;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = super.hashCode();
        // Each field contributes 0 when null, which matches equals treating two nulls as equal;
        // the payload hashes come from the wrapper objects' own hashCode.
        result = prime * result + ((this.category == null) ? 0 : this.category.hashCode());
        result = prime * result + ((this.endPayload == null) ? 0 : this.endPayload.hashCode());
        result = prime * result + ((this.name == null) ? 0 : this.name.hashCode());
        result = prime * result + ((this.startPayload == null) ? 0 : this.startPayload.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        // super.equals only checks for an Action-compatible AbstractWithDuration, so this
        // instanceof test guards the cast before the fields of this class are compared.
        if (!(obj instanceof ActionImpl)) {
            return false;
        }
        ActionImpl other = (ActionImpl) obj;
        if (this.category == null) {
            if (other.category != null) {
                return false;
            }
        } else if (!this.category.equals(other.category)) {
            return false;
        }
        // Payloads are compared through their own equals, so whether two actions match on payload
        // depends on how the wrapper classes define equality.
        if (this.endPayload == null) {
            if (other.endPayload != null) {
                return false;
            }
        } else if (!this.endPayload.equals(other.endPayload)) {
            return false;
        }
        if (this.name == null) {
            if (other.name != null) {
                return false;
            }
        } else if (!this.name.equals(other.name)) {
            return false;
        }
        if (this.startPayload == null) {
            if (other.startPayload != null) {
                return false;
            }
        } else if (!this.startPayload.equals(other.startPayload)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        // Labelled append calls print each field, with appendLast used for the final one; duration
        // is not printed, but it follows from the two timestamps shown.
        return new StringBuilderWrapper(70)
                .append("ActionImpl [")
                .append("category", this.category)
                .append("name", this.name)
                .append("startPayload", this.startPayload)
                .append("endPayload", this.endPayload)
                .append("timestamp", Long.valueOf(this.getTimestamp()))
                .appendLast("endTimestamp", Long.valueOf(this.getEndTimestamp())).toString();
    }

}
