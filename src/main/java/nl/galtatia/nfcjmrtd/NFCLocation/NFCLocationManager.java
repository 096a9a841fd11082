package nl.galtatia.nfcjmrtd.NFCLocation;

import android.content.Context;
import android.os.Build;

import androidx.annotation.Keep;

@Keep
public class NFCLocationManager {

    /**
     * Return the estimated location of the NFC-chip within the device.
     *
     * @param context Android context
     * @return enum chip location
     */
    public static DeviceNfcLocation getDeviceNFCLocation(Context context) {
        // Brand and model are upper-cased here, so the resolver always receives them in upper
        // case, whatever case the device reports.
        return DeviceNfcLocationResolver.create(context, Build.BRAND.toUpperCase(), Build.MODEL.toUpperCase());
    }

    /**
     * Return the most common location of the NFC-chip for a specific document.
     *
     * @param context         Android context
     * @return enum chip location
     */
    public static DocumentNfcLocation getDocumentNFCLocation(Context context, String documentType, String issuingState, String licenseType, String documentSubType) {
        // The four document fields are passed on unchanged; no checks or case changes are made at
        // this level.
        return DocumentNfcLocationResolver.create(context, documentType, issuingState, licenseType, documentSubType);
    }

    /**
     * Enum for the estimated NFC-chip location
     *
     */
    public enum DeviceNfcLocation {
        /**
         * FRONT_TOP_LEFT is the only front-side value; every other location is on the back.
         */
        BACK_TOP_LEFT, BACK_TOP_MIDDLE, BACK_TOP_RIGHT, BACK_ABOVE_MIDDLE_LEFT, BACK_ABOVE_MIDDLE_RIGHT, BACK_ABOVE_MIDDLE, BACK_MIDDLE_LEFT, BACK_MIDDLE_RIGHT, BACK_MIDDLE, BACK_BOTTOM_LEFT, BACK_BOTTOM_RIGHT, BACK_BOTTOM_MIDDLE, FRONT_TOP_LEFT
    }

    /**
     * Enum for the most common location for specific documents.
     *
     */
    public enum DocumentNfcLocation {
        PASSPORT_FRONT_MIDDLE, PASSPORT_FRONT_LOW, PASSPORT_INNER_BACK_MIDDLE, ID_CARD, EDL
    }

}
