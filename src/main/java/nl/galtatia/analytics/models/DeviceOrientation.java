package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum DeviceOrientation {
    @b_2("LANDSCAPE_LEFT")
    LANDSCAPE_LEFT("LANDSCAPE_LEFT"),
    @b_2("LANDSCAPE_RIGHT")
    LANDSCAPE_RIGHT("LANDSCAPE_RIGHT"),
    @b_2("PORTRAIT")
    PORTRAIT("PORTRAIT"),
    @b_2("PORTRAIT_UPSIDE_DOWN")
    PORTRAIT_UPSIDE_DOWN("PORTRAIT_UPSIDE_DOWN"),
    @b_2("FACE_UP")
    FACE_UP("FACE_UP"),
    @b_2("FACE_DOWN")
    FACE_DOWN("FACE_DOWN"),
    @b_2("UNKNOWN")
    UNKNOWN("UNKNOWN");
    
    private final String value;
    private static final EnumEntries<DeviceOrientation> entries = b7.a(values());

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
