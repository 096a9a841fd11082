/*
 * ValueEncoder singleton whose encode always throws: NullPointerException for a null value,
 * otherwise ClassCastException. Its static block nests FieldTag-class maps through n with tags 1
 * to 3; MiscUtils copies them without storing anything.
 */
package app.support;

import app.encoders.ValueEncoder;

public final class ThreeStepThrower implements ValueEncoder {
    public static final ThreeStepThrower INSTANCE = new ThreeStepThrower();

    static {
        Class<FieldTag> firstKey = FieldTag.class;
        Class<FieldTag> secondKey = FieldTag.class;
        MiscUtils.ensureUnmodifiable(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(FieldTag.class,
                MiscUtils.newFieldTag(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(secondKey,
                MiscUtils.newFieldTag(org.bouncycastle.jcajce.provider.asymmetric.a_2.n(firstKey, new FieldTagImpl(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object chain) {
        throw MiscUtils.castError(obj);
    }
}
