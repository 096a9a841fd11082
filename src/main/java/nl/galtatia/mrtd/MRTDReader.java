/*
 * Reads an ICAO travel document or an EU driving licence chip through a card service, reporting
 * each stage to an MRTDCallback while it fills an AccessControlStatus and a VerificationStatus. A
 * call to read runs primary access control (PACE and/or BAC, or BAP for licences), loads EF.COM
 * and EF.SOd, and takes the data group list from the security object. It then pre-reads DG14 to
 * detect protocol support, optionally runs chip and terminal authentication, and opens, measures,
 * buffers and parses each readable data group. Active Authentication (or chip authentication as a
 * fallback) and document signature checks are handed to an AsyncMRTDVerifier and awaited before
 * the document is reported finished. The volatile state field governs progress: read starts only
 * from INIT, stopReading requests a stop that the steps check between card operations, per-group
 * failures are downgraded so reading continues, and the state returns to INIT when read ends.
 */
package nl.galtatia.mrtd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.Provider;
import java.security.PublicKey;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.ECParameterSpec;
import java.security.spec.ECPrivateKeySpec;
import java.security.spec.KeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.crypto.KeyAgreement;

import net.sf.scuba.smartcards.CardFileInputStream;
import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;
import net.sf.scuba.util.Hex;

import nl.galtatia.euedl.lds.DG11File;
import nl.galtatia.euedl.lds.DG12File;
import nl.galtatia.euedl.lds.DG13File;
import nl.galtatia.euedl.lds.DG1File;
import nl.galtatia.euedl.lds.DG5File;
import nl.galtatia.euedl.lds.DrivingLicenseFile;
import nl.galtatia.euedl.service.BAPKeySpec;
import nl.galtatia.euedl.service.DrivingLicenseService;
import nl.galtatia.logging.JavaUtilLogger;
import nl.galtatia.logging.Loggable;
import nl.galtatia.logging.data.Action;
import nl.galtatia.mrtd.model.AAConfig;
import nl.galtatia.mrtd.model.AccessControlStatus;
import nl.galtatia.mrtd.model.AccessControlType;
import nl.galtatia.mrtd.model.ActiveAuthenticationResult;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.VerificationStatus;

import org.jmrtd.BACDeniedException;
import org.jmrtd.BACKeySpec;
import org.jmrtd.JMRTDSecurityProvider;
import org.jmrtd.PassportService;
import org.jmrtd.Util;
import org.jmrtd.cert.CVCPrincipal;
import org.jmrtd.cert.CardVerifiableCertificate;
import org.jmrtd.lds.ActiveAuthenticationInfo;
import org.jmrtd.lds.CVCAFile;
import org.jmrtd.lds.CardAccessFile;
import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.ChipAuthenticationInfo;
import org.jmrtd.lds.ChipAuthenticationPublicKeyInfo;
import org.jmrtd.lds.LDSFileUtil;
import org.jmrtd.lds.PACEDomainParameterInfo;
import org.jmrtd.lds.PACEInfo;
import org.jmrtd.lds.SODFile;
import org.jmrtd.lds.SecurityInfo;
import org.jmrtd.lds.TerminalAuthenticationInfo;
import org.jmrtd.lds.icao.COMFile;
import org.jmrtd.lds.icao.DG14File;
import org.jmrtd.lds.icao.DG15File;
import org.jmrtd.lds.icao.DG2File;
import org.jmrtd.lds.icao.DG3File;
import org.jmrtd.lds.icao.DG4File;
import org.jmrtd.lds.icao.DG7File;
import org.jmrtd.protocol.CAResult;
import org.jmrtd.protocol.PACEResult;
import org.jmrtd.protocol.TAResult;

/**
 * This class wraps the logic of reading of the eMRTDs.
 * 
 */
public class MRTDReader {

	/**
	 * Shared java.util.logging logger; when no Loggable is supplied, it is also wrapped as the
	 * reader's structured logger.
	 */
	private static final Logger LOGGER = Logger.getLogger("nl.galtatia");

	/**
	 * Provider registered in getEACCredentials before private keys are fetched from the CVCA key
	 * stores.
	 */
	private static final Provider BC_PROVIDER = JMRTDSecurityProvider.getBouncyCastleProvider();
	
	/** Category to bind NFC operations related to the logger events during reading to. */
	private static final String LOGGER_CATEGORY = "NFC";
	
	/**
	 * Set once by the constructor to a PassportService or DrivingLicenseService. Later methods
	 * cast it according to the configured document type, so a mismatch surfaces as a
	 * ClassCastException, which read's outer catch turns into FAILED_FATAL.
	 */
	private CardService service;
	/**
	 * Replaced on every read call. All progress, access control, data group and verification
	 * events of that read go here.
	 */
	private MRTDCallback callback;
	
	/**
	 * Volatile because stopReading may change it from another thread while read runs. Every step
	 * consults it through shouldStopReading before touching the card.
	 */
	private volatile ReaderStatus state = ReaderStatus.INIT;
	
	/**
	 * Always an AsyncMRTDVerifier after construction. AA, EAC-CA and DS/CS checks are queued on
	 * it, and verify waits on it before read reports the result.
	 */
	private AsyncMRTDVerifier mrtdVerifier;
	/**
	 * Either null or a private list copy. EAC-TA is attempted only when this list is non-null and
	 * non-empty.
	 */
	private List<KeyStore> cvcaKeyStores;
	
	/**
	 * Cleared and re-read under the object's lock at the start of each PACE-enabled ICAO read. It
	 * holds the parsed EF.CardAccess used to choose a PACEInfo.
	 */
	private CardAccessFile cardAccessFile;
	/**
	 * Filled only when PACE runs with the CAM mapping; it supplies the static chip key for the
	 * ECDH check.
	 */
	private CardSecurityFile cardSecurityFile;
	
	/**
	 * Never null after construction; it receives timed actions (readTime, BAC, PACE, EAC-CA,
	 * EAC-TA, AA) and parsed files.
	 */
	private Loggable logger;
	
	/** We send progress reports about reading each of these data groups. */
	private static final Collection<Integer> ICAO_LONG_DG_NUMBERS = Arrays.asList(2, 3, 4);
	/** We send progress reports about reading each of these data groups. */
	private static final Collection<Integer> EDL_LONG_DG_NUMBERS = Arrays.asList(6);

	/** The size of the chunk/block that needs to be read before we report progress. */
	private static final int REPORT_DG_PROGRESS_CHUNK_SIZE = 1234;

	/** These eMRTD data groups are protected, and are read after EAC. */
	private static final Collection<Integer> ICAO_PROTECTED_DG_NUMBERS = Arrays.asList(3, 4);
	/** These eMRTD data groups are unprotected, and are always readable. */
	private static final Collection<Integer> ICAO_UNPROTECTED_DG_NUMBERS_AFTER_CA = Arrays.asList(1, 2, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);

	/** These eDL data groups are protected, and are read after EAC. */
	private static final Collection<Integer> EDL_PROTECTED_DG_NUMBERS = Collections.emptyList();
	/** These eDL data groups are unprotected, and are always readable. */
	private static final Collection<Integer> EDL_UNPROTECTED_DG_NUMBERS = Arrays.asList(1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16);
	
	/** eMRTD DG number for the AA public key DG. */
	private static final int ICAO_DG_NUMBER_FOR_AA_PUBLIC_KEY_DATAGROUP = 15;
	
	/** EDL DG number for the AA public key DG. */
	private static final int EDL_DG_NUMBER_FOR_AA_PUBLIC_KEY_DATAGROUP = 13;

	/**
	 * Supplies the 8-byte AA challenge when the configuration provides none.
	 */
	private Random random;

	/**
	 * Create a reader.
	 * @param service the card service
	 * @param mrtdVerifier verifier that verifies AA and EAC-CA challenge/response execution, and verifies document signature
	 */
	public MRTDReader(CardService service, MRTDVerifier mrtdVerifier) {
		// Delegates with no CVCA key stores and no logger, so EAC-TA is skipped and logging goes
		// to the java.util.logging logger.
		this(service, mrtdVerifier, null, null);
	}
	
	/**
	 * Create a reader.
	 * @param service the card service
	 * @param mrtdVerifier verifier that verifies AA and EAC-CA challenge/response execution, and verifies document signature
	 * @param galtatiaLogger optional logger
	 */
	public MRTDReader(CardService service, MRTDVerifier mrtdVerifier, Loggable galtatiaLogger) {
		this(service, mrtdVerifier, null, galtatiaLogger);
	}

	/**
	 * Create a reader.
	 * @param service the card service
	 * @param mrtdVerifier verifier that verifies AA and EAC-CA challenge/response execution, and verifies document signature
	 * @param cvcaKeyStores optional
	 */
	public MRTDReader(CardService service, MRTDVerifier mrtdVerifier, Collection<KeyStore> cvcaKeyStores) {
		this(service, mrtdVerifier, cvcaKeyStores, null);
	}

	/**
	 * Create a reader.
	 * @param service the card service
	 * @param mrtdVerifier verifier that verifies AA and EAC-CA challenge/response execution, and verifies document signature
	 * @param cvcaKeyStores optional
	 * @param galtatiaLogger optional logger
	 */
	public MRTDReader(CardService service, MRTDVerifier mrtdVerifier, Collection<KeyStore> cvcaKeyStores, Loggable galtatiaLogger) {
		// A PassportService or DrivingLicenseService is kept as is; any other service is wrapped
		// in a new PassportService. If wrapping fails, the constructor throws
		// IllegalArgumentException instead of leaving the service unset.
		if (service instanceof PassportService) {
			this.service = (PassportService) service;
		} else if (service instanceof DrivingLicenseService) {
			this.service = (DrivingLicenseService) service;
		} else {
			try {
				LOGGER.info("Defaulting to ICAO service");
				this.service =  new PassportService(service);
			} catch (CardServiceException cse) {
				LOGGER.log(Level.SEVERE, "Cannot create service", cse);
				throw new IllegalArgumentException("Cannot create service");
			}
		}
		this.logger = galtatiaLogger == null ? new JavaUtilLogger(LOGGER) : galtatiaLogger;
		// A null collection stays null, which read treats as "no terminal authentication
		// possible".
		if (cvcaKeyStores == null) {
			this.cvcaKeyStores = null;
		} else {
			this.cvcaKeyStores = new ArrayList<KeyStore>(cvcaKeyStores); /* NOTE: defensive copy */
		}
		this.random = new SecureRandom();
		
		// Picks the verifier: null becomes a DefaultMRTDVerifier wrapped in an AsyncMRTDVerifier,
		// an existing AsyncMRTDVerifier is used directly, and anything else gets wrapped.
		if (mrtdVerifier == null) {
			this.mrtdVerifier = new AsyncMRTDVerifier(new DefaultMRTDVerifier());
		} else if (mrtdVerifier instanceof AsyncMRTDVerifier) {
			this.mrtdVerifier = (AsyncMRTDVerifier) mrtdVerifier;
		} else {
			this.mrtdVerifier = new AsyncMRTDVerifier(mrtdVerifier);
		}
	}
	
	/**
	 * Ask this reader to stop processing when possible.
	 */
	public synchronized void stopReading() {
		// Only READING and FAILED_CAN_CONTINUE move to STOP_REQUESTED; a call in INIT or a
		// terminal state changes nothing. The request takes effect at the next shouldStopReading
		// check, not immediately, and read's finally block resets the state to INIT afterwards.
		switch (state) {
		case FAILED_CAN_CONTINUE:
		case READING:
			state = ReaderStatus.STOP_REQUESTED;
			break;
		default:
			break;
		}
	}

