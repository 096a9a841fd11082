/*
 * Holds sixteen independent yes/no flags, one per numbered data group, each reachable through a
 * getter, a setter and a chaining with-method. Each with-method calls the matching setter and
 * returns the same instance, so calls can be strung together on one object, which is changed in
 * place rather than copied. Nothing initialises the flags, so a freshly built instance reports
 * every group absent. Value semantics come from equals and hashCode, which both read all sixteen
 * flags: two instances with the same flags compare equal and hash alike. toString lists the flags
 * in numeric order.
 */
package nl.galtatia.logging.dataimpl;

import nl.galtatia.logging.data.DataGroupPresence;

/**
 * @see DataGroupPresence
 */
public final class DataGroupPresenceImpl implements DataGroupPresence {
    /**
     * The fields sit in character order of their names, so dg10 to dg16 come before dg1 to dg9;
     * hashCode and equals walk them in this same order, while the accessors and toString go from 1
     * to 16.
     */
    private boolean dg10Present;
    private boolean dg11Present;
    private boolean dg12Present;
    private boolean dg13Present;
    private boolean dg14Present;
    private boolean dg15Present;
    private boolean dg16Present;
    private boolean dg1Present;
    private boolean dg2Present;
    private boolean dg3Present;
    private boolean dg4Present;
    private boolean dg5Present;
    private boolean dg6Present;
    private boolean dg7Present;
    private boolean dg8Present;
    private boolean dg9Present;

    /**
     * Getters and setters read and write the flag directly with no checks, so setters can be
     * called in any order and a repeated call simply overwrites the earlier value.
     */
    @Override
    public boolean isDg1Present() {
        return dg1Present;
    }

    @Override
    public void setDg1Present(final boolean value) {
        this.dg1Present = value;
    }

    @Override
    public boolean isDg2Present() {
        return dg2Present;
    }

    @Override
    public void setDg2Present(final boolean value) {
        this.dg2Present = value;
    }

    @Override
    public boolean isDg3Present() {
        return dg3Present;
    }

    @Override
    public void setDg3Present(final boolean value) {
        this.dg3Present = value;
    }

    @Override
    public boolean isDg4Present() {
        return dg4Present;
    }

    @Override
    public void setDg4Present(final boolean value) {
        this.dg4Present = value;
    }

    @Override
    public boolean isDg5Present() {
        return dg5Present;
    }

    @Override
    public void setDg5Present(final boolean value) {
        this.dg5Present = value;
    }

    @Override
    public boolean isDg6Present() {
        return dg6Present;
    }

    @Override
    public void setDg6Present(final boolean value) {
        this.dg6Present = value;
    }

    @Override
    public boolean isDg7Present() {
        return dg7Present;
    }

    @Override
    public void setDg7Present(final boolean value) {
        this.dg7Present = value;
    }

    @Override
    public boolean isDg8Present() {
        return dg8Present;
    }

    @Override
    public void setDg8Present(final boolean value) {
        this.dg8Present = value;
    }

    @Override
    public boolean isDg9Present() {
        return dg9Present;
    }

    @Override
    public void setDg9Present(final boolean value) {
        this.dg9Present = value;
    }

    @Override
    public boolean isDg10Present() {
        return dg10Present;
    }

    @Override
    public void setDg10Present(final boolean value) {
        this.dg10Present = value;
    }

    @Override
    public boolean isDg11Present() {
        return dg11Present;
    }

    @Override
    public void setDg11Present(final boolean value) {
        this.dg11Present = value;
    }

    @Override
    public boolean isDg12Present() {
        return dg12Present;
    }

    @Override
    public void setDg12Present(final boolean value) {
        this.dg12Present = value;
    }

    @Override
    public boolean isDg13Present() {
        return dg13Present;
    }

    @Override
    public void setDg13Present(final boolean value) {
        this.dg13Present = value;
    }

    @Override
    public boolean isDg14Present() {
        return dg14Present;
    }

    @Override
    public void setDg14Present(final boolean value) {
        this.dg14Present = value;
    }

    @Override
    public boolean isDg15Present() {
        return dg15Present;
    }

    @Override
    public void setDg15Present(final boolean value) {
        this.dg15Present = value;
    }

    @Override
    public boolean isDg16Present() {
        return dg16Present;
    }

