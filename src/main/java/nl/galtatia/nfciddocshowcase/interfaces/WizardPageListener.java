/*
 * Receives a page's request to advance, optionally with a Bundle of extras.
 */
package nl.galtatia.nfciddocshowcase.interfaces;

import android.os.Bundle;

public interface WizardPageListener {
    void nextStep(WizardPage caller);

    void nextStep(WizardPage caller, Bundle extras);
}
