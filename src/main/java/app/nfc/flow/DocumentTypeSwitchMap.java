/*
 * Fills a table indexed by ordinal that gives six InternalDocumentType constants the fixed numbers
 * 1 to 6, so a switch can read a constant's number instead of relying on its ordinal. Each store
 * has its own try, so a constant missing at run time leaves its slot at 0 without stopping class
 * initialization.
 */
package app.nfc.flow;

import com.pelmelin.core.configuration.InternalDocumentType;

public abstract class DocumentTypeSwitchMap {
  public static final int[] $SwitchMap$com$readid$core$configuration$InternalDocumentType;

  static {
    int[] documentTypes = new int[InternalDocumentType.values().length];

    try {
      documentTypes[InternalDocumentType.PASSPORT.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }

    try {
      documentTypes[InternalDocumentType.IDENTITY_CARD_TD1.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }

    try {
      documentTypes[InternalDocumentType.IDENTITY_CARD_TD2.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }

    try {
      documentTypes[InternalDocumentType.IDENTITY_CARD.ordinal()] = 4;
    } catch (NoSuchFieldError e) {
    }

    try {
      documentTypes[InternalDocumentType.EU_DRIVING_LICENCE.ordinal()] = 5;
    } catch (NoSuchFieldError e) {
    }

    try {
      documentTypes[InternalDocumentType.DRIVING_LICENCE.ordinal()] = 6;
    } catch (NoSuchFieldError e) {
    }

    $SwitchMap$com$readid$core$configuration$InternalDocumentType = documentTypes;
  }
}
