/*
 * Holds method and sai values as nullable fields, each null until its setter is called.
 */
package readid.model;

public final class SecurityInfo {
    private String method;
    private String saiBitString;
    private Integer saiLength;

    public final void setMethod(String str) {
        this.method = str;
    }

    public final void setSaiBitString(String str) {
        this.saiBitString = str;
    }

    public final void setSaiLength(Integer num) {
        this.saiLength = num;
    }
}
