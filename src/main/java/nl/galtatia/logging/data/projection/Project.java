/*
 * Turns JMRTD passport data-group objects (DG1 to DG7, DG11, DG12, DG14, DG15 and the SOD) into
 * the logging package's own record types. For many personal fields the records keep only a
 * presence flag or a length, and for the rest they keep technical attributes, sizes and encoded
 * bytes. Each public from(...) creates a fresh implementation object and passes it to a private
 * overload, which fills it through chained with... setters and returns it. Nested lists of face,
 * feature-point, finger and iris data are converted item by item, and the null, empty,
 * date-parsing and UTC-formatting helpers are shared by all converters. Exceptions become
 * ExceptionLogItem records and primitives get wrapper objects, and no mutable state is shared
 * between calls.
 */
package nl.galtatia.logging.data.projection;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.math.BigInteger;
import java.security.cert.CertificateException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.security.auth.x500.X500Principal;

import net.sf.scuba.data.Gender;

import nl.galtatia.logging.data.ExceptionLogItem;
import nl.galtatia.logging.data.datagroups.DG1;
import nl.galtatia.logging.data.datagroups.DG11;
import nl.galtatia.logging.data.datagroups.DG12;
import nl.galtatia.logging.data.datagroups.DG14;
import nl.galtatia.logging.data.datagroups.DG15;
import nl.galtatia.logging.data.datagroups.DG2;
import nl.galtatia.logging.data.datagroups.DG3;
import nl.galtatia.logging.data.datagroups.DG4;
import nl.galtatia.logging.data.datagroups.DG5;
import nl.galtatia.logging.data.datagroups.DG6;
import nl.galtatia.logging.data.datagroups.DG7;
import nl.galtatia.logging.data.datagroups.EFSOD;
import nl.galtatia.logging.data.datagroups.dg2.FaceImageInfo;
import nl.galtatia.logging.data.datagroups.dg2.FaceInfo;
import nl.galtatia.logging.data.datagroups.dg2.FeaturePoint;
import nl.galtatia.logging.data.datagroups.dg2.PoseAngle;
import nl.galtatia.logging.data.datagroups.dg2.PoseAngleUncertainty;
import nl.galtatia.logging.dataimpl.DefaultLoggedDate;
import nl.galtatia.logging.dataimpl.ExceptionLogItemImpl;
import nl.galtatia.logging.dataimpl.datagroups.DG11Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG12Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG14Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG15Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG1Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG2Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG3Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG4Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG5Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG6Impl;
import nl.galtatia.logging.dataimpl.datagroups.DG7Impl;
import nl.galtatia.logging.dataimpl.datagroups.EFSODImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg2.FaceImageInfoImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg2.FaceInfoImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg2.FeaturePointImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg2.PoseAngleImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg2.PoseAngleUncertaintyImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg3.FingerInfoImpl;
import nl.galtatia.logging.dataimpl.datagroups.dg4.IrisInfoImpl;
import nl.galtatia.logging.dataimpl.typewrappers.BooleanWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.ByteWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.DoubleWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.FloatWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.IntegerWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.LongWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.ShortWrapper;
import nl.galtatia.logging.dataimpl.typewrappers.StringWrapper;

import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.icao.DG11File;
import org.jmrtd.lds.icao.DG12File;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG1File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG4File;
import org.jmrtd.lds.icao.DG5File;
import org.jmrtd.lds.icao.DG6File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.lds.icao.MRZInfo;
import org.jmrtd.lds.iso19794.FingerInfo;
import org.jmrtd.lds.iso19794.IrisInfo;

public final class Project {

  /**
   * Used in this class only when writing a stack trace into a string fails in fromThrowable.
   */
  private static final Logger LOG = Logger.getLogger(Project.class
      .getCanonicalName());

  /**
   * Timestamp pattern with milliseconds and a zone name; because every formatter built from it is
   * set to UTC, the zone part always prints as UTC.
   */
  private static final String ISO_DATE_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss.SSS zzz";
  /**
   * Formatters are created per call rather than stored, since SimpleDateFormat is not thread-safe;
   * each one gets this zone set explicitly.
   */
  private static final TimeZone UTC = TimeZone.getTimeZone("UTC");

