package nl.galtatia.mrtd;

import nl.galtatia.mrtd.readermodel.DocumentType;

/**
 * Which checks the verifier runs for a document: passive authentication (data group hashes,
 * document signature, certificate chain), active authentication and EAC chip authentication.
 */
public final class VerifierConfig {

    public DocumentType documentType;
    public boolean verifyPassiveAuthentication;
    public boolean verifyActiveAuthentication;
    public boolean verifyChipAuthentication;

    public VerifierConfig(DocumentType documentType, boolean verifyPassiveAuthentication, boolean verifyActiveAuthentication, boolean verifyChipAuthentication) {
        this.documentType = documentType;
        this.verifyPassiveAuthentication = verifyPassiveAuthentication;
        this.verifyActiveAuthentication = verifyActiveAuthentication;
        this.verifyChipAuthentication = verifyChipAuthentication;
    }

    public VerifierConfig(VerifierConfig other) {
        this(other.documentType, other.verifyPassiveAuthentication, other.verifyActiveAuthentication, other.verifyChipAuthentication);
    }
}
