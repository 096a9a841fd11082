package app.nfc4

import app.support.PlaceholderBase

/** NFC read error: the chip belongs to another type of document than the one selected. */
object NoSideEffect : PlaceholderBase()
