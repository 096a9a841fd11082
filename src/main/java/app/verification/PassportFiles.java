/*
 * Static helpers that read and interpret chip files for the two supported document types,
 * ICAO_MRTD and EU_EDL, and throw IllegalArgumentException for any other type. readFile and
 * readAll fetch raw bytes. The read helpers then pair those bytes with a parsed object in a
 * ByteArrayWithTag, and a parse failure leaves that object null instead of throwing.
 * getDataGroupNumbers turns a parsed COM into data group numbers, while getDataGroupTag and
 * parseDataGroup map a number to a file tag or a parsed object according to the document type.
 * Reads that see readingState.terminal stop early.
 */
package app.verification;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.mrtd.readermodel.DocumentType;

import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Primitive;
import org.bouncycastle.asn1.ASN1Set;
import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.SODFile;

import app.camera.session.ResultMapper;
import app.tlv.ComFile;
import app.tlv.DG11File;
import app.tlv.DG12File;
import app.tlv.DG1File;
import app.tlv.DG5File;
import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardServiceException;
import org.jmrtd.AbstractMRTDCardService;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.DisplayedImageInfo;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG4File;
import org.jmrtd.lds.icao.DG7File;

public abstract class PassportFiles {

  public static final List<Integer> extraDataGroups = Collections.unmodifiableList(Arrays.asList(3, 4));
  
  /**
   * allDataGroups minus the two numbers in extraDataGroups.
   */
  public static final List<Integer> standardDataGroups = Collections.unmodifiableList(Arrays.asList(1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16));
  
  public static final List<Integer> emptyDataGroups = Collections.<Integer>emptyList();

