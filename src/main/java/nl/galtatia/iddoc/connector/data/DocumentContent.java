/*
 * Wraps a single PassportData so it can travel through an Android Parcel; writeToParcel writes the
 * wrapped value as one nested parcelable, and CREATOR reads it back in the same way.
 */
package nl.galtatia.iddoc.connector.data;

import android.os.Parcel;
import android.os.Parcelable;

public class DocumentContent implements Parcelable {

    private PassportData documentContent;

    public static final Parcelable.Creator<DocumentContent> CREATOR = new Parcelable.Creator<DocumentContent>() {

        @Override
        public DocumentContent createFromParcel(final Parcel in) {
            DocumentContent dc = new DocumentContent();
            // Reads with the class loader of the anonymous creator class; a null written by
            // writeToParcel comes back as null, so the wrapped value may be null.
            dc.documentContent = (PassportData) in.readParcelable(getClass().getClassLoader());
            return dc;
        }

        @Override
        public DocumentContent[] newArray(final int size) {
            return new DocumentContent[size];
        }
    };

    public void setDocumentContent(PassportData identityDocument) {
        documentContent = identityDocument;
    }

    public PassportData getDocumentContent() {
        return documentContent;
    }

    @Override
    public int describeContents() {
        return 0; /* This object doesn't have any 'file descriptors' */
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(documentContent, flags);
    }
}
