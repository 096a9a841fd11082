/*
 * Holds the values logged for one DG1 record as a mutable bean, on top of the timing state
 * inherited from AbstractWithDuration: five int check-digit fields, three strings, a LoggedDate of
 * expiry, several presence flags and two identifier counts. Each setter stores its argument as
 * given, and each with-method calls the matching setter and returns the same instance so that
 * calls can be chained. toString adds the inherited timestamps. hashCode and equals start from the
 * superclass versions and then cover every field declared here, including dateOfBirthPresent,
 * whose accessors sit at the end of the class.
 */
package nl.galtatia.logging.dataimpl.datagroups;

import nl.galtatia.logging.data.LoggedDate;
import nl.galtatia.logging.data.datagroups.DG1;
import nl.galtatia.logging.dataimpl.AbstractWithDuration;
import nl.galtatia.logging.dataimpl.DefaultLoggedDate;
import nl.galtatia.logging.dataimpl.StringBuilderWrapper;

/**
 * Declared final, so the instanceof test in equals admits only DG1Impl itself, and no subclass can
 * add state that these equals and hashCode methods would not see.
 */
public final class DG1Impl extends AbstractWithDuration<DG1> implements DG1
{
    /**
     * The check-digit fields are plain ints with no range check; one that is never set stays 0, so
     * a stored 0 and an unset value look the same to the getters, toString and equals.
     */
    private int checkDigitsDocumentNumber;
    private int checkDigitsDOB;
    private int checkDigitsDOE;
    private int checkDigitOptionalData;
    private int compositeCheckDigit;

    private String documentType;
    /**
     * Starts as a fresh DefaultLoggedDate rather than null, so a new instance already holds a
     * non-null date of expiry; setDateOfExpiry can still put null here, and toString, hashCode and
     * equals each allow for that.
     */
    private LoggedDate dateOfExpiry = new DefaultLoggedDate();
    private String documentCode;

    /**
     * Flags default to false until set, so a new instance reports every item as absent.
     */
    private boolean genderPresent;
    private String issuingStateOrOrganization;
    private boolean nationalityPresent;
    private boolean optionalData1Present;
    private boolean optionalData2Present;
    private boolean primaryIdentifierPresent;
    /**
     * Counts are stored apart from their present flags; nothing here ties primaryIdentifierCount
     * to primaryIdentifierPresent, or the secondary pair to each other, so each must be set on its
     * own.
     */
    private int primaryIdentifierCount;

    private boolean secondaryIdentifierPresent;
    private int secondaryIdentifierCount;
    
    /**
     * Declared apart from the other flags, with its accessors at the end of the class, but it
     * still takes part in toString, hashCode and equals like every other field.
     */
    private boolean dateOfBirthPresent;

    public DG1Impl()
    {
        // Passes this record's interface type, DG1.class, to AbstractWithDuration; each sibling
        // class in this package does the same with its own interface.
        super(DG1.class);
    }

    @Override
    public int getCheckDigitsDocumentNumber()
    {
        return checkDigitsDocumentNumber;
    }

    @Override
    public void setCheckDigitsDocumentNumber(int value)
    {
        this.checkDigitsDocumentNumber = value;
    }

    @Override
    public int getCheckDigitsDOB()
    {
        return checkDigitsDOB;
    }

    @Override
    public void setCheckDigitsDOB(int value)
    {
        this.checkDigitsDOB = value;
    }

    @Override
    public int getCheckDigitsDOE()
    {
        return checkDigitsDOE;
    }

    @Override
    public void setCheckDigitsDOE(int value)
    {
        this.checkDigitsDOE = value;
    }

    @Override
    public int getCheckDigitOptionalData()
    {
        return checkDigitOptionalData;
    }

    @Override
    public void setCheckDigitOptionalData(int value)
    {
        this.checkDigitOptionalData = value;
    }

    @Override
    public int getCompositeCheckDigit()
    {
        return compositeCheckDigit;
    }

    @Override
    public void setCompositeCheckDigit(int value)
    {
        this.compositeCheckDigit = value;
    }

