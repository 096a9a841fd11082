/*
 * Builds the device-side data that a reader session needs: a SessionWrapper around the session
 * and, for sessions that are not a MetadataRetriever, a DataBundle loaded from the bundled
 * "ddata.csv" asset together with the app's verifier version string. When the session is a
 * MetadataRetriever, no asset is read and deviceDatabase stays null.
 */
package app.docinfo;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import common.DataBundle;

import wrapper.SessionWrapper;

import nl.galtatia.iddoc.connector.api.MetadataRetriever;
import nl.galtatia.mrtd.model.ReadIDSession;

public final class DeviceInfoProvider {
    public final DataBundle deviceDatabase;
    public final ReadIDSession session;
    public final SessionWrapper sessionWrapper;

    public DeviceInfoProvider(Context context, ReadIDSession readIDSession) {
        DataBundle deviceDatabase;
        this.session = readIDSession;
        SessionWrapper wrapper = new SessionWrapper(4, readIDSession);
        this.sessionWrapper = wrapper;
        if (!(readIDSession instanceof MetadataRetriever)) {
            try {
                // Mode 3 is AssetManager.ACCESS_BUFFER. A missing asset raises an IOException,
                // which is rethrown as the IllegalArgumentException below.
                InputStream open = context.getAssets().open("ddata.csv", 3);
                // The version string is looked up by resource name at runtime, in the app's own
                // package.
                String string = context.getString(context.getResources().getIdentifier("readid_verifier_version", "string", context.getPackageName()));
                deviceDatabase = new DataBundle(open, string);
            } catch (IOException e) {
                throw new IllegalArgumentException("No database available for device info. For Client-Server: pass a valid ClientServerReadIDSession. For Client-Only: make sure you have added galtatia-mrtd-verifier-android to your dependencies.");
            }
        } else {
            deviceDatabase = null;
        }
        this.deviceDatabase = deviceDatabase;
    }
}
