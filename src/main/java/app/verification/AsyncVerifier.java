/*
 * Runs the document checks in parallel on a shared cached thread pool, then blocks until they are
 * done. verify first hands the data group numbers, the hashed data group numbers and the DG14 tags
 * to the feature detector together with a fresh status builder. It then reads that builder's
 * status and the config flags to start up to four tasks, all of which write into the same builder.
 * It waits for each task in a fixed order and returns a copy of the builder. The single-check
 * methods forward to the wrapped delegate, and cancel stops the tasks stored by the latest verify
 * call.
 */
package app.verification;

import app.camera.session.ActiveAuthenticationKey;
import app.camera.session.ResultMapper;
import icao.IcaoDg14File;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import nl.galtatia.mrtd.FeatureDetector;
import nl.galtatia.mrtd.MRTDVerifier;
import nl.galtatia.mrtd.VerificationStatusBuilder;
import nl.galtatia.mrtd.VerifierConfig;
import nl.galtatia.mrtd.readermodel.ActiveAuthenticationResult;
import nl.galtatia.mrtd.readermodel.CAResult;
import nl.galtatia.mrtd.readermodel.DocumentType;
import nl.galtatia.mrtd.readermodel.VerificationStatus;

import org.jmrtd.lds.CardSecurityFile;
import org.jmrtd.lds.SODFile;
import org.jmrtd.protocol.PACECAMResult;

public final class AsyncVerifier implements MRTDVerifier {
  public static final Logger logger = Logger.getLogger("nl.galtatia");
  public final MRTDVerifier delegate;
  public final ExecutorService executor;
  public final FeatureDetector featureDetector;
  /**
   * The task handles live on the instance rather than in verify so that cancel, which may be
   * called from another thread, can reach the tasks of a verify call that is running; verify never
   * clears them.
   */
  public FutureTask aaTask;
  public FutureTask eaccaTask;
  public FutureTask dscsTask;
  public FutureTask htTask;
  /**
   * One cached pool for all instances: it creates threads on demand and reuses idle ones, so
   * concurrent verifiers share threads instead of each owning a pool.
   */
  public static final ExecutorService threadPool = Executors.newCachedThreadPool();

  public AsyncVerifier(MRTDVerifier delegate) {
    this.delegate = delegate;
    this.executor = threadPool;
    this.featureDetector = new FeatureDetector();
  }

  @Override
  public final void cancel() {
    // cancel(true) also interrupts a task that is already running; the matching get in verify then
    // throws CancellationException, which is caught and logged there, so verify still returns a
    // status.
    if (aaTask != null && !aaTask.isDone() && !aaTask.isCancelled()) {
      aaTask.cancel(true);
    }
    if (eaccaTask != null && !eaccaTask.isDone() && !eaccaTask.isCancelled()) {
      eaccaTask.cancel(true);
    }
    if (dscsTask != null && !dscsTask.isDone() && !dscsTask.isCancelled()) {
      dscsTask.cancel(true);
    }
    if (htTask != null && !htTask.isDone() && !htTask.isCancelled()) {
      htTask.cancel(true);
    }
  }

