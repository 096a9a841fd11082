/*
 * Holds one MRZOCR log record as a mutable bean. Its fields are strings, int check digits, boolean
 * flags, start and stop times, a per-character confidence array, Camera and Photo objects and two
 * LongWrapper read times, and it sits on a timestamp supplied by AbstractTimeStamped. Callers fill
 * it through the setters or through the chaining with* methods, which route to those setters and
 * return the same instance. equals and hashCode read the same set of fields plus getTimestamp(),
 * so they stay consistent with each other. toString lists the non-null fields through
 * StringBuilderWrapper.
 */
package nl.galtatia.logging.dataimpl;

import java.util.Arrays;

import nl.galtatia.logging.data.MRZOCR;
import nl.galtatia.logging.data.mrzocr.Camera;
import nl.galtatia.logging.data.mrzocr.Photo;
import nl.galtatia.logging.dataimpl.typewrappers.LongWrapper;

/**
 * Declared final, so the getClass test in equals can only ever match another MRZOCRImpl, and no
 * subclass can change what the with* methods do through their setter calls.
 */
public final class MRZOCRImpl extends AbstractTimeStamped<MRZOCR> implements MRZOCR
{
   /**
    * May be null. It enters equals and hashCode through Camera's own equals and hashCode, so those
    * two must agree for records to hash consistently.
    */
   private Camera  camera;

   public MRZOCRImpl()
   {
      // Passes the interface type to AbstractTimeStamped. Every field declared here starts at its
      // Java default: null references, zero numbers and false flags.
      super(MRZOCR.class);
   }

   @Override
   public String getDocumentType()
   {
      return documentType;
   }

   @Override
   public void setDocumentType(final String value)
   {
      documentType = value;
   }

   private String  documentType;

   @Override
   public String getIssuingStateOrOrganization()
   {
      return issuingStateOrOrganization;
   }

   @Override
   public void setIssuingStateOrOrganization(final String value)
   {
      issuingStateOrOrganization = value;
   }

   private String  issuingStateOrOrganization;

   @Override
   public int getCheckDigitsDocumentNumber()
   {
      return checkDigitsDocumentNumber;
   }

   @Override
   public void setCheckDigitsDocumentNumber(final int value)
   {
      // Any int is stored without a range check, and it enters equals and hashCode unchanged.
      checkDigitsDocumentNumber = value;
   }

   private int     checkDigitsDocumentNumber;

   @Override
   public String getNationality()
   {
      return nationality;
   }

   @Override
   public void setNationality(final String value)
   {
      nationality = value;
   }

   private String  nationality;

   @Override
   public int getCheckDigitsDOB()
   {
      return checkDigitsDOB;
   }

   @Override
   public void setCheckDigitsDOB(final int value)
   {
      checkDigitsDOB = value;
   }

   private int     checkDigitsDOB;

   @Override
   public String getDateOfExpiry()
   {
      return dateOfExpiry;
   }

   @Override
   public void setDateOfExpiry(final String value)
   {
      dateOfExpiry = value;
   }

   private String  dateOfExpiry;

   @Override
   public int getCheckDigitsDOE()
   {
      return checkDigitsDOE;
   }

   @Override
   public void setCheckDigitsDOE(final int value)
   {
      checkDigitsDOE = value;
   }

   private int     checkDigitsDOE;

   @Override
   public boolean isOptionalDataPresent()
   {
      return optionalDataPresent;
   }

   @Override
   public void setOptionalDataPresent(final boolean value)
   {
      // No code here ties this flag to checkDigitOptionalData. That check digit is kept, compared
      // and hashed even when this flag is false.
      optionalDataPresent = value;
   }

   private boolean optionalDataPresent;

   @Override
   public int getCheckDigitOptionalData()
   {
      return checkDigitOptionalData;
   }

   @Override
   public void setCheckDigitOptionalData(final int value)
   {
      checkDigitOptionalData = value;
   }

   private int     checkDigitOptionalData;

   @Override
   public int getCompositeCheckDigit()
   {
      return compositeCheckDigit;
   }

