/*
 * Names the compute backends METAL, RENDERSCRIPT and VULKAN as Gson-serializable constants whose
 * wire string and getValue equal their names; getEntries returns a list built once when the class
 * loads.
 */
package nl.galtatia.analytics.models;

import androidx.annotation.Keep;

import kotlin.enums.EnumEntries;

import kotlin.enums.EnumEntriesKt;

import com.google.gson.annotations.SerializedName;

@Keep
public enum ComputeFramework {
    @SerializedName("METAL")
    METAL("METAL"),
    @SerializedName("RENDERSCRIPT")
    RENDERSCRIPT("RENDERSCRIPT"),
    @SerializedName("VULKAN")
    VULKAN("VULKAN");
    
    private final String value;
    private static final EnumEntries<ComputeFramework> entries = EnumEntriesKt.enumEntries(values());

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
