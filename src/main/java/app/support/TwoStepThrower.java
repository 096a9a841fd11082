/*
 * ValueEncoder singleton whose encode always throws, NullPointerException for null and
 * ClassCastException otherwise. The static block builds tags 1 and 2 through n and MiscUtils,
 * keeping none of it.
 */
package app.support;

import app.encoders.ValueEncoder;

public final class TwoStepThrower implements ValueEncoder {
    public static final TwoStepThrower INSTANCE = new TwoStepThrower();

    static {
        Class<FieldTag> firstKey = FieldTag.class;
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(FieldTag.class,
                MiscUtils.newFieldTag(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(firstKey, new FieldTagImpl(1)), 2)));
    }

    @Override
    public final void encode(Object obj, Object chain) {
        throw MiscUtils.castError(obj);
    }
}