  public static final List<Integer> allDataGroups = Collections.unmodifiableList(Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16));

  /**
   * These back isDataGroupAvailable: this list for ICAO_MRTD and the next one for EU_EDL.
   */
  public static final List<Integer> dataGroups1 = Collections.unmodifiableList(Arrays.asList(2, 3, 4));
  public static final List<Integer> dataGroups2 = Collections.unmodifiableList(Arrays.asList(6));
  public static final Logger logger = Logger.getLogger("nl.galtatia.mrtd");

  public static ByteArrayWithTag readComFile(DocumentType documentType, byte[] contents, ReadingLog log) {
    Object com = null;

    // ICAO_MRTD uses the library COMFile and EU_EDL uses the app.tlv ComFile. A parse error is
    // logged and leaves the parsed part null, but the raw bytes are returned either way.
    switch (documentType) {
      case ICAO_MRTD:
        try {
          com = new COMFile(new ByteArrayInputStream(contents));
        } catch (Exception e) {
          log.logException(ErrorCode.READ_COM_CANNOT_INTERPRET, e);
        }
        break;
      case EU_EDL:
        try {
          com = new ComFile(new ByteArrayInputStream(contents));
        } catch (Exception e) {
          log.logException(ErrorCode.READ_COM_CANNOT_INTERPRET, e);
        }
        break;
      default:
        throw new IllegalArgumentException("Unsupported document type " + documentType);
    }

    return new ByteArrayWithTag(contents, com);
  }

  public static ByteArrayWithTag readSodFile(DocumentType documentType, byte[] contents, ReadingLog log) {
    SODFile sod;

    switch (documentType) {
      case ICAO_MRTD:
      case EU_EDL:
        sod = null;
        try {
          sod = new SODFile(new ByteArrayInputStream(contents));
          // The result is not used. If this call throws, the error is logged, but sod still holds
          // the object built on the line above, so the tag is not null.
          sod.getDataGroupHashes();
        } catch (Exception e) {
          log.logException(ErrorCode.READ_SOD_CANNOT_INTERPRET, e);
        }
        break;
      default:
        throw new IllegalArgumentException("Unsupported document type " + documentType);
    }
    return new ByteArrayWithTag(contents, sod);
  }

  /**
   * The buffer is sized to the length the card file reports and readFully fills it exactly, so a
   * shorter stream throws EOFException. Both streams are closed when the block exits.
   */
  public static byte[] readFile(AbstractMRTDCardService connection, short fileIdentifier) throws CardServiceException, IOException {
    byte[] buffer;
    try (CardFileInputStream fileStream = connection.getInputStream(fileIdentifier, 223);
      DataInputStream dataInputStream = new DataInputStream(fileStream)) {
      buffer = new byte[fileStream.getLength()];
      dataInputStream.readFully(buffer);
    }
    return buffer;
  }

  /**
   * There are three outcomes: null when reading was stopped or the connection dropped, a pair of
   * nulls when the read failed for another reason, and otherwise the raw bytes with a
   * CardAccessFile, or with null if the outer structure could not be parsed.
   */
  public static ByteArrayWithTag readCardAccess(AbstractMRTDCardService connection, ReadingState readingState, ReadingLog log) {
    if (readingState.terminal) {
      return null;
    }
    CardAccessFile cardAccess = null;
    byte[] fileValue;
    try {
      fileValue = readFile(connection, (short) 284);
    } catch (Exception e) {
      log.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_CANNOT_READ_CARD_ACCESS_FILE, e);
      // isConnectionLost decides between stopping with null and letting the caller go on with an
      // empty pair.
      if (connection.isConnectionLost(e)) {
        return null;
      }
      return new ByteArrayWithTag(null, null);
    }
    
    try {
      ByteArrayInputStream cardAccessFileStream = new ByteArrayInputStream(fileValue);
      // A HashSet, so entries that compare equal are kept only once.
      HashSet<SecurityInfo> securityInfos = new HashSet<SecurityInfo>();
      // The outer object must be an ASN.1 SET. Any other object fails the cast, and an empty file
      // makes readObject return null, which fails at size(); both cases end in the outer catch
      // with cardAccess left null.
      ASN1Set asn1Set = (ASN1Set) new ASN1InputStream(cardAccessFileStream).readObject();
      for (int i = 0; i < asn1Set.size(); i++) {
        ASN1Primitive asn1Primitive = asn1Set.getObjectAt(i).toASN1Primitive();
        try {
          SecurityInfo securityInfo = SecurityInfo.getInstance(asn1Primitive);
          // getInstance may return null for entries it does not recognise, and those are left out
          // as well.
          if (securityInfo != null) {
            securityInfos.add(securityInfo);
          }
        } catch (Exception exception) {
          // NOTE: If we failed to parse a particular element, we'll just skip that one.
        }
      }
      cardAccess = new CardAccessFile(securityInfos);
    } catch (Exception e) {
      log.logException(ErrorCode.PRIMARY_ACCESS_CONTROL_PACE_CANNOT_PARSE_CARD_ACCESS_FILE, e);
    }
    return new ByteArrayWithTag(fileValue, cardAccess);
  }

  /**
   * Unlike readCardAccess, read errors reach the caller as exceptions. Only a parse failure is
   * absorbed, giving the raw bytes with a null tag.
   */
  public static ByteArrayWithTag readCardSecurity(AbstractMRTDCardService connection, ReadingState readingState) throws CardServiceException, IOException {
    logger.info("Inspecting card security file");
    if (readingState.terminal) {
      logger.info("Not reading EF.CardSecurity, interrupted.");
      return null;
    }
    byte[] fileData = readFile(connection, (short) 285);
    CardSecurityFile cardSecurity = null;
    try {
      cardSecurity = new CardSecurityFile(new ByteArrayInputStream(fileData));
    } catch (Exception e) {
      logger.log(Level.WARNING, "Could not parse CardSecurity file", e);
    }

    return new ByteArrayWithTag(fileData, cardSecurity);
  }

  /**
   * A null file gives an empty list. The caller must pass the parsed COM type that matches the
   * document type, or the cast throws ClassCastException.
   */
  public static List getDataGroupNumbers(DocumentType documentType, Object file) {
    if (file == null) {
      return Collections.emptyList();
    }

    switch (documentType) {
      case ICAO_MRTD: {
          COMFile com = (COMFile) file;
          int[] tags = com.getTagList();
          int tagCount = tags.length;
          List<Integer> numbers = new ArrayList<Integer>(tagCount);
          // Tags the library cannot map to a number are logged and skipped. The rest are returned
          // in ascending order, for example tags for 14, 1, 2 give [1, 2, 14].
          for (int tag : tags) {
            try {
              numbers.add(LDSFileUtil.lookupDataGroupNumberByTag(tag));
            } catch (NumberFormatException e) {
              logger.log(Level.WARNING, "Could not find DG number for tag: " + Integer.toHexString(tag), e);
            }
          }
          List<Integer> sorted = new ArrayList<Integer>(numbers);
          Collections.sort(sorted);
          return sorted;
        }
      case EU_EDL:
        ComFile comFile = (ComFile) file;
        // The EU_EDL list is returned as ComFile provides it, without sorting.
        return comFile.getTagList();
      default:
        throw new IllegalArgumentException("Unsupported document type " + documentType);
    }
  }

  /**
   * Numbers that have no case come back as the raw byte array, for example ICAO_MRTD 5 or EU_EDL
   * 2, so callers must check the returned type. The fully qualified names select the library DG1,
   * DG11 and DG12 classes, because the simple names are imported from app.tlv for EU_EDL.
   */
  public static Object parseDataGroup(DocumentType documentType, int dgNumber, byte[] dgData) throws IOException {
    switch (documentType) {
      case ICAO_MRTD:
        // For ICAO_MRTD, null data returns null before any parsing.
        if (dgData == null) {
          return null;
        }
        ByteArrayInputStream dgInputStream = new ByteArrayInputStream(dgData);
        switch (dgNumber) {
          case 1:
            return new org.jmrtd.lds.icao.DG1File(dgInputStream);
          case 2:
            return new DG2File(dgInputStream);
          case 7:
            DG7File dg7File = new DG7File(dgInputStream);
            return dg7File;
          case 3:
            return new DG3File(dgInputStream);
          case 4:
            return new DG4File(dgInputStream);
          case 11:
            return new org.jmrtd.lds.icao.DG11File(dgInputStream);
          case 12:
            return new org.jmrtd.lds.icao.DG12File(dgInputStream);
          case 14:
            return new DG14File(dgInputStream);
          case 15:
            return new DG15File(dgInputStream);
          default:
            return dgData;
        }
      case EU_EDL:
        dgInputStream = new ByteArrayInputStream(dgData);
        switch (dgNumber) {
          case 1:
            return new DG1File(dgInputStream);
          case 5:
            return new DG5File(dgInputStream);
          // For EU_EDL, number 6 is parsed as DG2File and number 13 as DG15File.
          case 6:
            return new DG2File(dgInputStream);
          case 11:
            return new DG11File(dgInputStream);
          case 12:
            return new DG12File(dgInputStream);
          case 13:
            return new DG15File(dgInputStream);
          case 14:
            return new DG14File(dgInputStream);
          default:
            return dgData;
        }
      default:
        throw new IllegalArgumentException("Unsupported document type " + documentType);
    }
  }

  /**
   * For ICAO_MRTD the tag is 256 plus the number and is valid for 1 to 16, so 14 gives 270. For
   * EU_EDL the tag equals the number and is valid for 1 to 14. Any other number throws
   * NumberFormatException.
   */
  public static short getDataGroupTag(DocumentType documentType, int dgNumber) {
    switch (documentType) {
      case ICAO_MRTD:
        final short result;
        switch (dgNumber) {
          case 1:
            result = 257;
            break;
          case 2:
            result = 258;
            break;
          case 3:
            result = 259;
            break;
          case 4:
            result = 260;
            break;
          case 5:
            result = 261;
            break;
          case 6:
            result = 262;
            break;
          case 7:
            result = 263;
            break;
          case 8:
            result = 264;
            break;
          case 9:
            result = 265;
            break;
          case 10:
            result = 266;
            break;
          case 11:
            result = 267;
            break;
          case 12:
            result = 268;
            break;
          case 13:
            result = 269;
            break;
          case 14:
            result = 270;
            break;
          case 15:
            result = 271;
            break;
          case 16:
            result = 272;
            break;
          default:
            throw new NumberFormatException(ResultMapper.numberMessage(dgNumber, "Unknown number "));
        }
        return result;
      case EU_EDL:
        switch (dgNumber) {
          case 1:
            return 1;
          case 2:
            return 2;
          case 3:
            return 3;
          case 4:
            return 4;
          case 5:
            return 5;
          case 6:
            return 6;
          case 7:
            return 7;
          case 8:
            return 8;
          case 9:
            return 9;
          case 10:
            return 10;
          case 11:
            return 11;
          case 12:
            return 12;
          case 13:
            return 13;
          case 14:
            return 14;
          default:
            throw new NumberFormatException(ResultMapper.numberMessage(dgNumber, "Unknown data group "));
        }
      default:
        throw new IllegalArgumentException("Unsupported document type " + documentType);
    }
  }

  /**
   * Reads in 16 KiB chunks until the end of the stream. The stop flag is checked only after a
   * read, so the chunk just read is dropped: with 40 KiB available and the flag set after the
   * first chunk, 16 KiB are returned.
   */
  public static byte[] readAll(InputStream inputStream, ReadingState readingState) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    byte[] buffer = new byte[1024 * 16];
    while (true) {
      int bytesRead = inputStream.read(buffer, 0, buffer.length);
      if (bytesRead == -1) {
        break;
      }
      if (readingState.terminal) {
        return out.toByteArray();
      }
      out.write(buffer, 0, bytesRead);
    }
    out.flush();
    return out.toByteArray();
  }

  /**
   * True only for ICAO_MRTD 2, 3 and 4 and for EU_EDL 6. Any other document type returns false
   * instead of throwing, unlike the other helpers.
   */
  public static boolean isDataGroupAvailable(DocumentType documentType, int dgNumber) {
    switch (documentType) {
      case ICAO_MRTD:
        return dataGroups1.contains(dgNumber);
      case EU_EDL:
        return dataGroups2.contains(dgNumber);
      default:
        return false;
    }
  }
}
