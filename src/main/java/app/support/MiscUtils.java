/*
 * Small stateless helpers shared by other classes: hash-combining steps, string building, map
 * creation and copying, tag and property factories, a Compose apply step, and names for int codes.
 * Maps handed to the factories are copied into unmodifiable maps that are not stored, so only the
 * index decides the returned tag, attribute or property.
 */
package app.support;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import androidx.compose.runtime.Composer;

import app.builders.DescriptorBuilder;
import app.common.ArraySizer;
import app.encoders.FieldSpec;
import app.fields.IntProperty;
import app.shared.IntAttribute;

import kotlin.jvm.functions.Function2;

public abstract class MiscUtils {
    public static float lerp(float a, float b, float t, float c) {
        // Computes (a - b) * t + c, e.g. a=3, b=1, t=0.5, c=1 gives 2; it is not an interpolation
        // between a and b.
        return (a - b) * t + c;
    }

    public static int hashFloat(int function, float arg, int i) {
        // One step of a running hash: the argument's hash is added to the previous result and the
        // sum multiplied, so the order of steps changes the final value.
        return (Float.hashCode(arg) + function) * i;
    }

    public static int hashBoolean(int i, int i2, boolean z) {
        return (Boolean.hashCode(z) + i) * i2;
    }

    public static int hashInt(int i, int i2, int i3) {
        return (Integer.hashCode(i) + i2) * i3;
    }

    public static int hashPair(int i, int i4, int multiplier, int i6) {
        // Adds the two values, multiplies by multiplier, then adds i6; int overflow wraps
        // silently.
        return (i + i4) * multiplier + i6;
    }

    public static ClassCastException castError(Object obj) {
        // fails fast on null
        obj.getClass();
        // The exception is returned rather than thrown so the caller can write throw
        // castError(obj).
        return new ClassCastException();
    }

    public static int dataTypeSize(int i) {
        // The switch is on the ordinal from ArraySizer, not on i: ordinals 0 and 1 give 4 bytes, 2
        // and 7 give 1, 3 gives 8, 6 gives 2, and 4 and 5 give -1.
        switch (ArraySizer.ordinalOf(i)) {
            case 0:
            case 1:
                return 4;
            case 2:
            case 7:
                return 1;
            case 3:
                return 8;
            case 4:
            case 5:
                return -1;
            case 6:
                return 2;
        }
        // The message names the raw i through dataTypeName, which gives the text "null" for codes
        // outside 1 to 8.
        throw new IllegalArgumentException("DataType error: DataType " + dataTypeName(i) + " is not supported yet");
    }

    public static String appendMessage(Exception throwable, StringBuilder sb) {
        // A null message is appended as the text "null"; the builder keeps the message after the
        // call.
        sb.append(throwable.getMessage());
        return sb.toString();
    }

    public static String concatClassName(Object obj, String prefix) {
        return prefix.concat(obj.getClass().getName());
    }

    public static String appendFloatChar(StringBuilder sb, float fval, char ch) {
        sb.append(fval);
        sb.append(ch);
        return sb.toString();
    }

    public static StringBuilder newBuilder(String text) {
        return new StringBuilder().append(text);
    }

    public static HashMap singletonMapOf(Class key, IntAttribute value) {
        // A fresh mutable map each call, so callers may add entries before copying it.
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static HashMap singletonPropertyMap(Class key, IntProperty value) {
        HashMap map = new HashMap();
        map.put(key, value);
        return map;
    }

    public static Map unmodifiableCopy(HashMap map) {
        // Copying first means later changes to the source map do not show through the unmodifiable
        // view.
        return Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Mutates builder: creates properties on first use and replaces any earlier FieldTag entry,
     * then returns a FieldSpec over a snapshot of those properties.
     */
    public static FieldSpec createNamedEntry(int index, DescriptorBuilder builder) {
        FieldTagImpl tag = new FieldTagImpl(index);
        if (builder.properties == null) {
            builder.properties = new HashMap();
        }
        ((HashMap) builder.properties).put(FieldTag.class, tag);
        return new FieldSpec(builder.name, builder.properties == null ? Collections.emptyMap() : Collections.unmodifiableMap(new HashMap((HashMap) builder.properties)));
    }

    public static FieldTagImpl newFieldTag(HashMap map, int index) {
        Collections.unmodifiableMap(new HashMap(map));
        return new FieldTagImpl(index);
    }

    public static IntAttribute newAdapter(HashMap map, int index) {
        Collections.unmodifiableMap(new HashMap(map));
        return new IntAttribute(index);
    }

    public static IntProperty newProperty(HashMap map, int index) {
        Collections.unmodifiableMap(new HashMap(map));
        return new IntProperty(index);
    }

    /**
     * Remembers styleId, then applies the block with index to the current node.
     */
    public static void applyStyle(int styleId, Composer composer, int index, Function2 value) {
        composer.updateRememberedValue(Integer.valueOf(styleId));
        composer.apply(Integer.valueOf(index), value);
    }

    public static void ensureUnmodifiable(HashMap map) {
        Collections.unmodifiableMap(new HashMap(map));
    }

    /**
     * Codes other than 1, 2 and 3 end in throw null, which raises NullPointerException.
     */
    public static String sourceModeName(int index) {
        if (index == 1) return "FROM_APPLICATION_ONLY";
        if (index == 2) return "FROM_SYSTEM_ONLY";
        if (index == 3) return "PREFER_SYSTEM_OVER_APPLICATION";
        throw null;
    }

    /**
     * Only codes 1 to 9 have names; any other code raises NullPointerException through throw null.
     */
    public static String constraintSideName(int index) {
        switch (index) {
            case 1: return "NONE";
            case 2: return "LEFT";
            case 3: return "TOP";
            case 4: return "RIGHT";
            case 5: return "BOTTOM";
            case 6: return "BASELINE";
            case 7: return "CENTER";
            case 8: return "CENTER_X";
            case 9: return "CENTER_Y";
            default: throw null;
        }
    }

    public static String dataTypeName(int i) {
        switch (i) {
            case 8: return "INT8";
            case 7: return "INT16";
            case 6: return "BOOL";
            case 5: return "STRING";
            case 4: return "INT64";
            case 3: return "UINT8";
            case 2: return "INT32";
            case 1: return "FLOAT32";
            default: return "null";
        }
    }

    /**
     * Unlike sourceModeName, unknown codes return the text "null" instead of throwing.
     */
    public static String layoutStateName(int index) {
        if (index == 1) return "Measuring";
        if (index == 2) return "LookaheadMeasuring";
        if (index == 3) return "LayingOut";
        if (index == 4) return "LookaheadLayingOut";
        return index == 5 ? "Idle" : "null";
    }
}
