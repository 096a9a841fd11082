package app.document.factory

/**
 * The MRZ alphabet in the order the OCR engine scores it (its whitelist): A-Z, 0-9, '<'. Index i
 * of a VIZ score row is the score of characters[i].
 */
internal object MrzAlphabet {
    const val characters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789<"
}
