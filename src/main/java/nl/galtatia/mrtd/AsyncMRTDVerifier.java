package nl.galtatia.mrtd;

import java.security.cert.TrustAnchor;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.ThreadFactory;
import java.util.logging.Level;
import java.util.logging.Logger;

import net.sf.scuba.smartcards.ResponseAPDU;

import nl.galtatia.mrtd.model.ActiveAuthenticationResult;
import nl.galtatia.mrtd.model.DocumentType;
import nl.galtatia.mrtd.model.VerificationStatus;

import org.jmrtd.lds.SODFile;
import org.jmrtd.protocol.CAResult;

/**
 * A {@link MRTDVerifier} that runs tasks in parallel that may take a long time.
 * <p>
 * Because the verification methods return at different moments, methods are added to start the verifications in parallel
 * ({@link #asyncVerifyAA(DocumentType, ActiveAuthenticationResult, VerificationStatus)},
 * {@link #asyncVerifyEACCA(DocumentType, CAResult, ResponseAPDU, ResponseAPDU, VerificationStatus)},
 * {@link #asyncVerifyDSCS(SODFile, Map, List, VerificationStatus)}) and to wait for the results ({@link #waitForVerificationResult()})
 * <p>
 * Inheritors are expected to call {@link #asyncVerifyAA(DocumentType, ActiveAuthenticationResult, VerificationStatus)},
 * {@link #asyncVerifyEACCA(DocumentType, CAResult, ResponseAPDU, ResponseAPDU, VerificationStatus)} and
 * {@link #asyncVerifyDSCS(SODFile, Map, List, VerificationStatus)} before calling
 * {@link #waitForVerificationResult()}
 *
 */
public class AsyncMRTDVerifier implements MRTDVerifier {
	
	private static final Logger LOGGER = Logger.getLogger("nl.galtatia");
	private static final Executor SHARED_EXECUTOR = Executors.newFixedThreadPool(8, new ThreadFactory() {
		@Override
		public Thread newThread(Runnable r) {
			Thread t = Executors.defaultThreadFactory().newThread(r);
			t.setDaemon(true);
			return t;
		}
	});
	/**
	 * Holds only the most recent task of each kind; starting a kind again replaces the reference,
	 * and waitForVerificationResult then waits only for the newer task.
	 */
	private FutureTask<Boolean> aaTask, eaccaTask;
	private FutureTask<Void> dscsTask, htTask;
	private MRTDVerifier mrtdVerifier;
	private Executor executor;
	
	/**
	 * Creates a new verifier that delegates and processes messages asynchronously.
	 * @param mrtdVerifier verifier to call to do verification
	 */
	public AsyncMRTDVerifier(MRTDVerifier mrtdVerifier) {
		// Passing null makes the private constructor fall back to the shared pool of 8 threads.
		this(mrtdVerifier, null);
	}
	
	private AsyncMRTDVerifier(MRTDVerifier mrtdVerifier, Executor executor) {
		this.mrtdVerifier = mrtdVerifier;
		// A null executor is replaced by the shared pool from getExecutor.
		if(executor == null)
			this.executor = getExecutor();
		else
			this.executor = executor;
	}

	@Override
	public void verifyDS(SODFile sodFile, VerificationStatus verificationStatus) {
		// verification of the DS certificate on the SOf_sod
		// set result of verification in the verificationStatus data structure
		mrtdVerifier.verifyDS(sodFile, verificationStatus);
	}

	@Override
	public void verifyCS(SODFile sodFile, VerificationStatus verificationStatus) {
		// set result of verification in the verificationStatus data structure
		mrtdVerifier.verifyCS(sodFile, verificationStatus);
	}

	@Override
	public void verifyHT(Map<Integer, byte[]> lds, SODFile sodFile, VerificationStatus verificationStatus) {
		// set result of verification in the verificationStatus data structure
		mrtdVerifier.verifyHT(lds, sodFile, verificationStatus);
	}
	@Override
	public boolean verifyAA(DocumentType documentType, ActiveAuthenticationResult aaResult, VerificationStatus verificationStatus) {
		// set result of verification in the verificationStatus data structure 
		return mrtdVerifier.verifyAA(documentType, aaResult, verificationStatus);
	}

