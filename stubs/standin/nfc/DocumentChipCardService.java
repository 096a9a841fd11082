package standin.nfc;

import net.sf.scuba.smartcards.CardService;
import net.sf.scuba.smartcards.CardServiceException;
import net.sf.scuba.smartcards.CommandAPDU;
import net.sf.scuba.smartcards.ResponseAPDU;

/**
 * STAND-IN for a device: the connection to a document chip ({@link DocumentChip}) at the level of
 * a SCUBA CardService, where Android hands the reader an IsoDep. {@link #loseTag()} takes the
 * document away: every later exchange fails as a lost tag does.
 */
public final class DocumentChipCardService extends CardService {
    private final DocumentChip chip;
    private boolean open;
    private boolean lost;
    private int apduCount;

    public DocumentChipCardService(DocumentChip chip) {
        this.chip = chip;
    }

    public void loseTag() {
        lost = true;
    }

    @Override
    public void open() throws CardServiceException {
        if (lost) {
            throw new CardServiceException("Tag was lost.");
        }
        open = true;
    }

    @Override
    public boolean isOpen() {
        return open;
    }

    @Override
    public ResponseAPDU transmit(CommandAPDU command) throws CardServiceException {
        if (lost) {
            throw new CardServiceException("Tag was lost.");
        }
        ResponseAPDU response = new ResponseAPDU(chip.transceive(command.getBytes()));
        notifyExchangedAPDU(new net.sf.scuba.smartcards.APDUEvent(this, "RAW", ++apduCount, command, response));
        return response;
    }

    @Override
    public byte[] getATR() {
        return new byte[0];
    }

    @Override
    public void close() {
        open = false;
    }

    @Override
    public boolean isConnectionLost(Exception e) {
        return lost;
    }
}
