package com.pelmelin.core.configuration

import androidx.annotation.Keep

@Keep
enum class InternalDocumentType {
    PASSPORT,
    IDENTITY_CARD_TD1,
    IDENTITY_CARD_TD2,
    IDENTITY_CARD,
    CNIS,
    EU_DRIVING_LICENCE,
    DRIVING_LICENCE,
    MACHINE_READABLE_VISA_TYPE_A,
    MACHINE_READABLE_VISA_TYPE_B;

    /**
     * fromDocumentType never yields either visa type, and converting one of them here throws
     * IllegalArgumentException.
     */
    fun toDocumentType(): DocumentType {
        return when (this) {
            PASSPORT -> DocumentType.PASSPORT
            IDENTITY_CARD_TD1 -> DocumentType.IDENTITY_CARD_TD1
            IDENTITY_CARD_TD2 -> DocumentType.IDENTITY_CARD_TD2
            IDENTITY_CARD -> DocumentType.IDENTITY_CARD
            CNIS -> DocumentType.CNIS
            EU_DRIVING_LICENCE -> DocumentType.EU_DRIVING_LICENCE
            DRIVING_LICENCE -> DocumentType.DRIVING_LICENCE
            MACHINE_READABLE_VISA_TYPE_A, MACHINE_READABLE_VISA_TYPE_B ->
                throw IllegalArgumentException("Unexpected InternalDocumentType: $this")
        }
    }

    @Keep
    companion object {
        /**
         * The front and back pages of one document map to the same type. EU driving licence and
         * each visa have only one page type.
         */
        fun fromPageType(pageType: PageType): InternalDocumentType {
            return when (pageType) {
                PageType.PASSPORT_DATA_PAGE_FRONT, PageType.PASSPORT_DATA_PAGE_BACK -> PASSPORT
                PageType.IDENTITY_CARD_TD1_FRONT, PageType.IDENTITY_CARD_TD1_BACK -> IDENTITY_CARD_TD1
                PageType.IDENTITY_CARD_TD2_FRONT, PageType.IDENTITY_CARD_TD2_BACK -> IDENTITY_CARD_TD2
                PageType.IDENTITY_CARD_FRONT, PageType.IDENTITY_CARD_BACK -> IDENTITY_CARD
                PageType.CNIS_FRONT, PageType.CNIS_BACK -> CNIS
                PageType.DRIVING_LICENCE_FRONT, PageType.DRIVING_LICENCE_BACK -> DRIVING_LICENCE
                PageType.EU_DRIVING_LICENCE_FRONT -> EU_DRIVING_LICENCE
                PageType.MACHINE_READABLE_VISA_TYPE_A -> MACHINE_READABLE_VISA_TYPE_A
                PageType.MACHINE_READABLE_VISA_TYPE_B -> MACHINE_READABLE_VISA_TYPE_B
            }
        }

        fun fromDocumentType(documentType: DocumentType): InternalDocumentType {
            return when (documentType) {
                DocumentType.PASSPORT -> PASSPORT
                DocumentType.IDENTITY_CARD_TD1 -> IDENTITY_CARD_TD1
                DocumentType.IDENTITY_CARD_TD2 -> IDENTITY_CARD_TD2
                DocumentType.IDENTITY_CARD -> IDENTITY_CARD
                DocumentType.CNIS -> CNIS
                DocumentType.EU_DRIVING_LICENCE -> EU_DRIVING_LICENCE
                DocumentType.DRIVING_LICENCE -> DRIVING_LICENCE
            }
        }

        /**
         * Nothing is deduplicated: a passport's front and back pages give [PASSPORT, PASSPORT]
         * before sorting.
         */
        fun fromPageTypes(pageTypes: List<PageType>): List<InternalDocumentType> {
            return sorted(pageTypes.map(this::fromPageType))
        }

        fun fromDocumentTypes(documentTypes: List<DocumentType>): List<InternalDocumentType> {
            return sorted(documentTypes.map(this::fromDocumentType))
        }

        // Keeps IDENTITY_CARD after IDENTITY_CARD_TD1 and DRIVING_LICENCE after EU_DRIVING_LICENCE.
        private fun sorted(types: Iterable<InternalDocumentType>): List<InternalDocumentType> {
            // Copied into a list so that indexOf can find partner positions. indexOf returns the
            // first occurrence.
            val list = types.toList()
            return buildList {
                list.forEachIndexed { index, item ->
                    when (item) {
                        // Types with no partner keep their input position.
                        PASSPORT, IDENTITY_CARD_TD2, CNIS,
                        MACHINE_READABLE_VISA_TYPE_A, MACHINE_READABLE_VISA_TYPE_B
                            -> add(item)

                        IDENTITY_CARD_TD1 -> {
                            add(item)
                            val indexOfIDC = list.indexOf(IDENTITY_CARD)
                            // The card came earlier and was skipped there, so it is emitted here,
                            // right after TD1. The 0 check is needed because indexOf returns -1
                            // when IDENTITY_CARD is absent, and without it the card would be added
                            // anyway.
                            if (0 <= indexOfIDC && indexOfIDC < index) {
                                add(IDENTITY_CARD)
                            }
                        }

                        IDENTITY_CARD -> {
                            val indexOfTD1 = list.indexOf(IDENTITY_CARD_TD1)
                            // A missing TD1 gives -1, so the card is added in place, while a later
                            // TD1 defers it. Example: [IDENTITY_CARD, PASSPORT, IDENTITY_CARD_TD1]
                            // becomes [PASSPORT, IDENTITY_CARD_TD1, IDENTITY_CARD].
                            if (indexOfTD1 < index) {
                                add(item)
                            }
                        }

                        EU_DRIVING_LICENCE -> {
                            add(item)
                            val indexOfDrivingLicence = list.indexOf(DRIVING_LICENCE)
                            // Same rule as for TD1: a DRIVING_LICENCE seen earlier is emitted
                            // here, and the 0 check keeps an absent one out.
                            if (0 <= indexOfDrivingLicence && indexOfDrivingLicence < index) {
                                add(DRIVING_LICENCE)
                            }
                        }

                        DRIVING_LICENCE -> {
                            val indexOfEUDrivingLicence = list.indexOf(EU_DRIVING_LICENCE)
                            // Kept in place unless EU_DRIVING_LICENCE comes later, in which case
                            // it is added there instead.
                            if (indexOfEUDrivingLicence < index) {
                                add(item)
                            }
                        }
                    }
                }
            }
        }
    }
}