    @Override
    public void setDg16Present(final boolean value) {
        this.dg16Present = value;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg1Present(final boolean value) {
        // Delegating to the setter keeps a single write path per flag. Returning this allows
        // chains such as withDg1Present(true).withDg2Present(true), but the declared return type
        // is the interface, so a chain only reaches methods DataGroupPresence declares.
        setDg1Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg2Present(final boolean value) {
        setDg2Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg3Present(final boolean value) {
        setDg3Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg4Present(final boolean value) {
        setDg4Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg5Present(final boolean value) {
        setDg5Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg6Present(final boolean value) {
        setDg6Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg7Present(final boolean value) {
        setDg7Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg8Present(final boolean value) {
        setDg8Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg9Present(final boolean value) {
        setDg9Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg10Present(final boolean value) {
        setDg10Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg11Present(final boolean value) {
        setDg11Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg12Present(final boolean value) {
        setDg12Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg13Present(final boolean value) {
        setDg13Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg14Present(final boolean value) {
        setDg14Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg15Present(final boolean value) {
        setDg15Present(value);
        return this;
    }

    /** {@inheritDoc} */
    @Override
    public DataGroupPresence withDg16Present(final boolean value) {
        setDg16Present(value);
        return this;
    }

    @Override
    public String toString() {
        // Built through StringBuilderWrapper as a prefix followed by each flag as a name/value
        // pair from dg1 to dg16, with the final pair going through appendLast rather than append.
        return new StringBuilderWrapper()
                .append("DataGroupPresenceImpl[")
                .append("dg1Present", dg1Present)
                .append("dg2Present", dg2Present)
                .append("dg3Present", dg3Present)
                .append("dg4Present", dg4Present)
                .append("dg5Present", dg5Present)
                .append("dg6Present", dg6Present)
                .append("dg7Present", dg7Present)
                .append("dg8Present", dg8Present)
                .append("dg9Present", dg9Present)
                .append("dg10Present", dg10Present)
                .append("dg11Present", dg11Present)
                .append("dg12Present", dg12Present)
                .append("dg13Present", dg13Present)
                .append("dg14Present", dg14Present)
                .append("dg15Present", dg15Present)
                .appendLast("dg16Present", dg16Present)
                .toString();
    }

    @Override
    public int hashCode() {
        // Mixes in each flag in turn with the common multiply-by-31 scheme; 1231 and 1237 are the
        // values Boolean.hashCode gives for true and false. With every flag false the first step
        // gives 31*1+1237 = 1268 and the second 31*1268+1237 = 40545, continuing for sixteen steps
        // with int overflow wrapping. Reordering these lines changes the numbers but not agreement
        // with equals, which only needs the same set of flags.
        final int prime = 31;
        int result = 1;
        result = prime * result + (dg10Present ? 1231 : 1237);
        result = prime * result + (dg11Present ? 1231 : 1237);
        result = prime * result + (dg12Present ? 1231 : 1237);
        result = prime * result + (dg13Present ? 1231 : 1237);
        result = prime * result + (dg14Present ? 1231 : 1237);
        result = prime * result + (dg15Present ? 1231 : 1237);
        result = prime * result + (dg16Present ? 1231 : 1237);
        result = prime * result + (dg1Present ? 1231 : 1237);
        result = prime * result + (dg2Present ? 1231 : 1237);
        result = prime * result + (dg3Present ? 1231 : 1237);
        result = prime * result + (dg4Present ? 1231 : 1237);
        result = prime * result + (dg5Present ? 1231 : 1237);
        result = prime * result + (dg6Present ? 1231 : 1237);
        result = prime * result + (dg7Present ? 1231 : 1237);
        result = prime * result + (dg8Present ? 1231 : 1237);
        result = prime * result + (dg9Present ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(final Object obj) {
        // Starts at true and is cleared on the first difference found; the identity case keeps
        // true through the empty branch.
        boolean equal = true;
        if (this == obj) {
        } else if (obj == null) {
            equal = false;
        } else if (!(obj instanceof DataGroupPresenceImpl)) {
            equal = false;
        } else {
            final DataGroupPresenceImpl other = (DataGroupPresenceImpl) obj;
            // The else-if chain stops at the first flag that differs, and if all sixteen match,
            // equal stays true. It covers exactly the fields hashCode uses, so equal objects
            // always hash alike.
            if (dg10Present != other.dg10Present) {
                equal = false;
            } else if (dg11Present != other.dg11Present) {
                equal = false;
            } else if (dg12Present != other.dg12Present) {
                equal = false;
            } else if (dg13Present != other.dg13Present) {
                equal = false;
            } else if (dg14Present != other.dg14Present) {
                equal = false;
            } else if (dg15Present != other.dg15Present) {
                equal = false;
            } else if (dg16Present != other.dg16Present) {
                equal = false;
            } else if (dg1Present != other.dg1Present) {
                equal = false;
            } else if (dg2Present != other.dg2Present) {
                equal = false;
            } else if (dg3Present != other.dg3Present) {
                equal = false;
            } else if (dg4Present != other.dg4Present) {
                equal = false;
            } else if (dg5Present != other.dg5Present) {
                equal = false;
            } else if (dg6Present != other.dg6Present) {
                equal = false;
            } else if (dg7Present != other.dg7Present) {
                equal = false;
            } else if (dg8Present != other.dg8Present) {
                equal = false;
            } else if (dg9Present != other.dg9Present) {
                equal = false;
            }
        }
        return equal;
    }

}