    @Override
    public String getDocumentType()
    {
        return documentType;
    }

    @Override
    public void setDocumentType(String value)
    {
        this.documentType = value;
    }

    @Override
    public LoggedDate getDateOfExpiry()
    {
        // Returns the stored LoggedDate itself rather than a copy, so a caller holding it shares
        // the same object with this record.
        return dateOfExpiry;
    }

    @Override
    public void setDateOfExpiry(LoggedDate value)
    {
        // Keeps the reference as passed, null included, and replaces the default DefaultLoggedDate
        // made at construction.
        this.dateOfExpiry = value;
    }

    @Override
    public String getDocumentCode()
    {
        return documentCode;
    }

    @Override
    public void setDocumentCode(String value)
    {
        this.documentCode = value;
    }

    @Override
    public boolean isGenderPresent()
    {
        return genderPresent;
    }

    @Override
    public void setGenderPresent(boolean value)
    {
        this.genderPresent = value;
    }

    @Override
    public String getIssuingStateOrOrganization()
    {
        return issuingStateOrOrganization;
    }

    @Override
    public void setIssuingStateOrOrganization(String value)
    {
        this.issuingStateOrOrganization = value;
    }

    @Override
    public boolean isNationalityPresent()
    {
        return nationalityPresent;
    }

    @Override
    public void setNationalityPresent(boolean value)
    {
        this.nationalityPresent = value;
    }

    @Override
    public boolean isOptionalData1Present()
    {
        return optionalData1Present;
    }

    @Override
    public void setOptionalData1Present(boolean value)
    {
        this.optionalData1Present = value;
    }

    @Override
    public boolean isOptionalData2Present()
    {
        return optionalData2Present;
    }

    @Override
    public void setOptionalData2Present(boolean value)
    {
        this.optionalData2Present = value;
    }

    @Override
    public boolean isPrimaryIdentifierPresent()
    {
        return primaryIdentifierPresent;
    }

    @Override
    public void setPrimaryIdentifierPresent(boolean value)
    {
        this.primaryIdentifierPresent = value;
    }

    @Override
    public int getPrimaryIdentifierCount()
    {
        return primaryIdentifierCount;
    }

    @Override
    public void setPrimaryIdentifierCount(int value)
    {
        this.primaryIdentifierCount = value;
    }

    @Override
    public boolean isSecondaryIdentifierPresent()
    {
        return secondaryIdentifierPresent;
    }

    @Override
    public void setSecondaryIdentifierPresent(boolean value)
    {
        this.secondaryIdentifierPresent = value;
    }

    @Override
    public int getSecondaryIdentifierCount()
    {
        return secondaryIdentifierCount;
    }

    @Override
    public void setSecondaryIdentifierCount(int value)
    {
        this.secondaryIdentifierCount = value;
    }

    @Override
    public DG1 withCheckDigitsDocumentNumber(int value)
    {
        // Each with-method goes through its setter and returns this, so new
        // DG1Impl().withDocumentType(t).withGenderPresent(true) fills and returns one and the same
        // instance.
        setCheckDigitsDocumentNumber(value);
        return this;
    }

    @Override
    public DG1 withCheckDigitsDOB(int value)
    {
        setCheckDigitsDOB(value);
        return this;
    }

    @Override
    public DG1 withCheckDigitsDOE(int value)
    {
        setCheckDigitsDOE(value);
        return this;
    }

    @Override
    public DG1 withCheckDigitOptionalData(int value)
    {
        setCheckDigitOptionalData(value);
        return this;
    }

    @Override
    public DG1 withCompositeCheckDigit(int value)
    {
        setCompositeCheckDigit(value);
        return this;
    }

    @Override
    public DG1 withDocumentType(String value)
    {
        setDocumentType(value);
        return this;
    }

    @Override
    public DG1 withDateOfExpiry(LoggedDate value)
    {
        setDateOfExpiry(value);
        return this;
    }

    @Override
    public DG1 withDocumentCode(String value)
    {
        setDocumentCode(value);
        return this;
    }

    @Override
    public DG1 withGenderPresent(boolean value)
    {
        setGenderPresent(value);
        return this;
    }

