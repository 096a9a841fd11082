/*
 * Models a document record that carries a timestamp and data group contents. It binds both
 * TimeStamped and DataGroups to Document, so every inherited with-method chains back to a
 * Document. It adds presence flags and kind strings for PACE and EAC, a tag-found flag, an
 * out-of-spec flag with a message, a signature-validity flag and the NFC read time.
 */
package nl.galtatia.logging.data;

import nl.galtatia.logging.dataimpl.typewrappers.LongWrapper;

public interface Document extends TimeStamped<Document>, DataGroups<Document> {
    Document withDataGroupPresence(DataGroupPresence dgp);

    Document withPacePresent(boolean pacePresent);

    Document withEacPresent(boolean eacPresent);

    Document withPaceKind(String paceKind);

    Document withEacCa(String eacCa);

    Document withEacTa(String eacTa);

    Document withTagFound(boolean tagFound);

    Document withOutOfSpec(boolean outOfSpec);

    /**
     * The interface does not tie the message to the out-of-spec flag, so either one can be set
     * without the other.
     */
    Document withOutOfSpecMessage(String outOfSpecMessage);

    Document withDocSignatureValid(boolean docSignatureValid);

    /**
     * Unlike the boolean fields and the primitive timestamp, the read time is an object held in a
     * LongWrapper, so it can be null when no time was recorded.
     */
    Document withNFCReadTime(LongWrapper nfcReadTime);

    DataGroupPresence getDataGroupPresence();

    boolean isPacePresent();

    boolean isEacPresent();

    String getPaceKind();

    String getEacCa();

    String getEacTa();

    boolean isTagFound();

    boolean isOutOfSpec();

    String getOutOfSpecMessage();

    boolean isDocSignatureValid();

    LongWrapper getNFCReadTime();

    void setDataGroupPresence(DataGroupPresence dataGroupPresence);

    void setPacePresent(boolean pacePresent);

    void setEacPresent(boolean eacPresent);

    void setPaceKind(String paceKind);

    void setEacCa(String eacCa);

    void setEacTa(String eacTa);

    void setTagFound(boolean tagFound);

    void setOutOfSpec(boolean outOfSpec);

    void setOutOfSpecMessage(String outOfSpecMessage);

    void setDocSignatureValid(boolean docSignatureValid);

    void setNFCReadTime(LongWrapper nfcReadTime);
}
