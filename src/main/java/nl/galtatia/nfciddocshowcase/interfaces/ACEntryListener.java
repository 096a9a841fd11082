/*
 * Interface whose implementer supplies a non-null document type and receives a document number,
 * date of birth, date of expiry and MRZ string, each possibly null, or a dismissal notice.
 */
package nl.galtatia.nfciddocshowcase.interfaces;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import nl.galtatia.nfciddocshowcase.db.DocumentType;

public interface ACEntryListener {
    @NonNull
    DocumentType getDocumentType();
    
    void setDocumentNumber(@Nullable String documentNumber);

    void setDateOfBirth(@Nullable String dateOfBirth);

    void setDateOfExpiry(@Nullable String dateOfExpiry);

    void setMRZString(@Nullable String mrzString);

    void acEntryDismissed();
}
