package app.serial;

import app.camera.session.u_2;

import df.p_2;

import java.util.ArrayList;
import java.util.HashSet;

import rd.t_2;

/**
 * Collects element data in parallel lists. Index i in each list describes the same element, so all
 * lists must grow together.
 */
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

    public static void addElement(DescriptorBuilder descriptorBuilder, String str, p_2 descriptor) {
        descriptorBuilder.getClass();
        // A duplicate name throws before any list is touched, so a failed call leaves the builder
        // as it was.
        if (!descriptorBuilder.elementNameSet.add(str)) {
            throw new IllegalArgumentException(u_2.p("Element with name '", str, "' is already registered in ").append(descriptorBuilder.serialName).toString());
        }
        descriptorBuilder.elementNames.add(str);
        descriptorBuilder.elementDescriptors.add(descriptor);
        // New elements get the shared t_2.a annotation list and are never optional.
        descriptorBuilder.elementAnnotations.add(t_2.a);
        descriptorBuilder.elementOptional.add(false);
    }
}
