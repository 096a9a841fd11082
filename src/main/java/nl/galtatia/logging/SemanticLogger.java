/*
 * Builds one structured log record of a travel-document read and returns the logger itself from
 * every call, so calls can be chained. The record is a single LogMessage carrying app, library,
 * device, MRZ OCR, chip and document data. Most log methods follow the same sequence: pass the
 * message through beforeChange, mutate it, then store whatever afterChange returns. Any exception
 * thrown during that sequence is caught and added to the same message as a SEVERE exception item.
 * The two hooks return their argument unchanged here, so subclasses can override them to intercept
 * every mutation.
 */
package nl.galtatia.logging;

import java.util.Date;
import java.util.UUID;
import java.util.logging.Level;

import nl.galtatia.logging.data.Action;
import nl.galtatia.logging.data.App;
import nl.galtatia.logging.data.ChipCharacteristics;
import nl.galtatia.logging.data.DataGroupPresence;
import nl.galtatia.logging.data.DeviceInfo;
import nl.galtatia.logging.data.Document;
import nl.galtatia.logging.data.Lib;
import nl.galtatia.logging.data.LogMessage;
import nl.galtatia.logging.data.MRZOCR;
import nl.galtatia.logging.data.projection.Project;
import nl.galtatia.logging.dataimpl.AppImpl;
import nl.galtatia.logging.dataimpl.ChipCharacteristicsImpl;
import nl.galtatia.logging.dataimpl.DeviceInfoImpl;
import nl.galtatia.logging.dataimpl.DocumentImpl;
import nl.galtatia.logging.dataimpl.LibImpl;
import nl.galtatia.logging.dataimpl.LogMessageImpl;
import nl.galtatia.logging.dataimpl.MRZOCRImpl;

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

/**
 * Semantic logger.
 *
 */
public class SemanticLogger extends AbstractLogger {

	/**
	 * Data group numbers accepted by log(int, boolean); each maps to one presence flag.
	 */
	private static final int DGNR1 = 1;
	private static final int DGNR10 = 10;
	private static final int DGNR11 = 11;
	private static final int DGNR12 = 12;
	private static final int DGNR13 = 13;
	private static final int DGNR14 = 14;
	private static final int DGNR15 = 15;
	private static final int DGNR16 = 16;
	private static final int DGNR2 = 2;
	private static final int DGNR3 = 3;
	private static final int DGNR4 = 4;
	private static final int DGNR5 = 5;
	private static final int DGNR6 = 6;
	private static final int DGNR7 = 7;
	private static final int DGNR8 = 8;
	private static final int DGNR9 = 9;
	/**
	 * Level chosen at construction; no method in this class reads it except getLogLevel.
	 */
	private final Level logLevel;
	/**
	 * The single mutable record that every log call writes into; it is reassigned with the result
	 * of beforeChange and afterChange.
	 */
	private LogMessage logMessage;

	/**
	 * Sets only the level, so logMessage stays null until a subclass assigns one.
	 */
	protected SemanticLogger() {
		logLevel = Level.INFO;
	}

	public SemanticLogger(UUID identifier) {
		// Uses INFO and the current wall-clock time in milliseconds as the message timestamp.
		this(Level.INFO, identifier, new Date().getTime());
	}

	public SemanticLogger(Level level, UUID identifier) {
		this(level, identifier, new Date().getTime());
	}

	public SemanticLogger(Level level, UUID identifier, long timestamp) {
		// Creates default components, stamping app, lib, device info and MRZ OCR with the same
		// timestamp as the message; chip characteristics get no timestamp.
		this(level, identifier, timestamp, new AppImpl().withTimestamp(timestamp), new LibImpl().withTimestamp(timestamp), new DeviceInfoImpl().withTimestamp(timestamp), new MRZOCRImpl().withTimestamp(timestamp), new ChipCharacteristicsImpl());
	}

	public SemanticLogger(Level level, UUID identifier, long timeStamp, App app, Lib lib, DeviceInfo deviceInfo, MRZOCR mrzOCR, ChipCharacteristics chipCharacteristics) {
		// The delegated constructor sets timestamp and identifier first, then the components and a
		// fresh empty document are attached to that same message.
		this(level, identifier, timeStamp, new LogMessageImpl());
		logMessage.withApp(app).withLib(lib).withDeviceInfo(deviceInfo).withMrzocr(mrzOCR).withChipCharacteristics(chipCharacteristics).withDocument(new DocumentImpl());
	}

