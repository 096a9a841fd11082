/*
 * Shares one handler through INSTANCE. Static initializers run in textual order, so INSTANCE is
 * assigned before the chain is built.
 */
package app.support;

import handlers.PairHandler;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;

/** 類別載入時建立單層鏈；handle 一律拋出例外。 */
public final class PlainLiteralGuardB implements PairHandler {
	public static final PlainLiteralGuardB INSTANCE = new PlainLiteralGuardB();

	static {
		// One level only: ChainStep(1) and ChainTarget.class go to a_2.n, and the result is
		// discarded.
		MiscUtils.ensureUnmodifiable(
			a_2.n(
				ChainTarget.class,
				new ChainStep(1)
			)
		);
	}

	@Override
	public void handle(Object left, Object right) {
		// Only left reaches castError; right is ignored.
		throw MiscUtils.castError(left);
	}
}
