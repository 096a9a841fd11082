package d5;

/**
 * The card access number (or driving licence document number) as last typed.
 */
public final class CardAccessInput {

    public final String cardAccessNumber;

    public CardAccessInput() {
        this("");
    }

    public CardAccessInput(String cardAccessNumber) {
        this.cardAccessNumber = cardAccessNumber;
    }
}
