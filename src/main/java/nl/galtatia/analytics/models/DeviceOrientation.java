/*
 * Device orientations: four screen rotations plus FACE_UP, FACE_DOWN and UNKNOWN. Gson writes each
 * one, and getValue returns it, as the constant's own name.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum DeviceOrientation {
    @SerializedName("LANDSCAPE_LEFT")
    LANDSCAPE_LEFT("LANDSCAPE_LEFT"),
    @SerializedName("LANDSCAPE_RIGHT")
    LANDSCAPE_RIGHT("LANDSCAPE_RIGHT"),
    @SerializedName("PORTRAIT")
    PORTRAIT("PORTRAIT"),
    @SerializedName("PORTRAIT_UPSIDE_DOWN")
    PORTRAIT_UPSIDE_DOWN("PORTRAIT_UPSIDE_DOWN"),
    @SerializedName("FACE_UP")
    FACE_UP("FACE_UP"),
    @SerializedName("FACE_DOWN")
    FACE_DOWN("FACE_DOWN"),
    @SerializedName("UNKNOWN")
    UNKNOWN("UNKNOWN");
    
    private final String value;
    /**
     * Follows declaration order, as ordinal() does, with the two landscape constants first;
     * reordering the constants changes both.
     */
    private static final EnumEntries<DeviceOrientation> entries = EnumEntriesKt.enumEntries(values());

    DeviceOrientation(String str) {
        this.value = str;
    }
    
    public static EnumEntries<DeviceOrientation> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
