/*
 * Static helpers that turn MRZ-style dates and fields into display strings and turn face image
 * records into FaceImage objects. Dates go through SimpleDateFormat pairs: parseBirthDate sets a
 * two-digit-year window ending at the earlier of a reference date and the current date, then hands
 * off to convertDate, which also accepts MRZ dates with '<' in place of an unknown month or day.
 * formatYymmdd instead uses a fixed window starting in 2000. The list converters pass each record
 * to toFaceImage or toFaceImageFromInfo and skip any record that throws IOException. Most date
 * helpers log failures to LOGGER and return their input rather than throwing.
 */
package app.allavo;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.Intrinsics;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.regex.Pattern;


import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;

import nl.galtatia.mrtd.model.FaceImage;
import nl.galtatia.mrtd.model.Image;

import org.jmrtd.lds.iso19794.FaceImageInfo;
import org.jmrtd.lds.iso19794.FaceInfo;

import app.image.FaceDataGroup;
import app.image.FaceImageRecord;
import app.image.ImageDetails;
import app.image.ImageDimensions;
import app.image.ImageHeader;
import app.image.ImageInfoHolder;
import app.image.ImageMetadata;
import app.image.ImageMimeInfo;
import app.image.ImageSourceKind;

public abstract class MrtdUtils {

    /**
     * Logger for the helpers below: conversion failures are logged at WARNING, parse details at
     * FINE or FINEST, and face-record counts at INFO.
     */
    public static final Logger LOGGER = Logger.getLogger("nl.galtatia");

