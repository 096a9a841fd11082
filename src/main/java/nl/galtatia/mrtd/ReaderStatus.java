package nl.galtatia.mrtd;

/**
 * The status of the reader.
 */
public enum ReaderStatus {
  INIT,
  READING,
  FAILED_CAN_CONTINUE,
  FAILED_FATAL,
  STOP_REQUESTED
}
