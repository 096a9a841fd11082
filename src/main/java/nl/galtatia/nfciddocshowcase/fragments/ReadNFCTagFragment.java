/*
 * Reading screen that always reports having a session and hands the base class a new ReadIDSession
 * each time one is asked for. When a read finishes, it lets the base class handle it first, then
 * passes the session on with false.
 */
package nl.galtatia.nfciddocshowcase.fragments;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.Map;

import nl.galtatia.mrtd.ReaderStatus;
import nl.galtatia.mrtd.model.ReadIDSession;

/**
 * Fragment that asks the user to place his travel document on his device.
 */
public class ReadNFCTagFragment extends ReadNFCTagBaseFragment {
    @Override
    protected boolean hasReadIDSession() {
        return true;
    }

    @Nullable
    @Override
    protected ReadIDSession getReadIDSession() {
        return new ReadIDSession();
    }

    @Override
    public void onDocumentFinished(@Nullable ReadIDSession readIDSession, byte[] rawSod, Map<Integer, byte[]> rawDataGroups, @NonNull ReaderStatus readerStatus) {
        super.onDocumentFinished(readIDSession, rawSod, rawDataGroups, readerStatus);
        documentFinished(readIDSession, false);
    }
}
