/*
 * Holds a version string and a tag list; through Gson, ldsVersion maps to the JSON key LDSVersion
 * rather than its field name.
 */
package readid.model;

import com.google.gson.annotations.SerializedName;

public final class LdsHeader {
    @SerializedName("LDSVersion")
    private String ldsVersion;
    private String tagList;

    public LdsHeader() {}

    public final void setLdsVersion(String str) {
        this.ldsVersion = str;
    }

    public final void setTagList(String str) {
        this.tagList = str;
    }

    // The argument is not used.
    public LdsHeader(int i) {}
}
