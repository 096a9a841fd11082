/*
 * Gives typed access to the stored contents of single data groups and of EFSOD, each through a
 * chaining with-method, a getter and a setter. The type parameter T is what every with-method
 * returns, so a type that binds T to itself, as Document does, gets itself back and can chain
 * calls. Only groups 1 to 7, 11, 12, 14 and 15 appear, plus EFSOD.
 */
package nl.galtatia.logging.data;

import nl.galtatia.logging.data.datagroups.DG1;
import nl.galtatia.logging.data.datagroups.DG11;
import nl.galtatia.logging.data.datagroups.DG12;
import nl.galtatia.logging.data.datagroups.DG14;
import nl.galtatia.logging.data.datagroups.DG15;
import nl.galtatia.logging.data.datagroups.DG2;
import nl.galtatia.logging.data.datagroups.DG3;
import nl.galtatia.logging.data.datagroups.DG4;
import nl.galtatia.logging.data.datagroups.DG5;
import nl.galtatia.logging.data.datagroups.DG6;
import nl.galtatia.logging.data.datagroups.DG7;
import nl.galtatia.logging.data.datagroups.EFSOD;

/**
 * T has no bound, so the interface alone does not force an implementer to return its own type from
 * the with-methods.
 */
public interface DataGroups<T> {
    T withDg1(DG1 dg1);

    T withDg2(DG2 withDg2);

    T withDg3(DG3 dg3);

    T withDg4(DG4 dg4);

    T withDg5(DG5 dg5);

    T withDg6(DG6 dg6);

    T withDg7(DG7 dg7);

    T withDg11(DG11 dg11);

    T withDg12(DG12 dg12);

    T withDg14(DG14 dg14);

    T withDg15(DG15 dg15);

    T withEfsod(EFSOD efsod);

    /**
     * The getters return the stored group object as a reference type, so a group that holds no
     * contents can come back as null.
     */
    DG1 getDg1();

    DG2 getDg2();

    DG3 getDg3();

    DG4 getDg4();

    DG5 getDg5();

    DG6 getDg6();

    DG7 getDg7();

    DG11 getDg11();

    DG12 getDg12();

    DG14 getDg14();

    DG15 getDg15();

    EFSOD getEfsod();

    void setDg1(DG1 dg1);

    void setDg2(DG2 dg2);

    void setDg3(DG3 dg3);

    void setDg4(DG4 dg4);

    void setDg5(DG5 dg5);

    void setDg6(DG6 dg6);

    void setDg7(DG7 dg7);

    void setDg11(DG11 dg11);

    void setDg12(DG12 dg12);

    void setDg14(DG14 dg14);

    void setDg15(DG15 dg15);

    void setEfsod(EFSOD efsod);
}
