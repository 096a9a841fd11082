package nl.galtatia.logging.data.datagroups;

import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG14; DG14Impl holds it.
 */
public interface DG14 extends WithDuration<DG14> {
    byte[] getContent();
    void setContent(byte[] value);
    DG14 withContent(byte[] value);
}