    @Override
    public DG1 withIssuingStateOrOrganization(String value)
    {
        setIssuingStateOrOrganization(value);
        return this;
    }

    @Override
    public DG1 withNationalityPresent(boolean value)
    {
        setNationalityPresent(value);
        return this;
    }

    @Override
    public DG1 withOptionalData1Present(boolean value)
    {
        setOptionalData1Present(value);
        return this;
    }

    @Override
    public DG1 withOptionalData2Present(boolean value)
    {
        setOptionalData2Present(value);
        return this;
    }

    @Override
    public DG1 withPrimaryIdentifierPresent(boolean value)
    {
        setPrimaryIdentifierPresent(value);
        return this;
    }

    @Override
    public DG1 withPrimaryIdentifierCount(int value)
    {
        setPrimaryIdentifierCount(value);
        return this;
    }

    @Override
    public DG1 withSecondaryIdentifierPresent(boolean value)
    {
        setSecondaryIdentifierPresent(value);
        return this;
    }

    @Override
    public DG1 withSecondaryIdentifierCount(int value)
    {
        setSecondaryIdentifierCount(value);
        return this;
    }

    @Override
    public String toString()
    {
        // Entries appear in the order they are appended, with the inherited timestamps first; only
        // the final entry, dateOfBirthPresent, goes through appendLast. dateOfExpiry is passed
        // through String.valueOf, so a null date shows as the text null and a set one as its own
        // toString.
        return new StringBuilderWrapper()
            .append("DG1Impl [")
            .append("timestamp", getTimestamp())
            .append("endTimestamp", getEndTimestamp())
            .append("checkDigitsDocumentNumber", checkDigitsDocumentNumber)
            .append("checkDigitsDOB", checkDigitsDOB)
            .append("checkDigitsDOE", checkDigitsDOE)
            .append("checkDigitOptionalData", checkDigitOptionalData)
            .append("compositeCheckDigit", compositeCheckDigit)
            .append("documentType", documentType)
            .append("dateOfExpiry", String.valueOf(dateOfExpiry))
            .append("documentCode", documentCode)
            .append("genderPresent", genderPresent)
            .append("issuingStateOrOrganization", issuingStateOrOrganization)
            .append("nationalityPresent", nationalityPresent)
            .append("optionalData1Present", optionalData1Present)
            .append("optionalData2Present", optionalData2Present)
            .append("primaryIdentifierPresent", primaryIdentifierPresent)
            .append("primaryIdentifierCount", primaryIdentifierCount)
            .append("secondaryIdentifierPresent", secondaryIdentifierPresent)
            .append("secondaryIdentifierCount", secondaryIdentifierCount)
            .appendLast("dateOfBirthPresent", dateOfBirthPresent)
            .toString();
    }