   @Override
   public void setCompositeCheckDigit(final int value)
   {
      compositeCheckDigit = value;
   }

   private int     compositeCheckDigit;

   @Override
   public boolean getHasLargeDocumentNr()
   {
      return hasLargeDocumentNr;
   }

   @Override
   public void setHasLargeDocumentNr(final boolean value)
   {
      hasLargeDocumentNr = value;
   }

   private boolean hasLargeDocumentNr;

   @Override
   public long getStartTime()
   {
      return startTime;
   }

   @Override
   public void setStartTime(final long value)
   {
      // No ordering against stopTime is enforced, so a stopTime below startTime is stored as
      // given.
      startTime = value;
   }

   private long    startTime;

   @Override
   public long getStopTime()
   {
      return stopTime;
   }

   @Override
   public void setStopTime(final long value)
   {
      stopTime = value;
   }

   private long    stopTime;

   @Override
   public String getStopReason()
   {
      return stopReason;
   }

   @Override
   public void setStopReason(final String value)
   {
      stopReason = value;
   }

   private String  stopReason;

   @Override
   public String getIssuingCountryCode()
   {
      return issuingCountryCode;
   }

   @Override
   public void setIssuingCountryCode(final String value)
   {
      issuingCountryCode = value;
   }

   private String  issuingCountryCode;

   @Override
   public boolean isOutOfSpecDateOfBirth()
   {
      return outOfSpecDateOfBirth;
   }

   @Override
   public void setOutOfSpecDateOfBirth(final boolean value)
   {
      outOfSpecDateOfBirth = value;
   }

   private boolean outOfSpecDateOfBirth;

   @Override
   public boolean isOutOfSpecDateOfExpiry()
   {
      return outOfSpecDateOfExpiry;
   }

   @Override
   public void setOutOfSpecDateOfExpiry(final boolean value)
   {
      outOfSpecDateOfExpiry = value;
   }

   private boolean outOfSpecDateOfExpiry;

   @Override
   public boolean isNameShortened()
   {
      return nameShortened;
   }

   @Override
   public void setNameShortened(final boolean value)
   {
      nameShortened = value;
   }

   private boolean nameShortened;

   @Override
   public boolean isCheckdigitsOK()
   {
      return checkdigitsOK;
   }

   @Override
   public void setCheckdigitsOK(final boolean value)
   {
      // Stored as given, not computed from the check digit fields, so it can disagree with them.
      checkdigitsOK = value;
   }

   private boolean checkdigitsOK;

   @Override
   public float[] getCharConfidence()
   {
      return charConfidence;
   }

   @Override
   public void setCharConfidence(final float[] value)
   {
      // Stores the caller's array reference, not a copy. Later writes to that array change what
      // getCharConfidence returns and what equals and hashCode report for this record.
      charConfidence = value;
   }

   private float[] charConfidence;

   @Override
   public Camera getCamera()
   {
      return camera;
   }

   @Override
   public void setCamera(final Camera value)
   {
      camera = value;
   }

   /**
    * May be null. Like camera, it is compared and hashed through its own equals and hashCode.
    */
   private Photo photo;

   @Override
   public Photo getPhoto()
   {
      return photo;
   }

   @Override
   public void setPhoto(final Photo value)
   {
      photo = value;
   }

   @Override
   public MRZOCR withDocumentType(final String value)
   {
      // Each with* method calls its setter and returns this same instance, not a copy, so a chain
      // such as new MRZOCRImpl().withNationality(n).withStartTime(t) mutates one object.
      setDocumentType(value);
      return this;
   }

   @Override
   public MRZOCR withIssuingStateOrOrganization(final String value)
   {
      setIssuingStateOrOrganization(value);
      return this;
   }

   @Override
   public MRZOCR withCheckDigitsDocumentNumber(final int value)
   {
      setCheckDigitsDocumentNumber(value);
      return this;
   }

   @Override
   public MRZOCR withNationality(final String value)
   {
      setNationality(value);
      return this;
   }

