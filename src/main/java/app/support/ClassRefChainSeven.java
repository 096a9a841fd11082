/*
 * Exposes a shared FieldEncoder that rejects every value; class initialization makes one a_2.n
 * call on ProtoTestMessage.class and ChainStep(1).
 */
package app.support;

import app.encoding.FieldEncoder;
import org.bouncycastle.jcajce.provider.asymmetric.a_2;

public final class ClassRefChainSeven implements FieldEncoder {
	public static final ClassRefChainSeven INSTANCE = new ClassRefChainSeven();

	static {
		MiscUtils.ensureUnmodifiable(
				a_2.n(ProtoTestMessage.class, new ChainStep(1))
		);
	}

	@Override
	public final void encode(Object value, Object context) {
		// Always throws the result of MiscUtils.unsupported; context is unused.
		throw MiscUtils.unsupported(value);
	}
}
