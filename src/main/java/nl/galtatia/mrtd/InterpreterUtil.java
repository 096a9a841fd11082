/*
 * Static helpers that turn parsed travel-document data into display-ready values. Face image
 * records become FaceImage objects holding an in-memory copy of the image bytes, and MRZ dates are
 * reformatted to day.month.two-digit-year. Country and nationality codes are looked up through
 * ICAOCountry, and library genders are mapped onto ICAODocumentContent.Gender. Most conversions
 * that fail log the problem and fall back to the input value or an empty result instead of
 * throwing. interpretFaceInfo passes each record to interpretFaceImageInfo, and interpretMRZDate
 * hands its parsed date to interpretDate.
 */
package nl.galtatia.mrtd;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.scuba.data.Country;
import net.sf.scuba.data.Gender;

import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.ICAODocumentContent;
import nl.galtatia.mrtd.model.Image;

import org.jmrtd.lds.icao.ICAOCountry;
import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

public class InterpreterUtil {
  private static final Logger LOGGER  = Logger.getLogger("nl.galtatia");
  /**
   * Output pattern for interpretMRZDate: two-digit day, month and year separated by dots. One
   * instance is shared by every call.
   */
  private static final SimpleDateFormat MRZ_DATE_OUTPUT_SDF = new SimpleDateFormat("dd.MM.yy");
  
  /**
   * Only static methods are offered, so no instances are created.
   */
  private InterpreterUtil() {}
  public static List<FaceImage> interpretFaceInfo(FaceInfo faceInfo) {
    List<FaceImageInfo> faceImageInfos = faceInfo.getFaceImageInfos();
    // Capacity is the record count, or 0 when there is no list, so the null case needs no separate
    // allocation.
    List<FaceImage> faceImages = new ArrayList<FaceImage>(faceImageInfos == null ? 0 : faceImageInfos.size());
    if (faceImageInfos == null || faceImageInfos.isEmpty()) {
      LOGGER.info("No face image infos in face info");
    } else {
      if (faceImageInfos.size() != 1) {
        LOGGER.info("Found " + faceImageInfos.size() + " face image infos in face info");
      }

      // A record that fails with IOException is logged and left out, so the returned list can be
      // shorter than the input, but it is never null.
      for (FaceImageInfo faceImageInfo : faceImageInfos) {
        try {
          FaceImage faceImage = interpretFaceImageInfo(faceImageInfo);
          faceImages.add(faceImage);
        } catch (IOException ioe) {
          LOGGER.log(Level.SEVERE, "Error interpreting face image info", ioe);
        }
      }
    }
    return faceImages;
  }

  public static FaceImage interpretFaceImageInfo(FaceImageInfo faceImageInfo) throws IOException {
    DataInputStream imageInputStream = null;
    try {
      // readFully fills exactly imageLength bytes and throws EOFException if the stream ends
      // first. The bytes are held in memory so the returned FaceImage does not depend on the
      // stream closed in the finally block.
      int imageLength = faceImageInfo.getImageLength();
      byte[] imageBytes = new byte[imageLength];
      imageInputStream = new DataInputStream(faceImageInfo.getImageInputStream());
      imageInputStream.readFully(imageBytes);
      // Each numeric code is used as an ordinal into the matching enum, so code 0 gives its first
      // constant. A code outside the enum's range throws ArrayIndexOutOfBoundsException, which
      // interpretFaceInfo does not catch.
      Image.ImageDataType type = Image.ImageDataType.values()[faceImageInfo.getImageDataType()];
      Image.ImageColorSpace colorSpace = Image.ImageColorSpace.values()[faceImageInfo.getColorSpace()];
      FaceImage.SourceType sourceType = FaceImage.SourceType.values()[faceImageInfo.getSourceType()];
      return new FaceImage(faceImageInfo.getWidth(), faceImageInfo.getHeight(), type, colorSpace, sourceType, new ByteArrayInputStream(imageBytes));
    } finally {
      if (imageInputStream != null) {
        imageInputStream.close();
      }
    }
  }
  
  public static String interpretMRZDate(String yymmdd) {
    try {
      // If parsing or formatting throws, yymmdd keeps its original value, so the raw input string
      // is returned.
      Date date = DateUtil.getBACDateFormat().parse(yymmdd);
      yymmdd = interpretDate(date, MRZ_DATE_OUTPUT_SDF, yymmdd);
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception", e);
      LOGGER.warning("Returning input date, probably wrong format: " + yymmdd);
    }
    return yymmdd;
  }
  
  /**
   * Returns format applied to date, or defaultOutput unchanged if formatting throws for any
   * reason.
   */
  public static String interpretDate(Date date, SimpleDateFormat format, String defaultOutput) {
    try {
      defaultOutput = format.format(date);
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Exception", e);
      LOGGER.warning("Returning input date, probably wrong format: " + defaultOutput);
    }
    return defaultOutput;
  }

  /**
   * Resolves a code to a country name with fallbacks. A null code gives an empty string, while an
   * unknown code, a lookup exception or a country without a name gives back the code itself.
   */
  public static String interpretIssuingCountry(String issuingCountryCode) {
    if (issuingCountryCode == null) {
      return "";
    }
    Country issuingCountry;
    try {
      issuingCountry = ICAOCountry.getInstance(issuingCountryCode);
      if (issuingCountry == null) {
        return issuingCountryCode;
      }
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Unexpected exception", e);
      return issuingCountryCode;
    }
    String issuingCountryName = issuingCountry.getName();
    if (issuingCountryName == null) {
      return issuingCountryCode;
    }
    return issuingCountryName;
  }

  /**
   * Interprets the provided nationality code by looking up the corresponding
   * ICAO country and returning its nationality. If the country does not define
   * a nationality, its name is used, or failing that, the provided code itself.
   *  
   * @param nationalityCode The nationality code, may be null.
   *  
   * @return The nationality, or an empty string if the code is null.
   */
  public static String interpretNationality(String nationalityCode) {
    if (nationalityCode == null) {
      return "";
    }

    Country nationality;
    try {
      // A lookup that returns null and one that throws are handled alike: the input code is
      // returned.
      nationality = ICAOCountry.getInstance(nationalityCode);
      if (nationality == null) {
        return nationalityCode;
      }
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Unexpected exception", e);
      return nationalityCode;
    }
      
    String nationalityName = nationality.getNationality();
    if (nationalityName != null) {
      return nationalityName;
    }

    // No nationality? Fall back to the country name if there is one
    String countryName = nationality.getName();
    if (countryName != null) {
      return countryName;
    }
          
    return nationalityCode;
  }

  /**
   * Interprets the provided gender and returns the equivalent gender whose
   * name is in the domain of the ICAODocumentContent.Gender Enum.
   * 
   * @param gender The gender to interpret.
   * @return The equivalent gender.
   */
  public static ICAODocumentContent.Gender interpretGender(Gender gender) {
    ICAODocumentContent.Gender icaoGender = ICAODocumentContent.Gender.UNKNOWN;            
    // Switching on a null gender throws NullPointerException. Any Gender constant other than the
    // three listed keeps the UNKNOWN default.
    switch (gender) {
      case MALE:
        icaoGender = ICAODocumentContent.Gender.MALE;
        break;
      case FEMALE:
        icaoGender = ICAODocumentContent.Gender.FEMALE;
        break;
      case UNSPECIFIED:
        icaoGender = ICAODocumentContent.Gender.UNSPECIFIED;
        break;
      default:
        break;
    }        
    return icaoGender;
  }
}
