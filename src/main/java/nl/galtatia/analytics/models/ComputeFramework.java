package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import app.ui.support.b7;

import v9.b_2;

@Keep
public enum ComputeFramework {
    @b_2("METAL")
    METAL("METAL"),
    @b_2("RENDERSCRIPT")
    RENDERSCRIPT("RENDERSCRIPT"),
    @b_2("VULKAN")
    VULKAN("VULKAN");
    
    private final String value;
    private static final EnumEntries<ComputeFramework> entries = b7.a(values());

    ComputeFramework(String str) {
        this.value = str;
    }
    
    public static EnumEntries<ComputeFramework> getEntries() {
        return entries;
    }
    
    public final String getValue() {
        return this.value;
    }
}