   @Override
   public MRZOCR withCheckDigitsDOB(final int value)
   {
      setCheckDigitsDOB(value);
      return this;
   }

   @Override
   public MRZOCR withDateOfExpiry(final String value)
   {
      setDateOfExpiry(value);
      return this;
   }

   @Override
   public MRZOCR withCheckDigitsDOE(final int value)
   {
      setCheckDigitsDOE(value);
      return this;
   }

   @Override
   public MRZOCR withOptionalDataPresent(final boolean value)
   {
      setOptionalDataPresent(value);
      return this;
   }

   @Override
   public MRZOCR withCheckDigitOptionalData(final int value)
   {
      setCheckDigitOptionalData(value);
      return this;
   }

   @Override
   public MRZOCR withCompositeCheckDigit(final int value)
   {
      setCompositeCheckDigit(value);
      return this;
   }

   @Override
   public MRZOCR withHasLargeDocumentNr(final boolean value)
   {
      setHasLargeDocumentNr(value);
      return this;
   }

   @Override
   public MRZOCR withStartTime(final long value)
   {
      setStartTime(value);
      return this;
   }

   @Override
   public MRZOCR withStopTime(final long value)
   {
      setStopTime(value);
      return this;
   }

   @Override
   public MRZOCR withStopReason(final String value)
   {
      setStopReason(value);
      return this;
   }

   @Override
   public MRZOCR withIssuingCountryCode(final String value)
   {
      setIssuingCountryCode(value);
      return this;
   }

   @Override
   public MRZOCR withOutOfSpecDateOfBirth(final boolean value)
   {
      setOutOfSpecDateOfBirth(value);
      return this;
   }

   @Override
   public MRZOCR withOutOfSpecDateOfExpiry(final boolean value)
   {
      setOutOfSpecDateOfExpiry(value);
      return this;
   }

   @Override
   public MRZOCR withNameShortened(final boolean value)
   {
      setNameShortened(value);
      return this;
   }

   @Override
   public MRZOCR withCheckdigitsOK(final boolean value)
   {
      setCheckdigitsOK(value);
      return this;
   }

   @Override
   public MRZOCR withCharConfidence(final float[] value)
   {
      // Same reference-sharing as setCharConfidence, because it goes through that setter.
      setCharConfidence(value);
      return this;
   }

   @Override
   public MRZOCR withCamera(final Camera value)
   {
      setCamera(value);
      return this;
   }

   @Override
   public MRZOCR withPhoto(final Photo value)
   {
      setPhoto(value);
      return this;
   }

   @Override
   public LongWrapper getTotalReadTime()
   {
      return totalReadTime;
   }

   @Override
   public void setTotalReadTime(final LongWrapper value)
   {
      totalReadTime = value;
   }

   /**
    * May be null. It is compared with LongWrapper.equals, so two records with distinct but equal
    * wrappers still match.
    */
   private LongWrapper totalReadTime;

   @Override
   public MRZOCR withTotalReadTime(final LongWrapper value)
   {
      setTotalReadTime(value);
      return this;
   }

   @Override
   public LongWrapper getSeenLettersReadTime()
   {
      return seenLettersReadTime;
   }

   @Override
   public void setSeenLettersReadTime(final LongWrapper value)
   {
      seenLettersReadTime = value;
   }

   private LongWrapper seenLettersReadTime;

   @Override
   public MRZOCR withSeenLettersReadTime(final LongWrapper value)
   {
      setSeenLettersReadTime(value);
      return this;
   }