	/**
	 * Read the eMRTD document chip that has previously been selected on this reader.
	 * The reader will call methods on callback to report progress.
	 * @deprecated
	 * @param readerConfig reader configuration
	 * @param callback callback that handles progress reporting
	 */
	@Deprecated
	public void read(ReaderConfig readerConfig, MRTDCallback callback) {
		// Fails fast on a missing config because the access key is taken from it before delegating
		// to the three-argument read.
		if (readerConfig == null) {
			throw new IllegalStateException("Cannot read when config not set");
		}
		KeySpec accessKey = readerConfig.getAccessKey();
		read(accessKey, readerConfig, callback);
	}
	

	/**
	 * Read the eMRTD document chip that has previously been selected on this reader.
	 * @param accessKey key spec, can be null
	 * @param readerConfig reader configuration
	 * @param callback callback that handles progress reporting
	 */
	public void read(KeySpec accessKey, ReaderConfig readerConfig, MRTDCallback callback) {

		// Rejects a second read while one is running. State is INIT only before the first read or
		// after a previous read's finally block.
		if (state != ReaderStatus.INIT) {
			throw new IllegalStateException("Cannot start a new read while state is " + state);
		}
		if (readerConfig == null) {
			throw new IllegalStateException("Cannot read when config not set");
		}
		if (callback == null) {
			throw new IllegalStateException("Cannot read when callback not set");
		}
		if (service == null) {
			throw new IllegalArgumentException("Service cannot be null");
		}

		// One action covers the whole read; it is stopped in the outer finally block, and success
		// is logged only when verification returns normally.
		Action loggableAction = logger.createAction(LOGGER_CATEGORY, "readTime", null);
		
		state = ReaderStatus.READING;
		
		this.callback = callback;
		
		AccessControlStatus accessControlStatus = new AccessControlStatus();
		VerificationStatus verificationStatus = new VerificationStatus();

		// Sorted by data group number. Bytes stored here early (DG14) are reused by bufferLDS, AA
		// setup, EAC-TA and verification instead of being read from the card again.
		Map<Integer, byte[]> dataGroupBytes = new TreeMap<Integer, byte[]>();

		DocumentType documentType = readerConfig.getDocumentType();
		
		long startTime = System.currentTimeMillis();
		// Called before the try block, so every onDocumentStart is paired with the
		// onDocumentFinished in the finally block, even when opening the card fails.
		callback.onDocumentStart(documentType);

		try {
			// Open the card if it is closed.
			if (!service.isOpen()) {
				service.open();
			}
			
			// A BAC or BAP failure sets FAILED_FATAL inside this call. The check below then
			// returns early, and the finally block still reports the document and resets the
			// state.
			performPrimaryAccessControl(service, accessKey, readerConfig, accessControlStatus, verificationStatus);
			
			if (shouldStopReading(state)) {
				return;
			}

			// Failures reading or parsing EF.COM are not caught here, so they end the read through
			// the outer catch as FAILED_FATAL.
			InterpretationResult<Object> comResult = getCOMFile(documentType, service);

			long sodFileStartTime = System.currentTimeMillis();
			InterpretationResult<SODFile> sodResult = null;
			// Unlike EF.COM, a failing EF.SOd is not fatal: it is replaced by an empty result, and
			// HT, DS and CS are marked PRESENT_FAILED below.
			try {
				sodResult = getSODFile(documentType, service);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Error reading EF.SOd", e);
				sodResult = new InterpretationResult<SODFile>(null, null);
			}
			if (sodResult != null && sodResult.getInterpretedObject() != null) {
				logger.log(sodResult.getInterpretedObject(), sodFileStartTime);
			} else {
				verificationStatus.setHT(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE, null);
				verificationStatus.setDS(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE);
				verificationStatus.setCS(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE, null);
			}

			// The security object, not EF.COM, decides which groups are read. Without a parsed SOD
			// this list is empty, so no data group is read at all.
			List<Integer> sodDGNumbers = getDGList(sodResult.getInterpretedObject());
			for (int dgNumber: sodDGNumbers) {
				logger.log(dgNumber, true);
			}

			// Compared with the SOD list by List.equals, so both must hold the same numbers in the
			// same order. A mismatch is only logged as a warning.
			List<Integer> comDGNumbers = getDGList(documentType, comResult.getInterpretedObject());
			
			LOGGER.info("DEBUG: dgNumbers = " + sodDGNumbers);
			
			if (!sodDGNumbers.equals(comDGNumbers)) {
				LOGGER.warning("Datagroup list reported in document index is different from datagroup list reported in security object, document index is reporting " + comDGNumbers + ", security object is reporting " + sodDGNumbers);
			}
			
			/*
			 * Determine which allowed datagroups can be read plain and which need EAC.
			 */
			List<Integer> dgNumbers = getOnlyAllowedDGs(documentType, sodDGNumbers, readerConfig.getAllowedFileList());
			// Example for ICAO: SOD groups [1, 2, 3, 14, 15] with no allowed-file filter give
			// unprotected [1, 2, 14, 15] and protected [3]. Order follows the fixed constant
			// lists, not the SOD order.
			List<Integer> unProtectedDGNumbers = getUnprotectedDataGroupNumbers(documentType, dgNumbers);
			LOGGER.info("DEBUG: unProtectedDGNumbers = " + unProtectedDGNumbers);
			List<Integer> protectedDGNumbers = getProtectedDataGroupNumbers(documentType, dgNumbers);
			LOGGER.info("DEBUG: protectedDGNumbers = " + protectedDGNumbers);
			
			/* 
			 * Read DG14 to detect EAC-CA support.
			 */
			List<SecurityInfo> securityInfos = new ArrayList<SecurityInfo>();

			DG14File dg14File = null;
			// DG14 is read ahead of the others, and only for ICAO documents where it is allowed,
			// because its security infos decide CA, TA and PACE support. The false flag makes
			// bufferDataGroup read it in one pass, so the length arguments do not matter here.
			if (DocumentType.ICAO_MRTD.equals(documentType) && unProtectedDGNumbers.contains(14)) {
				CardFileInputStream dg14InputStream = getInputStream(documentType, service, lookupFIDByDataGroupNumber(documentType, 14));
				byte[] dg14Bytes;
				try {
					dg14Bytes = bufferDataGroup(14, dg14InputStream, false, dg14InputStream.getLength(), dg14InputStream.getLength(), 0, dg14InputStream.getLength());
				} finally {
					dg14InputStream.close();
				}
				// Storing the bytes here makes bufferLDS skip rereading DG14 later; its length
				// still counts towards the running progress total.
				dataGroupBytes.put(14, dg14Bytes); 

				try {
					// A parse error is only logged. dg14File then stays null, which skips EAC-CA,
					// and the empty securityInfos make detectFeatures mark TA, CA and PACE as not
					// present.
					dg14File = getDG14File(dataGroupBytes);
					if (dg14File != null) {
						securityInfos.addAll(dg14File.getSecurityInfos());
					}
				} catch (IOException ioe) {
					LOGGER.log(Level.WARNING, "Exception", ioe);
				}
			}

			/*
			 * Analyze the DG list and DG14 security infos to determine AA, EAC-CA, EAC-TA and PACE protocol support.
			 */
			detectFeatures(documentType, dgNumbers, securityInfos, accessControlStatus, verificationStatus);

			/* 
			 * Perform EAC-CA if it is enabled and DG14 is available.
			 */
			CAResult chipAuthenticationResult = null; 

			// The CA result, possibly null, is passed on to terminal authentication.
			if (dg14File != null && readerConfig.isEACCAProtocolEnabled()) {
				chipAuthenticationResult = tryToDoChipAuthentication(service, dg14File, dataGroupBytes, verificationStatus);
			}

			/* 
			 * Perform EAC-TA, if it is present, enabled and CVCA key stores are available. 
			 */
			if (DocumentType.ICAO_MRTD.equals(documentType) && accessControlStatus.isEACTAPresent() && cvcaKeyStores != null && !cvcaKeyStores.isEmpty() /* NOTE: needed for EAC-TA */ && readerConfig.isEACTAProtocolEnabled()) {
				LOGGER.info("DEBUG: performing secondary access control");
				performSecondaryAccessControl(accessKey, readerConfig, chipAuthenticationResult, dataGroupBytes, accessControlStatus, verificationStatus);
				// The protected groups are appended after the unprotected ones, so they are opened
				// and buffered last.
				unProtectedDGNumbers.addAll(protectedDGNumbers); /* NOTE: now that we did EACTA everything is accessible */
			}


			/*
			 * Obtain input streams and determine lengths
			 */
			Map<Integer, CardFileInputStream> inputStreams = getInputStreams(documentType, service, unProtectedDGNumbers, dataGroupBytes, accessControlStatus, verificationStatus);
			// A group whose stream could not be opened has no entry here and adds nothing to the
			// total. bufferLDS still visits it, and the resulting exception is handled as a
			// per-group failure.
			Map<Integer, Integer> fileLengths = getDataGroupLengths(inputStreams);
			// Example: DG1 of 93 bytes and DG2 of 15000 bytes give 15093. DG14 is included because
			// getInputStreams opens a stream for it too, even though its bytes are already
			// buffered.
			int totalLength = getLDSLength(fileLengths);

			// The raw and parsed SOD values are both null when EF.SOd could not be read.
			callback.onLDSStart(fileLengths, totalLength, comResult.getRawBytes(), comResult.getInterpretedObject(),
					sodResult.getRawBytes(), sodResult.getInterpretedObject(),
					accessControlStatus, verificationStatus);

			/*
			 * Buffer LDS (stream + interpret)
			 */
			try {
				// A failure that escapes bufferLDS is fatal, but verification below still runs.
				// verifyActive then skips AA and CA because the state stops reading, while DS/CS
				// verification can still be queued.
				bufferLDS(documentType, unProtectedDGNumbers, dataGroupBytes, totalLength, inputStreams, accessControlStatus, verificationStatus);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Unexpected exception during buffering", e);
				logger.log(Level.SEVERE, e);
				state = ReaderStatus.FAILED_FATAL;
			} finally {
				// Always called, with whatever groups were buffered and the state at that moment.
				callback.onLDSFinished(dataGroupBytes, state);
			}
			
			/*
			 * Optionally verify some cryptographic objects.
			 */
			callback.onVerificationStart();
			
			try {
				// The allowed group list, not the buffered map, is passed as the DG list for DS/CS
				// verification.
				verify(readerConfig, comResult.getInterpretedObject(), dataGroupBytes, sodResult.getInterpretedObject(), dgNumbers, verificationStatus);
				logger.logSuccessAction(null, loggableAction);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Unexpected exception during verification", e);
				logger.log(Level.SEVERE, e);
				state = ReaderStatus.FAILED_FATAL;
			} finally {
				callback.onVerificationFinished(verificationStatus, state);
			}
			
		} catch (Exception e) {
			// Catches failures from card opening, EF.COM, DG14 reading, EAC-TA setup and any
			// callback, and ends the read as FAILED_FATAL.
			state = ReaderStatus.FAILED_FATAL;
			LOGGER.log(Level.SEVERE, "Unexpected exception", e);
			logger.log(Level.SEVERE, e);
		} finally {
			logger.logNFCReadTime(System.currentTimeMillis() - startTime);
			logger.stopAction(loggableAction);
			// The callback sees the final state before the reset below.
			callback.onDocumentFinished(documentType, dataGroupBytes, accessControlStatus, verificationStatus, state);
			
			// Resetting to INIT lets the same reader start another read and makes a later
			// stopReading call a no-op.
			state = ReaderStatus.INIT; 
		}
	}

