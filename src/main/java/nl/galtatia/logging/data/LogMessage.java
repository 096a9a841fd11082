/*
 * Mutable bean that gathers one log record: API, app, chip, exception, metadata, device, library,
 * passport document, NFC and VIZ sections, each nullable and set separately. Every new instance
 * gets a random UUID identifier and a timestamp in epoch milliseconds taken at creation, and the
 * setters may replace both. Gson reads and writes it by field name, with nfc mapped to the JSON
 * key NFC. LogMessageCleaner nulls parts of the document and viz sections in place.
 */
package nl.galtatia.logging.data;

import androidx.annotation.Keep;

import java.util.List;
import java.util.UUID;

import passport.PassportFiles;

import com.google.gson.annotations.SerializedName;

import logdata.ApiData;
import logdata.ChipLogData;
import logdata.DeviceInfoData;
import logdata.DocumentMetadataData;
import logdata.ExceptionLogData;
import logdata.LibData;
import logdata.VizData;

@Keep
public final class LogMessage {
    private ApiData api;
    private App app;
    private ChipLogData chip;
    /**
     * A fresh random UUID is drawn for each instance. Gson builds through the implicit no-arg
     * constructor, so a JSON record without this key keeps the new random value rather than null.
     */
    private UUID identifier = UUID.randomUUID();
    private List<ExceptionLogData> exceptionLogItems;
    private DocumentMetadataData documentMetadata;
    private DeviceInfoData deviceInfo;
    private LibData lib;
    private PassportFiles document;
    /**
     * Serialized under NFC instead of nfc, so renaming the field does not change the JSON key.
     */
    @SerializedName("NFC")
    private NFC nfc;
    /**
     * Captured when the object is built; after Gson parsing it keeps this construction time only
     * when the JSON omits the key.
     */
    private Long timestamp = Long.valueOf(System.currentTimeMillis());
    private VizData viz;

    public final ApiData getApi$base_core_release() {
        return this.api;
    }

    public final void setApi$base_core_release(ApiData apiData) {
        this.api = apiData;
    }

    public final App getApp() {
        return this.app;
    }

    public final void setApp(App app) {
        this.app = app;
    }

    public final ChipLogData getChip$base_core_release() {
        return this.chip;
    }

    public final void setChip$base_core_release(ChipLogData chipLogData) {
        this.chip = chipLogData;
    }

    public final UUID getIdentifier() {
        return this.identifier;
    }

    public final void setIdentifier(UUID uuid) {
        this.identifier = uuid;
    }

    public final List<ExceptionLogData> getExceptionLogItems$base_core_release() {
        return this.exceptionLogItems;
    }

    public final void setExceptionLogItems$base_core_release(List<ExceptionLogData> list) {
        this.exceptionLogItems = list;
    }

    public final DocumentMetadataData getDocumentMetadata$base_core_release() {
        return this.documentMetadata;
    }

    public final void setDocumentMetadata$base_core_release(DocumentMetadataData documentMetadataData) {
        this.documentMetadata = documentMetadataData;
    }

    public final DeviceInfoData getDeviceInfo$base_core_release() {
        return this.deviceInfo;
    }

    public final void setDeviceInfo$base_core_release(DeviceInfoData deviceInfoData) {
        this.deviceInfo = deviceInfoData;
    }

    public final LibData getLib$base_core_release() {
        return this.lib;
    }

    public final void setLib$base_core_release(LibData libData) {
        this.lib = libData;
    }

    public final PassportFiles getDocument$base_core_release() {
        return this.document;
    }

    public final void setDocument$base_core_release(PassportFiles passportFiles) {
        this.document = passportFiles;
    }

    public final NFC getNfc() {
        return this.nfc;
    }

    public final void setNfc(NFC nfc) {
        this.nfc = nfc;
    }

    public final Long getTimestamp$base_core_release() {
        return this.timestamp;
    }

    public final void setTimestamp$base_core_release(Long timestamp) {
        this.timestamp = timestamp;
    }

    public final VizData getViz$base_core_release() {
        return this.viz;
    }

    public final void setViz$base_core_release(VizData vizData) {
        this.viz = vizData;
    }
}
