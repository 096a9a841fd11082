/*
 * Runs AsyncVerifier.verifyDS and then verifyCS on one SOD as a Callable, with both calls
 * recording into the same VerificationStatusBuilder.
 */
package app.verification;

import java.util.concurrent.Callable;

import nl.galtatia.mrtd.VerificationStatusBuilder;

import org.jmrtd.lds.SODFile;

public final class SodVerifyTask implements Callable {

	public final AsyncVerifier context;
	public final SODFile sod;
	public final VerificationStatusBuilder status;

	public SodVerifyTask(AsyncVerifier context, SODFile sod, VerificationStatusBuilder status) {
		this.context = context;
		this.sod = sod;
		this.status = status;
	}

	@Override
	public final Object call() {
		AsyncVerifier context = this.context;
		SODFile sod = this.sod;
		VerificationStatusBuilder status = this.status;
		// Results collect in the shared status builder, not in the return value, which is always
		// null.
		context.verifyDS(sod, status);
		context.verifyCS(sod, status);

		return null;
	}
}