	@Override
	public boolean verifyEACCA(DocumentType documentType, CAResult caResult, ResponseAPDU wrappedResponse, ResponseAPDU unwrappedResponse, VerificationStatus verificationStatus) {
		// set result of verification in the verificationStatus data structure 
		return mrtdVerifier.verifyEACCA(documentType, caResult, wrappedResponse, unwrappedResponse, verificationStatus);
	}

	@Override
	public Set<TrustAnchor> getTrustAnchors() {
		return mrtdVerifier.getTrustAnchors();
	}
	
	/**
	 * Executes in the background (threaded). The result of Active Authentication is
	 * retrieved by method call waitForVerificationResult().
	 *
	 * @param documentType the document representation object
	 * @param aaResult the result of Active Authentication
	 * @param verificationStatus the verification status of the document that is being verified. The result of the
	 *  verification is written in this parameter.
	 * @return the result of the verification
	 */
	
	public Future<Boolean> asyncVerifyAA(DocumentType documentType, ActiveAuthenticationResult aaResult, VerificationStatus verificationStatus) {
		// The task calls this class's verifyAA, so an override in a subclass runs on the pool
		// thread. The Future is also kept for waitForVerificationResult; its get() rethrows a
		// failure wrapped in ExecutionException.
		aaTask = new FutureTask<>(new VerifyAATask(documentType, aaResult, verificationStatus));
		getExecutor().execute(aaTask);
		return aaTask;
	}

	/**
	 * Executes in the background (threaded). The result of EAC CA is
	 * retrieved by method call waitForVerificationResult().
	 *
	 * @param documentType the document representation object
	 * @param verificationStatus the verification status of the document that is being verified. The result of the
	 *  verification is written in this parameter.
	 * @param unwrappedResponse the unwrapped response APDU
	 * @param wrappedResponse the wrapped response APDU
	 * @param caResult the result of EAC CA
	 * @return the result of the verification
	 */

	public Future<Boolean> asyncVerifyEACCA(DocumentType documentType, CAResult caResult, ResponseAPDU wrappedResponse, ResponseAPDU unwrappedResponse, VerificationStatus verificationStatus) {
		// As with AA, the task goes through this class's verifyEACCA, and the reference is kept
		// for waiting.
		eaccaTask = new FutureTask<>(new VerifyEACCATask(documentType, caResult, wrappedResponse, unwrappedResponse, verificationStatus));
		getExecutor().execute(eaccaTask);
		return eaccaTask;
	}

	/**
	 * Execute the verifyDS, verifyCS and verifyHT methods in a threaded way. The result of the verifications is
	 * retrieved by method call waitForVerificationResult().
	 *
	 * @param sodFile the SOd file of the passport document
	 * @param dataGroups the data read from the datagroups
	 * @param dgNumbers the data group numbers to be verified
	 * @param verificationStatus  the verification status of the document that is being verified. The result of the
	 * verification is written in this parameter.
	 */
	public void asyncVerifyDSCS(SODFile sodFile, Map<Integer, byte[]> dataGroups, List<Integer> dgNumbers, VerificationStatus verificationStatus) {
		// DS/CS and HT run as two separate tasks, so both may write to the same verificationStatus
		// at once from different threads.
		dscsTask = new FutureTask<>(new VerifyDSCSTask(sodFile, verificationStatus));
		getExecutor().execute(dscsTask);
		
		// dataGroups and dgNumbers are read later on the pool thread, so changes the caller makes
		// before the task runs are seen by it.
		htTask = new FutureTask<>(new VerifyHTTask(sodFile, dataGroups, dgNumbers, verificationStatus));
		getExecutor().execute(htTask);
	}
	
	/**
	 * Waits for all started verifications to be done.
	 */
	public void waitForVerificationResult() {
		// fetch the AA result and verificationStatus if there was an AA test
		if (aaTask != null) {
			// Blocks on each started task in turn: AA, EAC CA, DS/CS, then HT; a kind never
			// started is skipped. Failures, including interruption, are only logged and never
			// rethrown, so outcomes must be read from verificationStatus.
			try {
				aaTask.get();
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception during AA verification task", e);
			}
		}
		if (eaccaTask != null) {
			try {
				eaccaTask.get();
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception during EACCA verification task", e);
			}
		}
		if (dscsTask != null) {
			try {
				dscsTask.get();
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception during DSCS verification task", e);
			}
			
		}
		if (htTask != null) {
			try {
				htTask.get();
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception during HT verification task", e);
			}
		}
		
	}
	