   @Override
   public int hashCode()
   {
      // Uses the usual multiply-by-31-and-add scheme over the same fields equals compares, so
      // equal records always get equal hashes. Changing any of these fields after the record is
      // put in a hash-based collection changes its hash.
      final int prime = 31;
      int result = 1;
      // A null reference contributes 0, matching equals, which treats two nulls as equal.
      result = prime * result + (camera == null ? 0 : camera.hashCode());
      // Arrays.hashCode hashes the contents, and gives 0 for a null array, to agree with the
      // content comparison in equals.
      result = prime * result + Arrays.hashCode(charConfidence);
      result = prime * result + checkDigitOptionalData;
      result = prime * result + checkDigitsDOB;
      result = prime * result + checkDigitsDOE;
      result = prime * result + checkDigitsDocumentNumber;
      // The constants 1231 and 1237 are the values Boolean.hashCode uses for true and false.
      result = prime * result + (checkdigitsOK ? 1231 : 1237);
      result = prime * result + compositeCheckDigit;
      result = prime * result + (dateOfExpiry == null ? 0 : dateOfExpiry.hashCode());
      result = prime * result + (documentType == null ? 0 : documentType.hashCode());
      result = prime * result + (hasLargeDocumentNr ? 1231 : 1237);
      result = prime * result + (optionalDataPresent ? 1231 : 1237);
      result = prime * result + (issuingCountryCode == null ? 0 : issuingCountryCode.hashCode());
      result = prime * result + (issuingStateOrOrganization == null ? 0 : issuingStateOrOrganization.hashCode());
      result = prime * result + (nameShortened ? 1231 : 1237);
      result = prime * result + (nationality == null ? 0 : nationality.hashCode());
      result = prime * result + (outOfSpecDateOfBirth ? 1231 : 1237);
      result = prime * result + (outOfSpecDateOfExpiry ? 1231 : 1237);
      result = prime * result + (photo == null ? 0 : photo.hashCode());
      // Folds the 64-bit long into an int by XOR-ing its high half into its low half, as
      // Long.hashCode does. For example, startTime 0x1_0000_0002 gives 0x1_0000_0002 ^ 0x1 =
      // 0x1_0000_0003, which the cast cuts to 3.
      result = prime * result + (int) (startTime ^ (startTime >>> 32));
      result = prime * result + (stopReason == null ? 0 : stopReason.hashCode());
      result = prime * result + (int) (stopTime ^ (stopTime >>> 32));
      // The inherited timestamp is part of the hash, so two records that differ only in timestamp
      // usually hash differently, matching equals.
      result = prime * result + (int) (getTimestamp() ^ (getTimestamp() >>> 32));
      result = prime * result + (totalReadTime == null ? 0 : totalReadTime.hashCode());
      result = prime * result + (seenLettersReadTime != null ? seenLettersReadTime.hashCode() : 0);
      return result;
   }