  private Project() {
    // utility class, not to be instantiated
  }

  /**
   * Only null and "" count as empty; a string of spaces counts as present.
   */
  public static boolean isNullOrEmpty(String value) {
    return value == null || value.length() == 0;
  }

  /**
   * List overload: a list holding only empty strings still counts as not empty, because the
   * elements are not inspected.
   */
  public static boolean isNullOrEmpty(List<String> value) {
    return value == null || value.isEmpty();
  }

  /**
   * Byte-array overload, used for the DG12 front and rear image data.
   */
  public static boolean isNullOrEmpty(byte[] value) {
    return value == null || value.length == 0;
  }

  /**
   * A date counts as valid only when it is non-null and its year is after 1880, so a parse that
   * yields an early placeholder year still reads as absent.
   */
  public static boolean isValidDate(Date value) {

    boolean present = value != null;
    if (present) {
      // Calendar.getInstance uses the JVM default zone, so the year is read in that zone, not in
      // UTC.
      Calendar cal = Calendar.getInstance();
      cal.setTime(value);

      // The threshold is exclusive: year 1881 passes, while 1880 and earlier fail.
      present = cal.get(Calendar.YEAR) > 1880;
    }
    return present;
  }

  /**
   * JMRTD gives these dates as digits, yyyyMMdd or yyyyMMddHHmmss; anything else is no date.
   */
  private static Date toDate(String value) {
    // String.matches needs the whole value to match, so only exactly 8 or exactly 14 digits get
    // through; a 6-digit value, or one with separators or spaces, returns null.
    if (value == null || !value.matches("\\d{8}|\\d{14}")) {
      return null;
    }
    // The length picks the pattern: 8 digits are read as a date only, and 14 digits add hours,
    // minutes and seconds.
    SimpleDateFormat format = new SimpleDateFormat(value.length() == 8 ? "yyyyMMdd" : "yyyyMMddHHmmss");
    // Parsing in UTC makes the resulting instant independent of the default time zone.
    format.setTimeZone(UTC);
    // Non-lenient parsing rejects out-of-range fields such as month 13 or day 32 with a
    // ParseException instead of rolling them into the next month.
    format.setLenient(false);
    try {
      return format.parse(value);
    } catch (java.text.ParseException e) {
      // An unparseable value becomes null, which isValidDate then reports as absent.
      return null;
    }
  }

  /**
   * Returns "" for null or pre-1881 dates, so callers get a string in every case; valid dates are
   * formatted in UTC with milliseconds.
   */
  public static String toUTCDateString(Date value) {
    String s;
    if (!isValidDate(value)) {
      s = "";
    } else {
      SimpleDateFormat isoDateFormat = new SimpleDateFormat(ISO_DATE_FORMAT_STRING);
      isoDateFormat.setTimeZone(UTC);
      s = isoDateFormat.format(value);
    }
    return s;
  }

  /**
   * Length of the string, or 0 for null or "", so counts can be taken without a null check.
   */
  static int nullableStringLength(String value) {
    return !isNullOrEmpty(value) ? value.length() : 0;
  }

  /**
   * Gender counts as present when it is non-null and not UNSPECIFIED; any other enum value gives
   * true.
   */
  private static boolean fromGender(Gender gender) {
    return gender != null && gender != Gender.UNSPECIFIED;
  }

  public static DG1 from(DG1File source, long startTimestamp, long endTimestamp) {
    DG1 destination = new DG1Impl();
    return from(source, destination, startTimestamp, endTimestamp);
  }

