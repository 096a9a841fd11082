package nl.galtatia.logging.data.datagroups;

import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG5; DG5Impl holds it.
 */
public interface DG5 extends WithDuration<DG5> {

}
