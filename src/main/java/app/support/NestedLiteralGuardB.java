/*
 * Shares one handler through INSTANCE. Static initializers run in textual order, so INSTANCE
 * exists before the chain below is built.
 */
package app.support;

import handlers.PairHandler;

import org.bouncycastle.jcajce.provider.asymmetric.a_2;

/** 類別載入時建立巢狀鏈；handle 一律拋出例外。 */
public final class NestedLiteralGuardB implements PairHandler {
	public static final NestedLiteralGuardB INSTANCE = new NestedLiteralGuardB();

	static {
		// ChainStep(1) is innermost, wrapped by steps 2 then 3, with ChainTarget.class at each of
		// the three a_2.n levels. The result is discarded.
		MiscUtils.ensureUnmodifiable(
			a_2.n(
				ChainTarget.class,
				MiscUtils.newStep(
					a_2.n(
						ChainTarget.class,
						MiscUtils.newStep(
							a_2.n(
								ChainTarget.class,
								new ChainStep(1)
							),
							2
						)
					),
					3
				)
			)
		);
	}

	@Override
	public void handle(Object left, Object right) {
		// Only left reaches castError; right is ignored.
		throw MiscUtils.castError(left);
	}
}