	/*
	 * Construct a TreeMap with all the DG contents added. This map contains only non-null values.
	 */
	private static Map<Integer, byte[]> getAllDGBytes(Map<Integer, byte[]> dataGroups, List<Integer> dgNumbers) {
		// TreeMap hands the entries to verifyHT in ascending DG number order.
		Map<Integer, byte[]> result = new TreeMap<>();
		
		// A null dgNumbers, or a null element unboxed here, throws outside the try and ends the HT
		// task.
		for(int dgNumber : dgNumbers) {
			// A failure on one number is logged and the loop goes on; numbers absent from
			// dataGroups or mapped to null are left out.
			try {
				byte[] bytes = dataGroups.get(dgNumber);
				if (bytes != null) {
					result.put(dgNumber, bytes);
				}
			} catch (Exception e) {
				LOGGER.log(Level.WARNING, "Exception getting bytes for EF.DG" + dgNumber, e);
			}
		}
		return result;
	}
	
	private Executor getExecutor() {
		if(this.executor == null) {
			// Shared by all instances; at most 8 tasks run at once across them and further ones
			// wait in its queue.
			this.executor = SHARED_EXECUTOR;
		}
		return this.executor;
	}
	
	// Task to start verify EACCA in a thread
	private class VerifyEACCATask implements Callable<Boolean> {
		private DocumentType documentType;
		private CAResult caResult;
		private ResponseAPDU wrappedResponse;
		private ResponseAPDU unwrappedResponse;
		private VerificationStatus verificationStatus;
		
		public VerifyEACCATask(DocumentType documentType, CAResult caResult, ResponseAPDU wrappedResponse, ResponseAPDU unwrappedResponse, VerificationStatus verificationStatus) {
			this.documentType = documentType;
			this.caResult = caResult;
			this.wrappedResponse = wrappedResponse;
			this.unwrappedResponse = unwrappedResponse;
			this.verificationStatus = verificationStatus;
		}
		
		@Override
		public Boolean call() {
			return verifyEACCA(this.documentType, this.caResult, wrappedResponse, unwrappedResponse, this.verificationStatus);
		}
	}

	// Task to start verifyAA in a thread
	private class VerifyAATask implements Callable<Boolean> {
		private DocumentType documentType;
		private ActiveAuthenticationResult aaResult;
		private VerificationStatus verificationStatus;
		
		public VerifyAATask(DocumentType documentType, ActiveAuthenticationResult aaResult, VerificationStatus verificationStatus) {
			this.documentType = documentType;
			this.aaResult = aaResult;
			this.verificationStatus = verificationStatus;
		}
		
		@Override
		public Boolean call() {
			return verifyAA(this.documentType, this.aaResult, this.verificationStatus);
		}
	}

	// Task to start verifyHT in a thread
	private class VerifyHTTask implements Callable<Void> {
		private SODFile sodFile;
		private Map<Integer, byte[]> dataGroups;
		private List<Integer> dgNumbers;
		private VerificationStatus verificationStatus;
		
		public VerifyHTTask(SODFile sodFile, Map<Integer, byte[]> dataGroups, List<Integer> dgNumbers, VerificationStatus verificationStatus) {
			this.sodFile = sodFile;
			this.dataGroups = dataGroups;
			this.dgNumbers = dgNumbers;
			this.verificationStatus = verificationStatus;
		}
		
		@Override
		public Void call() {
			// Narrows the data to the requested, non-null groups before the hashes are checked.
			Map<Integer, byte[]> dgBytes = getAllDGBytes(dataGroups, dgNumbers);
			// verification of the hashes of the data in the data groups on which the DS signature is computed
			verifyHT(dgBytes, sodFile, verificationStatus);
			return null;
		}
	}

	// Task to start verifyDS and verifyCS in a thread
	private class VerifyDSCSTask implements Callable<Void> {
		private SODFile sodFile;
		private VerificationStatus verificationStatus;
		
		public VerifyDSCSTask(SODFile sodFile, VerificationStatus verificationStatus) {
			this.sodFile = sodFile;
			this.verificationStatus = verificationStatus;
		}
		
		@Override
		public Void call() {
			// verification of the DS certificate on the SOf_sod
			verifyDS(sodFile, verificationStatus);
			
			// Runs after verifyDS on the same thread, so it sees whatever verifyDS wrote to
			// verificationStatus.
			verifyCS(sodFile, verificationStatus);
			return null;
		}
	}
}