   @Override
   public boolean equals(final Object obj)
   {
      // Identity shortcut, which also makes x.equals(x) true without comparing any fields.
      if (this == obj)
      {
         return true;
      }
      if (obj == null)
      {
         return false;
      }
      // Exact class comparison rather than instanceof. Since the class is final, only another
      // MRZOCRImpl can pass.
      if (getClass() != obj.getClass())
      {
         return false;
      }
      final MRZOCRImpl other = (MRZOCRImpl) obj;
      // Each reference field follows the same pattern: two nulls match, a null against a non-null
      // fails, and otherwise this side's equals decides.
      if (camera == null)
      {
         if (other.camera != null)
         {
            return false;
         }
      }
      else if (!camera.equals(other.camera))
      {
         return false;
      }
      // Compares element by element, using Float.equals semantics for each element. Two null
      // arrays count as equal, and null against an array does not.
      if (!Arrays.equals(charConfidence, other.charConfidence))
      {
         return false;
      }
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
      if (checkdigitsOK != other.checkdigitsOK)
      {
         return false;
      }
      if (compositeCheckDigit != other.compositeCheckDigit)
      {
         return false;
      }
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
      if (hasLargeDocumentNr != other.hasLargeDocumentNr)
      {
         return false;
      }
      if (optionalDataPresent != other.optionalDataPresent)
      {
         return false;
      }
      if (issuingCountryCode == null)
      {
         if (other.issuingCountryCode != null)
         {
            return false;
         }
      }
      else if (!issuingCountryCode.equals(other.issuingCountryCode))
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
      else if (!issuingStateOrOrganization.equals(other.issuingStateOrOrganization))
      {
         return false;
      }
      if (nameShortened != other.nameShortened)
      {
         return false;
      }
      if (nationality == null)
      {
         if (other.nationality != null)
         {
            return false;
         }
      }
      else if (!nationality.equals(other.nationality))
      {
         return false;
      }
      if (outOfSpecDateOfBirth != other.outOfSpecDateOfBirth)
      {
         return false;
      }
      if (outOfSpecDateOfExpiry != other.outOfSpecDateOfExpiry)
      {
         return false;
      }
      if (photo == null)
      {
         if (other.photo != null)
         {
            return false;
         }
      }
      else if (!photo.equals(other.photo))
      {
         return false;
      }
      if (startTime != other.startTime)
      {
         return false;
      }
      if (stopReason == null)
      {
         if (other.stopReason != null)
         {
            return false;
         }
      }
      else if (!stopReason.equals(other.stopReason))
      {
         return false;
      }
      if (stopTime != other.stopTime)
      {
         return false;
      }
      // The timestamp is compared too, so records with identical fields but different timestamps
      // are unequal.
      if (getTimestamp() != other.getTimestamp())
      {
         return false;
      }
      if (totalReadTime == null)
      {
         if (other.totalReadTime != null)
         {
            return false;
         }
      }
      else if (!totalReadTime.equals(other.totalReadTime))
      {
         return false;
      }
      if (seenLettersReadTime == null)
      {
         if (other.seenLettersReadTime != null)
         {
            return false;
         }
      }
      else if (!seenLettersReadTime.equals(other.seenLettersReadTime))
      {
         return false;
      }
      // Reached only when every field declared here and the timestamp all match.
      return true;
   }

   @Override
   public String toString()
   {
      // Produces "MRZOCRImpl [" followed by key=value pairs. Each pair is followed by ", ", except
      // charConfidence, which is followed by ",". Any null reference field is left out entirely
      // rather than printed.
      final StringBuilderWrapper builder = new StringBuilderWrapper();
      // The one-argument append writes this literal as is.
      builder.append("MRZOCRImpl [");
      // The primitive is autoboxed and goes through the Object overload. Primitives are never
      // null, so the int, long and boolean fields are always printed.
      builder.append("timestamp", getTimestamp());
      builder.append("documentType", documentType);
      builder.append("issuingStateOrOrganization", issuingStateOrOrganization);
      builder.append("checkDigitsDocumentNumber", checkDigitsDocumentNumber);
      builder.append("nationality", nationality);
      builder.append("checkDigitsDOB", checkDigitsDOB);
      builder.append("dateOfExpiry", dateOfExpiry);
      builder.append("checkDigitsDOE", checkDigitsDOE);
      builder.append("optionalDataPresent", optionalDataPresent);
      builder.append("checkDigitOptionalData", checkDigitOptionalData);
      builder.append("compositeCheckDigit", compositeCheckDigit);
      builder.append("hasLargeDocumentNr", hasLargeDocumentNr);
      builder.append("startTime", startTime);
      builder.append("stopTime", stopTime);
      builder.append("stopReason", stopReason);
      builder.append("issuingCountryCode", issuingCountryCode);
      builder.append("outOfSpecDateOfBirth", outOfSpecDateOfBirth);
      builder.append("outOfSpecDateOfExpiry", outOfSpecDateOfExpiry);
      builder.append("nameShortened", nameShortened);
      builder.append("checkdigitsOK", checkdigitsOK);
      // Resolves to the float[] overload. An array {0.5f, 0.9f} prints as "charConfidence=[0.5,
      // 0.9],", with no space after the comma.
      builder.append("charConfidence", charConfidence);
      // Goes through the Object overload, so the text comes from Camera's own toString. The same
      // holds for photo and the LongWrapper fields.
      builder.append("camera", camera);
      builder.append("photo", photo);
      builder.append("totalReadTime", totalReadTime);
      builder.append("seenLettersReadTime", seenLettersReadTime);
      return builder.toString();
   }

}