  /**
   * Check digits are not read from the MRZ; all five are fixed at -1. Only the expiry date,
   * document code, document type and issuing state are kept as values, while names, nationality,
   * optional data and date of birth become presence flags. For names the length is also kept: a
   * primary identifier "ABCDE" gives present true and count 5.
   */
  private static DG1 from(DG1File source, DG1 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      MRZInfo mrzInfo = source.getMRZInfo();
      if (mrzInfo != null) {
        // The document type is an int in MRZInfo and is stored as its decimal string.
        destination
            .withCheckDigitOptionalData(-1)
            .withCheckDigitsDOB(-1)
            .withCheckDigitsDocumentNumber(-1)
            .withCheckDigitsDOE(-1)
            .withCompositeCheckDigit(-1)
            .withDateOfExpiry(new DefaultLoggedDate(mrzInfo.getDateOfExpiry()))
            .withDocumentCode(mrzInfo.getDocumentCode())
            .withDocumentType(Integer.toString(mrzInfo.getDocumentType()))
            .withGenderPresent(fromGender(mrzInfo.getGender()))
            .withIssuingStateOrOrganization(mrzInfo.getIssuingState())
            .withNationalityPresent(!isNullOrEmpty(mrzInfo.getNationality()))
            .withOptionalData1Present(!isNullOrEmpty(mrzInfo.getOptionalData1()))
            .withOptionalData2Present(!isNullOrEmpty(mrzInfo.getOptionalData2()))
            .withPrimaryIdentifierPresent(!isNullOrEmpty(mrzInfo.getPrimaryIdentifier()))
            .withPrimaryIdentifierCount(nullableStringLength(mrzInfo.getPrimaryIdentifier()))
            .withSecondaryIdentifierCount(nullableStringLength(mrzInfo.getSecondaryIdentifier()))
            .withSecondaryIdentifierPresent(!isNullOrEmpty(mrzInfo.getSecondaryIdentifier()))
            .setDateOfBirthPresent(!isNullOrEmpty(mrzInfo.getDateOfBirth()));
      }
    }
    // Set outside the null checks, so even a null source or null MRZ yields a DG1 that carries
    // both timestamps.
    destination.withTimestamp(startTimestamp).withEndTimestamp(endTimestamp);
    return destination;
  }

  public static DG2 from(DG2File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG2Impl(), startTimestamp, endTimestamp);
  }

  /**
   * With a null source the record is returned without face infos or timestamps.
   */
  private static DG2 from(DG2File source, DG2 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination
          .withFaceInfos(fromFaceInfos(source.getFaceInfos()))
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
      ;
    }
    return destination;
  }

  public static FaceInfo from(org.jmrtd.lds.iso19794.FaceInfo source) {
    FaceInfo destination = new FaceInfoImpl();
    return from(source, destination);
  }

  /**
   * A null source returns the empty FaceInfo; otherwise its image infos are converted through the
   * list overload of from.
   */
  private static FaceInfo from(org.jmrtd.lds.iso19794.FaceInfo source, FaceInfo destination) {
    if (source != null) {
      destination.withFaceImageInfos(from(source.getFaceImageInfos()));
    }
    return destination;
  }

  public static FaceImageInfo from(org.jmrtd.lds.iso19794.FaceImageInfo source) {
    FaceImageInfo destination = new FaceImageInfoImpl();
    return from(source, destination);
  }

  /**
   * Copies the face-image attributes one by one. Eye colour is stored as its int code, feature
   * points are converted from the array, and the two three-element angle arrays go through their
   * own helpers.
   */
  private static FaceImageInfo from(org.jmrtd.lds.iso19794.FaceImageInfo source,
      FaceImageInfo destination) {

    if (source != null) {
      destination.
          withColorSpace(source.getColorSpace()).
          withDeviceType(source.getDeviceType()).
          withExpression(source.getExpression()).
          withEyeColor(source.getEyeColor().toInt()).
          withFaceImageType(source.getFaceImageType()).
          withFeatureMask(source.getFeatureMask()).
          withFeaturePoints(from(source.getFeaturePoints())).
          withGenderPresent(fromGender(source.getGender())).
          withHairColor(source.getHairColor()).
          withImageDataType(source.getImageDataType()).
          withPoseAngle(fromPoseAngleArray(source.getPoseAngle())).
          withPoseAngleUncertainty(fromPoseAngleUncertaintyArray(source.getPoseAngleUncertainty())).
          withQuality(source.getQuality()).
          withRecordLength(source.getRecordLength()).
          withHeight(source.getHeight()).
          withMimeType(source.getMimeType()).
          withWidth(source.getWidth()).
          withImageDataType(source.getImageDataType()).
          withImageLength(source.getImageLength()).
          withMimeType(source.getMimeType()).
          withSourceType(source.getSourceType()).
          withType(source.getType()).
          withWidth(source.getWidth())
          ;
    }

    return destination;
  }

  public static List<FaceInfo> fromFaceInfos(
      List<org.jmrtd.lds.iso19794.FaceInfo> source) {
    return fromFaceInfos(source, new LinkedList<FaceInfo>());
  }

  /**
   * A null list gives an empty list; null items are skipped, so the result keeps input order but
   * can be shorter than the input.
   */
  private static List<FaceInfo> fromFaceInfos(
      List<org.jmrtd.lds.iso19794.FaceInfo> source,
      List<FaceInfo> destination) {
    if (source != null) {
      for (org.jmrtd.lds.iso19794.FaceInfo item : source) {
        if (item != null) {
          destination.add(from(item));
        }
      }
    }
    return destination;
  }

  public static PoseAngle fromPoseAngleArray(int[] source) {
    return from(source, new PoseAngleImpl());
  }

  /**
   * Reads the array as yaw, pitch, roll only when it has exactly three elements; for example {10,
   * -5, 0} gives yaw 10, pitch -5 and roll 0. Any other length, or null, leaves the destination's
   * defaults.
   */
  private static PoseAngle from(int[] source, PoseAngle destination) {
    if (source != null && source.length == 3) {
      destination
          .withYaw(source[0])
          .withPitch(source[1])
          .withRoll(source[2])
      ;
    }
    return destination;
  }

  public static PoseAngleUncertainty fromPoseAngleUncertaintyArray(int[] source) {
    return from(source, new PoseAngleUncertaintyImpl());
  }

  /**
   * Same three-element rule and yaw, pitch, roll order as the pose angle, applied to the
   * uncertainty values.
   */
  private static PoseAngleUncertainty from(int[] source, PoseAngleUncertaintyImpl destination) {
    if (source != null && source.length == 3) {
      destination.
          withYaw(source[0]).
          withPitch(source[1]).
          withRoll(source[2])
          ;
    }
    return destination;
  }

  public static FeaturePoint from(org.jmrtd.lds.iso19794.FaceImageInfo.FeaturePoint source) {
    return from(source, new FeaturePointImpl());
  }

  /**
   * Copies the major and minor codes and the x and y position; a null source returns the
   * destination unchanged.
   */
  private static FeaturePoint from(org.jmrtd.lds.iso19794.FaceImageInfo.FeaturePoint source, FeaturePoint destination) {
    if (source != null) {
      destination.
          withMajorCode(source.getMajorCode()).
          withMinorCode(source.getMinorCode()).
          withX(source.getX()).
          withY(source.getY())
          ;
    }
    return destination;
  }

  public static List<FeaturePoint> from(org.jmrtd.lds.iso19794.FaceImageInfo.FeaturePoint[] source) {
    return from(source, new LinkedList<FeaturePoint>());
  }

  /**
   * Array form of the feature-point conversion: null gives an empty list, and null entries are
   * dropped.
   */
  private static List<FeaturePoint> from(org.jmrtd.lds.iso19794.FaceImageInfo.FeaturePoint[] source,
      List<FeaturePoint> destination) {
    if (source != null) {
      for (org.jmrtd.lds.iso19794.FaceImageInfo.FeaturePoint item : source) {
        if (item != null) {
          destination.add(from(item));
        }
      }
    }
    return destination;
  }

  public static List<FaceImageInfo> from(
      List<org.jmrtd.lds.iso19794.FaceImageInfo> source) {
    return from(source, new LinkedList<FaceImageInfo>());
  }

  private static List<FaceImageInfo> from(
      List<org.jmrtd.lds.iso19794.FaceImageInfo> source,
      List<FaceImageInfo> destination) {
    // The isEmpty test only short-circuits; an empty source yields the same empty list either way.
    if (source != null && !source.isEmpty()) {
      for (org.jmrtd.lds.iso19794.FaceImageInfo item : source) {
        if (item != null) {
          destination.add(from(item));
        }
      }
    }
    return destination;
  }

  public static DG3 from(DG3File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG3Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Finger infos and timestamps are set only for a non-null source.
   */
  private static DG3 from(DG3File source, DG3 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination
          .withFingerInfos(fromFingerInfos(source.getFingerInfos()))
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
      ;
    }
    return destination;
  }

  private static List<nl.galtatia.logging.data.datagroups.dg3.FingerInfo> fromFingerInfos(List<FingerInfo> source) {
    return fromFingerInfos(source, new LinkedList<nl.galtatia.logging.data.datagroups.dg3.FingerInfo>());
  }

  /**
   * Null or empty input gives an empty list; null items are skipped and order is kept.
   */
  private static List<nl.galtatia.logging.data.datagroups.dg3.FingerInfo> fromFingerInfos(List<FingerInfo> source, List<nl.galtatia.logging.data.datagroups.dg3.FingerInfo> destination) {
    if (source != null && !source.isEmpty()) {
      for (FingerInfo item : source) {
        if (item != null) {
          destination.add(from(item));
        }
      }
    }
    return destination;
  }

  private static nl.galtatia.logging.data.datagroups.dg3.FingerInfo from(FingerInfo source) {
    return from(source, new FingerInfoImpl());
  }

  /**
   * Copies acquisition, device, compression, depth and the horizontal and vertical image and
   * scanning resolutions; a null source returns the destination untouched.
   */
  private static nl.galtatia.logging.data.datagroups.dg3.FingerInfo from(FingerInfo source, nl.galtatia.logging.data.datagroups.dg3.FingerInfo destination) {
    return (source != null)
        ? destination.
        withAcquisitionLevel(source.getAcquisitionLevel()).
        withCaptureDeviceId(source.getCaptureDeviceId()).
        withCompressionAlgorithm(source.getCompressionAlgorithm()).
        withDepth(source.getDepth()).
        withHorizontalImageResolution(source.getHorizontalImageResolution()).
        withVerticalImageResolution(source.getVerticalImageResolution()).
        withScaleUnits(source.getScaleUnits()).
        withHorizontalScanningResolution(source.getHorizontalScanningResolution()).
        withVerticalScanningResolution(source.getVerticalScanningResolution())
        : destination;
  }

  public static DG4 from(DG4File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG4Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Iris infos and timestamps are set only for a non-null source.
   */
  private static DG4 from(DG4File source, DG4 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination
          .withIrisInfos(fromIrisInfos(source.getIrisInfos()))
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp);
    }
    return destination;
  }

  private static List<nl.galtatia.logging.data.datagroups.dg4.IrisInfo> fromIrisInfos(List<IrisInfo> source) {
    return fromIrisInfos(source, new LinkedList<nl.galtatia.logging.data.datagroups.dg4.IrisInfo>());
  }

  /**
   * Null or empty input gives an empty list; null items are skipped.
   */
  private static List<nl.galtatia.logging.data.datagroups.dg4.IrisInfo> fromIrisInfos(List<IrisInfo> source, List<nl.galtatia.logging.data.datagroups.dg4.IrisInfo> destination) {
    if (source != null && !source.isEmpty()) {
      for (IrisInfo item : source) {
        if (item != null) {
          destination.add(from(item));
        }
      }
    }
    return destination;
  }

  private static nl.galtatia.logging.data.datagroups.dg4.IrisInfo from(IrisInfo source) {
    return from(source, new IrisInfoImpl());
  }

  /**
   * Boundary extraction, intensity depth, iris diameter, occlusion and occlusion filling become
   * flags that are true only for values above 0. For example, an iris diameter of 0 gives false
   * and 200 gives true. The record length is fixed at -1 rather than read from the source.
   */
  private static nl.galtatia.logging.data.datagroups.dg4.IrisInfo from(IrisInfo source, IrisInfoImpl impl) {
    return (source != null)
        ? impl.
        withCaptureDeviceId(source.getCaptureDeviceId()).
        withHasBoundaryExtraction(source.getBoundaryExtraction() > 0).
        withHasIntensityDepth(source.getIntensityDepth() > 0).
        withHasIrisDiameter(source.getIrisDiameter() > 0).
        withHasIrisOcclusion(source.getIrisOcclusion() > 0).
        withHasOcclusionFilling(source.getOcclusionFilling() > 0).
        withHorizontalOrientation(source.getHorizontalOrientation()).
        withImageFormat(source.getImageFormat()).
        withImageTransformation(source.getImageTransformation()).
        withRawImageHeight(source.getRawImageHeight()).
        withRawImageWidth(source.getRawImageWidth()).
        withRecordLength(-1L).
        withScanType(source.getScanType()).
        withVerticalOrientation(source.getVerticalOrientation())
        : impl;
  }

  public static DG5 from(DG5File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG5Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Only timestamps are recorded; nothing is read from the DG5 content, and a null source leaves
   * them unset.
   */
  private static DG5 from(DG5File source, DG5 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp);
    }
    return destination;
  }

  public static DG6 from(DG6File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG6Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Like DG5, only timestamps are recorded, and only for a non-null source.
   */
  private static DG6 from(DG6File source, DG6 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp);
    }
    return destination;
  }

  public static DG7 from(DG7File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG7Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Timestamps are set before the null check, so they are present even for a null source.
   */
  private static DG7 from(DG7File source, DG7 destination, long startTimestamp, long endTimestamp) {

    // Stays false unless an image of type 1 is found.
    boolean handWrittenSignatureIsPresent = false;

    destination
        .withTimestamp(startTimestamp)
        .withEndTimestamp(endTimestamp);

    if (source != null) {
      List<DisplayedImageInfo> images = source.getImages();
      // The signature flag is written only when the image list exists; a null list leaves the
      // destination's own default in place.
      if (images != null) {
        for (DisplayedImageInfo item : images) {
          // image type 1 marks the handwritten signature
          if (item != null && item.getType() == 1) {
            handWrittenSignatureIsPresent = true;
            // One matching image is enough, so the scan stops at the first one.
            break;
          }
        }
        destination.withHandwrittenSignaturePresent(handWrittenSignatureIsPresent);
      }
    }

    return destination;
  }

  public static DG11 from(DG11File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG11Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Apart from the tag presence list, every DG11 field is reduced to a presence flag. The full
   * date of birth counts only if it has the 8- or 14-digit form, parses, and falls after 1880.
   * Other valid TD numbers get two flags: an empty list gives present true but not-empty false.
   */
  private static DG11 from(DG11File source, DG11 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination.
          withCustodyInformationPresent(!isNullOrEmpty(source.getCustodyInformation())).
          withFullDateOfBirthPresent(isValidDate(toDate(source.getFullDateOfBirth()))).
          withNameOfHolderPresent(!isNullOrEmpty(source.getNameOfHolder())).
          withOtherNamesPresent(!isNullOrEmpty(source.getOtherNames())).
          withOtherValidTDNumbersNotEmpty(!isNullOrEmpty(source.getOtherValidTDNumbers())).
          withOtherValidTDNumbersPresent(source.getOtherValidTDNumbers() != null).
          withPermanentAddressPresent(!isNullOrEmpty(source.getPermanentAddress())).
          withPersonalNumberPresent(!isNullOrEmpty(source.getPersonalNumber())).
          withPersonalSummaryPresent(!isNullOrEmpty(source.getPersonalSummary())).
          withPlaceOfBirthPresent(!isNullOrEmpty(source.getPlaceOfBirth())).
          withProfessionPresent(!isNullOrEmpty(source.getProfession())).
          withProofOfCitizenshipPresent(!isNullOrEmpty(source.getProofOfCitizenship())).
          withTelephonePresent(!isNullOrEmpty(source.getTelephone())).
          withTitlePresent(!isNullOrEmpty(source.getTitle())).
          withTagPresenceList(source.getTagPresenceList()).
          withTimestamp(startTimestamp).
          withEndTimestamp(endTimestamp);
    }
    return destination;
  }

  public static DG12 from(DG12File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG12Impl(), startTimestamp, endTimestamp);
  }

  /**
   * The issue date and personalization time use the same digit-format and year rules as the DG11
   * birth date. Image data counts as present only when the byte array is non-empty.
   */
  private static DG12 from(DG12File source, DG12 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination.
          withDateOfIssuePresent(isValidDate(toDate(source.getDateOfIssue()))).
          withEndorsementsObservationsPresent(!isNullOrEmpty(source.getEndorsementsAndObservations())).
          withImageOfBackPresent(!isNullOrEmpty(source.getImageOfRear())).
          withImageOfFrontPresent(!isNullOrEmpty(source.getImageOfFront())).
          withIssuingAuthorityPresent(!isNullOrEmpty(source.getIssuingAuthority())).
          withOtherPersonDetailsPresent(!isNullOrEmpty(source.getNamesOfOtherPersons())).
          withPersonalizationTimePresent(isValidDate(toDate(source.getDateAndTimeOfPersonalization()))).
          withTagPresenceList(source.getTagPresenceList()).
          withTimestamp(startTimestamp).
          withEndTimestamp(endTimestamp);

      // The flag comes from the same string, so the formatted UTC value is non-empty exactly when
      // the flag is true; otherwise "" is stored instead of null.
      if (destination.isPersonalizationTimePresent()) {
        destination.withPersonalisationTime(toUTCDateString(toDate(source.getDateAndTimeOfPersonalization())));
      } else {
        destination.withPersonalisationTime("");
      }
      // The serial number is kept as a value when non-empty; otherwise "" is stored so the field
      // does not hold null.
      destination.withPersonalizationDeviceSerialNumberPresent(!isNullOrEmpty(source.getPersonalizationSystemSerialNumber()));
      if (destination.isPersonalizationDeviceSerialNumberPresent()) {
        destination.withPersonalizationDeviceSerialNumber(source.getPersonalizationSystemSerialNumber());
      } else {
        destination.withPersonalizationDeviceSerialNumber("");
      }
      destination.withTaxExitRequirementsPresent(!isNullOrEmpty(source.getTaxOrExitRequirements()));
    }
    return destination;
  }

  public static DG14 from(DG14File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG14Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Stores the whole encoded DG14 bytes along with the timestamps, for a non-null source only.
   */
  private static DG14 from(DG14File source, DG14 destination, long startTimestamp, long endTimestamp) {

    if (source != null) {
      destination
          .withContent(source.getEncoded())
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
      ;
    }

    return destination;
  }

  public static DG15 from(DG15File source, long startTimestamp, long endTimestamp) {
    return from(source, new DG15Impl(), startTimestamp, endTimestamp);
  }

  /**
   * Keeps only the key's algorithm name, such as "RSA" or "EC", and stores "" when the file has no
   * public key.
   */
  private static DG15 from(DG15File source, DG15 destination, long startTimestamp, long endTimestamp) {
    if (source != null) {
      destination
          .withTypeOfPublicKey(source.getPublicKey() != null ? source.getPublicKey().getAlgorithm() : "")
          .withTimestamp(startTimestamp)
          .withEndTimestamp(endTimestamp)
      ;
    }
    return destination;
  }

  public static EFSOD from(SODFile source, long startTimestamp, long endTimestamp) {
    return from(source, new EFSODImpl(), startTimestamp, endTimestamp);
  }

  /**
   * Records the encoded SOD, the per-group hashes, the digest and signature algorithms, the
   * signing certificate or its error, the issuer, the serial number and the version fields.
   */
  private static EFSOD from(SODFile source, EFSOD destination, long startTimestamp, long endTimestamp) {

    if (source != null) {
      destination.withContent(source.getEncoded());

      // Map.get gives null for any data-group number missing from the map, so the hash fields of
      // groups not listed in the SOD stay null.
      Map<Integer, byte[]> dgh = source.getDataGroupHashes();
      destination.
          withDg1hash(dgh.get(1)).
          withDg2hash(dgh.get(2)).
          withDg3hash(dgh.get(3)).
          withDg4hash(dgh.get(4)).
          withDg5hash(dgh.get(5)).
          withDg6hash(dgh.get(6)).
          withDg7hash(dgh.get(7)).
          withDg8hash(dgh.get(8)).
          withDg9hash(dgh.get(9)).
          withDg10hash(dgh.get(10)).
          withDg11hash(dgh.get(11)).
          withDg12hash(dgh.get(12)).
          withDg13hash(dgh.get(13)).
          withDg14hash(dgh.get(14)).
          withDg15hash(dgh.get(15)).
          withDg16hash(dgh.get(16)).
          withDigestAlgorithm(source.getDigestAlgorithm()).
          withDigestEncryptionAlgorithm(source.getDigestEncryptionAlgorithm())
          ;

      // On success the certificate bytes are stored with an empty error. On a CertificateException
      // the certificate is cleared and the message is stored instead, so only one of the two
      // carries content.
      try {
        destination.
            withDocSigningCertificate(source.getDocSigningCertificate().getEncoded()).
            withDocSigningCertificateError("");
      } catch (CertificateException e) {
        logCertificateException(destination, e);
      }

      destination.withEncryptedDigest(source.getEncryptedDigest());

      X500Principal x500Principal = source.getIssuerX500Principal();
      // The issuer is set only when present; otherwise the destination's field is left as it was.
      if (x500Principal != null) {
        destination.withIssuerX500Principal(x500Principal.getEncoded());
      }

      // The serial number is stored as a decimal string, or "" when absent.
      BigInteger serialNumber = source.getSerialNumber();
      destination.
          withLDSVersion(source.getLDSVersion()).
          withSerialNumber(serialNumber != null ? serialNumber.toString() : "").
              withSignerInfoDigestAlgorithm(source.getSignerInfoDigestAlgorithm()).
              withUnicodeVersion(source.getUnicodeVersion()).
              withTimestamp(startTimestamp).
              withEndTimestamp(endTimestamp);
    }
    return destination;
  }

  /**
   * Records the failure on the SOD record itself, not in the logger: the certificate becomes null
   * and the exception message becomes the error text.
   */
  private static void logCertificateException(EFSOD destination, CertificateException e) {
    destination.
        withDocSigningCertificate(null).
        withDocSigningCertificateError(e.getMessage());
  }

  /**
   * A null throwable yields an empty item with no category, message, level or stack trace.
   */
  public static ExceptionLogItem fromThrowable(final Throwable ex, final String category, final Level level) {
    ExceptionLogItem retval = new ExceptionLogItemImpl();
    if (ex != null) {
      retval.
          withCategory(category).
          withMessage(ex.getMessage()).
          withLevel(level);

      // Try-with-resources closes both writers; StringWriter.close declares IOException, which is
      // why the catch is needed.
      try (StringWriter sw = new StringWriter(); PrintWriter writer = new PrintWriter(sw)) {
        ex.printStackTrace(writer);
        writer.flush();
        sw.flush();
        retval.setStacktrace(sw.toString());
      } catch (IOException e) {
        LOG.log(Level.SEVERE, "writing to stream failed", ex);
        // After a writing failure, the IOException's message replaces both the stack trace and the
        // earlier message.
        retval.
            withStacktrace(e.getMessage()).
            withMessage(e.getMessage());
      }
    }
    return retval;
  }

  /**
   * Each factory below wraps one value in a new object of the matching wrapper type.
   */
  public static BooleanWrapper fromBoolean(final boolean value) {
    return new BooleanWrapper(value);
  }

  public static ByteWrapper fromByte(final byte value) {
    return new ByteWrapper(value);
  }

  public static DoubleWrapper fromDouble(final double value) {
    return new DoubleWrapper(value);
  }

  public static FloatWrapper fromFloat(final float value) {
    return new FloatWrapper(value);
  }

  public static IntegerWrapper fromInteger(final int value) {
    return new IntegerWrapper(value);
  }

  public static LongWrapper fromLong(final long value) {
    return new LongWrapper(value);
  }

  public static ShortWrapper fromShort(final short value) {
    return new ShortWrapper(value);
  }

  public static StringWrapper fromString(final String value) {
    return new StringWrapper(value);
  }
}
