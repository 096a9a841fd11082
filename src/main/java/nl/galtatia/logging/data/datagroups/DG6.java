package nl.galtatia.logging.data.datagroups;

import nl.galtatia.logging.data.WithDuration;

/**
 * What is logged of DG6; DG6Impl holds it.
 */
public interface DG6 extends WithDuration<DG6> {

}