  @Override
  public final VerificationStatus verify(DocumentType documentType, VerifierConfig config, Map<Integer, byte[]> dataGroups, SODFile sodFile, ActiveAuthenticationResult activeAuthenticationResult, CAResult caResult) {
    VerificationStatusBuilder verificationStatusBuilder = new VerificationStatusBuilder();
    List<Integer> allowedTags = new ArrayList<Integer>();
    byte[] dg14 = dataGroups.get(14);
    // If DG14 is missing or fails to parse, allowedTags stays empty and the failure is only
    // logged; verification goes on without it.
    if (dg14 != null) {
      try {
        IcaoDg14File dataGroup14 = new IcaoDg14File(new ByteArrayInputStream(dg14));
        allowedTags.addAll(dataGroup14.entries);
      } catch (Exception exception) {
        logger.log(Level.WARNING, "Could not create data group 14", exception);
      }
    }
    // A sorted map of the security object's entries; when there is no SOD it stays empty, and the
    // detector then sees no hashed data groups.
    Map<Integer, byte[]> sodHashes = new TreeMap<>();
    if (sodFile != null) {
      sodHashes.putAll(sodFile.g());
    }
    ReadingLog readingLog = ReadingLog.INSTANCE;
    Set<Integer> sodFileHashesSet = sodHashes.keySet();
    Set<Integer> dataGroupsSet = dataGroups.keySet();
    // Detection runs synchronously before any task starts, because the status it leaves in the
    // builder decides below which checks still need running.
    featureDetector.detectFeatures(documentType, sodFileHashesSet, dataGroupsSet, allowedTags, verificationStatusBuilder, readingLog);
    VerificationStatus existingVerificationStatus = verificationStatusBuilder.status;
    // Active authentication starts only when config.d is true and ResultMapper reports that the
    // status left by detection still needs verifying.
    if (config.d && ResultMapper.shouldVerify(existingVerificationStatus.activeAuthStatus)) {
      // Create the Active Authentication result based on the data groups
      ActiveAuthenticationKey activeAuthenticationVerifier = featureDetector.createAAVerifier(documentType, dataGroups, allowedTags, readingLog);
      // A non-null card result is rebuilt around the verifier derived from the data groups and
      // keeps its other two values; a null result stays null and is still passed to the task.
      if (activeAuthenticationResult != null) {
        activeAuthenticationResult = new ActiveAuthenticationResult(activeAuthenticationVerifier, activeAuthenticationResult.b, activeAuthenticationResult.c);
      }
      // Start the corresponding task if requested + feasible
      this.aaTask = new FutureTask(new ActiveAuthenticationTask(this, documentType, activeAuthenticationResult, verificationStatusBuilder));
      executor.execute(aaTask);
    }
    if (config.c && ResultMapper.shouldVerify(existingVerificationStatus.chipAuthStatus)) {
      // The raw DG14 bytes go to the chip-authentication task and are null when DG14 was not read.
      byte[] eaccaPubKeyHashBytes = dataGroups.get(14);
      this.eaccaTask = new FutureTask(new VerificationTask(this, documentType, caResult, eaccaPubKeyHashBytes, verificationStatusBuilder, 0));
      executor.execute(eaccaTask);
    }
    // config.b starts two tasks that share the builder: one receives only the SOD, the other
    // receives the data groups, the SOD and the set of hashed data group numbers.
    if (config.b) {
      Set<Integer> hashedDataGroups = sodHashes.keySet();
      this.dscsTask = new FutureTask(new SodVerifyTask(this, sodFile, verificationStatusBuilder));
      executor.execute(dscsTask);
      this.htTask = new FutureTask(new VerificationTask(this, sodFile, dataGroups, hashedDataGroups, verificationStatusBuilder, 1));
      executor.execute(htTask);
    }
    // Tasks are awaited in the order they were started; a failure in one is logged and does not
    // stop the wait for the others.
    if (aaTask != null) {
      try {
        aaTask.get();
      } catch (InterruptedException e) {
        logger.log(Level.WARNING, "AA verification interrupted", e);
        // Restoring the interrupt flag makes each later FutureTask.get in this method throw
        // InterruptedException at once, so one interrupt ends all the remaining waits instead of
        // blocking on them.
        Thread.currentThread().interrupt();
      } catch (Exception e) {
        logger.log(Level.WARNING, "Exception during AA verification task", e);
      }
    }
    if (eaccaTask != null) {
      try {
        eaccaTask.get();
      } catch (InterruptedException e) {
        logger.log(Level.WARNING, "EAC-CA verification interrupted", e);
        Thread.currentThread().interrupt();
      } catch (Exception e) {
        logger.log(Level.WARNING, "Exception during EAC-CA verification task", e);
      }
    }
    if (dscsTask != null) {
      try {
        dscsTask.get();
      } catch (InterruptedException e) {
        logger.log(Level.WARNING, "DSCS verification interrupted", e);
        Thread.currentThread().interrupt();
      } catch (Exception e) {
        logger.log(Level.WARNING, "Exception during DSCS verification task", e);
      }
    }
    if (htTask != null) {
      try {
        htTask.get();
      } catch (InterruptedException e) {
        logger.log(Level.WARNING, "HT verification interrupted", e);
        Thread.currentThread().interrupt();
      } catch (Exception e) {
        logger.log(Level.WARNING, "Exception during HT verification task", e);
      }
    }
    // This point is reached only after every started task has been awaited, unless an interrupt
    // cut the waits short.
    return verificationStatusBuilder.copy();
  }

  /**
   * This method and the ones below add no logic and forward straight to the delegate; the tasks
   * started in verify receive this instance, not the delegate.
   */
  @Override
  public final boolean verifyAA(DocumentType documentType, ActiveAuthenticationResult aaResult, VerificationStatusBuilder verificationStatusBuilder) {
    return delegate.verifyAA(documentType, aaResult, verificationStatusBuilder);
  }

  @Override
  public final void verifyCS(SODFile sodFile, VerificationStatusBuilder verificationStatusBuilder) {
    delegate.verifyCS(sodFile, verificationStatusBuilder);
  }

  @Override
  public final void verifyDS(SODFile sodFile, VerificationStatusBuilder verificationStatusBuilder) {
    delegate.verifyDS(sodFile, verificationStatusBuilder);
  }

  @Override
  public final boolean verifyEACCA(DocumentType documentType, CAResult capResult, byte[] terminalEACCAHashKey, VerificationStatusBuilder verificationStatusBuilder) {
    return delegate.verifyEACCA(documentType, capResult, terminalEACCAHashKey, verificationStatusBuilder);
  }

  @Override
  public final void verifyHT(Map<Integer, byte[]> dataGroups, SODFile sodFile, VerificationStatusBuilder verificationStatusBuilder) {
    delegate.verifyHT(dataGroups, sodFile, verificationStatusBuilder);
  }

  @Override
  public final boolean verifyPACECAM(CardSecurityFile cardSecurityFile, PACECAMResult paceCAMResult, VerificationStatusBuilder verificationStatusBuilder) {
    return delegate.verifyPACECAM(cardSecurityFile, paceCAMResult, verificationStatusBuilder);
  }
}
