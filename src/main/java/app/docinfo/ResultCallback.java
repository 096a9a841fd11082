/*
 * Single-method callback taking an untyped result; NfcLocationResultHandler both implements one
 * and holds one to forward to.
 */
package app.docinfo;

public interface ResultCallback {
    void onResult(Object result);
}
