package nl.galtatia.mrtd;

import java.security.spec.KeySpec;
import java.util.Map;

import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.AccessControlType;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.VerificationStatus;

/**
 * Callback methods for progress of MRTD reading and validation.
 */
public interface MRTDCallback {
  
  /**
   * Signals that access control has started.
   * 
   * @param accessControlType The type of access control that has been started.
   * 
   * @param accessKey The access key used for the access control.
   */
  void onAccessControlStart(AccessControlType accessControlType,
      KeySpec accessKey);
  
  
  /**
   * Signals that access control has finished.
   * 
   * @param accessControlType The type of access control that has finished.
   * 
   * @param accessKey The access key used for the access control.
   * 
   * @param readerStatus The status of the reader.
   */
  void onAccessControlFinished(AccessControlType accessControlType,
      KeySpec accessKey, ReaderStatus readerStatus);
  
  
  /**
   * Signals that LDS data group reading is going to start.
   * 
   * @param dataGroupSizes A map from DG ids to the corresponding size in
   * bytes.
   * 
   * @param dataGroupCount The number of data groups to read.
   * 
   * @param sodBytes The bytes that constitute the SOD.
   * 
   * @param sod The parsed contents of the SOD.
   * 
   * @param comBytes The bytes that constitute the COM.
   *  
   * @param com The parsed contents of the COM.
   * 
   * @param accessControlStatus The access control status established for
   * the current reading.
   * 
   * @param verificationStatus The verification status established for
   * the current reading.
   */
  void onLDSStart(Map<Integer,Integer> dataGroupSizes, int dataGroupCount,
      byte[] sodBytes, Object sod, byte[] comBytes, Object com,
      AccessControlStatus accessControlStatus,
      VerificationStatus verificationStatus);
  
  
  /**
   * Signals that LDS data group reading has finished.
   * 
   * @param dataGroups All data groups encountered during reading.
   * 
   * @param readerStatus The reader status for the document at this point.
   */
  void onLDSFinished(Map<Integer,byte[]> dataGroups, ReaderStatus readerStatus);
  
  
  /**
   * Signals that the reading of an individual LDS data group (DG) is going
   * to start.
   * 
   * @param dataGroupNumber The number of the data group.
   */
  void onDGStart(int dataGroupNumber);
  
  
  /**
   * Signals that the data group reading is in progress.
   * 
   * @param dataGroupNumber The data group currently being read.
   * 
   * @param bytesRead The number of bytes of the data group read so far.
   * 
   * @param bytesTotal The total number of bytes to read for the current
   * data group.
   * 
   * @param chunkSize The number of bytes per read.
   * 
   * @param chunksRead The number of chunks that have been read so far.
   */
  void onDGProgress(int dataGroupNumber, int bytesRead, int bytesTotal,
      int chunkSize, int chunksRead);
  
  
  /**
   * Signals that a (LDS) data group reading has finished.
   * 
   * @param dataGroupNumber The number of the data group
   * 
   * @param dataGroupObject The object that now represents the data group.
   * 
   * @param dataGroupBytes The raw data of the read data group.
   * 
   * @param readerStatus The reader status for the document at this point.
   */
  void onDGFinished(int dataGroupNumber, Object dataGroupObject, 
      byte[] dataGroupBytes, ReaderStatus readerStatus);
  
  
  /**
   * Signals that document verification has started.
   */
  void onVerificationStart();
  
  
  /**
   * Signals that document verification has finished.
   * 
   * @param verificationStatus The status resulting from the document
   * verification procedure.
   * 
   * @param readerStatus The reader status for the document at this point.
   */
  void onVerificationFinished(VerificationStatus verificationStatus,
      ReaderStatus readerStatus);
  
  
  /**
   * Signals that reading of the document has started.
   * 
   * @param documentType The document's type.
   */
  void onDocumentStart(DocumentType documentType);
  
  
  /**
   * Signals that reading of the document has finished.
   * 
   * @param documentType The document's type.
   * 
   * @param dataGroups A map from data group numbers to their raw data
   * contents.
   * 
   * @param accessControlStatus The final access control status established
   * for this document.
   * 
   * @param verificationStatus The status resulting from the document
   * verification procedure.
   * 
   * @param readerStatus The status for the document reading procedure.
   */
  void onDocumentFinished(DocumentType documentType,
      Map<Integer,byte[]> dataGroups,
      AccessControlStatus accessControlStatus,
      VerificationStatus verificationStatus, ReaderStatus readerStatus);
  
}
