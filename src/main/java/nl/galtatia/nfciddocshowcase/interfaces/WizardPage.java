/*
 * Contract for numbered wizard pages that report to a listener and handle back presses.
 */
package nl.galtatia.nfciddocshowcase.interfaces;

public interface WizardPage {
    int QUIT_APPLICATION = Integer.MIN_VALUE;

    void setListener(WizardPageListener listener);

    int getPageNumber();

    boolean backPressed();

    int goBackToPage();
}
