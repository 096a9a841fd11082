/*
 * Descriptor built from a DescriptorBuilder. The constructor copies the builder's four parallel
 * lists into arrays, builds a set of element names and a name-to-index map, and stores the type
 * parameters. The per-index getters read those arrays, getElementIndex reads the map, and hashCode
 * is computed on first use through DeferredAction kind 0. equals and toString both walk indices 0
 * to elementsCount - 1, so elementsCount must not exceed the number of elements in the builder.
 */
package app.serial;

import app.animation.CallbackDispatcher;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.descriptors.SerialKind;
import kotlinx.serialization.internal.CachedNames;
import kotlinx.serialization.internal.Platform_commonKt;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IndexedValue;
import kotlin.collections.IndexingIterable;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;


public final class GeneratedDescriptor implements SerialDescriptor, CachedNames {
    public final String serialName;
    public final SerialKind kind;
    public final int elementsCount;
    public final HashSet childNameSet;
    public final String[] elementNames;
    public final SerialDescriptor[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    public final Map indices;
    public final SerialDescriptor[] typeParameters;
    public final Lazy hashCodeValue;

    public GeneratedDescriptor(
            String serialName,
            SerialKind kind,
            int elementsCount,
            List typeParameters,
            DescriptorBuilder builder) {
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        ArrayList list = builder.elementNames;
        Intrinsics.checkNotNullParameter(list, "<this>");
        // collectionSizeOrDefault returns the list's own size here, because an ArrayList is a
        // Collection, and mapCapacity sizes the set for that many names.
        HashSet hashSet = new HashSet(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(list, 12)));
        CollectionsKt.toCollection(list, hashSet);
        this.childNameSet = hashSet;
        // index and position advance together in the loop below: position reads from the builder
        // list and index writes into optionalFlags.
        int index = 0;
        this.elementNames = (String[]) list.toArray(new String[0]);
        this.elementDescriptors = Platform_commonKt.compactArray(builder.elementDescriptors);
        this.elementAnnotations =
                (List[]) builder.elementAnnotations.toArray(new List[0]);
        ArrayList arrayList = builder.elementOptional;
        Intrinsics.checkNotNullParameter(arrayList, "<this>");
        boolean[] optionalFlags = new boolean[arrayList.size()];
        int size = arrayList.size();
        int position = 0;
        while (position < size) {
            Object element = arrayList.get(position);
            position++;
            // Unboxing a null entry would throw NullPointerException, but addElement only ever
            // stores false.
            optionalFlags[index] = (Boolean) element;
            index++;
        }
        this.elementOptional = optionalFlags;
        Intrinsics.checkNotNullParameter(this.elementNames, "<this>");
        // Example: elementNames ["x", "y"] gives the pairs (x,0) and (y,1), so indices becomes
        // {x=0, y=1}. For duplicate names toMap would keep the later index, but addElement already
        // rejects duplicates.
        IndexingIterable indexSeq = new IndexingIterable(new DeferredAction(16, this.elementNames));
        ArrayList pairs = new ArrayList(CollectionsKt.collectionSizeOrDefault(indexSeq, 10));
        Iterator iterator = indexSeq.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            IndexedValue entry = (IndexedValue) iterator.next();
            Integer elementIndex = entry.getIndex();
            pairs.add(new Pair(entry.getValue(), elementIndex));
        }
        this.indices = MapsKt.toMap(pairs);
        this.typeParameters = Platform_commonKt.compactArray(typeParameters);
        // Nothing is computed yet. DeferredAction kind 0 runs on the first hashCode call and reads
        // typeParameters, which is already set above.
        this.hashCodeValue = LazyKt.lazy(new DeferredAction(0, this));
    }

    @Override
    public final int getElementIndex(String name) {
        Intrinsics.checkNotNullParameter(name, "name");
        Integer idx = (Integer) this.indices.get(name);
        if (idx != null) {
            return idx;
        }
        // -3 matches kotlinx.serialization's CompositeDecoder.UNKNOWN_NAME and is returned for any
        // name that is not an element.
        return -3;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final SerialKind getKind() {
        return this.kind;
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final String getElementName(int index) {
        // This and the other per-index getters throw ArrayIndexOutOfBoundsException for an index
        // outside the arrays.
        return this.elementNames[index];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another GeneratedDescriptor with the same serial name can be equal. Element names,
        // annotations and optional flags are never compared.
        if ((obj instanceof GeneratedDescriptor)
                && this.serialName.equals(((SerialDescriptor) obj).getSerialName())) {
            GeneratedDescriptor that = (GeneratedDescriptor) obj;
            if (Arrays.equals(this.typeParameters, that.typeParameters)
                    && this.elementsCount == that.getElementsCount()) {
                // Example: two descriptors named "P" whose children have the same serial names and
                // kinds, with element names "a" and "b", are equal.
                for (int i = 0; i < this.elementsCount; i++) {
                    if (!Intrinsics.areEqual(
                            this.elementDescriptors[i].getSerialName(),
                            that.getElementDescriptor(i).getSerialName())
                            || !Intrinsics.areEqual(this.elementDescriptors[i].getKind(), that.getElementDescriptor(i).getKind())) {
                        return false;
                    }
                }
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    public final Set getSerialNames() {
        return this.childNameSet;
    }

    @Override
    public final List getAnnotations() {
        // Always empty. The builder's per-element annotations are reachable only through
        // getElementAnnotations.
        return CollectionsKt.emptyList();
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public final String toString() {
        // A limit of -1 means no truncation, so "..." never appears, and CallbackDispatcher(1,
        // this) renders each index. Example: serialName "Point" with two elements gives "Point(" +
        // first + ", " + second + ")".
        String joined = CollectionsKt.joinToString(
                RangesKt.until(0, this.elementsCount),
                ", ",
                this.serialName.concat("("),
                ")",
                -1,
                "...",
                (Function1) new CallbackDispatcher(1, this));
        return joined;
    }

    @Override
    public final List getElementAnnotations(int index) {
        return this.elementAnnotations[index];
    }

    @Override
    public final SerialDescriptor getElementDescriptor(int index) {
        return this.elementDescriptors[index];
    }

    @Override
    public final boolean isElementOptional(int index) {
        return this.elementOptional[index];
    }
}