    @Override
    public int hashCode()
    {
        // Uses the usual 31-multiplier scheme: each step multiplies the running result by 31 and
        // adds one field's hash, and int overflow just wraps. For example, with result r after
        // compositeCheckDigit and a null dateOfExpiry, the next value is 31 * r + 0. Any field
        // added to equals must also be added here, or equal objects could get different hashes.
        final int prime = 31;
        // Seeding with super.hashCode brings the inherited state into the hash, matching the
        // super.equals call in equals.
        int result = super.hashCode();
        result = prime * result + checkDigitOptionalData;
        result = prime * result + checkDigitsDOB;
        result = prime * result + checkDigitsDOE;
        result = prime * result + checkDigitsDocumentNumber;
        result = prime * result + compositeCheckDigit;
        result = prime
            * result
            + ((dateOfExpiry == null) ? 0 : dateOfExpiry.hashCode());
        result = prime * result
            + ((documentCode == null) ? 0 : documentCode.hashCode());
        result = prime * result
            + ((documentType == null) ? 0 : documentType.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so each flag
        // adds one of those two constants.
        result = prime * result + (genderPresent ? 1231 : 1237);
        result = prime
            * result
            + (issuingStateOrOrganization != null ? issuingStateOrOrganization
                .hashCode() : 0);
        result = prime * result + (nationalityPresent ? 1231 : 1237);
        result = prime * result + (optionalData1Present ? 1231 : 1237);
        result = prime * result + (optionalData2Present ? 1231 : 1237);
        result = prime * result + primaryIdentifierCount;
        result = prime * result + (primaryIdentifierPresent ? 1231 : 1237);
        result = prime * result + secondaryIdentifierCount;
        result = prime * result + (secondaryIdentifierPresent ? 1231 : 1237);
        result = prime * result + (dateOfBirthPresent ? 1231 : 1237);
        return result;
    }

    @Override
    public boolean equals(Object obj)
    {
        // The same reference is always equal, and this return skips every field comparison below.
        if (this == obj)
        {
            return true;
        }
        // Runs before the type test, so a false from the superclass ends the comparison and
        // objects that differ only in inherited state are never equal.
        if (!super.equals(obj))
        {
            return false;
        }
        // instanceof is also false for null; because the class is final, this accepts only DG1Impl
        // objects.
        if (!(obj instanceof DG1Impl))
        {
            return false;
        }
        DG1Impl other = (DG1Impl) obj;
        if (checkDigitOptionalData != other.checkDigitOptionalData)
        {
            return false;
        }
        if (checkDigitsDOB != other.checkDigitsDOB)
        {
            return false;
        }
        if (checkDigitsDOE != other.checkDigitsDOE)
        {
            return false;
        }
        if (checkDigitsDocumentNumber != other.checkDigitsDocumentNumber)
        {
            return false;
        }
        if (compositeCheckDigit != other.compositeCheckDigit)
        {
            return false;
        }
        // Each object field is compared null-safely: null matches only null, and otherwise that
        // type's own equals decides, which for dateOfExpiry is LoggedDate's equals.
        if (dateOfExpiry == null)
        {
            if (other.dateOfExpiry != null)
            {
                return false;
            }
        }
        else if (!dateOfExpiry.equals(other.dateOfExpiry))
        {
            return false;
        }
        if (documentCode == null)
        {
            if (other.documentCode != null)
            {
                return false;
            }
        }
        else if (!documentCode.equals(other.documentCode))
        {
            return false;
        }
        if (documentType == null)
        {
            if (other.documentType != null)
            {
                return false;
            }
        }
        else if (!documentType.equals(other.documentType))
        {
            return false;
        }
        if (genderPresent != other.genderPresent)
        {
            return false;
        }
        if (issuingStateOrOrganization == null)
        {
            if (other.issuingStateOrOrganization != null)
            {
                return false;
            }
        }
        else if (!issuingStateOrOrganization
            .equals(other.issuingStateOrOrganization))
        {
            return false;
        }
        if (nationalityPresent != other.nationalityPresent)
        {
            return false;
        }
        if (optionalData1Present != other.optionalData1Present)
        {
            return false;
        }
        if (optionalData2Present != other.optionalData2Present)
        {
            return false;
        }
        if (primaryIdentifierCount != other.primaryIdentifierCount)
        {
            return false;
        }
        if (primaryIdentifierPresent != other.primaryIdentifierPresent)
        {
            return false;
        }
        if (secondaryIdentifierCount != other.secondaryIdentifierCount)
        {
            return false;
        }
        if (secondaryIdentifierPresent != other.secondaryIdentifierPresent)
        {
            return false;
        }
        // Compared last, so that an object equal in all other fields but differing in this flag is
        // still unequal.
        if (dateOfBirthPresent != other.dateOfBirthPresent)
        {
            return false;
        }
        
        return true;
    }

	@Override
	public boolean isDateOfBirthPresent() {
		// Works like the other accessors; the flag defaults to false until set.
		return dateOfBirthPresent;
	}

	@Override
	public void setDateOfBirthPresent(boolean value) {
		this.dateOfBirthPresent = value;		
	}
	
	@Override
    public DG1 withDateOfBirthPresent(boolean value)
    {
        // Like the other with-methods, this goes through the setter and returns this for chaining.
        setDateOfBirthPresent(value);
        return this;
    }
}
