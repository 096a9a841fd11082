package nl.galtatia.logging.data.datagroups;

import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG15; DG15Impl holds it.
 */
public interface DG15 extends WithDuration<DG15> {
    void setTypeOfPublicKey(java.lang.String value);
    DG15 withTypeOfPublicKey(java.lang.String value);
}