    /**
     * Parses date with sourceFormat and re-formats it with targetFormat. If that parse fails, only
     * MRZ incomplete dates are accepted and come back with 00 for the unknown parts. A failed
     * re-parse returns the input unchanged, and any other shape throws IllegalArgumentException to
     * the caller.
     */
    public static String convertDate(SimpleDateFormat sourceFormat, SimpleDateFormat targetFormat, String date) {
        try {
            try {
                Date parsedDate = sourceFormat.parse(date);
                // A null parse result hands back the input unchanged.
                return parsedDate == null ? date : targetFormat.format(parsedDate);
            } catch (ParseException parseException) {
                LOGGER.log(Level.FINEST, "Parse exception in date", parseException);
                Intrinsics.checkNotNullParameter(date, "yymmdd");
                // incomplete dates have an unknown month and/or day filled with '<'
                Pattern yearOnlyPattern = Pattern.compile("[0-9]{2}<<<<");
                Intrinsics.checkNotNullExpressionValue(yearOnlyPattern, "compile(...)");
                // Only "YY<<<<" and "YYMM<<" get through. Any other unparsable input throws
                // IllegalArgumentException, which is not a ParseException, so it leaves this
                // method; parseBirthDate catches it.
                if (!yearOnlyPattern.matcher(date).matches()) {
                    Pattern yearMonthPattern = Pattern.compile("[0-9]{4}<<");
                    Intrinsics.checkNotNullExpressionValue(yearMonthPattern, "compile(...)");
                    if (!yearMonthPattern.matcher(date).matches()) {
                        throw new IllegalArgumentException("Unsupported incomplete date format");
                    }
                }
                // The two-digit year is parsed again with sourceFormat so that its two-digit-year
                // window decides the century.
                String yearPart = date.substring(0, 2);
                Intrinsics.checkNotNullExpressionValue(yearPart, "substring(...)");
                Calendar calendar = Calendar.getInstance();
                Pattern yearOnlyPattern2 = Pattern.compile("[0-9]{2}<<<<");
                Intrinsics.checkNotNullExpressionValue(yearOnlyPattern2, "compile(...)");
                // Picks the branch: year only, or year and month.
                boolean yearOnly = yearOnlyPattern2.matcher(date).matches();
                Locale locale = Locale.ROOT;
                if (!yearOnly) {
                    Pattern yearMonthPattern2 = Pattern.compile("[0-9]{4}<<");
                    Intrinsics.checkNotNullExpressionValue(yearMonthPattern2, "compile(...)");
                    if (yearMonthPattern2.matcher(date).matches()) {
                        String monthPart = date.substring(2, 4);
                        Intrinsics.checkNotNullExpressionValue(monthPart, "substring(...)");
                        // The day is padded as 01 so the string can be parsed. With a window that
                        // places 95 in the 1900s, "9507<<" is parsed as "950701" and becomes
                        // "00.07.1995". Calendar field 2 is the zero-based MONTH, hence the +1,
                        // and field 1 is YEAR.
                        Date yearMonthDate = sourceFormat.parse(yearPart + monthPart + "01");
                        if (yearMonthDate == null) {
                            // If the parse gives null, the current month and year are used
                            // instead.
                            yearMonthDate = new Date();
                        }
                        calendar.setTime(yearMonthDate);
                        date = "00." + String.format(locale, "%02d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(2) + 1)}, 1)) + '.' + String.format(locale, "%04d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1))}, 1));
                    } else {
                        throw new IllegalArgumentException("Unsupported incomplete date format");
                    }
                } else {
                    // With the same window, "95<<<<" is parsed as "950101" and becomes
                    // "00.00.1995".
                    Date yearDate = sourceFormat.parse(yearPart.concat("0101"));
                    if (yearDate == null) {
                        yearDate = new Date();
                    }
                    calendar.setTime(yearDate);
                    date = "00.00." + String.format(locale, "%04d", Arrays.copyOf(new Object[]{Integer.valueOf(calendar.get(1))}, 1));
                }
                return date;
            }
        } catch (ParseException fallbackException) {
            LOGGER.log(Level.WARNING, "Returning input date, probably wrong format", fallbackException);
            return date;
        }
    }

    /**
     * Formats an already parsed Date; any exception thrown while formatting returns fallback
     * instead.
     */
    public static String formatDate(Date date, SimpleDateFormat sdf, String fallback) {
        try {
            return sdf.format(date);
        } catch (Exception exception) {
            LOGGER.log(Level.WARNING, "Exception", exception);
            LOGGER.warning("Returning input date, probably wrong format");
            return fallback;
        }
    }

    /**
     * Converts yyMMdd to dd.MM.yyyy with every two-digit year placed in 2000–2099, e.g. "250131"
     * becomes "31.01.2025". Any failure returns the input. SimpleDateFormat is lenient by default,
     * so an out-of-range month or day rolls over rather than failing.
     */
    public static String formatYymmdd(String yymmdd) {
        Intrinsics.checkNotNullParameter(yymmdd, "yymmdd");
        try {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT);
            SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyMMdd", Locale.ROOT);
            simpleDateFormat2.set2DigitYearStart(new GregorianCalendar(2000, 0, 1).getTime());
            Date date = simpleDateFormat2.parse(yymmdd);
            // A null parse result throws here and is caught below, so the input is returned.
            Intrinsics.checkNotNull(date);
            String formatted = simpleDateFormat.format(date);
            Intrinsics.checkNotNullExpressionValue(formatted, "format(...)");
            return formatted;
        } catch (Exception exception) {
            LOGGER.log(Level.WARNING, "Exception", exception);
            LOGGER.warning("Returning input date, probably wrong format");
            return yymmdd;
        }
    }

    /**
     * Turns '<' into spaces and trims. A double space then becomes ", " or, with singleSpace, " ",
     * and runs of spaces collapse to one. E.g. "SMITH<<JOHN<PAUL<<<<" gives "SMITH, JOHN PAUL" or
     * "SMITH JOHN PAUL". Null gives null, and input made only of filler gives "".
     */
    public static String normalizeMrzField(String field, boolean singleSpace) {
        if (field == null) {
            return null;
        }
        String replaced = field.replace("<", " ");
        int length = replaced.length();
        int start = 0;
        boolean startFound = false;
        int end = length - 1;
        // trim leading and trailing whitespace
        while (start <= end) {
            // Characters at or below U+0020 count as whitespace, as in String.trim. start moves
            // forward until it hits a non-space, then end moves back.
            boolean isWhitespace = Intrinsics.compare(replaced.charAt(!startFound ? start : end), 32) <= 0;
            if (!startFound) {
                if (!isWhitespace) {
                    startFound = true;
                } else {
                    start++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                end--;
            }
        }
        String trimmed = replaced.subSequence(start, end + 1).toString();
        if (trimmed == null) {
            return null;
        }
        // replace works left to right without overlap: three spaces become ", " plus a space,
        // which the collapse reduces to "A, B", while four spaces leave "A, , B".
        String separated = trimmed.replace("  ", singleSpace ? " " : ", ");
        Pattern pattern = Pattern.compile(" +");
        Intrinsics.checkNotNullExpressionValue(pattern, "compile(...)");
        String collapsed = pattern.matcher(separated).replaceAll(" ");
        Intrinsics.checkNotNullExpressionValue(collapsed, "replaceAll(...)");
        boolean trimStartFound = false;
        int trimStart = 0;
        int trimEnd = collapsed.length() - 1;
        // trim leading and trailing whitespace
        while (trimStart <= trimEnd) {
            boolean isWhitespace = Intrinsics.compare(collapsed.charAt(!trimStartFound ? trimStart : trimEnd), 32) <= 0;
            if (!trimStartFound) {
                if (!isWhitespace) {
                    trimStartFound = true;
                } else {
                    trimStart++;
                }
            } else {
                if (!isWhitespace) {
                    break;
                }
                trimEnd--;
            }
        }
        return collapsed.subSequence(trimStart, trimEnd + 1).toString();
    }

    /**
     * Converts an MRZ yymmdd birth date to dd.MM.yyyy, reading the two-digit year so the result
     * never lies after the bound. The bound is the earlier of currentDate and referenceDate. Any
     * exception, including the IllegalArgumentException convertDate throws for an unsupported
     * incomplete date, returns yymmdd unchanged.
     */
    public static String parseBirthDate(Date currentDate, String yymmdd, String referenceDate) {
        Logger logger = LOGGER;
        Intrinsics.checkNotNullParameter(yymmdd, "yymmdd");
        try {
            Date date = currentDate;
            Calendar calendar = Calendar.getInstance();
            try {
                // referenceDate must be in dd.MM.yyyy form. It replaces currentDate as the bound
                // only if it is earlier.
                Date expiryDate = new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT).parse(referenceDate);
                if (expiryDate == null) {
                    expiryDate = currentDate;
                }
                if (expiryDate.before(currentDate)) {
                    date = expiryDate;
                }
            } catch (ParseException parseException) {
                logger.log(Level.FINE, 
                        "Failed to parse date of expiry, falling back to current date as higher bound for date of birth interpretation.", parseException);
            }
            // two-digit years are read within the hundred years before the bound
            calendar.setTime(date);
            // Field 1 is YEAR. With a bound of 1 June 2024 the window runs from 1 June 1924 to 1
            // June 2024, so "300101" gives 1930, "230101" gives 2023, and "240701" gives 1924
            // because 1 July 2024 lies past the bound.
            calendar.add(1, -100);
            Date time = calendar.getTime();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyMMdd", Locale.ROOT);
            simpleDateFormat.set2DigitYearStart(time);
            return convertDate(simpleDateFormat, new SimpleDateFormat("dd.MM.yyyy", Locale.ROOT), yymmdd);
        } catch (Exception exception) {
            logger.log(Level.WARNING, "Exception", exception);
            logger.warning("Returning input date, probably wrong format");
            return yymmdd;
        }
    }

    /**
     * Converts every FaceImageInfo in faceInfo to a FaceImage, keeping their order.
     */
    public static ArrayList toFaceImages(FaceInfo faceInfo) {
        Intrinsics.checkNotNullParameter(faceInfo, "faceInfo");
        List<FaceImageInfo> faceImageInfos = faceInfo.getFaceImageInfos();
        ArrayList faceImages = new ArrayList(faceImageInfos.size());
        Logger logger = LOGGER;
        // No face image infos gives an empty list and an info log.
        if (faceImageInfos.isEmpty()) {
            logger.info("No face image infos in face info");
            return faceImages;
        }
        // More than one record is only logged; all of them are still converted.
        if (faceImageInfos.size() != 1) {
            logger.info("Found " + faceImageInfos.size() + " face image infos in face info");
        }
        Iterator<FaceImageInfo> it = faceImageInfos.iterator();
        while (it.hasNext()) {
            FaceImageInfo faceImageInfo = it.next();
            // Only IOException is caught: that record is skipped, so the result can be shorter
            // than the input. Other exceptions, such as an out-of-range enum index in toFaceImage,
            // propagate.
            try {
                Intrinsics.checkNotNull(faceImageInfo);
                faceImages.add(toFaceImage(faceImageInfo));
            } catch (IOException exception) {
                logger.log(Level.WARNING, "Error interpreting face image info", exception);
            }
        }
        return faceImages;
    }

    /**
     * Same as toFaceImages but for legacy records. A null record list is treated as empty, and
     * each element is cast to FaceImageRecord.
     */
    public static ArrayList toFaceImagesFromLegacy(ImageInfoHolder imageInfos) {
        ArrayList faceImageInfos = imageInfos.faceImageInfos;
        ArrayList faceImages = new ArrayList(faceImageInfos != null ? faceImageInfos.size() : 0);
        Logger logger = LOGGER;
        if (faceImageInfos == null || faceImageInfos.isEmpty()) {
            logger.info("No face image infos in face info");
            return faceImages;
        }
        if (faceImageInfos.size() != 1) {
            logger.info("Found " + faceImageInfos.size() + " face image infos in face info");
        }
        Iterator it = faceImageInfos.iterator();
        while (it.hasNext()) {
            FaceImageRecord faceImageRecord = (FaceImageRecord) it.next();
            try {
                Intrinsics.checkNotNull(faceImageRecord);
                faceImages.add(toFaceImageFromInfo(faceImageRecord));
            } catch (IOException exception) {
                logger.log(Level.WARNING, "Error interpreting face image info", exception);
            }
        }
        return faceImages;
    }

    /**
     * Reads the whole image stream into memory and closes it. Each stored integer code is used as
     * an index into the matching enum's entries, so an out-of-range code throws an index
     * exception. The FaceImage gets a new ByteArrayInputStream over the bytes read.
     */
    public static FaceImage toFaceImage(FaceImageInfo faceInfo) throws IOException {
        InputStream imageStream = faceInfo.getImageInputStream();
        byte[] imageBytes;
        // read all bytes, closing the stream also when reading fails
        try {
            imageBytes = ByteStreamsKt.readBytes(imageStream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                // closeFinally closes the stream, adds any close failure to e as suppressed, and e
                // is then rethrown.
                CloseableKt.closeFinally(imageStream, e);
            }
        }
        // On success the stream is closed here instead.
        imageStream.close();
        Image.ImageDataType imageDataType = Image.ImageDataType.getEntries().get(faceInfo.getImageDataType());
        Image.ImageColorSpace imageColorSpace = Image.ImageColorSpace.getEntries().get(faceInfo.getColorSpace());
        FaceImage.SourceType sourceType = FaceImage.SourceType.values()[faceInfo.getSourceType()];
        return new FaceImage(faceInfo.getWidth(), faceInfo.getHeight(), imageDataType, imageColorSpace, sourceType, new ByteArrayInputStream(imageBytes), true);
    }

    /**
     * Builds a FaceImage from a legacy record by mapping header enums by their ordinals. A missing
     * header, dimensions or face data falls back to JPEG, UNSPECIFIED, UNKNOWN and a size of 0 by
     * 0. imageDetails must be non-null: otherwise checkNotNull below throws NullPointerException,
     * which toFaceImagesFromLegacy does not catch.
     */
    public static FaceImage toFaceImageFromInfo(FaceImageRecord info) throws IOException {
        ImageDetails imageInfo = info.imageDetails;
        ImageSourceKind sourceKind = null;
        ByteArrayInputStream imageStream;
        if (imageInfo == null) {
            imageStream = null;
        } else {
            imageStream = new ByteArrayInputStream(imageInfo.imageData);
        }
        byte[] imageBytes;
        // read all bytes, closing the stream also when reading fails
        try {
            Intrinsics.checkNotNull(imageStream);
            imageBytes = ByteStreamsKt.readBytes(imageStream);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                CloseableKt.closeFinally(imageStream, e);
            }
        }
        imageStream.close();
        ImageHeader image;
        ImageMimeInfo dataType;
        if (imageInfo != null && (image = imageInfo.header) != null) {
            dataType = image.dataType;
        } else {
            dataType = null;
        }
        // the enum values are mapped by their declaration order
        Image.ImageDataType imageDataType;
        // Null becomes -1 and shares JPEG with ordinals 0 and 1, while 2 and 3 give JPEG2000. An
        // ordinal above 3 throws NoWhenBranchMatchedException.
        switch (dataType == null ? -1 : dataType.ordinal()) {
            case -1:
            case 0:
            case 1:
                imageDataType = Image.ImageDataType.TYPE_JPEG;
                break;
            case 2:
                imageDataType = Image.ImageDataType.TYPE_JPEG2000;
                break;
            case 3:
                imageDataType = Image.ImageDataType.TYPE_JPEG2000;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        ImageMetadata colorSpace;
        if (imageInfo != null && (image = imageInfo.header) != null) {
            colorSpace = image.colorSpace;
        } else {
            colorSpace = null;
        }
        Image.ImageColorSpace imageColorSpace;
        // Null and ordinal 0 give UNSPECIFIED; ordinals 1, 3 and 6 all give OTHER. An ordinal
        // above 6 throws.
        switch (colorSpace == null ? -1 : colorSpace.ordinal()) {
            case -1:
            case 0:
                imageColorSpace = Image.ImageColorSpace.UNSPECIFIED;
                break;
            case 1:
                imageColorSpace = Image.ImageColorSpace.OTHER;
                break;
            case 2:
                imageColorSpace = Image.ImageColorSpace.RGB24;
                break;
            case 3:
                imageColorSpace = Image.ImageColorSpace.OTHER;
                break;
            case 4:
                imageColorSpace = Image.ImageColorSpace.YUV422;
                break;
            case 5:
                imageColorSpace = Image.ImageColorSpace.GRAY8;
                break;
            case 6:
                imageColorSpace = Image.ImageColorSpace.OTHER;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        if (imageInfo != null) {
            FaceDataGroup faceData = imageInfo.faceData;
            if (faceData != null) {
                sourceKind = faceData.sourceType;
            }
        }
        FaceImage.SourceType sourceType;
        // Null and ordinal 0 give UNKNOWN, and ordinals 1 to 6 map one to one in order. An ordinal
        // above 6 throws.
        switch (sourceKind == null ? -1 : sourceKind.ordinal()) {
            case -1:
            case 0:
                sourceType = FaceImage.SourceType.UNKNOWN;
                break;
            case 1:
                sourceType = FaceImage.SourceType.STATIC_PHOTO_UNKNOWN_SOURCE;
                break;
            case 2:
                sourceType = FaceImage.SourceType.STATIC_PHOTO_DIGITAL_CAM;
                break;
            case 3:
                sourceType = FaceImage.SourceType.STATIC_PHOTO_SCANNER;
                break;
            case 4:
                sourceType = FaceImage.SourceType.VIDEO_FRAME_UNKNOWN_SOURCE;
                break;
            case 5:
                sourceType = FaceImage.SourceType.VIDEO_FRAME_ANALOG_CAM;
                break;
            case 6:
                sourceType = FaceImage.SourceType.VIDEO_FRAME_DIGITAL_CAM;
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        // Width and height each default to 0 on their own whenever a link in
        // imageDetails.header.dimensions is missing.
        int height = 0;
        int width;
        ImageDimensions dimensions;
        if (imageInfo != null && (image = imageInfo.header) != null && (dimensions = image.dimensions) != null) {
            width = dimensions.width;
        } else {
            width = 0;
        }
        if (imageInfo != null) {
            ImageHeader header = imageInfo.header;
            if (header != null) {
                ImageDimensions headerDimensions = header.dimensions;
                if (headerDimensions != null) {
                    height = headerDimensions.height;
                }
            }
        }
        return new FaceImage(width, height, imageDataType, imageColorSpace, sourceType, new ByteArrayInputStream(imageBytes), true);
    }

    /**
     * Moves the last four characters to the front and the first two to the end, e.g. "31012025"
     * becomes "20250131". Null or any length other than 8 is logged and returned unchanged, and
     * the characters are not checked to be digits.
     */
    public static String reorderToDdMmYyyy(String yymmdd) {
        if (yymmdd == null || yymmdd.length() != 8) {
            LOGGER.warning("Unexpected date format");
            return yymmdd;
        }
        String firstPart = yymmdd.substring(0, 2);
        Intrinsics.checkNotNullExpressionValue(firstPart, "substring(...)");
        String middlePart = yymmdd.substring(2, 4);
        Intrinsics.checkNotNullExpressionValue(middlePart, "substring(...)");
        String lastPart = yymmdd.substring(4, 8);
        Intrinsics.checkNotNullExpressionValue(lastPart, "substring(...)");
        return lastPart + middlePart + firstPart;
    }
}