	/**
	 * Tries each ChipAuthenticationPublicKeyInfo from DG14 in order, and the first doCA that
	 * succeeds is recorded as PRESENT_SUCCEEDED and returned. If every attempt fails, or the list
	 * is empty, EAC-CA becomes PRESENT_FAILED and null is returned. The three early branches
	 * return null without changing the status.
	 */
	private CAResult tryToDoChipAuthentication(CardService service, DG14File dg14File, Map<Integer, byte[]> dataGroups, VerificationStatus verificationStatus) {
		CAResult result = null;
		if (shouldStopReading(state)) {
			LOGGER.info("Not trying Chip Authentication, interrupted");
		} else if (!(service instanceof PassportService)) {
			LOGGER.info("Not trying Chip Authentication on " + service.getClass().getCanonicalName());
		} else if (dg14File == null) {
			LOGGER.warning("Not executing Chip Authentication, unable to read EF.DG14");
		} else {
			List<ChipAuthenticationInfo> chipAuthenticationInfos = dg14File.getChipAuthenticationInfos();
			Action loggableAction = logger.createAction(LOGGER_CATEGORY, "EAC-CA", chipAuthenticationInfos);
			try {
				List<ChipAuthenticationPublicKeyInfo> chipAuthenticationPublicKeyInfos = dg14File.getChipAuthenticationPublicKeyInfos();
				for (ChipAuthenticationPublicKeyInfo chipAuthenticationPublicKeyInfo: chipAuthenticationPublicKeyInfos) {
					BigInteger keyId = chipAuthenticationPublicKeyInfo.getKeyId();
					String publicKeyOID = chipAuthenticationPublicKeyInfo.getObjectIdentifier();
					PublicKey publicKey = chipAuthenticationPublicKeyInfo.getSubjectPublicKey();
					LOGGER.info("DEBUG: chipAuthenticationPublicKeyInfo = " + chipAuthenticationPublicKeyInfo);
					LOGGER.info("DEBUG: keyId = " + keyId);
					// When no info matches the key id, the OID stays null and doCA still gets the
					// public key OID and key.
					ChipAuthenticationInfo chipAuthenticationInfo = getChipAuthenticationInfo(keyId, chipAuthenticationInfos);
					if (keyId == null) {
						LOGGER.info("DEBUG: keyId is null");
					}
					if (chipAuthenticationInfo == null) {
						LOGGER.info("DEBUG: chipAuthentication is null for keyId " + keyId);
					}
					
					String oid = null;
					if (chipAuthenticationInfo != null) {
						oid = chipAuthenticationInfo.getObjectIdentifier();
					}
					try {
						result = ((PassportService) service).doCA(keyId, oid, publicKeyOID, publicKey);
						logger.logSuccessAction(result, loggableAction);
						verificationStatus.setEACCA(VerificationStatus.Verdict.PRESENT_SUCCEEDED, VerificationStatus.ReasonCode.SUCCEEDED, result);
						// Returning from inside the try still runs the finally block that stops
						// the logged action.
						return result;
					} catch (Exception e) {
						LOGGER.log(Level.WARNING, "Exception during chip authentication, continuing", e);
					}
				}
				
				LOGGER.info("DEBUG: Chip Authentication failed");
				logger.logFailedAction(loggableAction);
				verificationStatus.setEACCA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNKNOWN, null);
				
			} finally {
				logger.stopAction(loggableAction);
			}
		}
		return result;
	}
	
	/**
	 * Example: keyId 2 with infos carrying key ids 1 and 2 picks the second. A null keyId picks
	 * the first info, and an empty list yields null with a warning.
	 */
	private static ChipAuthenticationInfo getChipAuthenticationInfo(BigInteger keyId, List<ChipAuthenticationInfo> chipAuthenticationInfos) {
		ChipAuthenticationInfo chipAuthenticationInfo = null;
		for (ChipAuthenticationInfo cai: chipAuthenticationInfos) {
			LOGGER.info("DEBUG: chipAuthenticationInfo.getKeyId() == " + cai.getKeyId());
			if (keyId == null || keyId.equals(cai.getKeyId())) {
				chipAuthenticationInfo = cai;
				break;
			}
		}
		if (chipAuthenticationInfo == null) {
			LOGGER.warning("No ChipAuthenticationInfo found for keyId " + keyId);
		}
		return chipAuthenticationInfo;
	}

	/**
	 * Verify.
	 * 
	 * @param readerConfig configuration
	 * @param comFile parsed EF.COM
	 * @param dataGroups read data groups as bufferedbytearrays
	 * @param sodFile parsed SOD
	 * @param dgNumbers data group numbers present
	 * @param verificationStatus verification status
	 */
	private void verify(ReaderConfig readerConfig, Object comFile, Map<Integer, byte[]> dataGroups, SODFile sodFile, List<Integer> dgNumbers, VerificationStatus verificationStatus) {
		// AA, or the CA fallback, is queued first, DS/CS second. waitForVerificationResult is
		// called after both are queued, so read reports verification as finished only once that
		// call returns.
		verifyActive(readerConfig, dataGroups, verificationStatus);

		if (readerConfig.isDSCSVerificationEnabled()) {
			mrtdVerifier.asyncVerifyDSCS(sodFile, dataGroups, dgNumbers, verificationStatus);
		}
		mrtdVerifier.waitForVerificationResult();
	}

	/**
	 * Security infos are evaluated before AA presence; both only consult the allowed group list
	 * and DG14 contents, not the card.
	 */
	private void detectFeatures(DocumentType documentType, Collection<Integer> dgNumbers, Collection<SecurityInfo> securityInfos, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
		updateStatusBasedOnSecurityInfos(documentType, dgNumbers, securityInfos, accessControlStatus, verificationStatus);
		updateVerificationStatusWithAAPresence(documentType, dgNumbers, verificationStatus);
	}

	/**
	 * Opens one stream per group without reading data yet. A failure for one group is logged and
	 * leaves that group out of the map, so the other groups are still read.
	 */
	private Map<Integer, CardFileInputStream> getInputStreams(DocumentType documentType, CardService service, List<Integer> dgNumbers, Map<Integer, byte[]> dataGroups, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
		Map<Integer, CardFileInputStream> inputStreams = new TreeMap<Integer, CardFileInputStream>();
		for (int dgNumber: dgNumbers) {
			try {
				logger.log(dgNumber, true);

				short fid = lookupFIDByDataGroupNumber(documentType, dgNumber);

				CardFileInputStream inputStream = getInputStream(documentType, service, fid);

				inputStreams.put(dgNumber, inputStream);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception while determining datagroup length of EF.DG" + dgNumber, e);
				logger.log(Level.WARNING, e);
			}
		}
		
		return inputStreams;
	}

	/**
	 * For each group in order: onDGStart, take cached bytes or buffer from the stream, parse, then
	 * onDGFinished in the finally block, whatever the outcome. bytesReadSoFar carries progress
	 * across groups; for example, after a 93-byte DG1 the DG2 progress starts at 93 of the total.
	 */
	private void bufferLDS(DocumentType documentType, List<Integer> dgNumbers, Map<Integer, byte[]> dataGroupBytes, int totalLength, Map<Integer, CardFileInputStream> inputStreams, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
		int bytesReadSoFar = 0;
		for (int dgNumber: dgNumbers) {
			CardFileInputStream inputStream = null;
			Object dataGroup = null;
			byte[] dgBytes = null;
			try {
				callback.onDGStart(dgNumber);

				inputStream = inputStreams.get(dgNumber);

				/* Buffer. */
				if (!dataGroupBytes.containsKey(dgNumber)) {
					int length = inputStream.getLength();
					// Only the groups listed by shouldReportProgress are read in
					// REPORT_DG_PROGRESS_CHUNK_SIZE blocks with progress events; the rest are read
					// in one pass.
					dgBytes = bufferDataGroup(dgNumber, inputStream, shouldReportProgress(documentType, dgNumber), REPORT_DG_PROGRESS_CHUNK_SIZE, length, bytesReadSoFar, totalLength);
					dataGroupBytes.put(dgNumber, dgBytes);
				} else {
					dgBytes = dataGroupBytes.get(dgNumber);
				}
				// Cached bytes are counted too, so the running count can reach totalLength even
				// though they were not read here.
				bytesReadSoFar += dgBytes.length;

				/* Interpret. */
				dataGroup = interpretDataGroup(documentType, dgNumber, dgBytes);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Unhandled exception", e);
				logger.log(Level.SEVERE, e);

				// A per-group failure downgrades a running read to FAILED_CAN_CONTINUE.
				// STOP_REQUESTED and FAILED_FATAL are kept as they are.
				switch (state) {
				case INIT:
				case FAILED_CAN_CONTINUE:
				case READING:
					state = ReaderStatus.FAILED_CAN_CONTINUE;
					break;
				default:
					break;
				}

				/* 
				 * NOTE: in some special cases we cannot continue reading 
				 */
				if (isTagWasLostException(e)) {
					state = ReaderStatus.FAILED_FATAL;
				}
			} finally {
				callback.onDGFinished(dgNumber, dataGroup, dgBytes, state);

				if (state == ReaderStatus.FAILED_CAN_CONTINUE) {
					// The callback has already seen FAILED_CAN_CONTINUE for this group. Returning
					// to READING lets the next group start from a normal state.
					state = ReaderStatus.READING; /* XXX: reset */
				}

				// Streams are closed even when buffering failed; close errors are logged only at
				// FINEST.
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {
						LOGGER.log(Level.FINEST, "Closing stream failed", e);
					}
				}
			}
		}
	}

	/**
	 * INIT, READING and FAILED_CAN_CONTINUE mean carry on; any other state means stop. Callers
	 * pass the current field value, so each check sees one snapshot.
	 */
	private static boolean shouldStopReading(ReaderStatus state) {
		boolean result = true;
		switch (state) {
		case INIT:
		case FAILED_CAN_CONTINUE:
		case READING:
			result = false;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * A null stream counts as length 0, so the total below never needs a null check for streams.
	 */
	private Map<Integer, Integer> getDataGroupLengths(Map<Integer, CardFileInputStream> inputStreams) {
		Map<Integer, Integer> fileLengths = new TreeMap<Integer, Integer>();
		for (Map.Entry<Integer, CardFileInputStream> entry: inputStreams.entrySet()) {
			int dgNumber = entry.getKey().intValue();
			CardFileInputStream inputStream = entry.getValue();
			fileLengths.put(dgNumber, inputStream == null ? 0 : inputStream.getLength());
		}
		return fileLengths;
	}

	/**
	 * Sums the lengths into an int. Missing or null lengths add 0, and an empty map gives 0.
	 */
	private int getLDSLength(Map<Integer, Integer> fileLengths) {
		int totalLength = 0;
		for (Map.Entry<Integer, Integer> entry: fileLengths.entrySet()) {
			Integer fileLength = entry.getValue();
			totalLength += fileLength == null ? 0 : fileLength.intValue();
		}
		return totalLength;
	}

	/**
	 * Matches the phrase case-insensitively anywhere in the message. A null exception or null
	 * message gives false.
	 */
	private boolean isTagWasLostException(Exception e) {
		String message;
		if (e == null) {
			message = "";
		} else {
			message = e.getMessage();
		}
		return (message != null && message.toLowerCase().contains("tag was lost"));
	}

	/**
	 * The service is cast to the type the document type implies, so a mismatched pair throws
	 * ClassCastException. Other document types throw IllegalArgumentException.
	 */
	private static CardFileInputStream getInputStream(DocumentType documentType, CardService service, short fid) throws CardServiceException {
		CardFileInputStream inputStream;
		switch (documentType) {
		case ICAO_MRTD:
			PassportService passportService = (PassportService) service;
			inputStream = passportService.getInputStream(fid);
			break;
		case EU_EDL:
			DrivingLicenseService drivingLicenseService = (DrivingLicenseService) service;
			inputStream = drivingLicenseService.getInputStream(fid);
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return inputStream;
	}

	/**
	 * Parsing exceptions propagate to bufferLDS, where they count as a per-group failure.
	 */
	private Object interpretDataGroup(DocumentType documentType, int dgNumber, byte[] dgBytes) throws IOException {
		Object dataGroup;
		switch (documentType) {
		case ICAO_MRTD:
			dataGroup = interpretICAODataGroup(dgNumber, dgBytes);
			break;
		case EU_EDL:
			dataGroup = interpretEDLDataGroup(dgNumber, dgBytes);
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return dataGroup;
	}

	/**
	 * Groups 1, 5, 11, 12 and 13 are parsed with the licence classes, and group 6 with the ICAO
	 * DG2File class. Every other group is returned as its raw byte array.
	 */
	private static Object interpretEDLDataGroup(int dgNumber, byte[] dgBytes) throws IOException {
		Object dataGroup = dgBytes;
		InputStream inputStream = new ByteArrayInputStream(dgBytes);
		switch (dgNumber) {
		case 1:
			dataGroup = new DG1File(inputStream);
			break;
		case 5:
			dataGroup = new DG5File(inputStream);
			break;
		case 6:
			dataGroup = new DG2File(inputStream);
			break;
		case 12:
			dataGroup = new DG12File(inputStream);
			break;
		case 13:
			dataGroup = new DG13File(inputStream);
			break;
		case 11:
			dataGroup = new DG11File(inputStream);
			break;
		default:
			break;
		}
		return dataGroup;
	}
	
	/**
	 * Each parsed file is logged with the time spent since startTime. Groups without a case here
	 * (5, 6, 8, 9, 10, 13, 16) are returned as raw bytes.
	 */
	private Object interpretICAODataGroup(int dgNumber, byte[] dgBytes) throws IOException {
		Object dataGroup;
		InputStream inputStream = new ByteArrayInputStream(dgBytes);
		long startTime = System.currentTimeMillis();
		switch (dgNumber) {
		case 1:
			org.jmrtd.lds.icao.DG1File dg1File = new org.jmrtd.lds.icao.DG1File(inputStream);
			logger.log(dg1File, startTime);
			dataGroup = dg1File;
			break;
		case 2:
			DG2File dg2File = new DG2File(inputStream);
			logger.log(dg2File, startTime);
			dataGroup = dg2File;
			break;
		case 3:
			DG3File dg3File = new DG3File(inputStream);
			logger.log(dg3File, startTime);
			dataGroup = dg3File;
			break;
		case 4:
			DG4File dg4File = new DG4File(inputStream);
			logger.log(dg4File, startTime);
			dataGroup = dg4File;
			break;
		case 7:
			DG7File dg7File = new DG7File(inputStream);
			logger.log(dg7File, startTime);
			dataGroup = dg7File;
			break;
		case 11:
			org.jmrtd.lds.icao.DG11File dg11File = new org.jmrtd.lds.icao.DG11File(inputStream);
			logger.log(dg11File, startTime);
			dataGroup = dg11File;
			break;
		case 12:
			org.jmrtd.lds.icao.DG12File dg12File = new org.jmrtd.lds.icao.DG12File(inputStream);
			logger.log(dg12File, startTime);
			dataGroup = dg12File;
			break;
		case 14:
			DG14File dg14File = new DG14File(inputStream);
			logger.log(dg14File, startTime);
			dataGroup = dg14File;
			break;
		case 15:
			DG15File dg15File = new DG15File(inputStream);
			logger.log(dg15File, startTime);
			dataGroup = dg15File;
			break;
		default:
			dataGroup = dgBytes;
			break;
		}
		return dataGroup;
	}

	/**
	 * Read data group fully.
	 */
	private byte[] bufferDataGroup(int dgNumber, InputStream inputStream, boolean shouldReportProgress, int blockSize, int totalDGBytes, int initialBytesRead, int totalBytes) throws IOException {
		int bytesRead = initialBytesRead;
		byte[] bytes;
		if (!shouldReportProgress) {
			bytes = readBytes(inputStream);
		} else {
			int dgBytesRead = 0;
			byte[] buffer = new byte[blockSize];
			// totalDGBytes only sizes the output buffer initially; the loop reads until end of
			// stream regardless.
			ByteArrayOutputStream bos = new ByteArrayOutputStream(totalDGBytes);
			try {
				if (!shouldStopReading(state)) {
					while (true) {
						int count = inputStream.read(buffer);
						if (count == -1) { break; }
						bos.write(buffer, 0, count);
						bytesRead += count;
						dgBytesRead += count;
						callback.onDGProgress(dgNumber, dgBytesRead, totalDGBytes, bytesRead, totalBytes);
					}
					bytes = bos.toByteArray();
				} else {
					bytes = bos.toByteArray();
				}
			} finally {
				bos.close();
			}
		}
		return bytes;
	}

	/**
	 * ICAO groups 2, 3 and 4 and licence group 6 report progress; unknown document types never do.
	 */
	private static boolean shouldReportProgress(DocumentType documentType, int dgNumber) {
		boolean contains;
		switch (documentType) {
		case ICAO_MRTD:
			contains = ICAO_LONG_DG_NUMBERS.contains(dgNumber);
			break;
		case EU_EDL:
			contains = EDL_LONG_DG_NUMBERS.contains(dgNumber);
			break;
		default:
			contains = false;
			break;
		}
		return contains;
	}

	/**
	 * Keeps a group only when its file identifier is in the allowed list; the short is boxed to
	 * Short for contains. Example: allowed FIDs for DG1 and DG2 turn [1, 2, 14] into [1, 2]. A
	 * null list returns the input list unchanged.
	 */
	private static List<Integer> getOnlyAllowedDGs(DocumentType documentType, List<Integer> dgNumbers, List<Short> allowedFileList) {
		if (allowedFileList != null) {
			List<Integer> result = new ArrayList<Integer>(dgNumbers.size());
			for (int dgNumber: dgNumbers) {
				short fid = lookupFIDByDataGroupNumber(documentType, dgNumber);
				if (allowedFileList.contains(fid)) {
					result.add(dgNumber);
				}
			}
			dgNumbers = result;
		}
		return dgNumbers;
	}

	/**
	 * Runs at most one active check. It skips everything when stopped or when neither AA nor the
	 * CA fallback is enabled, and runs AA when enabled and DG15 (or licence DG13) was in the
	 * allowed list. Otherwise it falls back to EAC-CA only if that is enabled and present.
	 */
	private void verifyActive(ReaderConfig readerConfig, Map<Integer, byte[]> dataGroups, VerificationStatus verificationStatus) {
		if (shouldStopReading(state)) {
			LOGGER.info("Not exchanging AA challenge/response or performing EAC-CA, interrupted");
		} else if (!readerConfig.isAAProtocolEnabled() && !readerConfig.isCABackupForAA()) {
			LOGGER.info("Not exchanging AA challenge/response or performing EAC-CA, not requested");
		} else if (readerConfig.isAAProtocolEnabled() && verificationStatus.isAAPresent()) {
			DocumentType documentType = readerConfig.getDocumentType();
			// Built from the buffered group bytes. A null config is passed on and makes executeAA
			// mark AA as PRESENT_FAILED.
			AAConfig aaConfig = determineAAConfig(documentType, dataGroups, verificationStatus);

			byte[] challenge = readerConfig.getAAChallenge();
			if (challenge == null) {
				// A configured challenge is used as given; otherwise 8 random bytes are generated.
				int challengeLength = 8;
				challenge = new byte[challengeLength];
				random.nextBytes(challenge);
			}

			handleAA(documentType, aaConfig, challenge, verificationStatus);

			if (!readerConfig.isAAVerificationEnabled()) {
				LOGGER.info("Not verifying AA locally, not requested");
			} else {
				// The result is null when AA failed. It is still handed to the verifier, which
				// receives the status object to update.
				ActiveAuthenticationResult aaResult = verificationStatus.getAAResult();
				LOGGER.info("Verifying AA locally: " + aaResult);
				mrtdVerifier.asyncVerifyAA(documentType, aaResult, verificationStatus);
			}
		} else {
			LOGGER.info("Not exchanging AA challenge/response, not requested/present");

			if (!readerConfig.isCABackupForAA()) {
				LOGGER.info("Not falling back to EAC-CA, not requested");
			} else if (!verificationStatus.isEACCAPresent()) {
				LOGGER.info("Not falling back to EAC-CA, not present");
			} else {
				DG14File dg14File;
				try {
					dg14File = new DG14File(new ByteArrayInputStream(dataGroups.get(14)));
				} catch (IOException e) {
					LOGGER.log(Level.WARNING, "Not falling back to EAC-CA, parsing DG14 has failed", e);
					return;
				}
				// Runs chip authentication again from the parsed DG14 bytes. This is separate from
				// the CA attempt read makes after loading DG14, and it overwrites the EAC-CA
				// verdict.
				CAResult caResult = tryToDoChipAuthentication(service, dg14File, dataGroups, verificationStatus);
				if (caResult != null && caResult.getWrapper() != null) {
					/* Try an actual APDU */
					byte[] fiddle = { (byte) 0x01, (byte) 0x1e };
					// The command is wrapped with the secure messaging wrapper from CA, so a
					// correct unwrapped reply shows the session keys work. Both responses, null if
					// transmission or unwrapping failed, go to asyncVerifyEACCA.
					CommandAPDU capdu = new CommandAPDU(0x00, 0xa4, 0x02, 0x0c, fiddle, 0);
					CommandAPDU wrappedCommand = caResult.getWrapper().wrap(capdu);

					ResponseAPDU wrappedResponse = null;
					ResponseAPDU unwrappedResponse = null;
					try {
						wrappedResponse = service.transmit(wrappedCommand);
						unwrappedResponse = caResult.getWrapper().unwrap(wrappedResponse);
					} catch (CardServiceException e) {
						LOGGER.log(Level.WARNING, "Fallback to EAC-CA has failed.", e);
					} catch (IllegalStateException e) {
						LOGGER.log(Level.WARNING, "Fallback to EAC-CA has failed.", e);
					}

					mrtdVerifier.asyncVerifyEACCA(readerConfig.getDocumentType(), caResult, wrappedResponse, unwrappedResponse, verificationStatus);
				} else {
					LOGGER.info("Fallback to EAC-CA has failed.");
				}
			}
		}
	}

	/**
	 * Anything escaping executeAA is logged together with the current AA verdict and is not
	 * rethrown, so verification continues with local AA checking and DS/CS.
	 */
	private void handleAA(DocumentType documentType, AAConfig aaConfig, byte[] challenge, VerificationStatus verificationStatus) {
		try {
			executeAA(documentType, service, aaConfig, challenge, verificationStatus);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "AA failed, verification status = " + verificationStatus.getAA() + ", verification status reason = " + verificationStatus.getAAReason(), e);
		}
	}

	/**
	 * Intersects the fixed list with the present groups, keeping the fixed order. Passing null
	 * returns the whole fixed list; for ICAO that list excludes groups 3 and 4.
	 */
	private static List<Integer> getUnprotectedDataGroupNumbers(DocumentType documentType, List<Integer> dgNumbers) {
		List unProtectedDGNumbers;
		switch (documentType) {
		case ICAO_MRTD:
			unProtectedDGNumbers = new ArrayList<Integer>(ICAO_UNPROTECTED_DG_NUMBERS_AFTER_CA);
			if (dgNumbers != null) {
				unProtectedDGNumbers.retainAll(dgNumbers);
			}
			break;
		case EU_EDL:
			List<Integer> unProtectedEDLDGNumbers = new ArrayList<Integer>(EDL_UNPROTECTED_DG_NUMBERS);
			if (dgNumbers != null) {
				unProtectedEDLDGNumbers.retainAll(dgNumbers);
			}
			unProtectedDGNumbers = unProtectedEDLDGNumbers;
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return unProtectedDGNumbers;
	}

	/**
	 * For ICAO only groups 3 and 4 can be protected; for licences the result is always empty.
	 */
	private static List<Integer> getProtectedDataGroupNumbers(DocumentType documentType, List<Integer> dgNumbers) {
		List protectedDGNumbers;
		switch (documentType) {
		case ICAO_MRTD:
			protectedDGNumbers = new ArrayList<Integer>(ICAO_PROTECTED_DG_NUMBERS);
			if (dgNumbers != null) {
				protectedDGNumbers.retainAll(dgNumbers);
			}
			break;
		case EU_EDL:
			List<Integer> protectedEDLDGNumbers = new ArrayList<Integer>(EDL_PROTECTED_DG_NUMBERS);
			if (dgNumbers != null) {
				protectedEDLDGNumbers.retainAll(dgNumbers);
			}
			protectedDGNumbers = protectedEDLDGNumbers;
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return protectedDGNumbers;
	}

	/**
	 * The service is cast according to the configured document type, which must match the service
	 * chosen in the constructor.
	 */
	private void performPrimaryAccessControl(CardService service, KeySpec accessKey, ReaderConfig readerConfig, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
		DocumentType documentType = readerConfig.getDocumentType();
		switch (documentType) {
		case ICAO_MRTD:
			PassportService passportService = (PassportService) service;
			performPrimaryAccessControlICAO(passportService, accessKey, readerConfig.isPACEEnabled(), readerConfig.isBACByDefaultEnabled(), accessControlStatus, verificationStatus);
			break;
		case EU_EDL:
			DrivingLicenseService drivingLicenseService = (DrivingLicenseService) service;
			performPrimaryAccessControlEDL(drivingLicenseService, accessKey, accessControlStatus);
			break;
		default:
			throw new IllegalArgumentException("Unknown document type");
		}
	}

	/**
	 * Any BAP failure, including a key spec of the wrong type, ends the read as FAILED_FATAL. The
	 * finally block reports the finish with that state.
	 */
	private void performPrimaryAccessControlEDL(DrivingLicenseService service, KeySpec accessKey, AccessControlStatus accessControlStatus) {
		callback.onAccessControlStart(AccessControlType.BAP, accessKey);
		try {
			tryToDoBAP(service, accessKey, accessControlStatus);
		} catch (Exception e) {
			LOGGER.log(Level.WARNING, "", e);
			state = ReaderStatus.FAILED_FATAL;
		} finally {
			callback.onAccessControlFinished(AccessControlType.BAP, accessKey, state);
		}
	}

	/**
	 * Order matters: PACE is tried first, then the applet is selected (with the PACE flag), and
	 * BAC runs only if PACE did not succeed and shouldDoBAC agrees.
	 */
	private void performPrimaryAccessControlICAO(PassportService service, KeySpec accessKey, boolean isPACEEnabled, boolean isBACByDefaultEnabled, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
		/*
		 * PACE
		 */
		PACEInfo paceInfo = null;
		if (isPACEEnabled) {
			// Held under the same monitor as stopReading, so clearing the cached files and reading
			// EF.CardAccess does not interleave with a stop request changing the state.
			synchronized(this) {
				cardAccessFile = null;
				cardSecurityFile = null;
				paceInfo = checkForPACESupport(service);
			}
		}

		/* If access control is available, update the status. */
		if (paceInfo != null) {
			// PACE is recorded as present only when EF.CardAccess yielded a usable PACEInfo.
			accessControlStatus.setPACE(AccessControlStatus.Verdict.PRESENT_NOT_PERFORMED, AccessControlStatus.ReasonCode.PRESENCE_DETECTED, paceInfo, accessKey);
		}

		/* Decide whether we will perform access control or not. */
		if (accessControlStatus.isPACEPresent() && isPACEEnabled) {
			callback.onAccessControlStart(AccessControlType.PACE, accessKey);
			try {
				PACEResult paceResult = tryToDoPACE(service, paceInfo, accessKey, accessControlStatus);
				// For the CAM mapping, EF.CardSecurity is read and the ECDH check run. If either
				// throws, the catch below overwrites the PACE success set by tryToDoPACE with
				// PRESENT_FAILED.
				if (PACEInfo.MappingType.CAM.equals(paceResult.getMappingType())) {
					/* Execute the Chip Authentication mapping. */
					byte[] chipAuthenticationData = paceResult.getChipAuthenticationData();
					if (chipAuthenticationData == null) {
						LOGGER.severe("PACE-CAM found and executed, but no decrypted Chip Authentication data found");
					}
					cardSecurityFile = getCardSecurityFile(service);
					verifyPACECAMChipAuthenticationData(chipAuthenticationData, cardSecurityFile, (ECParameterSpec) paceResult.getStaticParams());
				}
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "PACE failed, falling back to BAC", e);
				accessControlStatus.setPACE(AccessControlStatus.Verdict.PRESENT_FAILED, AccessControlStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE, paceInfo, accessKey);
				// FAILED_CAN_CONTINUE keeps shouldStopReading false, so the applet selection and
				// BAC below still run.
				state = ReaderStatus.FAILED_CAN_CONTINUE; // NOTE: BAC will follow
			} finally {
				callback.onAccessControlFinished(AccessControlType.PACE, accessKey, state);
			}
		}

		try {
			// Make sure the applet is also active when PACE was used.
			LOGGER.info("DEBUG: calling select applet, status = " + accessControlStatus);
			// If selection fails, stopReading moves the state to STOP_REQUESTED, so tryToDoBAC
			// performs nothing and read returns right after primary access control.
			service.sendSelectApplet(accessControlStatus.isPACESucceeded());
		} catch (CardServiceException cse) {
			stopReading();
			LOGGER.log(Level.SEVERE, "Cannot select ICAO applet", cse);
		}

		/*
		 * BAC
		 */

		boolean shouldTryToDoBAC = true;
		if (accessControlStatus.isPACEPresent() && accessControlStatus.isPACESucceeded()) {
			shouldTryToDoBAC = false; // XXX: BAC not needed if PACE present, and was successful. 
		}

		if (shouldTryToDoBAC) {
			shouldTryToDoBAC = shouldDoBAC(service, accessKey, isBACByDefaultEnabled, accessControlStatus);
		}

		if (shouldTryToDoBAC) {
			callback.onAccessControlStart(AccessControlType.BAC, accessKey);

			try {
				tryToDoBAC(service, accessKey, accessControlStatus);
			} catch (BACDeniedException bde) {
				// Any BAC failure is fatal for the read, unlike a PACE failure.
				state = ReaderStatus.FAILED_FATAL;
				LOGGER.log(Level.INFO, "Access control (BAC) denied", bde);
				logger.log(Level.FINE, bde);
			} catch (Exception e) {
				state = ReaderStatus.FAILED_FATAL;
				LOGGER.log(Level.WARNING, "Exception during access control (BAC)", e);
				logger.log(Level.WARNING, e);
			} finally {
				callback.onAccessControlFinished(AccessControlType.BAC, accessKey, state);
			}
		}
	}

	/**
	 * Returns true without touching the status when BAC is enabled by default. Otherwise, a PACE
	 * success sets BAC to UNKNOWN and returns false, and a readable first byte of EF.COM sets BAC
	 * to NOT_PRESENT and returns false. A read exception leaves BAC PRESENT_NOT_PERFORMED and
	 * returns true.
	 */
	private boolean shouldDoBAC(PassportService service, KeySpec accessKey, boolean isBACByDefaultEnabled,
			AccessControlStatus accessControlStatus) {
		boolean doBAC = true;
		if (!isBACByDefaultEnabled) {
			/* 
			 * XXX: only try to use BAC if PACE did not succeed and EF.COM cannot be read without it.
			 */
			if (accessControlStatus.isPACESucceeded()) {
				accessControlStatus.setBAC(AccessControlStatus.Verdict.UNKNOWN, AccessControlStatus.ReasonCode.USING_ALTERNATIVE_CONTROL, accessKey);
				doBAC = false;
			} else {
				/* If we can read EF.COM then we don't use BAC. */
				try {
					LOGGER.info("DEBUG: reading first byte of EF.COM");
					CardFileInputStream inputStream = service.getInputStream(PassportService.EF_COM);
					try {
						inputStream.read();
					} finally {
						inputStream.close();
					}
					accessControlStatus.setBAC(AccessControlStatus.Verdict.NOT_PRESENT, AccessControlStatus.ReasonCode.NOT_SUPPORTED, accessKey);
					doBAC = false;
				} catch (Exception e) {
					LOGGER.log(Level.INFO, "Attempt to read EF.COM before BAC failed with (expected) exception", e);
					accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_NOT_PERFORMED, AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS, accessKey);
				}
			}
		}
		return doBAC;
	}
	
	/**
	 * Returns null when stopped; verifyPACECAMChipAuthenticationData then throws, which marks PACE
	 * as failed.
	 */
	private CardSecurityFile getCardSecurityFile(PassportService service) throws IOException, CardServiceException {
		CardSecurityFile cardSecurityFile;
		LOGGER.info("Inspecting card security file");
		if (shouldStopReading(state)) {
			LOGGER.info("Not reading EF.CardSecurity, interrupted");
			cardSecurityFile = null;
		} else {
			cardSecurityFile = new CardSecurityFile(service.getInputStream(PassportService.EF_CARD_SECURITY));
		}
		return cardSecurityFile;
	}

	/**
	 * Performs an ECDH key agreement between the decrypted PACE-CAM chip authentication data
	 * and the static chip authentication public key from EF.CardSecurity.
	 */
	private static void verifyPACECAMChipAuthenticationData(byte[] chipAuthenticationData, CardSecurityFile cardSecurityFile, ECParameterSpec params) throws GeneralSecurityException {
		// This exception and any key agreement error propagate to the PACE catch block, so PACE is
		// then reported as failed and BAC is tried.
		if (cardSecurityFile == null) {
			throw new IllegalArgumentException("Cannot verify PACE CAM, no EF.CardSecurity");
		}
		
		KeyAgreement keyAgreement = KeyAgreement.getInstance("ECDH");
		KeyFactory keyFactory = KeyFactory.getInstance("EC");

		Collection<ChipAuthenticationPublicKeyInfo> chipAuthenticationPublicKeyInfos = cardSecurityFile.getChipAuthenticationPublicKeyInfos();
		// Only the first key info is used; an empty collection makes get(0) throw, which again
		// ends in the PACE failure path.
		ArrayList<ChipAuthenticationPublicKeyInfo> chipAuthenticationPublicKeyInfoList = new ArrayList<ChipAuthenticationPublicKeyInfo>(chipAuthenticationPublicKeyInfos);
		/* XXX: *assume* that there is just one? */
		ChipAuthenticationPublicKeyInfo chipAuthenticationPublicKeyInfo = chipAuthenticationPublicKeyInfoList.get(0);
		PublicKey piccStaticPublicKey = chipAuthenticationPublicKeyInfo.getSubjectPublicKey();
		// The decrypted chip data is turned into an integer and used as an EC private scalar on
		// the PACE static domain parameters.
		ECPrivateKeySpec ecPrivateKeySpec = new ECPrivateKeySpec(Util.os2i(chipAuthenticationData), params);
		PrivateKey ecPrivateKey = keyFactory.generatePrivate(ecPrivateKeySpec);
		keyAgreement.init(ecPrivateKey, params);
		keyAgreement.doPhase(piccStaticPublicKey, true);
		// The shared secret is not returned; only its length is logged. The method's effect is
		// whether it completes or throws.
		byte[] newSecret = keyAgreement.generateSecret();
		LOGGER.info("DEBUG: newSecret computed, length = " + newSecret.length);
	}

	/**
	 * DG14 is parsed again from the buffered bytes and may be null if it was not read. A parse
	 * IOException propagates to read's outer catch. The document number is taken only from a
	 * BACKeySpec and is null for any other key spec.
	 */
	private void performSecondaryAccessControl(KeySpec accessKey, ReaderConfig readerConfig, CAResult chipAuthenticationResult, Map<Integer, byte[]> dataGroups, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) throws IOException {
		DG14File dg14File = getDG14File(dataGroups);
		String documentNumber = (accessKey instanceof BACKeySpec) ? ((BACKeySpec) accessKey).getDocumentNumber() : null;
		tryToDoEACTA((PassportService) service, chipAuthenticationResult, dg14File, documentNumber, cvcaKeyStores, accessControlStatus);
	}
	
	/**
	 * Looks for the AA public key group in the allowed list: ICAO DG15, licence DG13. Filtering
	 * that group out therefore also marks AA as NOT_PRESENT.
	 */
	private static void updateVerificationStatusWithAAPresence(DocumentType documentType, Collection<Integer> dgNumbers, VerificationStatus verificationStatus) {
		switch (documentType) {
		case ICAO_MRTD:
			if (dgNumbers.contains(15)) {
				verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.PRESENCE_DETECTED, null);
			} else {
				verificationStatus.setAA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
			}
			break;
		case EU_EDL:
			if (dgNumbers.contains(13)) { 
				verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.PRESENCE_DETECTED, null);
			} else {
				verificationStatus.setAA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
			}
			break;
		default:
			verificationStatus.setAA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
			break;
		}
	}
	
	/**
	 * For ICAO without DG14, TA and CA become NOT_PRESENT and PACE is left alone. With DG14, a
	 * missing security info forces NOT_PRESENT, while a found one upgrades only an UNKNOWN
	 * verdict, so verdicts set during primary access control survive.
	 */
	private static void updateStatusBasedOnSecurityInfos(DocumentType documentType, Collection<Integer> dgNumbers, Collection<SecurityInfo> securityInfos, AccessControlStatus accessControlStatus, VerificationStatus verificationStatus) {
		switch (documentType) {
		case ICAO_MRTD:
			if (!dgNumbers.contains(14)) {
				accessControlStatus.setEACTA(AccessControlStatus.Verdict.NOT_PRESENT, AccessControlStatus.ReasonCode.NOT_SUPPORTED, null);
				verificationStatus.setEACCA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
				break;
			}
			if (!containsEACTASecurityInfo(securityInfos)) {
				accessControlStatus.setEACTA(AccessControlStatus.Verdict.NOT_PRESENT, AccessControlStatus.ReasonCode.NOT_SUPPORTED, null);
			} else if (accessControlStatus.getEACTA() == AccessControlStatus.Verdict.UNKNOWN) {
				accessControlStatus.setEACTA(AccessControlStatus.Verdict.PRESENT_NOT_PERFORMED, AccessControlStatus.ReasonCode.PRESENCE_DETECTED, null);
			}	
			
			if (!containsEACCASecurityInfo(securityInfos)) {
				verificationStatus.setEACCA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
			} else if (verificationStatus.getEACCA() == VerificationStatus.Verdict.UNKNOWN) {
				verificationStatus.setEACCA(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.PRESENCE_DETECTED, null);
			}	
			
			if (!containsPACESecurityInfo(securityInfos)) {
				accessControlStatus.setPACE(AccessControlStatus.Verdict.NOT_PRESENT, AccessControlStatus.ReasonCode.NOT_SUPPORTED, null, null);
			} else if (accessControlStatus.getPACE() == AccessControlStatus.Verdict.UNKNOWN) {
				accessControlStatus.setPACE(AccessControlStatus.Verdict.PRESENT_NOT_PERFORMED, AccessControlStatus.ReasonCode.PRESENCE_DETECTED, null, null);
			}
			
			break;
		case EU_EDL:
			accessControlStatus.setEACTA(AccessControlStatus.Verdict.NOT_PRESENT, AccessControlStatus.ReasonCode.NOT_SUPPORTED, null);
			verificationStatus.setEACCA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
			break;
		default:
			accessControlStatus.setEACTA(AccessControlStatus.Verdict.UNKNOWN, AccessControlStatus.ReasonCode.UNKNOWN, null);
			verificationStatus.setEACCA(VerificationStatus.Verdict.NOT_PRESENT, VerificationStatus.ReasonCode.NOT_SUPPORTED, null);
			break;
		}
	}

	/**
	 * Uses the keys of the SOD hash map, sorted ascending. A null SOD gives an empty list.
	 */
	private static List<Integer> getDGList(SODFile sodFile) {
		List<Integer> dgNumbers = new ArrayList<Integer>();
		if (sodFile != null) {
			dgNumbers.addAll(sodFile.getDataGroupHashes().keySet());
			Collections.sort(dgNumbers);
		}
		return dgNumbers;
	}

	/**
	 * For ICAO the tag list is turned into numbers and sorted; the licence COM list is used in the
	 * order the file gives.
	 */
	private static List<Integer> getDGList(DocumentType documentType, Object comFileObject) {
		List dgNumbers;
		switch (documentType) {
		case ICAO_MRTD:
			dgNumbers = new ArrayList<Integer>();
			int[] tagList = ((COMFile) comFileObject).getTagList();
			dgNumbers.addAll(toDataGroupList(tagList));
			Collections.sort(dgNumbers);
			break;
		case EU_EDL:
			dgNumbers = ((nl.galtatia.euedl.lds.COMFile) comFileObject).getDGNumbers();
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return dgNumbers;
	}

	/**
	 * Try finding out whether PACE is supported.
	 * @param service the service
	 * @return {@code PACEInfo} if PACE is supported, {@code null} otherwise
	 */
	private PACEInfo checkForPACESupport(PassportService service) {
		PACEInfo paceInfo;
		if (shouldStopReading(state)) {
			LOGGER.info("Not checking for PACE support, interrupted.");
			paceInfo = null;
		} else {
			try {
				LOGGER.info("Inspecting card access file");
				cardAccessFile = new CardAccessFile(service.getInputStream(PassportService.EF_CARD_ACCESS));

				List<PACEInfo> paceInfos = new ArrayList<PACEInfo>(cardAccessFile.getPACEInfos());
				LOGGER.info("Found a card access file: paceInfos (" + paceInfos.size() + ")");

				if (paceInfos.isEmpty()) { // XXX: Assume not supported
					LOGGER.info("No PACE support detected");
					paceInfo = null;
				} else { // XXX: Find a supported pace info among all
					List<PACEInfo.MappingType> preferredMappingTypes = Arrays.asList(new PACEInfo.MappingType[]{ PACEInfo.MappingType.GM});

					if (paceInfos.size() > 1) { // XXX: Report multiple
						LOGGER.info("Found multiple PACEInfos: " + paceInfos.size());
					}

					for (PACEInfo info: paceInfos) {
						String oid = info.getObjectIdentifier();
						PACEInfo.MappingType mappingType = PACEInfo.toMappingType(oid);
						if (preferredMappingTypes.contains(mappingType)) {
							paceInfo = info;
							return paceInfo;
						}
					}
					// XXX: Otherwise just use first
					paceInfo = paceInfos.get(0);
				}					
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Failed checking PACE support", e);
				LOGGER.log(Level.INFO, "No PACE support detected");
				paceInfo = null;
			}
		}

		return paceInfo;
	}

	/**
	 * Either a ChipAuthenticationInfo or a ChipAuthenticationPublicKeyInfo counts as CA support; a
	 * null collection counts as none.
	 */
	private static boolean containsEACCASecurityInfo(Collection<SecurityInfo> securityInfos) {
		boolean isChipAuthenticationPresent = false;
		if (securityInfos != null) {
			for (SecurityInfo securityInfo: securityInfos) {
				if (securityInfo instanceof ChipAuthenticationInfo || securityInfo instanceof ChipAuthenticationPublicKeyInfo) { 
					isChipAuthenticationPresent = true;
					break;
				}
			}
		}
		return isChipAuthenticationPresent;
	}

	private static boolean containsEACTASecurityInfo(Collection<SecurityInfo> securityInfos) {
		boolean isTerminalAuthenticationPresent = false;
		if (securityInfos != null) {
			for (SecurityInfo securityInfo: securityInfos) {
				if (securityInfo instanceof TerminalAuthenticationInfo) {
					isTerminalAuthenticationPresent = true;
					break;
				}
			}
		}
		return isTerminalAuthenticationPresent;
	}

	/**
	 * Either a PACEInfo or a PACEDomainParameterInfo counts as PACE support.
	 */
	private static boolean containsPACESecurityInfo(Collection<SecurityInfo> securityInfos) {
		boolean isPACEPresent = false;
		if (securityInfos != null) {
			for (SecurityInfo securityInfo: securityInfos) {
				if (securityInfo instanceof PACEInfo || securityInfo instanceof PACEDomainParameterInfo) { 
					isPACEPresent = true;
					break;
				}
			}
		}
		return isPACEPresent;
	}
	
	/**
	 * Records only the exchange. On success AA becomes PRESENT_NOT_CHECKED with the result
	 * attached, and checking the signature is left to the verifier. Any failure inside the try
	 * block sets PRESENT_FAILED with no result.
	 */
	private void executeAA(DocumentType documentType, CardService service, AAConfig aaConfig, byte[] challenge, VerificationStatus verificationStatus) {
		byte[] response;

		Action loggableAction = logger.createAction(LOGGER_CATEGORY, "AA", (aaConfig + ", challenge = " + Hex.bytesToHexString(challenge)));

		LOGGER.info("Execute AA, challenge = " + Hex.bytesToHexString(challenge));

		if (aaConfig == null) {
			verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNKNOWN, null);
			LOGGER.severe("Cannot execute AA with empty configuration");
		} else if (service == null) {
			verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNKNOWN, null);
			LOGGER.severe("Cannot execute AA with empty service");
		} else {
			try {
				switch (documentType) {
				case ICAO_MRTD:
					PassportService passportService = (PassportService) service;
					response = passportService.doAA(aaConfig.getPublicKey(), aaConfig.getDigestAlgorithm(), aaConfig.getSignatureAlgorithm(), challenge).getResponse();
					break;
				case EU_EDL:
					DrivingLicenseService drivingLicenseService = (DrivingLicenseService) service;
					response = drivingLicenseService.sendAA(aaConfig.getPublicKey(), challenge);
					break;
				default:
					throw new IllegalArgumentException("Unsupported document type " + documentType);
				}

				ActiveAuthenticationResult aaResult = new ActiveAuthenticationResult(aaConfig, challenge, response);
				logger.logSuccessAction(aaResult, loggableAction);
				verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_NOT_CHECKED, VerificationStatus.ReasonCode.UNKNOWN, aaResult);
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Unexpected exception", e);
				logger.logFailedAction(loggableAction);
				verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE, null);
			}
		}
	}

	/**
	 * For ICAO, DG15 bytes are required and DG14 is optional (needed only for EC keys). For
	 * licences, missing DG13 bytes return null without setting a verdict. A parse IOException is
	 * logged and also yields null.
	 */
	private static AAConfig determineAAConfig(DocumentType documentType, Map<Integer, byte[]> dataGroupBytes, VerificationStatus verificationStatus) {
		AAConfig config = null;
		switch (documentType) {
		case ICAO_MRTD:
			try {
				DG14File dg14File = getDG14File(dataGroupBytes);
				byte[] dg15Bytes = dataGroupBytes.get(15);
				config = determineAAConfig(dg15Bytes == null ? null : new DG15File(new ByteArrayInputStream(dg15Bytes)), dg14File, verificationStatus);
			} catch (IOException ioe) {
				LOGGER.log(Level.SEVERE, "Unexpected exception reading EF.DG15", ioe);
			}
			break;
		case EU_EDL:
			try {
				byte[] dg13Bytes = dataGroupBytes.get(13);
				if (dg13Bytes != null) {
					DG13File dg13File = new DG13File(new ByteArrayInputStream(dg13Bytes));
					config = determineAAConfig(dg13File, verificationStatus);
				}
			} catch (IOException ioe) {
				LOGGER.log(Level.SEVERE, "Unexpected exception reading EF.DG13", ioe);
			}
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return config;
	}

	/**
	 * Only RSA keys are accepted, with SHA1 and ISO 9796-2 signatures. Any other key algorithm
	 * throws inside the try block, which sets PRESENT_FAILED.
	 */
	private static AAConfig determineAAConfig(DG13File dg13File, VerificationStatus verificationStatus) {
		AAConfig config = null;

		if (dg13File == null) {
			verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE, null);
		} else {
			try {
				PublicKey publicKey = dg13File.getPublicKey();
				String pubKeyAlgorithm = publicKey.getAlgorithm();
				if ("RSA".equals(pubKeyAlgorithm)) {
					config = new AAConfig(publicKey, "SHA1", "SHA1WithRSA/ISO9796-2");
				} else {
					throw new IllegalStateException("Only RSA supported for eDL Active Authentication for now");
				}
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Unexpected exception", e);
				verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE, null);
			}
		}

		return config;
	}

	/**
	 * RSA keys get fixed SHA1/ISO 9796-2 parameters. EC keys take the signature algorithm from the
	 * first ActiveAuthenticationInfo in DG14 and infer the digest from it, failing when DG14 or
	 * that info is absent. Other algorithms fail.
	 */
	private static AAConfig determineAAConfig(DG15File dg15File, DG14File dg14File, VerificationStatus verificationStatus) {
		AAConfig config = null;
		if (dg15File == null) {
			verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE, null);
		} else {
			try {
				PublicKey publicKey = dg15File.getPublicKey();
				String pubKeyAlgorithm = publicKey.getAlgorithm();
				if ("RSA".equals(pubKeyAlgorithm)) {
					config = new AAConfig(publicKey, "SHA1", "SHA1WithRSA/ISO9796-2");
				} else if ("EC".equals(pubKeyAlgorithm) || "ECDSA".equals(pubKeyAlgorithm)) {
					if (dg14File == null) {
						verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE, null);
					} else {
						List<ActiveAuthenticationInfo> activeAuthenticationInfos = dg14File.getActiveAuthenticationInfos();
						if (activeAuthenticationInfos == null || activeAuthenticationInfos.isEmpty()) {
							verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.READ_ERROR_CONFIGURATION_FAILURE, null);
						} else {
							int activeAuthenticationInfoCount = activeAuthenticationInfos.size();
							if (activeAuthenticationInfoCount > 1) {
								LOGGER.warning("Found " + activeAuthenticationInfoCount + " in EF.DG14, expected 1.");
							}
							ActiveAuthenticationInfo activeAuthenticationInfo = activeAuthenticationInfos.get(0);
							String signatureAlgorithmOID = activeAuthenticationInfo.getSignatureAlgorithmOID();
							String signatureAlgorithm = ActiveAuthenticationInfo.lookupMnemonicByOID(signatureAlgorithmOID);
							String digestAlgorithm = Util.inferDigestAlgorithmFromSignatureAlgorithm(signatureAlgorithm);
							config = new AAConfig(publicKey, digestAlgorithm, signatureAlgorithm);
						}
					}
				} else {
					LOGGER.log(Level.SEVERE, "Unsupported public key algorithm " + pubKeyAlgorithm);
					verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE, null);
				}
			} catch (Exception e) {
				LOGGER.log(Level.SEVERE, "Unexpected exception", e);
				verificationStatus.setAA(VerificationStatus.Verdict.PRESENT_FAILED, VerificationStatus.ReasonCode.UNEXPECTED_EXCEPTION_FAILURE, null);
			}
		}

		return config;
	}

	/**
	 * The BAP outcome is recorded under the BAC verdict. Both failure paths rethrow as
	 * CardServiceException, keeping the card status word when there is one and using -1 otherwise.
	 * A stop request makes it return without any verdict.
	 */
	private void tryToDoBAP(DrivingLicenseService service, KeySpec accessKey, AccessControlStatus accessControlStatus) throws CardServiceException {
		if (!(accessKey instanceof BAPKeySpec)) {
			throw new IllegalArgumentException("Unsupported key spec, was expecting BAP key spec");
		}

		if (shouldStopReading(state)) {
			LOGGER.info("Not performing BAP, interrupted");
		} else {
			try {
				service.doBAP(accessKey);
				accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, AccessControlStatus.ReasonCode.SUCCEEDED, accessKey);
			} catch (CardServiceException cse) {
				LOGGER.log(Level.INFO, "BAP failed with card service exception", cse);
				accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_FAILED, AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS, accessKey);
				throw new CardServiceException("Basic Access denied!", cse.getSW());
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "BAP failed with exception", e);
				logger.log(Level.INFO, e);
				accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_FAILED, AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS, accessKey);
				throw new CardServiceException("Basic Access denied!", -1);
			}
		}
	}

	/**
	 * Mirrors tryToDoBAP but throws BACDeniedException carrying the key. A wrong key type throws
	 * IllegalArgumentException before the stop check, which the caller also treats as fatal.
	 */
	private void tryToDoBAC(PassportService service, KeySpec keySpec, AccessControlStatus accessControlStatus) throws BACDeniedException {
		if (!(keySpec instanceof BACKeySpec)) {
			throw new IllegalArgumentException("Unsupported key spec, was expecting BAC key spec");
		}

		if (shouldStopReading(state)) {
			LOGGER.info("Not performing BAC, interrupted");
		} else {
			BACKeySpec bacKey = (BACKeySpec) keySpec;

			Action loggableAction = logger.createAction(LOGGER_CATEGORY, "BAC", null);
			try {
				service.doBAC(bacKey);
				accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, AccessControlStatus.ReasonCode.SUCCEEDED, bacKey);
				logger.logSuccessAction(null, loggableAction);
			} catch (CardServiceException cse) {
				LOGGER.log(Level.INFO, "BAC failed with card service exception", cse);
				accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_FAILED, AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS, bacKey);
				logger.logFailedAction(loggableAction);
				throw new BACDeniedException("Basic Access denied!", bacKey, cse.getSW());
			} catch (Exception e) {
				LOGGER.log(Level.INFO, "BAC failed with exception", e);
				accessControlStatus.setBAC(AccessControlStatus.Verdict.PRESENT_FAILED, AccessControlStatus.ReasonCode.INSUFFICIENT_CREDENTIALS, bacKey);
				logger.logFailedAction(loggableAction);
				throw new BACDeniedException("Basic Access denied!", bacKey, -1);
			} finally {
				logger.stopAction(loggableAction);
			}
		}
	}

	
	/**
	 * Returns null when stopped. Exceptions from doPACE are not caught here and reach the caller's
	 * PACE failure handling after the action is stopped.
	 */
	private PACEResult tryToDoPACE(PassportService service, PACEInfo paceInfo, KeySpec accessKey, AccessControlStatus accessControlStatus) throws CardServiceException {
		PACEResult paceResult;

		if (shouldStopReading(state)) {
			LOGGER.info("Not performing PACE, interrupted");
			paceResult = null;
		} else {
			LOGGER.info("DEBUG: attempting doPACE with PACEInfo " + paceInfo);

			Action loggableAction = logger.createAction(LOGGER_CATEGORY, "PACE", paceInfo);
			try {
				paceResult = service.doPACE(accessKey, paceInfo.getObjectIdentifier(), PACEInfo.toParameterSpec(paceInfo.getParameterId()));
				logger.logSuccessAction(paceResult, loggableAction);
				accessControlStatus.setPACE(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, AccessControlStatus.ReasonCode.SUCCEEDED, paceInfo, accessKey);
			} finally {
				logger.stopAction(loggableAction);
			}
		}
		return paceResult;
	}

	/**
	 * The file identifier comes from DG14, or the default when DG14 is null. Any read or parse
	 * failure is logged and yields null, and terminal authentication then proceeds without
	 * EF.CVCA.
	 */
	private static CVCAFile getCVCAFile(PassportService service, DG14File dg14File) {
		CVCAFile cvcaFile = null;
		try {
			if (dg14File == null) {
				LOGGER.warning("DEBUG: DG14 is null while determining CVCA file FID");
			}
			short cvcaFID = getCVCAFID(dg14File);
			byte[] cvcaBytes = getBytes(service, cvcaFID);
			cvcaFile = new CVCAFile(new ByteArrayInputStream(cvcaBytes));
		} catch (IOException ioe) {
			LOGGER.log(Level.WARNING, "Could not read EF.DG14 or EF.CVCA, not attempting EAC", ioe);
		} catch (CardServiceException cse) {
			LOGGER.log(Level.WARNING, "Could not read EF.DG14 or EF.CVCA, not attempting EAC", cse);
		} catch (Exception e) {
			LOGGER.log(Level.SEVERE, "Could not get CVCA file", e);
		}
		return cvcaFile;
	}

	/**
	 * Exceptions from the inner attempt are logged and swallowed, so a failed TA leaves the
	 * verdict from detectFeatures in place and reading continues.
	 */
	private void tryToDoEACTA(PassportService service, CAResult chipAuthenticationResult, DG14File dg14File, String documentNumber, List<KeyStore> cvcaStores, AccessControlStatus accessControlStatus) {
		if (shouldStopReading(state)) {
			LOGGER.info("Not performing Terminal Authentication, interrupted");
		} else {
			try {
				CVCAFile cvcaFile = getCVCAFile(service, dg14File);
				if (cvcaFile == null) {
					LOGGER.warning("DEBUG: CVCA file not found");
				} else {
					LOGGER.info("DEBUG: CVCA file was found: " + cvcaFile);
				}
				tryToDoEACTA(service, chipAuthenticationResult, cvcaFile, documentNumber, cvcaStores, accessControlStatus);
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "EAC failed with exception", e);
				logger.log(Level.WARNING, e);
			}
		}
	}

	/**
	 * Tries the main then the alternative CA reference from EF.CVCA, or a fixed reference when the
	 * file is missing. References without credentials are skipped. The first doTA that succeeds
	 * ends the loop; a doTA exception leaves the method without trying further references.
	 */
	private void tryToDoEACTA(PassportService service, CAResult chipAuthenticationResult, CVCAFile cvcaFile, String documentNumber, List<KeyStore> cvcaStores, AccessControlStatus accessControlStatus) throws GeneralSecurityException, CardServiceException {
		if (shouldStopReading(state)) {
			LOGGER.info("Not performing Terminal Authentication, interrupted");
		} else {
			LOGGER.info("DEBUG: trying EAC-TA");

			Action loggableAction = logger.createAction(LOGGER_CATEGORY, "EAC-TA", "CAResult: [" + String.valueOf(chipAuthenticationResult) + "], cvcaFile: [" + ((cvcaFile == null) ? "null" : cvcaFile.toString()) + "]");
			try {
				CVCPrincipal[] possibleCVCAReferences;
				if (cvcaFile == null) {
					LOGGER.warning("Performing EAC-TA without having seen EF.CVCA");
					possibleCVCAReferences = new CVCPrincipal[] { new CVCPrincipal("UTTEST00001") };
				} else {
					CVCPrincipal mainCAReference = cvcaFile.getCAReference();
					CVCPrincipal altCAReference = cvcaFile.getAltCAReference();

					if (altCAReference == null) {
						possibleCVCAReferences = new CVCPrincipal[] { mainCAReference };
					} else {
						possibleCVCAReferences = new CVCPrincipal[] { mainCAReference, altCAReference };
					}
				}

				for (CVCPrincipal caReference: possibleCVCAReferences) {
					EACCredentials eacCredentials = getEACCredentials(caReference, cvcaStores);
					if (eacCredentials == null) {
						continue;
					}
					PrivateKey privateKey = eacCredentials.getPrivateKey();
					Certificate[] chain = eacCredentials.getChain();
					// Every certificate in the chain must be a CardVerifiableCertificate, or the
					// cast throws.
					List<CardVerifiableCertificate> terminalCerts = new ArrayList<CardVerifiableCertificate>(chain.length);
					for (Certificate c: chain) {
						terminalCerts.add((CardVerifiableCertificate) c);
					}
					TAResult taResult = service.doTA(caReference, terminalCerts, privateKey, null, chipAuthenticationResult, documentNumber);
					logger.logSuccessAction(taResult, loggableAction);
					accessControlStatus.setEACTA(AccessControlStatus.Verdict.PRESENT_SUCCEEDED, AccessControlStatus.ReasonCode.SUCCEEDED, taResult);
					break;
				}
			} finally {
				logger.stopAction(loggableAction);
			}
		}
	}

	/**
	 * Stores are searched in list order, and the first one yielding credentials wins.
	 */
	private static EACCredentials getEACCredentials(CVCPrincipal caReference, List<KeyStore> cvcaStores) throws GeneralSecurityException {
		EACCredentials eacCredentials = null;
		for (KeyStore cvcaStore: cvcaStores) {
			eacCredentials = getEACCredentials(caReference, cvcaStore);
			if (eacCredentials != null) {
				break;
			}
		}
		return eacCredentials;
	}

	/**
	 * The entry is chosen by type alone: the first alias that is a key entry whose key is a
	 * PrivateKey, returned with its certificate chain. Other entries are skipped with a warning,
	 * and null is returned if none qualifies.
	 */
	private static EACCredentials getEACCredentials(CVCPrincipal caReference, KeyStore cvcaStore) throws GeneralSecurityException {
		List<String> aliases = Collections.list(cvcaStore.aliases());
		LOGGER.info("CVCA store has " + aliases.size() + " aliases");
		for (String alias: aliases) {
			if (!cvcaStore.isKeyEntry(alias)) {
				LOGGER.warning("Skipping non-key entry \"" + alias + "\" in CVCA store");
				continue;
			}

			Security.insertProviderAt(BC_PROVIDER, 0); // XXX: make sure the BouncyCastle provider is registered before fetching the key
			Key key = cvcaStore.getKey(alias, "".toCharArray());
			if (key instanceof PrivateKey) {
				PrivateKey privateKey = (PrivateKey) key;
				Certificate[] chain = cvcaStore.getCertificateChain(alias);
				return new EACCredentials(privateKey, chain);
			} else {
				LOGGER.warning("Skipping non-private key \"" + alias + "\" in CVCA store");
			}
		}
		LOGGER.severe("No EAC credentials");
		return null;
	}

	/**
	 * Returns both the raw bytes and the parsed file. The licence EF.COM is read by a fixed file
	 * identifier, and read or parse errors propagate.
	 */
	private InterpretationResult<Object> getCOMFile(DocumentType documentType, CardService service) throws IOException, CardServiceException {
		InterpretationResult result;
		switch (documentType) {
		case ICAO_MRTD:
			byte[] icaoCOMBytes = getBytes(service, PassportService.EF_COM);
			COMFile icaoCOMFile = new COMFile(new ByteArrayInputStream(icaoCOMBytes));
			result = new InterpretationResult<Object>(icaoCOMBytes, icaoCOMFile);
			break;
		case EU_EDL:
			byte[] edlCOMBytes = getBytes(service, (short) 0x001E);
			nl.galtatia.euedl.lds.COMFile edlCOMFile = new nl.galtatia.euedl.lds.COMFile(new ByteArrayInputStream(edlCOMBytes));
			result = new InterpretationResult<Object>(edlCOMBytes, edlCOMFile);
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}

		return result;
	}

	/**
	 * Same pattern as getCOMFile; read catches any exception from here and continues without a
	 * security object.
	 */
	private InterpretationResult<SODFile> getSODFile(DocumentType documentType, CardService service) throws IOException, CardServiceException {
		InterpretationResult result;
		switch (documentType) {
			case ICAO_MRTD:
				byte[] icaoSODBytes = getBytes(service, PassportService.EF_SOD);
				SODFile icaoSODFile = new SODFile(new ByteArrayInputStream(icaoSODBytes));
				result = new InterpretationResult<SODFile>(icaoSODBytes, icaoSODFile);
				break;
			case EU_EDL:
				byte[] edlSODBytes = getBytes(service, (short) 0x001D);
				SODFile edlSODFile = new SODFile(new ByteArrayInputStream(edlSODBytes));
				result = new InterpretationResult<SODFile>(edlSODBytes, edlSODFile);
				break;
			default:
				throw new IllegalStateException("Unsupported document type " + documentType);
		}

		return result;
	}

	/**
	 * @param dataGroupBytes map of datagroup number and raw bytes
	 */
	private static DG14File getDG14File(Map<Integer, byte[]> dataGroupBytes) throws IOException {
		byte[] dg14Bytes = dataGroupBytes.get(14);
		return dg14Bytes == null ? null : new DG14File(new ByteArrayInputStream(dg14Bytes));
	}	
	
	/**
	 * @return the file identifier from a version 1 TerminalAuthenticationInfo, default is {@link PassportService#EF_CVCA} ({@code 0x011C})
	 */
	private static short getCVCAFID(DG14File dg14File) {
		short defaultFid = PassportService.EF_CVCA;
		if (dg14File != null) {
			List<TerminalAuthenticationInfo> terminalAuthenticationInfos = dg14File.getTerminalAuthenticationInfos();
			for (TerminalAuthenticationInfo terminalAuthenticationInfo: terminalAuthenticationInfos) {
				if (terminalAuthenticationInfo.getVersion() == 1) {
					int fileId = terminalAuthenticationInfo.getFileId();
					if (fileId >= 0) {
						return (short) fileId;
					}
				}
			}
			return defaultFid;
		} else {
			return defaultFid;
		}
	}
	
	/**
	 * Makes a list of DG numbers from the tag list in EF.COM
	 *
	 * @param tagList the tag list
	 *
	 * @return the DG number list
	 */
	private static List<Integer> toDataGroupList(int[] tagList)
	{
		List<Integer> dgNumberList;

		// A null tag list gives an immutable empty list; the caller copies it into a new list
		// before sorting.
		if(tagList == null) {
			dgNumberList = Collections.emptyList();
		} else {
			dgNumberList = new ArrayList<Integer>(tagList.length);
			for (int tag : tagList) {
				try {
					// Tags with no known data group number throw NumberFormatException and are
					// skipped with a warning, so the list can be shorter than the tag list.
					int dgNumber = LDSFileUtil.lookupDataGroupNumberByTag(tag);
					dgNumberList.add(dgNumber);
				} catch (NumberFormatException nfe) {
					LOGGER.log(Level.WARNING, "Could not find DG number for tag: " + Integer.toHexString(tag), nfe);
				}
			}
		}
		return dgNumberList;
	}
	
	/**
	 * Allocates exactly the length the card stream reports and reads it fully, so a shorter stream
	 * ends in an EOFException. Both streams are closed in the finally block even on failure.
	 */
	private static byte[] getBytes(CardService service, short fid) throws IOException, CardServiceException {
		CardFileInputStream inputStream = null;
		DataInputStream dataIn = null;
		byte[] bytes;
		try {
			if (service instanceof PassportService) {
				PassportService passportService = (PassportService) service;
				inputStream = passportService.getInputStream(fid);
			} else if (service instanceof DrivingLicenseService) {
				DrivingLicenseService drivingLicenseService = (DrivingLicenseService) service;
				inputStream = drivingLicenseService.getInputStream(fid);
			} else {
				throw new IllegalArgumentException("Unsupported service, was expecting PassportService or DrivingLicenseService, found " + service.getClass().getCanonicalName());
			}

			int length = inputStream.getLength();
			bytes = new byte[length];

			dataIn = new DataInputStream(inputStream);
			dataIn.readFully(bytes);
		} finally {
			if (dataIn != null) {
				dataIn.close();
			}
			if (inputStream != null) {
				inputStream.close();
			}
		}
		return bytes;
	}

	/**
	 * Reads in 16 KiB chunks until end of stream. A chunk read after a stop request is dropped, so
	 * the data returned so far is partial.
	 */
	private byte[] readBytes(InputStream inputStream) throws IOException {
		return readBytes(inputStream, 16 * 1024 /* NOTE: copy buffer size */);
	}

	private byte[] readBytes(InputStream inputStream, int blockSize) throws IOException {
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		try {
			byte[] data = new byte[blockSize];
			int nRead;
			while (true) {
				nRead = inputStream.read(data, 0, data.length);
				if (nRead == -1) {
					break;
				}

				if (shouldStopReading(state)) {
					break;
				}

				buffer.write(data, 0, nRead);
			}
			buffer.flush();
			return buffer.toByteArray();
		} finally {
			buffer.close();
		}
	}
	
	/**
	 * @return the file identifier of the data group for the given document type
	 */
	private static short lookupFIDByDataGroupNumber(DocumentType documentType, int dgNumber) {
		short lookupFIDByDataGroupNumber;
		switch (documentType) {
		case ICAO_MRTD:
			lookupFIDByDataGroupNumber = LDSFileUtil.lookupFIDByDataGroupNumber(dgNumber);
			break;
		case EU_EDL:
			lookupFIDByDataGroupNumber = DrivingLicenseFile.lookupFIDByDataGroupNumber(dgNumber);
			break;
		default:
			throw new IllegalArgumentException("Unsupported document type " + documentType);
		}
		return lookupFIDByDataGroupNumber;
	}
	
	/**
	 * Pairs the bytes read from the card with the object parsed from them. Both are null in the
	 * placeholder read uses when EF.SOd fails.
	 */
	private class InterpretationResult<R> {
		
		private byte[] rawBytes;
		private R interpretedObject;
		
		public InterpretationResult(byte[] rawBytes, R interpretedObject) {
			this.rawBytes = rawBytes;
			this.interpretedObject = interpretedObject;
		}
		
		public byte[] getRawBytes() {
			return rawBytes;
		}
		
		public R getInterpretedObject() {
			return interpretedObject;
		}
		
	}

}
