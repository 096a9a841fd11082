package app.serial;

import app.animation.CallbackDispatcher;

import app.codec.serializers.n0_2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import qd.n_2;

import rd.m_2;
import rd.t_2;
import rd.w_2;
import rd.x_2;

import app.support.ld;
import app.support.lf_2;

/**
 * An immutable descriptor built from a builder's lists. Every per-element array shares the
 * builder's indices.
 */
public final class GeneratedDescriptor implements SerialDescriptor, cf.j {
    public final String serialName;
    public final he.a_2 kind;
    public final int elementsCount;
    public final HashSet childNameSet;
    public final String[] elementNames;
    public final SerialDescriptor[] elementDescriptors;
    public final List[] elementAnnotations;
    public final boolean[] elementOptional;
    public final Map indices;
    public final SerialDescriptor[] typeParameters;
    public final n_2 hashCodeValue;

    public GeneratedDescriptor(
            String serialName,
            he.a_2 kind,
            int elementsCount,
            List typeParameters,
            DescriptorBuilder builder) {
        // elementsCount must equal the number of elements added to the builder, since equals and
        // toString loop up to it over the arrays.
        this.serialName = serialName;
        this.kind = kind;
        this.elementsCount = elementsCount;
        ArrayList list = builder.elementNames;
        fe.j.e(list, "<this>");
        HashSet hashSet = new HashSet(x_2.c(rd.n_2.c(list, 12)));
        m_2.G(list, hashSet);
        this.childNameSet = hashSet;
        int index = 0;
        // toArray copies, so later additions to the builder do not reach these arrays.
        this.elementNames = (String[]) list.toArray(new String[0]);
        this.elementDescriptors = n0_2.c(builder.elementDescriptors);
        this.elementAnnotations =
                (List[]) builder.elementAnnotations.toArray(new List[0]);
        ArrayList arrayList = builder.elementOptional;
        fe.j.e(arrayList, "<this>");
        boolean[] optionalFlags = new boolean[arrayList.size()];
        int size = arrayList.size();
        int position = 0;
        // Unboxes each flag. A null entry would throw, but addElement only ever adds false.
        while (position < size) {
            Object element = arrayList.get(position);
            position++;
            optionalFlags[index] = (Boolean) element;
            index++;
        }
        this.elementOptional = optionalFlags;
        fe.j.e(this.elementNames, "<this>");
        // Maps each name to its position; for example, names [a, b] give a=0 and b=1. Names are
        // unique because the builder rejects duplicates.
        me.o_2 indexSeq = new me.o_2(1, new DeferredAction(16, this.elementNames));
        ArrayList pairs = new ArrayList(rd.n_2.c(indexSeq, 10));
        Iterator iterator = indexSeq.iterator();
        while (true) {
            me.d_2 pairIterator = (me.d_2) iterator;
            if (!pairIterator.b.hasNext()) {
                break;
            }
            w_2 entry = (w_2) pairIterator.next();
            Integer elementIndex = entry.a;
            pairs.add(new qd.i(entry.b, elementIndex));
        }
        this.indices = x_2.f(pairs);
        this.typeParameters = n0_2.c(typeParameters);
        // The hash is computed lazily on first use from this descriptor and its type parameters,
        // through DeferredAction kind 0.
        this.hashCodeValue = lf_2.b(new DeferredAction(0, this));
    }

    @Override
    public final int getElementIndex(String name) {
        fe.j.e(name, "name");
        Integer idx = (Integer) this.indices.get(name);
        if (idx != null) {
            return idx;
        }
        // -3 marks an unknown name. Callers must test for it, not for -1.
        return -3;
    }

    @Override
    public final String getSerialName() {
        return this.serialName;
    }

    @Override
    public final he.a_2 getKind() {
        return this.kind;
    }

    @Override
    public final int getElementsCount() {
        return this.elementsCount;
    }

    @Override
    public final String getElementName(int index) {
        // Indices must lie in 0 to elementsCount-1, or the array access throws.
        return this.elementNames[index];
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another GeneratedDescriptor can be equal. The comparison covers serial name, type
        // parameters, count, and each element's serial name and kind. Element names, annotations
        // and optional flags are not compared.
        if ((obj instanceof GeneratedDescriptor)
                && this.serialName.equals(((SerialDescriptor) obj).getSerialName())) {
            GeneratedDescriptor that = (GeneratedDescriptor) obj;
            if (Arrays.equals(this.typeParameters, that.typeParameters)
                    && this.elementsCount == that.getElementsCount()) {
                for (int i = 0; i < this.elementsCount; i++) {
                    if (!fe.j.a(
                            this.elementDescriptors[i].getSerialName(),
                            that.getElementDescriptor(i).getSerialName())
                            || !fe.j.a(this.elementDescriptors[i].getKind(), that.getElementDescriptor(i).getKind())) {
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
    public final Set g() {
        return this.childNameSet;
    }

    @Override
    public final List getAnnotations() {
        return t_2.a;
    }

    @Override
    public final int hashCode() {
        return ((Number) this.hashCodeValue.getValue()).intValue();
    }

    @Override
    public final String toString() {
        // Joins positions 0 to elementsCount-1 with ", " between serialName( and ). Each position
        // is rendered by CallbackDispatcher kind 1.
        String joined = m_2.w(
                ld.f(0, this.elementsCount),
                ", ",
                this.serialName.concat("("),
                ")",
                new CallbackDispatcher(1, this),
                24);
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
