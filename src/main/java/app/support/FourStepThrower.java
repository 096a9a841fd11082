/*
 * ValueEncoder singleton whose encode never succeeds: it calls getClass on the value, so null
 * gives NullPointerException, and otherwise throws ClassCastException. The static block builds
 * FieldTag-keyed maps through n with tags 1 to 4. MiscUtils only copies each map, and no field
 * keeps the result.
 */
package app.support;

import app.encoders.ValueEncoder;

public final class FourStepThrower implements ValueEncoder {
    public static final FourStepThrower INSTANCE = new FourStepThrower();

    static {
        Class<FieldTag> firstKey = FieldTag.class;
        Class<FieldTag> secondKey = FieldTag.class;
        Class<FieldTag> thirdKey = FieldTag.class;
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(FieldTag.class,
                MiscUtils.newFieldTag(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(thirdKey,
                MiscUtils.newFieldTag(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(secondKey,
                MiscUtils.newFieldTag(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(firstKey, new FieldTagImpl(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object chain) {
        throw MiscUtils.castError(obj);
    }
}
