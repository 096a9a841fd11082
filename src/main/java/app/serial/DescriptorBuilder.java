/*
 * Collects the elements of a descriptor under construction in four parallel lists: names, child
 * descriptors, annotations and optional flags. A separate name set rejects duplicates.
 * GeneratedDescriptor later copies these lists into arrays.
 */
package app.serial;

import java.util.ArrayList;
import java.util.HashSet;

import kotlin.collections.CollectionsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

public final class DescriptorBuilder {
    public final String serialName;
    public final ArrayList elementNames;
    public final HashSet elementNameSet;
    public final ArrayList elementDescriptors;
    public final ArrayList elementAnnotations;
    public final ArrayList elementOptional;

    public DescriptorBuilder(String serialName) {
        this.serialName = serialName;
        this.elementNames = new ArrayList();
        this.elementNameSet = new HashSet();
        this.elementDescriptors = new ArrayList();
        this.elementAnnotations = new ArrayList();
        this.elementOptional = new ArrayList();
    }

    /**
     * The duplicate check runs before any list changes, so the four lists always keep the same
     * length and stay aligned by index. For example, adding "id" twice throws "Element with name
     * 'id' is already registered in " followed by serialName.
     */
    public static void addElement(DescriptorBuilder descriptorBuilder, String str, SerialDescriptor descriptor) {
        // Throws NullPointerException when the builder is null.
        descriptorBuilder.getClass();
        if (!descriptorBuilder.elementNameSet.add(str)) {
            throw new IllegalArgumentException(new StringBuilder("Element with name '").append(str).append("' is already registered in ").append(descriptorBuilder.serialName).toString());
        }
        descriptorBuilder.elementNames.add(str);
        descriptorBuilder.elementDescriptors.add(descriptor);
        // New elements get the shared empty annotation list and are never optional.
        descriptorBuilder.elementAnnotations.add(CollectionsKt.emptyList());
        descriptorBuilder.elementOptional.add(false);
    }
}