	public SemanticLogger(LogMessage logMessage) {
		// Uses the given message as is, with no new timestamp or identifier.
		logLevel = Level.INFO;
		this.logMessage = logMessage;
	}

	public SemanticLogger(Level level, UUID identifier, long timeStamp, LogMessage logMessage) {
		this.logLevel = level;
		// Stores whatever the fluent chain returns, so the field holds the result of
		// withIdentifier rather than necessarily the original argument.
		this.logMessage = logMessage.withTimestamp(timeStamp).withIdentifier(identifier);
	}

	@Override
	public Loggable log(Level level, Throwable ex) {
		// Records the exception with an empty category.
		return log(level, "", ex);
	}

	@Override
	public Loggable log(Level level, String category, Throwable ex) {
		// Has no try block, unlike the other log methods, so an exception raised here reaches the
		// caller. This is also the method every catch block below falls back on.
		logMessage = beforeChange(logMessage).addExceptionLogItem(Project.fromThrowable(ex, category, level));
		afterChange(logMessage);
		return this;
	}

	@Override
	public Loggable log(MRZOCR value) {
		try {
			logMessage = beforeChange(logMessage).withMrzocr(value);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			// Records the failure in the same message rather than throwing, so the caller still
			// gets this logger back.
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(App value) {
		try {
			logMessage = beforeChange(logMessage).withApp(value);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(Lib value) {
		try {
			logMessage = beforeChange(logMessage).withLib(value);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(Action value) {
		try {
			logMessage = beforeChange(logMessage).addAction(value);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG1File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			// Stores the projection of the file with its read start and end times, and marks DG1
			// present only when a file was passed: a null file gives false.
			getDataGroupPresence(logMessage.getDocument().withDg1(Project.from(value, startTimestamp, endTimestamp))).setDg1Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG2File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg2(Project.from(value, startTimestamp, endTimestamp))).setDg2Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG3File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg3(Project.from(value, startTimestamp, endTimestamp))).setDg3Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG4File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg4(Project.from(value, startTimestamp, endTimestamp))).setDg4Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG5File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg5(Project.from(value, startTimestamp, endTimestamp))).setDg5Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG6File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg6(Project.from(value, startTimestamp, endTimestamp))).setDg6Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG7File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg7(Project.from(value, startTimestamp, endTimestamp))).setDg7Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG11File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg11(Project.from(value, startTimestamp, endTimestamp))).setDg11Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG12File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg12(Project.from(value, startTimestamp, endTimestamp))).setDg12Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG14File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg14(Project.from(value, startTimestamp, endTimestamp))).setDg14Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DG15File value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			getDataGroupPresence(logMessage.getDocument().withDg15(Project.from(value, startTimestamp, endTimestamp))).setDg15Present(value != null);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(SODFile value, long startTimestamp, long endTimestamp) {
		try {
			logMessage = beforeChange(logMessage);
			// Stores the projected security object, but unlike the data group methods it sets no
			// presence flag.
			logMessage.getDocument().withEfsod(Project.from(value, startTimestamp, endTimestamp));
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DataGroupPresence value) {
		try {
			logMessage = beforeChange(logMessage);
			// A null argument changes no flags, but both hooks still run.
			if (value != null) {
				// Copies all sixteen flags from the argument, overwriting any flag set earlier by
				// the file-based methods.
				getDataGroupPresence(logMessage.getDocument()).withDg1Present(value.isDg1Present()).withDg2Present(value.isDg2Present()).withDg3Present(value.isDg3Present()).withDg4Present(value.isDg4Present()).withDg5Present(value.isDg5Present()).withDg6Present(value.isDg6Present()).withDg7Present(value.isDg7Present()).withDg8Present(value.isDg8Present()).withDg9Present(value.isDg9Present()).withDg10Present(value.isDg10Present()).withDg11Present(value.isDg11Present()).withDg12Present(value.isDg12Present()).withDg13Present(value.isDg13Present()).withDg14Present(value.isDg14Present()).withDg15Present(value.isDg15Present()).withDg16Present(value.isDg16Present());
			}
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(int i, boolean value) {
		try {
			logMessage = beforeChange(logMessage);
			Document doc = logMessage.getDocument();
			// Only numbers 1 to 16 match a case. For example, log(3, true) sets DG3 present, while
			// log(0, true) or log(17, true) changes nothing, although both hooks still run. This
			// is the only per-number route to DG8, DG9, DG10, DG13 and DG16, which have no file
			// overloads here.
			switch (i) {
				case DGNR1:
					getDataGroupPresence(doc).setDg1Present(value);
					break;
				case DGNR2:
					getDataGroupPresence(doc).setDg2Present(value);
					break;
				case DGNR3:
					getDataGroupPresence(doc).setDg3Present(value);
					break;
				case DGNR4:
					getDataGroupPresence(doc).setDg4Present(value);
					break;
				case DGNR5:
					getDataGroupPresence(doc).setDg5Present(value);
					break;
				case DGNR6:
					getDataGroupPresence(doc).setDg6Present(value);
					break;
				case DGNR7:
					getDataGroupPresence(doc).setDg7Present(value);
					break;
				case DGNR8:
					getDataGroupPresence(doc).setDg8Present(value);
					break;
				case DGNR9:
					getDataGroupPresence(doc).setDg9Present(value);
					break;
				case DGNR10:
					getDataGroupPresence(doc).setDg10Present(value);
					break;
				case DGNR11:
					getDataGroupPresence(doc).setDg11Present(value);
					break;
				case DGNR12:
					getDataGroupPresence(doc).setDg12Present(value);
					break;
				case DGNR13:
					getDataGroupPresence(doc).setDg13Present(value);
					break;
				case DGNR14:
					getDataGroupPresence(doc).setDg14Present(value);
					break;
				case DGNR15:
					getDataGroupPresence(doc).setDg15Present(value);
					break;
				case DGNR16:
					getDataGroupPresence(doc).setDg16Present(value);
					break;
			}
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable log(DeviceInfo value) {
		// Replaces the device info directly, without the hooks and without catching exceptions.
		logMessage.setDeviceInfo(value);
		return this;
	}

	@Override
	public Loggable logEMRTDTagFound(boolean value) {
		try {
			logMessage = beforeChange(logMessage);
			logMessage.getDocument().setTagFound(value);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable logNFCReadTime(long value) {
		// Also bypasses both hooks and exception capture, converting the duration through
		// Project.fromLong.
		logMessage.getDocument().setNFCReadTime(Project.fromLong(value));
		return this;
	}

	@Override
	public Loggable logEMRTDOutOfSpec(String value) {
		try {
			logMessage = beforeChange(logMessage);
			// Null or empty input means in spec: null gives false with message "", and "bad
			// length" gives true with that text. The stored message is never null.
			final boolean outOfSpec = (value != null) && (value.length() > 0);
			String s = outOfSpec ? value : "";
			logMessage.getDocument().withOutOfSpec(outOfSpec).setOutOfSpecMessage(s);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	@Override
	public Loggable logEMRTDSignatureValid(boolean value) {
		try {
			logMessage = beforeChange(logMessage);
			logMessage.getDocument().setDocSignatureValid(value);
			logMessage = afterChange(logMessage);
		} catch (Exception ex) {
			log(Level.SEVERE, ex);
		}
		return this;
	}

	/**
	 * Gives subclasses access to the current record, for example from within the hooks.
	 */
	protected LogMessage getLogMessage() {
		return logMessage;
	}

	/**
	 * Runs before every hooked mutation, and its return value becomes the message that gets
	 * mutated. Here it returns the message unchanged.
	 */
	protected LogMessage beforeChange(LogMessage logMsg) {
		return logMsg;
	}

	/**
	 * Runs after every hooked mutation. Most callers store its result back into logMessage.
	 */
	protected LogMessage afterChange(LogMessage logMsg) {
		return logMsg;
	}

	/**
	 * Returns the level fixed at construction, INFO unless one was passed in.
	 */
	public Level getLogLevel() {
		return logLevel;
	}
}
